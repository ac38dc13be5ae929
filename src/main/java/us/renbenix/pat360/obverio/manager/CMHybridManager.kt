/*
 * Sets up the X5 web engine through QbSdk and records whether it is in use. init passes loader
 * settings, allows downloads off Wi-Fi, registers a listener with empty callbacks, then starts the
 * X5 environment with the app context. onViewInitFinished later writes its result into isX5Mode.
 * reportInfo puts that flag and the forced-system-WebView flag into a string map.
 */
package us.renbenix.pat360.obverio.manager

import app.logging.AppLogger
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.TbsListener
import us.renbenix.pat360.basemodule.FwApp
import java.util.HashMap

/**
 * H5混合模式
 */
object CMHybridManager {
    /**
     * Stays false until onViewInitFinished runs, so earlier reads report false.
     */
    var isX5Mode = false

    fun init() {
        val map = HashMap<String, Any>()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
        QbSdk.setDownloadWithoutWifi(true)
        QbSdk.setTbsListener(object : TbsListener {
            override fun onDownloadFinish(errorCode: Int) {

            }

            override fun onInstallFinish(process: Int) {
            }

            override fun onDownloadProgress(errorCode: Int) {
            }
        })

        QbSdk.initX5Environment(FwApp.sApp, object : QbSdk.PreInitCallback {
            override fun onCoreInitFinished() {
            }

            override fun onViewInitFinished(isX5: Boolean) {
                isX5Mode = isX5
            }
        })

        AppLogger.info("CMHybridManager", "app是否主动禁用了X5内核: ${QbSdk.getIsSysWebViewForcedByOuter()}")
    }

    fun reportInfo(): HashMap<String, String> {
        val loadInfo = HashMap<String, String>()
        loadInfo["内核X5内核"] = isX5Mode.toString()
        loadInfo["主动禁用X5内核"] = QbSdk.getIsSysWebViewForcedByOuter().toString()
        return loadInfo
    }
}
