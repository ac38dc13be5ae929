/*
 * Bottom dialog offering a manual or an automatic state fix and reporting the choice through
 * OnStateFixListener. The listener arrives through newInstance or the secondary constructor and is
 * kept in a field. Each option calls it, if set, and then dismisses, while a tap on the empty area
 * only dismisses.
 */
package us.renbenix.pat360.obverio.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import us.renbenix.pat360.obverio.R
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMStateFixDialog() : CMDialogFragment() {

    /**
     * Null when the dialog is built through the no-argument constructor, in which case the option
     * buttons only close the dialog.
     */
    private var listener: OnStateFixListener? = null

    constructor(callBack: OnStateFixListener) : this() {
        listener = callBack
    }

    companion object {
        fun newInstance(callBack: OnStateFixListener): CMStateFixDialog {
            return CMStateFixDialog(callBack)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_state_fix, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.state_fix_type_empty).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.state_fix_manual_tv).setOnClickListener {
            listener?.manualFixClick()
            dismiss()
        }
        view.findViewById<TextView>(R.id.state_fix_auto_tv).setOnClickListener {
            listener?.autoFixClick()
            dismiss()
        }
    }

    interface OnStateFixListener {
        fun manualFixClick()
        fun autoFixClick()
    }
}
