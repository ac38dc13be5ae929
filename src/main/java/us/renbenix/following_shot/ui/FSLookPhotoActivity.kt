/*
 * Shows a swipeable pager of photos with a one-based position counter in the toolbar and a toggle
 * that marks the current photo as selected. onCreate attaches this activity to the presenter
 * before calling create, and showAllPhoto then receives the list and starting index. That method
 * builds the adapter, sets the counter, and wires the page listener and select toggle, which all
 * read and change the same photoList entries.
 */
package us.renbenix.following_shot.ui

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import android.view.View

import java.util.ArrayList


import us.renbenix.following_shot.R
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.following_shot.presenter.FSLookPhotoPresenter
import us.renbenix.following_shot.ui.adapter.LookPhotoAdapter

class FSLookPhotoActivity : FSLookPhotoPresenter.FSLookPhotoView() {

    private val mPresenter: FSLookPhotoPresenter = FSLookPhotoPresenter()
    private lateinit var mAdapter: LookPhotoAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fs_look_photo)
        mPresenter.attachView(this)
        mPresenter.create(savedInstanceState)

        // Both toolbar buttons only close the screen.
        findViewById<Button>(R.id.toolbar_right_btn).visibility = View.VISIBLE

        findViewById<ImageView>(R.id.toolbar_back_iv).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.toolbar_right_btn).setOnClickListener {
            finish()
        }
    }

    override fun showAllPhoto(photoList: ArrayList<FSPhotoBean>, index: Int) {
        mAdapter = LookPhotoAdapter(photoList)
        findViewById<ViewPager>(R.id.look_photo_view_pager).adapter = mAdapter
        // Passing false skips the scroll animation, so the pager opens directly on the requested
        // photo.
        findViewById<ViewPager>(R.id.look_photo_view_pager).setCurrentItem(index,false)
        // The counter is one-based: index 0 of 5 photos shows "(1 / 5)". An index outside
        // photoList makes the lookup below throw.
        findViewById<TextView>(R.id.toolbar_title_tv).text = "(${index + 1} / ${mAdapter.mData.size})"
        photoSelectState(photoList[index])
        findViewById<ViewPager>(R.id.look_photo_view_pager).addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Keeps the toggle and counter in step with each swipe.
                photoSelectState(photoList[position])
                findViewById<TextView>(R.id.toolbar_title_tv).text = "(${position+1} / ${mAdapter.mData.size})"
            }
        })

        findViewById<View>(R.id.look_select).setOnClickListener {
            // Flips the flag on the bean at the pager's current position, so the change is made to
            // the object held in photoList.
            val photo =photoList[findViewById<ViewPager>(R.id.look_photo_view_pager).currentItem]
            photo.isSelected = !photo.isSelected
            photoSelectState(photo)
        }
    }

    /**
     * Copies the bean's flag onto the look_select view's selected state.
     */
    fun photoSelectState(photo: FSPhotoBean){
        if (photo.isSelected) {
            findViewById<View>(R.id.look_select).isSelected = true
        }else{
            findViewById<View>(R.id.look_select).isSelected = false
        }
    }


}
