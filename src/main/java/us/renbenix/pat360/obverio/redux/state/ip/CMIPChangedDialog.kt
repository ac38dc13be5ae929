/*
 * Shows a non-cancelable Compose dialog with FTP connection info and a network-lost flag, and
 * tracks the latest instance through a weak reference in the companion. show either updates the
 * tracked dialog's state in place while it is visible, which redraws its content, or dismisses the
 * tracked one and opens a new dialog under the class-name tag. newInstance fills the state before
 * showing, and onCreateView depends on that.
 */
package us.renbenix.pat360.obverio.redux.state.ip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import app.logging.AppLogger
import ftp.FtpNetworkBo
import java.lang.ref.WeakReference
import ui.ipchanged.showIpChangedDialog
import us.renbenix.cm.wdiget.v7.view.widget.CMPaddingDialogFragment

class CMIPChangedDialog() : CMPaddingDialogFragment() {
    /**
     * Compose state, so assigning it while the dialog is shown redraws the content.
     */
    private val ftpInfoState = mutableStateOf<FtpNetworkBo?>(null)
    private val netLostState = mutableStateOf(false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        isCancelable = false
        // A dialog the fragment manager recreates has no FTP info; it closes instead of drawing.
        if (ftpInfoState.value == null) {
            dismissAllowingStateLoss()
            return null
        }
        return ComposeView(requireContext()).apply {
            setContent {
                showIpChangedDialog(ftpInfoState.value!!, netLostState.value) {
                    dismiss()
                }
            }
        }
    }

    companion object {
        /**
         * Weak so the companion does not keep a closed dialog alive; get() returns null once it is
         * collected.
         */
        private var currentDialog: WeakReference<CMIPChangedDialog> = WeakReference(null)

        private fun newInstance(cmFtpInfoVo: FtpNetworkBo, isNetLost: Boolean) =
            CMIPChangedDialog().apply {
                ftpInfoState.value = cmFtpInfoVo
                netLostState.value = isNetLost
            }

        fun show(
            cmFtpInfoVo: FtpNetworkBo,
            fm: FragmentManager,
            isNetLost: Boolean
        ) {
            try {
                val existDialog =
                    fm.findFragmentByTag(CMIPChangedDialog::class.java.name)
                // Reuse needs the tagged fragment to be showing and to be the same object as the
                // tracked one; otherwise a fresh dialog replaces it.
                if (existDialog != null &&
                    existDialog.isVisible &&
                    existDialog == currentDialog.get()
                ) {
                    (existDialog as CMIPChangedDialog).apply {
                        ftpInfoState.value = cmFtpInfoVo
                        netLostState.value = isNetLost

                    }
                    return

                }
                if (currentDialog.get() != null)

                {
                    // State-loss dismissal avoids an exception if the host has already saved its
                    // state.
                    currentDialog.get()?.dismissAllowingStateLoss()
                    currentDialog = WeakReference(null)
                }
                val dialog = CMIPChangedDialog.newInstance(cmFtpInfoVo, isNetLost)
                currentDialog = WeakReference(dialog)
                dialog.show(fm, CMIPChangedDialog::class.java.name)

            } catch (e: Exception) {
                AppLogger.error("CMIPChangedDialog", e.message ?: "")
            }
        }
    }

}
