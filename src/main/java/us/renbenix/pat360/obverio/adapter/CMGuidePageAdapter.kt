/*
 * Pager adapter for a three-page guide shown in a JazzyViewPager. The page count is only the size
 * of the list passed to setData; the list's values are never read, and each position picks its own
 * layout. Every created page is registered with the pager by position. The page the pager marks as
 * primary is remembered for getCurrentItemView. The third page forwards taps on its bottom bar to
 * the GuidePageBottomClick listener.
 */
package us.renbenix.pat360.obverio.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.viewpager.widget.PagerAdapter

import com.hisham.jazzyviewpagerlib.JazzyViewPager

import us.renbenix.pat360.obverio.R

class CMGuidePageAdapter(private val jazzyViewPager: JazzyViewPager): PagerAdapter() {

    private var mViewList               = ArrayList<Int>()
    private var mCurrentView: View?     = null
    var mGuidePageBottomClick: GuidePageBottomClick? = null

    fun setBottomClick(guidePageBottomClick: GuidePageBottomClick){
        mGuidePageBottomClick = guidePageBottomClick
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return mViewList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // Positions 0 to 2 each get their own layout. Any later position yields null here and
        // falls back to the first layout below, so a list of four entries shows the first layout
        // on both page 0 and page 3.
        var view: View?= when(position){
            0 ->{
                LayoutInflater.from(container.context).inflate(R.layout.item_new_guide, container, false)
            }
            1 ->{
                LayoutInflater.from(container.context).inflate(R.layout.item_new_guide_two, container, false)
            }
            2 ->{
                LayoutInflater.from(container.context).inflate(R.layout.item_new_guide_three, container, false).
                        apply {
                                // The listener must be set through setBottomClick before this bar
                                // is tapped, because it is dereferenced with !!.
                                findViewById<RelativeLayout>(R.id.new_guide_bottom_rl).setOnClickListener {
                                    mGuidePageBottomClick!!.bottomClick()
                                }
                        }

            }
            else -> {
                null
            }
        }
        if (view == null){
            view = LayoutInflater.from(container.context).inflate(R.layout.item_new_guide, container, false)
        }
        container.addView(view)
        // Registers the view with the pager under its position, so the pager can look the view up
        // by position.
        jazzyViewPager.setObjectForPosition(view, position)
        return view!!
    }

    override fun getItemPosition(obj: Any): Int {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
        // new setData always takes effect.
        return POSITION_NONE
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        mCurrentView = obj as View
    }

    fun getCurrentItemView(): View{
        // Throws until the pager has set a primary item at least once.
        return mCurrentView!!
    }

    fun setData(list: List<Int>?){
        mViewList.clear()
        list?.apply {
            // A null or empty list leaves the count at 0, so the pager shows no pages.
            if (isNotEmpty()){
                mViewList.addAll(list)
            }
        }
        notifyDataSetChanged()
    }


    interface GuidePageBottomClick{
        fun bottomClick()
    }

}
