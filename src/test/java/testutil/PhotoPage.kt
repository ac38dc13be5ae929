package testutil

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.Settings
import androidx.recyclerview.widget.RecyclerView
import com.didi.drouter.api.DRouter
import com.facebook.react.ReactApplication
import com.renbenix.pat360.obverio.cmaidls.CMAIDLService
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import us.renbenix.lib.ptp.CameraUsbShadow
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.lib.ptp.api.imp.FtpManager
import us.renbenix.lib.ptp.api.imp.ftpUpload
import us.renbenix.lib.ptp.api.imp.holdTheFtpPort
import us.renbenix.obverio.page.module.anative.CMRNNavigationModule
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.home.CMMainReactActivity
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.photothumb.page.CMPhotoThumbActivity
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionEnterAlbumById
import us.renbenix.pat360.obverio.redux.collectBlocking
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch
import us.renbenix.pat360.obverio.ui.CMPhotoActivity

/** The photos of the album [orderId] as the app stores them. */
fun storedPhotos(orderId: String) = runBlocking { CMDataBase.getInstance().photoDao().list(orderId) }

/** Lets the main looper's clock run [ms] milliseconds, so animations, scrolls and click guards pass. */
fun runFor(ms: Long) = repeat((ms / 20).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }

/**
 * The photo page (/v7/photo) as a new user reaches it: [mobile] logs in on the app's login page, the main page enters
 * a new album (NavigationModule.navigateToAlbum), the tethered camera (CameraUsbShadow) shoots IMG_3001.JPG (red 200)
 * and IMG_3002.JPG (red 50) into it, or [overFtp] a camera puts them there over FTP with the first cut off in its
 * transfer (one flat gray band), the app previews both, and the first is tapped in the album's grid. The pages opened
 * go to [pages] for the test to close.
 */
fun openTheFirstOfTwoPhotos(server: CMApiServer, mobile: String, pages: MutableList<ActivityController<*>>, overFtp: Boolean = false): CMPhotoActivity {
    val app = RuntimeEnvironment.getApplication()
    DRouter.init(app)
    val camera = if (overFtp) null else CameraUsbShadow.plugIn(app, File(app.cacheDir, "card").apply { mkdirs() })
    // A device has an Android id (the SDK start reads it) and binds the app's render service, which makes the previews.
    Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CMAIDLService::class.java),
        Robolectric.buildService(CMAIDLService::class.java).create().get().onBind(Intent()))
    logInThroughTheApp(server, mobile)
    val main = Robolectric.buildActivity(CMMainReactActivity::class.java, shadowOf(app).nextStartedActivity).also { pages.add(it) }.setup()
    val orderId = runBlocking { CMApi.api.createOrder(CMStore.userState.login.token, 0, "Wedding").datas!!.orderId }
    val host = (app as ReactApplication).reactNativeHost.reactInstanceManager
    waitFor { host.currentReactContext != null }
    val startsEntry = CMActionEnterAlbumById() // the SDK start's album entry, which may finish after the main page's
    host.currentReactContext!!.getNativeModule(CMRNNavigationModule::class.java)!!.navigateToAlbum(orderId)
    startsEntry.collectBlocking()
    main.pause()
    if (overFtp) holdTheFtpPort()
    if (overFtp) CMStore.currentScope().persistence.ftpSwitchState.update(CMSwitch.ENABLE) // the album's FTP switch
    val album = Robolectric.buildActivity(CMPhotoThumbActivity::class.java, shadowOf(app).nextStartedActivity).also { pages.add(it) }.setup().get()
    listOf("IMG_3001.JPG", "IMG_3002.JPG").forEachIndexed { i, name ->
        val pixels = IntArray(1500 * 1000) { if (i == 0 && overFtp && it / 1500 >= 608) 0xFF808080.toInt() else Color.rgb(200 - 150 * i, it % 1500 % 256, it / 1500 % 256) }
        val shot = File(app.cacheDir, name).apply { outputStream().use { Bitmap.createBitmap(pixels, 1500, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it) } }
        if (camera != null) {
            waitFor { RemoteDeviceManager.isConnected() }
            camera.shoot(shot)
        } else {
            waitFor { FtpManager.device.getState() == RemoteState.CONNECT_WORKING }
            ftpUpload(FtpManager.device.serverPort, FtpManager.device.userName, FtpManager.device.password, name, shot.readBytes())
        }
        waitFor { storedPhotos(orderId).size == i + 1 }
    }
    waitFor { storedPhotos(orderId).count { it.filterStatePreview == CMPhoto.FilterState.OK } == 2 }
    val grid = album.requireViewById<RecyclerView>(us.renbenix.pat360.obverio.photothumb.R.id.rv_photo_gird)
    waitFor { grid.adapter?.itemCount == 2 }
    runFor(1000) // the grid lays its photos out
    grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    val page = Robolectric.buildActivity(CMPhotoActivity::class.java, shadowOf(app).nextStartedActivity).also { pages.add(it) }.setup().get()
    waitFor { page.viewModel.currentPhoto.value != null && page.binding.photoList.adapter?.itemCount == 2 }
    return page
}
