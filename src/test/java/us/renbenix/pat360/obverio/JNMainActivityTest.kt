package us.renbenix.pat360.obverio

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.pat360.obverio.helper.JNIntentHelper
import us.renbenix.pat360.obverio.helper.JNLaunchHelper

// The pick-a-photo demo: the button asks another app for a picture, and a picked file's path is read back.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JNMainActivityTest {

    @Test
    fun theButtonAsksAnotherAppForAPicture() {
        val activity = Robolectric.buildActivity(JNMainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.fab).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        assertEquals("image/*", started.intent.type)
        assertEquals(JNLaunchHelper.FSRequestCode.SELECT_PHOTO_FROM_3RD.code, started.requestCode)
    }

    @Test
    fun aPickedFileGivesItsPathAndAContentUriNoProviderAnswersNone() {
        val activity = Robolectric.buildActivity(JNMainActivity::class.java).get()
        assertEquals("/sdcard/b.jpg", JNIntentHelper.getPathFromUri(activity, Uri.parse("file:///sdcard/b.jpg")))
        assertNull(JNIntentHelper.getPathFromUri(activity, Uri.parse("content://nobody/images/1")))
    }
}
