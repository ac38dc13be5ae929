/*
 * Sends an error report with the values collected in this object, then optionally attaches a
 * screenshot to that report. uploadBugLog sends the report fields, stores the returned report id
 * in errorId and tells the given CMUploadErrorFragment whether it worked. uploadToken hashes an
 * image file, gets an upload token for that hash, and hands off to uploadFile. uploadFile puts the
 * file to Qiniu storage on a background thread. On success it calls updateBitmap, which links the
 * stored key to errorId. The attach step needs uploadBugLog to have succeeded first, because only
 * then are content and errorId set.
 */
package us.renbenix.pat360.obverio

import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UpCompletionHandler
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.pat360.basemodule.bean.CMBugBitmap
import us.renbenix.pat360.basemodule.bean.CMBugLogData
import us.renbenix.pat360.obverio.dialog.CMUploadErrorFragment
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.bean.BugLogPhotoEntity
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.ui.CMBaseActivity
import us.renbenix.pat360.obverio.utils.EtagUtils

/**
 * Holds process-wide mutable state shared by every caller. The string vars start empty.
 * uploadBugLog sends whichever of them it reads, with the values they hold at call time.
 */
object CMErrorLog {
    const val LOGIN_SEND_CODES = "登录验证码 :"
    const val SIGN_UP_SEND_CODES = "注册验证码 :"
    const val LOGIN = "登录 :"
    const val SIGN_UP = "注册 :"
    const val ORDER_LIST = "相册列表 :"
    const val USER_DATA = "用户信息  :"
    const val BANNER_DATA = "banner信息 :"
    const val MINE_DATA = "我的页面信息 :"
    const val PRICE_DATA = "充值页面信息 :"
    const val PHOTO_UPLOAD_AUTH = "上传图片 :"
    const val SHARE_INFO = "获取分享二维码及相关信息 :"
    const val PHOTO_DELETE = "移除已上传照片 :"
    const val MOVE_PHOTO_TAG = "移动照片到对应tag :"
    const val ORDER_TAG = "获取当前相册的tag :"
    const val UPDATE_TOKEN = "更新用户Token :"
    const val VIP_MENU = "专业版权限页"
    const val UID = "用户id"
    const val TOKEN = "token"
    const val UPHONE = "用户电话号码"
    const val CAMERA_TYPE ="用户相机型号"
    const val PHONE_TYPE = "用户手机型号"
    const val ORDER_ID = "用户选择相册id"
    const val STORAGE = "手机剩余内存"
    const val APP_VERSION_NAME = "APP版本名字"
    const val APP_VERSION_CODE = "APP版本号"
    const val MEMORY = "内存使用了率"
    const val NETWORK = "网络类型"
    const val IS_FIX = "是否上传到后台"
    const val ORDER_COPY = "订单是否被分配"
    const val CAMERA_STATE = "相机状态"
    const val FILTER_CONNECT = "滤镜连接"
    const val FILTER_EXIST = "滤镜存在"
    const val FILTER_STORAGE = "滤镜内存使用情况"
    var logInSendCodes: String = ""
    var signUpSendCodes: String = ""
    var logIn: String = ""
    var signUP: String = ""
    var orderList: String = ""
    var userData: String = ""
    var bannerData: String = ""
    var mineData: String = ""
    var priceData: String = ""
    var photoUploadAuth: String = ""
    var shareInfo: String = ""
    var photoDelete: String = ""
    var movePhotoTag: String = ""
    var orderTag: String = ""
    var updateToken: String = ""
    var vipMenu: String = ""
    var uId: String = ""
    var toKen: String = ""
    var uPhone: String = ""
    var uOrderId: String = ""
    var phoneType: String = ""
    var cameraType: String = ""
    var storage: String = ""
    var appVersionName: String = ""
    var appVersionCode: String = ""
    var memory: String = ""
    var network: String = ""
    var isFix: String = ""
    var orderCopy: String = ""
    var cameraState: String = ""
    var filterConnect: String = ""
    var filterExist: String = ""
    var filterStorage: String = ""
    /**
     * Stays 0 until a report upload succeeds. updateBitmap sends it as the id of the report the
     * image belongs to.
     */
    var errorId: Int = 0

    /**
     * Assigned only in uploadBugLog. The callbacks in updateBitmap and uploadToken call showMsg on
     * it, so reaching them before uploadBugLog has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var content: CMBaseActivity

    /**
     * The result is CMUtils.getTime(), then a comma and two spaces, then logData. For example,
     * logData "X" yields "<time>,  X".
     */
    fun getLogInSendCodes(logName: String, logData: String): String {
        return CMUtils.getTime() + ",  " + logData
    }

