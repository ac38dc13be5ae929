/*
 * Gathers the app's navigation in one stateless object: each helper asks ServiceLocator for a
 * Request by path and adds extras under string keys. It then either starts the Request at once or
 * returns it unstarted for the caller to start. Routes that yield a fragment are started with a
 * callback that gets the Result and places the fragment in one of four ways: shown as a dialog,
 * passed to showFragment, added to a given container, or laid over the activity's content once.
 * Results of routed activities come back through ResultCallback or NullSafeResultCallback. The
 * remaining helpers start plain Android intents (dialer, browser, app settings) or show toasts
 * through FWToast.
 */
package us.renbenix.pat360.applib.router

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.didi.drouter.router.Request
import com.didi.drouter.router.Result
import app.ui.fragments.showFragment
import app.logging.AppLogger
import service.ServiceLocator
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.basemodule.bean.CMPhoto

object CMRouter {
    /**
     * Fixed to false, so HOME_URL always holds the https address.
     */
    private val debug = false
    private val HOME_URL =
        if (debug) {
            "http://dev.app.example/photoliveapp/home?"
        } else {
            "https://www.app.example/photoliveapp/home?"
        }

    /**
     * The address ends in a question mark, so query text can be added straight after it.
     */
    fun getHomeUrl() = HOME_URL

    /**
     * Starts the path with no context and no callback, so no result reaches the caller.
     */
    fun openPath(path: String) {
        ServiceLocator.build(path).start()
    }

    object ShareDialogHelper {
        fun showShareDialog(
            activity: FragmentActivity,
            title: String,
            content: String,
            filePath: String,
        ) {
            // The router does not show this target itself; the start callback gets the Result, and
            // showDialogFragment attaches the arguments and shows it.
            ServiceLocator.build("/share/shareDialog")
                .start(activity) { result ->
                    showDialogFragment(activity, title, content, filePath, result)
                }
        }

        private fun showDialogFragment(
            activity: FragmentActivity,
            title: String?,
            content: String?,
            filePath: String?,
            result: Result,
        ) {
            // The target registered at this path must be a DialogFragment, or this cast throws
            // ClassCastException.
            val fragment = result.fragment as DialogFragment
            // Arguments are set before show(), so the dialog can read them when it is created;
            // null strings are stored as null.
            val bundle = Bundle()
            bundle.putString("title", title)
            bundle.putString("content", content)
            bundle.putString("filePath", filePath)
            fragment.arguments = bundle
            fragment.show(activity.supportFragmentManager, "")
        }
    }

    ///////////////////////////////// 路径跳转 基础方法 ////////////////////////////////////////

    private fun showSilentFragment(
        activity: FragmentActivity,
        result: Result,
    ) {
        val silentFragment: Fragment = result.fragment
        // How the fragment appears is left to the showFragment extension, which gets the activity.
        silentFragment.showFragment(activity)
    }

    private fun addFragmentToContainer(
        context: Context,
        containerId: Int,
        result: Result,
    ) {
        // Only a FragmentActivity has a supportFragmentManager; for any other context the fragment
        // is never added.
        val supportFragmentManager = if (context is FragmentActivity) context.supportFragmentManager else null
        supportFragmentManager?.let {
            it.beginTransaction().run {
                // add keeps fragments already in the container, and no back-stack entry is made.
                add(containerId, result.fragment)
                commit()
            }
        }
    }

    private fun addFragmentOnce(
        activity: FragmentActivity,
        result: Result,
    ) {
        // The class name is the tag, so while an instance of that class is still in the manager, a
        // second call does nothing.
        var tag = result.fragment::class.java.name
        if (activity.supportFragmentManager.findFragmentByTag(tag) == null) {
            // replace over android.R.id.content covers the whole activity, and
            // addToBackStack(null) lets Back pop it off again.
            val transaction =
                activity.supportFragmentManager
                    .beginTransaction()
                    .replace(android.R.id.content, result.fragment, tag)
                    .addToBackStack(null)
            // commit() throws IllegalStateException once the activity has saved its state, so
            // commitAllowingStateLoss is used then. The page still shows, but it may be lost on
            // restore, and any further failure is swallowed.
            try {
                if (activity.supportFragmentManager.isStateSaved) {
                    transaction.commitAllowingStateLoss()
                } else {
                    transaction.commit()
                }
            } catch (e: IllegalStateException) {
                // commit 异常时再执行 commitAllowingStateLoss
                runCatching {
                    transaction.commitAllowingStateLoss()
                }
            }
        }
    }

    ///////////////////////////////// 路径跳转 基础方法 ////////////////////////////////////////

