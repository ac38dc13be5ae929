package us.renbenix.pat360.obverio.ui

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import us.renbenix.pat360.obverio.photo.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.user.CMActionCodeLogin

/**
 * The filter restore page lists the user's filter backups from the server, newest first, and a row's share
 * button puts that backup's share code on the clipboard.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMFilterRestoreFragmentTest {
    private val server = CMApiServer().start()
    private val mobile = "13933334444"

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMApi.changeHost(server.baseUrl)
    }

    @After fun tearDown() {
        runCatching { server.stop() }
    }

    @Test fun thePageListsTheBackupsAndShareCopiesTheShareCode() {
        runBlocking {
            CMApi.api.sendCode(mobile, 1, "sms")
            CMStore.dispatch(CMActionCodeLogin(mobile, server.codeFor(mobile)!!), sync = true).first()
        }
        // Two backups as the API answers them (create_time in seconds), the older one first.
        val uid = CMStore.userState.login.currentUser!!.uid
        for ((time, code) in listOf("1700000000" to "backup-old", "1700003600" to "backup-new")) {
            server.backups.add(mapOf("id" to code, "create_time" to time, "type" to "filterBackup", "field1" to uid,
                "field2" to code, "field3" to "", "field4" to ""))
        }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CMFilterRestoreFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rv)
        val deadline = System.currentTimeMillis() + 60_000
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }

        assertEquals(2, list.adapter!!.itemCount)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        val first = list.findViewHolderForAdapterPosition(0)
        assertNotNull(first)
        val expected = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(java.util.Date(1700003600_000L))
        assertEquals(expected, first!!.itemView.findViewById<TextView>(R.id.time).text.toString())
        first.itemView.findViewById<TextView>(R.id.share).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("backup-new", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
