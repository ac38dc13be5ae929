/*
 * Hosts the Compose OrderFixDialog inside a CMPaddingDialogFragment. The choice it reports sets
 * manual or automatic post-processing, marks the current scope's autoFixState as enabled and
 * closes the dialog. Back presses and outside touches stop cancelling the dialog once it starts.
 */
package us.renbenix.pat360.obverio.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.ui.dialog.OrderFixDialog
import us.renbenix.cm.wdiget.v7.view.widget.CMPaddingDialogFragment
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.setting.CMActionChangeSetting
import us.renbenix.pat360.obverio.redux.collectBlocking
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

class CMOrderRetoucherTipsDialog : CMPaddingDialogFragment() {

    companion object {
        fun newInstance() = CMOrderRetoucherTipsDialog()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ComposeView(requireContext()).apply {
            setContent {
                OrderFixDialog(onDismiss = { dismiss() }) {
                    // A choice of 1 selects MANUAL and 0 selects AUTO. Any other value changes no
                    // setting but still enables autoFixState and dismisses the dialog.
                    when(it) {
                        1 -> {
                            collectBlocking(CMActionChangeSetting(CMPostProcessingSource.MANUAL))
                        }
                        0 -> {
                            collectBlocking(CMActionChangeSetting(CMPostProcessingSource.AUTO))
                        }
                    }
                    CMStore.currentScope().persistence.autoFixState.setEnabled(true)
                    dismiss()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This is set in onStart, so from then on only onDismiss or a reported choice closes the
        // dialog.
        isCancelable = false
    }
}
