/*
 * Fetches one thumbnail by request id inside a PTP session and passes it to the import callback,
 * or passes null when the camera does not answer OK.
 */
package app.camera.ptp;

import android.graphics.Bitmap;

import us.renbenix.lib.ptp.PtpCamera;
import us.renbenix.lib.ptp.PtpCamera2;
import us.renbenix.lib.ptp.PtpSessionCallback;

public class ThumbnailCallback implements PtpSessionCallback {

    private final PtpCamera camera;
    private final PtpCamera2.ImportablePhoto callback;
    private final int requestId;

    public ThumbnailCallback(PtpCamera camera, PtpCamera2.ImportablePhoto callback, int requestId) {
        this.camera = camera;
        this.callback = callback;
        this.requestId = requestId;
    }

    /**
     * The fields are final and each run builds a new command, so there is nothing to reset.
     */
    @Override
    public void reset() {

    }

    @Override
    public void execute(PtpCamera.CommandRunner commandRunner) {
        ThumbnailCommand thumbnailCommand = new ThumbnailCommand(camera, requestId);
        commandRunner.send(thumbnailCommand);
        Bitmap finalBitmap = null;
        // 0x2001: response OK
        if (thumbnailCommand.getResponseCode() == 8193) {
            finalBitmap = thumbnailCommand.getThumbnail();
        }
        // The callback is called on every run, with null for any response other than OK.
        callback.onThumbnail(requestId, finalBitmap);
    }
}
