/*
 * Binds each FSPhotoBean in a grid to a thumbnail row showing its selection check, upload badge,
 * upload progress and its filtered or original image. convert chooses what to show from the bean's
 * selection flag, its two upload states and its process state. After the first filtered draw it
 * clears isNotifyFilter, so later binds take the plain path. setSelectedPosition and
 * setAllSelected keep the beans and FSOrderPresenter.mSelectedMap in step. Each ProgressView met
 * in convert is registered on BusAny and stays registered until destroy runs.
 */
package us.renbenix.following_shot.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.following_shot.R
import us.renbenix.following_shot.image.ImagePool
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.following_shot.model.bean.ProcessState
import us.renbenix.following_shot.model.bean.UploadState
import us.renbenix.following_shot.presenter.FSOrderPresenter
import us.renbenix.following_shot.model.bean.UploadState.nope
import us.renbenix.following_shot.model.bean.UploadState.ok
import us.renbenix.following_shot.model.bean.UploadState.photo_import_failed
import us.renbenix.following_shot.model.bean.UploadState.photo_raw_no_found
import us.renbenix.following_shot.model.bean.UploadState.upload_time_out
import us.renbenix.following_shot.widget.ProgressView
import us.renbenix.following_shot.widget.ThumbImageView
import us.renbenix.pat360.basemodule.otto.BusAny

class PhotoThumbAdapter(data: MutableList<FSPhotoBean>, multiSelectVisible: Boolean) : BaseQuickAdapter<FSPhotoBean, BaseViewHolder>(R.layout.adapter_photo_thumb_item, data) {

    /**
     * Pixel size read once from the preview_size dimension and passed to every ImagePool load as
     * the target size.
     */
    private val mPreSize = FwApp.sApp.resources.getDimensionPixelSize(R.dimen.preview_size)
    /**
     * Read only in convert; multiSelectVisible() changes it without redrawing, so the caller must
     * notify the rows before the check box appears or hides.
     */
    private var mMultiSelectVisible = false

    /**
     * Holds every ProgressView registered on BusAny. A recycled holder brings back the same view,
     * so add returns false and the view is not registered twice; destroy walks this set to
     * unregister them.
     */
    private val mProcessViewCache = HashSet<ProgressView>()

    init {

        // Sends taps on the check box to the adapter's child-click listener.
        addChildClickViewIds(R.id.photo_multi_select)
        mMultiSelectVisible = multiSelectVisible
    }

