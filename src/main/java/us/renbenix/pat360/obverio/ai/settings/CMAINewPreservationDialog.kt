/*
 * Shows a confirmation dialog with three buttons. Cancel only closes it, and preserve calls the
 * listener's onPreserve and then closes. Update calls onUpdate and closes, unless uid is "system";
 * in that case it shows a toast and stays open. newInstance stores uid in the arguments under
 * "uId", onCreate reads it back from saved state when there is any and from the arguments
 * otherwise, and onSaveInstanceState writes it under the same key. The listener lives only in a
 * field, so a recreated dialog still closes from its buttons but notifies nobody.
 */
package us.renbenix.pat360.obverio.ai.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.PreservationDialogBinding
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMAINewPreservationDialog : CMDialogFragment() {
    private var listener: PreservationClickListener? = null
    private var uid: String? = null
    lateinit var vb: PreservationDialogBinding

    companion object {
        @JvmStatic
        fun newInstance(
            uid: String?,
            listener: PreservationClickListener
        ): CMDialogFragment {
            val dialog = CMAINewPreservationDialog()
            listener.also {
                dialog.listener = listener
            }
            val args = Bundle()
            // The key "uId" must match the one read in onCreate and written in
            // onSaveInstanceState.
            args.putString("uId", uid)
            dialog.arguments = args
            return dialog
        }
    }

    private fun onDismissClick(view: View) {
        dismiss()
    }

    private fun onPreserveClick(view: View) {
        listener?.onPreserve()
        dismiss()
    }

    private fun onUpdateClick(view: View) {
        if (uid == "system") {
            FWToast.show("默认参数无法更新")
            return
        }
        listener?.onUpdate()
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is checked first. If neither source holds "uId", uid stays null, and the
        // update button treats null like any value other than "system".
        if (savedInstanceState != null) {
            uid = savedInstanceState.getString("uId")
        } else {
            val args = arguments
            if (args != null)
                uid = args.getString("uId")
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        vb = PreservationDialogBinding.inflate(layoutInflater, container, false)
        return vb.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("uId", uid)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vb.cancelBtn.setOnClickListener { onDismissClick(it) }
        vb.preserveBtn.setOnClickListener { onPreserveClick(it) }
        vb.updateBtn.setOnClickListener { onUpdateClick(it) }
    }

    interface PreservationClickListener {
        fun onUpdate()
        fun onPreserve()
    }
}
