package testutil

import android.widget.CheckBox
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.usercenter.CMLoginActivity

/** Logs [mobile] in as a user does: the app's login page (/v7/login), a code sent by the API stand-in [server], "login". */
fun logInThroughTheApp(server: CMApiServer, mobile: String) {
    CMApi.changeHost(server.baseUrl)
    CMRouter.routeFor("/v7/login").start()
    val login = Robolectric.buildActivity(CMLoginActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
    login.binding.userAgreement.findViewById<CheckBox>(R.id.check_box).performClick()
    login.binding.etPhone.setText(mobile)
    login.binding.btnGetCode.performClick()
    waitFor { server.codeFor(mobile) != null }
    login.binding.etCode.setText(server.codeFor(mobile))
    login.binding.btnLogin.performClick()
    waitFor { login.isFinishing }
}
