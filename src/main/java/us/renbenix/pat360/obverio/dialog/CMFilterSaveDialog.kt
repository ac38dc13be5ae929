/*
 * Shows a dialog that asks for a name and hands the typed text to a caller-supplied listener.
 * newInstance puts the title and both button labels into the fragment arguments. onCreate reads
 * them back, from saved state after a recreation or from the arguments on first creation.
 * onViewCreated writes them into the layout and wires the buttons, and onSaveInstanceState stores
 * the three texts again under the same keys. The right button starts unclickable; a text watcher
 * enables it and swaps its background while the edit field holds text.
 */
package us.renbenix.pat360.obverio.dialog

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.widget.CMClearBackgroundDialog

// 标题
private const val TITLE_TEXT = "title_text"
// 左按钮
private const val LEFT_TEXT = "left_text"
// 右按钮
private const val RIGHT_TEXT = "right_text"

class CMFilterSaveDialog : CMClearBackgroundDialog() {

    /**
     * Set only by newInstance and kept in neither the arguments nor the saved state, so a dialog
     * the system recreates has no listener and its right button only closes the dialog.
     */
    private var listener: CMDialogClickListener? = null
    // 保存标题
    private var titleText: String? = null
    // 右按钮
    private var rightButtonText: String? = null
    // 左按钮
    private var leftButtonText: String? = null

    companion object {
        @JvmStatic
        fun newInstance(title: String,
                        right: String,
                        left: String,
                        callback: CMDialogClickListener): CMFilterSaveDialog {
            // apply runs on the new instance, so listener and arguments are assigned before anyone
            // can show the fragment.
            val fragment = CMFilterSaveDialog().apply {
                listener = callback
                val bundle = Bundle()
                bundle.putString(RIGHT_TEXT, right)
                bundle.putString(LEFT_TEXT, left)
                bundle.putString(TITLE_TEXT, title)
                arguments = bundle
            }

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_filter_save, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the arguments, so the texts written by onSaveInstanceState are
        // what a recreated dialog shows.
        if (savedInstanceState != null) {
            leftButtonText = savedInstanceState.getString(LEFT_TEXT)
            rightButtonText = savedInstanceState.getString(RIGHT_TEXT)
            titleText = savedInstanceState.getString(TITLE_TEXT)
        } else {
            arguments?.run {
                leftButtonText = getString(LEFT_TEXT)
                rightButtonText = getString(RIGHT_TEXT)
                titleText = getString(TITLE_TEXT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null text skips the assignment and leaves the text defined in the layout.
        titleText?.run { view.findViewById<TextView>(R.id.filter_title_text).text = this }
        leftButtonText?.run { view.findViewById<AppCompatButton>(R.id.filter_dialog_left).text = this }

        rightButtonText?.run { view.findViewById<AppCompatButton>(R.id.filter_dialog_Right).text = this }

        view.findViewById<AppCompatButton>(R.id.filter_dialog_left).setOnClickListener {
            this@CMFilterSaveDialog.dismissAllowingStateLoss()
        }

        view.findViewById<AppCompatButton>(R.id.filter_dialog_Right).setOnClickListener {
            this@CMFilterSaveDialog.dismissAllowingStateLoss()
            // The listener gets the field's exact text, untrimmed.
            listener?.clickCMDialogPost(this@CMFilterSaveDialog.view!!.findViewById<EditText>(R.id.filter_edit_text).text.toString())
        }

        // setOnClickListener makes the button clickable, so it is disabled afterwards until text is entered
        this@CMFilterSaveDialog.view!!.findViewById<AppCompatButton>(R.id.filter_dialog_Right).isClickable = false
        // This is the layout's own background, captured before any typing, so it can be restored
        // when the field is emptied again.
        val disabledBackground = this@CMFilterSaveDialog.view!!.findViewById<AppCompatButton>(R.id.filter_dialog_Right).background

        this@CMFilterSaveDialog.view!!.findViewById<EditText>(R.id.filter_edit_text).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // The button is on while the field holds text and off when it is empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only length counts, so a single space enables the button: typing " " gives the
                // enabled drawable and makes it clickable, and deleting it restores
                // disabledBackground.
                val hasText = !s.isNullOrEmpty()
                this@CMFilterSaveDialog.view!!.findViewById<AppCompatButton>(R.id.filter_dialog_Right).run {
                    background = if (hasText) ContextCompat.getDrawable(this.context, R.drawable.cm_filter_btn_right_enabled_bg) else disabledBackground
                }
                this@CMFilterSaveDialog.view!!.findViewById<AppCompatButton>(R.id.filter_dialog_Right).isClickable = hasText
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.run {
            putString(LEFT_TEXT, leftButtonText)
            putString(RIGHT_TEXT, rightButtonText)
            putString(TITLE_TEXT, titleText)
        }
    }

    /**
     * A detached fragment keeps no reference to the caller; a later reattach leaves the listener
     * null.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * If the normal show throws, the fragment is added in its own transaction committed with
     * commitAllowingStateLoss, which does not throw when the host has already saved its state.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * Implemented by the caller; receives the text entered when the right button is pressed.
     */
    interface CMDialogClickListener {
        /**
         * Dialog 点击结果回调
         */
        fun clickCMDialogPost(result: String)
    }
}
