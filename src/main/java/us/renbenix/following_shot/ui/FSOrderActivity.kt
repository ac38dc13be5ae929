/*
 * Shows an order's photos in a three-column grid with three tabs (local, waiting for cloud,
 * cloud), a tag panel, multi-select, delete, move-to-tag and automatic or manual upload switching,
 * acting as the view of an FSOrderPresenter. The presenter is attached in onCreate and detached in
 * onDestroy, and the lifecycle callbacks, tab clicks and refreshes are forwarded to it, while it
 * pushes lists and tags back through the overridden show and notify methods. Three pieces of state
 * tie the click handlers together: mSelectedMode, the mBottomUtil panel state read by onKeyDown,
 * and the presenter's shared mSelectedMap of picked photos keyed by name. mAdapter only exists
 * after showAllPhoto has run, so every handler that touches it relies on that call having happened
 * first. The activity also turns a picked image Uri into a file path for upload and finishes the
 * overlay-permission request for the memory monitor.
 */
package us.renbenix.following_shot.ui

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.DiffUtil
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.tt.memorymonitorlib.MemoryMonitor


import us.renbenix.following_shot.FSPreference
import us.renbenix.following_shot.LauncherHelper
import us.renbenix.following_shot.R
import us.renbenix.following_shot.bean.TagEntity
import us.renbenix.following_shot.model.FSOrderPhotoModel
import us.renbenix.following_shot.model.bean.FSPhotoBean
import us.renbenix.following_shot.presenter.FSOrderPresenter
import us.renbenix.following_shot.ui.adapter.PhotoThumbAdapter
import us.renbenix.following_shot.ui.fragment.FSShowConfirmDialog
import us.renbenix.following_shot.ui.fragment.FsMoveTagFragment
import us.renbenix.following_shot.view.FSOrderGridLayoutManager
import us.renbenix.following_shot.view.LabelsView
import us.renbenix.following_shot.view.MaxHeightScrollView
import com.google.android.material.navigation.NavigationView

class FSOrderActivity : FSOrderPresenter.IView() {

    /**
     * DEFAULT, PHOTO_UPLOAD and ORDER_CLOSE_DELETE are compared against mBottomUtil by onKeyDown
     * and the bottom-bar click handlers to decide which panel is open.
     */
    companion object {
        const val DEFAULT = 0
        const val PHOTO_LONG_CLACK = 1
        const val PHOTO_UPLOAD = 2
        const val ORDER_CLOSE_DELETE = 3
        const val UPLOAD_MANUAL = 0
        const val UPLOAD_AUTOMATIC = 1
    }

    /**
     * Created together with the activity; onCreate attaches this activity as its view before any
     * other presenter call.
     */
    internal val mPresenter = FSOrderPresenter()

    /**
     * Assigned a new adapter on every showAllPhoto call; any use before the first call, including
     * the one in onDestroy, throws UninitializedPropertyAccessException.
     */
    internal lateinit var mAdapter: PhotoThumbAdapter

    /**
     * When true, taps and child clicks on grid items toggle their selection instead of opening the
     * photo, and long presses are ignored; exitSelectMode sets it back to false.
     */
    internal var mSelectedMode = false

    /**
     * Holds the open bottom state; onKeyDown checks it first, so the back key closes that panel
     * before it leaves select mode or the screen.
     */
    internal var mBottomUtil = DEFAULT

