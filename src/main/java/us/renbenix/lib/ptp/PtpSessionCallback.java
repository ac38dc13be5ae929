/*
 * Receiver contract: onCameraEvent takes each PtpCamera.CameraEvent; reset takes nothing.
 */
package us.renbenix.lib.ptp;

public interface PtpSessionCallback {
    public void onCameraEvent(PtpCamera.CameraEvent cameraEvent);

    public void reset();
}
