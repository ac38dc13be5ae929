/*
 * Decodes a batch of camera event records from a ByteBuffer and forwards each recognized change to
 * the CameraDevice: value ranges, value indexes, status, mode and property values. Each record's
 * length covers the whole record, so every case reads the fields it needs and then skips the rest,
 * leaving the position at the next record's header. After the command has run, a busy response is
 * also reported to the camera.
 */
package ptp;

import java.nio.ByteBuffer;

import us.renbenix.lib.ptp.CameraDevice;
import us.renbenix.lib.ptp.PtpCamera;
import us.renbenix.pat360.basemodule.config.FSModeConfig;

public class PtpEventHandler extends PtpResponseHandler {

    public PtpEventHandler(CameraDevice camera) {
        super(camera);
    }

    /**
     * Skips one byte at a time, with the count clamped between 0 and remaining(): with 5 bytes
     * left, a count of 9 skips 5 and a count of -10 skips none, so a short or oversized record
     * never throws here.
     */
    private void skipBytes(ByteBuffer data, int byteCount) {
        int remaining = data.remaining();
        int clampedCount = java.lang.Math.min(java.lang.Math.max(byteCount, 0), remaining);

        for (int index = 0; index < clampedCount; ++index) {
            data.get();
        }
    }

    @Override
    public void exec(PtpCamera.CommandRunner observer) {
        observer.handleCommand(this);

        // 8217 = 0x2019, device busy
        if (responseCode == 8217) {
            camera.onDeviceBusy(this, false);
        }
    }

    /**
     * The loop compares length with position(), so length is an absolute index in the buffer, not
     * a count from where decoding began.
     */
    @Override
    protected void decodeData(ByteBuffer data, int length) {
        // each entry starts with its length and event code
        while (data.position() < length) {

            int propInfoLen = data.getInt();

            switch (data.getInt()) {
                case 49537:
                case 49542:
                case 49575:
                case 49577:
                case 49590:
                case 49592: {
                    int aperture = data.getInt();
                    int apertureDivisor = data.getInt();
                    short bPrecision = data.getShort();
                    // The header's 8 bytes plus two ints and a short make 18 bytes read. When the
                    // rate lock state is set, the record is consumed but not reported.
                    skipBytes(data, propInfoLen -18);
                    if (!FSModeConfig.getInstance().getRateLockState()) {
                        camera.onValueRangeChanged(aperture, apertureDivisor, bPrecision, "TODO");
                    }
                    break;
                }
                case 49160:
                case 49543:
                case 49544:
                case 49576: {
                    int isoRateIndex = data.getInt();
                    // 12 bytes are read so far: the 8-byte header plus one int.
                    skipBytes(data, propInfoLen - 12);
                    camera.onValueIndexChanged(isoRateIndex);
                    break;
                }
                // These three codes read one int after the header and skip nothing, so each of
                // their records is taken as exactly 12 bytes.
                case 49549:
                    data.getInt();
                    break;
                case 49556: {
                    int value = data.getInt();
                    camera.onStatusChanged(value);
                    break;
                }
                case 49547: {
                    int mode = data.getInt();
                    camera.onModeChanged(mode != 0);
                    break;
                }
                case 49545: {
                    int propType = data.getInt();
                    switch (propType) {
                        case 53505:
                        case 53506:
                        case 53507:
                        case 53508:
                        case 53509:
                        case 53511:
                        case 53512:
                        case 53513:
                        case 53514:
                        case 53520:
                        case 53531:
                        case 53680:
                        case 53683:
                            break;
                        default:
                            skipBytes(data, propInfoLen - 12);
                            // continue, not break: break would only leave the inner switch and go
                            // on to read currentValue, while continue moves the outer loop to the
                            // next record.
                            continue;
                    }
                    // For the listed types the record is taken to end after this value, 16 bytes
                    // in all, with nothing skipped.
                    int currentValue = data.getInt();
                    camera.onPropertyValueChanged(propType, currentValue);
                    break;
                }
                case 49546: {
                    int propType = data.getInt();
                    switch (propType) {
                        case 53505:
                        case 53506:
                        case 53507:
                        case 53508:
                        case 53511:
                        case 53513:
                        case 53514:
                        case 53520:
                            // current value, not used
                            data.getInt();
                            int propertyValueCount = data.getInt();
                            // Rejects a negative count or one needing more ints than remain. This
                            // also keeps propertyValueCount * 4 from overflowing. The record is
                            // then skipped from the 20 bytes read so far.
                            if (propertyValueCount < 0 || propertyValueCount > data.remaining() / 4) {
                                skipBytes(data, propInfoLen - 20);
                                break;
                            }
                            int index = 0;
                            // Header, type, current value and count take 20 bytes. With 3 values,
                            // fetchedBytes is 32, and a propInfoLen of 36 makes the next loop skip
                            // 4 bytes.
                            int fetchedBytes = propertyValueCount * 4 + 20;
                            int[] propertyValues = new int[propertyValueCount];
                            while (index < propertyValueCount) {
                                propertyValues[index] = data.getInt();
                                ++index;
                            }
                            while (fetchedBytes < propInfoLen) {
                                data.get();
                                ++fetchedBytes;
                            }

                            camera.onPropertyValuesChanged(propType, propertyValues);
                            break;
                        default:
                            skipBytes(data, propInfoLen - 12);
                            break;
                    }
                    break;
                }
                default:
                    // Only the 8-byte header of an unrecognized code has been read.
                    skipBytes(data, propInfoLen - 8);
                    break;
            }
        }
    }

    @Override
    public void encodeCommand(ByteBuffer data) {
        writeCommand(data, 37142);
    }
}
