/*
 * Sends one device property value to the camera as a PTP command with a data phase, then reports
 * the result to the camera object. A busy or success response goes to a camera callback, and every
 * other code is only logged. encodeCommand writes the property code as the operation parameter,
 * and encodeData writes a 12-byte header followed by the value.
 */
package app.camera.ptp;

import java.nio.ByteBuffer;

import us.renbenix.lib.ptp.PtpCamera;
import us.renbenix.lib.ptp.PtpDataTypes;

import app.logging.AppLogger;

public class ChangeCameraModeCommand extends PtpCommand {

    private final int mode;
    private final int value;
    private final int dataType;

    public ChangeCameraModeCommand(PtpCamera camera, int mode, int value, int dataType) {
        super(camera);
        this.mode = mode;
        this.value = value;
        this.hasData = true;
        this.dataType = dataType;
    }

    @Override
    public void execute(PtpCamera.CommandRunner commandRunner) {
        commandRunner.send(this);
        // 0x2019: device busy, 0x2001: response OK
        if (responseCode == 8217) {
            camera.onCommandBusy(this, true);
            AppLogger.error("PtpCamera",
                    " NikonChangeCameraModeCommand failed : Device Busy");
        } else if (responseCode == 8193) {
            camera.onPropertyChanged(mode, value);
        } else {
            AppLogger.error("PtpCamera", String.format(" NikonChangeCameraModeCommand failed : %x",
                    getResponseCode()));
        }
    }

    @Override
    public void encodeCommand(ByteBuffer byteBuffer) {
        super.writeOperationParam(byteBuffer, 4118, mode);
    }

    @Override
    public void encodeData(ByteBuffer byteBuffer) {
        // 12-byte container header followed by the value
        int length = PtpDataTypes.sizeOf(dataType) + 12;
        byteBuffer.putInt(length);
        byteBuffer.putShort((short) 2);
        byteBuffer.putShort((short) 4118);
        // The header fields take 4 + 2 + 2 + 4 = 12 bytes, which is why length adds 12 to the
        // value size.
        byteBuffer.putInt(camera.getTransactionId());
        // Types 1 and 2 write one byte, 3 and 4 two bytes, and 5 and 6 four bytes, with value cut
        // to that width. Any other type throws after the header is already in the buffer.
        switch (dataType) {
            case 1:
            case 2:
                byteBuffer.put((byte) value);
                break;
            case 3:
            case 4:
                byteBuffer.putShort((short) value);
                break;
            case 5:
            case 6:
                byteBuffer.putInt(value);
                break;
            default:
                throw new UnsupportedOperationException();
        }
    }

}
