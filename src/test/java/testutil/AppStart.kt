package testutil

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.startup.Initializer
import app.startup.StartupRequest
import com.didi.drouter.api.DRouter
import com.renbenix.pat360.obverio.cmaidls.CMAIDLService
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * The effect part of the app's start on a fresh install (the test's application is the manifest's CMLauncherApp, on
 * a device with an Android id and the app's render service, which the whole start reads once a login opens the
 * privacy switch; see ProgramStartTest). That start (AppScopeDiImpl.initSdks) runs each Initializer service DRouter
 * lists, and a test JVM goes through it once, so each test runs the mix one, MixInitService, as the start does: it
 * installs the effect data the app ships. Returns once its mix setup is through (it then clears the filter_no_use mark
 * that an earlier run leaves, set here), so the presets of the installed packs are loaded.
 */
fun startTheApp() {
    val app = RuntimeEnvironment.getApplication()
    DRouter.init(app)
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
    val render = Robolectric.buildService(CMAIDLService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CMAIDLService::class.java), render.onBind(Intent()))
    val mix = app.getSharedPreferences("mix_info", Context.MODE_PRIVATE)
    mix.edit().putBoolean("filter_no_use", true).commit()
    DRouter.build(Initializer::class.java).getAllService().single { it.name == "mix" }
        .init(app, StartupRequest(isMainProcess = true, isDebug = false, versionName = "9.0.0", versionCode = 260427900))
    waitFor { !mix.contains("filter_no_use") }
}

/** Ends what the app's start began that would outlive the test in the shared test JVM (Koin, the crash handler). */
fun stopTheApp() {
    CMStore.remoteSource.login(false)
    stopKoin()
    Thread.setDefaultUncaughtExceptionHandler(null)
}
