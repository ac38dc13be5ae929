/*
 * Vendor PTP command 0x90C7. It reads a count of records, each a 16-bit code and a 32-bit value,
 * and forwards known codes to the device: it queues the value, reports a change, or clears pending
 * work.
 */
package app.ptp;

import java.nio.ByteBuffer;

import us.renbenix.lib.ptp.PtpCamera;
import us.renbenix.lib.ptp.PtpEventCamera;
import us.renbenix.pat360.basemodule.config.FSModeConfig;

public class PropertyEventCommand extends BaseDeviceCommand {

	public PropertyEventCommand(PtpEventCamera device) {
		super(device);
	}

	@Override
	public void execute(PtpCamera.Session session) {
		session.handleCommand(this);
	}

	@Override
	protected void decodeData(ByteBuffer data, int transactionId) {

		// Read as a signed short, so a count above 32767 turns negative and the loop runs zero
		// times.
		int count = data.getShort();

		while (count-- > 0) {
			short code = data.getShort();
			int value = data.getInt();
			switch (code) {
			case 0x4002:
				// ignored while the rate is locked
				if(!FSModeConfig.getInstance().getRateLockState())
				{
					device.queueProperty(value);
				}
				break;
			case 0x4007:
				device.queueProperty(value);
				break;
			case 0x4006:
				device.onPropertyChanged(value);
				break;
			case 0x400d:
				device.clearPending();
				break;
			// Unknown codes are skipped. Their value was already read, so the next record stays
			// aligned.
			default:
				;
			}
		}
	}


	@Override
	public void encodeCommand(ByteBuffer b) {
		encodeCommand(b, 0x90C7);
	}
}
