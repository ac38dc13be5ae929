package pay.data

import javax.inject.Inject
import pay.LibPayCreateResponse
import pay.LibSdkAlyRSA2

/**
 * Creates the Alipay order for a pay id (gotoPay, pay way 101); null when no order came back.
 */
class PaymentRepository @Inject constructor() {
    fun createOrder(payId: String): LibPayCreateResponse<LibSdkAlyRSA2>? =
        PayApi.gotoPay(payId, "101", LibSdkAlyRSA2::class.java)
}
