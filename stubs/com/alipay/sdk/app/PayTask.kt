/*
 * Stand-in for Alipay's payment SDK (com.alipay.sdk.app.PayTask): a payment service is not rebuilt
 * here. payV2 takes the order string and answers unpaid: resultStatus 4000 (order not paid), as
 * Alipay answers a payment that did not go through. It never contacts Alipay.
 */
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity?) {
    fun payV2(orderInfo: String?, isShowPayLoading: Boolean): Map<String, String> = mapOf(
        "resultStatus" to "4000",
        "result" to "",
        "memo" to "Alipay is not available here; the order was not paid."
    )
}
