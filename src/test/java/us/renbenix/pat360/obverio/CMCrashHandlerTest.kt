package us.renbenix.pat360.obverio

import android.app.AlarmManager
import android.content.Context
import java.security.Permission
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import android.app.Application
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import us.renbenix.pat360.obverio.home.CMFlashActivity

/**
 * An uncaught crash schedules the splash again and ends the process; a Room schema failure and an
 * OutOfMemoryError end it without a relaunch. The process end is caught here by a security manager.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMCrashHandlerTest {
    private class Exit : SecurityException()

    private fun crash(ex: Throwable) {
        val app = RuntimeEnvironment.getApplication()
        CMCrashHandler.instance.install(app)
        @Suppress("DEPRECATION")
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw Exit()
        })
        try {
            CMCrashHandler.instance.uncaughtException(Thread.currentThread(), ex)
        } catch (e: Exit) {
        } finally {
            @Suppress("DEPRECATION")
            System.setSecurityManager(null)
        }
    }

    // The handler is JVM-wide: a later test's stray thread error must not end the test JVM.
    @After fun removeHandler() = Thread.setDefaultUncaughtExceptionHandler(null)

    private fun nextAlarm() =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm

    @Test
    fun crashRelaunchesTheSplash() {
        crash(IllegalStateException("boom"))
        val alarm = nextAlarm()!!
        assertEquals(AlarmManager.RTC, alarm.type)
        val intent = shadowOf(alarm.operation).savedIntent
        assertEquals(CMFlashActivity::class.java.name, intent.component?.className)
    }

    @Test
    fun schemaFailureDeletesTheDatabaseAndOomDoesNotRelaunch() {
        val app = RuntimeEnvironment.getApplication()
        val db = app.getDatabasePath("CMDataBase.db").apply { parentFile?.mkdirs(); writeText("x") }
        crash(IllegalStateException("A migration from 3 to 4 was required but not found."))
        assertFalse(db.exists())
        crash(OutOfMemoryError())
        assertNull(nextAlarm())
    }
}
