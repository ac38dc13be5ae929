/*
 * Shows one order's photos and upload state and keeps the screen in step with
 * CMPhotoThumbViewModel. onCreate checks that the launching intent carries orderId, orderTheme,
 * orderControl and orderState, copies them into the view model, binds the layout, creates
 * CMPhotoThumbPresenter and then attaches observers that copy LiveData (photo lists, per-state
 * counts, fix model, photo size, transfer and upload mode) into views. Clicks on the tabs and
 * sub-tabs change view selection and visibility, write viewModel.listTabMode and call
 * presenter.clickTab(). The top-level binding adapters check which tab views are selected to
 * choose between a grid and a linear list. Status bar data, the camera link through usbConnection,
 * and results from launched screens reach the screen through listener callbacks, onResume and
 * onActivityResult.
 */
package us.renbenix.pat360.obverio.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import transfer.TransferPresenter
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import me.nereo.multi_image_selector.bean.SelectorImage

import us.renbenix.pat360.obverio.dialog.CMConnectErrorDialog
import us.renbenix.following_shot.ui.fragment.CMDisconnectDialog
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.lib.ptp.api.TransferMode
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.utils.MonkeyUtils
import us.renbenix.pat360.obverio.CMErrorLog
import us.renbenix.pat360.obverio.CMThreadPool
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.databinding.ActivityCmphotoThumbBinding
import us.renbenix.pat360.obverio.dialog.CMConnectHelperFragment
import us.renbenix.pat360.obverio.dialog.CMPhotoSizeDialog
import us.renbenix.pat360.obverio.dialog.CMShareAIFixFragment
import us.renbenix.pat360.obverio.fragment.CMPhotoAlbumUploadPatternFragment
import us.renbenix.pat360.obverio.helper.CMGrowingIOHelper
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.OrderPayCheck
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.CMPhotoSyncManager
import us.renbenix.pat360.obverio.manager.CMStatusBarDataManger
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.presenter.CMPhotoThumbPresenter
import us.renbenix.pat360.obverio.presenter.CMTransferPresenter
import us.renbenix.pat360.obverio.utils.FormatUtils
import us.renbenix.pat360.obverio.utils.StorageUtils
import us.renbenix.pat360.obverio.viewmodel.CMPhotoThumbViewModel
import us.renbenix.pat360.obverio.viewmodel.CMTransferViewModel
import us.renbenix.pat360.obverio.widget.CMAlertDialog
import us.renbenix.pat360.obverio.widget.CMFtpInfoView
import us.renbenix.pat360.obverio.widget.CMPhotoListDialogFragment
import us.renbenix.pat360.obverio.widget.CMProgressViewModel
import us.renbenix.pat360.obverio.widget.CMTopBarViewModel
import us.renbenix.pat360.obverio.widget.X5WebView
import android.graphics.BitmapFactory
import android.text.Html
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ahamed.multiviewadapter.DataListManager
import com.ahamed.multiviewadapter.util.PayloadProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.silmood.bindapter.Bindapter
import com.tencent.bugly.crashreport.CrashReport
import java.io.File
import java.text.DecimalFormat
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.CMAppConfig
import us.renbenix.pat360.obverio.adapter.CMPhotoThumbAdapter
import us.renbenix.pat360.obverio.adapter.CMPhotoThumbBinder
import us.renbenix.pat360.obverio.adapter.CMPhotoThumbListAdapter
import us.renbenix.pat360.obverio.adapter.CMPhotoThumbListBinder
import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity
import us.renbenix.pat360.obverio.view.RVEmptyObserver
import us.renbenix.pat360.obverio.view.VpSwipeRefreshLayout

/**
 * Registers with CMStatusBarDataManger from onCreate until onDestroy, so the status callbacks
 * below can arrive at any point in that span. The disk and speed callbacks wrap their view updates
 * in runOnUiThread; onUsbStateChanged uses postValue instead.
 */
class CMPhotoThumbActivity : CMTransferActivity(), View.OnClickListener, CMStatusBarDataManger.StatusBarListener {
    companion object {
        /**
         * ID_ALL to ID_FAILED are values written to viewModel.listTabMode and passed to
         * presenter.onClickBtnAllUpload. CLICK_EDIT and CLICK_AUTOMATIC are the codes that the
         * upload pattern fragment sends to uploadStateClick in showUploadPattern.
         */
        const val ID_ALL = 0
        const val ID_NOPE = 1
        const val ID_UPLOADING = 2
        const val ID_UPLOADED = 3
        const val CLICK_EDIT = 4
        const val CLICK_AUTOMATIC = 5
        const val ID_CANCEL = 6
        const val ID_FAILED = 7
    }

    /**
     * Slide-out animator for the connect-success bar. showCameraConnectState builds it on the
     * first connect and reuses it afterwards, and the share tab cancels it.
     */
    private var animation: ObjectAnimator? = null
    /**
     * Separate animator for the AI fix count tip, so the tip and the connect bar can each run
     * their own slide without restarting the other.
     */
    private var aiFixTipAnimation: ObjectAnimator? = null
    /**
     * Set by showUploadPattern and removed by closeUploadFragment. closeUploadFragment unwraps it
     * with !!, so it must only be called after showUploadPattern has run.
     */
    private var mOrderUploadDataFragment: CMPhotoAlbumUploadPatternFragment? = null

    /**
     * Returns the presenter field cast to the transfer base's presenter type. Because presenter is
     * lateinit, calling this before onCreate assigns it throws
     * UninitializedPropertyAccessException.
     */
    fun getPresenter(): CMTransferPresenter<CMTransferViewModel, CMTransferActivity> {
        return presenter as CMTransferPresenter<CMTransferViewModel, CMTransferActivity>
    }

    // The transfer base drives deleted-photo checks and deletion through this holder.
    private val transferHolder by lazy { TransferPresenter(viewModel, this) }

    /**
     * The first call builds transferHolder. Building it reads viewModel, which creates the
     * activity-scoped CMPhotoThumbViewModel if nothing has created it yet.
     */
    override fun getViewModelHolder(): TransferPresenter<CMTransferViewModel, CMTransferActivity> =
        transferHolder as TransferPresenter<CMTransferViewModel, CMTransferActivity>

    /**
     * Assigned in onCreate only after all intent checks pass. If onCreate finishes early the field
     * stays unset, which is why onDestroy checks isInitialized before using it.
     */
    lateinit var presenter: CMPhotoThumbPresenter
    /**
     * onRequestPermissionsResult compares against this code to retry the local photo import after
     * the permission is granted.
     */
    val REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101
    val REQUEST_STORAGE_WRITE_ACCESS_PERMISSION = 102
    /**
     * onActivityResult compares against this code to read the images picked for local import.
     */
    val REQUEST_IMAGE = 2
    // 本地导入选择的图片
    private var selectPathImg: ArrayList<SelectorImage>? = null
    /**
     * Scoped to this activity, so the presenter, the binding and the observers all share one
     * instance, and the instance survives configuration changes.
     */
    val viewModel by lazy {
        ViewModelProviders.of(this)[CMPhotoThumbViewModel::class.java]
    }
    /**
     * Backs the progress layer. The tab clicks, the retry button, the pay-status poll and the
     * viewModel.loading observer all write showProcess.
     */
    val progressViewModel by lazy {
        ViewModelProviders.of(this)[CMProgressViewModel::class.java]
    }
    // Camera link state shown in the connect bar; true is posted on resume while the camera is active.
    val usbConnection = MutableLiveData<Boolean>()

