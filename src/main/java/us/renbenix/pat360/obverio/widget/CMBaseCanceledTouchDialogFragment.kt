package us.renbenix.pat360.obverio.widget

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Base of dialogs that must be answered with one of their buttons: a touch outside the dialog does
 * not close it.
 */
open class CMBaseCanceledTouchDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply { setCanceledOnTouchOutside(false) }
}
