/*
 * Sends each thumbnail bind to the holder setting for the current photo edit mode, which is read
 * from the store at bind time. PhotographerMode uses PhotographerHolderSetting, and both retoucher
 * sub-modes share RetoucherHolderSetting. A mode value outside these branches binds nothing.
 */
package us.renbenix.pat360.obverio.photothumb.photopagingadapter

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.photothumb.CMPhotoPagingAdapter
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode

object ThumbHolderDispatcher {

    fun dispatch(holder: CMPhotoPagingAdapter.PhotoViewHolder, itemData: CMPhoto){
        val currentMode = CMStore.currentScope().persistence.photoEditModeState.currentValue
        when(currentMode){
            CMThumbPhotoEditMode.PhotographerMode->{
                PhotographerHolderSetting.bind(holder,itemData)
            }
            CMThumbPhotoEditMode.RetoucherMode.RetoucherBack,
            CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery->{
                RetoucherHolderSetting.bind(holder,itemData)
            }
        }
    }
}