    /**
     * The steps run in this order: check extras, fill the view model, set the content view,
     * register for status data, wire the presenter and title bar, then attach observers. Any
     * missing extra ends the activity before the layout exists, so nothing later in this method
     * runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(android.R.style.Theme_Light_NoTitleBar)
        // All four keys must be present. Only the presence of each key is checked here; the two
        // Int extras are read with a default of 0.
        if (intent == null) {
            finish()
            return
        }
        val bundle = intent?.extras
        if (bundle == null) {
            finish()
            return
        }
        if (!bundle.containsKey("orderId")) {
            finish()
            return
        }
        if (!bundle.containsKey("orderTheme")) {
            finish()
            return
        }
        if (!bundle.containsKey("orderControl")) {
            finish()
            return
        }
        if (!bundle.containsKey("orderState")) {
            finish()
            return
        }
        // listTabMode is restored from a per-order preference keyed by viewModel.mOrderId, so the
        // previous tab choice for this order is reused.
        viewModel.orderId.value = intent.getStringExtra("orderId")
        viewModel.orderState.value = intent.getIntExtra("orderState", 0)
        val theme = intent.getStringExtra("orderTheme")
        viewModel.orderControl.value = intent.getIntExtra("orderControl", 0)
        viewModel.listTabMode.value = CMPref.getOrderListTabMode(viewModel.mOrderId)
        val binding = DataBindingUtil.setContentView<ActivityCmphotoThumbBinding>(this, R.layout.activity_cmphoto_thumb)
        // The status bar hands the disk size to the layout at once, so it listens once the layout is set.
        CMStatusBarDataManger.getInstance().addListener(this)
        binding.viewmodel = viewModel
        // With no item animator, the frequent manager.set updates from showPhotoThumb rebind grid
        // cells without change animations.
        binding.acPhotoThumbRecycleView.setItemAnimator(null)
        presenter = CMPhotoThumbPresenter(viewModel, this)
        binding.presenter = presenter
        binding.lifecycleOwner = this
        initPresenter(presenter)
        val photoThumbTitleBar = binding.photoThumbTopBar
        photoThumbTitleBar.listener = presenter
        // Tapping the title closes the screen the same way the back action does.
        photoThumbTitleBar.cmTbTitle.setOnClickListener {
            finish()
        }
        val titleBarViewModel = ViewModelProviders.of(this).get(CMTopBarViewModel::class.java)
        titleBarViewModel.title.value = theme
        photoThumbTitleBar.viewmodel = titleBarViewModel
        // FTP mode hides the connect-error bar, because camera connect state is not shown for FTP.
        // The lock mode and every other value, including null, show the bar, and only the label
        // text differs.
        viewModel.translateMode.observe(this) { mode: Int? ->
            when (mode) {
                CMPref.ID_TRANSLATE_MODE_FTP -> {
                    findViewById<TextView>(R.id.photo_thumb_state_translate_type).text = "无线FTP"
                    val connectErrorLay = findViewById<ConstraintLayout>(R.id.photo_thumb_connect_error_lay)
                    connectErrorLay.visibility = View.GONE
                }
                CMPref.ID_TRANSLATE_MODE_LOCK -> {
                    findViewById<TextView>(R.id.photo_thumb_state_translate_type).text = "标星加琐"
                    val connectErrorLay = findViewById<ConstraintLayout>(R.id.photo_thumb_connect_error_lay)
                    connectErrorLay.visibility = View.VISIBLE
                }
                else -> {
                    findViewById<TextView>(R.id.photo_thumb_state_translate_type).text = "有线传输"
                    val connectErrorLay = findViewById<ConstraintLayout>(R.id.photo_thumb_connect_error_lay)
                    connectErrorLay.visibility = View.VISIBLE
                }
            }
        }
        // In select mode the tool entries, the bulk button and the sub-tab manager hide, and the
        // move bar and select-all button show. Leaving select mode restores them according to
        // which tab is current.
        viewModel.selectMode.observe(this, Observer { b: Boolean? ->
            val titleBarViewModel1 = binding.photoThumbTopBar.viewmodel
            if (b == true) {
                findViewById<TextView>(R.id.txt_thumb_photo_model).visibility = View.GONE
                findViewById<TextView>(R.id.txt_tool_photo_manage).visibility = View.GONE
                findViewById<TextView>(R.id.txt_thumb_photo_set).visibility = View.GONE
                findViewById<TextView>(R.id.txt_tool_photo_import).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.photo_thumb_move_lay).visibility = View.VISIBLE
                findViewById<TextView>(R.id.photo_thumb_list_manager).visibility = View.GONE
                findViewById<TextView>(R.id.txt_photo_thumb_all_upload_or_cancel).visibility = View.GONE
                findViewById<View>(R.id.view_photo_thumb_tag_line).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.photo_thumb_move_all).visibility = View.VISIBLE
                findViewById<TextView>(R.id.photo_cancel_upload_manager).visibility = View.GONE
                findViewById<View>(R.id.view_photo_thumb_cancel_upload).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.txt_thumb_photo_model).visibility = View.GONE
                findViewById<TextView>(R.id.txt_tool_photo_manage).visibility = View.GONE
                findViewById<TextView>(R.id.txt_thumb_photo_set).visibility = View.GONE
                // The move bar stays visible when the upload-list tab is current, because that
                // tab's click branch always shows it.
                val uploadListLay = findViewById<ConstraintLayout>(R.id.ac_photo_thumb_upload_list).isSelected
                if (uploadListLay) {
                    findViewById<ConstraintLayout>(R.id.photo_thumb_move_lay).visibility = View.VISIBLE
                } else {
                    findViewById<ConstraintLayout>(R.id.photo_thumb_move_lay).visibility = View.GONE
                }
                // The cancelled-upload entry comes back only on the not-uploaded sub-tab, matching
                // what the ac_photo_thumb_unupload click shows.
                if (viewModel.listTabMode.value == ID_NOPE) {
                    findViewById<TextView>(R.id.photo_cancel_upload_manager).visibility = View.VISIBLE
                    findViewById<View>(R.id.view_photo_thumb_cancel_upload).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.photo_thumb_list_manager).visibility = View.VISIBLE
                findViewById<View>(R.id.view_photo_thumb_tag_line).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_photo_thumb_all_upload_or_cancel).visibility = View.VISIBLE
                findViewById<AppCompatTextView>(R.id.photo_thumb_move_all).visibility = View.GONE
            }
        })
        // Mirrors the select-all state onto its button. The cancel-all tracking event fires only
        // when everything is selected while manageType is CANCEL_UPLOADED_PHOTO.
        viewModel.hasSelectAll.observe(this) { b: Boolean? ->
            if (binding.photoThumbTopBar.viewmodel != null) {
                if (b == true) {
                    findViewById<AppCompatTextView>(R.id.photo_thumb_move_all).isSelected = true
                    if (viewModel.manageType.value?.id == CMPhotoListDialogFragment.MenuId.CANCEL_UPLOADED_PHOTO) {
                        CMGrowingIOHelper.trackCancelAllPhotoFromOrderClick()
                    }
                } else {
                    findViewById<AppCompatTextView>(R.id.photo_thumb_move_all).isSelected = false
                }
            }
        }
        // The new-photo hint shows only while the newPhotoClick flag is set and the list has
        // photos. newPhotoClick must already hold a value, because it is read with !!.
        viewModel.photoList.observe(this, Observer { list: List<CMPhoto>? ->
            var isNewPhoto = viewModel.newPhotoClick.value!!
            if (isNewPhoto && list?.isNotEmpty()!!) {
                findViewById<ConstraintLayout>(R.id.photo_thumb_new_photo_click).visibility = View.VISIBLE
            } else {
                findViewById<ConstraintLayout>(R.id.photo_thumb_new_photo_click).visibility = View.GONE
            }
        })
        // A null count counts as 0. At 0 the badge is INVISIBLE, which keeps its space. Otherwise
        // the badge shows the number, so a count of 3 shows "3" next to the manageType label.
        viewModel.selectedPhotoCount.observe(this, Observer { integer: Int? ->
            val count = integer ?: 0
            if (count == 0) {
                binding.acPhotoThumbBottomRight.text = viewModel.manageType.value?.text
                //隐藏
                findViewById<TextView>(R.id.ac_photo_thumb_bottom_right_num).visibility = View.INVISIBLE
            } else {
                binding.acPhotoThumbBottomRight.text = "${viewModel.manageType.value?.text}"
                //显示数量
                findViewById<TextView>(R.id.ac_photo_thumb_bottom_right_num).visibility = View.VISIBLE
                findViewById<TextView>(R.id.ac_photo_thumb_bottom_right_num).text = count.toString()

            }
        })
        // The progress layer reads progressViewModel.showProcess, which the loading observer below
        // and the tab clicks drive.
        binding.photoThumbProgressLayer.setViewModel(progressViewModel)
        //状态栏数据展示
        onUsbStateChanged(CMStatusBarDataManger.getInstance().mUsb)
        onBatterChanged(CMStatusBarDataManger.getInstance().mBattery)
        onDiskChanged(CMStatusBarDataManger.getInstance().mDiskSize)
        onNetSpeedChanged(CMStatusBarDataManger.getInstance().mSpeed)
        onTimeChanged(CMStatusBarDataManger.getInstance().mTime)
        //显示订单信息
        if (CMPref.isShowOrderInfo()) {
            findViewById<ImageView>(R.id.photo_thumb_state_img).isSelected = true
            findViewById<ConstraintLayout>(R.id.photo_thumb_state_cl).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.photo_thumb_state_img).isSelected = false
            findViewById<ConstraintLayout>(R.id.photo_thumb_state_cl).visibility = View.GONE

        }
        findViewById<TextView>(R.id.cm_tb_import_photo_local).visibility = View.VISIBLE
        findViewById<TextView>(R.id.cm_tb_thumb_setting).visibility = View.VISIBLE
        findViewById<TextView>(R.id.cm_tb_help).visibility = View.VISIBLE

        // The all-photos tab starts selected. The tag list observer, refreshTag and
        // showCameraConnectState read this flag, and the grid binding adapters read the uploading
        // sub-tab flag, to decide what to show.
        findViewById<ConstraintLayout>(R.id.ac_photo_thumb_all).isSelected = true
        findViewById<ImageView>(R.id.photo_thumb_state_img).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ac_photo_thumb_all).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ac_photo_thumb_upload_list).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ac_photo_thumb_share).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_thumb_connect_error_reason).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.txt_thumb_connect_try).setOnClickListener(this)
        findViewById<TextView>(R.id.txt_photo_thumb_all_upload_or_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.photo_upload_failed_tv).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploading).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ac_photo_thumb_unupload).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploaded).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.photo_thumb_ai_fix_count_tip_lay).setOnClickListener(this)

        // Runs after every click listener is set and before the remaining observers are attached.
        presenter.create(savedInstanceState)

        // Only the all-photos tab reacts to tag list changes here. The other tabs set
        // photo_thumb_rl themselves when they are clicked.
        viewModel.tagList.observe(this, Observer {
            if (findViewById<ConstraintLayout>(R.id.ac_photo_thumb_all).isSelected) {
                if (presenter.isShowTagList()) {
                    findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility = View.VISIBLE
                } else {
                    findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility = View.GONE
                }
            }
        })
        // A second observer on photoList. Both run on every emission; this one toggles the empty
        // view, and a null list leaves it unchanged.
        viewModel.photoList.observe(this, Observer {
            if (it != null) {
                if (it.isEmpty()) {
                    findViewById<LinearLayout>(R.id.ac_photo_thumb_empty_view).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.ac_photo_thumb_empty_view).visibility = View.INVISIBLE
                }
            }
        })
        // Null or empty messages are skipped, so clearing tipMsg shows nothing.
        viewModel.tipMsg.observe(this) { s: String? ->
            if (!TextUtils.isEmpty(s)) {
                showMsg(s ?: "")
            }
        }
        // Forwards the view model's loading flag to the same showProcess that the tab clicks
        // write, so whichever writes last decides.
        viewModel.loading.observe(this) { b: Boolean? ->
            binding.photoThumbProgressLayer.viewModel?.showProcess?.value = b
        }
        // 1024 * 1024 * 1024L is 1,073,741,824 bytes. Below that free space, a cleanup dialog is
        // offered each time onCreate runs, including after the activity is recreated.
        if (StorageUtils.getSDMemory() < 1024 * 1024 * 1024L) {
            val dialog: CMAlertDialog = CMAlertDialog.newInstance("手机已经不足1G，请及时清理照片", "去清理", "关闭", object : CMAlertDialog.CMDialogClickListener {
                override fun clickCMDialogPost(tag: String?) {
                    CMLaunchManager.enterClear(this@CMPhotoThumbActivity)
                }
            })
            dialog.show(supportFragmentManager, "dialog_tip_clear")
        }
        // Null values are ignored, and nothing happens in FTP transfer mode.
        // showCameraConnectState checks for FTP again on its disconnect path.
        usbConnection.observe(this) {
            it?.let { connect ->
                if (RemoteDeviceManager.currentDevice().transferMode != TransferMode.FTP) {
                    showCameraConnectState(connect)
                }
            }
        }
        // A size of 0 hides the tab badge, but the "shot" summary line is always updated. For
        // example, 0 gives "已拍摄：0 张" with no badge.
        viewModel.photoAllListSize.observe(this, Observer {
            it?.let { size ->
                if (size == 0) {
                    findViewById<TextView>(R.id.photo_thumb_all_num).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.photo_thumb_all_num).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.photo_thumb_all_num).text = size.toString()

                }
                findViewById<TextView>(R.id.photo_thumb_photo_all_num).text = "已拍摄：${size} 张"

            }
        })
        // Each count comes in two families: Live counts for fixModel 0 and Back counts for
        // fixModel 1. Each observer returns early when the other mode is active. For example, with
        // fixModel 1, a Live count of 5 is ignored and a Back count of 2 shows "2". While fixModel
        // is null, both families write and the last emission wins.
        viewModel.photoLiveNoneListSize.observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            if (viewModel.fixModel.value != null && viewModel.fixModel.value == 1) {
                return@Observer
            }
            if (it == 0) {
                findViewById<TextView>(R.id.photo_thumb_tab_unupload_num).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.photo_thumb_tab_unupload_num).visibility = View.VISIBLE
                findViewById<TextView>(R.id.photo_thumb_tab_unupload_num).text = it.toString()

            }

        })
        viewModel.photoBackNoneListSize.observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            if (viewModel.fixModel.value != null && viewModel.fixModel.value == 0) {
                return@Observer
            }
            if (it == 0) {
                findViewById<TextView>(R.id.photo_thumb_tab_unupload_num).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.photo_thumb_tab_unupload_num).visibility = View.VISIBLE
                findViewById<TextView>(R.id.photo_thumb_tab_unupload_num).text = it.toString()

            }

        })
        // The uploading count drives two badges, one on the sub-tab and one on the upload-list
        // tab. The summary line is written even when the count is 0.
        viewModel.photoLiveUploadingListSize.observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            if (viewModel.fixModel.value != null && viewModel.fixModel.value == 1) {
                return@Observer
            }
            if (it == 0) {
                findViewById<TextView>(R.id.photo_thumb_uploading_num).visibility = View.GONE
                findViewById<TextView>(R.id.photo_thumb_tab_uploading_num).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.photo_thumb_uploading_num).visibility = View.VISIBLE
                findViewById<TextView>(R.id.photo_thumb_uploading_num).text = it.toString()
                findViewById<TextView>(R.id.photo_thumb_tab_uploading_num).visibility = View.VISIBLE
                findViewById<TextView>(R.id.photo_thumb_tab_uploading_num).text = it.toString()
            }
            findViewById<TextView>(R.id.photo_thumb_photo_uploading_num).text = "上传中：$it"
        })

        viewModel.photoBackUploadingListSize.observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            if (viewModel.fixModel.value != null && viewModel.fixModel.value == 0) {
                return@Observer
            }
            if (it == 0) {
                findViewById<TextView>(R.id.photo_thumb_uploading_num).visibility = View.GONE
                findViewById<TextView>(R.id.photo_thumb_tab_uploading_num).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.photo_thumb_uploading_num).visibility = View.VISIBLE
                findViewById<TextView>(R.id.photo_thumb_uploading_num).text = it.toString()
                findViewById<TextView>(R.id.photo_thumb_tab_uploading_num).visibility = View.VISIBLE
                findViewById<TextView>(R.id.photo_thumb_tab_uploading_num).text = it.toString()
            }
            findViewById<TextView>(R.id.photo_thumb_photo_uploading_num).text = "上传中：$it"
        })
        // The same mode gating as the other counts: Live uploaded counts apply only while fixModel
        // is not 1.
        viewModel.photoLiveUploadedListSize.observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            if (viewModel.fixModel.value != null && viewModel.fixModel.value == 1) {
                return@Observer
            }
            if (it == 0) {
                findViewById<TextView>(R.id.photo_thumb_tab_uploaded_num).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.photo_thumb_tab_uploaded_num).visibility = View.VISIBLE
                findViewById<TextView>(R.id.photo_thumb_tab_uploaded_num).text = it.toString()

            }
            findViewById<TextView>(R.id.photo_thumb_photo_uploaded_num).text = "已上传：$it"


        })
        viewModel.photoBackUploadedListSize.observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            if (viewModel.fixModel.value != null && viewModel.fixModel.value == 0) {
                return@Observer
            }
            if (it == 0) {
                findViewById<TextView>(R.id.photo_thumb_tab_uploaded_num).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.photo_thumb_tab_uploaded_num).visibility = View.VISIBLE
                findViewById<TextView>(R.id.photo_thumb_tab_uploaded_num).text = it.toString()

            }
            findViewById<TextView>(R.id.photo_thumb_photo_uploaded_num).text = "已上传：$it"
        })
        // The count observers only react when their own value changes. So when fixModel switches,
        // this observer copies the current counts of the matching family into the badges. Values
        // other than 0 and 1 change nothing.
        viewModel.fixModel.observe(this, Observer {
            if (it == null) return@Observer
            when (it) {
                0 -> {
                    findViewById<TextView>(R.id.photo_thumb_state_fix_type_tv).text = "滤镜修图"
                    findViewById<TextView>(R.id.photo_thumb_uploading_num).text = viewModel.photoLiveUploadingListSize.value.toString()
                    if (viewModel.photoLiveUploadingListSize.value != null && viewModel.photoLiveUploadingListSize.value == 0) {
                        findViewById<TextView>(R.id.photo_thumb_uploading_num).visibility = View.GONE
                    } else if (viewModel.photoLiveUploadingListSize.value != null) {
                        findViewById<TextView>(R.id.photo_thumb_uploading_num).visibility = View.VISIBLE
                    }
                    findViewById<TextView>(R.id.photo_thumb_tab_uploading_num).text = viewModel.photoLiveUploadingListSize.value.toString()
                    if (viewModel.photoLiveUploadingListSize.value != null && viewModel.photoLiveUploadingListSize.value == 0) {
                        findViewById<TextView>(R.id.photo_thumb_tab_uploading_num).visibility = View.GONE
                    } else if (viewModel.photoLiveUploadingListSize.value != null) {
                        findViewById<TextView>(R.id.photo_thumb_tab_uploading_num).visibility = View.VISIBLE
                    }
                    findViewById<TextView>(R.id.photo_thumb_tab_unupload_num).text = viewModel.photoLiveNoneListSize.value.toString()
                    if (viewModel.photoLiveNoneListSize.value != null && viewModel.photoLiveNoneListSize.value == 0) {
                        findViewById<TextView>(R.id.photo_thumb_tab_unupload_num).visibility = View.GONE
                    } else if (viewModel.photoLiveNoneListSize.value != null) {
                        findViewById<TextView>(R.id.photo_thumb_tab_unupload_num).visibility = View.VISIBLE
                    }
                    findViewById<TextView>(R.id.photo_thumb_tab_uploaded_num).text = viewModel.photoLiveUploadedListSize.value.toString()
                    if (viewModel.photoLiveUploadedListSize.value != null && viewModel.photoLiveUploadedListSize.value == 0) {
                        findViewById<TextView>(R.id.photo_thumb_tab_uploaded_num).visibility = View.GONE
                    } else if (viewModel.photoLiveUploadedListSize.value != null) {
                        findViewById<TextView>(R.id.photo_thumb_tab_uploaded_num).visibility = View.VISIBLE
                    }
                }
                // In fixModel 1 the Back counts are shown. Each visibility is set only when the
                // count has a value.
                1 -> {
                    findViewById<TextView>(R.id.photo_thumb_state_fix_type_tv).text = "人工修图"
                    findViewById<TextView>(R.id.photo_thumb_uploading_num).text = viewModel.photoBackUploadingListSize.value.toString()
                    if (viewModel.photoBackUploadingListSize.value == 0) {
                        findViewById<TextView>(R.id.photo_thumb_uploading_num).visibility = View.GONE
                    } else if (viewModel.photoBackUploadingListSize.value != null) {
                        findViewById<TextView>(R.id.photo_thumb_uploading_num).visibility = View.VISIBLE
                    }
                    findViewById<TextView>(R.id.photo_thumb_tab_uploading_num).text = viewModel.photoBackUploadingListSize.value.toString()
                    if (viewModel.photoBackUploadingListSize.value == 0) {
                        findViewById<TextView>(R.id.photo_thumb_tab_uploading_num).visibility = View.GONE
                    } else if (viewModel.photoBackUploadingListSize.value != null) {
                        findViewById<TextView>(R.id.photo_thumb_tab_uploading_num).visibility = View.VISIBLE
                    }
                    findViewById<TextView>(R.id.photo_thumb_tab_unupload_num).text = viewModel.photoBackNoneListSize.value.toString()
                    if (viewModel.photoBackNoneListSize.value == 0) {
                        findViewById<TextView>(R.id.photo_thumb_tab_unupload_num).visibility = View.GONE
                    } else if (viewModel.photoBackNoneListSize.value != null) {
                        findViewById<TextView>(R.id.photo_thumb_tab_unupload_num).visibility = View.VISIBLE
                    }

                    findViewById<TextView>(R.id.photo_thumb_tab_uploaded_num).text = viewModel.photoBackUploadedListSize.value.toString()
                    if (viewModel.photoBackUploadedListSize.value == 0) {
                        findViewById<TextView>(R.id.photo_thumb_tab_uploaded_num).visibility = View.GONE
                    } else if (viewModel.photoBackUploadedListSize.value != null) {
                        findViewById<TextView>(R.id.photo_thumb_tab_uploaded_num).visibility = View.VISIBLE
                    }
                }
            }
        })
        // A second observer on fixModel that returns without acting, for both null and non-null
        // values.
        viewModel.fixModel.observe(this, Observer {
            if (it == null) return@Observer
        })
        // Original size is allowed only outside fixModel 0. Under fixModel 0 the stored size for
        // the order is rewritten to MAX_PHOTO_LENGTH_SH and that label is shown. While fixModel is
        // null, the comparison with 0 fails and the original label is shown.
        viewModel.photoSize.observe(this, Observer {
            if (it == null) return@Observer
            when (it) {
                CMPref.MAX_PHOTO_LENGTH_SH -> {
                    findViewById<TextView>(R.id.photo_thumb_size_tv).text = "4k超清 "
                }
                CMPref.MAX_PHOTO_LENGTH_M -> {
                    findViewById<TextView>(R.id.photo_thumb_size_tv).text = "2k标清"
                }
                CMPref.MAX_PHOTO_LENGTH_ORIGINAL -> {
                    if (viewModel.fixModel.value != 0) {
                        findViewById<TextView>(R.id.photo_thumb_size_tv).text = "原图"
                    } else {
                        CMPref.setOrderPhotoSize(viewModel.mOrderId,CMPref.MAX_PHOTO_LENGTH_SH)
                        findViewById<TextView>(R.id.photo_thumb_size_tv).text = "4k超清"
                    }
                }
                else -> {
                    findViewById<TextView>(R.id.photo_thumb_size_tv).text = "3k高清"
                }
            }
        })
        // A value of 1 shows the automatic label. Any other value, including null, shows the
        // manual label.
        viewModel.uploadMode.observe(this, Observer {
            when (it) {
                1 -> {
                    findViewById<TextView>(R.id.photo_thumb_state_upload_type_tv).text = "自动上传"
                }
                else -> {
                    findViewById<TextView>(R.id.photo_thumb_state_upload_type_tv).text = "点选上传"
                }
            }
        })
    }

    /**
     * On a disconnect outside FTP, this hides the success bar, shows the error bar only on the
     * all-photos tab, vibrates if the user's setting allows it, and shows a new disconnect dialog.
     * On a connect, it dismisses both connect dialogs, shows the success bar and runs the
     * slide-out.
     */
    private fun showCameraConnectState(it: Boolean) {
        if (!it && RemoteDeviceManager.currentDevice().transferMode != TransferMode.FTP) {
            findViewById<ConstraintLayout>(R.id.photo_thumb_connect_success_lay).visibility = View.GONE
            if (findViewById<ConstraintLayout>(R.id.ac_photo_thumb_all).isSelected) {
                findViewById<ConstraintLayout>(R.id.photo_thumb_connect_error_lay).visibility = View.VISIBLE
            } else {
                findViewById<ConstraintLayout>(R.id.photo_thumb_connect_error_lay).visibility = View.GONE
            }
            if (CMPref.getVibratorStare(CMUserManager.getInstance().getUser().uid)) {
                CMUtils.startVibrator(this)
            }
            val dialog = CMDisconnectDialog()
            dialog.show(supportFragmentManager, "disconnect_dialog")
        } else {
            hideConnectInfo()
            hideDisConnectInfo()
            findViewById<ConstraintLayout>(R.id.photo_thumb_connect_success_lay).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.photo_thumb_connect_error_lay).visibility = View.GONE
            // The width is read when the animator is first built. That distance is kept for the
            // animator's lifetime and is not read again on later connects.
            runOnUiThread {
                if (animation == null) {
                    animationValue = findViewById<ConstraintLayout>(R.id.photo_thumb_connect_success_lay).width.toFloat()
                    // animation is built only once and then reused for later connects. Here the
                    // slide starts 2000 ms
                    // after start() and lasts 1000 ms, so the success bar is off screen about 3 s
                    // after a connect.
                    animation = ObjectAnimator.ofFloat(findViewById(R.id.photo_thumb_connect_success_lay), "translationX", animationValue).apply {
                        startDelay = 2000
                        duration = 1000
                    }
                    // The listener sets the bar to GONE when the slide ends, so the visibility of
                    // the bar tracks the animation.
                    animation?.addListener(CameraConnectStateListener(this))
                }
                // Resetting translationX puts the bar back on screen. A later connect then slides
                // it out again from the start instead of from the off-screen position left by the
                // last run.
                findViewById<ConstraintLayout>(R.id.photo_thumb_connect_success_lay).translationX = 0f
                animation?.start()
            }
        }

    }

    /**
     * Black means within limits and red means a warning. onDiskChanged and onNetSpeedChanged both
     * use this.
     */
    private fun updateTextColor(enable: Boolean, textView: TextView) {
        if (enable) {
            textView.setTextColor(Color.parseColor("#000000"))
        } else {
            textView.setTextColor(Color.parseColor("#FF0000"))
        }
    }

    /**
     * Both animator builds overwrite this field before they use it, so each slide distance is the
     * width of its own view at build time.
     */
    private var animationValue = 550F

    /**
     * Dismisses the connect-helper fragment only if it exists and is visible, so the call is
     * harmless when no helper is shown.
     */
    private fun hideConnectInfo() {
        val connectDialog = supportFragmentManager.findFragmentByTag("connectHelper")
        if (connectDialog != null && connectDialog.isVisible) {
            (connectDialog as CMConnectHelperFragment).dismiss()
        }
    }

    /**
     * Same as hideConnectInfo, for the dialog shown under the disconnect_dialog tag in
     * showCameraConnectState.
     */
    private fun hideDisConnectInfo() {
        val connectDialog = supportFragmentManager.findFragmentByTag("disconnect_dialog")
        if (connectDialog != null && connectDialog.isVisible) {
            (connectDialog as CMDisconnectDialog).dismiss()
        }
    }

    /**
     * Only the read-storage code is handled here. When the first result is granted, the import is
     * started again; a denial or an empty result does nothing. Any other code goes to super.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                presenter.clickImportLocalPhoto()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Each branch finds its target by comparing identity with a fresh findViewById lookup, so the
     * first matching branch handles the click and the rest are skipped.
     */
    override fun onClick(v: View) {
        when {
            // Shows the all-photos grid, with the FTP info panel shown only in FTP mode. All
            // sub-tab selections are cleared, listTabMode is set to ID_ALL, and the camera error
            // bar is shown only when the device is not connected.
            v === findViewById<ConstraintLayout>(R.id.ac_photo_thumb_all) -> {
                if (viewModel.translateMode.value == CMPref.ID_TRANSLATE_MODE_FTP) {
                    findViewById<CMFtpInfoView>(R.id.ftp_info_view).visibility = View.VISIBLE
                } else {
                    findViewById<CMFtpInfoView>(R.id.ftp_info_view).visibility = View.GONE
                }
                if (CMPref.isShowOrderInfo()) {
                    findViewById<ConstraintLayout>(R.id.photo_thumb_state_cl).visibility = View.VISIBLE
                } else {
                    findViewById<ConstraintLayout>(R.id.photo_thumb_state_cl).visibility = View.GONE
                }
                findViewById<ImageView>(R.id.photo_thumb_state_img).visibility = View.GONE
                findViewById<RecyclerView>(R.id.ac_photo_thumb_list_recycle_view).visibility = View.GONE
                findViewById<FastScrollRecyclerView>(R.id.ac_photo_thumb_recycle_view).visibility = View.VISIBLE
                progressViewModel.showProcess.value = false
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_all).isSelected = true
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_upload_list).isSelected = false
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_share).isSelected = false
                findViewById<TextView>(R.id.cm_tb_thumb_setting).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cm_tb_help).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cm_tb_import_photo_local).visibility = View.VISIBLE
                if (presenter.isShowTagList()) {
                    findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility = View.VISIBLE
                } else {
                    findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility = View.GONE
                }
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploading).isSelected = false
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_unupload).isSelected = false
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploaded).isSelected = false
                // listTabMode is written before presenter.clickTab() so the tab switch sees the
                // new mode.
                viewModel.listTabMode.value = ID_ALL
                presenter.clickTab()
                CMGrowingIOHelper.trackThumbBtnAllPhoto()



                findViewById<RelativeLayout>(R.id.photo_thumb_refresh_layout).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.ac_photo_thumb_brow_parent).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.thumb_photo_share_lay).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.photo_thumb_title_lay).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.photo_thumb_move_lay).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ac_photo_thumb_top_upload_lay).visibility = View.GONE
                // Both CONNECT and CONNECT_WORKING count as connected and hide the error bar.
                // Every other state shows it.
                if (RemoteDeviceManager.currentDevice().getState() == RemoteState.CONNECT || RemoteDeviceManager.currentDevice().getState() == RemoteState.CONNECT_WORKING) {
                    findViewById<ConstraintLayout>(R.id.photo_thumb_connect_error_lay).visibility = View.GONE
                } else {
                    if (findViewById<ConstraintLayout>(R.id.ac_photo_thumb_all).isSelected) {
                        findViewById<ConstraintLayout>(R.id.photo_thumb_connect_error_lay).visibility = View.VISIBLE
                    } else {
                        findViewById<ConstraintLayout>(R.id.photo_thumb_connect_error_lay).visibility = View.GONE
                    }
                }
            }
            // Restores the sub-tab stored in presenter.lastListTab. ID_UPLOADING switches to the
            // linear list recycler with a cancel-all button. ID_NOPE and ID_UPLOADED use the grid
            // with upload-all or recall-all. Any other stored value leaves the sub-tab views as
            // they were.
            v === findViewById<ConstraintLayout>(R.id.ac_photo_thumb_upload_list) -> {
                findViewById<CMFtpInfoView>(R.id.ftp_info_view).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.photo_thumb_state_cl).visibility = View.GONE
                findViewById<ImageView>(R.id.photo_thumb_state_img).visibility = View.GONE
                progressViewModel.showProcess.value = false
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_all).isSelected = false
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_upload_list).isSelected = true
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_share).isSelected = false

                findViewById<View>(R.id.view_photo_thumb_tag_line).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.photo_thumb_order_tag_list).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_photo_thumb_all_upload_or_cancel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.photo_upload_failed_tv).visibility = View.VISIBLE
                if (presenter.isShowTagList()) {
                    findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility = View.VISIBLE
                } else {
                    findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility = View.GONE
                }
                findViewById<TextView>(R.id.cm_tb_thumb_setting).visibility = View.GONE
                findViewById<TextView>(R.id.cm_tb_help).visibility = View.GONE
                findViewById<TextView>(R.id.cm_tb_import_photo_local).visibility = View.GONE
                viewModel.listTabMode.value = presenter.lastListTab
                when (presenter.lastListTab) {
                    ID_UPLOADING -> {
                        findViewById<TextView>(R.id.txt_photo_thumb_all_upload_or_cancel).text = "  全部取消上传"
                        findViewById<RecyclerView>(R.id.ac_photo_thumb_list_recycle_view).visibility = View.VISIBLE
                        findViewById<FastScrollRecyclerView>(R.id.ac_photo_thumb_recycle_view).visibility = View.GONE
                        findViewById<View>(R.id.view_photo_thumb_tag_line).visibility = View.GONE
                        findViewById<TextView>(R.id.photo_thumb_list_manager).visibility = View.GONE
                        findViewById<TextView>(R.id.photo_cancel_upload_manager).visibility = View.GONE
                        findViewById<View>(R.id.view_photo_thumb_cancel_upload).visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploading).isSelected = true
                        findViewById<ConstraintLayout>(R.id.ac_photo_thumb_unupload).isSelected = false
                        findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploaded).isSelected = false
                        findViewById<TextView>(R.id.photo_upload_failed_tv).visibility = View.VISIBLE
                        // The tag strip is hidden on the uploading sub-tab, which matches the
                        // uploading click branch further down.
                        findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility = View.GONE
                    }
                    ID_NOPE -> {
                        findViewById<TextView>(R.id.txt_photo_thumb_all_upload_or_cancel).text = "  全部上传"
                        findViewById<RecyclerView>(R.id.ac_photo_thumb_list_recycle_view).visibility = View.GONE
                        findViewById<FastScrollRecyclerView>(R.id.ac_photo_thumb_recycle_view).visibility = View.VISIBLE
                        findViewById<View>(R.id.view_photo_thumb_tag_line).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.photo_thumb_list_manager).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.photo_cancel_upload_manager).visibility = View.VISIBLE
                        findViewById<View>(R.id.view_photo_thumb_cancel_upload).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploading).isSelected = false
                        findViewById<ConstraintLayout>(R.id.ac_photo_thumb_unupload).isSelected = true
                        findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploaded).isSelected = false
                        findViewById<TextView>(R.id.photo_thumb_list_manager).text = "照片管理"
                        findViewById<TextView>(R.id.photo_cancel_upload_manager).text = "上传被取消的照片"
                        findViewById<TextView>(R.id.photo_upload_failed_tv).visibility = View.GONE
                        if (presenter.isShowTagList()) {
                            findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility = View.VISIBLE
                        } else {
                            findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility = View.GONE
                        }
                    }
                    ID_UPLOADED -> {
                        findViewById<TextView>(R.id.txt_photo_thumb_all_upload_or_cancel).text = "  全部撤回"
                        findViewById<RecyclerView>(R.id.ac_photo_thumb_list_recycle_view).visibility = View.GONE
                        findViewById<FastScrollRecyclerView>(R.id.ac_photo_thumb_recycle_view).visibility = View.VISIBLE
                        findViewById<View>(R.id.view_photo_thumb_tag_line).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.photo_thumb_list_manager).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.photo_cancel_upload_manager).visibility = View.GONE
                        findViewById<View>(R.id.view_photo_thumb_cancel_upload).visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploading).isSelected = false
                        findViewById<ConstraintLayout>(R.id.ac_photo_thumb_unupload).isSelected = false
                        findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploaded).isSelected = true
                        findViewById<TextView>(R.id.photo_thumb_list_manager).text = "照片管理"
                        findViewById<TextView>(R.id.photo_upload_failed_tv).visibility = View.GONE
                        if (presenter.isShowTagList()) {
                            findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility = View.VISIBLE
                        } else {
                            findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility = View.GONE
                        }
                    }
                }
                presenter.clickTab()
                CMGrowingIOHelper.trackThumbBtnListPhoto()


                // The upload-list tab hides the camera error bar whatever the connection state is.
                findViewById<RelativeLayout>(R.id.photo_thumb_refresh_layout).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.ac_photo_thumb_brow_parent).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.thumb_photo_share_lay).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.photo_thumb_title_lay).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.photo_thumb_move_lay).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ac_photo_thumb_top_upload_lay).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.photo_thumb_connect_error_lay).visibility = View.GONE
            }
            // Switches to the browser view. The progress layer shows until
            // presenter.orderBrowserLoadFinish is true. Every list, tag and connect view is
            // hidden, and the success-bar slide is cancelled.
            v === findViewById<ConstraintLayout>(R.id.ac_photo_thumb_share) -> {
                CMGrowingIOHelper.trackThumbBtnShare()
                findViewById<CMFtpInfoView>(R.id.ftp_info_view).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_all).isSelected = false
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_upload_list).isSelected = false
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_share).isSelected = true
                if (!presenter.orderBrowserLoadFinish) {
                    progressViewModel.showProcess.value = true
                }
                findViewById<TextView>(R.id.cm_tb_thumb_setting).visibility = View.GONE
                findViewById<TextView>(R.id.cm_tb_help).visibility = View.GONE
                findViewById<TextView>(R.id.cm_tb_import_photo_local).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.photo_thumb_state_cl).visibility = View.GONE
                findViewById<ImageView>(R.id.photo_thumb_state_img).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.photo_thumb_refresh_layout).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.ac_photo_thumb_brow_parent).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.thumb_photo_share_lay).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.photo_thumb_title_lay).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.photo_thumb_move_lay).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ac_photo_thumb_top_upload_lay).visibility = View.GONE
                findViewById<View>(R.id.view_photo_thumb_tag_line).visibility = View.GONE
                findViewById<RecyclerView>(R.id.photo_thumb_order_tag_list).visibility = View.GONE
                findViewById<TextView>(R.id.txt_photo_thumb_all_upload_or_cancel).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.photo_thumb_connect_error_lay).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.photo_thumb_connect_success_lay).visibility = View.GONE
                findViewById<LinearLayout>(R.id.photo_thumb_ai_fix_count_tip_lay).visibility = View.GONE
                animation?.cancel()
            }
            // The helper dialog is posted 10 ms later through the retry button's message queue,
            // not shown directly inside the click.
            v === findViewById<TextView>(R.id.txt_thumb_connect_error_reason) -> {
                CMGrowingIOHelper.trackThumbBtnConnectFailReason()
                findViewById<AppCompatTextView>(R.id.txt_thumb_connect_try).postDelayed({
                    val connectDialog = CMConnectHelperFragment()
                    connectDialog.show(supportFragmentManager, "connectHelper")
                }, 10)
            }
            // requestPermission returns synchronously, and progress is shown and hidden around it.
            // The state-based branch runs only when the call returns false. Error states show or
            // re-show a single error dialog found by its tag, and the CONNECT state is tracked as
            // a success.
            v === findViewById<AppCompatTextView>(R.id.txt_thumb_connect_try) -> {
                CMGrowingIOHelper.trackTryClick()
                progressViewModel.showProcess.value = true
                val isSuccess = RemoteDeviceManager.requestPermission()
                progressViewModel.showProcess.value = false
                if (!isSuccess) {
                    when (RemoteDeviceManager.currentDevice().getState()) {
                        RemoteState.NO_CAMERA_FOUND, RemoteState.DIS_CONNECT, RemoteState.CONNECT_USB_CONNECTION_ERROR, RemoteState.ERROR -> {
                            val dialogFragment = supportFragmentManager.findFragmentByTag("connect_error_dialog")
                            if (dialogFragment == null) {
                                val confirmDialog = CMConnectErrorDialog().withCallback(object : CMConnectErrorDialog.ConnectErrorListener {
                                    override fun onRetry() {
                                        val connectDialog = CMConnectHelperFragment()
                                        connectDialog.show(supportFragmentManager, "connectHelper")
                                    }
                                })
                                confirmDialog.show(supportFragmentManager, "connect_error_dialog")
                            } else {
                                if (!dialogFragment.isVisible) {
                                    (dialogFragment as CMConnectErrorDialog).show(supportFragmentManager, "connect_error_dialog")
                                }
                            }
                            CMGrowingIOHelper.trackTryFail()
                        }
                        RemoteState.CONNECT -> {
                            CMGrowingIOHelper.trackTrySuccess()
                        }
                        else -> {
                        }
                    }
                }
            }
            // Uploads the failed photos by passing ID_FAILED, separately from the
            // listTabMode-based bulk button below.
            v === findViewById<TextView>(R.id.photo_upload_failed_tv) -> {
                presenter.onClickBtnAllUpload(ID_FAILED)
            }
            // The bulk button's action follows listTabMode: uploading cancels all, not-uploaded
            // uploads all, uploaded recalls all, and cancelled re-uploads. ID_ALL and null do
            // nothing.
            v === findViewById<TextView>(R.id.txt_photo_thumb_all_upload_or_cancel) -> {
                when (viewModel.listTabMode.value) {
                    ID_UPLOADING -> presenter.onClickBtnAllCancel()
                    ID_NOPE -> presenter.onClickBtnAllUpload(ID_NOPE)
                    ID_UPLOADED -> presenter.onClickBtnAllCancelFromLine()
                    ID_CANCEL -> presenter.onClickBtnAllUpload(ID_CANCEL)
                }
            }
            // Sub-tab clicks are ignored while selectMode is true, so the current selection and
            // list stay in place.
            v === findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploading) -> {
                if (viewModel.selectMode.value != null && viewModel.selectMode.value as Boolean) {
                    return
                }
                findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.photo_thumb_state_cl).visibility = View.GONE
                findViewById<ImageView>(R.id.photo_thumb_state_img).visibility = View.GONE
                findViewById<RecyclerView>(R.id.ac_photo_thumb_list_recycle_view).visibility = View.VISIBLE
                findViewById<FastScrollRecyclerView>(R.id.ac_photo_thumb_recycle_view).visibility = View.GONE
                findViewById<View>(R.id.view_photo_thumb_tag_line).visibility = View.GONE
                findViewById<TextView>(R.id.photo_thumb_list_manager).visibility = View.GONE
                findViewById<TextView>(R.id.photo_cancel_upload_manager).visibility = View.GONE
                findViewById<View>(R.id.view_photo_thumb_cancel_upload).visibility = View.GONE
                findViewById<TextView>(R.id.photo_upload_failed_tv).visibility = View.VISIBLE
                CMGrowingIOHelper.trackTabUploadingClick()
                viewModel.listTabMode.value = ID_UPLOADING
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_all).isSelected = false
                // Under fixModel 1 this shows the tag line again after it was hidden above, along
                // with the bulk button.
                if (viewModel.fixModel.value != null && viewModel.fixModel.value == 1) {
                    findViewById<View>(R.id.view_photo_thumb_tag_line).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txt_photo_thumb_all_upload_or_cancel).visibility = View.VISIBLE
                }
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploading).isSelected = true
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_unupload).isSelected = false
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploaded).isSelected = false
                findViewById<RecyclerView>(R.id.photo_thumb_order_tag_list).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_photo_thumb_all_upload_or_cancel).text = "  全部取消上传"
                presenter.clickTab()
                findViewById<RelativeLayout>(R.id.photo_thumb_refresh_layout).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.ac_photo_thumb_brow_parent).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.thumb_photo_share_lay).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.photo_thumb_title_lay).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ac_photo_thumb_top_upload_lay).visibility = View.VISIBLE

            }

            // The not-uploaded sub-tab uses the grid and shows the manager and cancelled-upload
            // entries. The failed-upload button is hidden here.
            v === findViewById<ConstraintLayout>(R.id.ac_photo_thumb_unupload) -> {
                if (viewModel.selectMode.value != null && viewModel.selectMode.value as Boolean) {
                    return
                }
                if (presenter.isShowTagList()) {
                    findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility = View.VISIBLE
                } else {
                    findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility = View.GONE
                }
                findViewById<TextView>(R.id.photo_upload_failed_tv).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.photo_thumb_state_cl).visibility = View.GONE
                findViewById<ImageView>(R.id.photo_thumb_state_img).visibility = View.GONE
                findViewById<RecyclerView>(R.id.ac_photo_thumb_list_recycle_view).visibility = View.GONE
                findViewById<FastScrollRecyclerView>(R.id.ac_photo_thumb_recycle_view).visibility = View.VISIBLE
                findViewById<View>(R.id.view_photo_thumb_tag_line).visibility = View.VISIBLE
                findViewById<TextView>(R.id.photo_thumb_list_manager).visibility = View.VISIBLE
                findViewById<TextView>(R.id.photo_cancel_upload_manager).visibility = View.VISIBLE
                findViewById<View>(R.id.view_photo_thumb_cancel_upload).visibility = View.VISIBLE

                CMGrowingIOHelper.trackTabNoneClick()
                viewModel.listTabMode.value = ID_NOPE
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_all).isSelected = false
                if (viewModel.fixModel.value != null && viewModel.fixModel.value == 1) {
                    findViewById<View>(R.id.view_photo_thumb_tag_line).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txt_photo_thumb_all_upload_or_cancel).visibility = View.VISIBLE
                }
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploading).isSelected = false
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_unupload).isSelected = true
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploaded).isSelected = false
                findViewById<RecyclerView>(R.id.photo_thumb_order_tag_list).visibility = View.VISIBLE
                findViewById<TextView>(R.id.txt_photo_thumb_all_upload_or_cancel).text = "  全部上传"
                presenter.clickTab()
                findViewById<RelativeLayout>(R.id.photo_thumb_refresh_layout).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.ac_photo_thumb_brow_parent).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.thumb_photo_share_lay).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.photo_thumb_title_lay).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ac_photo_thumb_top_upload_lay).visibility = View.VISIBLE
                findViewById<TextView>(R.id.photo_thumb_list_manager).text = "照片管理"
                findViewById<TextView>(R.id.photo_cancel_upload_manager).text = "上传被取消的照片"

            }
            // On the uploaded sub-tab, recall-all and photo management are offered only under
            // fixModel 0. Every other fixModel hides the bulk button and the manager.
            v === findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploaded) -> {
                if (viewModel.selectMode.value != null && viewModel.selectMode.value as Boolean) {
                    return
                }
                if (presenter.isShowTagList()) {
                    findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility = View.VISIBLE
                } else {
                    findViewById<ConstraintLayout>(R.id.photo_thumb_rl).visibility = View.GONE
                }
                findViewById<ConstraintLayout>(R.id.photo_thumb_state_cl).visibility = View.GONE
                findViewById<ImageView>(R.id.photo_thumb_state_img).visibility = View.GONE
                findViewById<RecyclerView>(R.id.ac_photo_thumb_list_recycle_view).visibility = View.GONE
                findViewById<FastScrollRecyclerView>(R.id.ac_photo_thumb_recycle_view).visibility = View.VISIBLE
                CMGrowingIOHelper.trackTabUploadedClick()
                viewModel.listTabMode.value = ID_UPLOADED
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_all).isSelected = false
                findViewById<TextView>(R.id.photo_cancel_upload_manager).visibility = View.GONE
                findViewById<View>(R.id.view_photo_thumb_cancel_upload).visibility = View.GONE
                findViewById<TextView>(R.id.photo_upload_failed_tv).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploading).isSelected = false
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_unupload).isSelected = false
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploaded).isSelected = true
                if (viewModel.fixModel.value == 0) {
                    findViewById<TextView>(R.id.txt_photo_thumb_all_upload_or_cancel).text = "  全部撤回"
                    findViewById<View>(R.id.view_photo_thumb_tag_line).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.photo_thumb_list_manager).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.photo_thumb_list_manager).text = "照片管理"
                } else {
                    findViewById<View>(R.id.view_photo_thumb_tag_line).visibility = View.GONE
                    findViewById<TextView>(R.id.txt_photo_thumb_all_upload_or_cancel).visibility = View.GONE
                    findViewById<TextView>(R.id.photo_thumb_list_manager).visibility = View.GONE
                }
                presenter.clickTab()
                findViewById<RelativeLayout>(R.id.photo_thumb_refresh_layout).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.ac_photo_thumb_brow_parent).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.thumb_photo_share_lay).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.photo_thumb_title_lay).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ac_photo_thumb_top_upload_lay).visibility = View.VISIBLE

            }
            // Forwards to the share tab through performClick, so the share branch above does all
            // the work.
            v === findViewById<LinearLayout>(R.id.photo_thumb_ai_fix_count_tip_lay) -> {
                findViewById<ConstraintLayout>(R.id.ac_photo_thumb_share).performClick()
            }
            // Toggles the order info panel based on its current visibility and saves the choice,
            // which the next onCreate and all-photos click read.
            v === findViewById<ImageView>(R.id.photo_thumb_state_img) -> {
                if (findViewById<ConstraintLayout>(R.id.photo_thumb_state_cl).visibility == View.GONE) {
                    findViewById<ConstraintLayout>(R.id.photo_thumb_state_cl).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.photo_thumb_state_img).isSelected = true
                    CMPref.setShowOrderInfoState(true)
                } else {
                    findViewById<ConstraintLayout>(R.id.photo_thumb_state_cl).visibility = View.GONE
                    findViewById<ImageView>(R.id.photo_thumb_state_img).isSelected = false
                    CMPref.setShowOrderInfoState(false)
                }
            }
        }
    }

    /**
     * The dialog is found by tag and reused. It is shown only when it is not already visible, so
     * repeated calls never stack copies.
     */
    private fun showShareAiFixDialog() {
        var shareFragment = supportFragmentManager.findFragmentByTag("dialog_share_ai_fix_fragment")
        if (shareFragment == null) {
            shareFragment = CMShareAIFixFragment()
            shareFragment.show(supportFragmentManager, "dialog_share_ai_fix_fragment")
        } else {
            if (!(shareFragment as CMShareAIFixFragment).isVisible) {
                shareFragment.show(supportFragmentManager, "dialog_share_ai_fix_fragment")
            }
        }
    }

    /**
     * Records the formatted free space in CMErrorLog.storage, then updates the row on the UI
     * thread. Above 1,073,741,824 bytes the text is black, otherwise red. For example, 800 MB
     * shows red.
     */
    override fun onDiskChanged(diskSize: Long) {
        CMErrorLog.storage = CMErrorLog.getLogInSendCodes("手机剩余内存", FormatUtils.formatDiskSize(diskSize))
        runOnUiThread {
            findViewById<TextView>(R.id.photo_thumb_state_storage).text = "手机空间: ${FormatUtils.formatDiskSize(diskSize)}"
            val isSuccess = diskSize > 1024 * 1024 * 1024
            updateTextColor(isSuccess, findViewById<TextView>(R.id.photo_thumb_state_storage))
        }
    }

    override fun onBatterChanged(battery: Int) {
    }

    /**
     * postValue lets this run off the main thread. The value reaches observers of
     * viewModel.usbChanged on the main thread later.
     */
    override fun onUsbStateChanged(isActivity: Boolean) {
        viewModel.usbChanged.postValue(isActivity)
    }

    /**
     * A negative speed means no network and is shown red. Zero or more is formatted per second and
     * shown black. For example, -1 gives the no-network text.
     */
    override fun onNetSpeedChanged(speed: Long) {
        val showSpeed = if (speed < 0) {
            "上传速度: 无网络"
        } else {
            "上传速度: " + FormatUtils.formatDiskSize(speed) + "/s"
        }
        runOnUiThread {
            findViewById<TextView>(R.id.photo_thumb_network).text = showSpeed
            val isSuccess = speed >= 0
            updateTextColor(isSuccess, findViewById<TextView>(R.id.photo_thumb_network))
        }
    }

    override fun onTimeChanged(time: String) {
    }

    /**
     * On each finger-down, while the upload pattern panel is not flagged, this clears one pending
     * hint: the new-setting hint first, otherwise the new-photo hint if photos exist. The cleared
     * hint is saved per user uid. The event is always passed on to super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && !viewModel.orderUploadData.value!!) {
            if (viewModel.newSettingClick.value!!) {
                CMPref.setNewOrderSettingOrderClick(false, CMUserManager.getInstance().getUser().uid)
                viewModel.newSettingClick.value = false
            } else if (viewModel.photoList.value != null && viewModel.newPhotoClick.value!! && viewModel.photoList.value?.isNotEmpty()!!) {
                viewModel.newPhotoClick.value = false
                CMPref.setNewOrderPhotoClick(false, CMUserManager.getInstance().getUser().uid)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * presenter.start and presenter.stop follow the visible lifecycle. Both rely on onCreate
     * having assigned presenter.
     */
    override fun onStart() {
        super.onStart()
        presenter.start()
    }

    override fun onStop() {
        super.onStop()
        presenter.stop()
    }

    /**
     * Removes the fragment, hides its container and clears orderUploadData, which lets
     * dispatchTouchEvent clear hints again.
     */
    fun closeUploadFragment() {
        supportFragmentManager.beginTransaction().remove(mOrderUploadDataFragment!!).commit()
        findViewById<FrameLayout>(R.id.cm_photo_album_patter_fragment).visibility = View.GONE
        viewModel.orderUploadData.value = false

    }

    fun finishActivity() {
        finish()
    }

    /**
     * The listener is attached right after commit(). commit() only schedules the transaction, so
     * the listener is set before the fragment's lifecycle begins.
     */
    fun showUploadPattern() {
        findViewById<FrameLayout>(R.id.cm_photo_album_patter_fragment).visibility = View.VISIBLE
        mOrderUploadDataFragment = CMPhotoAlbumUploadPatternFragment()
        supportFragmentManager.beginTransaction().replace(R.id.cm_photo_album_patter_fragment, mOrderUploadDataFragment!!).commit()
        mOrderUploadDataFragment!!.setOnUploadStare(object : CMPhotoAlbumUploadPatternFragment.ClickUploadStare {
            // Closing the pattern panel closes the whole screen, not just the panel.
            override fun closeFragment() {
                finishActivity()
            }

            override fun automaticClick() {
                CMLaunchManager.toOrderFix(this@CMPhotoThumbActivity, viewModel.mOrderId)
            }

            // CLICK_EDIT and CLICK_AUTOMATIC each pick a fix mode through the presenter. Every
            // code, including unknown ones, then clears the order's upload-data flag, closes the
            // panel and re-initialises the fix mode.
            override fun uploadStateClick(clickStare: Int) {
                when (clickStare) {
                    CLICK_EDIT -> {
                        CMGrowingIOHelper.trackSelectFixModeFix()
                        presenter.clickFix()
                    }
                    CLICK_AUTOMATIC -> {
                        CMGrowingIOHelper.trackSelectFixModeAuto()
                        presenter.clickAuto()
                    }
                }
                CMPref.setOrderUploadData(viewModel.mOrderId, false)
                closeUploadFragment()
                presenter.initOrderFixMode()
            }
        })
    }

    /**
     * The tip is made visible first, and the animator is built in a block posted 500 ms later, so
     * the tip's width is read after the visibility change.
     */
    fun showAiFixCountTips() {
        findViewById<LinearLayout>(R.id.photo_thumb_ai_fix_count_tip_lay).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.photo_thumb_ai_fix_count_tip_lay).postDelayed(Runnable {
            if (aiFixTipAnimation == null) {
                animationValue = findViewById<LinearLayout>(R.id.photo_thumb_ai_fix_count_tip_lay).width.toFloat()
                // The tip has its own animator, built once and reused. The tip is made visible, this block
                // runs 500 ms later, then waits 3000 ms and slides for 1000 ms, so the tip leaves
                // about 4.5 s after it is shown. The slide distance is the view's own width, read
                // inside the posted block after the visibility change above has had time to lay it
                // out.
                aiFixTipAnimation = ObjectAnimator.ofFloat(findViewById(R.id.photo_thumb_ai_fix_count_tip_lay), "translationX", animationValue).apply {
                    startDelay = 3000
                    duration = 1000
                }
                aiFixTipAnimation?.addListener(AiFixCountTipsListener(this))
            }
            aiFixTipAnimation?.start()
        }, 500)


    }


    /**
     * Unregisters from the status manager so no more callbacks arrive. The presenter and the
     * browser view are torn down only when onCreate got as far as creating the presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        CMStatusBarDataManger.getInstance().removeListener(this)
        viewModel.destroy()
        if (::presenter.isInitialized) {
            presenter.onDestroy()
            findViewById<X5WebView>(R.id.ac_photo_thumb_brow_view).destroy()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode 1002 carries a tag position, where -1 means none and a missing extra gives 0,
        // and a share flag. When the share flag is set, the share tab opens, and the AI fix dialog
        // is shown at most once per order while AI face fix is on.
        if (requestCode == CMLaunchManager.REQUEST_PHOTO_FROM_THUMB) {
            if (resultCode == 1002 && data != null) {
                val tagPosition = data.getIntExtra("key_tag_position", 0)
                if (-1 != tagPosition) {
                    presenter.clickTag(tagPosition)
                }
                if (data.getBooleanExtra("key_photo_to_share", false)) {
                    findViewById<ConstraintLayout>(R.id.ac_photo_thumb_share).performClick()
                    if (CMPref.isAIFaceFixOn(viewModel.mOrderId) && !CMPref.hasShowShareAiFixDialog(viewModel.mOrderId)) {
                        CMPref.setShowShareAiFixDialog(viewModel.mOrderId)
                        showShareAiFixDialog()
                    }
                }
            }
        } else if (requestCode == REQUEST_IMAGE) {
            //图片选择
            if (resultCode == RESULT_OK) {
                // flatMap merges the import of every selected image on CMThreadPool.cameraLoader,
                // passing each image's dateAdded as an Int. The subscriber handlers are empty, so
                // nothing here reacts to completion or failure.
                selectPathImg = data?.getParcelableArrayListExtra<SelectorImage>("select_result_img")
                if (selectPathImg != null && selectPathImg?.size!! > 0) {
                    CMGrowingIOHelper.trackSuccessImportLocal()
                    Observable.fromIterable(selectPathImg)
                        .flatMap { s1: SelectorImage ->
                            CMPhotoSyncManager.instance.importManualFromLocal(s1.dateAdded.toInt(), s1)
                        }.subscribeOn(CMThreadPool.cameraLoader)
                        .subscribe(
                            { },
                            {
                            }) {
                        }
                }
            }
        } else if (requestCode == 1001) {
            // A payment result of 2002 with data starts polling the pay status. The first response
            // is held for 1 second.
            if (resultCode == 2002 && data != null) {
                val payId = data.getStringExtra("key_pay_id")
                updateOrderStatus(payId, 1)
            }
        } else if (requestCode == CMLaunchManager.RESULT_FIX_SET) {
            // When data is present, the flag defaults to false. When data is null, nothing is
            // stored. When the flag is true, the per-order setting is stored and the fix model is
            // shown.
            if (resultCode == 200) {
                var isFixResult: Boolean? = null
                if (data != null) {
                    isFixResult = data.getBooleanExtra("key_is_fix_set", false)

                }
                if (isFixResult != null) {
                    if (isFixResult) {
                        CMPref.setOrderFixSet(viewModel.mOrderId, true)
                        presenter.showOrderFixModel()
                    } else {
                        CMPref.setOrderFixSet(viewModel.mOrderId, false)
                    }
                }
            }
        }
    }

    /**
     * Shows progress and asks the API for the pay status. Status 201 revises the order and hides
     * progress. Any other status polls again with a 2-second hold, so the waits go 1 s, 2 s, 2 s
     * and so on. Progress stays shown until 201 arrives or an error occurs.
     */
    private fun updateOrderStatus(payId: String, delayTime: Long) {
        progressViewModel.showProcess.postValue(true)
        // delay holds each response for delayTime seconds after it arrives. The request itself is
        // sent when subscribe is called.
        CMApi.getApi()
            .getOrderPayStatus(CMUserManager.getInstance().getUser()
                .token, payId)
            .delay(delayTime, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : CMBObserver<CMBaseResponse<OrderPayCheck>, OrderPayCheck>() {
                override fun onSuccess(baseResponse: CMBaseResponse<OrderPayCheck>) {
                    if (baseResponse.datas.status == 201) {
                        viewModel.orderRevise(this@CMPhotoThumbActivity)
                        progressViewModel.showProcess.postValue(false)

                    } else {
                        updateOrderStatus(payId, 2)
                    }
                }

                // An error shows the code and message and hides progress, which ends the polling
                // chain.
                override fun onError(msg: String, code: Int) {
                    showMsg("错误码：$code, msg: $msg")
                    progressViewModel.showProcess.postValue(false)
                }
            })
    }

    /**
     * On each resume the fix mode, photo size, transfer mode and upload mode are reloaded from
     * storage, so changes made on other screens appear here.
     */
    override fun onResume() {
        super.onResume()
        val fixMode = viewModel.fixModel.value
        val orderFixMode = CMPref.getOrderFixMode(viewModel.mOrderId)
        // The list is filtered again and recounted only when the stored fix mode differs from the
        // one in memory, or on the first resume when none is set.
        if (fixMode == null || fixMode != orderFixMode) {
            viewModel.fixModel.value = CMPref.getOrderFixMode(viewModel.mOrderId)
            viewModel.filterPhotoByTagId(viewModel.mOrderId)
            viewModel.listPhotoSize()
        }
        // A working camera connection posts true on every resume, so the success bar and its slide
        // run again each time the screen returns.
        if (RemoteDeviceManager.currentDevice().isConnectWorking()) {
            usbConnection.postValue(true)
        }
        // Setting fixModel again dispatches to its observers even when the value is unchanged,
        // which refreshes the badge counts.
        viewModel.fixModel.value = CMPref.getOrderFixMode(viewModel.mOrderId)
        viewModel.photoSize.value = CMPref.getOrderPhotoSize(viewModel.mOrderId)
        viewModel.translateMode.value = CMPref.getOrderTranslateMode()
        // 订单上传方式：100、102 为自动上传，其余为点选上传
        viewModel.uploadMode.value = when (CMDataBase.getInstance().orderPrefDao().select(viewModel.mOrderId)?.uploadMode) {
            CMPref.ID_AUTO_JPG_LIVE, CMPref.ID_AUTO_JPG_BACK -> 1
            CMPref.ID_MANUEL_JPG_LIVE, CMPref.ID_MANUEL -> 0
            else -> 0
        }
    }

    /**
     * Returns true only when the caller should apply the size itself: fixModel 0 with a size other
     * than original. Fast repeat clicks, the rejected original size and the dialog path all return
     * false. On the dialog path, the size is saved only when the dialog's bottom button is
     * pressed.
     */
    fun photoSizeSetting(orderPhotoSize: Int): Boolean {
        if (MonkeyUtils.isFastClick()) {
            return false
        }
        if (CMPref.getOrderFixMode(viewModel.mOrderId) == 0) {
            if (orderPhotoSize == CMPref.MAX_PHOTO_LENGTH_ORIGINAL) {
                Toast.makeText(this, "原图上传必须「人工修图」模式下才可以使用", Toast.LENGTH_LONG).show()
                return false
            }
            return true
        }
        var sizeFragment = supportFragmentManager.findFragmentByTag("dialog_photo_size_fragment")
        if (sizeFragment == null) {
            sizeFragment = CMPhotoSizeDialog()
            sizeFragment.show(supportFragmentManager, "dialog_photo_size_fragment")
        } else {
            if (!(sizeFragment as CMPhotoSizeDialog).isVisible) {
                sizeFragment.show(supportFragmentManager, "dialog_photo_size_fragment")
            }
        }
        // The callback is set on every call and replaces the previous one, so the size passed in
        // by the latest call is the one saved.
        sizeFragment.onBottomClick(object : CMPhotoSizeDialog.BottomClick {
            override fun bottomButtonClick() {
                CMPref.setOrderPhotoSize(viewModel.mOrderId, orderPhotoSize)
                viewModel.photoSize.value = orderPhotoSize
            }
        })
        return false
    }

    /**
     * Holds the activity through a WeakReference. Once it is resolved in onAnimationEnd, it is
     * kept in the activity field and reused on later ends.
     */
    private class AiFixCountTipsListener(activity: Activity) : Animator.AnimatorListener {
        private var activityWf: WeakReference<Activity>
        var activity: Activity? = null

        init {
            activityWf = WeakReference<Activity>(activity)
        }

        override fun onAnimationRepeat(animation: Animator?) {
        }

        /**
         * Sets the tip to GONE after its slide. It does nothing when the activity is gone.
         */
        override fun onAnimationEnd(animation: Animator?) {
            if (null == activity) {
                activity = activityWf.get()
            }
            if (null == activity) {
                return
            }
            val flipV = activity?.findViewById<LinearLayout>(R.id.photo_thumb_ai_fix_count_tip_lay)
            flipV?.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }

    }

    /**
     * Same pattern as AiFixCountTipsListener, for the connect-success bar.
     */
    private class CameraConnectStateListener(activity: Activity) : Animator.AnimatorListener {
        private var activityWf: WeakReference<Activity>
        var activity: Activity? = null

        init {
            activityWf = WeakReference<Activity>(activity)
        }

        override fun onAnimationRepeat(animation: Animator?) {
        }

        override fun onAnimationEnd(animation: Animator?) {
            if (null == activity) {
                activity = activityWf.get()
            }
            if (null == activity) {
                return
            }
            val flipV = activity?.findViewById<ConstraintLayout>(R.id.photo_thumb_connect_success_lay)
            flipV?.visibility = View.GONE
        }

        override fun onAnimationCancel(animation: Animator?) {
        }

        override fun onAnimationStart(animation: Animator?) {
        }

    }
}

