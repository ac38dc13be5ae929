package app.share

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Sharing a picture from the share dialog: to Xiaohongshu and through the system share sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareHelperTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val picture = File(activity.filesDir, "shot.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }

    @Test
    fun postWithoutTheXiaohongshuAppReportsItMissing() {
        val result = runBlocking { ShareHelper.postToXhs(activity, picture.path, "title", "text") }

        assertFalse(result.isSuccess)
        // CMShareDialog tells the user the app is not installed for this code.
        assertEquals(-20100001, result.newErrorCode)
    }

    @Test
    fun postWithTheAppInstalledHandsTheNoteOver() {
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.xingin.xhs" })

        val result = runBlocking { ShareHelper.postToXhs(activity, picture.path, "title", "text") }

        assertTrue(result.isSuccess)
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals("com.xingin.xhs", sent.`package`)
        assertEquals("text", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun externalShareOffersThePictureAsAContentUri() {
        ShareHelper.shareExternal(activity, picture.path)

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("content", uri.scheme)
        assertEquals("${activity.packageName}.fileProvider", uri.authority)
    }
}
