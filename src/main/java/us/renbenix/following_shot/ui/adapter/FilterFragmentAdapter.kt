/*
 * Supplies one FilterCategoryFragment per page of a pager, with the page count taken from the size
 * of filterMap. Pages 0 to 4 each map to a fixed filter group key. That key, the preview flag and
 * the order id are passed to the new fragment. Fragments are kept in mFragmentList, so asking
 * again for a page returns the same instance.
 */
package us.renbenix.following_shot.ui.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import android.util.SparseArray
import android.view.ViewGroup
import us.renbenix.following_shot.filter.sdk.FilterResLoader
import us.renbenix.following_shot.ui.FilterCategoryFragment
import us.renbenix.patsdk.Keys

class FilterFragmentAdapter(private var filterMap: Map<String, List<FilterResLoader.FilterInfo>>, fm: FragmentManager, private val isPreview: Boolean, private val orderId: String) : FragmentStatePagerAdapter(fm) {
    /**
     * Keyed by page position. Entries are never removed, so a fragment created once is reused for
     * the life of this adapter.
     */
    private val mFragmentList = SparseArray<FilterCategoryFragment>()

    override fun getCount(): Int {
        return filterMap.size
    }

    override fun getItem(position: Int): FilterCategoryFragment {
        var filterGroup = ""
        // Positions above 4 match no branch and keep the initial value.
        when (position) {
            0 -> filterGroup = Keys.c360_O2O_NORMAL
            1 -> filterGroup = Keys.c360_O2O_MOVIE
            2 -> filterGroup = Keys.c360_O2O_SELFIE
            3 -> filterGroup = Keys.c360_O2O_MONOCHROME
            4 -> filterGroup = Keys.c360_O2O_OTHER
        }
        val fragment: FilterCategoryFragment
        // A fragment is built only the first time a position is requested; later calls return the
        // stored one.
        if (null == mFragmentList.get(position)) {
            fragment = FilterCategoryFragment.newInstance(isPreview, filterGroup, orderId)
            mFragmentList.put(position, fragment)
        } else {
            fragment = mFragmentList.get(position)
        }
        return fragment
    }

    /**
     * Only delegates to the base class. The fragment stays in mFragmentList and is handed back by
     * the next getItem for that position.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
    }

}
