/*
 * Asks for a new preset name. Confirm passes the entered text to the listener set with
 * setClickItemListener, and cancel closes the dialog. Confirm never calls dismiss, so after a name
 * is accepted the dialog stays open until something else closes it.
 */
package us.renbenix.pat360.obverio.ai.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.NewPresetDialogBinding
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMAINewPresetDialog() : CMDialogFragment() {
    lateinit var vb: NewPresetDialogBinding
    private var listener: NewPresetListener? = null

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        // Elvis binds tighter than >, so this reads (length ?: 0) > 0. An empty or null field, for
        // example one with length 0, does nothing and leaves the dialog open.
        if (vb.aiNewPresetNameEt.text?.length ?: 0 > 0) {
            listener?.onPresetNameConfirmed(vb.aiNewPresetNameEt.text.toString())
        }
    }

    /**
     * Returns this so the call can be chained onto construction.
     */
    fun setClickItemListener(clickItemListener: NewPresetListener): CMAINewPresetDialog {
        listener = clickItemListener
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        vb = NewPresetDialogBinding.inflate(layoutInflater, container, false)
        return vb.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vb.confirmBtn.setOnClickListener { onConfirmClick(it) }
        vb.cancelBtn.setOnClickListener { onCancelClick(it) }
    }

    interface NewPresetListener {
        fun onPresetNameConfirmed(newPresetName: String?)
    }
}
