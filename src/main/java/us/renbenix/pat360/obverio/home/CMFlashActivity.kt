/*
 * Splash route that logs the stored login state, opens the React Native main page and closes
 * itself.
 */
package us.renbenix.pat360.obverio.home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.didi.drouter.annotation.Router
import app.logging.AppLogger
import app.model.isValidUser
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.redux.CMStore

@Router(path = "/v7/flash")
class CMFlashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val login = CMStore.userState.login
        AppLogger.info(
            "CMFlashActivity",
            "user login : ${login.loginResult.getOrNull()?.let { it.isValidUser() } == true}, ${login.currentUser?.summary}"
        )

        CMRouter.openPath("/reactNativePage/pageMainRn")
        finish()

    }
}
