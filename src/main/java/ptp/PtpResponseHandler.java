/*
 * Base PTP command that keeps its CameraDevice in a field for subclass callbacks.
 */
package ptp;

import app.camera.ptp.PtpCommand;
import us.renbenix.lib.ptp.CameraDevice;

public abstract class PtpResponseHandler extends PtpCommand {
    protected CameraDevice camera;

    public PtpResponseHandler(CameraDevice camera) {
        super(camera);
        this.camera = camera;
    }
}
