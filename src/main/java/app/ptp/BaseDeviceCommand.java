/*
 * Base for PTP commands that keep a typed PtpEventCamera reference for subclasses.
 */
package app.ptp;

import us.renbenix.lib.ptp.PtpEventCamera;

import app.camera.ptp.PtpCommand;

public abstract class BaseDeviceCommand extends PtpCommand {

	protected PtpEventCamera device;

	public BaseDeviceCommand(PtpEventCamera device) {
		super(device);
		this.device = device;
	}
}