/**
 * Applies only to the linear list shown on the uploading sub-tab. Leaving select mode clears the
 * selection in every data manager, and each change redraws the whole list.
 */
@BindingAdapter("selectListMode", "selectList")
fun selectListMode(recyclerView: RecyclerView, selectMode: Boolean, handler: CMPhotoThumbPresenter) {
    if (!handler.activity.findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploading).isSelected) {
        return
    }
    if (recyclerView.adapter == null) {
        return
    }
    (recyclerView.adapter as CMPhotoThumbListAdapter).let {
        // 3: multiple selection, -1: no selection
        if (selectMode) {
            it.setSelectionMode(3)
        } else {
            it.setSelectionMode(-1)
            for (dataManager in it.dataManager) {
                dataManager.clearSelectedItems()
            }
        }
        it.notifyDataSetChanged()
    }
}

/**
 * The counterpart for the grid. The two adapters use the same uploading-tab flag with opposite
 * meaning, so only one of them acts on any bind.
 */
@BindingAdapter("selectMode", "select")
fun selectMode(recyclerView: RecyclerView, selectMode: Boolean, handler: CMPhotoThumbPresenter) {
    if (handler.activity.findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploading).isSelected) {
        return
    }
    if (recyclerView.adapter == null) {
        return
    }
    (recyclerView.adapter as CMPhotoThumbAdapter).let {
        // 3: multiple selection, -1: no selection
        if (selectMode) {
            it.setSelectionMode(3)
        } else {
            it.setSelectionMode(-1)
            for (dataManager in it.dataManager) {
                dataManager.clearSelectedItems()
            }
        }
        it.notifyDataSetChanged()
    }
}


