/*
 * Shows a non-cancelable dialog with a title, body text, one action button and a close view, all
 * inflated through DialogCommonBinding. newInstance stores the strings and callbacks in fields,
 * onCreateView inflates and keeps the binding, and onViewCreated copies the strings into the views
 * and wires both clicks. Each click runs its callback with the current context and then dismisses
 * the dialog.
 */
package us.renbenix.cm.wdiget.v7.view.widget

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DialogCommonBinding

internal typealias ButtonClick = (
    (Context)
) -> Unit
internal typealias OnCloseListener = (
    (Context)
) -> Unit

/**
 * newInstance fills the fields through the private setters. They are kept only in fields, so a
 * dialog the fragment manager recreates, which has lost its button callback, closes.
 */
class CMCommonDialog() : CMDialogFragment() {
    private var title = ""
    private var content = ""
    private var buttonText = ""
    private var buttonClickListener: ButtonClick? = null
    private var onCloseListener: OnCloseListener? = null
    private var binding: DialogCommonBinding? = null

    companion object {
        /**
         * When btnText is omitted, the button shows a fixed default label. onCloseListener may be
         * null, in which case the close view only dismisses.
         */
        fun newInstance(title: String, content: String, btnText: String = "确定",buttonClick: ButtonClick, onCloseListener: OnCloseListener? = null) =
            CMCommonDialog().apply {
                setTitle(title)
                setContent(content)
                setButtonText(btnText)
                setButtonClickListener(buttonClick)
                setOnCloseListener(onCloseListener)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCommonBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Turning off cancelation means back presses and touches outside the dialog do nothing, so
        // the button and the close view are the only ways out.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (buttonClickListener == null) {
            dismissAllowingStateLoss()
            return
        }
        binding?.apply {
            titleText.text = title
            contentText.text = content
            button.text = buttonText
            button.setOnClickListener {
                buttonClickListener?.invoke(requireContext())
                // The callback runs before dismiss, so requireContext still returns the attached
                // context when it is read.
                dismiss()
            }
            closeView.setOnClickListener {
                onCloseListener?.invoke(requireContext())
                dismiss()
            }
        }

    }


    private fun setContent(content: String) {
        this.content = content
    }

    private fun setOnCloseListener(onCloseListener: OnCloseListener?) {
        this.onCloseListener = onCloseListener
    }

    private fun setTitle(title: String) {
        this.title = title
    }

    private fun setButtonClickListener(buttonClickListener: ButtonClick?) {
        this.buttonClickListener = buttonClickListener
    }

    private fun setButtonText(buttonText: String) {
        this.buttonText = buttonText
    }

}
