/*
 * Sets up monitoring: the remote logger with per-call extra tags, the error reporter with the
 * debug flag, a coroutine that copies the logged-in user's uid into the error reporter, and a
 * device listener that reports camera identifiers when a remote connection starts working.
 */
package app.init

import android.app.Application
import app.startup.Initializer
import app.startup.StartupRequest
import com.didi.drouter.annotation.Service
import crashreport.CrashReporter
import app.remotelog.RemoteLogger
import app.model.isValidUser
import reporting.ErrorReporter
import coroutine.CoroutineDispatchers
import coroutine.CoroutineLauncher
import coroutine.ScopeFactory
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.RemoteEventListener
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * 监控初始化服务
 */
@Service(function = [Initializer::class], priority = 9)
class MonitorInitService : Initializer {

    /**
     * 任务名称
     */
    override val name: String
        get() = "FWMonitorInit"

    /**
     * 创建日志上报参数
     *
     * @param req 启动请求
     * @return HashMap<String, String> 日志上报参数
     */
    private fun buildMonitorParams(req: StartupRequest): HashMap<String, String> {
        // Any throwable raised while building the map is reported and replaced by an empty map, so
        // the tag builder never throws to the logger.
        return try {
            val params = HashMap<String, String>()
            // Without a valid user, no tags are added at all and the map comes back empty,
            // including the version and debug tags.
            if (CMStore.userState.login.currentUser.isValidUser()) {
                // If currentUser is null here, the literal text "null" is stored instead of
                // leaving the key out.
                params["uid"] = CMStore.userState.login.currentUser?.uid ?: "null"
                val appVersionCode = req.versionCode
                params["avc"] = appVersionCode.toString()
                params["debug"] = if (req.isDebug) "1" else "0"
            }
            params
        } catch (t: Throwable) {
            ErrorReporter.report(t)
            hashMapOf()
        }
    }

    /**
     * 标准初始化
     */
    override fun init(app: Application, req: StartupRequest) {
        // The lambda is stored rather than run once, so the tags reflect whatever login state
        // exists each time the logger calls it.
        RemoteLogger.setApplication(app).setExtraTagsBuilder {
            buildMonitorParams(req)
        }
        // The anonymous subclass keeps every CrashConfig default except the debug flag set next.
        val crashConfig: CrashReporter.CrashConfig = object : CrashReporter.CrashConfig() {}
        crashConfig.isDebug = req.isDebug
        ErrorReporter.init(app, crashConfig)
        // 一些必备的参数更新到上报器。
        CoroutineLauncher.launch(ScopeFactory.create(CoroutineDispatchers.io())) {
            // The collector keeps running for as long as the flow emits, so every later login sets
            // the reporter's user id again.
            CMStore.userState.login.stateFlow.collect {
                it.getOrNull()?.let { user -> ErrorReporter.setUserId(user.uid) }
                it.getOrNull()?.uid
            }
        }
        RemoteDeviceManager.addEventListener(object : RemoteEventListener {
            override fun onConnectWorking() {
                try {
                    val remoteParams = HashMap<String, String>()
                    // Each id is written as its plain value and its hex form joined by a slash.
                    remoteParams["camera_vendorId"] = "${RemoteDeviceManager.getVendorId()}/${
                        RemoteDeviceManager.getVendorId().toHexString()
                    }"
                    remoteParams["camera_productId"] = "${RemoteDeviceManager.getProductId()}/${
                        RemoteDeviceManager.getProductId().toHexString()
                    }"
                    // Device info is optional: if reading it fails, the error is dropped and the
                    // vendor and product ids are still reported.
                    runCatching {
                        val deviceInfo = RemoteDeviceManager.getDeviceManager().getDeviceInfo()
                        remoteParams["camera_model"] = deviceInfo.getModel2()
                        remoteParams["camera_info"] = deviceInfo.toString()
                    }
                    ErrorReporter.reportMap(remoteParams)
                } catch (t: Throwable) {
                    ErrorReporter.report(t)
                }
            }
        })
    }
}