    fun uploadBugLog(activityName:String,activity: CMBaseActivity, uploaddErrorFragment: CMUploadErrorFragment) {
        content = activity
        // Brand and model are joined directly, with no separator between them.
        phoneType = getLogInSendCodes(PHONE_TYPE, CMUtils.deviceBrand + CMUtils.getSystemModel())
        // The device product id and vendor id are joined with a comma, for example "1234,5678".
        cameraType = getLogInSendCodes(CAMERA_TYPE, RemoteDeviceManager.getProductId().toString() + "," + RemoteDeviceManager.getVendorId().toString())
        // The request is subscribed on the io scheduler and observed on the Android main thread,
        // so both callbacks touch the fragment from the main thread. Most arguments are passed
        // positionally, so their order must match the parameter list of setReportError.
        CMApi.getApi()
                .setReportError(CMUserManager.getInstance().user.uid,
                        activityName,
                        logInSendCodes,
                        signUpSendCodes,
                        logIn,
                        signUP,
                        orderList,
                        userData,
                        bannerData,
                        mineData,
                        priceData,
                        photoUploadAuth,
                        shareInfo,
                        photoDelete,
                        movePhotoTag,
                        orderTag,
                        updateToken,
                        vipMenu,
                        CMUserManager.getInstance().user.token,
                        uOrderId,
                        phoneType,
                        cameraType,
                        storage,
                        "6.0.1-release",
                        "220112601",
                        "",
                        "",
                        isFix,
                        "",
                        cameraState,
                        "",
                        "",
                        "",
                        ""
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CMBObserver<CMBaseResponse<CMBugLogData>, CMBugLogData>() {
                    override fun onSuccess(response: CMBaseResponse<CMBugLogData>) {

                        uploaddErrorFragment.viewAnimator()
                        // The returned id is kept so a later image upload can be attached to this
                        // report.
                        errorId = response.datas.id
                    }

                    override fun onError(msg: String, status: Int) {

                        // The flag is cleared before it is passed back into the fragment, so the
                        // fragment shows the failed state.
                        uploaddErrorFragment.errorUploadState = false
                        uploaddErrorFragment.errorUploadState(uploaddErrorFragment.errorUploadState)
                    }

                })
    }

    /**
     * Every upload goes to FixedZone.zone0.
     */
    internal  var config = Configuration.Builder().zone(FixedZone.zone0).build()
    /**
     * Created on the first uploadFile run, then reused for later uploads.
     */
    private var uploadManager: UploadManager? = null
    /**
     * Local path of the image last passed to uploadToken. updateBitmap deletes that file once the
     * server answers.
     */
    var activityPhotoUrl: String = ""
    private fun updateBitmap(errorKey: String) {
        // Links the storage key to the report errorId. This call has no observeOn, so unlike
        // uploadBugLog its callbacks are not moved to the main thread.
        CMApi.getApi().updateReportInfo(errorId, errorKey)
                .subscribeOn(Schedulers.io()).subscribe(object : CMBObserver<CMBaseResponse<CMBugBitmap>, CMBugBitmap>() {
                    override fun onSuccess(response: CMBaseResponse<CMBugBitmap>) {
                        // The local file is deleted on any successful response, even when result
                        // is false. The success message is shown only when result is true.
                        if (activityPhotoUrl != "") {
                            CMUtils.deleteBitmapFile(activityPhotoUrl, content)
                        }
                        if (response.datas.result) {
                            content.showMsg("提交成功")
                        }
                    }

                    override fun onError(msg: String, status: Int) {
                        content.showMsg(msg)
                    }


                })
    }

    /**
     * This is the entry point for attaching an image. It is a two-step chain: fetch a token, then
     * upload the file.
     */
    fun uploadToken(path: String) {
        activityPhotoUrl = path
        // The same content hash is sent to get the token and then used as the object key in put.
        val etag: String = EtagUtils.getQETAG(path)
        CMApi.getApi().getUpdateBugLogPhotoToken(etag).subscribeOn(Schedulers.io())
                .subscribe(object : CMBObserver<CMBaseResponse<BugLogPhotoEntity>, BugLogPhotoEntity>() {
                    override fun onError(msg: String, status: Int) {
                        content.showMsg(msg)
                    }

                    override fun onSuccess(response: CMBaseResponse<BugLogPhotoEntity>) {
                        uploadFile(path, etag, response.datas.token)
                    }

                })
    }

    fun uploadFile(filePath: String, etag: String, token: String) {
        // put is called from a plain new Thread, not from an Rx scheduler.
        Thread(Runnable {
            if (null == uploadManager) {
                uploadManager = UploadManager(config)
            }
            uploadManager!!.put(
                    filePath, etag, token, UpCompletionHandler { key, info, response ->
                if (info.isOK) {
                    val s1 = response.toString()
                    System.out.print(s1)
                    // The key comes from the JSON response returned by the storage service, not
                    // from the etag passed in.
                    val string = response.getString("key")
                    updateBitmap(string)
                }
            }, UploadOptions(null, null, false, { _, _ -> }, null)
            )
        }).start()
    }
}
