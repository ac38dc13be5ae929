/*
 * Lets the user pick one of two payment options and reports the pick through PayClickListener when
 * the pay button is tapped. newInstance stores the listener in a field, and onViewCreated wires
 * both checkboxes, both rows and the pay button. A row tap is turned into a click on its checkbox,
 * so the exclusivity rule lives only in the two checkbox handlers. The confirm handler reads the
 * final checkbox state, sends an index, and always dismisses.
 */
package us.renbenix.pat360.obverio.purchase.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import us.renbenix.pat360.widget.CMBaseDialogFragment
import us.renbenix.pat360.obverio.databinding.PurchaseDialogBinding

class CMPurchaseDialog : CMBaseDialogFragment() {


    /**
     * Implemented by the caller; receives the index chosen in onConfirmClick.
     */
    interface PayClickListener {
        fun onPayOption(index: Int)
    }
    companion object {


        fun newInstance(payClickListener: PayClickListener): CMPurchaseDialog {
            val dialog = CMPurchaseDialog()
            dialog.payClickListener = payClickListener
            return dialog
        }


    }

    /**
     * Nullable, so a confirm tap with no listener set only dismisses the dialog.
     */
    var payClickListener: PayClickListener? = null

    lateinit var viewBinding: PurchaseDialogBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = PurchaseDialogBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Box and row listeners share logic: the row handlers forward to the box click, which then
        // runs these box handlers.
        viewBinding.alipayCheckBox.setOnClickListener { view -> onFirstOptionClick(this, view)  }
        viewBinding.wechatCheckBox.setOnClickListener { view -> onSecondOptionClick(this, view)  }
        viewBinding.alipayLayout.setOnClickListener { view -> onFirstRowClick(this, view) }
        viewBinding.wechatLayout.setOnClickListener { view -> onSecondRowClick(this, view) }
        viewBinding.payButton.setOnClickListener { view -> onConfirmClick(this, view) }
    }
    /**
     * The Alipay and WeChat boxes act as an exclusive pair. Checking one unchecks the other and disables the checked
     * one, so tapping it again cannot clear the choice.
     */
    private fun onFirstOptionClick(dialog: CMPurchaseDialog, view: View) {
        // Acts only when the click left the box checked; a click that clears it changes nothing
        // else.
        if (dialog.viewBinding.alipayCheckBox.isChecked) {
            dialog.viewBinding.wechatCheckBox.isEnabled = true
            dialog.viewBinding.alipayCheckBox.isEnabled = false
            dialog.viewBinding.wechatCheckBox.isChecked = false
        }
    }

    /**
     * The same rule as the first box handler, with the roles of the two boxes swapped.
     */
    private fun onSecondOptionClick(dialog: CMPurchaseDialog, view: View) {
        if (dialog.viewBinding.wechatCheckBox.isChecked) {
            dialog.viewBinding.wechatCheckBox.isEnabled = false
            dialog.viewBinding.alipayCheckBox.isEnabled = true
            dialog.viewBinding.alipayCheckBox.isChecked = false
        }
    }

    private fun onFirstRowClick(dialog: CMPurchaseDialog, view: View) {
        with(dialog.viewBinding.alipayCheckBox) {
            // performClick toggles the box and fires its listener as a real tap would; the
            // isChecked guard stops a row tap from clearing the current choice.
            if (!isChecked) performClick()
        }
    }

    private fun onSecondRowClick(dialog: CMPurchaseDialog, view: View) {
        with(dialog.viewBinding.wechatCheckBox) {
            if (!isChecked) performClick()
        }
    }

    /**
     * WeChat maps to index 0 and Alipay to index 1. If neither is checked, no callback fires, but the dialog still
     * closes.
     */
    private fun onConfirmClick(dialog: CMPurchaseDialog, view: View) {
        // WeChat is tested first, so it wins if both boxes were ever checked at once.
        if (dialog.viewBinding.wechatCheckBox.isChecked) {
            dialog.payClickListener?.onPayOption(0)
        } else if (dialog.viewBinding.alipayCheckBox.isChecked) {
            dialog.payClickListener?.onPayOption(1)
        }
        dialog.dismiss()
    }

}
