package us.renbenix.pat360.obverio

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import us.renbenix.pat360.obverio.helper.CMAppInitHelper

/**
 * The Gen-B screens' WeChat helper: registers the app with the WeChat SDK while a screen lives
 * and shares a picture to a chat or the timeline.
 */
class CMWeiXin {
    private var api: IWXAPI? = null

    fun isWeixinAvilible(context: Context): Boolean = try {
        context.packageManager.getPackageInfo("com.tencent.mm", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun create(context: Context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true).also { it.registerApp(APP_ID) }
    }

    fun release() {
        api?.detach()
        api = null
    }

    fun toShare(type: CMAppInitHelper.SHARE_TYPE, bitmap: Bitmap) {
        val message = WXMediaMessage(WXImageObject(bitmap))
        val req = SendMessageToWX.Req()
        req.transaction = "img" + System.currentTimeMillis()
        req.message = message
        req.scene = if (type == CMAppInitHelper.SHARE_TYPE.Type_WXSceneTimeline) {
            SendMessageToWX.Req.WXSceneTimeline
        } else {
            SendMessageToWX.Req.WXSceneSession
        }
        api?.sendReq(req)
    }

    companion object {
        const val APP_ID = "YOUR_WECHAT_APP_ID"
    }
}