    /**
     * Replaced by a new dialog on each delete confirmation; only the most recent one is kept.
     */
    internal var mFSShowConfirmDialog: FSShowConfirmDialog? = null
    /**
     * On API 23 and later, when the app may not draw overlays, shows a toast and opens the system
     * overlay-permission screen for this package with OVERLAY_PERMISSION_REQ_CODE;
     * onActivityResult then checks again and toggles the monitor. If permission is already
     * granted, the monitor is toggled with "pss" straight away.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun askForPermission() {
        if (!Settings.canDrawOverlays(this)) {
            Toast.makeText(this, "当前无权限，请授权！", Toast.LENGTH_SHORT).show()
            startActivityForResult(Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + packageName)), LauncherHelper.FSRequestCode.OVERLAY_PERMISSION_REQ_CODE.code)
        } else {
            MemoryMonitor.getInstance().toggle("pss")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fsorder)
        // attachView comes before create, so the presenter already has its view when create runs,
        // and showOptTab afterwards reads the tab create left in place.
        mPresenter.attachView(this)
        mPresenter.create(savedInstanceState)

        showOptTab(mPresenter.getTab())

        findViewById<RelativeLayout>(R.id.order_toolbar_opt_rl).setOnClickListener {
            finish()
        }
        // The scroll view reports positions to a listener that keeps a reference to this activity.
        findViewById<MaxHeightScrollView>(R.id.fs_order_scroll_view).setScrollListener(ScrollPositionListener(this))

        // Back arrow of the multi-select toolbar: exitSelectMode runs first so multiSelectVisible
        // receives false, then the grid is redrawn and the selected count drops to zero.
        findViewById<RelativeLayout>(R.id.order_toolbar_multi_select_back_rl).setOnClickListener {
            exitSelectMode()
            mAdapter.multiSelectVisible(mSelectedMode)
            mAdapter.notifyDataSetChanged()
            mPresenter.setMultiSelectCount(0)
        }

        // The upload-mode icons follow getUploadRecord(): true shows
        // findViewById<ImageView>(R.id.fs_order_automatic_uploading_im), false shows the manual one.
        if (mPresenter.getUploadRecord()) {
            setOrderRaw(true)
        } else {
            setOrderRaw(false)
        }

        // Three cases: automatic upload already started with the record set sends the resume
        // command for "*" and closes the screen; the record set without a started upload only
        // switches the icons through uploadPhotoState(true); no record sends the resume command
        // and passes false.
        findViewById<View>(R.id.fs_order_uploading).setOnClickListener {
            if (FSOrderPresenter.startAutoUpload && mPresenter.getUploadRecord()) {
                mPresenter.transportFsService(FSTransportManager.SEND_RESUME_CMD, "*")
                finish()
            } else if (mPresenter.getUploadRecord()) {
                uploadPhotoState(true)
            } else {
                mPresenter.transportFsService(FSTransportManager.SEND_RESUME_CMD, "*")
                uploadPhotoState(false)
            }
        }

        // A missing transport manager or client counts as not connecting through the ?: false.
        // When connecting, a dialog asks whether to delete on the cloud too, and on dismiss the
        // client is given mSelectedMap as it stands at that moment; otherwise the picked map
        // becomes the local delete list and its thumbnails are deleted.
        findViewById<View>(R.id.fs_order_delete).setOnClickListener {
            if (mPresenter.getTransportManager()?.mTransportClient?.isConnecting() ?: false) {
                mFSShowConfirmDialog = FSShowConfirmDialog(this@FSOrderActivity, "删除后，云端是否同时删除该图", "仅删除本地", "本地+云端", mPresenter)
                mFSShowConfirmDialog?.show()
                mFSShowConfirmDialog?.setOnDismissListener {
                    mPresenter.getTransportManager()?.mTransportClient?.deletePhoto(FSOrderPresenter.mSelectedMap)
                }
            } else {
                mPresenter.setMDeleteFileList(FSOrderPresenter.mSelectedMap)
                showUploadRedPoint(true)
                mPresenter.deleteThumbFile()
            }
            // These steps run immediately in both branches, before the dialog is dismissed, so
            // select mode and the count are already reset while the dialog is still showing.
            exitSelectMode()
            mAdapter.multiSelectVisible(mSelectedMode)
            mPresenter.setMultiSelectCount(0)
            mPresenter.notifyDeletePhoto()
        }

        // The move flow is started in the presenter; this handler changes no view state itself.
        findViewById<View>(R.id.fs_order_move).setOnClickListener {
            mPresenter.getMovePhoto2Tag()
        }

        // Toggles the tag panel: opening it stops any refresh spinner, and closing it asks the
        // presenter to update the tags.
        findViewById<LinearLayout>(R.id.order_tool_tag_all_ll).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.order_opt_toggle_layout).visibility == View.GONE) {
                findViewById<LinearLayout>(R.id.order_opt_toggle_layout).visibility = View.VISIBLE
                findViewById<SwipeRefreshLayout>(R.id.order_swipe_refresh_layout).isRefreshing = false
            } else {
                findViewById<LinearLayout>(R.id.order_opt_toggle_layout).visibility = View.GONE
                mPresenter.updateTag()
            }
        }

        // Every tab handler follows the same order: highlight the tab, set the message receiver
        // (true only for the cloud tab), then start the filter job with the matching filter
        // constant.
        findViewById<RelativeLayout>(R.id.order_tab_all_rl).setOnClickListener {
            tabClick(FSOrderPhotoModel.Tab.Local)
            mPresenter.setMsgReceiver(false)
            mPresenter.start_FSOrderPhotoModel_job(FSOrderPresenter.FS_LOCAL_FILTER)
        }

        findViewById<RelativeLayout>(R.id.order_tab_waiting_rl).setOnClickListener {
            tabClick(FSOrderPhotoModel.Tab.WaitingCloud)
            mPresenter.setMsgReceiver(false)
            mPresenter.start_FSOrderPhotoModel_job(FSOrderPresenter.FS_UPLOAD_FILTER)
        }

        findViewById<RelativeLayout>(R.id.order_tab_upload_ok_rl).setOnClickListener {
            tabClick(FSOrderPhotoModel.Tab.Cloud)
            mPresenter.setMsgReceiver(true)
            mPresenter.start_FSOrderPhotoModel_job(FSOrderPresenter.FS_UPLOAD_COMPLETE)
        }

        // Tapping the top choice area closes an open tag panel after 200 ms, posted on the toolbar
        // view; a closed panel is left alone.
        findViewById<RelativeLayout>(R.id.order_top_choice_tab_rl).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.order_opt_toggle_layout).visibility == View.VISIBLE) {
                findViewById<RelativeLayout>(R.id.order_toolbar_opt_rl).postDelayed({ findViewById<LinearLayout>(R.id.order_opt_toggle_layout).visibility = View.GONE }, 200)
            }
        }

        // The action follows the current toolbar text. For select all, every adapter photo goes
        // into mSelectedMap keyed by name, so photos sharing a name take one map entry while the
        // count still takes data.size; for example, five photos with two of them sharing a name
        // give four entries and a count of 5.
        findViewById<RelativeLayout>(R.id.order_toolbar_select_all_rl).setOnClickListener {
            if (findViewById<TextView>(R.id.order_toolbar_multi_select_tv).text == getString(R.string.text_select_all)) {
                setMultiSelectText(getString(R.string.text_cancel_select))
                for (photo in mAdapter.data) {
                    FSOrderPresenter.mSelectedMap[photo.name] = photo
                }
                mSelectedMode = true
                mAdapter.setAllSelected(mSelectedMode, false)
                mPresenter.setMultiSelectCount(mAdapter.data.size)
            } else if (findViewById<TextView>(R.id.order_toolbar_multi_select_tv).text == getString(R.string.text_cancel_select)) {
                setMultiSelectText(getString(R.string.text_select_all))
                mSelectedMode = true
                mAdapter.setAllSelected(!mSelectedMode, false)
                mPresenter.clearSelectedBean()
                mPresenter.setMultiSelectCount(0)
            }
        }

        // Returning false tells NavigationView not to show the tapped item as selected.
        findViewById<NavigationView>(R.id.navigation).setNavigationItemSelectedListener {
            false
        }

        // Refreshes the upload-mode icons from the record, then toggles the uploading panel: if it
        // is open (PHOTO_UPLOAD) it is hidden and the state goes back to DEFAULT, otherwise it is
        // shown and the state becomes PHOTO_UPLOAD, which the back key later closes.
        findViewById<View>(R.id.fs_order_photo_managed).setOnClickListener {
            if (mPresenter.getUploadRecord()) {
                setOrderRaw(true)
            } else {
                setOrderRaw(false)
            }
            if (mBottomUtil == PHOTO_UPLOAD) {
                findViewById<LinearLayout>(R.id.fs_order_photo_uploading_layout).visibility = View.GONE
                mBottomUtil = DEFAULT
            } else {
                findViewById<LinearLayout>(R.id.fs_order_photo_uploading_layout).visibility = View.VISIBLE
                mBottomUtil = PHOTO_UPLOAD
            }
        }

        // Enters the select UI with the regular delete button in place of the finish-delete one,
        // shows the item checkboxes, resets the bottom state and clears the presenter's count
        // before redrawing.
        findViewById<View>(R.id.fs_order_photo_uploading_choice).setOnClickListener {
            findViewById<RelativeLayout>(R.id.fs_order_finish_delete_rl).visibility = View.GONE
            findViewById<View>(R.id.fs_order_delete).visibility = View.VISIBLE
            switchSelectModeUI(true)
            exitSelectMode()
            mAdapter.multiSelectVisible(true)
            mBottomUtil = DEFAULT
            mPresenter.setNullMultiSelectCount()
            mAdapter.notifyDataSetChanged()
        }

        // Automatic mode sends the order-on command for "*", starts the service, and closes the
        // panel and select UI through uploadPhotoState.
        findViewById<RelativeLayout>(R.id.fs_order_automatic_uploading_rl).setOnClickListener {
            mPresenter.transportFsService(FSTransportManager.SEND_ORDER_ON_CMD, "*")
            mPresenter.startFsService()
            mBottomUtil = DEFAULT
            uploadPhotoState(false)
        }
        // Manual mode sends the order-off command, runs deleteThumbFile with an empty delete list,
        // stops the service and closes the panel through uploadPhotoState(true).
        findViewById<RelativeLayout>(R.id.fs_order_manual_uploading_rl).setOnClickListener {
            mPresenter.transportFsService(FSTransportManager.SEND_ORDER_OFF_CMD, "*")
            mPresenter.setMDeleteFileList(mutableMapOf())
            mPresenter.deleteThumbFile()
            mPresenter.stopFsService()
            mBottomUtil = DEFAULT
            uploadPhotoState(true)
        }
        // Without a transport manager the order's photos are requested again; with one, the delete
        // list is emptied, thumbnails are downloaded, originPhoto is cleared and the local filter
        // runs again. In both cases the spinner is forced off after 1500 ms, and
        // hideSwipeRefreshLayout can end it sooner.
        findViewById<SwipeRefreshLayout>(R.id.order_swipe_refresh_layout).setOnRefreshListener {
            if (mPresenter.getTransportManager() == null) {
                mPresenter.requestOrderPhoto()
            } else {
                mPresenter.setMDeleteFileList(mutableMapOf())
                mPresenter.downloadThumb()
                mPresenter.originPhoto.clear()
                mPresenter.start_FSOrderPhotoModel_job(FSOrderPresenter.FS_LOCAL_FILTER)
            }
            // Handler() with no argument binds to the calling thread's looper, which is the main
            // thread inside this refresh listener.
            var ht: Handler = Handler()
            ht.postDelayed({
                findViewById<SwipeRefreshLayout>(R.id.order_swipe_refresh_layout).isRefreshing = false
            }, 1500)
        }

        // Bottom back button leaves the finish-delete options through orderClosetState.
        findViewById<RelativeLayout>(R.id.fs_order_order_bottom_back_rl).setOnClickListener {
            orderClosetState()
        }

        // Same delete flow as the regular delete button, except that the dialog is chosen whenever
        // a transport manager exists, without checking that its client is connecting; it ends by
        // closing the finish-delete options.
        findViewById<RelativeLayout>(R.id.fs_order_finish_delete_rl).setOnClickListener {
            if (mPresenter.getTransportManager() != null) {
                mFSShowConfirmDialog = FSShowConfirmDialog(this@FSOrderActivity, "删除后，云端是否同时删除该图", "仅删除本地", "本地+云端", mPresenter)
                mFSShowConfirmDialog?.show()
                mFSShowConfirmDialog?.setOnDismissListener {
                    mPresenter.getTransportManager()?.mTransportClient?.deletePhoto(FSOrderPresenter.mSelectedMap)
                }
            } else {
                mPresenter.setMDeleteFileList(FSOrderPresenter.mSelectedMap)
                showUploadRedPoint(true)
                mPresenter.deleteThumbFile()
            }
            exitSelectMode()
            mAdapter.multiSelectVisible(mSelectedMode)
            mPresenter.setMultiSelectCount(0)
            mPresenter.notifyDeletePhoto()
            orderClosetState()
        }

        findViewById<View>(R.id.fs_order_finish_opt_cancel).setOnClickListener {
            orderClosetState()
        }
        // Deletes the picked photos locally, leaves select mode, then brings back the
        // finish-delete button and the photo-managed button and hides the other options row.
        findViewById<View>(R.id.fs_order_finish_opt_delete).setOnClickListener {
            select2Delete()
            exitSelectMode()
            mAdapter.multiSelectVisible(mSelectedMode)
            mPresenter.setMultiSelectCount(0)
            mPresenter.notifyDeletePhoto()

            mBottomUtil = DEFAULT
            showDelete()
            findViewById<RelativeLayout>(R.id.fs_order_finish_delete_rl).visibility = View.VISIBLE
            findViewById<View>(R.id.fs_order_delete).visibility = View.GONE
            findViewById<View>(R.id.fs_order_photo_managed).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.fs_order_other_opt_ll).visibility = View.GONE
        }
    }

    /**
     * Deletes the photos picked on the list (the presenter's delete list is the picked map).
     */
    private fun select2Delete() {
        mPresenter.setMDeleteFileList(FSOrderPresenter.mSelectedMap)
        mPresenter.deleteThumbFile()
    }

