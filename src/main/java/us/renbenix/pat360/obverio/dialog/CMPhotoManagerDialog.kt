/*
 * Shows a full-width sheet with move and delete entries and an empty area that closes it. The flag
 * and listener come in through the primary constructor, so every instance, including one built by
 * newInstance, holds them from creation. onViewCreated applies the move highlight and wires each
 * entry to its listener call followed by dismiss, and onStart sizes and styles the window.
 */
package us.renbenix.pat360.obverio.dialog

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import us.renbenix.pat360.obverio.R
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

class CMPhotoManagerDialog(private var isMoveSelected: Boolean, callBack: OnConfirmListener) : CMDialogFragment() {

    private var moveText: TextView? = null
    /**
     * Set from the constructor argument, so it is non-null from the start; the type is still
     * nullable, so the click handlers use safe calls.
     */
    private var listener: OnConfirmListener? = callBack

    companion object {
        fun newInstance(isMoveSelected: Boolean, callBack: OnConfirmListener): CMPhotoManagerDialog {
            return CMPhotoManagerDialog(isMoveSelected, callBack)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_photo_manager_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val moveTarget = view.findViewById<TextView>(R.id.thumb_move_photo)
        this.moveText = moveTarget
        moveText?.let {
            moveTarget.isSelected = isMoveSelected
        }
        // For both entries the listener is called before dismiss.
        moveText?.setOnClickListener {
            listener?.clickMove()
            dismiss()
        }

        val deleteTarget = requireView().findViewById<TextView>(R.id.thumb_delete_photo)
        deleteTarget.setOnClickListener {
            listener?.clickDelete()
            dismiss()
        }

        val thumbManagerEmpty = requireView().findViewById<View>(R.id.thumb_manager_empty)
        thumbManagerEmpty.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Has no effect before onViewCreated has stored moveText, and it leaves the isMoveSelected
     * field unchanged.
     */
    fun setMoveItemSelected(isMoveSelected: Boolean) {
        this.moveText?.let {
            it.isSelected = isMoveSelected
        }
    }

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        this.activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        this.dialog?.window?.setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT)
        this.dialog?.window?.setBackgroundDrawable(activity?.getDrawable(R.color.thumb_bg))
        this.dialog?.setCanceledOnTouchOutside(true)
    }

    interface OnConfirmListener {
        fun clickMove()
        fun clickDelete()
    }

}
