package us.renbenix.pat360.obverio.home.fragment

import android.app.Application
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore

// The new-password page sets the typed password with the phone and code the change-password page kept.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMNewPasswordFragmentTest {
    private val server = CMApiServer().start()
    private val mobile = "13922224444"

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMApi.changeHost(server.baseUrl)
    }

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    @Test fun confirmingSetsTheNewPasswordOnTheServer() {
        server.users[mobile] = CMApiServer.User("7001", mobile, "user", "oldpass1")
        runBlocking { CMApi.api.sendCode(mobile, 2, "sms") }
        CMStore.pageState.setMobile(mobile)
        CMStore.pageState.setCode(server.codeFor(mobile)!!)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CMNewPasswordFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.binding.passwordEt.setText("newpass9")
        fragment.binding.confirmPasswordEt.setText("newpass9")
        fragment.binding.newPasswordBottomBt.performClick()

        val deadline = System.currentTimeMillis() + 60_000
        while (synchronized(server) { server.users[mobile]!!.pwd } != "newpass9" && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals("newpass9", synchronized(server) { server.users[mobile]!!.pwd })
    }
}
