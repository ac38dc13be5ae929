package us.renbenix.pat360.obverio.photoselector

import android.view.View
import com.didi.drouter.api.DRouter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.mix.effects.model.entity.CompositeEffect
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.MainApplication
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.redux.CMStore
import testutil.waitFor

/**
 * The photo page's batch apply: the selector route (type 1) lists the order's photos; the photo checked there,
 * after "开始处理" and its confirm dialog, gets the photo page's mix, the other keeps none.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class CMPhotoSelectorActivityTest {

    @Test
    fun theCheckedPhotoGetsTheMix() {
        val app = RuntimeEnvironment.getApplication()
        DRouter.init(app)
        CMStore.setCurrentOrderId("order-sel")
        val dao = CMDataBase.getInstance().photoDao()
        runBlocking {
            listOf("DSC_0001.JPG", "DSC_0002.JPG").forEach { name ->
                dao.insertSuspend(CMPhoto().apply {
                    orderId = "order-sel"
                    this.name = name
                    objectHandler = name.hashCode().toLong()
                })
            }
        }
        CMStore.currentScope().primaryEffect.update(CompositeEffect().apply { key = "mix-warm" })

        CMRouter.photoSelectorRoute(1).start()
        val activity = Robolectric.buildActivity(CMPhotoSelectorActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as CMPhotoSelectorFragment
        val photos = fragment.binding.photos
        waitFor { photos.adapter?.itemCount == 2 && photos.findViewHolderForAdapterPosition(0) != null }
        assertEquals(2, photos.adapter?.itemCount)

        val picked = (photos.adapter as CMPhotoSelectorPagingAdapter).snapshot()[0]!!
        photos.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        fragment.binding.btnBatAction.performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("photo_selector_dialog")?.view != null }
        activity.supportFragmentManager.findFragmentByTag("photo_selector_dialog")!!.requireView()
            .findViewById<View>(R.id.universal_right_button).performClick()

        waitFor { dao.list("order-sel").any { it.mixKey == "mix-warm" } }
        val byName = dao.list("order-sel").associateBy { it.name }
        assertEquals("mix-warm", byName.getValue(picked.name).mixKey)
        assertTrue(byName.values.single { it.name != picked.name }.mixKey.isNullOrEmpty())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aCellReboundToAPhotoBeingUploadedDropsTheLastPhotosUploadLabel() {
        val app = RuntimeEnvironment.getApplication()
        DRouter.init(app)
        CMStore.setCurrentOrderId("order-label")
        val dao = CMDataBase.getInstance().photoDao()
        runBlocking {
            mapOf("DSC_0001.JPG" to CMPhoto.UploadState.OK, "DSC_0002.JPG" to CMPhoto.UploadState.UPLOADING).forEach { (name, state) ->
                dao.insertSuspend(CMPhoto().apply {
                    orderId = "order-label"
                    this.name = name
                    objectHandler = name.hashCode().toLong()
                    uploadStateJpgLive = state
                })
            }
        }

        CMRouter.photoSelectorRoute(1).start()
        val activity = Robolectric.buildActivity(CMPhotoSelectorActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val photos = (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as CMPhotoSelectorFragment).binding.photos
        waitFor { photos.adapter?.itemCount == 2 && photos.findViewHolderForAdapterPosition(1) != null }
        val adapter = photos.adapter as CMPhotoSelectorPagingAdapter
        val uploaded = adapter.snapshot().indexOfFirst { it!!.uploadStateJpgLive == CMPhoto.UploadState.OK }
        val holder = photos.findViewHolderForAdapterPosition(uploaded) as CMPhotoSelectorPagingAdapter.PhotoViewHolder
        assertEquals("已上传", holder.binding.textUpload.text.toString())

        // The cell is recycled for the photo being uploaded.
        adapter.onBindViewHolder(holder, 1 - uploaded)
        assertEquals("", holder.binding.textUpload.text.toString())
    }

    @Test
    fun aLongPressAfterPhotosAreAddedGivesTheCellsCurrentPosition() {
        val app = RuntimeEnvironment.getApplication()
        DRouter.init(app)
        CMStore.setCurrentOrderId("order-long")
        val dao = CMDataBase.getInstance().photoDao()
        fun add(name: String, time: Long) = runBlocking {
            dao.insertSuspend(CMPhoto().apply {
                orderId = "order-long"
                this.name = name
                objectHandler = name.hashCode().toLong()
                tokenTime = time
            })
        }
        add("DSC_0002.JPG", 200)
        add("DSC_0003.JPG", 300)

        CMRouter.photoSelectorRoute(1).start()
        val activity = Robolectric.buildActivity(CMPhotoSelectorActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val photos = (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as CMPhotoSelectorFragment).binding.photos
        waitFor { photos.adapter?.itemCount == 2 && photos.findViewHolderForAdapterPosition(1) != null }
        val adapter = photos.adapter as CMPhotoSelectorPagingAdapter
        var pressed = -1
        adapter.itemLongClickListener = { pressed = it; true }

        // One new photo sorts before the others whichever way the list is ordered.
        add("DSC_0001.JPG", 100)
        add("DSC_0004.JPG", 400)
        adapter.refresh()
        waitFor { adapter.itemCount == 4 && (0 until 4).all { photos.findViewHolderForAdapterPosition(it) != null } }
        for (i in 0 until 4) {
            val holder = photos.findViewHolderForAdapterPosition(i) as CMPhotoSelectorPagingAdapter.PhotoViewHolder
            holder.itemView.performLongClick()
            assertEquals(holder.binding.name.text.toString(), adapter.snapshot()[pressed]!!.name.substringBeforeLast("."))
        }
    }
}
