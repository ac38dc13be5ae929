package testutil

import android.content.Context
import app.startup.Initializer
import app.startup.StartupRequest
import com.didi.drouter.api.DRouter
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment

/**
 * The effect part of the app's start on a fresh install (the test's application is the manifest's CMLauncherApp):
 * the start (AppScopeDiImpl.initSdks, once the privacy switch opens; see ProgramStartTest) runs each Initializer
 * service DRouter lists, and a test JVM goes through that start once, so each test runs the mix one, MixInitService,
 * as the start does. It installs the effect data the app ships. Returns once its mix setup is through (it then clears
 * the filter_no_use mark that an earlier run leaves, set here), so the presets of the installed packs are loaded.
 */
fun startTheApp() {
    val app = RuntimeEnvironment.getApplication()
    DRouter.init(app)
    val mix = app.getSharedPreferences("mix_info", Context.MODE_PRIVATE)
    mix.edit().putBoolean("filter_no_use", true).commit()
    DRouter.build(Initializer::class.java).getAllService().single { it.name == "mix" }
        .init(app, StartupRequest(isMainProcess = true, isDebug = false, versionName = "9.0.0", versionCode = 260427900))
    waitFor { !mix.contains("filter_no_use") }
}

/** Ends what the app's start began that would outlive the test in the shared test JVM (Koin). */
fun stopTheApp() {
    stopKoin()
}
