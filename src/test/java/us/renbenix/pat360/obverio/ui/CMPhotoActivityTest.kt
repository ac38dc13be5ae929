package us.renbenix.pat360.obverio.ui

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
import testutil.waitFor

/**
 * G2 (full-screen photo page): CMLaunchManager.photo opens the page on the current order, which loads the
 * order's photos into its pager and puts one on screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class CMPhotoActivityTest {

    @Test
    fun thePageLoadsTheOrdersPhotos() {
        val app = RuntimeEnvironment.getApplication()
        DRouter.init(app)
        CMStore.setCurrentOrderId("order-photo")
        runBlocking {
            listOf("DSC_0001.JPG", "DSC_0002.JPG").forEach { name ->
                CMDataBase.getInstance().photoDao().insertSuspend(CMPhoto().apply {
                    orderId = "order-photo"
                    this.name = name
                    objectHandler = name.hashCode().toLong()
                })
            }
        }

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CMLaunchManager.photo(host, "order-photo", 1, null, null, 0, 0)
        val activity = Robolectric.buildActivity(CMPhotoActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { activity.binding.photoList.adapter?.itemCount == 2 && activity.viewModel.currentPhoto.value != null }
        assertFalse(activity.isFinishing)
        assertEquals(2, activity.viewModel.getCountAllPhoto().bo)
        assertEquals(2, activity.binding.photoList.adapter?.itemCount)
        assertEquals("order-photo", activity.viewModel.currentPhoto.value?.orderId)
    }
}
