package com.ixlevik.apppageshare

import androidx.core.content.FileProvider
import android.app.Application
import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

// The share dialog (/share/shareDialog): its external-share button hands the picture to the system
// share sheet and closes the dialog.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMShareDialogTest {

    @Test
    fun externalShareSendsThePictureAndCloses() {
        // FileProvider keeps each authority's folders for the JVM; an earlier test's application had other ones.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picture = File(activity.filesDir, "shot.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        CMShareDialog().apply { arguments = bundleOf("filePath" to picture.path, "title" to "t") }
            .show(activity.supportFragmentManager, "share")
        ShadowLooper.idleMainLooper()
        val dialog = activity.supportFragmentManager.findFragmentByTag("share") as CMShareDialog

        dialog.requireView().findViewById<View>(R.id.btn_share_external).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        assertNull(activity.supportFragmentManager.findFragmentByTag("share"))
    }
}
