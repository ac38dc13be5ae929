/*
 * Bottom-button handler for CMPhotoSizeDialog. It keeps the photo size given at construction and,
 * on click, calls the presenter method for the matching CMPref size constant. A value that matches
 * none of the four constants does nothing.
 */
package us.renbenix.pat360.obverio.ui

import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.obverio.dialog.CMPhotoSizeDialog

class CMPhotoThumbPhotoSizeClick(private val orderPhotoSize : Int , private val activity : CMPhotoThumbActivity) : CMPhotoSizeDialog.BottomClick {
    override fun bottomButtonClick() {
        when(orderPhotoSize) {
            CMPref.MAX_PHOTO_LENGTH_ORIGINAL -> activity.presenter.photoSizeOriginalLay()
            CMPref.MAX_PHOTO_LENGTH_SH -> activity.presenter.photoSizeShLay()
            CMPref.MAX_PHOTO_LENGTH_H -> activity.presenter.photoSizeHLay()
            CMPref.MAX_PHOTO_LENGTH_M -> activity.presenter.photoSizeMLay()
        }
    }
}
