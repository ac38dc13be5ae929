package us.renbenix.pat360.obverio.manager.concurrence

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import app.logging.appModule
import app.task.Task
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import storagestub.LocalStorageServer
import upload3.uploadModule
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhoto.UploadState
import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.basemodule.databinding.FwToastBinding
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionCreateOrder
import us.renbenix.pat360.obverio.redux.action.photo.photoupload.CMActionPhotoDynamicOperation
import us.renbenix.pat360.obverio.redux.action.user.CMActionCodeLogin
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

/**
 * The back upload as the upload manager runs it (a task manager over BackPhotoFactory, one pass each loop): a photo
 * queued by a tap is compressed, sent to the storage and reported to the API server; a transfer that breaks leaves
 * it FAILED, and a later pass sends it again; failed photos wait behind waiting ones while uploads run. And the rules
 * of the tap's interceptor chain: what it refuses to queue, and when it takes an uploaded photo back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackPhotoUploadTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var storage: LocalStorageServer
    private lateinit var server: CMApiServer
    private val dao get() = CMDataBase.getInstance().photoDao()

    @Before fun setUp() {
        storage = LocalStorageServer(tmp.newFolder("store")).start()
        server = CMApiServer(storageEndpoint = storage.endpoint).start()
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMApi.changeHost(server.baseUrl)
        stopKoin()
        startKoin { androidContext(FwApp.sApp); modules(appModule, uploadModule) }
    }

    @After fun tearDown() {
        stopKoin()
        server.stop()
        storage.stop()
    }

    private fun localOrder(orderId: String, orderStat: Int = 1) = runBlocking {
        CMDataBase.getInstance().orderDao().insertOrderSuspend(listOf(CMOrder(orderId, null, null, orderStat = orderStat,
            theme = "Portraits", mobile = null, username = null, createtime = null, type = 1, fixFace = 0, controlStatus = 0,
            expireFormat = null, faceModel = null, faceYehua = null, faceExpireFormat = null, creator = null)))
    }

    // The store refuses a login within 300 ms of the last clearable action, which may be another test's.
    private fun loggedInOrder(): String = runBlocking(Dispatchers.IO) {
        Thread.sleep(350)
        val mobile = "13966668888"
        CMApi.api.sendCode(mobile, 1, "sms")
        CMStore.dispatch(CMActionCodeLogin(mobile, server.codeFor(mobile)!!), sync = true).first()
        val orderId = CMStore.dispatch(CMActionCreateOrder(1, "Portraits"), sync = true).first().getOrNull()!!.newOrder
        localOrder(orderId)
        CMStore.setCurrentOrderId(orderId)
        orderId
    }

    private fun photo(orderId: String, name: String, state: CMPhoto.() -> Unit = {}): CMPhoto = runBlocking(Dispatchers.IO) {
        val photo = CMPhoto().apply {
            this.orderId = orderId
            this.name = name
            source = CMPhotoSource.LOCAL.dtoName
            objectHandler = name.hashCode().toLong()
        }.apply(state)
        CMContext.autoBuildPath(photo)
        File(photo.dstPath).apply { parentFile!!.mkdirs() }.outputStream().use {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        photo.photoId = dao.insertSuspend(photo)
        photo
    }

    private fun stored(id: Long) = runBlocking(Dispatchers.IO) { dao.getPhoto(id)!! }

    // A tap on the photo's upload button: the upload chain for the mode's source, on the stored photo.
    private fun tap(pps: CMPostProcessingSource, photo: CMPhoto) = runBlocking(Dispatchers.IO) {
        CMStore.dispatch(CMActionPhotoDynamicOperation(pps, stored(photo.photoId)), sync = true).first()
    }

    // One upload pass after another, as the upload manager loops, until the photo's back state is [state].
    private fun passesUntil(uploader: Task, id: Long, state: UploadState): CMPhoto {
        val deadline = System.currentTimeMillis() + 90_000
        while (System.currentTimeMillis() < deadline) {
            runBlocking(Dispatchers.IO) { uploader.execute() }
            stored(id).takeIf { it.uploadStateJpgBack == state }?.let { return it }
            Thread.sleep(200)
        }
        throw AssertionError("back upload state is ${stored(id).uploadStateJpgBack}, not $state")
    }

    private fun BackPhotoFactory.fetched(orderId: String, noTaskRunning: Boolean) = runBlocking(Dispatchers.IO) { fetchTask(noTaskRunning) }
        .map { (it as CMBaseUploadTask).photo }.filter { it.orderId == orderId }.map { it.photoId }.toSet()

    @Test fun aTransferBrokenMidwayLeavesThePhotoFailedAndALaterPassSendsItAgain() {
        val orderId = loggedInOrder()
        val queued = photo(orderId, "DSC_0200.JPG")
        tap(CMPostProcessingSource.MANUAL, queued)
        assertEquals(UploadState.WAITING, stored(queued.photoId).uploadStateJpgBack)
        val uploader = Task.TaskFactory.create(BackPhotoFactory(ConcurrentLinkedQueue()))

        // A storage whose disk can't be written takes the photo's bytes, then drops the connection unanswered.
        val broken = LocalStorageServer(tmp.newFile("unwritable")).start()
        server.storageEndpoint = broken.endpoint
        passesUntil(uploader, queued.photoId, UploadState.FAILED)
        broken.stop()
        assertTrue(server.backUploads[orderId].isNullOrEmpty())

        server.storageEndpoint = storage.endpoint
        val sent = passesUntil(uploader, queued.photoId, UploadState.OK)
        val bucket = File(tmp.root, "store/album")
        assertEquals(server.backUploads[orderId]!!.map { it.etag }, bucket.walk().filter { it.isFile }.map { it.relativeTo(bucket).path }.toList())
        CMContext.autoBuildPath(sent)
        assertFalse(File(sent.jpgBackPath).exists())
        // An uploaded photo is not sent again.
        assertTrue(BackPhotoFactory(ConcurrentLinkedQueue()).fetched(orderId, noTaskRunning = true).isEmpty())
    }

    @Test fun failedPhotosWaitBehindWaitingOnesWhileUploadsRun() {
        localOrder("o-retry")
        localOrder("o-finished", orderStat = 5)
        val waiting = photo("o-retry", "DSC_0301.JPG") { uploadStateJpgBack = UploadState.WAITING }.photoId
        val failed = photo("o-retry", "DSC_0302.JPG") { uploadStateJpgBack = UploadState.FAILED }.photoId
        photo("o-finished", "DSC_0304.JPG") { uploadStateJpgBack = UploadState.WAITING }
        val factory = BackPhotoFactory(ConcurrentLinkedQueue())

        assertEquals(setOf(waiting, failed), factory.fetched("o-retry", noTaskRunning = true))
        assertEquals(setOf(waiting), factory.fetched("o-retry", noTaskRunning = false))
        assertTrue(factory.fetched("o-finished", noTaskRunning = true).isEmpty())
        runBlocking(Dispatchers.IO) { dao.updateJpbBackUploadState(waiting, UploadState.OK) }
        assertEquals(setOf(failed), factory.fetched("o-retry", noTaskRunning = false))
    }

    // The live chain's revoke (a tap on an uploaded photo in AUTO) takes the photo off the server's album first; only
    // once the server has done so is the photo's live upload cleared and marked cancelled.
    @Test fun anUploadedPhotoIsTakenBackOnlyOnceTheServerRevokesIt() {
        val orderId = loggedInOrder()
        server.photos[orderId] = mutableListOf(CMApiServer.Photo(77, "etag-77", "", "0", "0", ""))
        val unsent = photo(orderId, "DSC_0400.JPG") { uploadStateJpgLive = UploadState.OK }
        val uploaded = photo(orderId, "DSC_0401.JPG") { uploadStateJpgLive = UploadState.OK; remotePhotoId = 77 }

        tap(CMPostProcessingSource.AUTO, unsent)
        assertEquals(UploadState.OK, stored(unsent.photoId).uploadStateJpgLive)
        CMStore.setCurrentOrderId("order-not-on-server")
        tap(CMPostProcessingSource.AUTO, uploaded)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("no such order", FwToastBinding.bind(ShadowToast.getLatestToast().view!!).msg.text.toString())
        assertEquals(UploadState.OK, stored(uploaded.photoId).uploadStateJpgLive)

        CMStore.setCurrentOrderId(orderId)
        tap(CMPostProcessingSource.AUTO, uploaded)
        assertTrue(server.photos[orderId]!!.isEmpty())
        assertEquals(UploadState.NOPE, stored(uploaded.photoId).uploadStateJpgLive)
        assertTrue(stored(uploaded.photoId).isCanceledLive())
    }

    // Taps the chain stops before anything is queued: a cloud photo whose preview has not loaded, a RAW photo for the
    // live album (RAW uploads in the retouch mode only), and a photo not yet uploaded once its order has ended.
    @Test fun theChainQueuesNothingForAPhotoItMustNotSendYet() {
        localOrder("o-open")
        CMStore.setCurrentOrderId("o-open")
        val remote = photo("o-open", "DSC_0500.JPG") { source = CMPhotoSource.REMOTE_RETOUCHER_BACK.dtoName; filterStatePreview = CMPhoto.FilterState.NOPE }
        val raw = photo("o-open", "DSC_0501.NEF") { fileType = CMPhoto.FileType.RAW.value }
        tap(CMPostProcessingSource.AUTO, remote)
        tap(CMPostProcessingSource.AUTO, raw)
        assertEquals(listOf(UploadState.NOPE, UploadState.NOPE), listOf(remote, raw).map { stored(it.photoId).uploadStateJpgLive })

        localOrder("o-ended", orderStat = 2)
        CMStore.setCurrentOrderId("o-ended")
        CMStore.currentScope().orderStore.loadOrder("o-ended")  // as entering the album does
        val deadline = System.currentTimeMillis() + 60_000
        while (CMStore.currentScope().orderStore.getOrder()?.isStatusConfirmed != true && System.currentTimeMillis() < deadline) Thread.sleep(50)
        val late = photo("o-ended", "DSC_0502.JPG")
        tap(CMPostProcessingSource.MANUAL, late)
        assertEquals(UploadState.NOPE, stored(late.photoId).uploadStateJpgBack)
    }
}
