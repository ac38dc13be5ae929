package testutil

import android.content.ComponentName
import android.content.Intent
import android.provider.Settings
import com.didi.drouter.api.DRouter
import com.renbenix.pat360.obverio.cmaidls.CMAIDLService
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.renbenix.mix.effects.model.EffectModel
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * The app's start on a fresh install, as ProgramStartTest runs it (the test's application is the manifest's
 * CMLauncherApp): a device's Android id and render service, then the privacy switch opens and the start runs its
 * Initializer services, among them MixInitService, which installs the effect data the app ships. Returns once the
 * presets of the installed packs are loaded.
 */
fun startTheApp() {
    val app = RuntimeEnvironment.getApplication()
    DRouter.init(app)
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
    val render = Robolectric.buildService(CMAIDLService::class.java).create().get()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CMAIDLService::class.java), render.onBind(Intent()))
    CMStore.remoteSource.login(true)
    waitFor { EffectModel.getInstance().hasInited() && EffectModel.getInstance().effectPackList.any { it.packKey == "type_bw" } }
}

/** Ends what [startTheApp] started that would outlive the test in the shared test JVM (Koin, the app's crash handler). */
fun stopTheApp() {
    CMStore.remoteSource.login(false)
    stopKoin()
    Thread.setDefaultUncaughtExceptionHandler(null)
}
