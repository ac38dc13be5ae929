/*
 * PtpCamera variant that ignores the advertised event set. It queues an InitCommand, adds a
 * SecondaryCommand only when code 37379 or 37385 is supported, and places PrioritizedCommand
 * entries at the front of the command list.
 */
package us.renbenix.lib.ptp;

import java.util.Set;

import ptpsession.PtpSession;
import simplecamera.InitCommand;
import simplecamera.PrioritizedCommand;
import simplecamera.SecondaryCommand;

public class SimplePtpCamera extends PtpCamera {
	public SimplePtpCamera(PtpSession ptpSession, Camera.CameraListener cameraListener, Camera.CameraOptions config) {
		super(ptpSession, cameraListener, config);
	}

	@Override
	protected void readSupportedEvents(Set<Integer> events) {
	}

	@Override
	protected void addInitCommand() {
		commands.add(new InitCommand(this));
	}

	@Override
	protected void addSecondaryCommand() {
		if (supportsCode(37379) || supportsCode(37385)) {
			commands.add(new SecondaryCommand(this));
		}
	}

	@Override
	protected boolean needsSession() {
		return false;
	}

	@Override
	public void queueCommandFirst(int cmdCode) {
		commands.addFirst(new PrioritizedCommand(this, cmdCode));
	}
}