/**
 * Fills the grid on every tab except uploading. The first call builds the adapter, binder, diffing
 * manager and empty-view observer, and hands the manager to the view model. Later calls update
 * that manager in place.
 */
@BindingAdapter("showPhotoThumb", "photoThumbClick", "photoThumbUploadMode")
fun showPhotoThumb(recyclerView: RecyclerView, photoList: List<CMPhoto>?, handler: CMPhotoThumbPresenter, uploadState: CMPhoto.UploadState?) {
    if (handler.activity.findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploading).isSelected) {
        return
    }
    if (photoList == null) {
        return
    }
    val adapter = recyclerView.adapter
    if (adapter == null) {
        val adapter = CMPhotoThumbAdapter()
        val binder = CMPhotoThumbBinder(adapter, handler);
        val payloadProvider = object : PayloadProvider<CMPhoto> {
            // Rows are treated as unchanged when equalsInPhotoThumb says so. getChangePayload
            // returns null, so a changed row is fully rebound.
            override fun areContentsTheSame(oldItem: CMPhoto, newItem: CMPhoto): Boolean {
                return oldItem.equalsInPhotoThumb(newItem)
            }

            override fun getChangePayload(oldItem: CMPhoto, newItem: CMPhoto): Any? {
                return null
            }
        }

        val manager = DataListManager<CMPhoto>(adapter, payloadProvider);
        adapter.addDataManager(manager);
        adapter.registerBinder(binder);
        // Maps the state: null to -1, UPLOADING to 1, OK to 2, anything else to 0.
        // adapter.uploadMode is false only in the last case. For example, a null state gives -1,
        // which gives true.
        val uploadMode = when (uploadState) {
            null -> -1
            CMPhoto.UploadState.UPLOADING -> 1
            CMPhoto.UploadState.OK -> 2
            else -> 0
        }
        adapter.uploadMode = uploadMode == -1 || uploadMode == 1 || uploadMode == 2
        // fixModel is read with !!, so the view model must have a fix mode before the first bind.
        adapter.fixModel = handler.viewModel.fixModel.value!!
        adapter.isUploaded = handler.activity.findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploaded).isSelected
        manager.set(photoList)
        manager.setMultiSelectionChangedListener { adapter.notifyDataSetChanged() }
        // The grid has three columns.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        recyclerView.adapter = adapter
        val activity = recyclerView.context as Activity
        // The empty view is set here for the first list. Later size changes are handled by
        // RVEmptyObserver once it is registered below.
        if (photoList.isEmpty()){
            activity.findViewById<LinearLayout>(R.id.ac_photo_thumb_empty_view).visibility = View.VISIBLE

        }else{
            activity.findViewById<LinearLayout>(R.id.ac_photo_thumb_empty_view).visibility = View.INVISIBLE
        }
        val observer = RVEmptyObserver(recyclerView, activity.findViewById<LinearLayout>(R.id.ac_photo_thumb_empty_view))
        observer.setGifResId(R.drawable.photo_thumb_default)
        observer.setGifView(activity.findViewById<ImageView>(R.id.ac_photo_thumb_default))
        observer.checkIfEmpty()
        adapter.registerAdapterDataObserver(observer);
        (recyclerView.context as CMPhotoThumbActivity).presenter.viewModel.photoListManager = manager
    } else {
        val adapter = recyclerView.adapter as CMPhotoThumbAdapter
        val manager = adapter.dataManager[0] as DataListManager<CMPhoto> // this manager is the one set to the adapter.
        val uploadMode = adapter.uploadMode
        val oldUploadState = when (uploadState) {
            null -> -1
            CMPhoto.UploadState.UPLOADING -> 1
            CMPhoto.UploadState.OK -> 2
            else -> 0
        }
        adapter.uploadMode = oldUploadState == -1 || oldUploadState == 1 || oldUploadState == 2
        val oldFixModel = adapter.fixModel
        adapter.fixModel = handler.viewModel.fixModel.value!!
        val oldUploaded = adapter.isUploaded
        adapter.isUploaded = handler.activity.findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploaded).isSelected
        // The item count is taken before the update, so the auto-scroll check can see a single
        // added photo. For example, with 10 items and 11 photos, it scrolls to position 10.
        val itemCount = adapter.itemCount
        manager.set(photoList);
        handler.viewModel.photoListManager = manager
        if (CMAppConfig.isAutoScroll && photoList.size == (itemCount + 1)) {
            recyclerView.scrollToPosition(photoList.size-1);
        }
        // The diff only compares rows, so a change in one of the adapter-wide flags needs a full
        // redraw. That redraw happens only when a flag actually changed.
        if(uploadMode!=adapter.uploadMode || oldFixModel!=adapter.fixModel || oldUploaded!=adapter.isUploaded){
            adapter.notifyDataSetChanged()
        }
    }
}


