package us.renbenix.pat360.obverio.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import us.renbenix.cm.wdiget.v7.view.widget.CMPaddingDialogFragment
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMReadPhotoMode

 class CMWithCheckBoxDialogFragmentNew : CMPaddingDialogFragment() {
    private var title = ""
    /**
     * A no-op default lets confirmation run even when no callback was supplied.
     */
    private var confirmCallback : (mode: CMReadPhotoMode, checked : Boolean, tagId:String)->Unit = {mode: CMReadPhotoMode, checked : Boolean, tagId:String->}
    companion object {

        fun newInstance(title : String, confirm : (mode: CMReadPhotoMode, checked : Boolean, tagId:String)->Unit): CMWithCheckBoxDialogFragmentNew {
            val fragment = CMWithCheckBoxDialogFragmentNew()
            fragment.title = title
            fragment.confirmCallback = confirm
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = ComposeView(requireContext())
        view.setContent {
            // The dialog opens on the stored mode. Cancelling only dismisses and leaves settings
            // unchanged.
            showReadPhotoDialog(title, CMStore.currentScope().persistence.readPhotoModeState.bo,{
                dismissDialog()
            }){mode: CMReadPhotoMode, checked : Boolean, tagId:String->
                onConfirm(mode, checked, tagId)
            }
        }
        return view
    }

    private fun dismissDialog() {
        dismiss()
    }

    private fun onConfirm(mode: CMReadPhotoMode, checked : Boolean, tagId:String) {
        // The callback runs before the store is updated, so it still reads the previous read-photo
        // mode there.
        confirmCallback(mode, checked, tagId)
        CMStore.currentScope().persistence.readPhotoModeState.update(mode)
        // A checked box means the dialog should not show again, so the show flag is stored as its
        // inverse.
        CMStore.currentScope().persistence.readPhotoModeAskState.setEnabled(!checked)
        dismiss()
    }
}
