package com.prisavia.view

import android.content.Context
import app.pay.wechat.WechatPayLauncher
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import di.PayRepository
import pay.data.PaymentRepository
import payment.AlipayPayer

/**
 * Base of [LibPaymentDialog] in the form Hilt generates for an Android entry point: on the first
 * attach it injects the dialog's @Inject fields, as the generated members injector does, each
 * launcher built by its @Inject constructor with its own @Inject field filled.
 */
abstract class Hilt_LibPaymentDialog : BottomSheetDialogFragment() {
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            val target = this as LibPaymentDialog
            target.wechatPay = WechatPayLauncher().also { it.rep = PayRepository() }
            target.aliPay = AlipayPayer().also { it.rep = PaymentRepository() }
        }
    }
}
