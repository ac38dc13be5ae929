/*
 * Shows a lock dialog from LockDialogBinding, and its only wired control, lockButton, dismisses
 * it.
 */
package us.renbenix.pat360.obverio.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.photothumb.binding.LockDialogBinding
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMLockDialog : CMDialogFragment() {

    companion object {
        fun newInstance() = CMLockDialog()
    }

    /**
     * The binding is inflated lazily, with no parent, on its first access in onCreateView, using
     * the context available at that time.
     */
    val binding: LockDialogBinding by lazy {
        LockDialogBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lockButton.setOnClickListener { dismiss() }
    }
}
