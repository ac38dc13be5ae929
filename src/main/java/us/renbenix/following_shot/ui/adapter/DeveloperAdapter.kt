/*
 * Shows a mixed list of two row kinds: title rows and photo rows. Each row object reports its own
 * item type, which picks the layout registered in init. convert then casts the row back to that
 * class to fill the views. Photo rows load the effect image and the original image side by side,
 * with a status line below them.
 */
package us.renbenix.following_shot.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import us.renbenix.following_shot.R
import us.renbenix.following_shot.image.ImagePool
import us.renbenix.following_shot.model.bean.FSPhotoBean

class DeveloperAdapter(data: MutableList<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
    /**
     * The setters are private, so other classes can read these type ids but not change them; each
     * id is tied to one layout in init.
     */
    companion object {
        var TYPE_MISSED_PHOTO = 1
            private set
        var TYPE_TITLE = 2
            private set
    }

    init {

        // Clicks on the original-image view go to the base adapter's child-click listener, so the
        // screen that owns this adapter can react to a tap on one photo.
        addChildClickViewIds(R.id.dev_img_org)
        addItemType(TYPE_TITLE, R.layout.adapter_dev_title)
        addItemType(TYPE_MISSED_PHOTO, R.layout.adapter_dev_photo)
    }

    /**
     * The cast in each branch is safe only while DevMissedPhoto is the sole class returning
     * TYPE_MISSED_PHOTO and DevTitle the sole class returning TYPE_TITLE; any other item type
     * leaves the row unbound.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            TYPE_MISSED_PHOTO -> {
                val devMissedPhoto = item as DevMissedPhoto
                ImagePool.loadFile4Dev(devMissedPhoto.photo.dstEffectPath, helper.getView(R.id.dev_img_eft) as ImageView)
                ImagePool.loadFile4Dev(devMissedPhoto.photo.dstPath, helper.getView(R.id.dev_img_org) as ImageView)
                // The status line is the photo name, then its uploadState value, then the result
                // of getProcessState(), joined with fixed labels.
                helper.setText(R.id.dev_path, devMissedPhoto.photo.name + "  上传:" + devMissedPhoto.photo.uploadState + ", 滤镜:" + devMissedPhoto.photo.getProcessState())
            }
            TYPE_TITLE -> {
                val devMissedPhoto = item as DevTitle
                helper.setText(R.id.dev_title, devMissedPhoto.title)
            }
        }
    }


    class DevMissedPhoto(val photo: FSPhotoBean) : MultiItemEntity {
        override val itemType: Int
            get() = DeveloperAdapter.TYPE_MISSED_PHOTO
    }

    class DevTitle(val title: String) : MultiItemEntity {
        override val itemType: Int
            get() = DeveloperAdapter.TYPE_TITLE
    }
}
