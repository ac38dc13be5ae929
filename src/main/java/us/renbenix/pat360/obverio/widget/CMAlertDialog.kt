/*
 * Two-button confirmation dialog: the left button only dismisses, and the right button dismisses
 * and then reports the dialog's tag to a CMDialogClickListener. The body is given as plain text or
 * as HTML, depending on which factory made the dialog. onCreate reads the body, the HTML body and
 * both button texts from the saved state bundle if present, and otherwise from arguments;
 * onSaveInstanceState writes the same four keys back. The listener lives only in a field, so it is
 * not restored with the texts, and onDetach clears it.
 */
package us.renbenix.pat360.obverio.widget

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.binding3.CmAlertDialogBinding
import us.renbenix.pat360.widget.CMBaseDialogFragment

class CMAlertDialog : CMBaseDialogFragment() {

    companion object {
        private const val ARG_MAIN_BODY = "main_body"
        private const val ARG_MAIN_BODY_HTML = "main_body_html"
        private const val ARG_LEFT_TEXT = "left_text"
        private const val ARG_RIGHT_TEXT = "right_text"

        @JvmStatic
        fun newInstance(msg: String, right: String, left: String, callback: CMDialogClickListener): CMAlertDialog {
            val dialog = CMAlertDialog()
            dialog.let {
                setCallback(it, callback)
                val args = Bundle()
                args.putString(ARG_MAIN_BODY, msg)
                args.putString(ARG_RIGHT_TEXT, right)
                args.putString(ARG_LEFT_TEXT, left)
                it.arguments = args
            }
            return dialog
        }

        @JvmStatic
        fun newInstanceHtml(msg: String, right: String, left: String, callback: CMDialogClickListener): CMAlertDialog {
            val dialog = CMAlertDialog()
            dialog.let {
                setCallback(it, callback)
                val args = Bundle()
                args.putString(ARG_MAIN_BODY_HTML, msg)
                args.putString(ARG_RIGHT_TEXT, right)
                args.putString(ARG_LEFT_TEXT, left)
                it.arguments = args
            }
            return dialog
        }

        private fun setCallback(dialog: CMAlertDialog, callback: CMDialogClickListener) {
            dialog.callback = callback
        }

        private fun dismissOnClick(dialog: CMAlertDialog, v: View) {
            dialog.dismissAllowingStateLoss()
        }

        /**
         * The dialog is dismissed before the listener runs. The tag passed is the one the dialog
         * was shown with, and it may be null if it was shown without one.
         */
        private fun confirmAndDismiss(dialog: CMAlertDialog, v: View) {
            dialog.dismissAllowingStateLoss()
            dialog.callback?.clickCMDialogPost(dialog.tag)
        }
    }

    private val binding by lazy {
        createBinding()
    }

    /**
     * Set only through the factories and set to null in onDetach, so a right click after
     * recreation dismisses without any report.
     */
    private var callback: CMDialogClickListener? = null

    private var mainBodyHtml: String? = null
    private var mainBody: String? = null

    private var leftText: String? = null
    private var rightText: String? = null

    fun binding() = binding

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            mainBody = savedInstanceState.getString(ARG_MAIN_BODY)
            mainBodyHtml = savedInstanceState.getString(ARG_MAIN_BODY_HTML)
            leftText = savedInstanceState.getString(ARG_LEFT_TEXT)
            rightText = savedInstanceState.getString(ARG_RIGHT_TEXT)
        } else {
            arguments?.let { args ->
                mainBody = args.getString(ARG_MAIN_BODY)
                mainBodyHtml = args.getString(ARG_MAIN_BODY_HTML)
                leftText = args.getString(ARG_LEFT_TEXT)
                rightText = args.getString(ARG_RIGHT_TEXT)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = binding().root

    override fun onDetach() {
        super.onDetach()
        callback = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_MAIN_BODY, mainBody)
        outState.putString(ARG_MAIN_BODY_HTML, mainBodyHtml)
        outState.putString(ARG_LEFT_TEXT, leftText)
        outState.putString(ARG_RIGHT_TEXT, rightText)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each factory sets only one body key. If both were present, the plain-text line runs
        // second and wins. For example, newInstanceHtml leaves mainBody null, so only the HTML
        // line writes the text.
        mainBodyHtml?.let { binding().mainBody.text = Html.fromHtml(it) }
        mainBody?.let { binding().mainBody.text = it }
        binding().btnLeft.text = leftText
        binding().btnRight.text = rightText
        binding().btnLeft.setOnClickListener { dismissOnClick(this, it) }
        binding().btnRight.setOnClickListener { confirmAndDismiss(this, it) }
    }

    private fun createBinding() = CmAlertDialogBinding
        .inflate(LayoutInflater.from(context), null, false)

    /**
     * Implemented by callers that react to the right button; the tag tells them which shown dialog
     * was confirmed.
     */
    interface CMDialogClickListener {
        fun clickCMDialogPost(tag: String?)
    }
}
