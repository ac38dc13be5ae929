/*
 * PtpCamera variant that picks the commands to queue from the event codes the camera advertises.
 * prepareEvents merges deviceInfo.events with any codes passed to setExtraEvents and hands that
 * set to addEventCommands. readSupportedEvents keeps the set it receives for supportsEvent and
 * raises the capture, storage, zoom and preview flags. onEventData registers property index 1
 * once, from the first accepted 53504 or 20493 event, and onPropertyChanged reports 53389 changes
 * to the listener through the handler.
 */
package us.renbenix.lib.ptp;

import java.util.HashSet;
import java.util.Set;

import app.ptp.CaptureStateHandler;
import app.ptp.PropertyEventCommand;
import eventcamera.SessionInitCommand;
import ptpcommands.EventCommand;
import ptpcommands.OrderTagAdapter;
import ptpdata.PtpEventData;
import ptpsession.PtpSession;

public class PtpEventCamera extends PtpCamera {
	/**
	 * Codes merged into the supported set on each prepareEvents call; it must not be null by then,
	 * because the loop reads its length.
	 */
	private int[] extraEvents = new int[0];
	private Set<Integer> supportedEvents;
	/**
	 * Set after the first accepted 53504 or 20493 event, so property index 1 is registered only
	 * once.
	 */
	private boolean gotEventInfo;
	private int lastPropertyValue;

	public PtpEventCamera(PtpSession session, Camera.CameraListener listener, Camera.CameraOptions key) {
		super(session, listener, key);
		sessionOpened = false;
	}

	private void addEventCommands(Set<Integer> supportedEvents) {

		if (supportedEvents.contains(53504)) {
			commands.add(new EventCommand(this, 53504));
		}

		if (supportedEvents.contains(20493)) {
			commands.add(new EventCommand(this, 20493));
		}

		addPropertyCommand(2, 20487);
		addPropertyCommand(3, 20495);
		addPropertyCommand(4, 20485);
		addPropertyCommand(8, 53278);
		addPropertyCommand(5, 20494);
		addPropertyCommand(6, 20481);
		addPropertyCommand(9, 20490);
		addPropertyCommand(10, 53760);
		addPropertyCommand(11, 20491);
		addPropertyCommand(12, 20508);
		addPropertyCommand(13, 53512);
		addPropertyCommand(14, 53681);
		addPropertyCommand(16, 20496);

		if (supportedEvents.contains(53389)) {
			addEventCommand(53389);
		}
	}

	@Override
	protected void addInitCommand() {
		commands.add(new SessionInitCommand(this));
	}

	@Override
	protected void addSecondaryCommand() {
		commands.add(new PropertyEventCommand(this));
	}

	public boolean supportsEvent(int eventCode) {
		return supportedEvents.contains(eventCode);
	}

	@Override
	protected void readSupportedEvents(Set<Integer> supportedEvents) {
		this.supportedEvents = supportedEvents;
		// Capture needs all three codes; if any one is missing, supportsCapture keeps its previous
		// value. These flags are only raised here, never lowered.
		if (supportedEvents.contains(37379) && supportedEvents.contains(37377) && supportedEvents.contains(37378)) {
			supportsCapture = true;
		}

		if (supportedEvents.contains(37380)) {
			supportsStorage = true;
		}

		if (supportedEvents.contains(37381)) {
			supportsZoom = true;
		}

		if (supportedEvents.contains(37057)) {
			supportsPreview = true;
		}
	}

	@Override
	protected void addOpenCommand() {
		commands.add(new CaptureStateHandler(this));
	}

	@Override
	public void onPropertyChanged(final int propertyCode, int property) {
		super.onPropertyChanged(propertyCode, property);
		if (propertyCode == 53389) {
			lastPropertyValue = property;
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The listener is read when the runnable runs, not when it is posted, so a
					// listener cleared in between gets no call.
					Camera.CameraListener listener = PtpEventCamera.this.listener;
					if (listener != null) {
						listener.onPropertyReady();
					}
				}
			});
		}
	}

	@Override
	public void onEventData(int eventCode, PtpEventData data) {
		if (!gotEventInfo) {
			if (eventCode == 53504) {
				// A 53504 payload of 4 bytes or fewer is dropped without reaching
				// super.onEventData. The flag stays false, so a later event can still register
				// index 1.
				if (data.payload.length > 4) {
					addPropertyCommand(1, 53504);
					gotEventInfo = true;
				} else {
					return;
				}
			} else if (eventCode == 20493) {
				addPropertyCommand(1, 20493);
				gotEventInfo = true;
			}
		}
		super.onEventData(eventCode, data);
	}

	@Override
	protected boolean needsSession() {
		return false;
	}

	@Override
	public void prepareEvents() {
		super.prepareEvents();
		// A new local set: codes found in both the device list and the extra list collapse into
		// one entry, and the field read by supportsEvent is left untouched.
		Set<Integer> supportedEvents = new HashSet<Integer>();
		for (int i = 0; i < deviceInfo.events.length; ++i) {
			supportedEvents.add(deviceInfo.events[i]);
		}

		for (int i = 0; i < extraEvents.length; ++i) {
			supportedEvents.add(extraEvents[i]);
		}

		addEventCommands(supportedEvents);
	}

	public void clearPending() {
	}

	public void queueProperty(int code) {
		commands.add(new OrderTagAdapter(this, code));
	}

	public void setExtraEvents(int[] extraEvents) {
		this.extraEvents = extraEvents;
	}
}
