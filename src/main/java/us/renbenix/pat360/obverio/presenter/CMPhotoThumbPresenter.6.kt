package us.renbenix.pat360.obverio.presenter

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.basemodule.utils.MonkeyUtils
import me.nereo.multi_image_selector.MultiImageSelector
import us.renbenix.pat360.obverio.CMAppConfig
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.CMWeiXin
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.dialog.CMShareFragment
import us.renbenix.pat360.obverio.dialog.CMSharePicFragment
import us.renbenix.pat360.obverio.fragment.CMSettingFragment
import us.renbenix.pat360.obverio.helper.CMAppInitHelper
import us.renbenix.pat360.obverio.helper.CMGrowingIOHelper
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.bean.ShareInfo
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.manager.OnPhotoUploadListener
import us.renbenix.pat360.obverio.ui.CMPhotoThumbActivity
import us.renbenix.pat360.obverio.viewmodel.CMPhotoThumbViewModel
import us.renbenix.pat360.obverio.widget.CMAlertDialog
import us.renbenix.pat360.obverio.widget.CMPhotoListDialogFragment
import us.renbenix.pat360.obverio.widget.CMSingleSelectDialog
import us.renbenix.pat360.obverio.widget.CMTopBarClickListener
import us.renbenix.pat360.obverio.widget.X5WebView
import java.util.ArrayList

