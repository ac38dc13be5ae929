package us.renbenix.pat360.obverio

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The screens' WeChat handle: tells whether WeChat is installed and registers the app with the
 * WeChat SDK while a screen is open.
 */
class CMWeiXin {
    private var api: IWXAPI? = null

    fun isWeixinAvilible(context: Context): Boolean {
        return try {
            context.packageManager.getPackageInfo(WEIXIN_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun create(activity: Activity) {
        api = WXAPIFactory.createWXAPI(activity, APP_ID, true).apply { registerApp(APP_ID) }
    }

    /** Hands a request (a share) to WeChat; false when no app is registered or WeChat refuses it. */
    fun sendReq(req: BaseReq): Boolean = api?.sendReq(req) ?: false

    fun release() {
        api?.unregisterApp()
        api?.detach()
        api = null
    }

    companion object {
        const val WEIXIN_PACKAGE = "com.tencent.mm"
        const val APP_ID = "YOUR_WX_APP_ID"
    }
}
