/*
 * Provides the app-wide CMDeviceConnection service that DRouter hands out, with fixed version and
 * icon values and the shared SDK manager from MainApplication. observeSwitch passes the remote
 * switch state to a callback, which CMLauncherApp uses to trigger initSdks. The callback gets true
 * once, right away, if the switch is already enabled; otherwise it gets a value on every emission
 * of the switch flow. initSdks does its work at most once per instance: it installs the crash
 * handler, then calls every registered Initializer with the same StartupRequest.
 */
package us.renbenix.pat360.obverio

import app.logging.AppLogger
import app.logging.tagInit
import com.didi.drouter.annotation.Service
import com.didi.drouter.api.DRouter
import app.android.DeviceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.startup.Initializer
import app.startup.StartupRequest
import us.renbenix.mix.renderer.SDKManager
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.boscope.CMDeviceConnection
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch

@Service(function = [CMDeviceConnection::class], cache = 2)
class AppScopeDiImpl : CMDeviceConnection {

    private var _hasInit = false

    override val versionName: String = "9.0.0"

    override val buildCode: Int = 260427900

    override val iconResId: Int = R.mipmap.ic_launcher

    override val sdkForCM: SDKManager
        get() = MainApplication.getAppContext().sdkForCM

    override fun observeSwitch(block: (Boolean) -> Unit) {
        // A single read of the current state; when it is already enabled the flow is never
        // collected.
        val isEnable = CMStore.remoteSource.switchFlow.isEnabled

        // Execute soon
        if (isEnable) {
            block(true)
            return
        }

        // Otherwise wait for the switch and report each change
        val collectSwitch: suspend CoroutineScope.() -> Unit = {
            CMStore.remoteSource.switchFlow.collect {
                // Every emission becomes a Boolean, so the callback can receive false, and can
                // receive true more than once; the init guard absorbs the repeats.
                block(it == CMSwitch.ENABLE)
            }
        }
        // A new scope on the Default dispatcher, so the callback runs off the caller's thread.
        CoroutineScope(Dispatchers.Default).launch(block = collectSwitch)
    }

    @Synchronized
    override fun initSdks() {
        if (_hasInit) {
            AppLogger.error("CMAppScopeDiImp", "initSdks: hasInit, return".tagInit())
            return
        }
        _hasInit = true
        val app = FwApp.sApp
        // Installed before any initializer runs, so crashes inside the initializers reach this
        // handler.
        CMCrashHandler.instance.install(app)

        // Initializer
        val initializers = DRouter
            .build(Initializer::class.java)
            .getAllService()
        // Computed once and shared by every initializer's request; MixInitService, for example,
        // returns without doing anything when this is false.
        val isFirstInit = with(DeviceUtils) { app.isMainProcess() }
        initializers.forEach {
            AppLogger.error("CMAppScopeDiImp", "init ${it.name},by ${it::class.java.name}".tagInit())
            it.init(
                app,
                StartupRequest(
                    isMainProcess = isFirstInit,
                    isDebug = "prod".isAutoUi(),
                    versionName = "9.0.0",
                    versionCode = 260427900
                )
            )
        }
    }
}
