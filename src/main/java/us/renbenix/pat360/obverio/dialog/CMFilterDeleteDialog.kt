/*
 * A confirmation dialog for deleting a filter, with a title, a message and two buttons. The four
 * texts come from the arguments or from saved state and are saved again in onSaveInstanceState.
 * The title and button labels replace the layout's defaults only when they are non-null, but the
 * message is always set. The left button only dismisses the dialog, while the right button
 * dismisses it and then calls the listener. The listener is set only by newInstance and cleared in
 * onDetach. If a normal show throws, show falls back to a commit that allows state loss.
 */
package us.renbenix.pat360.obverio.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentManager

import kotlin.jvm.JvmStatic

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.widget.CMClearBackgroundDialog

/**
 *desc   : 删除滤镜
 */
class CMFilterDeleteDialog : CMClearBackgroundDialog() {

    private var rightButtonText: String? = null
    private var leftButtonText: String? = null
    /**
     * Kept only in memory, not in the bundle, so a recreated dialog has no listener and its right
     * button just dismisses.
     */
    private var listener: CMDialogClickListener? = null
    private var titleText: String? = null
    private var textText: String? = null

    interface CMDialogClickListener {
        fun clickCMDialogPost()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // getString returns null for missing keys, which leaves the layout's default texts in
            // place.
            leftButtonText = savedInstanceState.getString(DELETE_LEFT_TEXT)
            rightButtonText = savedInstanceState.getString(DELETE_RIGHT_TEXT)
            titleText = savedInstanceState.getString(DELETE_TITLE_TEXT)
            textText = savedInstanceState.getString(DELETE_TEXT)
        } else {
            arguments?.apply {
                leftButtonText = getString(DELETE_LEFT_TEXT)
                rightButtonText = getString(DELETE_RIGHT_TEXT)
                titleText = getString(DELETE_TITLE_TEXT)
                textText = getString(DELETE_TEXT)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_delete_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set even when it is null, in which case the message shows as empty.
        view.findViewById<TextView>(R.id.filter_delete_text).text = textText
        if (titleText != null) {
            view.findViewById<TextView>(R.id.filter_delete_title_text).text = titleText
        }
        if (leftButtonText != null) {
            view.findViewById<AppCompatButton>(R.id.filter_delete_dialog_left).text = leftButtonText
        }
        // The right-button id is spelled with a capital R in the layout.
        if (rightButtonText != null) {
            view.findViewById<AppCompatButton>(R.id.filter_delete_dialog_Right).text = rightButtonText
        }

        view.findViewById<AppCompatButton>(R.id.filter_delete_dialog_left).setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Dismisses first, so the callback runs after the dismissal has been requested.
        view.findViewById<AppCompatButton>(R.id.filter_delete_dialog_Right).setOnClickListener {
            dismissAllowingStateLoss()
            listener?.clickCMDialogPost()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(DELETE_LEFT_TEXT, leftButtonText)
        outState.putString(DELETE_RIGHT_TEXT, rightButtonText)
        outState.putString(DELETE_TITLE_TEXT, titleText)
        outState.putString(DELETE_TEXT, textText)
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the callback so it is not held after the fragment leaves its host.
        listener = null
    }

    /**
     * super.show commits a transaction, which can throw once the host's state is saved; on any
     * exception the fragment is added again through commitAllowingStateLoss so the dialog still
     * appears.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            val beginTransaction = manager.beginTransaction()
            beginTransaction.add(this, tag)
            beginTransaction.commitAllowingStateLoss()
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers use CMFilterDeleteDialog.newInstance; the callback is stored
         * directly on the instance, while the four texts go into the arguments.
         */
        @JvmStatic
        fun newInstance(title: String, text: String, right: String, left: String, callback: CMDialogClickListener): CMFilterDeleteDialog {
            val fragment = CMFilterDeleteDialog()
            fragment.listener = callback
            val bundle = Bundle()
            bundle.putString(DELETE_LEFT_TEXT, left)
            bundle.putString(DELETE_RIGHT_TEXT, right)
            bundle.putString(DELETE_TITLE_TEXT, title)
            bundle.putString(DELETE_TEXT, text)
            fragment.arguments = bundle
            return fragment
        }
    }

}
