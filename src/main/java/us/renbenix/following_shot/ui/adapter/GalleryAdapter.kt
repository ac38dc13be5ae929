/*
 * Binds gallery rows for remote objects, each addressed by a handler, and shows each row's
 * thumbnail, handler, name and creation time. setHandles swaps the whole list and redraws it. In
 * convert, the mode chosen by settingPhoto decides whether rows pull their bitmap and object info
 * from the AbsDeviceManager singleton or show only the handler.
 */
package us.renbenix.following_shot.ui.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.text.SimpleDateFormat
import java.util.Date

import us.renbenix.following_shot.R
import us.renbenix.following_shot.ui.fragment.FSGalleryFragment
import us.renbenix.following_shot.widget.ThumbImageView
import us.renbenix.sdk.syncdlsc.core.AbsDeviceManager

/**
 * Rows are bound from the wrapper list held in data, which setHandles replaces as a whole.
 */
class GalleryAdapter : BaseQuickAdapter<FSGalleryFragment.RemoteInfoWrapper, GalleryAdapter.MyViewHolder>(R.layout.adapter_gallery_list_item, null) {

    /**
     * Defaults to true, so rows load photos until settingPhoto(false) is called.
     */
    private var mSettingPhoto: Boolean = true

    /**
     * The caller's list is copied into data, so later changes to handles are not reflected.
     */
    fun setHandles(handles: List<FSGalleryFragment.RemoteInfoWrapper>) {
        data.clear()
        data.addAll(handles)
        notifyDataSetChanged()
    }

    override fun convert(helper: MyViewHolder, item: FSGalleryFragment.RemoteInfoWrapper) {
        // When photo loading is off, the image, name and time are cleared and only the handler
        // is shown.
        if (mSettingPhoto) {
            // The bitmap is requested on every bind, but object info is fetched only once and then
            // kept on the item for later binds.
            val bitmap = AbsDeviceManager.Singleton.getInstance().cmdGetBitmap(item.handler);
            if (item.objectInfo == null) {
                item.objectInfo = AbsDeviceManager.Singleton.getInstance().cmdGetObjectInfo(item.handler)
            }
            helper.imageView.setImageBitmap(bitmap)
            helper.tvHandler.text = item.handler.toString()
            helper.tvName.text = item.objectInfo?.name ?: "unknown name"
            val ft = SimpleDateFormat("yyyy-MM-dd-HH:mm:ss.S")
            // A missing object info or dateCreated formats 0L, which is the epoch instant in the
            // device's time zone.
            helper.tvTime.text = ft.format(Date(item.objectInfo?.dateCreated ?: 0L))
        } else {
            helper.imageView.setImageBitmap(null)
            helper.tvHandler.text = item.handler.toString()
            helper.tvName.text = ""
            helper.tvTime.text = ""
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * This changes no rows until they are bound again; loadPhoto must be non-null, because !!
     * throws NullPointerException on null.
     */
    fun settingPhoto(loadPhoto: Boolean?) {
        mSettingPhoto = loadPhoto!!
    }

    class MyViewHolder(view: View) : BaseViewHolder(view) {
        val imageView: ThumbImageView = itemView.findViewById(R.id.gallery_image_view)
        val tvName: TextView = itemView.findViewById(R.id.camera_gallery_photo_name)
        val tvTime: TextView = itemView.findViewById(R.id.camera_gallery_photo_time)
        val tvHandler: TextView = itemView.findViewById(R.id.camera_gallery_photo_handler)
    }
}
