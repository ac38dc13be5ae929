/*
 * Shows a dialog inflated from dialog_fragment_clear whose single button closes it; the click
 * listener is attached before the view is passed on to CMDialogFragment.onViewCreated.
 */
package us.renbenix.pat360.obverio.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton

import us.renbenix.pat360.obverio.R
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMClearDialogFragment : CMDialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.dialog_fragment_clear, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<AppCompatButton>(R.id.clear_dialog_button).setOnClickListener {
            dismiss()
        }
        super.onViewCreated(view, savedInstanceState)
    }
}
