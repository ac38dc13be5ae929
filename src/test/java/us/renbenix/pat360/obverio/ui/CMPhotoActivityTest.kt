package us.renbenix.pat360.obverio.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.didi.drouter.api.DRouter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.MainApplication
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionChangeProcessingSource
import kotlinx.coroutines.flow.first
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import testutil.waitFor
import java.io.File

/**
 * The full-screen photo page: CMLaunchManager.photo opens the page on the current order, which loads the
 * order's photos into its pager and puts one on screen; a RAW photo whose preview file is gone shows the
 * preview-failed placeholder in its place.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class CMPhotoActivityTest {

    /** Puts [photos] in [orderId] and opens the page on it through CMLaunchManager.photo. */
    private fun openPage(orderId: String, vararg photos: CMPhoto): CMPhotoActivity {
        val app = RuntimeEnvironment.getApplication()
        DRouter.init(app)
        CMStore.setCurrentOrderId(orderId)
        runBlocking {
            photos.forEach { photo ->
                CMDataBase.getInstance().photoDao().insertSuspend(photo.apply {
                    this.orderId = orderId
                    objectHandler = name.hashCode().toLong()
                })
            }
        }

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CMLaunchManager.photo(host, orderId, 1, null, null, 0, 0)
        return Robolectric.buildActivity(CMPhotoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    @Test
    fun thePageLoadsTheOrdersPhotos() {
        val activity = openPage("order-photo", CMPhoto().apply { name = "DSC_0001.JPG" }, CMPhoto().apply { name = "DSC_0002.JPG" })
        waitFor { activity.binding.photoList.adapter?.itemCount == 2 && activity.viewModel.currentPhoto.value != null }
        assertFalse(activity.isFinishing)
        assertEquals(2, activity.viewModel.getCountAllPhoto().bo)
        assertEquals(2, activity.binding.photoList.adapter?.itemCount)
        assertEquals("order-photo", activity.viewModel.currentPhoto.value?.orderId)
    }

    @Test
    fun aRawPhotoWhosePreviewFileIsGoneShowsThePreviewFailedPlaceholder() {
        CMStore.setCurrentOrderId("order-missing")
        // shows RAW photos too: chosen as the app does, which shows the photos again with it
        runBlocking { CMStore.dispatch(CMActionChangeProcessingSource(CMPostProcessingSource.MANUAL), sync = true).first() }
        val preview = File(RuntimeEnvironment.getApplication().cacheDir, "DSC_0009.ARW.jpg") // deleted: the row outlived it
        val activity = openPage("order-missing", CMPhoto().apply {
            name = "DSC_0009.ARW"
            fileType = CMPhoto.FileType.RAW.value
            previewOrgPath = preview.path
        })
        val list = activity.binding.photoList
        waitFor { list.childCount == 1 }
        val item = (list.getChildViewHolder(list.getChildAt(0)) as CMPhotoBrowserPagingAdapter.PhotoViewHolder).getBinding()
        assertEquals(View.VISIBLE, item.rawPreviewFailedPlaceholder.visibility)
        assertEquals(View.GONE, item.photoView.visibility)
        assertEquals("该设备不支持预览", item.rawPreviewFailedTips.text.toString())
    }
}