/**
 * The linear-list version of showPhotoThumb, used only while the uploading sub-tab is selected. It
 * tracks isUploading instead of isUploaded.
 */
@BindingAdapter("showPhotoListThumb", "photoListThumbClick", "photoListThumbUploadMode")
fun showPhotoListThumb(recyclerView: RecyclerView, photoList: List<CMPhoto>?, handler: CMPhotoThumbPresenter, uploadState: CMPhoto.UploadState?) {
    if (!handler.activity.findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploading).isSelected) {
        return
    }
    if (photoList == null) {
        return
    }
    val adapter = recyclerView.adapter
    if (adapter == null) {
        val adapter = CMPhotoThumbListAdapter()
        val binder = CMPhotoThumbListBinder(adapter, handler);
        val payloadProvider = object : PayloadProvider<CMPhoto> {
            override fun areContentsTheSame(oldItem: CMPhoto, newItem: CMPhoto): Boolean {
                return oldItem.equalsInPhotoThumb(newItem);
            }

            override fun getChangePayload(oldItem: CMPhoto, newItem: CMPhoto): Any? {
                return null
            }
        }
        val manager = DataListManager<CMPhoto>(adapter, payloadProvider);
        adapter.addDataManager(manager);
        adapter.registerBinder(binder);
        val uploadMode = when (uploadState) {
            null -> -1
            CMPhoto.UploadState.UPLOADING -> 1
            CMPhoto.UploadState.OK -> 2
            else -> 0
        }
        adapter.uploadMode = uploadMode == -1 || uploadMode == 1 || uploadMode == 2
        adapter.fixModel = handler.viewModel.fixModel.value!!
        // The guard at the top means isUploading is true when the adapter is created here.
        adapter.isUploading = handler.activity.findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploading).isSelected
        manager.set(photoList)
        manager.setMultiSelectionChangedListener { adapter.notifyDataSetChanged() }
        //创建layoutmanager
        val mLayoutManager = LinearLayoutManager(recyclerView.context)
        //设置为垂直布局，这也是默认的
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL;
        recyclerView.layoutManager = mLayoutManager;

        recyclerView.adapter = adapter
        val activity = recyclerView.context as Activity
        if (photoList.isEmpty()){
            activity.findViewById<LinearLayout>(R.id.ac_photo_thumb_empty_view).visibility = View.VISIBLE

        }else{
            activity.findViewById<LinearLayout>(R.id.ac_photo_thumb_empty_view).visibility = View.INVISIBLE
        }
        val observer = RVEmptyObserver(recyclerView, activity.findViewById<LinearLayout>(R.id.ac_photo_thumb_empty_view))
        observer.setGifResId(R.drawable.photo_thumb_default)
        observer.setGifView(activity.findViewById<ImageView>(R.id.ac_photo_thumb_default))
        observer.checkIfEmpty()
        adapter.registerAdapterDataObserver(observer);
        (recyclerView.context as CMPhotoThumbActivity).presenter.viewModel.photoListManager = manager
    } else {
        val adapter = recyclerView.adapter as CMPhotoThumbListAdapter
        val manager = adapter.dataManager[0] as DataListManager<CMPhoto> // this manager is the one set to the adapter.
        val uploadMode = adapter.uploadMode
        val changeUploadState = when (uploadState) {
            null -> -1
            CMPhoto.UploadState.UPLOADING -> 1
            CMPhoto.UploadState.OK -> 2
            else -> 0
        }
        adapter.uploadMode = changeUploadState == -1 || changeUploadState == 1 || changeUploadState == 2
        val oldFixModel = adapter.fixModel
        adapter.fixModel = handler.viewModel.fixModel.value!!
        val oldUploading = adapter.isUploading
        adapter.isUploading = handler.activity.findViewById<ConstraintLayout>(R.id.ac_photo_thumb_uploading).isSelected
        val itemCount = adapter.itemCount
        manager.set(photoList);
        handler.viewModel.photoListManager = manager
        if (CMAppConfig.isAutoScroll && photoList.size == (itemCount + 1)) {
            recyclerView.scrollToPosition(photoList.size-1);
        }
        // Redraws fully only when uploadMode, fixModel or isUploading changed. Otherwise the
        // manager's diff handles the rows.
        if(uploadMode!=adapter.uploadMode || oldFixModel!=adapter.fixModel || oldUploading!=adapter.isUploading){
            adapter.notifyDataSetChanged()
        }
    }
}


