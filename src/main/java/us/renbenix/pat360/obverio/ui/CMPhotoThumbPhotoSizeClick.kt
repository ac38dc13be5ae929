package us.renbenix.pat360.obverio.ui

import us.renbenix.pat360.obverio.dialog.CMPhotoSizeDialog

/**
 * Only 8000, 4000, 3000 and 2000 lead to a presenter call; any other size makes the button do
 * nothing.
 */
class CMPhotoThumbPhotoSizeClick(private val orderPhotoSize : Int , private val activity : CMPhotoThumbActivity) : CMPhotoSizeDialog.BottomClick {
    override fun bottomButtonClick() {
        when(orderPhotoSize) {
            8000 -> activity.presenter.photoSizeOriginalLay()
            4000 -> activity.presenter.photoSizeShLay()
            3000 -> activity.presenter.photoSizeHLay()
            2000 -> activity.presenter.photoSizeMLay()
        }
    }
}
