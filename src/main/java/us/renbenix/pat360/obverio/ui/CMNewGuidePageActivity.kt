/*
 * Shows a three-page onboarding pager with a three-column grid of indicator images below it. Each
 * page selection stores the adapter's current item view as the pager's tag, then either hides the
 * grid on the third page or passes the selected position to the grid adapter. The page adapter's
 * bottom click starts login, passes false to the new-guide preference and finishes the activity.
 * initViewPager runs before the listener is attached because mPageAdapter is lateinit and the
 * listener reads it.
 */
package us.renbenix.pat360.obverio.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager

import com.hisham.jazzyviewpagerlib.JazzyViewPager

import androidx.recyclerview.widget.RecyclerView

import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.adapter.CMGuidePageAdapter
import us.renbenix.pat360.obverio.adapter.CMNewGuideRVAdapter
import us.renbenix.pat360.obverio.manager.CMLaunchManager

class CMNewGuidePageActivity : CMBaseActivity() {
    /**
     * Drawable ids shown by the indicator grid, one cell per entry.
     */
    private lateinit var mRecyclerList: ArrayList<Int>
    private var mState: Int = 0
    private lateinit var mPageAdapter: CMGuidePageAdapter
    private var mAlpha: Float =0.toFloat()
    private lateinit var mGuideAdapter: CMNewGuideRVAdapter
    private val cm_guide_view_pager by lazy { findViewById<JazzyViewPager>(R.id.cm_guide_view_pager) }
    private val cm_new_guide_recycler_view by lazy { findViewById<RecyclerView>(R.id.cm_new_guide_recycler_view) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_guide_page)
        initViewPager()
        initRecyclerView()
        cm_guide_view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Runs for every position, including the last, so the tag always holds the view of
                // the page just selected.
                cm_guide_view_pager.setTag(mPageAdapter.getCurrentItemView())
                // The last page hides the indicator list
                if (position == 2) {
                    cm_new_guide_recycler_view.visibility = View.INVISIBLE
                } else {
                    cm_new_guide_recycler_view.visibility = View.VISIBLE
                    // Only positions 0 and 1 reach here, because createPageList supplies three
                    // pages and position 2 takes the branch above.
                    mGuideAdapter.updateListData(position)
                }
            }

        })
    }

    private fun initRecyclerView() {
        // Three entries where only the first differs, so with three grid columns they fill exactly
        // one row, e.g. page 0 shows item_2, item_1, item_1.
        mRecyclerList= ArrayList()
        mRecyclerList.add(R.drawable.new_guide_item_2)
        mRecyclerList.add(R.drawable.new_guide_item_1)
        mRecyclerList.add(R.drawable.new_guide_item_1)
        mGuideAdapter = CMNewGuideRVAdapter(mRecyclerList)
        val layoutManager = GridLayoutManager(this, 3)
        cm_new_guide_recycler_view.layoutManager = layoutManager
        cm_new_guide_recycler_view.adapter = mGuideAdapter

    }

    /**
     * Sets the alpha of the animated photo in the current page; the safe calls make it do nothing
     * when there is no current view or the view has no such image.
     */
    fun setView(alpha: Float) {
        mPageAdapter.getCurrentItemView()?.findViewById<ImageView>(R.id.guide_image_view_photo_anim)?.alpha = alpha
    }

    private fun initViewPager() {

        // The adapter is given the pager itself, and the pager then gets this adapter, so both
        // refer to each other.
        mPageAdapter = CMGuidePageAdapter(cm_guide_view_pager)
        cm_guide_view_pager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard)
        cm_guide_view_pager.setFadeEnabled(true)
        cm_guide_view_pager.adapter = mPageAdapter
        // Page data is supplied after the adapter is attached, three background drawables in
        // display order.
        mPageAdapter.setData(createPageList())
        mPageAdapter.setBottomClick(object : CMGuidePageAdapter.GuidePageBottomClick {
            override fun bottomClick() {
                // Login is started before the preference is written and the activity finishes, so
                // leaving the guide always lands on login.
                CMLaunchManager.login(this@CMNewGuidePageActivity)
                CMPref.setNewGuide(false)
                finish()
            }
        })

    }


    private fun createPageList(): List<Int> {
        val list = ArrayList<Int>()
        list.add(R.drawable.new_guide_bg_1)
        list.add(R.drawable.new_guide_bg_2)
        list.add(R.drawable.new_guide_bg_3)
        return list
    }

    private fun createPageView(res: Int): View {
        val view = View(this)
        view.background= ContextCompat.getDrawable(this, res)
        return view
    }

}