/**
 * A null photo is logged and reported to the crash reporter without loading anything. Otherwise
 * the filtered preview is used when filtering is OK, and the original preview when it is not.
 */
@BindingAdapter("loadPhotoThumb")
fun loadPhotoUrl(imageView: AppCompatImageView, photo: CMPhoto?) {
    if (photo == null) {
        BSLog.e("url is null !!")
        CrashReport.postCatchedException(Throwable("url is null !!"))
        return
    } else {
        val path = if (photo.filterStatePreview == CMPhoto.FilterState.OK) {
            photo.previewPath
        } else {
            photo.previewOrgPathCompat
        }

        val file = File(path)
        // The cache signature is the file's last-modified time, so a rewritten preview loads
        // fresh. A missing file gives 0 and falls back to the broken-image drawable.
        val options = RequestOptions()
                .centerCrop()
                .error(R.drawable.cm_photo_broken_s)
                .signature(ObjectKey(file.lastModified()))
        Glide.with(imageView.context)
                .applyDefaultRequestOptions(options)
                .load(file)
                .into(imageView)
    }

}


/**
 * Shows the tag strip only when there are at least two tags; otherwise it is hidden. The
 * presenter's touch and attach listeners are removed and then added again, so each bind leaves
 * exactly one of each.
 */