class CMPhotoThumbPresenter : CMTransferPresenter<CMPhotoThumbViewModel, CMPhotoThumbActivity>(),
    CMPhotoListDialogFragment.OnMenuClickedListener, CMSingleSelectDialog.CMDialogClickListener,
    CMAlertDialog.CMDialogClickListener, CMTopBarClickListener, OnPhotoUploadListener {


    /**
     * 微信分享图片
     */
    val mWeiXin = CMWeiXin()

    private var selectPath: ArrayList<String>? = null

    var isStartLoadBrowser: Boolean = false

    fun onBackPressed(): Boolean {
        // A null selectMode is treated as not handled. Back is consumed only when leaving select
        // mode.
        val value = viewModel.selectMode.value ?: return false

        var isHandle = false

        if (value) {
            viewModel.idleMode()
            isHandle = true
        }

        return isHandle
    }

    override fun clickTopBarAction() {
        // 跳到设置页面
        activity.findViewById<FrameLayout>(R.id.cm_setting_fragment).visibility = View.VISIBLE
        val settingFragment = CMSettingFragment()
        activity.supportFragmentManager.beginTransaction().replace(R.id.cm_setting_fragment, settingFragment as Fragment).addToBackStack("CMSetting_back").commit()
    }


    fun clickOrderSet() {
        // Repeated fast taps are ignored.
        if (MonkeyUtils.isFastClick()) return
        CMGrowingIOHelper.trackClickOrderSet()
        CMLaunchManager.toOrderSetting(activity, viewModel.mOrderId)
    }

    fun clickOrderWechatSet() {
        if (MonkeyUtils.isFastClick()) return
        CMGrowingIOHelper.trackClickOrderToWechat()
        if (!mWeiXin.isWeixinAvilible(activity)) {
            val cmAlertDialog = CMAlertDialog.newInstance("未安装微信无法跳转，请进入微信-一拍即传小程序设置", "确定", "　", ClickOrderWechatSetListener())
            val fragmentManager = activity.supportFragmentManager
            cmAlertDialog.show(fragmentManager, "main_fragment")
            return
        } else {
            // For order 42 this opens
            // "pages/home/Home?openType=gallerySetting&orderId=42&token=<user token>".
            val path = "pages/home/Home?openType=gallerySetting&orderId=" + viewModel.mOrderId + "&token=" + CMUserManager.getInstance().user.token
            CMUtils.weiXinAlias(activity, path)
        }
    }

    //region 分享SharePic
    /**
     * 分享图片给好友(微信)
     */
    private fun sharePicWithType(type: CMAppInitHelper.SHARE_TYPE) {
        activity.progressViewModel.showProcess.value = true
        if (CMUtils.isNetworkConnected(activity)) {
            // This when is used as a value, so it has to cover every SHARE_TYPE. A new share type
            // needs a branch here.
            val shareCode = when (type) {
                CMAppInitHelper.SHARE_TYPE.Type_WXSceneTimeline -> "&channel=android&origin=qrcode&from=timeline"
                CMAppInitHelper.SHARE_TYPE.Type_WXSceneSession -> "&channel=android&origin=qrcode&from=singlemessage"
            }
            // The timestamp makes each share URL distinct. For order 42 shared to the timeline
            // this gives H5_HOST +
            // "orderId=42&time=<millis>&channel=android&origin=qrcode&from=timeline".
            val url = CMApi.H5_HOST + "orderId=" + viewModel.mOrderId + "&time=" + System.currentTimeMillis() + shareCode
            activity.progressViewModel.showProcess.value = true
            CMDataBase.getInstance().orderDao().select(viewModel.mOrderId)
            // The request runs on the io scheduler and its result reaches the observer on the main
            // thread, where the UI is touched.
            CMApi.getApi().getShareInfo(viewModel.mOrderId, CMUserManager.getInstance().user.token)
                    .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(SharePicWithTypeObserver(url, this, type))
        } else {
            // The offline path hides the indicator that was shown on entry.
            activity.progressViewModel.showProcess.value = false
            activity.showMsg(activity.resources.getString(R.string.no_network))
        }
    }

    private fun showShareDialog(bitmapOrder: Bitmap?, bitmapLogo: Bitmap?, shareInfo: ShareInfo?) {
        // A missing order or logo bitmap is reported to the user and the progress indicator is
        // hidden.
        if (bitmapOrder == null || bitmapLogo == null) {
            activity.showMsg("分享信息获取失败")
            activity.progressViewModel.showProcess.value = false
        }

        // No dialog is added to an activity that is finishing.
        if (activity.isFinishing) return
        // Looking the dialog up by tag reuses an existing instance instead of stacking a second
        // one. It is only shown again when not visible.
        var fragment = activity.supportFragmentManager.findFragmentByTag("share_dialog")
        if (fragment == null) {
            fragment = CMShareFragment(bitmapOrder, bitmapLogo, shareInfo, object : CMShareFragment.OnConfirmListener {
                override fun showPic() {
                    activity.showMsg("长按可以保存分享图")
                    showSharePic(bitmapOrder)
                }

                override fun sharePic(type: CMAppInitHelper.SHARE_TYPE) {
                    sharePicWithType(type)
                    CMGrowingIOHelper.trackSuccessShareCode()
                }

                override fun shareWeb(type: CMAppInitHelper.SHARE_TYPE) {
                    val logo = BitmapFactory.decodeResource(activity.resources, R.mipmap.ic_launcher_foreground)
                    // Without a logo bitmap, the launcher foreground icon is shared instead.
                    val shareBitmap = bitmapLogo ?: logo
                    val orderChange = CMDataBase.getInstance().orderDao().select(viewModel.mOrderId)
                    mWeiXin.toShareWithWeb(type, shareBitmap, orderChange, shareInfo)
                    CMGrowingIOHelper.trackSuccessShareLink()
                }

                override fun cancel() {

                }
            })
            fragment.show(activity.supportFragmentManager, "share_dialog")
        } else if (!fragment.isVisible) {
            (fragment as CMShareFragment).show(activity.supportFragmentManager, "share_dialog")
        }
    }

    /**
     * 显示大图预览
     * 并提供保存图片的
     */
    private fun showSharePic(bitmapOrder: Bitmap?) {
        var fragment = activity.supportFragmentManager.findFragmentByTag("dialog_share_pic")
        if (fragment == null) {
            // bitmapOrder must be non-null here, or the !! throws.
            fragment = CMSharePicFragment.newInstance(bitmapOrder!!, object : CMSharePicFragment.CallBack {
                override fun longClickSave(bitmap: Bitmap) {
                    // Writing to the album runs on the io scheduler. The message, which shows
                    // whatever localPhotoToAlbum returns, is posted on the main thread.
                    Observable.just(bitmap).observeOn(Schedulers.io()).map {
                        return@map CMContext.localPhotoToAlbum(bitmap, viewModel.mOrderId, activity)
                    }.observeOn(AndroidSchedulers.mainThread()).subscribe {
                        activity.showMsg("图片保存成功:" + it)
                    }
                }
            })
            fragment.show(activity.supportFragmentManager, "dialog_share_pic")
        } else if (!fragment.isVisible) {
            (fragment as CMSharePicFragment).show(activity.supportFragmentManager, "dialog_share_pic")
        }

    }
    //endregion

    override fun clickLocalPhoto() {
        clickImportPhoto()
    }

    override fun clickHelper() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        activity.showUploadErrorFragment("小图")
        CMGrowingIOHelper.trackClickHelper()
    }

    /*---------引导页--------*/

    fun clickImportCameraPhoto() {
        if (MonkeyUtils.isFastClick()) {
            return
        }

        if (RemoteDeviceManager.camera.isActive) {
            CMGrowingIOHelper.trackClickImportCameraPhoto()
            CMLaunchManager.camera(activity, viewModel.mOrderId)
            return
        } else {
            activity.showMsg("相机未连接")
        }
    }

    fun clickImportLocalPhoto() {
        if (MonkeyUtils.isFastClick()) {
            return
        }
        CMGrowingIOHelper.trackClickImportLocalPhoto()

        // READ_EXTERNAL_STORAGE exists only from API 16. Without the permission, it is requested
        // and the selector is not opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            val rationale = activity.getString(R.string.mis_permission_rationale)
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, rationale, activity.REQUEST_STORAGE_READ_ACCESS_PERMISSION)
        } else {
            val maxPhoto = CMAppConfig.MAX_PHOTO_IMPORT_COUNT
            val selector = MultiImageSelector.create(activity)
            // The selection is capped at MAX_PHOTO_IMPORT_COUNT. The result returns to the
            // activity under REQUEST_IMAGE.
            selector.showCamera(true).count(maxPhoto).multi().origin(selectPath).start(activity, activity.REQUEST_IMAGE)
        }
    }

    private fun requestPermission(permission: String, rationale: String, requestCode: Int) {
        // The rationale dialog appears only when the system asks for one. OK requests the
        // permission again and cancel does nothing.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            val dialog = AlertDialog.Builder(activity).setTitle(R.string.mis_permission_dialog_title).setMessage(rationale).setPositiveButton(R.string.mis_permission_dialog_ok) { _, _ -> ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode) }.setNegativeButton(R.string.mis_permission_dialog_cancel, null).create()
            dialog.show()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        }
    }

    // 请勿直接调用
    private fun changeFixModel() {
        viewModel.filterPhotoByTagId(viewModel.mOrderId)
        viewModel.listPhotoSize()
    }

    /**
     * The flag is raised before any setup so repeated calls do not re-attach clients or reload the
     * page. Only the progress callback below lowers it again, through setStartLoadBrowser(false).
     */
    private fun initOrderBrowser() {
        if (isStartLoadBrowser) return
        isStartLoadBrowser = true
        val user = CMUserManager.getInstance().user
        // Debug and release builds send the same query under different parameter names. Parameters
        // are appended straight after H5_HOST, so the host string has to end where a query
        // parameter can begin.
        val url = if (CMPref.isDebug()) {
            CMApi.H5_HOST + "v2.6_dev_uid=" + user.uid + "&v2.6_dev_token=" + user.token + "&orderId=" + viewModel.mOrderId + "&pwd=*!!!!*"
        } else {
            CMApi.H5_HOST + "v2.6_uid=" + user.uid + "&v2.6_token=" + user.token + "&orderId=" + viewModel.mOrderId + "&pwd=*!!!!*"
        }
        // Nothing is configured when the layout has no browser view.
        activity.findViewById<X5WebView>(R.id.ac_photo_thumb_brow_view)?.let {
            it.setOnLongClickListener { _ ->
                val result = it.hitTestResult
                if (result != null) {
                    val type = result.type
                    // Only image hits are inspected. Any other long press is still consumed.
                    if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        val qrUrl = result.extra
                    }
                }
                // Returning true consumes the long press, so the web view's own long-press
                // handling does not run.
                return@setOnLongClickListener true
            }
            activity.findViewById<X5WebView>(R.id.ac_photo_thumb_brow_view).setWebViewClient(InitOrderBrowserWebViewClient())
            activity.findViewById<X5WebView>(R.id.ac_photo_thumb_brow_view).webChromeClient = object:WebChromeClient(){
                override fun onProgressChanged(view: WebView?, progress: Int) {
                    super.onProgressChanged(view, progress)
                    // Only a full 100 counts as loaded. It marks the browser as finished, lets
                    // initOrderBrowser load again and hides the progress indicator.
                    if (100==progress){
                        this@CMPhotoThumbPresenter.setOrderBrowserLoadFinish(true)
                        this@CMPhotoThumbPresenter.setStartLoadBrowser(false)
                        activity.progressViewModel.showProcess.value = false
                    }
                }
            }
            activity.findViewById<X5WebView>(R.id.ac_photo_thumb_brow_view).setDownloadListener {
                downloadUrl, _, _, _, _ -> BSLog.`is`("url: ${downloadUrl}")
            }
            val webSettings = it.settings
            webSettings.apply {
                allowFileAccess = true
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                setSupportZoom(true)
                builtInZoomControls = true
                useWideViewPort = true
                setSupportMultipleWindows(false)
                setAppCacheEnabled(true)
                domStorageEnabled = true
                javaScriptEnabled = true
                setGeolocationEnabled(false)
                allowFileAccess = true
                // Long.MAX_VALUE leaves the app cache size unbounded. The cache, database and
                // geolocation stores go in private app directories (mode 0 is MODE_PRIVATE), which
                // getDir creates when missing.
                setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
                setAppCachePath(activity.getDir("appcache", 0).path)
                setDatabasePath(activity.getDir("databases", 0).path)
                setGeolocationDatabasePath(activity.getDir("geolocation", 0).path)
                pluginState = WebSettings.PluginState.ON_DEMAND
                // A fixed mobile browser user agent, with an app tag appended.
                userAgentString = "Mozilla/5.0 (Linux; Android 8.0; Pixel 2 Build/OPD3.170816.012) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/74.0.3729.131 Mobile Safari/537.36 yipai/6.0.1-release"
            }
            // loadUrl returns before the page loads, so this measures only the call itself.
            val time = System.currentTimeMillis()
            activity.findViewById<X5WebView>(R.id.ac_photo_thumb_brow_view).loadUrl(url)
            BSLog.`is`("browser time-cost cost time: ${System.currentTimeMillis() - time}")
            // createInstance has to run before getInstance.
            CookieSyncManager.createInstance(activity)
            CookieSyncManager.getInstance().sync()
        }
    }
}
