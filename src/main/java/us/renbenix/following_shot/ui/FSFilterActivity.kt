/*
 * Shows the filter categories as ViewPager pages from FilterFragmentAdapter and keeps the pages in
 * step with a RadioGroup of category buttons. FSFilterPresenter is attached and created in
 * onCreate and is passed the onResume and onDestroy calls. Picking a button moves the pager, and
 * moving the pager checks the matching button. isAutoChangeCategory is set during that check so it
 * doesn't move the pager again. Selecting a page whose fragment isn't marked selected asks the
 * presenter to make that page's thumbnails.
 */
package us.renbenix.following_shot.ui

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import us.renbenix.following_shot.R
import us.renbenix.following_shot.filter.sdk.FilterResLoader
import us.renbenix.following_shot.model.FSOrderPhotoModel
import us.renbenix.following_shot.presenter.FSFilterPresenter
import us.renbenix.following_shot.ui.adapter.FilterFragmentAdapter

class FSFilterActivity : FSFilterPresenter.IView(), ViewPager.OnPageChangeListener {
    /**
     * Pager positions of the categories; onPageSelected and mOnCheckedChangeListener map each one
     * to and from its radio button id.
     */
    companion object {
        public const val PAGE_0 = 0
        public const val PAGE_1 = 1
        public const val PAGE_2 = 2
        public const val PAGE_3 = 3
        public const val PAGE_4 = 4
    }

    private val mPresenter = FSFilterPresenter()
    private lateinit var mFilterMap: Map<String, List<FilterResLoader.FilterInfo>>
    private lateinit var mAdapter: FilterFragmentAdapter
    /**
     * True only around the RadioGroup.check call in onPageSelected, so the checked-change listener
     * can tell that change from a user tap.
     */
    private var isAutoChangeCategory = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fsfilter)
        mPresenter.attachView(this)
        mPresenter.create(savedInstanceState)
        // The filter map is read once here and passed to the adapter, which is also given the
        // order id of the model's current photo.
        mFilterMap = FilterResLoader.getInstance().filterMap
        findViewById<RadioGroup>(R.id.filter_category_rg).setOnCheckedChangeListener(mOnCheckedChangeListener)
        mAdapter = FilterFragmentAdapter(mFilterMap, supportFragmentManager, true, FSOrderPhotoModel.instance.getPhoto().orderId)
        findViewById<ViewPager>(R.id.filter_vp).let { vp ->
            vp.adapter = mAdapter
        }
        findViewById<ViewPager>(R.id.filter_vp).let { vp ->
            vp.offscreenPageLimit = 1
        }
        findViewById<ViewPager>(R.id.filter_vp).let { vp ->
            vp.addOnPageChangeListener(this)
        }
        // Checking this button fires mOnCheckedChangeListener, which calls setCurrentItem(PAGE_0).
        // The listener and the pager adapter are both set above, so this step must stay after
        // them.
        findViewById<RadioButton>(R.id.filter_category_standard_rb).let { rb ->
            rb.isChecked = true
        }
        findViewById<RelativeLayout>(R.id.filter_opt_rl).let { rl ->
            rl.setOnClickListener { onBackPressed() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.destroy()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onResume()
    }


    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // A position outside PAGE_0 to PAGE_4 maps to 0 rather than to a button id.
        val categoryId = when (position) {
            PAGE_0 -> R.id.filter_category_standard_rb
            PAGE_1 -> R.id.filter_category_movie_rb
            PAGE_2 -> R.id.filter_category_cartridge_rb
            PAGE_3 -> R.id.filter_category_monochrome_rb
            PAGE_4 -> R.id.filter_category_other_rb
            else -> 0
        }
        // Thumbnails are requested only for a page whose fragment isn't selected yet. For example,
        // landing on position 2 while its fragment's isSelected is false calls makeThumb(2).
        if (!mAdapter.getItem(position).isSelected) {
            mPresenter.makeThumb(position)
        }
        // Without the flag, this check would make the listener below call setCurrentItem again for
        // the same page.
        isAutoChangeCategory = true
        findViewById<RadioGroup>(R.id.filter_category_rg).check(categoryId)
        isAutoChangeCategory = false
        mAdapter.getItem(position).notifyAdapter()
    }


    private val mOnCheckedChangeListener = object : RadioGroup.OnCheckedChangeListener {
        override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
            // Only user-driven changes reach the pager; each known button smooth-scrolls to its
            // page, and any other id does nothing.
            if (!isAutoChangeCategory) {
                when (checkedId) {
                    R.id.filter_category_standard_rb -> findViewById<ViewPager>(R.id.filter_vp).setCurrentItem(PAGE_0, true)
                    R.id.filter_category_movie_rb -> findViewById<ViewPager>(R.id.filter_vp).setCurrentItem(PAGE_1, true)
                    R.id.filter_category_cartridge_rb -> findViewById<ViewPager>(R.id.filter_vp).setCurrentItem(PAGE_2, true)
                    R.id.filter_category_monochrome_rb -> findViewById<ViewPager>(R.id.filter_vp).setCurrentItem(PAGE_3, true)
                    R.id.filter_category_other_rb -> findViewById<ViewPager>(R.id.filter_vp).setCurrentItem(PAGE_4, true)
                    else -> {
                    }
                }
            }
        }
    }
}
