package us.renbenix.pat360.obverio.redux.boscope

import us.renbenix.mix.renderer.SDKManager

/**
 * The app's start-up service (implemented by AppScopeDiImpl): build facts, the render SDK, and the
 * switch that gates the SDK initializers.
 */
interface CMDeviceConnection {
    val versionName: String

    val buildCode: Int

    val iconResId: Int

    /** The notification icon of the core service. */
    val icon: Int get() = iconResId

    val sdkForCM: SDKManager

    /**
     * Calls [block] with true at once when the switch is already on; otherwise with each value the
     * switch takes.
     */
    fun observeSwitch(block: (Boolean) -> Unit)

    fun initSdks()
}
