/*
 * Binds CMPhoto items into the item_photo_thumb layout. bindModel copies the photo, the presenter
 * and the adapter's selection, upload, fix-model and uploaded flags into the generated binding, so
 * a changed adapter flag appears only after rows are rebound. The nested holder handles each
 * click: it stops when the holder has no position, toggles selection if the bound selection flag
 * is on, and then hands the photo to the presenter.
 */
package us.renbenix.pat360.obverio.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.ahamed.multiviewadapter.ItemDataBinder
import com.tencent.bugly.crashreport.CrashReport

import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ItemPhotoThumbBinding
import us.renbenix.pat360.obverio.presenter.CMPhotoThumbPresenter
import us.renbenix.pat360.obverio.ui.CMBaseActivity

class CMPhotoThumbBinder(val adapter: CMPhotoThumbAdapter, val handler: CMPhotoThumbPresenter) : ItemDataBinder<CMPhoto, ItemPhotoThumbBinding>() {

    /**
     * Only CMPhoto instances are accepted, and null is rejected.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is CMPhoto
    }

    override fun bindModel(item: CMPhoto, binding: ItemPhotoThumbBinding,
                           holder: ViewHolder<CMPhoto, ItemPhotoThumbBinding>) {
        binding.photo = item
        // True only when selectionMode is exactly 3; any other value binds the row as not
        // selectable.
        binding.isSelectedMode = adapter.selectionMode == 3
        binding.isUploadMode = adapter.uploadMode
        // Read from the holder at bind time, so later toggles reach the layout only on the next
        // bind.
        binding.isSelected = holder.isItemSelected
        binding.handler = handler
        binding.fixModel = adapter.fixModel
        binding.isUploaded = adapter.isUploaded
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemPhotoThumbBinding {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return DataBindingUtil.inflate(inflater, R.layout.item_photo_thumb, parent, false)
    }

    override fun createViewHolder(binding: ItemPhotoThumbBinding): ViewHolder<CMPhoto, ItemPhotoThumbBinding> {
        return CMPhotoThumbViewHolder(binding)
    }

    class CMPhotoThumbViewHolder(binding: ItemPhotoThumbBinding)
        : ViewHolder<CMPhoto, ItemPhotoThumbBinding>(binding) {
        init {
            setItemClickListener { v, photo ->
                    // a click on a detached holder means the list data is out of sync
                    if (adapterPosition == -1) {
                        // Reports the problem to Bugly without crashing, then shows an error
                        // message and closes the screen when the context is a CMBaseActivity.
                        CrashReport.postCatchedException(Throwable("CMPhotoThumbBinder adapterPosition is -1 "))
                        if (v.context is CMBaseActivity) {
                            (v.context as CMBaseActivity).showMsg("数据异常，请重试")
                            (v.context as CMBaseActivity).finish()
                        }
                        return@setItemClickListener
                    }
                    // Uses the flag set by the last bindModel, and a null flag counts as off.
                    // Selection toggles before the presenter gets the click.
                    if (binding!!.isSelectedMode == true) {
                        toggleItemSelection()
                    }
                    binding.handler?.clickPhoto(photo)
                }
        }
    }
}
