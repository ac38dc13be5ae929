package device

import us.renbenix.lib.ptp.api.RemoteDeviceManager

/** Opens the link to the plugged-in camera when it isn't working yet; true when it works. */
fun connectRemoteDevice(manager: RemoteDeviceManager): Boolean = manager.isConnected() || manager.requestPermission()
