/*
 * Shows an order's photos in a swipeable pager and lets the user filter, edit, delete and upload
 * the current photo as JPG or raw. FSPhotoPresenter drives the screen: onCreate attaches this view
 * and calls create, and the presenter calls back into showAllPhoto, showTagList and the notify
 * methods to fill or change mAdapter. Most click handlers read the photo at the pager's current
 * item from mAdapter.mData and pass it to a presenter method. Upload icons are redrawn from each
 * photo's uploadState and uploadStateRaw. The scroll offset is saved to the presenter on pause and
 * restored when the tag list is shown.
 */
package us.renbenix.following_shot.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import com.github.chrisbanes.photoview.PhotoView

import java.io.File
import java.util.ArrayList

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.following_shot.FSPreference
import us.renbenix.following_shot.FSUtils
import us.renbenix.following_shot.LauncherHelper
import us.renbenix.following_shot.R
import us.renbenix.following_shot.bean.TagEntity
import us.renbenix.following_shot.filter.sdk.FilterResLoader
import us.renbenix.following_shot.model.FSOrderPhotoModel
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.following_shot.model.bean.UploadState
import us.renbenix.following_shot.presenter.FSPhotoPresenter
import us.renbenix.following_shot.ui.adapter.FilterHistoryAdapter
import us.renbenix.following_shot.ui.adapter.PhotoAdapter
import us.renbenix.following_shot.ui.fragment.FSEditFragment
import us.renbenix.following_shot.ui.fragment.FSRawDialogFragment
import us.renbenix.following_shot.view.LabelsView
import us.renbenix.following_shot.view.MaxHeightScrollView
import us.renbenix.following_shot.widget.PhotoViewPager
import us.renbenix.mix.toolkit.utils.BitmapUtils

class FSPhotoActivity : FSPhotoPresenter.IView(), AdapterView.OnItemClickListener {

    /**
     * Holds the pager's photo list; it is first assigned in showAllPhoto, so any handler that
     * reads mAdapter before the presenter calls showAllPhoto would hit an uninitialized lateinit.
     */
    lateinit var mAdapter: PhotoAdapter
    /**
     * Bounces the JPG upload arrow while an upload is pending; it is built once and then kept, so
     * later calls to onPushPhotoViewChange do not restart it.
     */
    private var mAnimatorSet: AnimatorSet? = null
    private var mAnimatorSetRaw: AnimatorSet? = null
    /**
     * Raw-upload mode from the launching intent; only LauncherHelper.ORDER_RAW_OPEN makes the raw
     * upload button visible.
     */
    private var mPhotoRawState = 0
    internal val mPresenter = FSPhotoPresenter()
    /**
     * Created on the first edit tap and reused on later taps.
     */
    internal var mFragmentEditFragment: FSEditFragment? = null
    private var mAnimationDrawable1: AnimationDrawable? = null

    /**
     * Set from the "destroy_model" extra; when true, finish() also destroys the shared
     * FSOrderPhotoModel instance.
     */
    private var mDestroyPhotoModelWhenFinish: Boolean = false
    /**
     * Starts from the "in_transfer" extra and is also switched on by onCameraConnect; it decides
     * whether the connect fragment and disconnect notice are shown.
     */
    private var mInTransferMode: Boolean = false

    /**
     * Last vertical scroll position of the photo scroll view, updated by its scroll listener.
     */
    internal var mPhotoPositionRecord: Int = 0
    /**
     * Scroll offset that showTagList restored from the presenter; onPause subtracts it before
     * saving the position again.
     */
    internal var mOrderPositionRecord: Int = 0

    override fun needShowConnectFragment(): Boolean {
        return mInTransferMode
    }

    override fun needShowDisconnectNotify(): Boolean {
        return mInTransferMode
    }

    /**
     * Turns on transfer mode only when a camera connects without the connect view showing; nothing
     * in this class turns it off again.
     */
    override fun onCameraConnect(showingConnectView: Boolean) {
        if (!showingConnectView) {
            mInTransferMode = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Intent extras are read before setContentView and before the presenter is attached,
        // because visibleRawState and the presenter callbacks depend on them.
        mDestroyPhotoModelWhenFinish = intent.getBooleanExtra("destroy_model", false)
        mInTransferMode = intent.getBooleanExtra("in_transfer", false)
        mPhotoRawState = intent.getIntExtra(LauncherHelper.KEY_PHOTO_RAW, 0)
        setContentView(R.layout.activity_fsphoto)
        // The view must be attached before create, because create may call back into showAllPhoto
        // and showTagList.
        mPresenter.attachView(this)
        mPresenter.create(savedInstanceState)
        findViewById<TextView>(R.id.toolbar_title_tv).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.toolbar_title_size))
        findViewById<RelativeLayout>(R.id.toolbar_rl).setOnClickListener { finish() }
        visibleRawState()

