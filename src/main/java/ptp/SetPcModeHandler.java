/*
 * Sends command 37140 with parameter 1; any response code except 8193 is then reported to the
 * camera as a failed session start, named through PtpCodes.responseName.
 */
package ptp;

import java.nio.ByteBuffer;

import us.renbenix.lib.ptp.CameraDevice;
import us.renbenix.lib.ptp.PtpCamera;
import us.renbenix.lib.ptp.PtpCodes;

public class SetPcModeHandler extends PtpResponseHandler {


    public SetPcModeHandler(CameraDevice camera) {
        super(camera);
    }

    @Override
    public void exec(PtpCamera.CommandRunner observer) {
        observer.handleCommand(this);
        if (responseCode != 8193) {
            camera.onSessionError(String.format("Couldn't initialize session! setting PC Mode failed, error code %s", PtpCodes.responseName(responseCode)));
        }
    }

    @Override
    public void encodeCommand(ByteBuffer data) {
        writeCommandWithParam(data, 37140, 1);
    }
}