@BindingAdapter("showTags", "clickTag", "currentTag")
fun showTags(recyclerView: RecyclerView, list: MutableList<OrderTagEntity>?, presenter: CMPhotoThumbPresenter, currentTagId: String?) {
    if (list != null && list.size > 1) {
        recyclerView.visibility = View.VISIBLE
        recyclerView.removeOnItemTouchListener(presenter.tagOnItemClickListener)
        recyclerView.removeOnChildAttachStateChangeListener(presenter.tagChildAttachStateChangeListener)
        val adapter = recyclerView.adapter
        if (adapter == null) {
            val adapter = Bindapter<OrderTagEntity>(R.layout.item_thumb_tag, 23)
            val manager = LinearLayoutManager(recyclerView.context)
            manager.orientation = LinearLayoutManager.HORIZONTAL
            manager.isSmoothScrollbarEnabled = true
            manager.isAutoMeasureEnabled = true
            adapter.replaceItems(list)
            recyclerView.layoutManager = manager
            recyclerView.adapter = adapter
            recyclerView.setHasFixedSize(true)
        } else {
            // The adapter's private items list is replaced through reflection, and then
            // replaceItems is also called with the new list.
            val bindapter = adapter as Bindapter<OrderTagEntity>
            val declaredField = adapter::class.java.getDeclaredField("items")
            declaredField.isAccessible = true
            (declaredField.get(adapter) as MutableList<OrderTagEntity>).let {
                it.clear()
                it.addAll(list)
            }
            bindapter.replaceItems(list)
        }
        // Runs once after the next layout and then removes itself. After that layout the strip is
        // visible with two or more tags and INVISIBLE otherwise.
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (list.size > 1) {
                    recyclerView.visibility = View.VISIBLE
                    if (currentTagId != null) {
                        try {
                            var items = list.filter {
                                it.id == currentTagId
                            }
                            if (items.isNotEmpty() && list.isNotEmpty()) {
                                list.indexOf(items[0])
                            }
                        } catch (e: Exception) {
                            BSLog.e(e.message, e)
                            CrashReport.postCatchedException(e)
                        }
                    }
                } else {
                    recyclerView.visibility = View.INVISIBLE
                }
                recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        recyclerView.addOnItemTouchListener(presenter.tagOnItemClickListener)
        recyclerView.addOnChildAttachStateChangeListener(presenter.tagChildAttachStateChangeListener)
    } else {
        recyclerView.visibility = View.GONE
    }
}


