/*
 * Presents a full-width photo action sheet with camera import, local import, move and delete
 * entries, plus an empty area that only closes it. The factory or the secondary constructor stores
 * the two selection flags and the listener. onViewCreated applies the flags to the matching text
 * views and wires each click to one listener method followed by dismiss, and onStart sizes and
 * styles the window. The two setters change a highlight later, but only after onViewCreated has
 * stored the views.
 */
package us.renbenix.pat360.obverio.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import us.renbenix.pat360.obverio.R
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMMileVoDialog() : CMDialogFragment() {

    /**
     * Read once in onViewCreated; setImportCameraSelectedState changes the view directly and does
     * not update this flag.
     */
    private var isImportCameraEnable = false
    private var isMoveSelected = false
    /**
     * Stays null until onViewCreated assigns it, so setImportCameraSelectedState called before
     * then has no effect.
     */
    var importCamera: TextView? = null
    private var moveText: TextView? = null

    private var listener: OnConfirmListener? = null

    /**
     * This is the only path that sets the listener; the no-argument constructor leaves it null,
     * which makes onViewCreated close the dialog.
     */
    constructor(isImportCameraEnable: Boolean, isMoveSelected: Boolean, callBack: OnConfirmListener) : this() {
        this.isImportCameraEnable = isImportCameraEnable
        this.isMoveSelected = isMoveSelected
        listener = callBack
    }

    companion object {
        fun newInstance(isImportCameraEnable: Boolean, isMoveSelected: Boolean, callBack: OnConfirmListener): CMMileVoDialog {
            return CMMileVoDialog(isImportCameraEnable, isMoveSelected, callBack)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_photo_import_dialog, container, false)
    }

    @SuppressLint("CutPasteId")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A dialog the fragment manager recreates has lost its flags and listener; it closes.
        if (listener == null) {
            dismissAllowingStateLoss()
            return
        }
        // The local-import entry is always shown as selected, whatever flags were passed in.
        val mIvReload = requireView().findViewById<TextView>(R.id.thumb_import_photo_local)
        mIvReload.isSelected = true

        importCamera = view.findViewById(R.id.thumb_import_photo_camera)
        importCamera?.let {
            importCamera?.isSelected = isImportCameraEnable
        }
        // Each entry calls its listener method before dismiss, so the callback runs while the
        // dialog is still showing.
        importCamera?.setOnClickListener {
            listener?.clickImportCamera()
            dismiss()
        }

        val importLocal = requireView().findViewById<TextView>(R.id.thumb_import_photo_local)
        importLocal.setOnClickListener {
            listener?.clickImportLocal()
            dismiss()
        }

        val thumbImportEmpty = requireView().findViewById<View>(R.id.thumb_import_empty)
        thumbImportEmpty.setOnClickListener {
            dismiss()
        }

        val moveTarget = view.findViewById<TextView>(R.id.thumb_move_photo)
        this.moveText = moveTarget
        moveText?.let {
            moveTarget.isSelected = isMoveSelected
        }
        moveText?.setOnClickListener {
            listener?.clickMove()
            dismiss()
        }

        val deleteTarget = requireView().findViewById<TextView>(R.id.thumb_delete_photo)
        deleteTarget.setOnClickListener {
            listener?.clickDelete()
            dismiss()
        }
    }

    /**
     * Only toggles the stored view and returns silently when the view has not been created yet.
     */
    fun setImportCameraSelectedState(isEnable: Boolean) {
        importCamera?.let {
            importCamera?.isSelected = isEnable
        }
    }

    fun setMoveItemSelected(isMoveSelected: Boolean) {
        this.moveText?.let {
            it.isSelected = isMoveSelected
        }
    }

    /**
     * Runs each time the dialog starts, after its window exists: the width is the display width
     * read through the activity, the height fills the parent, and a touch outside the content
     * cancels the dialog.
     */
    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        this.activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        this.dialog?.window?.setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT)
        this.dialog?.window?.setBackgroundDrawable(activity?.getDrawable(R.color.thumb_bg))
        this.dialog?.setCanceledOnTouchOutside(true)
    }

    interface OnConfirmListener {
        fun clickImportCamera()
        fun clickImportLocal()
        fun clickMove()
        fun clickDelete()
    }

}
