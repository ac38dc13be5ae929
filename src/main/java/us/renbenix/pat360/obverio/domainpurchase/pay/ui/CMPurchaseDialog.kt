/*
 * Shows a payment-method dialog for one pay id and reports the outcome to a caller-supplied
 * listener as a pay id plus an integer result code. The caller creates it with build, attaches
 * setListener, then shows it. Tapping a row or check box keeps the Alipay and WeChat boxes
 * mutually exclusive, and the pay button reads which box is checked. WeChat goes through
 * CMRouter's purchase screen, while Alipay fetches order data from CMApi and runs the Alipay SDK
 * in a coroutine.
 */
package us.renbenix.pat360.obverio.domainpurchase.pay.ui

import pay.data.AlipayResult
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.alipay.sdk.app.PayTask
import us.renbenix.pat360.obverio.databinding.PurchaseDialogBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import us.renbenix.cm.wdiget.v7.view.widget.CMCommonDialog
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.isWeChatInstalled
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.widget.CMBaseDialogFragment

class CMPurchaseDialog : CMBaseDialogFragment(){

    lateinit var viewBinding: PurchaseDialogBinding
    /**
     * Set by build; it is the id sent to the server, and it is reported back on cancel or on a
     * failed Alipay request.
     */
    var payId: String = ""
    private var listener: ((String?, Int) -> Unit)? = null

    // The two check boxes behave like a radio pair: the checked one is locked, the other is reset.
    private fun selectAlipay(view: View) {
        if (viewBinding.alipayCheckBox.isChecked) {
            viewBinding.wechatCheckBox.isEnabled = true
            viewBinding.alipayCheckBox.isEnabled = false
            viewBinding.wechatCheckBox.isChecked = false
        }
    }

    private fun selectWechat(view: View) {
        if (viewBinding.wechatCheckBox.isChecked) {
            viewBinding.wechatCheckBox.isEnabled = false
            viewBinding.alipayCheckBox.isEnabled = true
            viewBinding.alipayCheckBox.isChecked = false
        }
    }

    private fun onAlipayRowClicked(view: View) {
        if (viewBinding.alipayCheckBox.isChecked.not()) {
            // CompoundButton.performClick toggles the box and then fires its click listener, so
            // selectAlipay runs with the box now checked.
            viewBinding.alipayCheckBox.performClick()
        }
    }

    private fun onWechatRowClicked(view: View) {
        if (viewBinding.wechatCheckBox.isChecked.not()) {
            viewBinding.wechatCheckBox.performClick()
        }
    }

    private fun onPayClicked(view: View) {
        // If neither box is checked, nothing launches and no listener call is made, but the dialog
        // still dismisses below.
        if (viewBinding.wechatCheckBox.isChecked) {
            val context = requireContext()
            if (context.isWeChatInstalled().not()) {
                // The warning dialog goes on the activity's fragment manager, so it stays up after
                // this dialog dismisses. Both of its callbacks go on to start WeChat payment with
                // the Context they are given.
                CMCommonDialog.newInstance(
                    "提示",
                    "您可能未安装微信,微信支付可能失败",
                    "我知道了",
                    ::onWechatMissingConfirmed,
                    ::onWechatMissingDismissed
                ).show(requireActivity().supportFragmentManager, "")
            } else {
                launchPayment(requireActivity())
            }
        } else if (viewBinding.alipayCheckBox.isChecked) {
            launchAliPayment(activity)
        }
        // Runs on every branch, right after the payment or the warning dialog has been started.
        dismissAllowingStateLoss()
    }

    private fun onWechatMissingConfirmed(context: Context) {
        launchPayment(context)
    }

    private fun onWechatMissingDismissed(context: Context) {
        launchPayment(context)
    }

    private fun onCancelClicked(view: View) {
        // This is the same code that Alipay status "6001" maps to in launchAliPayment.
        listener?.invoke(payId, 2003)
        dismissAllowingStateLoss()
    }

    private fun launchPayment(context: Context) {
        // The reported id comes from the result Intent's "key_pay_id" extra, so it is null when
        // the result has no data or no such extra.
        CMRouter.startWxPurchase(context, payId) { resultCode, data ->
            listener?.invoke(
                data?.getStringExtra("key_pay_id"),
                resultCode
            )
        }
    }

    private fun launchAliPayment(activity: FragmentActivity?) {
        CoroutineScope(Dispatchers.Main).launch {
            // The API call is made as flowOf's argument, inside the Main-dispatched coroutine.
            // Because of flowOn, the map block runs on Dispatchers.IO, and that includes the
            // blocking payV2 call and the listener calls.
            flowOf(
                CMApi.api.v2PayGoPayAliPay(
                    CMStore.userState.login.token,
                    payId
                )
            ).map {
                if (it.isSuccess) {
                    val responseData = it.datas
                    val payTask = PayTask(activity)
                    val aliSdk = responseData.sdk
                    val wakeup = responseData.sdk.wakeup
                    // With no wakeup string, the order string is built from the SDK fields:
                    // orderInfo "a=1", sign "x" and sign_type "RSA" give
                    // a=1&sign="x"&sign_type="RSA".
                    val rawAliResult = if (wakeup.isEmpty()) {
                        aliSdk.run {
                            "${orderInfo}&" + "sign=\"${sign}\"&sign_type=\"${sign_type}\""
                        }
                    } else {
                        wakeup
                    }
                    val result = payTask.payV2(rawAliResult, true)
                    val alipayResult = AlipayResult(result)
                    alipayResult.toString()
                    val resultStatus = alipayResult.resultStatus()
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    val resultCodeForServer: Int = when (resultStatus) {
                        "9000" -> 2002
                        "6001" -> 2003
                        else -> 2004
                    }
                    // Reports the pay id from the server response, not the payId field.
                    listener?.invoke(responseData.payId, resultCodeForServer)
                } else {
                    FWToast.show(it.message, true)
                    listener?.invoke(payId, 2004)
                }
            }.flowOn(Dispatchers.IO).collect { }
        }
    }

    fun setListener(listener: ((String?, Int) -> Unit)): CMPurchaseDialog {
        this.listener = listener
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = PurchaseDialogBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside touches are ignored, so the dialog closes only through the pay
        // or cancel handlers.
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.alipayCheckBox.setOnClickListener(::selectAlipay)
        viewBinding.wechatCheckBox.setOnClickListener(::selectWechat)
        viewBinding.alipayLayout.setOnClickListener(::onAlipayRowClicked)
        viewBinding.wechatLayout.setOnClickListener(::onWechatRowClicked)
        viewBinding.payButton.setOnClickListener(::onPayClicked)
        viewBinding.cancelButton.setOnClickListener(::onCancelClicked)
    }

    companion object {
        fun build(payId: String): CMPurchaseDialog {
            val purchaseDialog = CMPurchaseDialog()
            purchaseDialog.payId = payId
            return purchaseDialog
        }
    }
}
