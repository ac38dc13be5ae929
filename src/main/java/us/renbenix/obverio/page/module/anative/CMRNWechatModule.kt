/*
 * Opens a WeChat mini program on request from JavaScript. navigateToMiniProgram reads appId, path
 * and envVersion from a map, defaulting to empty strings and "0". toWeChatMiniProgram then builds
 * a launch request through a WeChat API instance created for this context and sends it.
 */
package us.renbenix.obverio.page.module.anative

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import app.bridge.readable.getStringOrNull

class CMRNWechatModule(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName() = "WechatModule"

    private fun toWeChatMiniProgram(miniProgramId: String, miniProgramType: String, path: String) {
        WXAPIFactory.createWXAPI(reactContext, "YOUR_WECHAT_APP_ID").apply {
            WXLaunchMiniProgram.Req().apply {
                userName = miniProgramId
                this.path = path
                // The type string is parsed as an integer, so "2" gives 2, while a non-numeric
                // value such as "trial" falls back to 0.
                this.miniprogramType = miniProgramType.toIntOrNull() ?: 0
                sendReq(this)
            }
        }
    }

    @ReactMethod
    fun navigateToMiniProgram(readableMap: ReadableMap) {
        val miniProgramId = readableMap.getStringOrNull("appId") ?: ""
        val path = readableMap.getStringOrNull("path") ?: ""
        val miniProgramType = readableMap.getStringOrNull("envVersion") ?: "0"
        toWeChatMiniProgram(miniProgramId, miniProgramType, path)
    }
}
