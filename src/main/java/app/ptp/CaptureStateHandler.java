/*
 * Session callback that, on each camera event, sends a mode-change command. It reports success to
 * the device, or on failure sends a fallback command and signals the failed mode change.
 */
package app.ptp;

import us.renbenix.lib.ptp.PtpCamera;
import us.renbenix.lib.ptp.PtpEventCamera;
import us.renbenix.lib.ptp.PtpSessionCallback;

import app.camera.ptp.ChangeCameraModeCommand;
import app.camera.ptp.PtpCommand;
import app.camera.ptp.PtpFallbackCommand;

public class CaptureStateHandler implements PtpSessionCallback {

	private final PtpEventCamera device;

	public CaptureStateHandler(PtpEventCamera device) {
		this.device = device;
	}

	@Override
	public void onCameraEvent(PtpCamera.Session session) {

		PtpCommand cmd = new ChangeCameraModeCommand(device, 0xd10b, 0, 2);
		session.handleCommand(cmd);
		// 0x2001 is the PTP OK response code. Any other code takes the fallback path.
		if (cmd.getResponseCode() == 0x2001) {
			device.onHandlerDone(this, true);
		} else {
			session.handleCommand(new PtpFallbackCommand(device));
			device.onModeChangeFailed();
		}
	}

	@Override
	public void reset() {
	}
}
