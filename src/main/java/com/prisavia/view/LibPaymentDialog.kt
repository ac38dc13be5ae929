/*
 * Shows a bottom-sheet dialog where the user picks a payment method, then runs the payment for one
 * pay ID. newInstance puts the pay ID in the fragment arguments and keeps the completion callback
 * on the instance. onCreate keeps the host activity, and onCreateDialog and onStart stop back,
 * outside-touch and drag from dismissing the sheet. onCreateView hosts the Compose PayScreen.
 * Paying hands the selected method to startPayment, which runs the matching launcher on the
 * activity's coroutine scope and reports its integer result through the callback, while closing
 * reports code 2003 instead.
 */
package com.prisavia.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.prisavia.payment.PaymentMethod
import javax.inject.Inject
import kotlinx.coroutines.launch
import payment.AlipayPayer
import app.pay.wechat.WechatPayLauncher

class LibPaymentDialog : Hilt_LibPaymentDialog() {
    companion object {
        /**
         * The callback lives only on this instance and is not stored in the arguments Bundle, so
         * only payId is read back from arguments.
         */
        fun newInstance(payId: String, onPayComplete: (String, Int) -> Unit): LibPaymentDialog {
            val dialog = LibPaymentDialog()
            val args = Bundle()
            args.putString("payId", payId)
            dialog.arguments = args
            dialog.onPayComplete = onPayComplete
            return dialog
        }

    }

    @Inject
    lateinit var wechatPay: WechatPayLauncher

    @Inject
    lateinit var aliPay: AlipayPayer


    /**
     * Read from the arguments on first use; it is null when the dialog was built without
     * newInstance.
     */
    private val payId: String? by lazy {
        arguments?.getString("payId")
    }
    private var onPayComplete: ((payId: String, payResult: Int) -> Unit)? = null
    private var hostActivity: FragmentActivity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept so startPayment can still launch on the activity after this dialog has been
        // dismissed.
        hostActivity = requireActivity()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val sheet: Dialog = super.onCreateDialog(savedInstanceState)
        // The sheet's container view is looked up once the dialog is shown and made transparent,
        // so the default sheet background does not appear behind the Compose content.
        sheet.setOnShowListener { di ->
            val design = (di as BottomSheetDialog)
                .findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)
            design?.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        }

        //禁止 back 消失
        isCancelable = false
        return sheet
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(inflater.context)
        view.setContent {
            PayScreen()
        }
        return view
    }

    /**
     * Drag is turned off once the BottomSheetDialog exists, so the sheet cannot be swiped away.
     * With isCancelable false, only the close and pay actions dismiss it.
     */
    override fun onStart() {
        super.onStart()
        (dialog as? BottomSheetDialog)?.let { sheet ->
            sheet.behavior.isDraggable = false
        }
    }

    @Composable
    fun PayScreen() {

        // Starts at Wechat on each new composition; remember keeps the user's choice across
        // recompositions.
        var curPayMethod by remember { mutableStateOf(PaymentMethod.Wechat) }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize()
                .background(Color.Transparent),
            contentAlignment = Alignment.TopStart
        ) {
            /**
             * 支付方式选择区域
             */
            PaymentMethodScreen(
                selectedMethod = curPayMethod,
                onMethodSelected = {
                    curPayMethod = it
                },
                onClose = {
                    dismiss()
                    payId?.let {
                        onPayComplete?.invoke(it, 2003) // 支付取消
                    }
                },
                onPay = {
                    // 处理支付逻辑
                    startPayment(curPayMethod)
                    dismiss()
                }
            )
        }

    }

    private fun startPayment(
        method: PaymentMethod,
    ) {
        val pid = payId ?: return
        // This uses the activity's lifecycleScope rather than the dialog's, so the dismiss() right
        // after startPayment does not cancel the payment coroutine. If payId or the activity is
        // missing, nothing runs and the callback is never called.
        hostActivity?.let { activity ->
            activity.lifecycleScope.launch {
                // Each launcher suspends until it returns an integer result, which goes to the
                // callback unchanged; the when covers every PaymentMethod value.
                val payResult = when (method) {
                    PaymentMethod.Wechat -> wechatPay.startPay(pid, activity)
                    PaymentMethod.Ali -> aliPay.payOrder(pid, activity)
                }
                onPayComplete?.invoke(pid, payResult)

            }
        }

    }


}
