package us.renbenix.following_shot.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DialogFragment
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import us.renbenix.following_shot.R
import us.renbenix.following_shot.presenter.FSOrderPresenter

/**
 * A two-button confirm dialog. Built with a message, its colour and text size, its buttons report to
 * [OnShowConfirmClick]. Built for an order screen with a message, the two button texts and the order's
 * presenter, it asks how the selected photos ([FSOrderPresenter.mSelectedMap]) are deleted: both buttons
 * delete them on the phone; the left one then empties the selection, so that only the right one leaves the
 * photos for the transport client to delete in the cloud when the dialog closes.
 */
@SuppressLint("ValidFragment")
class FSShowConfirmDialog() : DialogFragment() {

    interface OnShowConfirmClick {
        fun okClick()

        fun closeClick()
    }

    private var mMessage = ""
    private var mColor = "#000000"
    private var mTextSize = 13.0f
    private var mCloseText: String? = null
    private var mOkText: String? = null
    private var mActivity: Activity? = null
    private var mPresenter: FSOrderPresenter? = null
    private var mListener: OnShowConfirmClick? = null
    private var mDismissListener: DialogInterface.OnDismissListener? = null

    constructor(message: String, color: String, textSize: Float) : this() {
        mMessage = message
        mColor = color
        mTextSize = textSize
    }

    constructor(activity: Activity, message: String, closeText: String, okText: String, presenter: FSOrderPresenter) : this() {
        mActivity = activity
        mMessage = message
        mCloseText = closeText
        mOkText = okText
        mPresenter = presenter
    }

    fun setOnDeleteListener(listener: OnShowConfirmClick) {
        mListener = listener
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        mDismissListener = listener
    }

    /**
     * Shows the dialog on the activity it was built with.
     */
    fun show() {
        show(mActivity!!.fragmentManager, "FSShowConfirmDialog")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_show_confirm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val message = view.findViewById<TextView>(R.id.show_confirm_message_tv)
        message.text = mMessage
        message.setTextColor(Color.parseColor(mColor))
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize)
        val close = view.findViewById<Button>(R.id.show_confirm_close_bt)
        val ok = view.findViewById<Button>(R.id.show_confirm_ok_bt)
        mCloseText?.let { close.text = it }
        mOkText?.let { ok.text = it }
        close.setOnClickListener {
            val presenter = mPresenter
            if (presenter != null) {
                deleteSelected(presenter)
                FSOrderPresenter.mSelectedMap.clear()
                dismiss()
            } else {
                mListener?.closeClick()
            }
        }
        ok.setOnClickListener {
            val presenter = mPresenter
            if (presenter != null) {
                deleteSelected(presenter)
                dismiss()
            } else {
                mListener?.okClick()
            }
        }
    }

    private fun deleteSelected(presenter: FSOrderPresenter) {
        presenter.setMDeleteFileList(FSOrderPresenter.mSelectedMap)
        presenter.deleteThumbFile()
        presenter.notifyDeletePhoto()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mDismissListener?.onDismiss(dialog)
    }
}
