/*
 * Hosts the shooting-list screen. When the framework calls bindViewModel, it starts screenshot
 * monitoring and processing-source switching, initializes the edit-mode manager, sets up
 * removable-storage handling and an SD card check, and watches the order's staff flow. Shared
 * state comes from CMStore's current scope and is read on each staff emission and each back press.
 * While multi-select mode is active, the back key returns to IDLE instead of using the default
 * handling.
 */
package us.renbenix.pat360.obverio.photothumb.page

import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.didi.drouter.annotation.Router
import componentstate.ReportHost
import app.photothumb.binding.ActivityCmphotoThumbBinding
import host.PageHost
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.feedback.report.ScreenshotMonitor
import app.ui.statusbar.applyStatusBarPadding
import app.ui.statusbar.makeStatusBarTransparent
import app.lifecycle.ActivityTracker
import us.renbenix.cm.wdiget.v7.view.floatwindow.CMRemovableStorageFloatWindowBootstrap
import us.renbenix.pat360.apppagezfw.mvvm.FWActivity
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.dialog.CMOrderRetoucherTipsDialog
import us.renbenix.pat360.obverio.importphoto.CMImportPhotoFragment
import us.renbenix.pat360.obverio.photothumb.thumbphotoedit.ThumbPhotoEditModeManager
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionSelectMode
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.state.ip.DialogHost
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.removable.CMRemovableStorageEventManager

/**
 * 拍摄列表 页
 */
@Router(path = "/v7/photo/thumb")
class CMPhotoThumbActivity : FWActivity<PhotoThumbViewModel, ActivityCmphotoThumbBinding>(), PageHost, DialogHost,
    ReportHost {

    private val presenter: ScreenshotMonitor by lazy { ScreenshotMonitor(this) }

    /**
     * Inflated on first access and attached straight to contentView, so reading binding adds the
     * layout to the hierarchy.
     */
    override val binding: ActivityCmphotoThumbBinding by lazy {
        ActivityCmphotoThumbBinding.inflate(
            layoutInflater,
            contentView,
            true
        )
    }

    // 修图师提示弹窗是否已显示
    private var tipsShown = false

    // 图片处理来源切换器
    private val autoSwitcher = CMPhotoProcessSourceAutoSwitcher()

    /**
     * Built with lifecycleScope when the activity is constructed, but only initialized later from
     * bindViewModel.
     */
    private val modeManager = ThumbPhotoEditModeManager.buildThumbPhotoEditModeManager(lifecycleScope)

    override fun bindViewModel(vm: PhotoThumbViewModel, vb: ActivityCmphotoThumbBinding) {
        // 持续监听屏幕截图
        presenter.startScreenshotMonitor()
        // 不同状态下，切换图片处理来源
        autoSwitcher.startAutoSwitching(this)

        lifecycleScope.launch {
            // With CREATED, the block starts once the activity is created and is cancelled when it
            // is destroyed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                modeManager.initialize()
            }
        }

        bindObserver()
        makeStatusBarTransparent()

        // The float window is bound to this activity's lifecycle and tagged with the import
        // fragment's class name. It is then wrapped in an event manager, which is registered.
        CMRemovableStorageFloatWindowBootstrap
            .with(FwApp.sApp)
            .bindLifecycle(this)
            .setTag(CMImportPhotoFragment::class.java.name) // 绑定标识
            .build()
            .let { CMRemovableStorageEventManager(this, it) } // 生成管理对象
            .register() // 注册
        val sydeRel = CMStore.scopeState.sydeRelState
        sydeRel.checkSdCard(lifecycleScope, supportFragmentManager)

        CMStore.currentScope().orderStore.getStaffFlow()
            .onEach {
                // The edit mode and post-processing source are read fresh at each staff emission,
                // so a later mode change only counts on the next emission.
                val photographer = CMStore.currentScope().persistence.photoEditModeState.currentValue == CMThumbPhotoEditMode.PhotographerMode
                if (!it.isNullOrEmpty() && photographer && CMStore.currentScope().persistence.postProcessingState.currentValue != CMPostProcessingSource.MANUAL
                    && !tipsShown) {
                    // Set before showing, so the tip appears at most once per activity instance.
                    // If no current FragmentActivity is found, nothing is shown, but the flag
                    // stays set.
                    tipsShown = true
                    (ActivityTracker.getCurrent()?.get() as? FragmentActivity)?.supportFragmentManager?.let {
                        CMOrderRetoucherTipsDialog.newInstance().show(it, CMOrderRetoucherTipsDialog::class.simpleName)
                    }
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun onAttachedToWindow() {
        applyStatusBarPadding()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && CMStore.currentScope().albumMode.bo != CMAlbumMode.IDLE) {
            // 当前处于"多选"编辑模式，用户点击返回按钮，切换图片编辑模式
            runBlocking {
                // runBlocking holds the main thread until the dispatch flow yields its first
                // value. The key is reported as handled only after the IDLE action has gone
                // through.
                CMStore.dispatch(CMActionSelectMode(CMAlbumMode.IDLE)).first()
            }
            return true
        }
        // Other keys, and back while in IDLE mode, fall through to default handling.
        return super.onKeyDown(keyCode, event)
    }
}
