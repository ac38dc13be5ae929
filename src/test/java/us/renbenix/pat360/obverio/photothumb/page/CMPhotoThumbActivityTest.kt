package us.renbenix.pat360.obverio.photothumb.page

import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.provider.Settings
import com.renbenix.pat360.obverio.cmaidls.CMAIDLService
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.didi.drouter.api.DRouter
import com.facebook.react.ReactApplication
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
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
import standin.aiclient.ShadowAIClient
import testutil.logInThroughTheApp
import testutil.waitFor
import us.renbenix.obverio.page.module.anative.CMRNNavigationModule
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.obverio.home.CMMainReactActivity
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.photothumb.OrderTagAdapter
import us.renbenix.pat360.obverio.photothumb.R
import us.renbenix.pat360.obverio.redux.CMStore
import kotlinx.coroutines.runBlocking

/**
 * G1 (album grid), from the program's start: a user logs in on the app's login page, the main page enters an album
 * (NavigationModule.navigateToAlbum) and /v7/photo/thumb shows the album's photos in its grid and its tags with their
 * photo counts in the tag bar; an empty album shows the empty-album tip instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class], instrumentedPackages = ["us.renbenix.aiclient"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CMPhotoThumbActivityTest {
    private val server = CMApiServer().start()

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
        react.getNativeModule(CMRNNavigationModule::class.java)!!.navigateToAlbum(orderId)
        main.pause()
        return Robolectric.buildActivity(CMPhotoThumbActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    @Test
    fun anEmptyAlbumShowsTheEmptyTipAndNoPhotos() {
        val page = openAlbum("13911112222")
        val activity = page.get()
        val grid = activity.requireViewById<RecyclerView>(R.id.rv_photo_gird)
        val tags = activity.requireViewById<RecyclerView>(R.id.rv_tags)
        waitFor { grid.adapter != null && tags.adapter?.itemCount == 1 }
        assertEquals(0, (tags.adapter as OrderTagAdapter).getItemData(0).photoCount)
        assertEquals(0, grid.adapter?.itemCount)
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.emptyAlbumTipView).visibility)
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/album-page.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        page.pause().stop().destroy()
    }
}
