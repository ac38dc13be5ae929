/*
 * Maps each photo edit mode onto the empty album tip view: PhotographerMode shows the tips and one
 * button label, and both retoucher modes hide the tips and use another label.
 */
package us.renbenix.pat360.obverio.setting

import android.view.View
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode

class ModeCollector(private val view: EmptyAlbumTipView) : FlowCollector<CMThumbPhotoEditMode> {
    override suspend fun emit(value: CMThumbPhotoEditMode) {
        view.binding.tvTips.visibility =
            if (value == CMThumbPhotoEditMode.PhotographerMode) View.VISIBLE else View.GONE
        // The when has no else branch, so a new mode subtype will not compile until it is handled
        // here.
        view.binding.tvImportPhotos.text = when (value) {
            CMThumbPhotoEditMode.PhotographerMode -> "导入手机照片"
            CMThumbPhotoEditMode.RetoucherMode.RetoucherBack,
            CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery -> "重新获取照片"
        }
    }
}
