/*
 * Holds the extra keys, request codes and URL strings shared between screens, plus one function
 * per destination that builds an Intent, fills its extras under those keys and starts the target
 * activity. The receiving screen must read each extra with the same key constant or literal used
 * here, and any result comes back to the caller's onActivityResult tagged with the request code
 * passed at launch. Several codes share numeric values: RESULT_LOGIN_FAIL and REQUEST_FROM_LOGIN
 * are both 1003, and RESULT_FIX_SET and REQUEST_FROM_REGISTER are both 1004. A handler can tell
 * them apart only by which field it compares.
 */
package us.renbenix.pat360.obverio.manager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import us.renbenix.mix.modules.beauty.BeautyActivity
import us.renbenix.mix.toolkit.utils.ConstantUtil
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.helper.CMGrowingIOHelper
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.bean.GoodsItem
import us.renbenix.pat360.obverio.ui.CMBackstageSettingActivity
import us.renbenix.pat360.obverio.ui.CMBaseActivity
import us.renbenix.pat360.obverio.ui.CMCameraActivity
import us.renbenix.pat360.obverio.ui.CMCaseBrowserActivity
import us.renbenix.pat360.obverio.ui.CMChargeActivity
import us.renbenix.pat360.obverio.ui.CMCheckCodeActivity
import us.renbenix.pat360.obverio.ui.CMClearActivity
import us.renbenix.pat360.obverio.ui.CMCreditActivity
import us.renbenix.pat360.obverio.ui.CMCreditCheckInActivity
import us.renbenix.pat360.obverio.ui.CMFilterActivity
import us.renbenix.pat360.obverio.ui.CMLoginActivity
import us.renbenix.pat360.obverio.ui.CMMainActivity
import us.renbenix.pat360.obverio.ui.CMNewGuidePageActivity
import us.renbenix.pat360.obverio.ui.CMNewsActivity
import us.renbenix.pat360.obverio.ui.CMOrderFixActivity
import us.renbenix.pat360.obverio.ui.CMOrderSettingActivity
import us.renbenix.pat360.obverio.ui.CMPhotoActivity
import us.renbenix.pat360.obverio.ui.CMPhotoThumbActivity
import us.renbenix.pat360.obverio.ui.CMPurchaseActionActivity
import us.renbenix.pat360.obverio.ui.CMPurchaseActivity
import us.renbenix.pat360.obverio.ui.CMRegisterActivity
import us.renbenix.pat360.obverio.ui.CMSetPwdActivity
import us.renbenix.pat360.obverio.ui.CMVipActivity

object CMLaunchManager {

    /**
     * Phone number extra, written by the check-code, set-password and register launchers below.
     */
    const val KEY_MOBILE ="key_mobile"
    /**
     * Verification code extra, passed on from the check-code step to the set-password and register
     * screens.
     */
    const val KEY_CODE = "key_code"
    //登录成功
    const val RESULT_LOGIN_SUCCESS = 1001

    //取消登录
    const val RESULT_LOGIN_FAIL =1003

    //修图成功
    const val RESULT_FIX_SET = 1004

    /**
     * Int extra naming where a flow came from; toCheckCodeForRegisterActivity writes the literal 1
     * here, not one of the REQUEST_FROM_* constants.
     */
    const val KEY_FROM ="key_from"
    //从个人中心进入
    const val REQUEST_FROM_PERSONAL =1005

    //从登录进入
    const val REQUEST_FROM_LOGIN = 1003

    //从注册进入
    const val REQUEST_FROM_REGISTER = 1004

    /**
     * Used by both login(Activity) and toNewGuidePageActivity, so a result from either screen
     * arrives with the same request code 1000.
     */
    const val REQUEST_LOGIN =1000

    /**
     * URL extra shared by both toCaseBrowser overloads and toBackstageSetting.
     */
    const val KEY_CASE_URL = "key_case_url"

    const val KEY_FIX_MODEL = "fixModel"

