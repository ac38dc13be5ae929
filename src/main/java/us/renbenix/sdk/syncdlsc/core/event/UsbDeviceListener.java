/*
 * Callbacks for a USB device being connected, opened and removed.
 */
package us.renbenix.sdk.syncdlsc.core.event;

public interface UsbDeviceListener
{
    void deviceConnected();

    void deviceOpened();

    void deviceRemoved();
}
