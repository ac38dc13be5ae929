package app.camera;

/**
 * Device switches read by {@link DeviceInfo}. maliCheckEnabled: a Mali GPU (vendor "arm",
 * renderer "Mali...") makes the render SDK run its GL commands synchronously.
 */
public final class DeviceConfig
{
    public static boolean maliCheckEnabled = true;

    private DeviceConfig()
    {
    }
}
