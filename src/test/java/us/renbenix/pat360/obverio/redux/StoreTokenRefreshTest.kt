package us.renbenix.pat360.obverio.redux

import android.app.Application
import android.content.SharedPreferences
import app.model.CMUserBo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.action.init.CMActionUpdateToken
import us.renbenix.pat360.obverio.redux.state.UserState

/**
 * The store refreshes the logged-in user's session from the API server once a day, and only after the
 * user has agreed to the privacy terms (CMStore.remoteSource's switch).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StoreTokenRefreshTest {
    private val server = CMApiServer().start()
    private val mobile = "13900000000"

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMApi.changeHost(server.baseUrl)
    }

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    /** Logs in on the server and makes that the store's user, last refreshed long ago. */
    private fun loggedIn(): String = runBlocking {
        CMApi.api.sendCode(mobile, 1, "sms")
        val token = CMApi.api.login(mobile, server.codeFor(mobile)!!).datas!!.token
        CMStore.userState.login.update(CMUserBo("old name", token, "u", "", "0", "0", mobile))
        userPrefs().edit().putLong("update_time", 0L).commit()
        token
    }

    /** The prefs object the store's user state holds (made once, in whichever test first built the store). */
    private fun userPrefs(): SharedPreferences {
        val field = UserState::class.java.getDeclaredField("userSp\$delegate").apply { isAccessible = true }
        return (field.get(CMStore.userState.login) as Lazy<*>).value as SharedPreferences
    }

    private fun refresh() = runBlocking { CMStore.dispatch(CMActionUpdateToken(), sync = true).first() }

    @Test fun theSessionIsRefreshedFromTheServerOnlyAfterThePrivacyTermsAreAgreed() {
        val token = loggedIn()

        CMStore.remoteSource.login(false)
        assertTrue(refresh().isSuccess)
        assertEquals("old name", CMStore.userState.login.currentUser!!.nickName)

        CMStore.remoteSource.login(true)
        assertTrue(refresh().isSuccess)
        val serverName = runBlocking { CMApi.api.getUserInfo(token).datas!!.nickname }
        assertEquals(serverName, CMStore.userState.login.currentUser!!.nickName)
        assertTrue(System.currentTimeMillis() - CMStore.userState.login.updateTime < 60_000L)
    }
}