    fun dialCustomerService(context: Context) {
        val intent =
            Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:4000000000"),
            )
        context.startActivity(intent)
    }

    fun startWxPurchase(
        context: Context?,
        payId: String,
        onActivityResult: (Int, Intent?) -> Unit,
    ) {
        // The pay id goes under key_v2_pay_id; the started screen's result code and data come back
        // to onActivityResult through ResultCallback.
        ServiceLocator
            .build("v7/pay/wx/purchase")
            .putExtra("key_v2_pay_id", payId)
            .start(
                context,
                ResultCallback(onActivityResult),
            )
    }

    /**
     * Pairs each purchase kind with a string name and an index; purchaseRoute takes a plain Int,
     * not this enum.
     */
    enum class CMPurchaseType(
        val purchaseType: String,
        val defIndex: Int,
    ) {
        PURCHASE_AI("purchaseAI", 1),
        PURCHASE_ORDER("purchaseOrder", 0),
        PURCHASE_USB("purchaseUsb", 2),
    }

    /**
     * Returned unstarted with the purchase type under KEY_PURCHASE, so the caller can add extras
     * before starting it.
     */
    fun purchaseRoute(purchaseType: Int): Request =
        ServiceLocator
            .build("/purchaseV2")
            .putExtra("KEY_PURCHASE", purchaseType)

    fun newsNumberRoute(): Request = ServiceLocator.build("/v7/mine/news/number")

    fun recordNumberRoute(): Request = ServiceLocator.build("/v7/home/recordNumber")

    fun changePasswordRoute(): Request = ServiceLocator.build("/change/password")

    fun loginSucceedPwdRoute(): Request = ServiceLocator.build("/v7/login/sionIn/succeed/pwd")

    fun customerServiceRoute(): Request = ServiceLocator.build("/v7/online/customer/service")

    fun moreRoute(): Request = ServiceLocator.build("/v7/home/more")

    fun openFlash() {
        ServiceLocator.build("/v7/flash").start()
    }

    fun orderSettingsRoute(): Request = ServiceLocator.build("/order/settings")

    fun photoThumbRoute(): Request = ServiceLocator.build("/v7/photo/thumb")

    fun specialEffectRoute(): Request = ServiceLocator.build("edit/specialEffect")

    fun doubleExposureRoute(): Request = ServiceLocator.build("edit/doubleExposure")

    fun filterRestoreRoute(): Request = ServiceLocator.build("/v7/photo/filter/restore")

    fun photoSelectorRoute(type: Int): Request =
        ServiceLocator
            .build("/v7/photo/selector")
            .putExtra("page_v7_photo_selector_param_type", type)

    fun newPasswordRoute(): Request = ServiceLocator.build("/new/password")

    /** The sign-up form, after the mobile's code is checked, and the page telling the sign-up succeeded. */
    fun signInRoute(): Request = ServiceLocator.build("/v7/login/sionIn/info")

    fun signUpInfoRoute(): Request = ServiceLocator.build("/v7/login/sionIn/correct")

    /**
     * The default yOffset is 200 dp in pixels, rounded down after adding 0.5: at density 2.75, 200
     * × 2.75 + 0.5 = 550.5, giving 550. It uses the system display metrics and is worked out on
     * each call that omits it.
     */
    fun showToastAt(
        msg: String,
        gravity: Int = Gravity.BOTTOM,
        xOffset: Int = 0,
        yOffset: Int = (200 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
    ) {
        FWToast.show(msg, gravity = gravity, xOffset = xOffset, yOffset = yOffset)
    }

    fun showToast(
        msg: String? = null,
        msgRes: Int? = null,
    ) {
        // msg wins when both are given; with both null nothing is shown.
        if (msg != null) {
            FWToast.show(msg)
        } else if (msgRes != null) {
            FWToast.show(msgRes)
        }
    }

    fun openSearchAlbum() {
        ServiceLocator.build("PAGE_SEARCH_ALBUM").start()
    }

    fun openHybridPage(
        url: String,
        context: Context,
        containerId: Int,
    ) {
        // The hybrid page gets the address as hybrid_url; addFragmentToContainer then adds it to
        // containerId, which only works when context is a FragmentActivity.
        ServiceLocator
            .build("/hybrid/CMPageHybridFragment")
            .putExtra("hybrid_url", url)
            .start(context) { result ->
                addFragmentToContainer(
                    context,
                    containerId,
                    result,
                )
            }
    }

    fun clearPhotos() {
        ServiceLocator.build("/photo/clear").start()
    }

    fun openYstkPage(context: Context) {
        // Opens the address outside the app; agreementRequest and privacyRequest load the same two
        // addresses in the hybrid page instead.
        openUrlInBrowser(context, YSTK_URL)
    }

    fun openYhxyPage(context: Context) {
        openUrlInBrowser(context, YHXY_URL)
    }

    private const val YSTK_URL = "https://www.app.example/ypjc_ystk.html?version=2.0"
    private const val YHXY_URL = "https://www.app.example/ypjc_yhxy.html?version=2.0"

    /** The user agreement and the privacy terms as hybrid pages, for a screen to show over itself. */
    fun agreementRequest(): Request = ServiceLocator.build("/hybrid/CMPageHybridFragment").putExtra("hybrid_url", YHXY_URL)

    fun privacyRequest(): Request = ServiceLocator.build("/hybrid/CMPageHybridFragment").putExtra("hybrid_url", YSTK_URL)

    fun openMainPage() {
        // Goes through openPath, so it needs no context and gets no result back.
        openPath("/reactNativePage/pageMainRn")
    }

    /** A login screen logged the user in: the main page takes over. */
    fun onLoginSucceeded() {
        openMainPage()
    }

    /** A login screen was closed without a login: the screen under it stays. */
    fun onLoginClosed() {
        // Only writes a log line; no route is started.
        AppLogger.info("CMRouter", "login closed")
    }

    /** A page the app opened over itself (the demo order) has closed: the app's own pages show again. */
    fun appBackToForeground() {
        AppLogger.info("CMRouter", "app back to foreground")
    }

    // 打开本应用的系统详情设置页
    fun openAppDetailsSettings(context: Context) {
        val intent = Intent()
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // A package URI with this app's package name makes the settings screen show this app.
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }

    fun openUrlInBrowser(
        context: Context,
        url: String,
    ) {
        val intent =
            Intent().apply {
                data = Uri.parse(url)
                action = Intent.ACTION_VIEW
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        // If no installed app handles the address, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        context.startActivity(intent)
    }

    fun openTencentTxc(url: String) {
        // The same request tencentTxcRoute returns, but started at once.
        ServiceLocator
            .build("/tencent/txc")
            .putExtra("key_txc_url", url)
            .start()
    }

    fun tencentTxcRoute(url: String): Request =
        ServiceLocator
            .build("/tencent/txc")
            .putExtra("key_txc_url", url)

    fun openSilentHybridPage(
        url: String,
        act: FragmentActivity,
    ) {
        // This route takes its address under url rather than hybrid_url, and its fragment goes to
        // showSilentFragment instead of a container.
        ServiceLocator
            .build("/hybrid/CMSilentPageHybridFragment")
            .putExtra("url", url)
            .start(act) { result ->
                showSilentFragment(act, result)
            }
    }

    fun openPhotoBrowse(
        context: Context?,
        orderId: String,
        position: Int,
        tagId: String?,
        uploadState: CMPhoto.UploadState?,
        fixModel: Int,
        onActivityResult: ((Int, Intent?) -> Unit)? = null,
    ) {
        // The flags value is passed as given under router_start_activity_flags, along with the
        // order, fix model, index and tag.
        val requestBuilder =
            ServiceLocator
                .build("/photo/browse")
                .putExtra("orderId", orderId)
                .putExtra("fixModel", fixModel)
                .putExtra("item_index", position)
                .putExtra("tagId", tagId)
                .putExtra("router_start_activity_flags", 0x24000000)

        // The enum travels as its name string and only when non-null, so for null the screen gets
        // no upload_state extra at all.
        uploadState?.let {
            requestBuilder.putExtra("upload_state", it.name)
        }
        // NullSafeResultCallback is passed even when onActivityResult is null; the result is then
        // dropped.
        requestBuilder.start(context, NullSafeResultCallback(onActivityResult))
    }

    fun navigateDemoOrder() {
        ServiceLocator
            .build("/v7/Login/demo/order")
            .start()
    }

    fun openHybridRoute(
        mode: String,
        url: String,
        pageUrl: String,
        container: String,
    ) {
        // pageUrl is the route path itself; mode, url and container go along as hybrid_ extras.
        ServiceLocator
            .build(pageUrl)
            .putExtra("hybrid_mode", mode)
            .putExtra("hybrid_url", url)
            .putExtra("hybrid_container", container)
            .start()
    }

    // 打开相机图片导入页面
    fun openCameraImportPage(activity: FragmentActivity?) {
        // A null activity returns without routing anything.
        if (activity == null) return
        ServiceLocator
            .build("/photo/camera_import_page")
            .start(activity) { result ->
                addFragmentOnce(activity, result)
            }
    }

    /**
     * Same as ServiceLocator.build; the caller adds extras and starts it.
     */
    fun routeFor(path: String): Request = ServiceLocator.build(path)
}
