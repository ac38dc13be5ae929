package image.effect

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The broken-photo check of FTP JPGs (CMPhotoCompressOrgPreViewManager): a transfer cut short
 * leaves the bottom of the decoded picture as one flat band of mid gray (#808080) or black.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrokenFrameCheckTest {

    private fun photo(bottomBand: Int = 0, bandColor: Int = Color.rgb(128, 128, 128)): Bitmap {
        val bm = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        for (y in 0 until 100) for (x in 0 until 100) {
            bm.setPixel(x, y, if (y >= 100 - bottomBand) bandColor else Color.rgb(200, (x * 2) % 256, (y * 2) % 256))
        }
        return bm
    }

    @Test
    fun wholePhotoPasses() {
        assertTrue(hasThreeColorFrame(photo()))
        // A thin strip at the bottom edge is not a cut-off.
        assertTrue(hasThreeColorFrame(photo(bottomBand = 3)))
    }

    @Test
    fun flatGrayOrBlackBottomMeansACutOffPhoto() {
        assertFalse(hasThreeColorFrame(photo(bottomBand = 40)))
        assertFalse(hasThreeColorFrame(photo(bottomBand = 40, bandColor = Color.BLACK)))
    }

    @Test
    fun pictureDetailInsideTheBandKeepsThePhoto() {
        val bm = photo(bottomBand = 40)
        for (x in 20 until 40) bm.setPixel(x, 95, Color.WHITE)
        assertTrue(hasThreeColorFrame(bm))
    }
}
