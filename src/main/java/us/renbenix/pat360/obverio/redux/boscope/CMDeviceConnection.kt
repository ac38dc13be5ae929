package us.renbenix.pat360.obverio.redux.boscope

import us.renbenix.mix.renderer.SDKManager

/**
 * The app-scope services the start-up hands out: version, launcher icon, the render SDK for the CM pipeline,
 * and the remote switch that gates the SDK initialisation.
 */
interface CMDeviceConnection {
    val versionName: String

    val buildCode: Int

    val iconResId: Int

    val sdkForCM: SDKManager

    /**
     * Reports whether the remote switch is enabled: once at once when it already is, else on each change.
     */
    fun observeSwitch(block: (Boolean) -> Unit)

    /**
     * Installs the crash handler and runs the Initializer services; only the first call does anything.
     */
    fun initSdks()
}
