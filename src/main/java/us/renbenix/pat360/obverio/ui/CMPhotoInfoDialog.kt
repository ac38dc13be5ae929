/*
 * Shows a bottom sheet with one photo's name, capture time, resolution and file size, plus links
 * to close the sheet, change the capture time or report a problem. newInstance stores the photo
 * and its info in fields before the sheet is shown. onCreateView returns the root of the lazily
 * inflated binding, and onViewCreated fills in the text and wires the click handlers. Whether the
 * time link is visible depends on the current edit mode in the store.
 */
package us.renbenix.pat360.obverio.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.valravia.featureerrorreport.ui.ErrorReportDialogFragment
import ui.binding3.DialogPhotoInfoBinding
import us.renbenix.cm.wdiget.v7.view.widget.CMBottomDialogFragment
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoInfoVo
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import util.TimeFormatter

class CMPhotoInfoDialog : CMBottomDialogFragment() {

    /**
     * The binding is inflated without a parent the first time it is read, so onCreateView and
     * onViewCreated work on the same view.
     */
    val binding by lazy { createBinding() }

    private fun createBinding() = DialogPhotoInfoBinding.inflate(LayoutInflater.from(context), null, false)

    private var photo: CMPhoto? = null

    private var photoInfo: CMPhotoInfoVo? = null

    companion object {

        private const val VISIBILITY_GONE = View.GONE

        fun newInstance(photo: CMPhoto?, photoInfo: CMPhotoInfoVo?) =
            CMPhotoInfoDialog().also {
                it.photo = photo
                it.photoInfo = photoInfo
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only the photographer may change the capture time
        val modifyTimeVisible = when (CMStore.currentScope().persistence.photoEditModeState.currentValue) {
            // This when is used as a value and has no else branch, so it must cover every edit
            // mode; adding a mode means this list has to be updated too.
            CMThumbPhotoEditMode.PhotographerMode -> true
            CMThumbPhotoEditMode.RetoucherMode.RetoucherBack,
            CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery -> false
        }
        // GONE rather than INVISIBLE, so the hidden link takes up no space in the layout.
        binding.modifyTimeText.visibility = if (modifyTimeVisible) View.VISIBLE else VISIBILITY_GONE

        val item = photo

        // With no photo, the text fields keep their layout defaults and the close and modify-time
        // links get no listener; only the problem-report link still responds.
        if (item != null) {
            binding.fileNameText.text = item.name
            // The capture time is formatted as year, month, day, hour and minute, with Chinese
            // unit characters after the date parts.
            binding.timeText.text = TimeFormatter.format(item.tokenTime, "yyyy年MM月dd日 HH:mm")

            // Shows "-" when the info object or the single value is null.
            binding.fileDiamText.text = photoInfo?.resolution ?: "-"
            binding.fileSizeText.text = photoInfo?.volume ?: "-"

            binding.closeIcon.setOnClickListener {
                onCloseClick(it)
            }

            binding.modifyTimeText.setOnClickListener {
                onModifyTimeClick(it)
            }
        }

        binding.uploadProblemText.setOnClickListener {
            onErrorReportClick(it)
        }
    }

    private fun onCloseClick(it: View) {
        dismiss()
    }

    private fun onModifyTimeClick(it: View) {
        val dialog = CMModifyPhotoTimeDialog()
        // The new dialog is shown on the activity's fragment manager, so it stays up after
        // dismiss() closes this sheet on the next line.
        dialog.show(requireActivity().supportFragmentManager, "")
        dismiss()
    }

    private fun onErrorReportClick(it: View) {
        // Opened on the activity's manager and tagged with the class's simple name; this sheet
        // stays open behind it.
        val dialog = ErrorReportDialogFragment.newInstance("")
        dialog.show(requireActivity().supportFragmentManager, ErrorReportDialogFragment::class.simpleName)
    }
}
