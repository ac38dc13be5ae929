package us.renbenix.pat360.obverio.ui

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.content.pm.PackageManager
import android.provider.Settings
import android.widget.EditText
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.camera2.RemoteDeviceService
import app.startup.StartupRequest
import com.didi.drouter.api.DRouter
import com.renbenix.pat360.obverio.cmaidls.CMAIDLService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import rx.android.schedulers.AndroidSchedulers
import standin.aiclient.ShadowAIClient
import standin.analytics.ShadowPgCollect
import testutil.logInThroughTheApp
import testutil.waitFor
import us.renbenix.following_shot.filter.PgUserManager
import us.renbenix.following_shot.service.FSPhotoSyncManager
import us.renbenix.following_shot.ui.FSMainActivity
import us.renbenix.following_shot.ui.PGUserLoginActivity
import us.renbenix.lib.ptp.CameraUsbShadow
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.apiserver.CMApiServer
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.redux.CMStore
import java.io.File
import us.renbenix.following_shot.R as FSR

/**
 * The Gen-B screens a user reaches (login, register, the main page with two orders, the camera page with two
 * photos, the me page and its more page, an order's retouchers: two found and both added; the follow-shoot app's two
 * orders; an order's settings with two of four choices) drawn to target/screens/<name>.png, to look at whether their
 * views stand apart.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GenBScreensDrawTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private val server = CMApiServer().start()
    private val mobile = "13933336666"

    @After fun tearDown() {
        runCatching { server.stop() }
        Thread.setDefaultUncaughtExceptionHandler(null)
    }

    private fun draw(activity: Activity, name: String) {
        ShadowLooper.idleMainLooper()
        val decor = activity.window.decorView
        // A list filled after the last frame is laid out before it is drawn.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(decor.height, View.MeasureSpec.EXACTLY))
        decor.layout(0, 0, decor.width, decor.height)
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File("target/screens/$name.txt").writeText(tree(decor, ""))
    }

    private fun tree(view: View, indent: String): String =
        "$indent${view.javaClass.simpleName} ${runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("")} " +
            "${view.left},${view.top} ${view.width}x${view.height} ${if (view.visibility == View.VISIBLE) "" else "hidden"}\n" +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).joinToString("") { tree(group.getChildAt(it), "$indent  ") } } ?: "")

    private fun filled(view: View) = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        .also { view.draw(Canvas(it)) }.getPixel(view.width / 2, view.height / 2) != Color.TRANSPARENT

    @Config(application = GenBScreensTest.App::class)
    @Test fun loginAndRegister() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMApi.changeHost(server.baseUrl)
        draw(Robolectric.buildActivity(CMLoginActivity::class.java).setup().get(), "login")
        draw(Robolectric.buildActivity(CMRegisterActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            CMRegisterActivity::class.java).putExtra("key_mobile", mobile)).setup().get(), "register")
    }

    @Config(application = GenBScreensTest.App::class, shadows = [ShadowAIClient::class], instrumentedPackages = ["us.renbenix.aiclient"])
    @Test fun mainPageWithTwoOrders() {
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        CMApi.changeHost(server.baseUrl)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CMAIDLService::class.java),
            Robolectric.buildService(CMAIDLService::class.java).create().get().onBind(Intent()))
        // The login screen logs the user in (and sizes the main page's banner).
        val login = Robolectric.buildActivity(CMLoginActivity::class.java).setup().get()
        login.viewModel.mobile.value = mobile
        login.presenter.clickSendCode()
        waitFor { synchronized(server) { server.codeFor(mobile) } != null }
        login.presenter.clickCodeLogin()
        login.viewModel.code.value = synchronized(server) { server.codeFor(mobile) }
        login.presenter.clickLogin()
        waitFor { login.isFinishing }
        val token = CMUserManager.instance.getUser().token
        runBlocking { CMApi.api.createOrder(token, 1, "Wedding"); CMApi.api.createOrder(token, 1, "Portrait") }
        val main = Robolectric.buildActivity(CMMainActivity::class.java).setup().get()
        main.presenter.updateAll()
        val list = main.findViewById<RecyclerView>(R.id.main_recycler)
        waitFor { (list.adapter?.itemCount ?: 0) > 2 }
        draw(main, "main")
        main.presenter.clickSetString()
        draw(main, "me")
        main.findViewById<View>(R.id.mine_more).performClick()
        draw(main, "more")
    }

    @Config(application = Application::class, shadows = [CameraUsbShadow::class, ShadowPgCollect::class])
    @Test fun cameraPageWithTwoPhotos() {
        val app = RuntimeEnvironment.getApplication()
        FwApp.sApp = app
        val card = tmp.newFolder("card")
        listOf("IMG_0001.JPG", "IMG_0002.JPG").forEach { name ->
            val shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
            File(card, name).outputStream().use { shot.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        CameraUsbShadow.plugIn(app, card)
        RemoteDeviceService().init(app, StartupRequest(isMainProcess = true, isDebug = false, versionName = "1", versionCode = 1))
        waitFor { RemoteDeviceManager.currentDevice().isConnectWorking() }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CMLaunchManager.camera(host, "order-camera")
        val camera = Robolectric.buildActivity(CMCameraActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        waitFor { camera.viewModel.dataListManager?.count == 2 }
        draw(camera, "camera")
    }

    @Config(application = Application::class, qualifiers = "w360dp-h640dp-xxhdpi")
    @Test fun retouchersOfAnOrder() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        DRouter.init(FwApp.sApp)
        CMApi.changeHost(server.baseUrl)
        // Two retouchers have accounts (user5555 each); the photographer logs in and makes an order.
        for (retoucher in listOf("13911115555", "13922225555")) runBlocking {
            CMApi.api.sendCode(retoucher, 1, "sms")
            CMApi.api.login(retoucher, server.codeFor(retoucher)!!)
        }
        logInThroughTheApp(server, mobile)
        val orderId = runBlocking { CMApi.api.createOrder(CMStore.userState.login.token, 1, "Wedding").datas!!.orderId }
        // The order's settings open the retoucher settings; their tips lead to the list, whose add page searches.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CMLaunchManager.toOrderSetting(host, orderId)
        val setting = Robolectric.buildActivity(CMOrderSettingActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The user picks retoucher fixing and automatic upload: only the chosen circles are filled.
        setting.findViewById<View>(R.id.order_set_fix_manual_img).performClick()
        setting.findViewById<View>(R.id.order_set_upload_auto_img).performClick()
        draw(setting, "order-settings")
        assertEquals(listOf(false, true, false, true), listOf(R.id.order_set_upload_selected_img, R.id.order_set_upload_auto_img,
            R.id.order_set_fix_auto_img, R.id.order_set_fix_manual_img).map { filled(setting.findViewById(it)) })
        setting.findViewById<View>(R.id.order_set_fix_setting_btn).performClick()
        val fix = Robolectric.buildActivity(CMOrderFixActivity::class.java, shadowOf(setting).nextStartedActivity).setup().get()
        fix.findViewById<View>(R.id.order_set_process_set_btn).performClick()
        fix.findViewById<View>(R.id.order_set_fix_add).performClick()
        fix.findViewById<EditText>(R.id.fix_edit).setText("5555")
        fix.findViewById<View>(R.id.fix_search_search_btn).performClick()
        val found = fix.findViewById<RecyclerView>(R.id.fix_search_list)
        waitFor { (found.adapter?.itemCount ?: 0) == 2 }
        draw(fix, "order-fix-search")
        for (row in 0..1) {
            found.getChildAt(row).findViewById<View>(R.id.order_fix_btn_add).performClick()
            waitFor { fix.viewModel.listFixCurrent.value?.size == row + 1 }
        }
        fix.onBackPressed()
        waitFor { fix.findViewById<RecyclerView>(R.id.order_fix_list).adapter?.itemCount == 2 &&
            fix.findViewById<RecyclerView>(R.id.order_fix_last_list).adapter?.itemCount == 2 }
        draw(fix, "order-fix")
        // each list has its section title, with words, above it: the order's retouchers, then the past ones
        val sections = listOf(R.id.order_set_fix_quality_h, R.id.order_fix_list, R.id.order_fix_last_title, R.id.order_fix_last_list)
        val tops = sections.map { id -> IntArray(2).also { fix.findViewById<View>(id).getLocationInWindow(it) }[1] }
        assertEquals(tops.sorted(), tops)
        assertTrue(listOf(sections[0], sections[2]).all { fix.findViewById<TextView>(it).text.isNotEmpty() })
    }

    @Config(application = FwApp::class, instrumentedPackages = ["com.tencent.mm.opensdk"])
    @Test fun followShootOrderList() {
        val app = RuntimeEnvironment.getApplication()
        FSPhotoSyncManager.instance.initTP() // the follow-shoot camera sync, set up once before its screens
        AndroidSchedulers.reset() // RxJava 1's main-thread scheduler is made once per JVM, on the first test's looper
        CMApi.changeHost(server.baseUrl)
        // The user's two orders, made in the newer app; the follow-shoot app lists them once its login page logs in.
        runBlocking {
            CMApi.api.sendCode(mobile, 1, "sms")
            val token = CMApi.api.login(mobile, server.codeFor(mobile)!!).datas!!.token
            for (title in listOf("Wedding", "Portrait")) CMApi.api.createOrder(token, 1, title)
        }
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_USB_HOST, true)
        val main = Robolectric.buildActivity(FSMainActivity::class.java).setup().get()
        val toLogin = shadowOf(main).peekNextStartedActivityForResult().intent
        val login = Robolectric.buildActivity(PGUserLoginActivity::class.java, toLogin).setup().get()
        login.findViewById<EditText>(FSR.id.mobile).setText(mobile)
        login.findViewById<View>(FSR.id.send_code).performClick()
        waitFor { synchronized(server) { server.codeFor(mobile) } != null }
        login.findViewById<EditText>(FSR.id.password).setText(synchronized(server) { server.codeFor(mobile) })
        login.findViewById<View>(FSR.id.email_sign_in_button).performClick()
        waitFor { login.isFinishing }
        shadowOf(main).receiveResult(toLogin, shadowOf(login).resultCode, null)
        val orders = main.findViewById<RecyclerView>(FSR.id.main_list)
        waitFor { (orders.adapter?.itemCount ?: 0) == 3 } // the two orders and the add-order row
        draw(main, "follow-shoot-orders")
        PgUserManager.instance.logOut()
        FSPhotoSyncManager.instance.destroy()
    }
}
