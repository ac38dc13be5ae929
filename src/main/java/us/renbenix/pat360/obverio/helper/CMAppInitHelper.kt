/*
 * Sets up the app's third-party SDKs at startup: the X5 web engine, Bugly crash reporting with
 * in-app upgrade, GrowingIO analytics and the app's own CrashHandler. Each init method takes the
 * Application and runs on its own, with no shared state between them. The channel from
 * ApkChannelReader goes to both Bugly and GrowingIO, so both tag their data with the same channel.
 * In initBugly, every Beta field and listener is assigned before Bugly.init is called.
 */
package us.renbenix.pat360.obverio.helper

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.widget.Toast
import com.growingio.android.sdk.collection.Configuration
import com.growingio.android.sdk.collection.GrowingIO
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.upgrade.UpgradeListener
import com.tencent.bugly.beta.upgrade.UpgradeStateListener
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.CrashHandler
import us.renbenix.pat360.obverio.R
import app.channel.ApkChannelReader
import us.renbenix.pat360.obverio.ui.CMMainActivity
import us.renbenix.pat360.obverio.ui.CMUpgradeActivity

object CMAppInitHelper {
    private const val BUGLY_APPID = "YOUR_BUGLY_APP_ID"

    fun initX5WebView(application: Application) {
        val cb: QbSdk.PreInitCallback = object : QbSdk.PreInitCallback {
            // Logs the boolean the SDK passes in when view setup finishes. The core-finished
            // callback does nothing.
            override fun onViewInitFinished(b: Boolean) {
                BSLog.`is`(("app onViewInitFinished is $b"))
            }

            override fun onCoreInitFinished() {
            }
        }
        QbSdk.initX5Environment(application, cb)
    }

    fun initBugly(application: Application) {
        val context: Context = application
        val userStrategy = CrashReport.UserStrategy(context)
        Beta.autoInit = true
        Beta.autoCheckUpgrade = true
        // The upgrade check period is 5 * 1000 = 5000 ms, and the first check waits 1000 ms after
        // init.
        Beta.upgradeCheckPeriod = (5 * 1000).toLong()
        Beta.initDelay = (1 * 1000).toLong()
        Beta.largeIconId = R.mipmap.ic_launcher_foreground
        Beta.smallIconId = R.mipmap.ic_launcher_foreground
        Beta.defaultBannerId = R.mipmap.ic_launcher_foreground
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
        )
        Beta.showInterruptedStrategy = true
        // Only CMMainActivity is listed as an activity where Beta may show its upgrade UI.
        Beta.canShowUpgradeActs.add(CMMainActivity::class.java)
        // When Beta reports a non-null strategy, this listener opens CMUpgradeActivity. A null
        // strategy does nothing.
        Beta.upgradeListener = UpgradeListener { ret, strategy, isManual, isSilence ->
            if (strategy != null) {
                val versionCode = strategy.versionCode
                // Every version code except 220112601 is saved through CMPref.setApkVersion. The
                // upgrade screen opens in both cases.
                if (versionCode != 220112601) {
                    CMPref.setApkVersion(strategy.versionCode)
                }
                val upgradeIntent = Intent(
                        Bugly.applicationContext, CMUpgradeActivity::class.java
                )
                // NEW_TASK is set because the activity is started from Bugly's application
                // context, not from an Activity.
                upgradeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                Bugly.applicationContext.startActivity(upgradeIntent)
            }
        }
        // Shows a short toast on failure, while upgrading and when a download completes. Success
        // and no-new-version are silent.
        Beta.upgradeStateListener = object : UpgradeStateListener {
            override fun onUpgradeSuccess(isManual: Boolean) {
            }

            override fun onUpgradeFailed(isManual: Boolean) {
                Toast.makeText(Bugly.applicationContext, "更新失败", Toast.LENGTH_SHORT).show()
            }

            override fun onUpgrading(isManual: Boolean) {
                Toast.makeText(Bugly.applicationContext, "检查更新", Toast.LENGTH_SHORT).show()
            }

            override fun onDownloadCompleted(isManual: Boolean) {
                Toast.makeText(Bugly.applicationContext, "下载完成", Toast.LENGTH_SHORT).show()
            }

            override fun onUpgradeNoVersion(isManual: Boolean) {
            }
        }
        userStrategy.appChannel = ApkChannelReader.getChannel(context)
        // The third argument turns Bugly debug mode off, and the strategy carries the channel set
        // just above.
        Bugly.init(context, BUGLY_APPID, false, userStrategy)
    }

    fun initGrowingIO(application: Application) {
        GrowingIO.startWithConfiguration(application, Configuration()
                .setChannel(ApkChannelReader.getChannel(application))
                .setTestMode(false)
                .setDebugMode(false))
        // GrowingIO is always started first; the CMPref flag then switches data collection on or
        // off.
        if (CMPref.enableGio()) {
            GrowingIO.getInstance().enableDataCollect()
        } else {
            GrowingIO.getInstance().disableDataCollect()
        }
    }

    fun initCrashReport(application: Application) {
        // Hands the Application and CMMainActivity class to the app's CrashHandler with fixed flag
        // and delay values.
        CrashHandler.instance.init(
                application,
                false,
                false,
                0L,
                CMMainActivity::class.java
        )
    }

    enum class SHARE_TYPE {
        Type_WXSceneSession,
        Type_WXSceneTimeline
    }
}