        findViewById<MaxHeightScrollView>(R.id.fs_photo_scroll_view).setScrollListener(object : MaxHeightScrollView.ScrollListener {
            override fun scrollOritention(l: Int, t: Int, oldl: Int, oldt: Int) {
                mPhotoPositionRecord = t
            }
        })
        // Opening the filter screen is refused with a toast while FilterResLoader has no filters
        // loaded yet; otherwise the current photo's dstPath file must exist before the presenter
        // is asked to change its filter.
        findViewById<RelativeLayout>(R.id.photo_filter_rl).setOnClickListener {
            hidePhotoHistoryFilterList()
            val instance = FilterResLoader.getInstance()
            if (instance.filterMap.isEmpty()) {
                mPresenter.mView.showToast(mPresenter.mView.getString(R.string.tips_filter_loading))
            } else {
                if (File(mAdapter.mData[findViewById<PhotoViewPager>(R.id.photo_view_pager).currentItem].dstPath).exists()) {
                    mPresenter.clickFilter(mAdapter.mData[findViewById<PhotoViewPager>(R.id.photo_view_pager).currentItem], findViewById<PhotoViewPager>(R.id.photo_view_pager).currentItem)
                } else {
                    showToast("找不到原始照片")
                }
            }
        }
        // Toggles the history list only when there is some filter history. The adapter is rebuilt
        // each time the list opens, so it shows the latest history.
        findViewById<RelativeLayout>(R.id.photo_filter_history_rl).setOnClickListener {
            val instance = FilterResLoader.getInstance()
            val historyFilterInfoList = instance.getHistoryFilterInfoList()
            if (!historyFilterInfoList!!.isEmpty()) {
                if (findViewById<ListView>(R.id.photo_filter_history_list).visibility == View.VISIBLE) {
                    findViewById<ListView>(R.id.photo_filter_history_list).visibility = View.GONE
                } else {
                    findViewById<ListView>(R.id.photo_filter_history_list).adapter = FilterHistoryAdapter(this@FSPhotoActivity, FilterResLoader.getInstance().getHistoryFilterInfoList(), R.layout.layout_photo_history_filter_item)
                    findViewById<ListView>(R.id.photo_filter_history_list).visibility = View.VISIBLE
                }
            }
        }
        // Tapping the JPG upload icon does nothing once the current photo's upload state is ok.
        findViewById<ImageView>(R.id.photo_uploading_jpg_iv).setOnClickListener {
            if (mAdapter.mData[findViewById<PhotoViewPager>(R.id.photo_view_pager).currentItem].uploadState !== UploadState.ok) {
                mPresenter.clickUpload(mAdapter.mData[findViewById<PhotoViewPager>(R.id.photo_view_pager).currentItem])
            }
        }
        // The raw upload is gated the same way. The first tap also stores the click through
        // FSPreference.clickRawUpload before the dialog is shown, so later taps depend on
        // hasClickRawUpload rather than on the dialog answer.
        findViewById<ImageView>(R.id.photo_uploading_raw_iv).setOnClickListener {
            if (mAdapter.mData[findViewById<PhotoViewPager>(R.id.photo_view_pager).currentItem].uploadStateRaw !== UploadState.ok) {
                if (FSPreference.hasClickRawUpload()) {
                    mPresenter.clickUploadRaw(mAdapter.mData[findViewById<PhotoViewPager>(R.id.photo_view_pager).currentItem])
                } else {
                    FSPreference.clickRawUpload()
                    val fragment = FSRawDialogFragment()
                    fragment.show(fragmentManager, javaClass.name)
                    fragment.setOnBtnClickListener(object : FSRawDialogFragment.OnBtnClickListener {
                        override fun onBtnPosition() {
                            fragment.dismiss()
                            // The photo is read again when the positive button is pressed, so it
                            // is the pager's current item at that moment, not at the tap.
                            mPresenter.clickUploadRaw(mAdapter.mData[findViewById<PhotoViewPager>(R.id.photo_view_pager).currentItem])
                        }

                        // The negative button closes the dialog and uploads nothing.
                        override fun onBtnNavigation() {
                            fragment.dismiss()
                        }

                    })

                }
            }
        }
        findViewById<RelativeLayout>(R.id.photo_delete_rl).setOnClickListener { mPresenter.clickDelete(mAdapter.mData[findViewById<PhotoViewPager>(R.id.photo_view_pager).currentItem]) }
        //滤镜编辑界面进入
        findViewById<RelativeLayout>(R.id.photo_edit_rl).setOnClickListener {
            hidePhotoHistoryFilterList()
            // The edit fragment is opened only when FSUtils.isFastClick returns true and the
            // current photo's file exists on disk.
            if (FSUtils.isFastClick()) {
                if (File(mAdapter.mData[findViewById<PhotoViewPager>(R.id.photo_view_pager).currentItem].dstPath).exists()) {

                    if (mFragmentEditFragment == null) {
                        mFragmentEditFragment = FSEditFragment()
                    }
                    val fm = fragmentManager
                    val transaction = fm.beginTransaction()
                    // Adds the reused fragment under the tag "editFragment";
                    // commitAllowingStateLoss lets the commit go ahead even after the activity's
                    // state has been saved.
                    transaction.add(mFragmentEditFragment, "editFragment")
                    transaction.commitAllowingStateLoss()
                } else {
                    showToast("找不到原始照片")
                }
            }
        }
        findViewById<PhotoViewPager>(R.id.photo_view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // When a new page is selected, the presenter is told first, then the title counter and
            // the filter name are updated for that photo.
            override fun onPageSelected(position: Int) {
                val item = mAdapter.mData[position]
                mPresenter.onPageSelected(position, item)
                photoNumberShow(position)
                setFilterName(item)
            }


            // Tag labels are disabled while the pager is being dragged, so a swipe that starts on
            // a label does not also select a tag; every other scroll state enables them again.
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_DRAGGING -> findViewById<LabelsView>(R.id.photo_tag_group).isEnabled = false
                    else -> findViewById<LabelsView>(R.id.photo_tag_group).isEnabled = true
                }
            }
        })
        // Holding a finger on the pager shows the photo's file scaled down in photo_org_iv on top
        // of it, and releasing or cancelling hides it again.
        findViewById<PhotoViewPager>(R.id.photo_view_pager).setOnLongTouchListener(object : PhotoViewPager.OnLongTouchListener {
            override fun onLongTouch(ev: MotionEvent) {
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        val localPath = mAdapter.mData[findViewById<PhotoViewPager>(R.id.photo_view_pager).currentItem].dstPath
                        // Loading is done on the io scheduler and the result is shown on the main
                        // thread. The subscription is kept in photo_org_iv's tag so a release can
                        // stop a load that has not finished.
                        val subscript = Observable.just(localPath)
                                .observeOn(Schedulers.io())
                                .map<Bitmap?> { localPath1 ->
                                    var originalPic: Bitmap? = null

                                    if (File(localPath1).exists()) {
                                        // The file is scaled with a size of 240 * 3 = 720 passed
                                        // to BitmapUtils.scalePicture.
                                        val size = 240 * 3
                                        originalPic = BitmapUtils.scalePicture(localPath1, size, true)
                                    }
                                    originalPic
                                }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe { originalPic ->
                                    if (originalPic == null) {
                                        showToast("找不到原始照片")
                                    }
                                    findViewById<PhotoViewPager>(R.id.photo_view_pager).visibility = View.INVISIBLE
                                    findViewById<PhotoView>(R.id.photo_org_iv).setImageBitmap(originalPic)
                                    findViewById<PhotoView>(R.id.photo_org_iv).visibility = View.VISIBLE
                                    findViewById<PhotoView>(R.id.photo_org_iv).setBackgroundResource(R.color.details_title_tv_color)
                                }
                        findViewById<PhotoView>(R.id.photo_org_iv).tag = subscript
                    }
                    // Restores the pager, clears the overlay bitmap and unsubscribes the pending
                    // load if it is still running, so a late result cannot reopen the overlay
                    // after release.
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        findViewById<PhotoViewPager>(R.id.photo_view_pager).visibility = View.VISIBLE
                        findViewById<PhotoView>(R.id.photo_org_iv).visibility = View.INVISIBLE
                        findViewById<PhotoView>(R.id.photo_org_iv).setImageBitmap(null)
                        if (findViewById<PhotoView>(R.id.photo_org_iv).tag != null) {
                            val subscription = findViewById<PhotoView>(R.id.photo_org_iv).tag as Subscription
                            if (!subscription.isUnsubscribed) {
                                subscription.unsubscribe()
                            }
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                    }
                }
            }
        })

        // Fills the history list at startup when history already exists, and this activity handles
        // taps on its rows through onItemClick.
        val instance = FilterResLoader.getInstance()
        if (!instance.historyFilterInfoList.isEmpty()) {
            findViewById<ListView>(R.id.photo_filter_history_list).adapter = FilterHistoryAdapter(this@FSPhotoActivity, FilterResLoader.getInstance().getHistoryFilterInfoList(), R.layout.layout_photo_history_filter_item)
        }
        findViewById<ListView>(R.id.photo_filter_history_list).onItemClickListener = this@FSPhotoActivity
    }

    /**
     * Only raises the history button to full opacity when history exists; it never lowers it.
     */
    fun setFilterHistoryEnable() {
        val instance = FilterResLoader.getInstance()
        if (!instance.historyFilterInfoList.isEmpty()) {
            findViewById<RelativeLayout>(R.id.photo_filter_history_rl).alpha = 1f
        }
    }

    /**
     * Called before opening the filter or edit screen so the history dropdown does not stay open
     * on top of them.
     */
    internal fun hidePhotoHistoryFilterList() {
        if (findViewById<ListView>(R.id.photo_filter_history_list).visibility == View.VISIBLE) {
            findViewById<ListView>(R.id.photo_filter_history_list).visibility = View.GONE
        }
    }

    /**
     * Uses the history row's item, cast to FilterInfo, as the filter to apply to the current
     * photo, but only if that photo's file still exists.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {

        val obj = findViewById<ListView>(R.id.photo_filter_history_list).adapter.getItem(position)
        if (obj != null) {
            if (File(mAdapter.mData[findViewById<PhotoViewPager>(R.id.photo_view_pager).currentItem].dstPath).exists()) {
                mPresenter.clickFilterInHistoryFilter(obj as FilterResLoader.FilterInfo, mAdapter.mData[findViewById<PhotoViewPager>(R.id.photo_view_pager).currentItem])
            } else {
                showToast("找不到原始照片")
            }
        }

    }

    /**
     * Redraws the JPG upload icon from the photo's uploadState. Every pending or error state,
     * including failed and photo_broken, shows the ok background with a moving arrow. Timed-out,
     * order_end and nope states show the plain icon. Ok shows the ok icon without the arrow. Any
     * other state leaves the icons unchanged.
     */
    fun onPushPhotoViewChange(item: FSPhotoBean?) {
        when (item!!.uploadState) {
            UploadState.waiting, UploadState.uploading, UploadState.photo_broken, UploadState.failed, UploadState.photo_processing -> {
                findViewById<ImageView>(R.id.photo_uploading_jpg_iv).setBackgroundResource(R.drawable.photo_upload_jpg_ok)
                findViewById<ImageView>(R.id.photo_uploading_jpg_icon).visibility = View.VISIBLE
                // Moves the arrow from 0 to -60 pixels along Y, repeating forever; the set gives
                // each cycle 1500 ms.
                val animator1 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.photo_uploading_jpg_icon), "translationY", *floatArrayOf(0f, -60f))
                animator1.repeatCount = ObjectAnimator.INFINITE
                if (mAnimatorSet == null) {
                    mAnimatorSet = AnimatorSet()
                    mAnimatorSet!!.play(animator1)
                    mAnimatorSet!!.duration = 1500
                    mAnimatorSet!!.start()
                }

            }
            UploadState.upload_time_out, UploadState.order_end, UploadState.nope -> {
                findViewById<ImageView>(R.id.photo_uploading_jpg_iv).setBackgroundResource(R.drawable.photo_upload_jpg)
                findViewById<ImageView>(R.id.photo_uploading_jpg_icon).visibility = View.GONE
            }
            UploadState.ok -> {
                findViewById<ImageView>(R.id.photo_uploading_jpg_iv).setBackgroundResource(R.drawable.photo_upload_jpg_ok)
                findViewById<ImageView>(R.id.photo_uploading_jpg_icon).visibility = View.GONE
            }
            else -> {
            }
        }

    }


    /**
     * Same mapping as onPushPhotoViewChange for the raw icon, using uploadStateRaw. Here
     * photo_raw_no_found and photo_import_failed also show the plain icon.
     */
    fun onPushRawViewChange(photo: FSPhotoBean?) {

        when (photo!!.uploadStateRaw) {
            UploadState.waiting, UploadState.uploading, UploadState.photo_broken, UploadState.failed, UploadState.photo_processing -> {
                findViewById<ImageView>(R.id.photo_uploading_raw_iv).setBackgroundResource(R.drawable.photo_upload_raw_ok)
                findViewById<ImageView>(R.id.photo_uploading_raw_icon).visibility = View.VISIBLE
                val animator1 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.photo_uploading_raw_icon), "translationY", *floatArrayOf(0f, -60f))
                animator1.repeatCount = ObjectAnimator.INFINITE
                if (mAnimatorSetRaw == null) {
                    mAnimatorSetRaw = AnimatorSet()
                    mAnimatorSetRaw!!.play(animator1)
                    mAnimatorSetRaw!!.duration = 1500
                    mAnimatorSetRaw!!.start()
                }

            }
            UploadState.order_end, UploadState.nope, UploadState.photo_raw_no_found, UploadState.photo_import_failed, UploadState.upload_time_out -> {
                findViewById<ImageView>(R.id.photo_uploading_raw_iv).setBackgroundResource(R.drawable.photo_upload_raw)
                findViewById<ImageView>(R.id.photo_uploading_raw_icon).visibility = View.GONE
            }
            UploadState.ok -> {
                findViewById<ImageView>(R.id.photo_uploading_raw_iv).setBackgroundResource(R.drawable.photo_upload_raw_ok)
                findViewById<ImageView>(R.id.photo_uploading_raw_icon).visibility = View.GONE
            }
            else -> {
            }
        }
    }

    /**
     * Looks up the display name for the photo's effectKey in FilterResLoader's name map. Only when
     * a non-empty name is found are the filter label and photo name shown and both upload icons
     * redrawn. Otherwise the labels are cleared and hidden and the icons keep their last state.
     */
    override fun setFilterName(photo: FSPhotoBean?) {
        val instance = FilterResLoader.getInstance()
        val hashMap = instance.filterName
        val filterName = hashMap[photo?.effectKey]
        if (filterName != null && !filterName.isEmpty()) {
            findViewById<TextView>(R.id.photo_filter_name).text = filterName
            findViewById<TextView>(R.id.photo_filter_name).visibility = View.VISIBLE
            findViewById<TextView>(R.id.photo_photo_name_tv).visibility = View.VISIBLE
            onPushPhotoViewChange(photo)
            onPushRawViewChange(photo)
            findViewById<TextView>(R.id.photo_photo_name_tv).text = photo!!.name
        } else {
            findViewById<TextView>(R.id.photo_filter_name).text = ""
            findViewById<TextView>(R.id.photo_filter_name).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.photo_photo_name_tv).visibility = View.GONE
            findViewById<TextView>(R.id.photo_filter_name).visibility = View.GONE
        }

    }

    /**
     * Refreshes the pages when the user comes back, since the photos may have changed while
     * another screen was in front.
     */
    override fun onRestart() {
        super.onRestart()
        mAdapter.notifyDataSetChanged()
    }

    /**
     * The shared model is destroyed only if the launcher asked for it, after the normal finish.
     */
    override fun finish() {
        super.finish()
        if (mDestroyPhotoModelWhenFinish) {
            FSOrderPhotoModel.instance.destroy()
        }
    }

    /**
     * A filter change is reported to the presenter only for RC_CHANGE_FILTER with RESULT_OK, and
     * only when isRestoreFromSaveInstance is false. The change is applied to the photo at the
     * pager's current item.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LauncherHelper.FSRequestCode.RC_CHANGE_FILTER.code && resultCode == Activity.RESULT_OK) {
            if (!isRestoreFromSaveInstance) {
                mPresenter.onPhotoFilterChange(mAdapter.mData[findViewById<PhotoViewPager>(R.id.photo_view_pager).currentItem])
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mPresenter.saveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onResume()
    }

    /**
     * Saves the scroll position relative to the offset that was restored. For example, a scroll of
     * 500 after a restored offset of 200 is saved as 300; with no restored offset, 500 is saved as
     * is.
     */
    override fun onPause() {
        super.onPause()
        if (mOrderPositionRecord == 0) {
            mPresenter.setScrollViewPosition(mPhotoPositionRecord)
        } else {
            mPresenter.setScrollViewPosition(mPhotoPositionRecord - mOrderPositionRecord)
        }
    }

    /**
     * The upload animators repeat forever, so they are cancelled here together with the presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        mAnimatorSet?.cancel()
        mAnimatorSetRaw?.cancel()
        mPresenter.destroy()
    }

    @SuppressLint("SetTextI18n")
    internal fun photoNumberShow(photoPosition: Int) {
        if (mAdapter.mData.isEmpty()) {
            findViewById<TextView>(R.id.toolbar_title_tv).text = "(" + photoPosition + " / " + mAdapter.mData.size + ")"
            findViewById<PhotoViewPager>(R.id.photo_view_pager).adapter = null
        } else {
            findViewById<TextView>(R.id.toolbar_title_tv).text = "(" + (photoPosition + 1) + " / " + mAdapter.mData.size + ")"

        }

    }

    /**
     * Removes the photo, refreshes the pager and counter, and redraws the JPG icon for the photo
     * that is now current, if any are left.
     */
    override fun notifyDeletePhoto(photo: FSPhotoBean) {
        mAdapter.mData.remove(photo)
        mAdapter.notifyDataSetChanged()
        photoNumberShow(findViewById<PhotoViewPager>(R.id.photo_view_pager).currentItem)
        if (!mAdapter.mData.isEmpty()) {
            onPushPhotoViewChange(mAdapter.mData[findViewById<PhotoViewPager>(R.id.photo_view_pager).currentItem])
        }
        updateOperateUi()
    }

    /**
     * Appends the photo and scrolls to it as the last page.
     */
    override fun notifyAddPhoto(photo: FSPhotoBean) {
        mAdapter.mData.add(photo)
        mAdapter.notifyDataSetChanged()

        findViewById<PhotoViewPager>(R.id.photo_view_pager).setCurrentItem(mAdapter.count - 1, true)
        updateOperateUi()
    }

    override fun notifyAdapter() {
        mAdapter.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun showAllPhoto(photoList: MutableList<FSPhotoBean>, index: Int) {
        mAdapter = PhotoAdapter(ArrayList(photoList))
        findViewById<PhotoViewPager>(R.id.photo_view_pager).adapter = mAdapter
        if (photoList.isEmpty()) {
            findViewById<TextView>(R.id.toolbar_title_tv).text = "( 0 / " + photoList.size + ")"
        } else {
            findViewById<TextView>(R.id.toolbar_title_tv).text = "(" + (findViewById<PhotoViewPager>(R.id.photo_view_pager).currentItem + 1) + " / " + photoList.size + ")"
            val photo = photoList[findViewById<PhotoViewPager>(R.id.photo_view_pager).currentItem]
            onPushPhotoViewChange(photo)
            onPushRawViewChange(photo)
        }
        mAdapter.notifyDataSetChanged()
        // An index outside the list falls back to the last photo. With 5 photos, index -1 or 7
        // becomes 4 and index 2 stays 2. With an empty list the result is -1, and setFilterName
        // then gets null.
        val currentItem = if (index < 0 || index >= photoList.size) photoList.size - 1 else index
        FSOrderPhotoModel.instance.photoPosition = currentItem
        findViewById<PhotoViewPager>(R.id.photo_view_pager).setCurrentItem(currentItem, false)
        updateOperateUi()
        if (photoList.isNotEmpty()) {
            setFilterName(photoList[currentItem])
        } else {
            setFilterName(null)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateOperateUi() {
        val status = intent.getIntExtra("status", 0)
        if (mAdapter.count == 0) {
            hideOperateUI(status)
        } else {
            showOperateUI(status)
        }
        if (mAdapter.count == 1) {
            findViewById<TextView>(R.id.toolbar_title_tv).text = "( 1 / " + mAdapter.mData.size + ")"
            findViewById<PhotoViewPager>(R.id.photo_view_pager).adapter = mAdapter
        }
    }

    /**
     * Returns null when there are no photos, so callers never index an empty list.
     */
    override fun getCurrentPhoto(): FSPhotoBean? =
        if (mAdapter.mData.isEmpty()) null else mAdapter.mData[findViewById<PhotoViewPager>(R.id.photo_view_pager).currentItem]

    /**
     * When launched for SELECT_PHOTO, the bottom bar and both upload layouts stay hidden;
     * otherwise they are shown. The delete button, name, pager and upload tips are shown in both
     * cases, and the empty tip is hidden.
     */
    override fun showOperateUI(status: Int) {
        if (status == LauncherHelper.FSRequestCode.SELECT_PHOTO.code) {
            findViewById<LinearLayout>(R.id.transfer_bottom_bar).visibility = View.INVISIBLE
            findViewById<FrameLayout>(R.id.photo_uploading_raw_lay).visibility = View.INVISIBLE
            findViewById<FrameLayout>(R.id.photo_uploading_jpg_lay).visibility = View.INVISIBLE
        } else {
            findViewById<FrameLayout>(R.id.photo_uploading_raw_lay).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.photo_uploading_jpg_lay).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.transfer_bottom_bar).visibility = View.VISIBLE
        }
        visibleRawState()
        findViewById<ImageView>(R.id.photo_delete_iv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.photo_photo_name_tv).visibility = View.VISIBLE
        findViewById<PhotoViewPager>(R.id.photo_view_pager).visibility = View.VISIBLE
        mPresenter.showUploadTips()
        val instance = FilterResLoader.getInstance()
        if (!instance.historyFilterInfoList.isEmpty()) {
            findViewById<RelativeLayout>(R.id.photo_filter_history_rl).alpha = 1f
        }
        findViewById<TextView>(R.id.photo_empty_tip_view).visibility = View.INVISIBLE

    }

    private fun visibleRawState() {
        if (mPhotoRawState == LauncherHelper.ORDER_RAW_OPEN) {
            findViewById<ImageView>(R.id.photo_uploading_raw_iv).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.photo_uploading_raw_iv).visibility = View.GONE
        }
    }

    /**
     * Hides every operation control and the pager and shows the empty-list tip; the status
     * argument does not change what is hidden.
     */
    override fun hideOperateUI(status: Int) {
        findViewById<LinearLayout>(R.id.transfer_bottom_bar).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.photo_delete_iv).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.photo_photo_name_tv).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.photo_filter_name).visibility = View.INVISIBLE
        findViewById<FrameLayout>(R.id.photo_uploading_raw_lay).visibility = View.INVISIBLE
        findViewById<FrameLayout>(R.id.photo_uploading_jpg_lay).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.photo_empty_tip_view).visibility = View.VISIBLE
        findViewById<ListView>(R.id.photo_filter_history_list).visibility = View.GONE
        findViewById<PhotoViewPager>(R.id.photo_view_pager).visibility = View.GONE
    }

    /**
     * The tag row is visible only with more than one tag; a single tag is still loaded into it but
     * stays invisible. Tapping a label forwards its position to the presenter.
     */
    override fun showTagList(tagList: ArrayList<TagEntity>, index: Int) {

        if (tagList.size > 1) {
            findViewById<LabelsView>(R.id.photo_tag_group).visibility = View.VISIBLE
        } else {
            findViewById<LabelsView>(R.id.photo_tag_group).visibility = View.INVISIBLE
        }
        if (tagList.size != 0) {
            findViewById<LabelsView>(R.id.photo_tag_group).setLabels(tagList.map { it.name })
            findViewById<LabelsView>(R.id.photo_tag_group).setSelects(index)
            findViewById<LabelsView>(R.id.photo_tag_group).setOnLabelClickListener(LabelsView.OnLabelClickListener { _, _, position -> mPresenter.onTagChanged(position) })

            // Posting waits until the view has been laid out before scrolling. It then restores
            // the presenter's saved offset and records it as mOrderPositionRecord for onPause.
            findViewById<MaxHeightScrollView>(R.id.fs_photo_scroll_view).post(object : Runnable {
                override fun run() {
                    mOrderPositionRecord = mPresenter.scrollViewPosition
                    findViewById<MaxHeightScrollView>(R.id.fs_photo_scroll_view).scrollBy(0, mPresenter.scrollViewPosition)
                }
            })
        }
    }
}
