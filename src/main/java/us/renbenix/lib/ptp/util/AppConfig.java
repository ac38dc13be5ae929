/*
 * Compile-time flags for logging and error reporting, plus the USB transfer timeout and
 * event-check period.
 */
package us.renbenix.lib.ptp.util;

public class AppConfig {
    public static final boolean LOG = false;

    // log packets
    public static final boolean LOG_PACKETS = false;

    public static final boolean USE_ACRA = false;

    public static final int USB_TRANSFER_TIMEOUT = 30 * 1000;

    public static final int EVENTCHECK_PERIOD = 700;
}
