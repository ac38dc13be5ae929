package us.renbenix.pat360.obverio.helper

import android.provider.Settings
import com.didi.drouter.api.DRouter
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.UpgradeInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.aiclient.ShadowAIClient
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.obverio.CMApp
import us.renbenix.pat360.obverio.ui.CMUpgradeActivity

/**
 * The in-app upgrade: the older main screen's SDK start (`CMApp.toInitSdk`) sets up Bugly's upgrade check. Bugly's
 * server answers it; here its answer is handed to the check's listener: no new version (up to date) opens nothing, a
 * new version is remembered and opens the upgrade page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class], instrumentedPackages = ["us.renbenix.aiclient"])
class CMAppUpgradeTest {
    @Before
    fun setUp() {
        DRouter.init(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        stopKoin()
        Thread.setDefaultUncaughtExceptionHandler(null)
    }

    @Test
    fun aNewVersionOpensTheUpgradePage() {
        val app = CMApp.getInstance()
        // A device has an id; Robolectric's has none, and the analytics start reads it.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3a9c0d21e4b7a8")
        // Bugly keeps the context of its first start in a process, which may be an earlier test's in this sandbox.
        Bugly.applicationContext = app
        app.toInitSdk()
        val shadow = shadowOf(app)
        while (shadow.nextStartedActivity != null) Unit

        Beta.upgradeListener.onUpgrade(0, null, true, false)
        assertNull(shadow.nextStartedActivity)

        Beta.upgradeListener.onUpgrade(0, UpgradeInfo(null).apply { versionCode = 260500000 }, true, false)
        assertEquals(CMUpgradeActivity::class.java.name, shadow.nextStartedActivity.component?.className)
        assertEquals(260500000, CMPref.getApkVresion())
    }
}
