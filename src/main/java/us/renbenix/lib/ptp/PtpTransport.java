/*
 * Transport contract for connecting to a UsbDevice, shutting down and setting a listener.
 * PtpTransportProvider creates one PtpUsbService on the first call, returns it afterwards and
 * ignores the Context of later calls.
 */
package us.renbenix.lib.ptp;

import android.content.Context;
import android.hardware.usb.UsbDevice;

public interface PtpTransport {
	void connect(Context context, UsbDevice usbDevice);
	void shutdown();
	void setListener(Camera.CameraListener listener);

	public static class PtpTransportProvider {
		private static PtpTransport instance;

		public static PtpTransport getInstance(Context context) {
			if (instance == null) {
				instance = new PtpUsbService(context);
			}
			return instance;
		}
	}
}
