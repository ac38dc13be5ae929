/*
 * Enters select mode on a long press and makes the pressed photo the first selection. For order
 * status 2 or the Cloud tab the activity swaps the bars itself; otherwise the presenter is told of
 * the mode change.
 */
package us.renbenix.following_shot.ui

import androidx.appcompat.widget.Toolbar
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import us.renbenix.following_shot.R
import us.renbenix.following_shot.model.FSOrderPhotoModel
import us.renbenix.following_shot.model.bean.FSPhotoBean

internal class PhotoLongClickListener(val activity: FSOrderActivity) : OnItemLongClickListener {

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        var isLongClickMode = false
        // This runs before the flag flips, so from normal mode it passes false; the later call
        // passes true.
        activity.mAdapter.multiSelectVisible(activity.mSelectedMode)
        // Set on every long press, even in select mode. The status-2 or Cloud branch overwrites it
        // with 3, which BackClickListener checks first.
        activity.mBottomUtil = 1
        activity.mAdapter.notifyDataSetChanged()
        if (!activity.mSelectedMode) {
            activity.mSelectedMode = !activity.mSelectedMode
            if (activity.mPresenter.getOrderStatus() == 2 || activity.mPresenter.getTab() == FSOrderPhotoModel.Tab.Cloud) {
                activity.findViewById<RelativeLayout>(R.id.fs_order_finish_delete_rl)
                        .visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.fs_order_finish_opt_ll)
                        .visibility = View.VISIBLE
                activity.findViewById<Toolbar>(R.id.order_multi_select_tb)
                        .visibility = View.VISIBLE
                activity.findViewById<Toolbar>(R.id.order_toolbar)
                        .visibility = View.GONE
                activity.mBottomUtil = 3
                activity.setOrderStatusUI(false)
            } else {
                activity.mPresenter.onSelectModeChanged(activity.mSelectedMode)
            }
            // Clears earlier checks so that the pressed photo becomes the only selection.
            activity.mPresenter.cleanCheckAll()
            activity.mAdapter.multiSelectVisible(activity.mSelectedMode)
            activity.mPresenter.photoClickMulti(activity.mAdapter.data[position] as FSPhotoBean)
            isLongClickMode = true
        }
        // The result is false when select mode was already on, so such a press is not reported as
        // consumed.
        return isLongClickMode
    }
}
