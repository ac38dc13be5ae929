package app.quanovel.ui

import android.app.Application
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The comparison sheet's save and share buttons all hand on the image written here. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoComparisonShareTest {

    @Test
    fun comparisonImageIsWrittenToTheShareFile() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)

        val path = prepareShareImage(activity, bitmap)

        val file = File(path)
        assertTrue(file.path.startsWith(activity.cacheDir.path))
        assertTrue(file.isFile && file.length() > 0)
    }
}
