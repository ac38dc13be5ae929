/*
 * Shows a two-button confirm dialog whose title, body and button labels arrive as arguments built
 * by newInstance and are kept across recreation through the saved-state bundle. onCreate reads the
 * four strings from saved state when it exists, otherwise from the arguments. onViewCreated then
 * puts them into the inflated layout and wires the buttons, and onSaveInstanceState writes them
 * back under the same keys. The right text labels the confirm button, which calls
 * callBack.onPosition before dismissing, while the left text labels the cancel button, which only
 * dismisses.
 */
package us.renbenix.pat360.obverio.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.widget.CMBaseDialogFragment

/**
 * These keys are shared by newInstance, onCreate and onSaveInstanceState, so a value only
 * round-trips if all three use the same constant.
 */
private const val TITLE_TEXT = "titleText"
private const val CONTENT_TEXT = "contentText"
private const val LEFT_TEXT = "leftText"
private const val RIGHT_TEXT = "rightText"

class CMBottomTitleDialog : CMBaseDialogFragment() {

    /**
     * Only the confirm button reports through this interface; cancel closes the dialog without
     * notifying anyone.
     */
    interface DialogBtnCallBack {
        fun onPosition()
    }

    private var dialogTitleText: String? = null
    private var dialogContentText: String? = null
    private var dialogBottomLeftText: String? = null
    private var dialogBottomRightText: String? = null
    /**
     * callBack is not written to any bundle, so a fragment recreated by the system has a null
     * callBack until it is assigned again, and confirm then only dismisses.
     */
    var callBack: DialogBtnCallBack? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence over arguments; if neither exists the fields stay null and
        // the TextViews show empty text.
        if (savedInstanceState != null) {
            dialogTitleText = savedInstanceState.getString(TITLE_TEXT)
            dialogContentText = savedInstanceState.getString(CONTENT_TEXT)
            dialogBottomLeftText = savedInstanceState.getString(LEFT_TEXT)
            dialogBottomRightText = savedInstanceState.getString(RIGHT_TEXT)
        } else {
            arguments?.let {
                dialogTitleText = it.getString(TITLE_TEXT)
                dialogContentText = it.getString(CONTENT_TEXT)
                dialogBottomLeftText = it.getString(LEFT_TEXT)
                dialogBottomRightText = it.getString(RIGHT_TEXT)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.layout_pwd_set_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onViewCreated runs after onCreateView has returned the view, so requireView() is the
        // view inflated above.
        requireView().findViewById<TextView>(R.id.dialog_pwd_set_ok).setOnClickListener {
            callBack?.onPosition()
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.dialog_pwd_set_cancel).setOnClickListener {
            dismiss()
        }

        // The labels are swapped by position: the right text goes on the ok button and the left
        // text on the cancel button.
        requireView().findViewById<TextView>(R.id.dialog_pwd_set_title).text = dialogTitleText
        requireView().findViewById<TextView>(R.id.dialog_pwd_set_content).text = dialogContentText
        requireView().findViewById<TextView>(R.id.dialog_pwd_set_ok).text = dialogBottomRightText
        requireView().findViewById<TextView>(R.id.dialog_pwd_set_cancel).text = dialogBottomLeftText

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(TITLE_TEXT, dialogTitleText)
        outState.putString(CONTENT_TEXT, dialogContentText)
        outState.putString(LEFT_TEXT, dialogBottomLeftText)
        outState.putString(RIGHT_TEXT, dialogBottomRightText)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the caller's callback so the destroyed dialog no longer keeps a reference to it.
        callBack = null
    }

    companion object {

        @JvmStatic
        fun newInstance(
            title: String,
            content: String,
            left: String,
            right: String,
            callBack: DialogBtnCallBack
        ): CMBottomTitleDialog {
            // The arguments are set before the fragment is shown so that onCreate can read them on
            // first creation.
            val dialog = CMBottomTitleDialog()
            dialog.callBack = callBack
            val bundle = Bundle()
            bundle.putString(TITLE_TEXT, title)
            bundle.putString(CONTENT_TEXT, content)
            bundle.putString(LEFT_TEXT, left)
            bundle.putString(RIGHT_TEXT, right)
            dialog.arguments = bundle
            return dialog
        }
    }
}
