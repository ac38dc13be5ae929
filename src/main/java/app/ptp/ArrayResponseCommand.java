/*
 * Vendor PTP command 0x90CA whose data phase is decoded into an int array. execute throws, so this
 * command cannot run itself.
 */
package app.ptp;

import java.nio.ByteBuffer;

import us.renbenix.lib.ptp.PtpCamera;
import us.renbenix.lib.ptp.PtpEventCamera;

import app.ptputil.PtpArrayReader;

public class ArrayResponseCommand extends BaseDeviceCommand {

	/**
	 * Empty, not null, until decodeData runs.
	 */
	private int[] values = new int[0];

	public ArrayResponseCommand(PtpEventCamera device) {
		super(device);
	}

	@Override
	public void execute(PtpCamera.Session session) {
		throw new UnsupportedOperationException();
	}

	@Override
	protected void decodeData(ByteBuffer data, int transactionId) {
		// Replaces the whole array on each decode.
		values = PtpArrayReader.readIntArray(data);
	}

	@Override
	public void encodeCommand(ByteBuffer b) {
		encodeCommand(b, 0x90CA);
	}

	/**
	 * @return the values
	 */
	public int[] getValues() {
		return values;
	}
}
