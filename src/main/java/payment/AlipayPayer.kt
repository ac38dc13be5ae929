/*
 * Pays an order through the Alipay SDK and maps the outcome to an integer code: 2002 when paid,
 * 2003 when the user cancels, and 2004 for missing input, a failed order creation or any other
 * status.
 */
package payment

import android.app.Activity
import com.alipay.sdk.app.PayTask
import coroutine.CoroutineDispatchers
import coroutine.CoroutineLauncher
import javax.inject.Inject
import pay.data.AlipayResult
import pay.data.PaymentRepository
import pay.model.AlipayOrderInfo

class AlipayPayer @Inject constructor() {
    @Inject
    lateinit var rep: PaymentRepository

    suspend fun payOrder(orderId: String?, activity: Activity?): Int {
        // A missing repository, order id or activity returns 2004 before any repository or SDK
        // call is made.
        if (!::rep.isInitialized) return 2004
        if (orderId == null) return 2004
        if (activity == null) return 2004

        val res = CoroutineLauncher.runOn(CoroutineDispatchers.io()) {
            val line = rep.createOrder(orderId) ?: return@runOn 2004
            val sdk = line.sdk as AlipayOrderInfo
            // A non-empty wakeup string is sent unchanged; otherwise the order string is built
            // from orderInfo, sign and legacySignType, with the sign values wrapped in double
            // quotes.
            val orderStr = if (sdk.wakeup.isNotEmpty()) sdk.wakeup
                else sdk.orderInfo + "&sign=\"" + sdk.sign + "\"&sign_type=\"" + sdk.legacySignType + "\""

            val task = PayTask(activity)
            val result = AlipayResult(task.payV2(orderStr, true))

            // Alipay status 9000 means paid, 6001 means cancelled by the user
            return@runOn when (result.resultStatus()) {
                "9000" -> 2002
                "6001" -> 2003
                else -> 2004
            }
        }
        return res
    }
}
