/*
 * Lets the user pick one of two payment choices with checkboxes and reports it through
 * OnPayClickListener. The two checkboxes act as a radio pair, and tapping a row clicks that row's
 * checkbox. The pay button reports 0 when wx is checked or 1 when ali is checked, then dismisses.
 * The listener is held only in a field set by build, so a dialog the system recreates has none and
 * the button just dismisses.
 */
package us.renbenix.pat360.obverio.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.widget.CMBaseDialogFragment

class CMPurchaseDialog : CMBaseDialogFragment() {

    var listener: OnPayClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.fragment_cmpurchase_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Checking ali disables it, so a second tap cannot uncheck it. Only checking wx re-enables
        // ali and clears it, and the wx handler mirrors this.
        view.findViewById<CheckBox>(R.id.cm_purchase_dialog_ali_cb).setOnClickListener {
            if (view.findViewById<CheckBox>(R.id.cm_purchase_dialog_ali_cb).isChecked) {
                view.findViewById<CheckBox>(R.id.cm_purchase_dialog_wx_cb).isEnabled = true
                view.findViewById<CheckBox>(R.id.cm_purchase_dialog_ali_cb).isEnabled = false
                view.findViewById<CheckBox>(R.id.cm_purchase_dialog_wx_cb).isChecked = false
            }
        }
        view.findViewById<CheckBox>(R.id.cm_purchase_dialog_wx_cb).setOnClickListener {
            if (view.findViewById<CheckBox>(R.id.cm_purchase_dialog_wx_cb).isChecked) {
                view.findViewById<CheckBox>(R.id.cm_purchase_dialog_wx_cb).isEnabled = false
                view.findViewById<CheckBox>(R.id.cm_purchase_dialog_ali_cb).isEnabled = true
                view.findViewById<CheckBox>(R.id.cm_purchase_dialog_ali_cb).isChecked = false
            }
        }
        // performClick runs only while the box is unchecked, so tapping the row of the current
        // choice leaves it as is; otherwise the box turns checked and its handler above runs.
        view.findViewById<View>(R.id.cm_purchase_dialog_ali).setOnClickListener {
            if (!view.findViewById<CheckBox>(R.id.cm_purchase_dialog_ali_cb).isChecked) {
                view.findViewById<CheckBox>(R.id.cm_purchase_dialog_ali_cb).performClick()
            }
        }

        view.findViewById<View>(R.id.cm_purchase_dialog_wx).setOnClickListener {
            if (!view.findViewById<CheckBox>(R.id.cm_purchase_dialog_wx_cb).isChecked) {
                view.findViewById<CheckBox>(R.id.cm_purchase_dialog_wx_cb).performClick()
            }
        }

        // wx is tested first. If neither box is checked, no clickPay is made, but the dialog still
        // closes. dismissAllowingStateLoss does not throw after state has been saved.
        view.findViewById<View>(R.id.cm_purchase_dialog_do_btn).setOnClickListener {
            if (view.findViewById<CheckBox>(R.id.cm_purchase_dialog_wx_cb).isChecked) {
                listener?.clickPay(0)
            } else if (view.findViewById<CheckBox>(R.id.cm_purchase_dialog_ali_cb).isChecked) {
                listener?.clickPay(1)
            }
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun build(payClickListener: OnPayClickListener): CMPurchaseDialog {
            val dialog = CMPurchaseDialog()
            dialog.listener = payClickListener
            return dialog
        }
    }


    interface OnPayClickListener {

        /**
         * 支付方式
         * 0 微信
         * 1 支付宝
         */
        fun clickPay(index: Int)
    }
}
