package testutil

import com.didi.drouter.api.DRouter
import org.robolectric.RuntimeEnvironment
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore

/**
 * Logs [mobile] in as a new user does (CMLoginActivityTest): the app pointed at [server], the login route
 * opened, the terms ticked, a code asked for and typed in ([logInThroughTheApp]). Returns once the page has finished.
 */
fun loginThroughThePage(server: CMApiServer, mobile: String) {
    val app = RuntimeEnvironment.getApplication()
    FwApp.sApp = app
    DRouter.init(app)
    CMApi.changeHost(server.baseUrl)
    CMStore.remoteSource.login(false) // the terms not yet agreed to, as on a fresh install (the tick below agrees)
    logInThroughTheApp(server, mobile)
}
