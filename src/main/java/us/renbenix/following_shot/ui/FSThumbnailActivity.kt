package us.renbenix.following_shot.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager

import us.renbenix.following_shot.R
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.following_shot.ui.adapter.LookPhotoAdapter

/**
 * Pages through an order's photos large, starting at the one tapped on the order screen (the "photo"
 * extra). The order screen hands over the whole list through [setAllPhotoList]; with manual upload the
 * photos can be picked here too (the pick is the photo's own flag, which the order screen reads).
 */
class FSThumbnailActivity : FSViewActivity() {

    companion object {
        private var sPhotoList = ArrayList<FSPhotoBean>()
        private var sAutomaticUpload = false

        @JvmStatic
        fun setAllPhotoList(photoList: List<FSPhotoBean>, automaticUpload: Boolean) {
            sPhotoList = ArrayList(photoList)
            sAutomaticUpload = automaticUpload
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fs_look_photo)
        findViewById<ImageView>(R.id.toolbar_back_iv).setOnClickListener { finish() }
        findViewById<Button>(R.id.toolbar_right_btn).visibility = View.GONE
        val selector = findViewById<View>(R.id.look_select)
        selector.visibility = if (sAutomaticUpload) View.GONE else View.VISIBLE

        val photos = sPhotoList
        val tapped = intent.getParcelableArrayListExtra<FSPhotoBean>("photo")?.firstOrNull()
        val index = photos.indexOfFirst { it.name == tapped?.name }.coerceAtLeast(0)
        val pager = findViewById<ViewPager>(R.id.look_photo_view_pager)
        pager.adapter = LookPhotoAdapter(photos)
        pager.setCurrentItem(index, false)
        showPosition(photos, index)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showPosition(photos, position)
            }
        })
        selector.setOnClickListener {
            val photo = photos.getOrNull(pager.currentItem) ?: return@setOnClickListener
            photo.isSelected = !photo.isSelected
            selector.isSelected = photo.isSelected
        }
    }

    private fun showPosition(photos: List<FSPhotoBean>, position: Int) {
        // 1-based: the first of 5 photos reads "(1 / 5)".
        findViewById<TextView>(R.id.toolbar_title_tv).text = "(${position + 1} / ${photos.size})"
        findViewById<View>(R.id.look_select).isSelected = photos.getOrNull(position)?.isSelected ?: false
    }
}
