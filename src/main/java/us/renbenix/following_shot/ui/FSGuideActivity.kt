/*
 * Shows a swipeable guide whose pages come from an array of drawable ids, each inflated from
 * adapter_guide into its own ImageView. onCreate builds four entries, all the same default avatar
 * drawable, and hands them to MyAdapter.
 */
package us.renbenix.following_shot.ui

import android.os.Bundle
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import us.renbenix.following_shot.R

class FSGuideActivity : FSViewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fsguide)
        val images = IntArray(4, { _ -> R.drawable.avatar_default })
        with(findViewById<ViewPager>(R.id.guide_view_pager)) {
            adapter = MyAdapter(images)
        }
    }


    /**
     * Each page view is its own key: instantiateItem adds and returns the view, isViewFromObject
     * compares by equality, and destroyItem removes that same view from the container.
     */
    inner class MyAdapter(res: IntArray) : PagerAdapter() {

        val res = res

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(container.context).inflate(R.layout.adapter_guide, container, false)
            view.findViewById<ImageView>(R.id.guide_item_iv).setImageResource(res[position])
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return obj == view
        }

        override fun getCount(): Int {
            return res.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
