package us.renbenix.pat360.obverio.photothumb.page

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.logging.appModule
import com.valravia.utilscreenshot.screenshotModule
import com.didi.drouter.api.DRouter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import standin.analytics.ShadowPgCollect
import testutil.waitFor
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity
import us.renbenix.pat360.obverio.photothumb.OrderTagAdapter
import us.renbenix.pat360.obverio.photothumb.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionEnterAlbum
import us.renbenix.pat360.obverio.redux.collectBlocking
import us.renbenix.pat360.obverio.redux.state.setting.CMOrderTagBo

/**
 * G1 (album grid): entering an album and opening /v7/photo/thumb, as the React Native album list does, shows the
 * album's photos in the page's grid and its tags with their photo counts in the tag bar; an empty album shows the
 * empty-album tip instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FwApp::class, shadows = [ShadowPgCollect::class], instrumentedPackages = ["analytics"])
class CMPhotoThumbActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    /** Seeds [names] in [orderId], enters the album as the React Native album list does, and opens its page. */
    private fun openAlbum(orderId: String, vararg names: String): ActivityController<CMPhotoThumbActivity> {
        val app = RuntimeEnvironment.getApplication()
        DRouter.init(app)
        startKoin { androidContext(app); modules(appModule, screenshotModule) } // as the app's start does
        CMPref.initUserPref("user-album") // a logged-in user's settings
        runBlocking {
            names.forEach { name ->
                CMDataBase.getInstance().photoDao().insertSuspend(CMPhoto().apply {
                    this.orderId = orderId
                    this.name = name
                    objectHandler = name.hashCode().toLong()
                })
            }
        }

        // The album as a visit before left it: its photos shown, its tags as last fetched ("全部" holds every photo).
        CMStore.setCurrentOrderId(orderId)
        val scope = CMStore.currentScope()
        scope.persistence.orderTagSettings.update(CMOrderTagBo(listOf(OrderTagEntity("-1", "全部"))))
        waitFor { scope.pagedPhotos.bo != null }
        collectBlocking(CMActionEnterAlbum(orderId)) // entering it again clears the shown list
        CMRouter.photoThumbRoute().start()
        return Robolectric.buildActivity(CMPhotoThumbActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    @Test
    fun theAlbumsRouteListsItsPhotosInTheGrid() {
        val page = openAlbum("order-album", "DSC_0001.JPG", "DSC_0002.JPG", "DSC_0003.JPG")
        val activity = page.get()
        val grid = activity.requireViewById<RecyclerView>(R.id.rv_photo_gird)
        val tags = activity.requireViewById<RecyclerView>(R.id.rv_tags)
        val emptyTip = activity.requireViewById<View>(R.id.emptyAlbumTipView)
        waitFor { grid.adapter?.itemCount == 3 && tags.adapter?.itemCount == 1 && emptyTip.visibility == View.INVISIBLE }
        assertEquals(3, grid.adapter?.itemCount)
        assertEquals(3, (tags.adapter as OrderTagAdapter).getItemData(0).photoCount) // "全部" counts the album's photos
        page.pause().stop().destroy() // its fragments' collectors would outlive the test in the shared sandbox
    }

    @Test
    fun anEmptyAlbumShowsTheEmptyTipAndNoPhotos() {
        val page = openAlbum("order-empty")
        val activity = page.get()
        val grid = activity.requireViewById<RecyclerView>(R.id.rv_photo_gird)
        val tags = activity.requireViewById<RecyclerView>(R.id.rv_tags)
        waitFor { grid.adapter != null && tags.adapter?.itemCount == 1 }
        assertEquals(0, (tags.adapter as OrderTagAdapter).getItemData(0).photoCount)
        assertEquals(0, grid.adapter?.itemCount)
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.emptyAlbumTipView).visibility)
        page.pause().stop().destroy()
    }
}
