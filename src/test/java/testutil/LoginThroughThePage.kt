package testutil

import android.widget.CheckBox
import com.didi.drouter.api.DRouter
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.usercenter.CMLoginActivity

/**
 * Logs [mobile] in as a new user does (CMLoginActivityTest): the app pointed at [server], the login route
 * opened, the terms ticked, a code asked for and typed in. Returns once the page has finished.
 */
fun loginThroughThePage(server: CMApiServer, mobile: String) {
    val app = RuntimeEnvironment.getApplication()
    FwApp.sApp = app
    DRouter.init(app)
    CMApi.changeHost(server.baseUrl)
    CMStore.remoteSource.login(false) // the terms not yet agreed to, as on a fresh install (the tick below agrees)
    CMRouter.routeFor("/v7/login").start()
    val login = Robolectric.buildActivity(CMLoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    login.binding.userAgreement.findViewById<CheckBox>(R.id.check_box).performClick()
    login.binding.etPhone.setText(mobile)
    login.binding.btnGetCode.performClick()
    waitFor { server.codeFor(mobile) != null }
    login.binding.etCode.setText(server.codeFor(mobile))
    login.binding.btnLogin.performClick()
    waitFor { login.isFinishing }
    check(login.isFinishing) { "the login page did not finish" }
}
