package us.renbenix.pat360.obverio.manager

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.sqlite.db.SimpleSQLiteQuery
import com.facebook.react.ReactApplication
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import me.nereo.multi_image_selector.bean.SelectorImage
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.aiclient.ShadowAIClient
import standin.aisdk.ShadowNormDetectYPManager
import standin.analytics.ShadowPgCollect
import storagestub.LocalStorageServer
import testutil.logInThroughTheApp
import testutil.startTheApp
import testutil.stopTheApp
import testutil.waitFor
import us.renbenix.obverio.page.module.anative.CMRNNavigationModule
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.photothumb.page.CMPhotoThumbActivity
import us.renbenix.pat360.obverio.home.CMMainReactActivity
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionEnterAlbumById
import us.renbenix.pat360.obverio.redux.collectBlocking

/**
 * New photos of an album, tried from the app's own login, its privacy switch (which starts the SDKs and
 * fetches the photo-detection parameters) and the main page's album entry: AutomaticUploadTest, RetoucherUploadTest
 * (one a class: in one JVM, only a class's first test gets a React context for NavigationModule.navigateToAlbum).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAIClient::class, ShadowNormDetectYPManager::class, ShadowPgCollect::class],
    instrumentedPackages = ["us.renbenix.aiclient", "analytics"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class NewPhotoUpload {
    @get:Rule val tmp = TemporaryFolder()
    protected val app get() = RuntimeEnvironment.getApplication()
    protected lateinit var storage: LocalStorageServer
    protected lateinit var server: CMApiServer
    private lateinit var main: ActivityController<CMMainReactActivity>
    protected val stored get() = File(tmp.root, "store/album").walk().filter { it.isFile }.toList()

    @Before fun setUp() {
        storage = LocalStorageServer(tmp.newFolder("store")).start()
        server = CMApiServer(storageEndpoint = storage.endpoint).start()
        server.photoDetectParams.add("""{"blur":0.5}""")
        CMApi.changeHost(server.baseUrl)
        startTheApp() // its start fetches the photo-detection parameters
    }

    @After fun tearDown() {
        stopTheApp()
        server.stop()
        storage.stop()
    }

    /** Logs [mobile] in on the app's login page and creates an album on the server as the main page does. */
    protected fun loginWithNewAlbum(mobile: String): String {
        logInThroughTheApp(server, mobile)
        main = Robolectric.buildActivity(CMMainReactActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        return runBlocking { CMApi.api.createOrder(CMStore.userState.login.token, 0, "Wedding").datas!!.orderId }
    }

    /** Enters the album from the main page (its entry may race the SDK start's, see CMPhotoThumbActivityTest). */
    protected fun enterAlbum(orderId: String): CMPhotoThumbActivity {
        val startsEntry = CMActionEnterAlbumById()
        val react = (app as ReactApplication).reactNativeHost.reactInstanceManager.currentReactContext!!
        react.getNativeModule(CMRNNavigationModule::class.java)!!.navigateToAlbum(orderId)
        startsEntry.collectBlocking()
        main.pause()
        return Robolectric.buildActivity(CMPhotoThumbActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** Opens the album's settings panel, lays it out as the screen's next frame does, and taps [choice] in its [component]. */
    protected fun chooseInAlbumSettings(album: CMPhotoThumbActivity, component: Int, choice: String) {
        album.findViewById<View>(us.renbenix.pat360.obverio.photothumb.R.id.btn_album_setting).performClick()
        album.supportFragmentManager.executePendingTransactions()
        layOut(album)
        val text = findTextOrNull(album.findViewById(component), choice)!!
        waitFor { (text.parent.parent as ViewGroup).getChildAt(0).width > 0 } // the switch's slider
        text.performClick()
    }

    /** Lays [activity]'s window out as the screen's next frame does. */
    protected fun layOut(activity: Activity) {
        val decor = activity.window.decorView
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(decor.height, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, decor.width, decor.height)
    }

    /** Draws [activity]'s window to target/[name]. */
    protected fun draw(activity: Activity, name: String) {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/$name").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Two JPEGs of the phone, imported into the working album as the manual import does. */
    protected fun importTwo(orderId: String): List<CMPhoto> {
        listOf("IMG_0001.JPG", "IMG_0002.JPG").forEachIndexed { i, name ->
            val file = File(tmp.root, name)
            file.outputStream().use {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 160 - 40 * i, 120)) }
                    .compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
            CMPhotoSyncManager.instance.importManualFromLocal(1_700_000_000, SelectorImage(file.path, name, file.length(), 1_700_000_000))
                .blockingSubscribe()
        }
        return photos(orderId)
    }

    protected fun photos(orderId: String) = runBlocking(Dispatchers.IO) {
        CMDataBase.getInstance().photoDao().getPhotoList(SimpleSQLiteQuery("select * from photos where orderId = ? order by name", arrayOf(orderId)))
    }

    protected fun findTextOrNull(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findTextOrNull(view.getChildAt(it), text) }
        else -> null
    }
}
