/*
 * Shares a WeChat mini-program card to a chat. It builds a mini-program object with a fallback web
 * page, wraps it in a media message with a title, a description and a PNG thumbnail from a bundled
 * drawable, and sends the request through an API created for the app id. The empty response is
 * returned right after sendReq, without waiting for WeChat's result.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream
import us.renbenix.pat360.obverio.jsbridgecore.CallBackFunction
import us.renbenix.pat360.obverio.hybrid.R

class ShareWXMiniProgramBridge : BridgeBus<String, String>() {
    override val handlerImp: (Context, String, CallBackFunction) -> CMJSResponse<String>
        get() = { context, _, _ ->
            val miniProgramObj = WXMiniProgramObject().apply {
                webpageUrl = "http://www.qq.com" // 兼容低版本的网页链接
                miniprogramType = 0 // 正式版:0，测试版:1，体验版:2
                userName =
                    "YOUR_MINI_PROGRAM_ID" // 小程序原始id
            }
            val msg = WXMediaMessage(miniProgramObj).apply {
                title = "小程序消息Title"
                description = "小程序消息Desc"
            }
            val bmp = BitmapFactory.decodeResource(context.resources, R.drawable.ai_smart)
            val stream = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream)
            val byteArray = stream.toByteArray()
            bmp.recycle()
            msg.thumbData = byteArray
            val req = SendMessageToWX.Req().apply {
                transaction = "qwerasss"
                message = msg
                // WXSceneSession sends the card to a single chat session.
                scene = SendMessageToWX.Req.WXSceneSession
            }
            val api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
            api.sendReq(req)
            CMJSResponse()
        }
}
