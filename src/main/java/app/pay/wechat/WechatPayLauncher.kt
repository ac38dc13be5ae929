/*
 * Starts a WeChat payment. The repository creates an order from the params, and the SDK fields it
 * returns are copied into a PayReq. The app id is then registered and the request is sent. After a
 * successful send, the call suspends until a result code arrives on PayEvents.
 */
package app.pay.wechat

import android.content.Context
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import di.PayRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WechatPayLauncher @Inject constructor() {

    @Inject
    lateinit var rep: PayRepository

    // 2004 is returned whenever the payment could not be started
    suspend fun startPay(params: String?, context: Context): Int {

        // Field injection may not have run yet, so this check avoids the exception that reading an
        // uninitialized lateinit would throw.
        if (!::rep.isInitialized)
            return 2004

        if (params == null)
            return 2004

        val appId = rep.getWxAppId()
        return withContext(Dispatchers.IO) {
            val resp = rep.createPay(params)
            val data = resp?.sdk
            if (data != null) {
                var request = PayReq()
                request.appId = data.appId
                request.partnerId = data.partnerId
                request.prepayId = data.prepayId
                request.packageValue = data.packageName
                request.nonceStr = data.nonceStr
                request.timeStamp = data.timestamp.toString()
                request.sign = data.sign

                val api = WXAPIFactory.createWXAPI(context, null)
                api.registerApp(appId)

                if (api.sendReq(request)) {
                    // On a rendezvous channel this suspends, with no timeout, until another sender
                    // delivers the result code.
                    PayEvents.events.receive()
                } else {
                    2004
                }
            } else {
                2004
            }
        }
    }
}
