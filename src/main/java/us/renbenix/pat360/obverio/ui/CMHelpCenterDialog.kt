/*
 * Shows the Compose HelpCenter screen inside a bottom dialog, with its back action dismissing the
 * dialog.
 */
package us.renbenix.pat360.obverio.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import us.renbenix.cm.wdiget.v7.view.widget.CMBottomDialogFragment

class CMHelpCenterDialog : CMBottomDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The super result is discarded; the ComposeView replaces it as the dialog's content.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                // Keyed on the dialog, the remembered lambda stays the same across recompositions.
                val closeAction = remember(this@CMHelpCenterDialog) {{dismiss()}}
                HelpCenter(onBackClick = closeAction)
            }
        }
    }
}
