package us.renbenix.pat360.obverio.manager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.valravia.uiwidget.dialog.BaseDialogFragment

class UploadTypeSelectorDialog : BaseDialogFragment() {

    /**
     * These fields are set only by newInstance and are not stored in fragment arguments. A
     * fragment rebuilt by the system gets the defaults: an empty list, UPLOAD and a no-op confirm.
     */
    private var photoIds: List<Long> = listOf()
    private var selectorType: UploadTypeSelectorDialogType = UploadTypeSelectorDialogType.UPLOAD
    private var onConfirm: (Boolean) -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext()).apply {
            setContent {
                UploadTypeSelectorDialogContent(
                    photoIds = photoIds,
                    selectorType = selectorType,
                    onConfirm = {
                        dismiss()
                    },
                    onOnlyUploadChanged = onConfirm
                )
            }
        }
        return composeView
    }

    companion object {
        fun newInstance(
            photoIds: List<Long>,
            selectorType: UploadTypeSelectorDialogType,
            onConfirm: (Boolean) -> Unit,
        ): UploadTypeSelectorDialog {
            // Use this instead of the constructor, so that all three values are in place before
            // onCreateView reads them.
            return UploadTypeSelectorDialog().apply {
                this.photoIds = photoIds
                this.selectorType = selectorType
                this.onConfirm = onConfirm
            }
        }
    }
}
