/*
 * Starts analytics collection at app startup as a DRouter Initializer service with priority 7.
 * init reads the app's version name, sets up the DeviceInfoProvider singleton with a fixed tag,
 * the device brand, the host-to-key map, a Moshi instance and that version, then starts PgCollect
 * with a cache folder and the provider's device info. Call order matters, because PgCollect takes
 * its device info from the provider just set up.
 */
package us.renbenix.domaintracking

import android.app.Application
import android.os.Build
import analytics.PgCollect
import com.didi.drouter.annotation.Service
import com.squareup.moshi.Moshi
import deviceinfo.DeviceInfoProvider
import provider.ProviderOptions
import app.startup.Initializer
import app.startup.StartupRequest
import java.io.File

@Service(function = [Initializer::class], priority = 7)
class CMPGCollectInit : Initializer {

    companion object {
        /**
         * Set only after both init calls return, so it stays false if either of them throws.
         */
        var isInit = false
            private set

        val secretKeyMap: Map<String, String> = mapOf(
            "collect-test.analytics.example" to "YOUR_TEST_SECRET_KEY",
            "collect.analytics.example" to "YOUR_SECRET_KEY"
        )

    }
    override fun init(app: Application, req: StartupRequest) {

        val packageName = app.packageName
        val packageManager = app.packageManager
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        val appVersion = packageInfo.versionName

        DeviceInfoProvider.init(app, "ypjc", Build.BRAND, secretKeyMap, Moshi.Builder().build(), appVersion, options = ProviderOptions(false)) //单例

        // Runs after DeviceInfoProvider.init so that getDeviceInfo reads an initialized provider;
        // the cache path is "collectCache" under the app's cache directory.
        PgCollect.init2(File(app.cacheDir, "collectCache").absolutePath, "ypjc", Build.BRAND, DeviceInfoProvider.getDeviceInfo())
        //初始化完成
        isInit = true
    }

    override val name: String = "PGCollect"
}
