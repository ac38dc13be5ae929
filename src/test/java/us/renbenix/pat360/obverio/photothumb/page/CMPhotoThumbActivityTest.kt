package us.renbenix.pat360.obverio.photothumb.page

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.provider.Settings
import com.renbenix.pat360.obverio.cmaidls.CMAIDLService
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.didi.drouter.api.DRouter
import com.facebook.react.ReactApplication
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowStatFs
import standin.aiclient.ShadowAIClient
import standin.aisdk.ShadowAIToolMat
import testutil.logInThroughTheApp
import testutil.waitFor
import us.renbenix.lib.ptp.CameraUsbShadow
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.obverio.page.module.anative.CMRNNavigationModule
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.obverio.home.CMMainReactActivity
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.photothumb.OrderTagAdapter
import us.renbenix.pat360.obverio.photothumb.R
import us.renbenix.pat360.obverio.photothumb.widget.LowDiskDialogFragment
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionEnterAlbumById
import us.renbenix.pat360.obverio.redux.collectBlocking
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode
import kotlinx.coroutines.runBlocking

/**
 * The album grid, from the program's start: a user logs in on the app's login page, the main page enters a new album
 * (NavigationModule.navigateToAlbum) and /v7/photo/thumb shows the empty-album tip; the shots of the tethered camera
 * are imported into it, and the page shows them in its grid and counts them in its tag bar; a long press on a
 * photo enters select mode with that photo chosen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class, ShadowAIToolMat::class, CameraUsbShadow::class], instrumentedPackages = ["us.renbenix.aiclient"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CMPhotoThumbActivityTest {
    private val server = CMApiServer().start()

    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun tearDown() {
        runCatching { server.stop() }
        stopKoin()
        Thread.setDefaultUncaughtExceptionHandler(null) // the app's crash handler must not outlive the test
    }

    /** Logs in, creates an album on the server as the main page does, and enters it from the main page. */
    private fun openAlbum(mobile: String): ActivityController<CMPhotoThumbActivity> {
        val app = RuntimeEnvironment.getApplication()
        DRouter.init(app)
        // A device has an Android id (the SDK start reads it) and binds the app's render service.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        val render = Robolectric.buildService(CMAIDLService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CMAIDLService::class.java), render.onBind(Intent()))
        logInThroughTheApp(server, mobile)
        val main = Robolectric.buildActivity(CMMainReactActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val orderId = runBlocking { CMApi.api.createOrder(CMStore.userState.login.token, 0, "Wedding").datas!!.orderId }
        val react = (app as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext!!
        // The SDK start's album entry (MainBusinessInitService) as it is made on a new install, none kept yet; it may
        // finish after the main page's entry, and the album entered must stay the working one.
        val startsEntry = CMActionEnterAlbumById()
        react.getNativeModule(CMRNNavigationModule::class.java)!!.navigateToAlbum(orderId)
        startsEntry.collectBlocking()
        assertEquals(orderId, CMStore.currentScope().orderId)
        main.pause()
        return Robolectric.buildActivity(CMPhotoThumbActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    private fun jpeg(name: String, color: Int) = File(tmp.root, name).also {
        val shot = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        it.outputStream().use { out -> shot.compress(Bitmap.CompressFormat.JPEG, 90, out) }
    }

    @Test
    fun theNewAlbumIsEmptyThenShowsTheShotsImportedFromTheTetheredCamera() {
        val camera = CameraUsbShadow.plugIn(RuntimeEnvironment.getApplication(), tmp.newFolder("card"))
        val storage = Environment.getExternalStorageDirectory()
        ShadowStatFs.registerStats(storage, 16_000_000, 8_000_000, 8_000_000) // 4096-byte blocks: 32 GB free
        val page = openAlbum("13911113333")
        val activity = page.get()
        val grid = activity.requireViewById<RecyclerView>(R.id.rv_photo_gird)
        val tags = activity.requireViewById<RecyclerView>(R.id.rv_tags)
        val emptyTip = activity.requireViewById<View>(R.id.emptyAlbumTipView)
        // The new album shows the empty-album tip and no photos.
        waitFor { grid.adapter != null && tags.adapter?.itemCount == 1 && emptyTip.visibility == View.VISIBLE }
        assertEquals(0, grid.adapter?.itemCount)
        assertEquals(View.VISIBLE, emptyTip.visibility)

        waitFor { RemoteDeviceManager.isConnected() }
        camera.shoot(jpeg("DSC_0001.JPG", Color.RED))
        camera.shoot(jpeg("DSC_0002.JPG", Color.GREEN))
        waitFor { grid.adapter?.itemCount == 2 && tags.adapter?.itemCount == 1 && (tags.adapter as OrderTagAdapter).getItemData(0).photoCount == 2 }
        assertEquals(2, grid.adapter?.itemCount)
        assertEquals(2, (tags.adapter as OrderTagAdapter).getItemData(0).photoCount) // "全部" counts the album's photos
        assertEquals(View.INVISIBLE, emptyTip.visibility)
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/album-page.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        // A long press on a photo enters select mode with that photo chosen.
        val scope = CMStore.currentScope()
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        waitFor { scope.albumMode.bo != CMAlbumMode.IDLE && scope.selectedCountState.bo == 1 }
        assertEquals(CMAlbumMode.ALL_PHOTO, scope.albumMode.bo)
        assertEquals(1, scope.selectedCountState.bo)

        // The phone fills up to a few MB: the page warns of the low disk.
        val album = activity.supportFragmentManager.fragments.single().childFragmentManager // the status panel's
        assertNull(album.findFragmentByTag(LowDiskDialogFragment::class.simpleName))
        ShadowStatFs.registerStats(storage, 16_000_000, 1_000, 1_000)
        waitFor { album.findFragmentByTag(LowDiskDialogFragment::class.simpleName) != null }
        assertNotNull(album.findFragmentByTag(LowDiskDialogFragment::class.simpleName))
        page.pause().stop().destroy() // its fragments' collectors would outlive the test in the shared sandbox
    }
}
