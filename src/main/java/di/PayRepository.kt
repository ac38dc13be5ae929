package di

import javax.inject.Inject
import pay.LibPayCreateResponse
import pay.LibSdkWX
import pay.data.PayApi

/**
 * The WeChat side of the payment library: the app id registered with the WeChat SDK and the
 * WeChat order for a pay id (gotoPay, pay way 201).
 */
class PayRepository @Inject constructor() {
    // The same placeholder id as the app's other WeChat calls; no real id ships with the code.
    fun getWxAppId(): String = "YOUR_WX_APP_ID"

    fun createPay(payId: String): LibPayCreateResponse<LibSdkWX>? = PayApi.gotoPay(payId, "201", LibSdkWX::class.java)
}
