/*
 * Shows a dialog with a title, an HTML message, up to two buttons and an optional check box, and
 * reports the check box state to whichever button is pressed. newInstanceHtml sets both callbacks
 * on the new fragment and stores the texts in arguments. onCreate reads each text from the saved
 * Bundle first and from arguments second. onCreateView inflates vb, then onViewCreated fills the
 * views, hides any button or check box whose text is null or empty, and wires the clicks. A button
 * press passes the check box's isChecked value to its callback and then dismisses.
 */
package us.renbenix.cm.wdiget.v7.view.widget

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DialogWithCheckBoxBinding
import app.android.AndroidExtensions.setVisibleOrGone

/**
 * 带CheckBox弹窗
 */
class CMWithCheckBoxDialogFragment : CMDialogFragment() {
    companion object {

        @JvmStatic
        fun newInstanceHtml(
            title: String,
            msg: String,
            leftText: String,
            leftListener: (Boolean) -> Unit,
            rightText: String,
            rightListener: (Boolean) -> Unit,
            checkBoxText: String? = null
        ): CMWithCheckBoxDialogFragment {
            return CMWithCheckBoxDialogFragment().apply {
                this.leftListener = leftListener
                this.rightListener = rightListener
                // Supply input as an argument.
                arguments = Bundle().apply {
                    putString("msg", msg)
                    putString("left_button", leftText)
                    putString("right_button", rightText)
                    putString("title", title)
                    // Leaving the key out makes onCreate read null, and that hides the check box.
                    if (checkBoxText != null) {
                        putString("check_box_text", checkBoxText)
                    }
                }
            }
        }
    }

    private var title: String? = null //提示text
    private var message: String? = null //提示text
    private var leftText: String? = null
    private var rightText: String? = null
    private var checkBoxText: String? = null
    /**
     * Set only by the factory. A null callback means the button just dismisses.
     */
    private var leftListener: ((Boolean) -> Unit)? = null
    private var rightListener: ((Boolean) -> Unit)? = null

    private lateinit var vb: DialogWithCheckBoxBinding

    private fun onCloseClick(view: View) {
        dismiss()
    }

    //左边按钮，取消
    private fun onLeftButtonClick(view: View) {
        // Reads the box state at the moment of the click, so a value is passed even when the box
        // is hidden.
        leftListener?.invoke(vb.readPhotoCheckBox.isChecked)
        dismiss()
    }

    //右边按钮，确定
    private fun onRightButtonClick(view: View) {
        rightListener?.invoke(vb.readPhotoCheckBox.isChecked)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each lookup falls back to arguments when the saved Bundle is absent or lacks the key.
        // onSaveInstanceState stores only msg, so the other four come from arguments.
        title = savedInstanceState?.getString("title") ?: arguments?.getString("title")
        message = savedInstanceState?.getString("msg") ?: arguments?.getString("msg")
        leftText = savedInstanceState?.getString("left_button") ?: arguments?.getString("left_button")
        rightText = savedInstanceState?.getString("right_button") ?: arguments?.getString("right_button")
        checkBoxText = savedInstanceState?.getString("check_box_text") ?: arguments?.getString("check_box_text")
    }

    //当创建View的时候
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        vb = DialogWithCheckBoxBinding.inflate(inflater, container, false)
        return vb.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("msg", message)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vb.closeImage.setOnClickListener { onCloseClick(it) }
        // A null message leaves the layout's own text in place.
        if (message != null) {
            val spanned = Html.fromHtml(message)
            vb.htmlText.text = spanned
        }

        vb.leftButton.apply {
            text = leftText
            // The flag handed to setVisibleOrGone is false for a null or empty label. For example,
            // an empty rightText passes false for the right button while the left one still gets
            // true.
            setVisibleOrGone(!leftText.isNullOrEmpty())
            this.setOnClickListener { view: View -> onLeftButtonClick(view) }
        }
        vb.rightButton.apply {
            text = rightText
            setVisibleOrGone(!rightText.isNullOrEmpty())
            this.setOnClickListener { view: View -> onRightButtonClick(view) }
        }

        vb.titleText.text = title

        vb.readPhotoCheckBox.text = checkBoxText
        // Uses the same null-or-empty test as the buttons, so a factory call without checkBoxText
        // passes false here.
        vb.readPhotoCheckBox.setVisibleOrGone(!checkBoxText.isNullOrEmpty())
    }

}
