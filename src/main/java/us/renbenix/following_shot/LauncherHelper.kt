/*
 * Starts the app's screens from one place. Each function builds an explicit Intent, attaches
 * extras under the key names given here, and starts the screen either plainly or for a result. The
 * object also defines the guide page URLs and the request and status codes used with these
 * launches. For photo viewing, the selected position is carried on the shared FSOrderPhotoModel
 * instance rather than in the Intent.
 */
package us.renbenix.following_shot

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import java.util.ArrayList

import us.renbenix.following_shot.bean.TagEntity
import us.renbenix.following_shot.model.FSOrderPhotoModel
import us.renbenix.following_shot.ui.DetailsActivity
import us.renbenix.following_shot.ui.FSDeveloperActivity
import us.renbenix.following_shot.ui.FSFilterActivity
import us.renbenix.following_shot.ui.FSGalleryActivity
import us.renbenix.following_shot.ui.FSGuideActivity
import us.renbenix.following_shot.ui.FSLookPhotoActivity
import us.renbenix.following_shot.ui.FSOrderActivity
import us.renbenix.following_shot.ui.FSPhotoActivity
import us.renbenix.following_shot.ui.FSWebActivity

object LauncherHelper {

    enum class FSGuideUrl(val url: String) {
        /**
         * 引导页首页地址url
         */
        MAIN("file:///android_asset/newh5box/index.html"),
        /**
         * 如何连接相机
         */
        HAO_TO_CONNECT("file:///android_asset/newh5box/oldhelp/pages/howToLink/howToLink.html"),
        /**
         * 怎么下单
         */
        CREATE_ORDER("file:///android_asset/newh5box/oldhelp/pages/howToCreateOrder/createOrder.html"),
        /**
         * 支持相机列表
         */
        SUPPORT_PHONE_TABLE("https://equipment-api.example/equipment/index.html")
    }

    /**
     * 所有请求码 code 聚集地
     */
    enum class FSRequestCode(val code: Int) {
        /**
         * Codes are not unique: SELECT_PHOTO and ORDER_FINISHED both carry 2, so an incoming 2
         * matches either entry.
         */
        RC_CHANGE_FILTER(1000),
        RC_JUMP_TO_GUIDE(1001),
        OVERLAY_PERMISSION_REQ_CODE(1234),
        ORDER_STATUS(9527),
        ORDER_ACTIVITY(1907),
        SELECT_PHOTO(2),
        ORDER_WAITING(0),
        ORDER_DOING(1),
        ORDER_FINISHED(2)
    }


    // 订单界面关键字
    val KEY_ORDER_ID = "order_id"
    /**
     * Extra keys for the order screen. toOrderActivity writes the first three, and KEY_PHOTO_RAW
     * goes to the photo screen.
     */
    val KEY_ORDER_STATUS = "order_status"
    val KEY_ORDER_RAW = "order_raw"
    val KEY_PHOTO_RAW = "photo_raw"


    /**
     * Values used for the raw flag: 1 for open, 0 for closed.
     */
    val ORDER_RAW_OPEN = 1
    val ORDER_RAW_CLOSE = 0


    /**[activity]
     * 点击照片之后进入的图片展示界面
     */
    fun toTransferActivity(ac: Activity, tagList: ArrayList<TagEntity>, orderId: String, position: Int,
                           destroyModel: Boolean, isTransfering: Boolean, requestCode: Int, status: Int) {
        // This overload starts the photo screen for a result with the caller's request code. The
        // other overload adds the raw flag and starts the screen without a result.
        val intent = Intent(ac, FSPhotoActivity::class.java)
        intent.putParcelableArrayListExtra("tagList", tagList)
        // The position is written to the shared model singleton before launch, replacing any
        // earlier position.
        FSOrderPhotoModel.instance.photoPosition = position
        intent.putExtra("orderId", orderId)
        intent.putExtra("destroy_model", destroyModel)
        intent.putExtra("in_transfer", isTransfering)
        intent.putExtra("status", status)
        ac.startActivityForResult(intent , requestCode)
    }

    /**[activity]
     * 点击照片之后进入的图片展示界面
     */
    fun toTransferActivity(ac: Activity, tagList: ArrayList<TagEntity>, orderId: String, position: Int,
                           destroyModel: Boolean, status: Int, isTransfering: Boolean, raw: Int) {
        // Parameter order differs from the overload above: status comes before isTransfering, and
        // the last Int is the raw flag, not a request code.
        val intent = Intent(ac, FSPhotoActivity::class.java)
        intent.putParcelableArrayListExtra("tagList", tagList)
        FSOrderPhotoModel.instance.photoPosition = position
        intent.putExtra("orderId", orderId)
        intent.putExtra("destroy_model", destroyModel)
        intent.putExtra("in_transfer", isTransfering)
        intent.putExtra("status", status)
        intent.putExtra(KEY_PHOTO_RAW, raw)
        ac.startActivity(intent)
    }
    
    /**
     * 进入订单详情界面
     * @param ac
     * @param orderId
     * @param requestCode
     */
    fun toOrderActivity(ac: Activity, orderId: String, requestCode: Int, status: Int, raw: Int) {
        val intent = Intent(ac, FSOrderActivity::class.java)
        intent.putExtra(KEY_ORDER_ID, orderId)
        intent.putExtra(KEY_ORDER_STATUS, status)
        intent.putExtra(KEY_ORDER_RAW, raw)
        ac.startActivityForResult(intent, requestCode)
    }

    /**
     * 打开滤镜列表
     */
    fun launchFilterActivity(ac: Activity, requestCode: Int) {
        val intent = Intent(ac, FSFilterActivity::class.java)
        ac.startActivityForResult(intent, requestCode)
    }

    /**
     * 打电话
     * @param context
     * @param number
     */
    @SuppressLint("MissingPermission")
    fun callPhone(context: Context, number: String) {
        // ACTION_CALL dials right away and needs the CALL_PHONE permission. The lint check is
        // suppressed, so the caller must already hold that permission.
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$number"))
        context.startActivity(intent)
    }

    /**
     * 研究员界面
     * @param context
     */
    fun toDevActivity(context: Context, orderId: String) {
        val intent = Intent(context, FSDeveloperActivity::class.java)
        intent.putExtra("orderId", orderId)
        context.startActivity(intent)
    }

    fun toGalleryActivity(context: Context) {
        context.startActivity(Intent(context, FSGalleryActivity::class.java))
    }

    fun toDetailsActivity(context: Context) {
        context.startActivity(Intent(context, DetailsActivity::class.java))
    }

    /**
     *进入新手引导
     * @param context
     */
    fun toGuide(context: Activity) {
        val intent = Intent(context, FSGuideActivity::class.java)
        // Uses RC_JUMP_TO_GUIDE so the caller's onActivityResult can recognize when the guide
        // returns.
        context.startActivityForResult(intent, FSRequestCode.RC_JUMP_TO_GUIDE.code)
    }

    /**
     * 用于引导页跳转
     */
    fun toWebActivity(context: Activity, url: String) {
        val intent = Intent(context, FSWebActivity::class.java)
        // Passes the page address under the "url" key. The guide addresses are listed in
        // FSGuideUrl.
        intent.putExtra("url", url)
        context.startActivity(intent)
    }

    fun toLookPhotoActivity(ac: Activity, position: Int) {
        val intent = Intent(ac, FSLookPhotoActivity::class.java)
        // Here the position is passed as an extra, unlike in toTransferActivity.
        intent.putExtra("look_photo_position", position)
        ac.startActivity(intent)
    }
}