    /**
     * Shows the finish-delete button, hides its options row, leaves select mode and redraws the
     * grid without checkboxes; the presenter's count is cleared last.
     */
    internal fun orderClosetState() {
        findViewById<RelativeLayout>(R.id.fs_order_finish_delete_rl).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.fs_order_finish_opt_ll).visibility = View.GONE
        exitSelectMode()
        mAdapter.multiSelectVisible(mSelectedMode)
        mAdapter.notifyDataSetChanged()
        mPresenter.setNullMultiSelectCount()
    }

    /**
     * Exactly one of the two upload-mode icons is visible after each call: true shows the
     * automatic icon, false the manual one.
     */
    private fun setOrderRaw(raw: Boolean) {
        if (raw) {
            findViewById<ImageView>(R.id.fs_order_automatic_uploading_im).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.fs_order_manual_uploading_im).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.fs_order_automatic_uploading_im).visibility = View.GONE
            findViewById<ImageView>(R.id.fs_order_manual_uploading_im).visibility = View.VISIBLE
        }
    }

    /**
     * Resets the bottom state, sets the icons and leaves the select UI; switchSelectModeUI(false)
     * also hides the uploading panel.
     */
    fun uploadPhotoState(raw: Boolean) {
        mBottomUtil = DEFAULT
        setOrderRaw(raw)
        switchSelectModeUI(false)
    }

    /**
     * True shows the multi-select bottom row in place of the finish row; false swaps them through
     * showDelete.
     */
    fun setOrderStatusUI(multiSelect: Boolean) {
        if (multiSelect) {
            findViewById<LinearLayout>(R.id.fs_order_bottom_multi_select_ll).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.fs_order_finish_bottom_ll).visibility = View.GONE
        } else {
            showDelete()
        }
    }

    override fun onRestart() {
        super.onRestart()
        mPresenter.restart()
    }

    /**
     * Checked in priority order: ORDER_CLOSE_DELETE consumes any key and closes the finish
     * options; then back in select mode leaves it; then PHOTO_UPLOAD consumes any key and leaves
     * the select UI; then back sets the result and finishes. Every other key goes to the
     * superclass, so a volume key with PHOTO_UPLOAD open is still consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (mBottomUtil == ORDER_CLOSE_DELETE) {
            orderClosetState()
            mBottomUtil = DEFAULT
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK && mSelectedMode) {
                exitSelectMode()
                mAdapter.multiSelectVisible(mSelectedMode)
                mAdapter.notifyDataSetChanged()
                mPresenter.setNullMultiSelectCount()
                mBottomUtil = DEFAULT
                return true
            } else if (mBottomUtil == PHOTO_UPLOAD) {
                switchSelectModeUI(false)
                mBottomUtil = DEFAULT
                return true
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                destroyActivity()
                // destroyActivity has already called finish with the status result; the superclass
                // still receives the back event.
                return super.onKeyDown(keyCode, event)
            } else {
                return super.onKeyDown(keyCode, event)
            }
        }
        return true
    }

    /**
     * The presenter is told about the change each time the flag is cleared.
     */
    override fun exitSelectMode() {
        mSelectedMode = false
        mPresenter.onSelectModeChanged(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mPresenter.saveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        // The presenter's setTagId is called each time the screen stops.
        mPresenter.setTagId()
    }

    /**
     * The view is detached before the presenter is destroyed; mAdapter must already have been set
     * by showAllPhoto when this runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter.disAttachView()
        mPresenter.destroy()
        mPresenter.setNullMultiSelectCount()
        mAdapter.destroy()
    }

    /**
     * Returns the presenter's order status in the "status" extra, with ORDER_STATUS as the result
     * code, before finishing.
     */
    internal fun destroyActivity() {
        val data = Intent()
        data.putExtra("status", mPresenter.getOrderStatus())
        setResult(LauncherHelper.FSRequestCode.ORDER_STATUS.code, data)
        finish()
    }

    override fun onStart() {
        super.onStart()
        mPresenter.updateTag()
    }

    override fun onResume() {
        super.onResume()
        mPresenter.onResume()
    }

    /**
     * The presenter's finish runs before the platform finish for every finish call in this class,
     * destroyActivity included.
     */
    override fun finish() {
        mPresenter.finish()
        super.finish()
    }

    fun showUploadRedPoint(show: Boolean) {
    }

    fun setAdapterMultiState(multiSelect: Boolean) {
        mAdapter.multiSelectVisible(multiSelect)
    }

    /**
     * Each call builds a fresh three-column layout manager and a new adapter over a copy of the
     * list, passing the current select mode; item selections held by the previous adapter are not
     * carried over.
     */
    override fun showAllPhoto(photoList: List<FSPhotoBean>) {
        findViewById<RecyclerView>(R.id.order_rv).layoutManager = FSOrderGridLayoutManager(this, 3)
        mAdapter = PhotoThumbAdapter(photoList.toMutableList(), mSelectedMode)

        photoLookWindow(photoList)

        // In select mode the long press returns false and is not consumed. Otherwise it toggles
        // the item and moves the count by one in the direction of its new state, e.g. a count of 0
        // and an unselected item give 1; then the select UI opens and the toolbar text is set to
        // cancel-select.
        mAdapter.setOnItemLongClickListener { _, _, position ->
            if (mSelectedMode) {
                return@setOnItemLongClickListener false
            }
            mAdapter.setSelectedPosition(position)
            mPresenter.setMultiSelectCount(
                    if (mAdapter.getSelected(position)) mPresenter.getMultiSelectCount().inc() else mPresenter.getMultiSelectCount().dec()
            )
            switchSelectModeUI(true)
            // Must follow switchSelectModeUI(true), which writes its own select-all text into the
            // same view.
            setMultiSelectText(getString(R.string.text_cancel_select))
            true
        }

        // Child views toggle selection the same way as a tap, but only in select mode; outside it
        // they do nothing.
        mAdapter.setOnItemChildClickListener { _, _, position ->
            if (mSelectedMode) {
                mAdapter.setSelectedPosition(position)
                mPresenter.setMultiSelectCount(
                        if (mAdapter.getSelected(position)) mPresenter.getMultiSelectCount().inc() else mPresenter.getMultiSelectCount().dec()
                )
            }
        }

        // In select mode a tap toggles the item and stops. Otherwise the tapped photo travels in
        // the "photo" extra as a one-element list, while the whole adapter list and the upload
        // record are handed over statically before the thumbnail screen starts.
        mAdapter.setOnItemClickListener { _, _, position ->
            if (mSelectedMode) {
                mAdapter.setSelectedPosition(position)
                mPresenter.setMultiSelectCount(
                        if (mAdapter.getSelected(position)) mPresenter.getMultiSelectCount().inc() else mPresenter.getMultiSelectCount().dec()
                )
                return@setOnItemClickListener
            }

            mAdapter.oldPosition = position
            val intent = Intent()
            intent.putExtra("photo", arrayListOf(mAdapter.data[position]))
            FSThumbnailActivity.setAllPhotoList(mAdapter.data, mPresenter.getUploadRecord())
            intent.setClass(this@FSOrderActivity, FSThumbnailActivity::class.java)
            startActivity(intent)
            mPresenter.getMsgReceiver()
        }

        // Inflated with no parent; its title follows the current tab, and the description is
        // visible only on the local tab.
        val emptyView = layoutInflater.inflate(R.layout.layout_empty_oder_thumber, null, false)
        mAdapter.setEmptyView(emptyView)

        when (mPresenter.mModel.mCurrentTab) {
            FSOrderPhotoModel.Tab.Local -> {
                emptyView.findViewById<TextView>(R.id.tips_title).text = getText(R.string.tips_start_tab_local)
                emptyView.findViewById<View>(R.id.tips_description).visibility = View.VISIBLE
            }
            FSOrderPhotoModel.Tab.WaitingCloud -> {
                emptyView.findViewById<TextView>(R.id.tips_title).text = getText(R.string.tips_start_tab_uploading)
                emptyView.findViewById<View>(R.id.tips_description).visibility = View.INVISIBLE
            }
            FSOrderPhotoModel.Tab.Cloud -> {
                emptyView.findViewById<TextView>(R.id.tips_title).text = getText(R.string.tips_start_tab_uploaded)
                emptyView.findViewById<View>(R.id.tips_description).visibility = View.INVISIBLE
            }
        }

        // The adapter is attached last, after its listeners and empty view are in place.
        findViewById<RecyclerView>(R.id.order_rv).adapter = mAdapter
    }

    /**
     * Shows the look tip once in total: only while the preference flag is unset and the list holds
     * 2 or 3 photos. A list of 4 shows nothing and leaves the flag unset, so a later call with 2
     * photos still shows it.
     */
    private fun photoLookWindow(photoList: List<FSPhotoBean>) {
        if (!FSPreference.hasClickLookShare() && photoList.size in 2..3) {
            FSHelper.showPhotoLook(findViewById<View>(R.id.order_view), this)
            FSPreference.clickLookShare()
        }
    }

    /**
     * True swaps the main toolbar for the multi-select toolbar and shows the bottom util frame and
     * setting view; false reverses this. The uploading panel is hidden in both cases.
     */
    override fun switchSelectModeUI(selectMode: Boolean) {
        if (selectMode) {
            setMultiSelectText("全选")

            findViewById<View>(R.id.order_multi_select_tb).visibility = View.VISIBLE
            findViewById<Toolbar>(R.id.order_toolbar).visibility = View.GONE
            findViewById<View>(R.id.fs_order_photo_managed).visibility = View.GONE
            findViewById<View>(R.id.fs_order_photo_uploading_choice).visibility = View.GONE
            findViewById<LinearLayout>(R.id.fs_order_photo_uploading_layout).visibility = View.GONE
            findViewById<View>(R.id.fs_order_bottom_util_frame).visibility = View.VISIBLE
            findViewById<View>(R.id.fs_order_click_Setting).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.order_multi_select_tb).visibility = View.GONE
            findViewById<Toolbar>(R.id.order_toolbar).visibility = View.VISIBLE
            findViewById<View>(R.id.fs_order_photo_managed).visibility = View.VISIBLE
            findViewById<View>(R.id.fs_order_photo_uploading_choice).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.fs_order_photo_uploading_layout).visibility = View.GONE
            findViewById<View>(R.id.fs_order_bottom_util_frame).visibility = View.GONE
            findViewById<View>(R.id.fs_order_click_Setting).visibility = View.GONE
        }
    }

    fun setMultiSelectText(string: String) {
        findViewById<TextView>(R.id.order_toolbar_multi_select_tv).text = string
    }

    @SuppressLint("SetTextI18n")
    fun setTitleSelectedCond(selectedCond: Int) {
        findViewById<TextView>(R.id.order_toolbar_title_tv).text = "已选中(" + selectedCond + ")"
    }

    /**
     * First clears all three tab markers and, on API 23 and later, resets all three text colours,
     * then highlights only the given tab. Colours use getColor with the theme, which needs API 23,
     * so older devices keep their text colours. Local shows the multi-select bottom row, waiting
     * hides the bottom bar, and cloud shows the bar with the finish row.
     */
    internal fun tabClick(tab: FSOrderPhotoModel.Tab) {
        findViewById<ImageView>(R.id.order_tab_all_im).visibility = View.GONE
        findViewById<ImageView>(R.id.order_tab_waiting_im).visibility = View.GONE
        findViewById<ImageView>(R.id.order_tab_ok_im).visibility = View.GONE

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            findViewById<TextView>(R.id.order_tab_all_tv).setTextColor(resources.getColor(R.color.details_title_tv_color, theme))
            findViewById<TextView>(R.id.order_tab_waiting_tv).setTextColor(resources.getColor(R.color.details_title_tv_color, theme))
            findViewById<TextView>(R.id.order_tab_ok_tv).setTextColor(resources.getColor(R.color.details_title_tv_color, theme))
        }

        when (tab) {
            FSOrderPhotoModel.Tab.Local -> {
                findViewById<ImageView>(R.id.order_tab_all_im).visibility = View.VISIBLE

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    findViewById<TextView>(R.id.order_tab_all_tv).setTextColor(resources.getColor(R.color.main_tag_color, theme))
                }

                findViewById<TextView>(R.id.order_tool_tag_all_tv).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.toolbar_title_size))

                findViewById<LinearLayout>(R.id.fs_order_bottom_ll).visibility = View.VISIBLE

                findViewById<LinearLayout>(R.id.fs_order_bottom_multi_select_ll).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.fs_order_finish_bottom_ll).visibility = View.GONE
            }
            FSOrderPhotoModel.Tab.WaitingCloud -> {
                findViewById<ImageView>(R.id.order_tab_waiting_im).visibility = View.VISIBLE

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    findViewById<TextView>(R.id.order_tab_waiting_tv).setTextColor(resources.getColor(R.color.main_tag_color, theme))
                }

                findViewById<TextView>(R.id.order_tool_tag_all_tv).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.toolbar_title_size))

                findViewById<LinearLayout>(R.id.fs_order_bottom_ll).visibility = View.GONE

            }
            FSOrderPhotoModel.Tab.Cloud -> {
                findViewById<ImageView>(R.id.order_tab_ok_im).visibility = View.VISIBLE

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    findViewById<TextView>(R.id.order_tab_ok_tv).setTextColor(resources.getColor(R.color.main_tag_color, theme))
                }

                findViewById<TextView>(R.id.order_tool_tag_all_tv).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.toolbar_title_size))

                findViewById<LinearLayout>(R.id.fs_order_bottom_ll).visibility = View.VISIBLE
                showDelete()
            }
        }
    }

    /**
     * Swaps the two bottom rows so that the finish row is visible.
     */
    private fun showDelete() {
        findViewById<LinearLayout>(R.id.fs_order_finish_bottom_ll).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.fs_order_bottom_multi_select_ll).visibility = View.GONE
    }

    /**
     * Sets the tag panel's toggle label for the given tab.
     */
    internal fun showOptTab(tab: FSOrderPhotoModel.Tab) {
        when (tab) {
            FSOrderPhotoModel.Tab.Local -> findViewById<TextView>(R.id.order_tool_tag_all_tv).text = "本地"
            FSOrderPhotoModel.Tab.WaitingCloud -> findViewById<TextView>(R.id.order_tool_tag_all_tv).text = "上传中"
            FSOrderPhotoModel.Tab.Cloud -> findViewById<TextView>(R.id.order_tool_tag_all_tv).text = "已上传"
        }
    }

    /**
     * Labels read as "name (total)". A negative index selects the first label, so some label is
     * always selected when the list is not empty.
     */
    override fun showTagList(tagList: List<TagEntity>, index: Int) {
        findViewById<LabelsView>(R.id.order_tag_group).setLabels(tagList.map { "${it.name} (${it.total})" })

        if (index >= 0) {
            findViewById<LabelsView>(R.id.order_tag_group).setSelects(index)
        } else {
            findViewById<LabelsView>(R.id.order_tag_group).setSelects(0)
        }
        findViewById<LabelsView>(R.id.order_tag_group).setOnLabelClickListener(object : LabelsView.OnLabelClickListener {
            override fun onLabelClick(label: TextView, data: Any?, position: Int) {
                mPresenter.onTagClicked(position)
            }
        })
        // Posted so the measured heights exist after layout; when the tag group is shorter than
        // the scroll view, the view scrolls by its maxScrollAmount.
        findViewById<MaxHeightScrollView>(R.id.fs_order_scroll_view).post {
            if (findViewById<View>(R.id.order_tag_group).measuredHeight < findViewById<MaxHeightScrollView>(R.id.fs_order_scroll_view).measuredHeight) {
                findViewById<MaxHeightScrollView>(R.id.fs_order_scroll_view).smoothScrollTo(0, findViewById<MaxHeightScrollView>(R.id.fs_order_scroll_view).maxScrollAmount)
            }
        }
    }

    override fun isSelectMode(): Boolean {
        return mSelectedMode
    }

    /**
     * The bean is not used; the whole grid is redrawn.
     */
    override fun notifyPhotoFilterFinish(photoEntity: FSPhotoBean) {
        mAdapter.notifyDataSetChanged()
    }

    override fun showPhotoByTag() {
        TODO("not implemented")
    }

    /**
     * Items match by name and their contents by equals. calculateDiff runs synchronously and reads
     * mAdapter.data as the old list, so it has to finish before the data is replaced.
     */
    fun notifyPhotoChanged(listCurrentPhoto: ArrayList<FSPhotoBean>) {
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = mAdapter.data.size

            override fun getNewListSize(): Int = listCurrentPhoto.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    mAdapter.data[oldItemPosition].name == listCurrentPhoto[newItemPosition].name

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                    mAdapter.data[oldItemPosition] == listCurrentPhoto[newItemPosition]
        })
        // The copy is taken before clear, so the new rows survive even when the passed list is the
        // adapter's own data list.
        val newData = listCurrentPhoto.toList()
        mAdapter.data.clear()
        mAdapter.data.addAll(newData)
        diffResult.dispatchUpdatesTo(mAdapter)
    }

    override fun notifyAdapter() {
        mAdapter.notifyDataSetChanged()
    }

    /**
     * removeAll matches photos by equals, and the whole grid is redrawn afterwards.
     */
    fun notifyDeletePhoto(selectedPhoto: List<FSPhotoBean>) {
        mAdapter.data.removeAll(selectedPhoto)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Appends the photo, may show the look tip for the new size, then scrolls to the last item;
     * the itemCount check keeps the position at or above zero.
     */
    override fun notifyAddPhoto(photo: FSPhotoBean) {
        mAdapter.data.add(photo)
        photoLookWindow(mAdapter.data)
        mAdapter.notifyDataSetChanged()
        if (mAdapter.itemCount > 0) {
            findViewById<RecyclerView>(R.id.order_rv).scrollToPosition(mAdapter.itemCount - 1)
        }
    }

    /**
     * This screen always asks for the disconnect notice.
     */
    override fun needShowDisconnectNotify(): Boolean {
        return true
    }

    /**
     * The fragment receives its own mutable copy of the selected photos and the order id, and is
     * shown through the platform fragment manager.
     */
    override fun movePhoto2Tag(tagList: List<TagEntity>, selectedPhoto: List<FSPhotoBean>) {
        var fragment = FsMoveTagFragment(tagList, selectedPhoto.toMutableList(), mPresenter.getOrderId())
        fragment.show(fragmentManager, "")
        // A move reloads the list for the tag the photos went to; the fragment is dismissed either way.
        fragment.mListener = MovePhotoTagListener(this, fragment)
    }

    /**
     * SELECT_PHOTO is handled only on RESULT_OK. For the overlay request the result code is
     * ignored and the permission is checked again, with the monitor toggled only when it is
     * granted.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            LauncherHelper.FSRequestCode.SELECT_PHOTO.code -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK for SELECT_PHOTO must carry an Intent, otherwise !! throws.
                    handleImageOnKitKat(data!!)
                }
            }
            LauncherHelper.FSRequestCode.OVERLAY_PERMISSION_REQ_CODE.code -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(this)) {
                        Toast.makeText(this, "权限授予失败，无法开启悬浮窗", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, "权限授予成功！", Toast.LENGTH_SHORT).show()
                        MemoryMonitor.getInstance().toggle("pss")
                    }
                }
            }
        }
    }

    /**
     * The superclass handles the connect event first, then the presenter receives it.
     */
    override fun onCameraConnect(showingConnectView: Boolean) {
        super.onCameraConnect(showingConnectView)
        mPresenter.onCameraConnect(showingConnectView)
    }

    override fun hideSwipeRefreshLayout() {
        findViewById<SwipeRefreshLayout>(R.id.order_swipe_refresh_layout).isRefreshing = false
    }

    /**
     * Returns the DATA column of the first row, or null when the query returns no cursor or no
     * rows; the cursor is closed in both cases.
     */
    private fun getImagePath(uri: Uri, selection: String?): String? {
        var path: String? = null
        //通过Uri和selection来获取真实的图片路径
        val cursor = contentResolver.query(uri, null, selection, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            }
            cursor.close()
        }
        return path
    }

    /**
     * Turns a picked image Uri into a file path. Any Uri that no branch resolves leaves the path
     * null, and a short message is shown instead of an upload.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    private fun handleImageOnKitKat(data: Intent) {
        var imagePath: String? = null
        val uri = data.data
        if (DocumentsContract.isDocumentUri(this, uri)) {
            //如果是document类型的Uri，则通过document id处理
            val docId = DocumentsContract.getDocumentId(uri)
            if ("com.android.providers.media.documents" == uri!!.authority) {
                // A media document id such as "image:42" splits into ["image", "42"], so element 1
                // gives "42" and the selection becomes "_id=42"; an id without a colon has no
                // element 1 and throws.
                val id = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1] //解析出数字格式的ID
                val selection = MediaStore.Images.Media._ID + "=" + id
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection)
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                // Here the document id must parse as a Long; a non-numeric id leaves the path
                // null.
                val downloadId = docId.toLongOrNull()
                if (downloadId != null) {
                    val contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), downloadId)
                    imagePath = getImagePath(contentUri, null)
                }
            } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                imagePath = getImagePath(uri, null)
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                imagePath = uri.path
            }
        } else if (uri != null && "content".equals(uri.scheme, ignoreCase = true)) {
            //如果不是document类型的Uri，则使用普通方式处理
            imagePath = getImagePath(uri, null)
        } else if (uri != null && "file".equals(uri.scheme, ignoreCase = true)) {
            //如果是file类型的Uri，直接获取图片路径即可
            imagePath = uri.path
        }

        if (imagePath == null) {
            Toast.makeText(this, "无法获取图片路径", Toast.LENGTH_SHORT).show()
            return
        }
        // Only a resolved, non-null path reaches the presenter for upload.
        mPresenter.uploadImportPhoto(imagePath)
    }

    /**
     * Returns the same flag as isSelectMode.
     */
    fun isSelectedMode(): Boolean {
        return mSelectedMode
    }
}
