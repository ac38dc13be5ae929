package app.share

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.content.FileProvider
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.File

/**
 * Shares a picture: as a Xiaohongshu note, through the system share sheet, or to a WeChat chat.
 */
object ShareHelper {

    /** Registers with the Xiaohongshu SDK on first use, then posts the note. */
    suspend fun postToXhs(activity: Activity, path: String, title: String, content: String): XhsShareResult {
        if (!XhsShareUtils.isInitialized()) {
            val init = XhsShareUtils.init(activity)
            if (!init.isSuccess) {
                return XhsShareResult(
                    isSuccess = false,
                    sessionId = "",
                    newErrorCode = init.errorCode,
                    errorMessage = init.errorMessage,
                    throwable = init.exception
                )
            }
        }
        return XhsShareUtils.share(title, content, path, activity)
    }

    /** Offers the picture to any app through the system share sheet. */
    fun shareExternal(activity: Activity, path: String) {
        val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.fileProvider", File(path))
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null))
    }

    /** Sends the picture to a WeChat chat (or, with WXSceneTimeline, to Moments). */
    fun shareInternal(activity: Activity, path: String, scene: Int = SendMessageToWX.Req.WXSceneSession) {
        val message = WXMediaMessage(WXImageObject(BitmapFactory.decodeFile(path)))
        val req = SendMessageToWX.Req().apply {
            transaction = "img" + System.currentTimeMillis()
            this.message = message
            this.scene = scene
        }
        WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID").sendReq(req)
    }
}
