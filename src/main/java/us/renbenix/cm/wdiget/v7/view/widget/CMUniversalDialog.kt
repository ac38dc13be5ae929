/*
 * Shows a two-button confirmation dialog whose title is either plain text or HTML, with an
 * optional check box row. The companion factories put the texts into arguments and attach the
 * listener straight to the field. onCreate reads the texts back from arguments, or from the saved
 * Bundle on recreation, and onSaveInstanceState writes them out again. The binding is inflated
 * lazily on first access in onCreateView, and onViewCreated fills the title, the button labels and
 * the check box visibility before wiring both buttons. A button press calls the matching listener
 * method unless hintCheck is true, and then dismisses.
 */
package us.renbenix.cm.wdiget.v7.view.widget

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import app.ui.binding.DialogUniversalBinding

class CMUniversalDialog : CMDialogFragment() {
    /**
     * Both methods have empty default bodies, so an implementer overrides only the button it cares
     * about.
     */
    interface UniversalDialogListener {
        fun leftClick() {}
        fun rightClick() {}
    }

    private var titleText: String? = null //提示text
    private var titleTextHtml: String? = null //提示text
    private var rightText: String? = null //确定
    private var leftText: String? = null //取消
    private var hintCheck: Boolean = false //不再提示
    /**
     * Set only by the factories and not written to any Bundle. onDetach clears it, and after that
     * a button press only dismisses.
     */
    private var listener: UniversalDialogListener? = null

    //左边按钮，取消
    private fun onLeftButtonClick(checkBox: AppCompatCheckBox, view: View) {
        // When hintCheck is true the listener is skipped entirely, and the press only closes the
        // dialog.
        if (!hintCheck) {
            listener?.leftClick()
        }
        dismiss()
    }

    //右边按钮，确定
    private fun onRightButtonClick(checkBox: AppCompatCheckBox, view: View) {
        // Same rule as the left button: the listener is called only while hintCheck is false, and
        // the dialog is dismissed either way.
        if (!hintCheck) {
            listener?.rightClick()
        }
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved Bundle takes priority over arguments so that values survive recreation. With
        // neither present, every field keeps its default: null texts and hintCheck false.
        if (savedInstanceState != null) {
            titleText = savedInstanceState.getString(TITLE_TEXT)
            rightText = savedInstanceState.getString(RIGHT_TEXT)
            leftText = savedInstanceState.getString(LEFT_TEXT)
            titleTextHtml = savedInstanceState.getString(TITLE_TEXT_HTML)
            hintCheck = savedInstanceState.getBoolean(HINT_CHECK)
        } else {
            arguments?.let {
                titleText = it.getString(TITLE_TEXT)
                rightText = it.getString(RIGHT_TEXT)
                leftText = it.getString(LEFT_TEXT)
                titleTextHtml = it.getString(TITLE_TEXT_HTML)
                hintCheck = it.getBoolean(HINT_CHECK)
            }
        }
    }

    //当创建View的时候
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return binding.root
    }

    /**
     *
     * 当activity被detached时候
     *
     */
    override fun onDetach() {
        super.onDetach()
        // Dropping the reference here means presses after detach reach no caller code.
        listener = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(TITLE_TEXT, titleText)
        outState.putString(RIGHT_TEXT, rightText)
        outState.putString(LEFT_TEXT, leftText)
        outState.putString(TITLE_TEXT_HTML, titleTextHtml)
        // Writing the flag only when it is true is enough, because getBoolean in onCreate returns
        // false for a missing key.
        if (hintCheck) {
            outState.putBoolean(HINT_CHECK, hintCheck)
        }
    }

    /**
     * Inflated on first access, which onCreateView triggers. onViewCreated then reads the same
     * instance.
     */
    private val binding by lazy {
        inflateBinding()
    }

    private fun inflateBinding(): DialogUniversalBinding {
        // No parent is passed, so the root is not attached here and gets no layout params from a
        // container.
        return DialogUniversalBinding.inflate(layoutInflater, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val titleS = binding.titleText
        val leftS = binding.leftButton
        val rightS = binding.rightButton
        val toggleButton = binding.hintCheck
        // The hidden state is GONE, so a dialog without the hint row leaves no empty space for it.
        if (hintCheck) {
            toggleButton.visibility = View.VISIBLE
        } else {
            toggleButton.visibility = hiddenVisibility
        }
        // If both title values were set, the plain text assigned just below would replace the
        // HTML. Each factory fills only one of the two keys.
        if (titleTextHtml != null) {
            val spanned = Html.fromHtml(titleTextHtml)
            titleS.text = spanned
        }
        if (titleText != null) {
            titleS.text = titleText
        }
        // A null label leaves the button with empty text.
        rightS.text = rightText
        leftS.text = leftText
        leftS.setOnClickListener { view: View -> onLeftButtonClick(toggleButton, view) }
        rightS.setOnClickListener { view: View -> onRightButtonClick(toggleButton, view) }
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {

        private const val TITLE_TEXT = "title_text"
        private const val TITLE_TEXT_HTML = "title_text_html"
        private const val RIGHT_TEXT = "right_text"
        private const val LEFT_TEXT = "left_text"
        private const val HINT_CHECK = "hint_check"
        private const val hiddenVisibility = View.GONE

        @JvmStatic
        fun newInstance(title: String, rightText: String, leftText: String, universalListener: UniversalDialogListener): CMUniversalDialog {
            return CMUniversalDialog().apply {
                listener = universalListener
                // Supply input as an argument.
                arguments = Bundle().apply {
                    putString(TITLE_TEXT, title)
                    putString(RIGHT_TEXT, rightText)
                    putString(LEFT_TEXT, leftText)
                }
            }
        }

        @JvmStatic
        fun newInstanceHtml(titleHtml: String, rightText: String, leftText: String, universalListener: UniversalDialogListener): CMUniversalDialog {
            return CMUniversalDialog().apply {
                listener = universalListener
                // Supply input as an argument.
                arguments = Bundle().apply {
                    putString(TITLE_TEXT_HTML, titleHtml)
                    putString(RIGHT_TEXT, rightText)
                    putString(LEFT_TEXT, leftText)
                }
            }
        }
    }

}
