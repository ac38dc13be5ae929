/*
 * Shows a delete confirmation dialog with a close button and a confirm button, forwarding each tap
 * to an OnDeleteCloseClick listener. Neither button dismisses the dialog itself.
 */
package us.renbenix.following_shot.ui.fragment

import android.app.DialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import us.renbenix.following_shot.R

class FSDeleteFragment : DialogFragment() {
    interface OnDeleteCloseClick {
        fun deleteCloseClick()
        fun deleteClick()
    }

    /**
     * Set through setOnDeleteListener and must be set before either button is tapped.
     */
    private var mOnDeleteCloseClick: OnDeleteCloseClick? = null

    fun setOnDeleteListener(onDeleteCloseClick: OnDeleteCloseClick) {
        mOnDeleteCloseClick = onDeleteCloseClick
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val root = inflater!!.inflate(R.layout.fragment_delete, container, false)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view.findViewById(R.id.delete_close_bt) as Button).setOnClickListener {
            // The !! throws if no listener has been set.
            mOnDeleteCloseClick!!.deleteCloseClick()
        }
        (view.findViewById(R.id.delete_ok_bt) as Button).setOnClickListener {
            mOnDeleteCloseClick!!.deleteClick()
        }
    }
}
