/*
 * Reports whether the WeChat app is installed, creating a new IWXAPI for the app ID on each call.
 */
package us.renbenix.pat360.obverio.lib.api

import android.content.Context

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

fun Context.isWeChatInstalled(): Boolean {
    val api: IWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
    return api.isWXAppInstalled
}
