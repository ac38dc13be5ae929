/*
 * Handles a plain tap on a photo grid item.
 */
package us.renbenix.following_shot.ui

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import us.renbenix.following_shot.LauncherHelper

internal class PhotoItemClickListener(val activity: FSOrderActivity) : OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // In select mode a tap opens the photo viewer at that position; otherwise the presenter
        // handles the click along with its current raw state.
        if (activity.mSelectedMode) {
            LauncherHelper.toLookPhotoActivity(activity, position)
        } else {
            activity.mPresenter.clickPhoto(position, activity.mPresenter.getRawState())
        }
    }
}
