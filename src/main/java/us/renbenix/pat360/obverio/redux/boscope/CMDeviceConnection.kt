package us.renbenix.pat360.obverio.redux.boscope

import us.renbenix.mix.renderer.SDKManager

interface CMDeviceConnection {
    fun retryCount(): Int

    fun connectType(): Int

    fun deviceName(): String

    /**
     * Passing null is allowed by the signature.
     */
    fun setConnectListener(block: ((Boolean) -> Unit)?)

    fun sdkManager(): SDKManager

    fun disconnect()
}
