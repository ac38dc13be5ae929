/*
 * Handles taps on a grid item's multi-select control, toggling that photo through the presenter
 * only in select mode.
 */
package us.renbenix.following_shot.ui

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import us.renbenix.following_shot.R
import us.renbenix.following_shot.model.bean.FSPhotoBean

internal class PhotoChildClickListener(val activity: FSOrderActivity) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.photo_multi_select -> {
                if (activity.mSelectedMode) {
                    // Looks the item up in activity.mAdapter rather than in the adapter argument
                    // and casts it to FSPhotoBean, so any other item type would throw
                    // ClassCastException.
                    activity.mPresenter.photoClickMulti(activity.mAdapter.data[position] as FSPhotoBean)
                }
            }
        }
    }

}