/**
 * Every item selection calls presenter.clickTab() and returns true, which marks the item as
 * selected.
 */
@BindingAdapter("clickBottomNavigationView")
fun clickBottomNavigationView(bottomNavigationView: BottomNavigationView, presenter: CMPhotoThumbPresenter) {
    bottomNavigationView.setOnNavigationItemSelectedListener { item ->
        presenter.clickTab()
        true
    }
}


/**
 * Each listed action shows the same cancel text. IDLE and unknown ids leave the current text.
 */
@BindingAdapter("textByManageTypeL")
fun setTextByManageTypeL(textView: TextView, menu: CMPhotoListDialogFragment.Menu?) {
    if (menu == null) {
        return
    }
    when (menu.id) {
        CMPhotoListDialogFragment.MenuId.UPLOAD_RAW -> textView.setText("取消")
        CMPhotoListDialogFragment.MenuId.UPLOAD_JPG_LIVE -> textView.setText("取消")
        CMPhotoListDialogFragment.MenuId.UPLOAD_JPG -> textView.setText("取消")
        CMPhotoListDialogFragment.MenuId.MOVE_TAG -> textView.setText("取消")
        CMPhotoListDialogFragment.MenuId.DELETE_PHOTO -> textView.setText("取消")
        CMPhotoListDialogFragment.MenuId.CANCEL_UPLOADED_PHOTO -> textView.setText("取消")
        CMPhotoListDialogFragment.MenuId.IDLE -> {
        }
        else -> {
        }
    }
}

@BindingAdapter("textByManageTypeR")
fun setTextByManageTypeR(textView: TextView, menu: CMPhotoListDialogFragment.Menu?) {
    if (menu == null) {
        return
    }
    textView.setText(menu.text)
}

/**
 * Each action id shows the bar. IDLE makes it INVISIBLE, which keeps its space, and unknown ids
 * leave it unchanged.
 */
@BindingAdapter("photoThumbBottomActionBar")
fun setPhotoThumbBottomActionBar(view: View, menu: CMPhotoListDialogFragment.Menu?) {
    if (menu == null) {
        return
    }
    when (menu.id) {
        CMPhotoListDialogFragment.MenuId.UPLOAD_JPG -> {
            view.visibility = View.VISIBLE
        }
        CMPhotoListDialogFragment.MenuId.UPLOAD_RAW -> {
            view.visibility = View.VISIBLE
        }
        CMPhotoListDialogFragment.MenuId.UPLOAD_JPG_LIVE -> {
            view.visibility = View.VISIBLE
        }
        CMPhotoListDialogFragment.MenuId.MOVE_TAG -> {
            view.visibility = View.VISIBLE
        }
        CMPhotoListDialogFragment.MenuId.DELETE_PHOTO -> {
            view.visibility = View.VISIBLE
        }
        CMPhotoListDialogFragment.MenuId.CANCEL_UPLOADED_PHOTO -> {
            view.visibility = View.VISIBLE
        }
        CMPhotoListDialogFragment.MenuId.IDLE -> {
            view.visibility =View.INVISIBLE
        }
        else -> {
        }
    }
}
/**
 * State 0 picks a connected or a disconnected image from usbChanged. States 1 to 3 each have a
 * fixed icon, and any other value leaves the background unchanged.
 */
@BindingAdapter("setNullPhotoImg","setUsbChanged")
fun setNullPhotoImg(imageView: ImageView, bottomTabState: Int, usbChanged:Boolean){
    when (bottomTabState) {
        0 -> {
            if(usbChanged){
                imageView.background = ContextCompat.getDrawable(imageView.context,R.drawable.photo_thumb_usb_changed_ok)
            }else{
                imageView.background = ContextCompat.getDrawable(imageView.context,R.drawable.photo_thumb_usb_changed_no)
            }

        }
        1 -> {
            imageView.background =ContextCompat.getDrawable(imageView.context,R.drawable.order_upload_tab_none_icon)
        }
        2 -> {
            imageView.background = ContextCompat.getDrawable(imageView.context,R.drawable.order_upload_ing_tab_icon)
        }
        3 -> {
            imageView.background = ContextCompat.getDrawable(imageView.context,R.drawable.order_upload_tab_uploaded_icon)
        }
    }
}
/**
 * Matches setNullPhotoImg: state 0 picks one of two texts from usbChanged, and states 1 to 3 have
 * fixed texts, all in #333333.
 */
@BindingAdapter("setNullPhotoText","usbChanged")
fun setNullPhotoText(textView: TextView, bottomTabState: Int,usbChanged:Boolean){
    when (bottomTabState) {
        0 -> {
            textView.setTextColor(Color.parseColor("#333333"))
            if(usbChanged){
                textView.text ="按下快门即可同步照片\n请调整相机时间和现实时间保持一致\n避免因为时间不准确导致排序错乱"
            }else{
                textView.text ="相机与手机未连接，无法实时同步照片\n请调整相机时间和现实时间保持一致\n避免因为时间不准确导致排序错乱"
            }

        }
        1 -> {
            textView.setTextColor(Color.parseColor("#333333"))
            textView.text = "没有未上传的照片"
        }
        2 -> {
            textView.setTextColor(Color.parseColor("#333333"))
            textView.text = "没有上传中的图片"
        }
        3 -> {
            textView.setTextColor(Color.parseColor("#333333"))
            textView.text = "没有已上传的照片"
        }
    }
}


@BindingAdapter("photoClickStare","photoLost")
fun photoClickStare(constraintLayout: ConstraintLayout, stare:Boolean, photoList: List<CMPhoto>?){
    if(photoList==null){
        return
    }
    if(stare&&!photoList.isEmpty()){
        constraintLayout.visibility = View.GONE
    }else{
        constraintLayout.visibility = View.GONE

    }
}

/**
 * When clickStare is true and the camera is linked or photos exist, the user's new-setting flag is
 * cleared and the view stays as it is. Every other non-null case hides the view.
 */
@BindingAdapter("orderSettingClick", "usbStare", "photoList")
fun orderSettingClick(constraintLayout: ConstraintLayout, clickStare:Boolean,usbStare:Boolean, photoList: List<CMPhoto>?){
    if(photoList==null){
        return
    }
    if(clickStare){
        if(usbStare || !photoList.isEmpty()){
            CMPref.setNewOrderSettingOrderClick(false, CMUserManager.getInstance().user.uid)
        }else{
            constraintLayout.visibility = View.GONE

        }
    }else{
        constraintLayout.visibility = View.GONE
    }

}
/**
 * Picks a text by fix mode, 0 or 1. Any other value leaves the text unchanged.
 */
@BindingAdapter("threeNewText")
fun threeNewText(textView: TextView,viewModel: CMPhotoThumbViewModel){
    when(viewModel.fixModel.value){
        0->{
            textView.text = "点击进入照片编辑"
        }
        1->{
            textView.text = "点击进入大图"
        }
    }

}

/**
 * Visible only for state 0 without a camera link. States 1 to 3 hide it, and other values leave it
 * unchanged.
 */
@BindingAdapter("uploadPhotoList", "usbChanged")
fun uploadPhotoList(linearLayout: RelativeLayout,  bottomTabState: Int,usbChanged:Boolean){
    when (bottomTabState) {
        0 -> {
            if(usbChanged) {
                linearLayout.visibility = View.GONE
            }else linearLayout.visibility = View.VISIBLE

        }
        1 -> {
            linearLayout.visibility = View.GONE
        }
        2 -> {
            linearLayout.visibility = View.GONE
        }
        3 -> {
            linearLayout.visibility = View.GONE
        }
    }
}

/**
 * Visible only for state 0. States 1 to 3 hide it.
 */
@BindingAdapter("lockScreenChanged")
fun lockScreenChanged(relativeLayout: RelativeLayout,  bottomTabState: Int){
    when (bottomTabState) {
        0 -> {
            relativeLayout.visibility = View.VISIBLE
        }
        1 -> {
            relativeLayout.visibility = View.GONE
        }
        2 -> {
            relativeLayout.visibility = View.GONE
        }
        3 -> {
            relativeLayout.visibility = View.GONE
        }
    }
}
/**
 * The pull-to-refresh listener that refreshes tags is set only when the all-photos tab is selected
 * at bind time. Otherwise any earlier listener stays in place.
 */
@BindingAdapter("refreshTag")
fun refreshTag( swipeRefreshLayout: VpSwipeRefreshLayout, presenter: CMPhotoThumbPresenter?){
    if(presenter!=null&&presenter.activity.findViewById<ConstraintLayout>(R.id.ac_photo_thumb_all).isSelected){
        swipeRefreshLayout.setOnRefreshListener{
            presenter.updateTag()

        }
    }else{
        return
    }
}

/**
 * The refresh spinner follows tagUpdate. A null value leaves the spinner unchanged.
 */
@BindingAdapter("tagUpdateView")
fun tagUpdateView( swipeRefreshLayout: VpSwipeRefreshLayout, tagUpdate:Boolean?){
    if(tagUpdate==null){
        return
    }
    swipeRefreshLayout.isRefreshing =tagUpdate

}
/**
 * Visible outside select mode and gone inside it. A null value changes nothing.
 */
@BindingAdapter("showSelectMode")
fun showSelectMode(view: View, selectMode:Boolean?){
    if(selectMode!=null)
    if(!selectMode){
        view.visibility = View.VISIBLE
    }else{
        view.visibility = View.GONE
    }
}

/**
 * Runs only on the uploading list. The name is HTML-escaped before it goes into the markup, so
 * characters such as < in a name show as text.
 */
@BindingAdapter("showPhotoName", "photoName", "isUploading")
fun showPhotoName(textView: TextView,photo: CMPhoto?,handler:CMPhotoThumbPresenter,isUploading:Boolean){
    if (!isUploading) {
        return
    }
    if(photo==null){
        return
    }

    textView.text = Html.fromHtml("<b><font color=\'#333333\'>照片名：</font></b><b><font color=\'#A2A2A2\'>" +
            Html.escapeHtml(photo.name)
            + "</font></b>")

}
/**
 * With inJustDecodeBounds set, decodeFile reads only the dimensions and allocates no pixels.
 * fixModel 0 reads effectPath and any other value reads dstPath. A missing file leaves the size
 * text empty, and a found one shows for example "6000*4000".
 */
@BindingAdapter("showPhotoSize", "photoSize","isUploading")
fun showPhotoSize(textView: TextView,photo: CMPhoto?,fixModel:Int,isUploading:Boolean){
    if (!isUploading) {
        return
    }
    if(photo==null){
        return
    }
    var options = BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    var size = ""
    if(fixModel==0){
        val file = File(photo.effectPath)
        if (file.exists()) {
            BitmapFactory.decodeFile(photo.effectPath, options);
            size= "${options.outWidth}*${options.outHeight}"
        }
    }else{
        val file = File(photo.dstPath)
        if (file.exists()) {
            BitmapFactory.decodeFile(photo.dstPath, options);
            size= "${options.outWidth}*${options.outHeight}"
        }
    }
    textView.text = Html.fromHtml("<b><font color=\'#333333\'>照片尺寸：</font></b><b><font color=\'#A2A2A2\'>" +size + "</font></b>")
}

/**
 * The length is divided by 1024 with Long arithmetic, then by 1024.0f. For example, 5,767,168
 * bytes gives 5632 and then 5.5, formatted with the pattern 0.00. A missing file shows an empty
 * value.
 */
@BindingAdapter("showPhotoLength", "photoLength","isUploading")
fun showPhotoLength(textView: TextView,photo: CMPhoto?,fixModel:Int,isUploading:Boolean){
    if (!isUploading) {
        return
    }
    if(photo==null){
        return
    }
    val length:String
    val file = if(fixModel==0){
        File(photo.effectPath)
    }else{
        File(photo.dstPath)
    }
        length = if (file.exists()) {
            CMUtils.formatDecimal1(file.length()/1024/1024.0f,DecimalFormat("0.00")) + "M"
        }  else ""
    textView.text = Html.fromHtml("<b><font color=\'#333333\'>照片体积：</font></b><b><font color=\'#A2A2A2\'>" +length + "</font></b>")
}



/**
 * Names of 15 or more characters become the first 4, "...", and the last 8. For example,
 * "ABCDEFGHIJKLMNOPQRST" becomes "ABCD...MNOPQRST". Shorter names are shown unchanged.
 */
@BindingAdapter("photoNameCoder")
fun photoNameCoder(textView: TextView,photo: CMPhoto?){
    if(photo ==null){
        return
    }
    if(photo.name.length>=15){
        textView.text =photo.name.substring(0,4)+"..."+ photo.name.subSequence(photo.name.length-8,photo.name.length).toString()
    }else{
        textView.text =photo.name
    }

}
