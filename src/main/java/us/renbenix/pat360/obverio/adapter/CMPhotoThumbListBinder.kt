/*
 * Binds CMPhoto items into the item_photo_thumb_list_uploading layout. Apart from the layout, it
 * differs from CMPhotoThumbBinder only in that it takes a CMPhotoThumbListAdapter and also binds
 * that adapter's isUploading flag. Flags are copied from the shared adapter on each bind, so
 * changing one needs a rebind to show. The nested holder rejects clicks on holders without a
 * position. Otherwise it toggles selection when selection mode is bound on, then passes the photo
 * to the presenter.
 */
package us.renbenix.pat360.obverio.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.ahamed.multiviewadapter.ItemDataBinder
import com.tencent.bugly.crashreport.CrashReport

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ItemPhotoThumbListUploadingBinding
import us.renbenix.pat360.obverio.presenter.CMPhotoThumbPresenter
import us.renbenix.pat360.obverio.ui.CMBaseActivity

 class CMPhotoThumbListBinder(val adapter: CMPhotoThumbListAdapter, val handler: CMPhotoThumbPresenter) : ItemDataBinder<CMPhoto, ItemPhotoThumbListUploadingBinding>() {

    /**
     * Any non-CMPhoto item, including null, is left to other registered binders.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is CMPhoto
    }

    override fun bindModel(item: CMPhoto, binding: ItemPhotoThumbListUploadingBinding,
                           holder: ViewHolder<CMPhoto, ItemPhotoThumbListUploadingBinding>) {
        binding.photo = item
        // The selection flag is set only when selectionMode equals 3.
        binding.isSelectedMode = adapter.selectionMode == 3
        binding.isUploadMode = adapter.uploadMode
        // Selection is taken from the holder when the row is bound, not tracked live.
        binding.isSelected = holder.isItemSelected
        binding.handler = handler
        binding.fixModel = adapter.fixModel
        binding.isUploaded = adapter.isUploaded
        // The upload-in-progress flag is the same for every row because it lives on the adapter.
        binding.isUploading = adapter.isUploading
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemPhotoThumbListUploadingBinding {
        // The parent is passed so layout params apply, but attaching is left to the RecyclerView.
        return DataBindingUtil.inflate(inflater, R.layout.item_photo_thumb_list_uploading, parent, false)
    }

    override fun createViewHolder(binding: ItemPhotoThumbListUploadingBinding): ViewHolder<CMPhoto, ItemPhotoThumbListUploadingBinding> {
        return CMPhotoThumbViewHolder(binding)
    }

    class CMPhotoThumbViewHolder(binding: ItemPhotoThumbListUploadingBinding)
        : ViewHolder<CMPhoto, ItemPhotoThumbListUploadingBinding>(binding) {
        init {
            setItemClickListener { v, photo ->
                // a click on a detached holder means the list data is out of sync
                if (adapterPosition == -1) {
                    // Logged to Bugly as a caught exception with the same text CMPhotoThumbBinder
                    // uses. The screen then shows an error message and finishes when the context
                    // is a CMBaseActivity.
                    CrashReport.postCatchedException(Throwable("CMPhotoThumbBinder adapterPosition is -1 "))
                    if (v.context is CMBaseActivity) {
                        (v.context as CMBaseActivity).showMsg("数据异常，请重试")
                        (v.context as CMBaseActivity).finish()
                    }
                    return@setItemClickListener
                }
                // Comparing with true makes a null flag count as off. The toggle runs before
                // clickPhoto.
                if (binding!!.isSelectedMode == true) {
                    toggleItemSelection()
                }
                binding.handler?.clickPhoto(photo)
            }
        }
    }
}
