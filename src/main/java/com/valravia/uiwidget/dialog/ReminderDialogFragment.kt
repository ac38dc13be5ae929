/*
 * Shows a dialog whose content is a Compose view that renders ReminderContent with the stored
 * title and body. Both the confirm and the close actions dismiss the dialog.
 */
package com.valravia.uiwidget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.AnnotatedString
import ui.reminder.ReminderContent

class ReminderDialogFragment() : BaseDialogFragment() {

    /**
     * Defaults to empty, so a fragment built without newInstance renders an empty title.
     */
    private var title: String = ""
    /**
     * Defaults to an empty AnnotatedString when newInstance was not used.
     */
    private var body: AnnotatedString = AnnotatedString("")

    companion object {

        // The intended way to build one with a title and body.
        fun newInstance(title: String, body: AnnotatedString): ReminderDialogFragment {
            // apply sets the fields on the new fragment before it is shown, so onCreateView later
            // reads these values.
            return ReminderDialogFragment().apply {
                this.title = title
                this.body = body
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A ComposeView is returned instead of an inflated layout, and the setContent lambda reads
        // title and body when composition runs.
        val view = ComposeView(requireContext()).apply {
            setContent {
                ReminderContent(
                    title = title,
                    body = body,
                    onConfirmClick = { dismiss() },
                    onCloseClick = { dismiss() },
                )
            }
        }
        return view
    }

}