    const val KEY_PAY_ID = "key_pay_id"
    //登录
    fun login(context: Context){
        // Context overload: NEW_TASK lets this start from a non-Activity context such as an
        // Application or Service, where startActivity otherwise throws. CLEAR_TOP plus SINGLE_TOP
        // reuses a login screen already in the task through onNewIntent instead of stacking a
        // second one.
        val intent = Intent(context, CMLoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }

    /**
     * Kotlin picks this more specific overload whenever the argument is statically an Activity, so
     * only those callers get a result under REQUEST_LOGIN. Callers holding a plain Context get the
     * fire-and-forget overload above.
     */
    fun login(activity: Activity){
        val intent = Intent(activity, CMLoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivityForResult(intent, REQUEST_LOGIN)
    }

    //图片列表
    fun enterOrder(context: Activity, orderId: String,fixFace:Boolean,theme:String,control:Int,orderStat:Int){
        // All five order values go under the KEY_ORDER_* constants declared further down, and no
        // result is requested.
        val intent = Intent(context, CMPhotoThumbActivity::class.java)
        intent.putExtra(KEY_ORDER_ID, orderId)
        intent.putExtra(KEY_ORDER_FIX_FACE, fixFace)
        intent.putExtra(KEY_ORDER_THEME, theme)
        intent.putExtra(KEY_ORDER_CONTROL, control)
        intent.putExtra(KEY_ORDER_ORDER_STATE, orderStat)
        context.startActivity(intent)
    }

    //图片详情
    fun photo(context: Activity, orderId: String, position: Int,tagId: String?, uploadState: CMPhoto.UploadState?,tabIndex:Int,fixModel: Int){
        // Result returns under REQUEST_PHOTO_FROM_THUMB (1002).
        val intent = Intent(context, CMPhotoActivity::class.java)
        intent.putExtra(KEY_ORDER_ID, orderId)
        intent.putExtra(KEY_FIX_MODEL, fixModel)
        intent.putExtra(KEY_ITEM_INDEX, position)
        intent.putExtra(KEY_TAG_ID, tagId)
        // The enum travels as its name string, so the receiver must map it back with valueOf. A
        // null state leaves the extra absent rather than storing null.
        uploadState?.let {
            intent.putExtra(KEY_UPLOAD_STATE, it.name)
        }
        context.startActivityForResult(intent, REQUEST_PHOTO_FROM_THUMB)
    }

    //拍摄页
    fun camera(context: Activity, orderId: String) {
        val intent = Intent(context, CMCameraActivity::class.java)
        // The literal "orderId" equals KEY_ORDER_ID's value, so the camera screen can read it with
        // either.
        intent.putExtra("orderId", orderId)
        context.startActivity(intent)
    }

    //打开网页
    fun toWebActivity(context: Context, url:String){
        // Implicit ACTION_VIEW intent: the system picks whatever app handles the URI, usually a
        // browser. startActivity throws ActivityNotFoundException if none does. NEW_TASK is
        // required because the caller may be a non-Activity context.
        val intent = Intent()
        intent.data = Uri.parse(url)
        intent.action = Intent.ACTION_VIEW
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun toCheckCodeForRegisterActivity(activity: Activity,mobile: String?,bannerHeight:Int){
        val intent = Intent(activity, CMCheckCodeActivity::class.java)
        // The origin is hard-coded to 1 here, while toCheckCodeActivity lets the caller choose it.
        intent.putExtra(KEY_FROM, 1)
        intent.putExtra(KEY_MOBILE,mobile)
        intent.putExtra("bannerHeight",bannerHeight)
        activity.startActivity(intent)
    }

    fun toMainActivity(activity: Activity){
        val intent = Intent(activity, CMMainActivity::class.java)
        // Assigning flags replaces any existing ones. With CLEAR_TOP alone and a standard launch
        // mode, an existing main screen and everything above it are finished and a fresh instance
        // is created.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(intent)
    }

    //拨打客服电话
    fun toDialIntent(context: Context){
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // call permission is needed. The click is tracked before the dialer opens.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"))
        CMGrowingIOHelper.trackClickHelper()
        context.startActivity(intent)
    }

    //拨打客服电话
    fun toHelpIntent(context: Context,mobile: String){
        // The number is put into the tel: URI as given, so an empty string opens the dialer with
        // no number.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$mobile"))
        CMGrowingIOHelper.trackClickHelper()
        context.startActivity(intent)
    }

    //充值
    fun chargeActivity(activity: Activity,bundle: Bundle){
        val intent = Intent(activity, CMChargeActivity::class.java)
        // Copies every entry of the caller's bundle, so the charge screen's expected keys are
        // whatever the caller put there.
        intent.putExtras(bundle)
        activity.startActivity(intent)
    }

    //跳转到消息列表
    fun newsActivity(activity: Activity){
        activity.startActivity(Intent(activity, CMNewsActivity::class.java))
    }

    //跳转到vip
    fun vipActivity(activity: Activity){
        activity.startActivity(Intent(activity, CMVipActivity::class.java))
    }

    //跳转到滤镜
    fun filterActivity(activity: Activity,photo: CMPhoto){
        // Result returns under ConstantUtil.BEAUTY_ACTIVITY_REQUEST_PHOTO_FILTER. The mix key goes
        // under "filter_key", whereas enterEdit sends it as "photo_mix_key".
        val intent = Intent(activity, CMFilterActivity::class.java)
        intent.putExtra("photo_id",photo.photoId)
        intent.putExtra("photo_path",photo.previewOrgPathCompat)
        intent.putExtra("filter_key",photo.mixKey)
        intent.putExtra("save_photo_path",photo.previewPath)
        activity.startActivityForResult(intent,ConstantUtil.BEAUTY_ACTIVITY_REQUEST_PHOTO_FILTER)
    }

    //跳转到编辑
    fun enterEdit(activity: CMBaseActivity,photo: CMPhoto){
        // Same source and save paths as filterActivity but a different request code, so
        // onActivityResult can tell an edit result from a filter result.
        val intent = Intent(activity, BeautyActivity::class.java)
        intent.putExtra("photo_id",photo.photoId)
        intent.putExtra("photo_path",photo.previewOrgPathCompat)
        intent.putExtra("save_photo_path",photo.previewPath)
        intent.putExtra("photo_mix_key",photo.mixKey)
        activity.startActivityForResult(intent, ConstantUtil.BEAUTY_ACTIVITY_REQUEST_PHOTO)
    }

    //跳转到清理本地缓存
    fun enterClear(context: Activity) {
        context.startActivity(Intent(context, CMClearActivity::class.java))
    }

    fun toSetPwdActivity(activity: Activity,code_from: Int,mobile: String?,code: String?){
        // Unlike toCheckCodeForRegisterActivity, the origin value is passed through unchanged.
        val intent = Intent(activity, CMSetPwdActivity::class.java)
        intent.putExtra(KEY_FROM, code_from)
        intent.putExtra(KEY_MOBILE,mobile)
        intent.putExtra(KEY_CODE,code)
        activity.startActivity(intent)
    }

    fun toCheckCodeActivity(activity: Activity,mobile: String?,fromWhere: Int){
        val intent = Intent(activity, CMCheckCodeActivity::class.java)
        intent.putExtra(KEY_FROM, fromWhere)
        intent.putExtra(KEY_MOBILE,mobile)
        activity.startActivity(intent)
    }

    fun toRegisterActivity(activity: Activity,mobile: String?,code: String?){
        val intent = Intent(activity, CMRegisterActivity::class.java)
        intent.putExtra(KEY_MOBILE,mobile)
        intent.putExtra(KEY_CODE,code)
        activity.startActivity(intent)
    }

    fun toNewGuidePageActivity(activity: Activity) {
        val intent = Intent(activity, CMNewGuidePageActivity::class.java)
        // overridePendingTransition must follow startActivity right away to replace that
        // transition. Passing 0, 0 shows no animation.
        activity.startActivityForResult(intent, REQUEST_LOGIN)
        activity.overridePendingTransition(0, 0)
    }

    //组图页
    fun toOrderSetting(activity: Activity, orderId: String){
        val intent = Intent(activity, CMOrderSettingActivity::class.java)
        intent.putExtra(KEY_ORDER_ID, orderId)
        activity.startActivity(intent)
    }

    //修图页
    fun toOrderFix(activity: Activity, orderId: String){
        val intent = Intent(activity, CMOrderFixActivity::class.java)
        intent.putExtra(KEY_ORDER_ID, orderId)
        // RESULT_FIX_SET (1004) is used here as the request code, so the caller matches this
        // result on 1004.
        activity.startActivityForResult(intent, RESULT_FIX_SET)
    }

    //查看成片
    fun toCaseBrowser(activity: Activity, url: String) {
        val intent = Intent(activity, CMCaseBrowserActivity::class.java)
        intent.putExtra(KEY_CASE_URL, url)
        activity.startActivity(intent)
    }

    /**
     * Same body as the Activity overload; a FragmentActivity argument resolves here because it is
     * the more specific type.
     */
    fun toCaseBrowser(activity: FragmentActivity, url: String) {
        val intent = Intent(activity, CMCaseBrowserActivity::class.java)
        intent.putExtra(KEY_CASE_URL, url)
        activity.startActivity(intent)
    }

    //调用微信支付
    fun payWx(activity: Activity,goodsItem:GoodsItem,balance: Int) {
        // Stays an empty string when there is no recommend item. When there is one, it takes
        // recommend.id, which can still be null.
        var faceGoodId: String? = ""
        goodsItem.recommend?.let {
            faceGoodId = it.id
        }

        val intent = Intent(activity, CMPurchaseActionActivity::class.java)
        intent.putExtra(CMPurchaseActionActivity.KEY_GOODS_ID, goodsItem.id)
        intent.putExtra(CMPurchaseActionActivity.KEY_GOODS_TYPE, goodsItem.goodsType)
        intent.putExtra(CMPurchaseActionActivity.KEY_FACE_GOODS_ID, faceGoodId)
        // Balance travels as text, e.g. 50 becomes "50". The pay type uses the literal key
        // "KEY_PAY_TYPE", not a constant. The result returns under RESULT_LOGIN_SUCCESS (1001).
        intent.putExtra(CMPurchaseActionActivity.KEY_GOODS_BALANCE, balance.toString())
        intent.putExtra("KEY_PAY_TYPE", CMPurchaseActionActivity.PAY_TYPE_WX)
        activity.startActivityForResult(intent, RESULT_LOGIN_SUCCESS)
    }

    fun payOrderFaceWx(activity: Activity,orderId:String) {
        // Reuses the purchase screen for an existing order. The order id goes in the goods-id slot
        // with the fixed type "faceorder", an empty face id and balance "0".
        val intent = Intent(activity, CMPurchaseActionActivity::class.java)
        intent.putExtra(CMPurchaseActionActivity.KEY_GOODS_ID, orderId)
        intent.putExtra(CMPurchaseActionActivity.KEY_GOODS_TYPE, "faceorder")
        intent.putExtra(CMPurchaseActionActivity.KEY_FACE_GOODS_ID, "")
        intent.putExtra(CMPurchaseActionActivity.KEY_GOODS_BALANCE, "0")
        intent.putExtra("KEY_PAY_TYPE", CMPurchaseActionActivity.PAY_TYPE_WX)
        activity.startActivityForResult(intent, RESULT_LOGIN_SUCCESS)
    }

    fun toCredit(activity: Activity) {
        activity.startActivity(Intent(activity, CMCreditActivity::class.java))
    }

    fun toCreditCheckIn(activity: Activity) {
        activity.startActivity(Intent(activity, CMCreditCheckInActivity::class.java))
    }

    fun toPurchaseForResult(fragment: Fragment) {
        // The fragment version delivers the result to the fragment's own onActivityResult.
        // fragment.context is only non-null while the fragment is attached, so this must be called
        // while attached.
        fragment.startActivityForResult(Intent(fragment.context, CMPurchaseActivity::class.java), RESULT_LOGIN_SUCCESS)
    }

    /*
    重启应用
    */
    fun restartApplication(context: Context) {
        // getLaunchIntentForPackage can return null, and the !! below then throws.
        val intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
        intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The launch is requested before the process kills itself. The system then starts the
        // cleared launcher activity in a fresh process; reversing the two lines would start
        // nothing.
        context.startActivity(intent)
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    /**
     * 来后台出照
     */
    fun toBackstageSetting(activity: Activity, url: String){
        val intent = Intent(activity, CMBackstageSettingActivity::class.java)
        intent.putExtra(KEY_CASE_URL, url)
        activity.startActivity(intent)
    }

    /**
     * 用户协议
     */
    fun toProtocol(context: Context) {
        // Opens through toWebActivity, so the agreement page shows in an external viewer in a new
        // task.
        toWebActivity(context,URL_YHXY)
    }

    /**
     * 隐私保护
     */
    fun toPrivacy(context: Context) {
        // Same path as toProtocol, with the privacy page URL.
        toWebActivity(context,URL_YHYS)
    }

    /**
     * Order extras written by enterOrder, photo, toOrderSetting and toOrderFix.
     */
    const val KEY_ORDER_ID = "orderId"
    const val KEY_ORDER_FIX_FACE = "fixFace"
    const val KEY_ORDER_THEME = "orderTheme"
    const val KEY_ORDER_CONTROL = "orderControl"
    const val KEY_ORDER_ORDER_STATE = "orderState"

    const val KEY_ITEM_FIX ="item_fix"
    const val KEY_ITEM_INDEX = "item_index"
    const val KEY_ITEM_RAW = "item_raw"
    const val KEY_TAG_POSITION = "key_tag_position"

    /**
     * Request code under which photo delivers its result.
     */
    const val REQUEST_PHOTO_FROM_THUMB = 1002

    const val KEY_TAG_ID = "tagId"

    const val KEY_UPLOAD_STATE = "upload_state"

    const val KEY_PHOTO_TO_SHARE = "key_photo_to_share"

    const val KEY_TAG_LAST_POSITION = "tag_last_position"

    private const val URL_YHXY ="https://y.app.example/ypjc_yhxy.html"

    private const val URL_YHYS ="https://y.app.example/ypjc_ystk.html"


    const val SONY_A = "https://note.youdao.com/s/QjeCakY3"
    const val SONY_B = "https://note.youdao.com/s/WHHel2Cc"
    const val CANON_R = "https://note.youdao.com/s/DA7Z3UsL"
    const val CANON_D = "https://note.youdao.com/s/5uD2frl4"
    const val AI_OPEN_URL = "https://mp.weixin.qq.com/s/kssby4IvdJAJRZgsEIBRcg"


    // 微信小程序状态
    const val WEI_XIN_RECHARGE_BU = "pages/home/Home?openType=pricing&token=" // 充值不带跳转
    /**
     * Each of these page paths ends in a parameter name and "=", so the caller appends the value.
     * For example WEI_GALLERY_SETTING + "42" ends in "orderId=42".
     */
    const val WEI_XIN_NEW_ORDER = "pages/home/Home?openType=create&token=" //新建订单带跳转
    const val WEI_XIN_BUY = "pages/home/Home?openType=buy&token="  //下单不带跳转
    const val WEI_GALLERY_SETTING = "pages/home/Home?openType=gallerySetting&orderId=" // 组图页
    const val KEY_IS_FIX_SET = "key_is_fix_set"  // 修图页

    /**
     * Each entry carries its URL string; SUPPORT_PHONE_TABLE takes its value from CMApi.EQUIPMENT
     * rather than a literal.
     */
    enum class FSGuideUrl(val url: String) {
        MAIN("https://y.app.example/jonyh5/pages/quickstart.html?from=app"),
        VIDEO_DEBUG("https://y-dev.app.example/jonyh5/pages/videoPage.html"),
        VIDEO("https://y.app.example/jonyh5/pages/videoPage.html"),
        SUPPORT_PHONE_TABLE(CMApi.EQUIPMENT),
    }
}
