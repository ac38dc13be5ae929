package us.renbenix.pat360.obverio.purchase.component

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import us.renbenix.pat360.widget.CMBaseDialogFragment
import xc.PurchaseDialogBinding

class CMPurchaseDialog : CMBaseDialogFragment() {


    interface PayClickListener {
        fun onPayOption(index: Int)
    }
    companion object {


        /**
         * The listener lives only in a field, not in arguments, so a dialog recreated by the
         * framework has it null and the ?. calls do nothing.
         */
        fun newInstance(payClickListener: PayClickListener): CMPurchaseDialog {
            val dialog = CMPurchaseDialog()
            dialog.payClickListener = payClickListener
            return dialog
        }


    }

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
        viewBinding.c.setOnClickListener { view -> onFirstOptionClick(this, view)  }
        viewBinding.g.setOnClickListener { view -> onSecondOptionClick(this, view)  }
        viewBinding.b.setOnClickListener { view -> onFirstRowClick(this, view) }
        viewBinding.f.setOnClickListener { view -> onSecondRowClick(this, view) }
        viewBinding.d.setOnClickListener { view -> onConfirmClick(this, view) }
    }
    /**
     * c and g act as an exclusive pair. Checking one unchecks the other and disables the checked
     * one, so tapping it again cannot clear the choice.
     */
    private fun onFirstOptionClick(dialog: CMPurchaseDialog, view: View) {
        if (dialog.viewBinding.c.isChecked) {
            dialog.viewBinding.g.isEnabled = true
            dialog.viewBinding.c.isEnabled = false
            dialog.viewBinding.g.isChecked = false
        }
    }

    private fun onSecondOptionClick(dialog: CMPurchaseDialog, view: View) {
        if (dialog.viewBinding.g.isChecked) {
            dialog.viewBinding.g.isEnabled = false
            dialog.viewBinding.c.isEnabled = true
            dialog.viewBinding.c.isChecked = false
        }
    }

    /**
     * The row forwards a click only when its option is unchecked, so tapping the selected row
     * never toggles it off.
     */
    private fun onFirstRowClick(dialog: CMPurchaseDialog, view: View) {
        with(dialog.viewBinding.c) {
            if (!isChecked) performClick()
        }
    }

    private fun onSecondRowClick(dialog: CMPurchaseDialog, view: View) {
        with(dialog.viewBinding.g) {
            if (!isChecked) performClick()
        }
    }

    /**
     * g maps to index 0 and c to index 1. If neither is checked, no callback fires, but j() still
     * runs.
     */
    private fun onConfirmClick(dialog: CMPurchaseDialog, view: View) {
        if (dialog.viewBinding.g.isChecked) {
            dialog.payClickListener?.onPayOption(0)
        } else if (dialog.viewBinding.c.isChecked) {
            dialog.payClickListener?.onPayOption(1)
        }
        dialog.j()
    }

}
