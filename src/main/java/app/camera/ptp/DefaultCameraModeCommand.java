/*
 * Sets the fixed property 53744 to 1 using the same PTP operation and data layout as a general
 * property change, between the camera's mode-change start and finish callbacks.
 */
package app.camera.ptp;

import java.nio.ByteBuffer;

import us.renbenix.lib.ptp.PtpCamera;
import us.renbenix.lib.ptp.PtpDataTypes;

import app.logging.AppLogger;

public class DefaultCameraModeCommand extends PtpCommand {

    private final int mode = 53744;
    private final int value = 1;

    public DefaultCameraModeCommand(PtpCamera camera) {
        super(camera);
        this.hasData = true;
    }

    @Override
    public void execute(PtpCamera.CommandRunner commandRunner) {
        camera.onModeChangeStarted();
        commandRunner.send(this);
        // 0x2019: device busy, 0x2001: response OK
        if (responseCode == 8217) {
            camera.onCommandBusy(this, true);
            AppLogger.error("PtpCamera",
                    " NikonChangeCameraModeCommand failed : Device Busy");
            // A busy response returns here, so onModeChangeFinished runs after success or other
            // errors but not after busy.
            return;
        } else if (responseCode == 8193) {
            camera.onPropertyChanged(mode, value);
        } else {
            AppLogger.error("PtpCamera", String.format(" NikonChangeCameraModeCommand failed : %x",
                    getResponseCode()));
        }
        camera.onModeChangeFinished();
    }

    @Override
    public void encodeCommand(ByteBuffer byteBuffer) {
        super.writeOperationParam(byteBuffer, 4118, mode);
    }

    @Override
    public void encodeData(ByteBuffer byteBuffer) {
        // 12-byte container header followed by a one-byte value
        int length = PtpDataTypes.sizeOf(1) + 12;
        byteBuffer.putInt(length);
        byteBuffer.putShort((short) 2);
        byteBuffer.putShort((short) 4118);
        byteBuffer.putInt(camera.getTransactionId());
        // Only the low byte of value is written, right after the 12-byte header, matching
        // sizeOf(1) in the length.
        byteBuffer.put((byte) value);
    }

}
