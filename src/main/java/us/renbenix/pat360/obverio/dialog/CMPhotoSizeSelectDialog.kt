/*
 * Presents a choice among four photo sizes (M, H, SH and original) and reports the pick through
 * OnSizeSelectListener. Each size has two tappable views that call the same listener method and
 * then dismiss the dialog. The upload flag, passed through newInstance, grays the original option
 * and keeps the dialog open after that option is tapped. The empty area only dismisses, without
 * calling the listener.
 */
package us.renbenix.pat360.obverio.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import us.renbenix.pat360.obverio.R
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMPhotoSizeSelectDialog() : CMDialogFragment() {
    private var listener: OnSizeSelectListener? = null
    /**
     * When true, the original option is shown in gray and tapping it leaves the dialog open.
     */
    private var mUploadState = false

    /**
     * Both values are held only in fields, so they are not restored when the fragment is
     * recreated.
     */
    constructor(uploadState: Boolean, callBack: OnSizeSelectListener) : this() {
        listener = callBack
        mUploadState = uploadState
    }

    companion object {
        fun newInstance(uploadState: Boolean, callBack: OnSizeSelectListener) =
            CMPhotoSizeSelectDialog(uploadState, callBack)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.dialog_order_size_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A dialog the fragment manager recreates has lost its upload state and listener; it
        // closes.
        if (listener == null) {
            dismissAllowingStateLoss()
            return
        }
        // Gray text marks the original size as unavailable to dismiss during upload, though it
        // still receives clicks.
        if (mUploadState) {
            view.findViewById<TextView>(R.id.order_size_original_tv)
                .setTextColor(Color.parseColor("#999999"))
        }
        view.findViewById<View>(R.id.order_size_select_empty).setOnClickListener {
            dismiss()
        }

        // Each size has a label view and a companion text view; both report the same size so
        // either can be tapped.
        view.findViewById<TextView>(R.id.order_size_select_m_tv).setOnClickListener {
            listener?.clickPhotoSizeM()
            dismiss()
        }
        view.findViewById<TextView>(R.id.m_text_tv).setOnClickListener {
            listener?.clickPhotoSizeM()
            dismiss()
        }

        view.findViewById<TextView>(R.id.order_size_select_h_tv).setOnClickListener {
            listener?.clickPhotoSizeH()
            dismiss()
        }
        view.findViewById<TextView>(R.id.h_text_tv).setOnClickListener {
            listener?.clickPhotoSizeH()
            dismiss()
        }
        view.findViewById<TextView>(R.id.order_size_select_sh_tv).setOnClickListener {
            listener?.clickPhotoSizeSH()
            dismiss()
        }
        view.findViewById<TextView>(R.id.sh_text_tv).setOnClickListener {
            listener?.clickPhotoSizeSH()
            dismiss()
        }
        // The listener is told about the original size in both states; only the upload flag
        // decides whether the dialog closes.
        view.findViewById<TextView>(R.id.order_size_original_tv).setOnClickListener {
            listener?.clickPhotoSizeOriginal()
            if (!mUploadState) {
                dismiss()
            }
        }
        view.findViewById<TextView>(R.id.original_text_tv).setOnClickListener {
            listener?.clickPhotoSizeOriginal()
            if (!mUploadState) {
                dismiss()
            }
        }
    }

    /**
     * The caller decides what each size means; the dialog only reports which option was tapped.
     */
    interface OnSizeSelectListener {
        fun clickPhotoSizeM()
        fun clickPhotoSizeOriginal()
        fun clickPhotoSizeH()
        fun clickPhotoSizeSH()
    }
}
