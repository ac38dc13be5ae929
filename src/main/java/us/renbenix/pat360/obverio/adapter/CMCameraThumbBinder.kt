/*
 * Binds integer items of a selectable list to the camera photo thumbnail layout, and lets a tap
 * toggle that thumbnail's selection. The library calls the untyped overrides, which cast to Int
 * and ItemCameraPhotoBinding and forward to the typed bindModel and createViewHolder. canBindData
 * limits this binder to Int items. Each bind copies the item, the holder's current selection state
 * and the presenter into the binding. Each valid tap toggles selection and then asks the presenter
 * to refresh.
 */
package us.renbenix.pat360.obverio.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.ahamed.multiviewadapter.ItemDataBinder
import com.ahamed.multiviewadapter.SelectableAdapter
import com.tencent.bugly.crashreport.CrashReport

import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ItemCameraPhotoBinding
import us.renbenix.pat360.obverio.presenter.CMCameraPresenter
import us.renbenix.pat360.obverio.ui.CMBaseActivity

class CMCameraThumbBinder(val adapter: SelectableAdapter, val handler: CMCameraPresenter) : ItemDataBinder<Any, ViewDataBinding>() {
    class CMCameraThumbViewHolder(binding: ItemCameraPhotoBinding,handler: CMCameraPresenter) : ViewHolder<Int,ItemCameraPhotoBinding>(binding) {

        init {
            super.setItemClickListener { view, item ->
                if(adapterPosition==-1){
                    CrashReport.postCatchedException(Throwable(" adapterPosition is -1 "))
                    if(view.context is CMBaseActivity){
                        (view.context as CMBaseActivity).showMsg("数据异常，请重试")
                        (view.context as CMBaseActivity).finish()
                    }
                }else{
                    // Selection is toggled before refresh, so the presenter already sees the new
                    // selection state when it refreshes.
                    toggleItemSelection()
                    handler.refresh()
                }

            }
        }
    }

    override fun bindModel(item: Any?, binding: ViewDataBinding?, holder: ViewHolder<Any, ViewDataBinding>?) {
        bindModel(item as Int, binding as ItemCameraPhotoBinding, holder as ViewHolder<Int, ItemCameraPhotoBinding>)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is Int
    }

    protected fun bindModel(item: Int, binding: ItemCameraPhotoBinding, holder: ViewHolder<Int, ItemCameraPhotoBinding>) {
        binding.photo = item
        // Selection is read from the holder on every bind, so a rebind after a toggle shows the
        // current state rather than a stale one.
        binding.isSelected = holder.isItemSelected()
        binding.handler = handler
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemCameraPhotoBinding {
        return DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.item_camera_photo, parent, false) as ItemCameraPhotoBinding
    }

    override fun createViewHolder(binding: ViewDataBinding): ViewHolder<Any, ViewDataBinding> {
        return createViewHolder(binding as ItemCameraPhotoBinding) as ViewHolder<Any, ViewDataBinding>
    }

    protected fun createViewHolder(binding: ItemCameraPhotoBinding): ViewHolder<Int, ItemCameraPhotoBinding> {
        return CMCameraThumbViewHolder(binding,handler)
    }
}
