/*
 * Backs a ViewPager with photo pages and recycles page views. Views removed in destroyItem go into
 * a cache that getView draws from before it inflates a new one. notifyDataSetChanged arms a
 * countdown that makes getItemPosition report the next count pages as gone, so the pager rebuilds
 * them.
 */
package us.renbenix.following_shot.ui.adapter

import androidx.viewpager.widget.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import java.util.LinkedList

import us.renbenix.following_shot.R
import us.renbenix.following_shot.image.ImagePool
import us.renbenix.following_shot.model.bean.FSPhotoBean

class PhotoAdapter(var mData: MutableList<FSPhotoBean>) : PagerAdapter() {

    /**
     * Counts down the POSITION_NONE answers left after the last notifyDataSetChanged.
     */
    private var mChildCount: Int = 0
    /**
     * Holds destroyed page views waiting for reuse, taken first in first out by pop.
     */
    private val mCacheViews = LinkedList<View>()
    private val mViews = LinkedList<View>()

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return obj == view
    }

    override fun getItemPosition(obj: Any): Int {
        // With 3 beans, notifyDataSetChanged sets this to 3, so the next three calls return
        // POSITION_NONE and drop it to 0; later calls fall through to indexOf.
        return if (mChildCount > 0) {
            mChildCount--
            PagerAdapter.POSITION_NONE
        } else {
            mData.indexOf(obj)
        }
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = getView(container, position)
        val holder = view.tag as ViewHolder

        container.addView(view)

        val bean = mData[position]
        ImagePool.loadFile4Photo(bean.getPath(), holder.org)

        holder.position = position
        return view
    }

    /**
     * 获取view
     */
    private fun getView(container: ViewGroup, position: Int): View {
        val view: View
        if (mCacheViews.isEmpty()) {
            view = LayoutInflater.from(container.context).inflate(R.layout.adapter_photo_item, container, false)
            view.tag = ViewHolder(view, position)
            mViews.add(view)
        } else {
            // A recycled view keeps its old ViewHolder; instantiateItem then resets its position
            // and image.
            view = mCacheViews.pop()
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container!!.removeView(obj as View?)
        mCacheViews.add(obj)
    }

    override fun notifyDataSetChanged() {
        // This must be set before super runs, because the pager asks getItemPosition during that
        // call.
        mChildCount = count
        super.notifyDataSetChanged()
    }

    class ViewHolder(view: View, var position: Int) {
        val org: ImageView = view.findViewById(R.id.photo_item)

        override fun toString(): String {
            return "ViewHolder(position=$position, org=$org,)"
        }


    }
}
