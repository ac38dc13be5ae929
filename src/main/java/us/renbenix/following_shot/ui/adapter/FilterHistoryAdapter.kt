/*
 * Lists previously used filters by title in a list view. EasyLVAdapter does the view creation, and
 * every row uses the single layout passed in.
 */
package us.renbenix.following_shot.ui.adapter

import android.content.Context
import us.renbenix.following_shot.R
import us.renbenix.following_shot.filter.sdk.FilterResLoader
import us.renbenix.following_shot.view.abslistview.EasyLVAdapter
import us.renbenix.following_shot.view.abslistview.EasyLVHolder

class FilterHistoryAdapter(context: Context, list: MutableList<FilterResLoader.FilterInfo>?, layoutId: Int)
    : EasyLVAdapter<FilterResLoader.FilterInfo>(context, list, layoutId) {

    override fun convert(holder: EasyLVHolder, position: Int, item: FilterResLoader.FilterInfo) {
        holder.setText(R.id.history_filter_title, item.title)
    }

    /**
     * Returning 0 for every row means the list has one view type, the layoutId given to the
     * constructor.
     */
    override fun getLayoutIndex(position: Int, item: FilterResLoader.FilterInfo): Int {
        return 0
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
    }

    /**
     * Count and getData both read mList, so the row count always matches the items convert
     * receives.
     */
    override fun getCount(): Int {
        return mList.size
    }

    override fun getData(index: Int) = mList[index]
}
