/*
 * Backs a ViewPager with one page per FSPhotoBean, showing each bean's effect preview image. Every
 * page view is freshly inflated, added to the container, and removed again when the pager destroys
 * it.
 */
package us.renbenix.following_shot.ui.adapter

import androidx.viewpager.widget.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import us.renbenix.following_shot.R
import us.renbenix.following_shot.image.ImagePool
import us.renbenix.following_shot.model.bean.FSPhotoBean

class LookPhotoAdapter(var mData: ArrayList<FSPhotoBean>) : PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Each page's key is its own view, so the pager matches pages by identity with the view
        // returned from instantiateItem.
        return obj == view
    }

    override fun getCount(): Int {
        return mData.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // No views are reused here; each call inflates a new layout with a new ViewHolder.
        val view = getView(container!!, position)
        val holder = view.tag as ViewHolder

        container.addView(view)

        val bean = mData[position]
        // The preview path is used, not the bean's main path, so beans without a generated preview
        // have no image to load.
        ImagePool.loadFile4Photo(bean.dstEffectPreviewPath, holder.org)

        holder.position = position
        return view
    }

    /**
     * 获取view
     */
    private fun getView(container: ViewGroup, position: Int): View {
        val view = LayoutInflater.from(container.context).inflate(R.layout.adapter_photo_item, container, false)
        view.tag = ViewHolder(view, position)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container!!.removeView(obj as View?)
    }

    class ViewHolder(view: View, var position: Int) {
        val org: ImageView = view.findViewById(R.id.photo_item)
    }


}