    override fun convert(helper: BaseViewHolder, item: FSPhotoBean) {
        val thumb = helper.getView<ThumbImageView>(R.id.apt_thumb)
        val thumbEffect = helper.getView<ThumbImageView>(R.id.apt_thumb_effect)
        val uploadLay = helper.getView<LinearLayout>(R.id.photo_upload_state_lay)       // 照片上传百分比布局
        val uploadImg = helper.getView<ImageView>(R.id.photo_upload_state_img)
        val uploadTxt = helper.getView<TextView>(R.id.photo_upload_state_txt)           // 照片上传百分比文本框
        val progressView = helper.getView<ProgressView>(R.id.photo_upload_progress)
        val checkBox = helper.getView<ImageView>(R.id.photo_multi_select)

        // 每个进度视图只注册一次事件总线
        if (mProcessViewCache.add(progressView)) {
            BusAny.getInstance().register(progressView)
        }

        progressView.setPhotoBeans(item)

        // showProgress is called only when the bean's progress text is neither null nor empty.
        if (!TextUtils.isEmpty(item.progress)) {
            progressView.showProgress(item)
        }

        if (mMultiSelectVisible) {
            checkBox.visibility = View.VISIBLE
        } else {
            checkBox.visibility = View.GONE
        }

        // Selected rows are dimmed to 60% opacity. Both branches set alpha, padding and check
        // state, because a recycled holder still carries the previous row's values.
        if (item.isSelected) {
            helper.itemView.alpha = 0.6f
            helper.itemView.setPadding(0, 0, 0, 0)
            checkBox.isSelected = true
        } else {
            helper.itemView.alpha = 1f
            helper.itemView.setPadding(0, 0, 0, 0)
            checkBox.isSelected = false
        }

        //照片上传百分比显示处理
        val uploadState = item.uploadState
        val uploadStateRaw = item.uploadStateRaw
        // Hides the badge and progress when uploadState is nope and the raw state is nope or one
        // of the three failure states. Every other pair goes through the when below, which picks
        // text, icon and progress visibility and then shows the badge.
        if ((uploadState == UploadState.nope) && (uploadStateRaw == UploadState.nope || uploadStateRaw == UploadState.photo_import_failed || uploadStateRaw == UploadState.upload_time_out || uploadStateRaw == UploadState.photo_raw_no_found)) {
            uploadLay.visibility = View.INVISIBLE
            progressView.visibility = View.INVISIBLE
        } else {
            // Example: uploadState ok with raw upload_time_out shows upload_state_jpg with the
            // uploading2 icon and hides progress, while ok with raw ok shows upload_state_all. Any
            // uploadState other than nope or ok gets the uploading3 icon and visible progress for
            // every raw state.
            when (uploadState) {
                nope -> when (uploadStateRaw) {
                    ok -> {
                        uploadTxt.text = context.getString(R.string.upload_state_raw)
                        uploadImg.setBackgroundResource(R.drawable.uploading2)
                        progressView.visibility = View.INVISIBLE
                    }
                    nope, photo_raw_no_found, photo_import_failed, upload_time_out -> {
                        uploadLay.visibility = View.INVISIBLE
                        progressView.visibility = View.INVISIBLE
                    }
                    else -> {
                        uploadImg.setBackgroundResource(R.drawable.uploading3)
                        uploadTxt.text = context.getString(R.string.upload_state_raw)
                        progressView.visibility = View.VISIBLE
                    }
                }
                ok -> when (uploadStateRaw) {
                    ok -> {
                        uploadTxt.text = context.getString(R.string.upload_state_all)
                        uploadImg.setBackgroundResource(R.drawable.uploading2)
                        progressView.visibility = View.INVISIBLE
                    }
                    nope, photo_raw_no_found, photo_import_failed, upload_time_out -> {
                        uploadTxt.text = context.getString(R.string.upload_state_jpg)
                        uploadImg.setBackgroundResource(R.drawable.uploading2)
                        progressView.visibility = View.INVISIBLE
                    }
                    else -> {
                        uploadImg.setBackgroundResource(R.drawable.uploading3)
                        uploadTxt.text = context.getString(R.string.upload_state_all)
                        progressView.visibility = View.VISIBLE
                    }
                }
                else -> when (uploadStateRaw) {
                    ok -> {
                        uploadTxt.text = context.getString(R.string.upload_state_all)
                        uploadImg.setBackgroundResource(R.drawable.uploading3)
                        progressView.visibility = View.VISIBLE
                    }
                    nope, photo_raw_no_found, photo_import_failed, upload_time_out -> {
                        uploadTxt.text = context.getString(R.string.upload_state_jpg)
                        uploadImg.setBackgroundResource(R.drawable.uploading3)
                        progressView.visibility = View.VISIBLE
                    }
                    else -> {
                        uploadImg.setBackgroundResource(R.drawable.uploading3)
                        uploadTxt.text = context.getString(R.string.upload_state_all)
                        progressView.visibility = View.VISIBLE
                    }
                }
            }
            uploadLay.visibility = View.VISIBLE
        }

        //照片滤镜处理显示
        if (ProcessState.ok == item.getProcessState()) {
            //已滤镜处理
            if (item.isNotifyFilter) {
                //滤镜处理完成后的第一次通知显示
                ImagePool.loadFile4Effect(item.getPath(), thumbEffect, mPreSize)
                // Only on the first bind after filtering is the effect from getPath() loaded into
                // thumbEffect and the original dstPath loaded into thumb without a fade.
                ImagePool.loadFileNoFade(item.dstPath, thumb, mPreSize)
                // Clearing the flag sends every later bind of this bean to the effect-only branch
                // below.
                item.isNotifyFilter = false
            } else {
                //非第一次或已显示过，直接操作效果图显示，背景图则清空
                ImagePool.loadFile(item.getPath(), thumbEffect, mPreSize)
                // The back thumb is emptied and handed to ImagePool.cancel, so only the effect
                // image shows.
                thumb.setImageBitmap(null)
                ImagePool.cancel(thumb)
            }
        } else {
            //未滤镜处理，直接显示原图，效果图则清空
            ImagePool.loadFile(item.dstPath, thumb, mPreSize)
            // Unfiltered beans show dstPath in the back thumb; the effect view is emptied and
            // handed to ImagePool.cancel so a recycled row keeps no leftover effect.
            thumbEffect.setImageBitmap(null)
            ImagePool.cancel(thumbEffect)
        }
    }

    fun multiSelectVisible(multiSelectVisible: Boolean) {
        mMultiSelectVisible = multiSelectVisible
    }

    /** The row last opened from the list. */
    var oldPosition = -1

    /**
     * Reads the bean's own flag; position must index into data.
     */
    fun getSelected(position: Int): Boolean {
        return data[position].isSelected
    }

    /**
     * Turns the row's check over and keeps the order screen's picked photos (by file name) in step.
     */
    fun setSelectedPosition(position: Int) {
        val photo = data[position]
        photo.isSelected = !photo.isSelected
        if (photo.isSelected) {
            // Keyed by file name, so beans with the same name share one entry and the last one
            // selected wins.
            FSOrderPresenter.mSelectedMap[photo.name] = photo
        } else {
            FSOrderPresenter.mSelectedMap.remove(photo.name)
        }
        // Redraws only this row, so its alpha and check box follow the new flag.
        notifyItemChanged(position)
    }

    /**
     * Checks or clears every row; [silent] leaves the rows to be refreshed by the caller.
     */
    fun setAllSelected(selected: Boolean, silent: Boolean) {
        data.forEach {
            it.isSelected = selected
            // Clearing removes only the names of beans in this adapter's data; entries put there
            // by other code stay in the shared map.
            if (selected) FSOrderPresenter.mSelectedMap[it.name] = it else FSOrderPresenter.mSelectedMap.remove(it.name)
        }
        if (!silent) {
            notifyDataSetChanged()
        }
    }

    fun destroy() {
        // Undoes each BusAny registration made in convert; without this call the progress views
        // stay on the bus after the list is gone.
        mProcessViewCache.forEach {
            BusAny.getInstance().unregister(it)
        }
    }
}
