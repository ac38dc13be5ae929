package us.renbenix.following_shot

import android.content.Context
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import us.renbenix.following_shot.ui.FSMainActivity
import us.renbenix.pat360.obverio.CMWeiXin

/**
 * The follow-shoot app's WeChat share: getInstance registers the app with the WeChat SDK (once, on the screen that
 * opens first), toShare sends a picture to a chat (session) or to the moments timeline.
 */
object FSWieXin {
    private const val THUMB_SIZE = 150
    private var api: IWXAPI? = null

    fun getInstance(context: Context): IWXAPI {
        return api ?: WXAPIFactory.createWXAPI(context.applicationContext, CMWeiXin.APP_ID, true).also {
            it.registerApp(CMWeiXin.APP_ID)
            api = it
        }
    }

    /**
     * Returns false when no screen registered the app yet or WeChat refuses the request (e.g. it is not installed).
     */
    fun toShare(type: FSMainActivity.SHARE_TYPE, bitmap: Bitmap): Boolean {
        val wx = api ?: return false
        val msg = WXMediaMessage(WXImageObject(bitmap))
        val scale = THUMB_SIZE.toFloat() / maxOf(bitmap.width, bitmap.height, 1)
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, maxOf(1, (bitmap.width * scale).toInt()),
                maxOf(1, (bitmap.height * scale).toInt()), true))
        val req = SendMessageToWX.Req()
        req.transaction = "img" + System.currentTimeMillis()
        req.message = msg
        req.scene = if (type == FSMainActivity.SHARE_TYPE.Type_WXSceneTimeline) SendMessageToWX.Req.WXSceneTimeline
                    else SendMessageToWX.Req.WXSceneSession
        return wx.sendReq(req)
    }
}
