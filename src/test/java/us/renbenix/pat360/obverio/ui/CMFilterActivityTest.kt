package us.renbenix.pat360.obverio.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.old.mix.modules.beauty.BeautyRenderFragment
import us.renbenix.old.mix.modules.beauty.realtimerender.PhotoView
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.MainApplication
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import java.io.File
import testutil.waitFor

/**
 * The Gen-B filter screen: CMLaunchManager.filterActivity opens the filter list for a photo; once the photo is
 * scaled the user's own filters show, the original ("Effect=Normal") first, and picking one hands its key back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class CMFilterActivityTest {

    private fun openList(): Pair<CMFilterActivity, RecyclerView> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val jpeg = File(host.cacheDir, "filter.jpg").also { f ->
            val bmp = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            f.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val photo = CMPhoto().apply { photoId = 42; dstPath = jpeg.path; previewPath = File(host.cacheDir, "p.jpg").path }
        CMLaunchManager.filterActivity(host, photo)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(CMFilterActivity::class.java, intent).setup().get()

        waitFor { activity.supportFragmentManager.findFragmentById(R.id.filter_fragment)?.view != null }
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.filter_fragment) as BeautyRenderFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.render_recyclerview)
        list.measure(1000, 400)
        list.layout(0, 0, 1000, 400)
        return activity to list
    }

    @Test
    fun thePickedFilterKeyIsHandedBack() {
        val (activity, list) = openList()
        assertTrue(activity.findViewById<android.view.View>(R.id.filter_title_custom).isSelected)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Effect=Normal", shadowOf(activity).resultIntent.getStringExtra("filter_key"))
        assertEquals(42L, shadowOf(activity).resultIntent.getSerializableExtra("photo_id"))
    }

    @Test
    fun eachFilterTileShowsThePhoto() {
        val (_, list) = openList()
        val icon = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<PhotoView>(R.id.render_icon)
        assertNotNull(icon.drawable)
    }
}
