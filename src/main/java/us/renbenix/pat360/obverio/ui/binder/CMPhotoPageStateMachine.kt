/*
 * Tracks which editing tool the photo page is in, held in a CMNotNullState that starts at IDLE,
 * and keeps the page's views in step with it. migrate is the single path for changes. It runs
 * guards (AI toning compatibility, a loaded current photo, scroll and click checks), turns a
 * repeat of the active tool into IDLE, stores the new state and then calls updateViews.
 * updateViews first undoes the previous state's selection and panels and then sets up the new
 * state's. The init collector forces IDLE when the post-processing source becomes MANUAL or the
 * current photo is RAW. SPECIAL_EFFECT returns to IDLE through migrate when its routed screen
 * reports a result.
 */
package us.renbenix.pat360.obverio.ui.binder

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.didi.drouter.router.RouterCallback
import coroutine.CoroutineDispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.logging.AppLogger
import app.logging.logUserAction
import androidx.lifecycle.asFlow
import us.renbenix.pat360.obverio.redux.launchAction
import us.renbenix.old.mix.modules.beauty.view.EditHorizontalViewFilterForPhotoPage
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.utils.MonkeyUtils
import us.renbenix.pat360.obverio.photo.usercase.PhotoCropController
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.compat.CMActionCheckFentaRioCompat
import us.renbenix.pat360.obverio.redux.boscope.SpecialEffectInterceptor
import us.renbenix.pat360.obverio.redux.boscope.settings
import us.renbenix.pat360.obverio.redux.collectIn
import us.renbenix.pat360.obverio.redux.dispatch
import us.renbenix.pat360.obverio.redux.state.CMNotNullState
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSourceState
import us.renbenix.pat360.obverio.ui.CMPhotoActivity
import app.android.AndroidExtensions.setVisibleOrGone

class CMPhotoPageStateMachine(
    private val activity: CMPhotoActivity,
    private val compatScope: SpecialEffectInterceptor,
    private val ppsState: CMPostProcessingSourceState,
    private val editHorizontalViewFilter: EditHorizontalViewFilterForPhotoPage,
) {
    /**
     * Activity members are read lazily, on first access. viewModel is first touched by the init
     * collector below; the bindings are read only once migrate or updateViews runs.
     */
    private val viewModel by lazy { activity.viewModel }
    private val beautifyBinding by lazy { activity.binding }
    private val bottomBarBinding by lazy { activity.contentBinding }
    private val cropViewGroupBinding by lazy { activity.topBarBinding }
    private val layoutUserCase: PhotoCropController by lazy { activity.layoutUserCase }
    /**
     * The same holder object is returned by getStateHolder, so readers outside this class see
     * every update made in migrate.
     */
    private val state = CMNotNullState { CMPhotoPageState.IDLE }

    fun getState(): CMPhotoPageState {
        return state.bo
    }

    /**
     * Both flags are read from the current state value, so they change only when migrate stores a
     * new state.
     */
    fun isEditMode2(): Boolean = state.bo.isEditMode
    fun isRenderMode2(): Boolean = state.bo.isRenderMode

    fun getStateHolder(): CMNotNullState<CMPhotoPageState> {
        return state
    }

    /**
     * combine starts emitting once both flows have produced a value, then on every change of
     * either. A null photo never counts as RAW, so only MANUAL triggers then. Example: the source
     * becomes MANUAL while in FILTER, so migrate(IDLE) skips the non-IDLE guards, stores IDLE and
     * hides the filter panel. If the page is already IDLE, the call ends at the IDLE-to-IDLE
     * check.
     */
    init {
        // 修图源为手动或当前照片为RAW时，回到IDLE状态
        ppsState.mapBoOrDefault()
            .combine(viewModel.currentPhoto.asFlow()) { value: CMPostProcessingSource?, value2: CMPhoto? ->
                if (value == CMPostProcessingSource.MANUAL || value2?.fileType == CMPhoto.FileType.RAW.value) {
                    migrate(CMPhotoPageState.IDLE)
                }
            }
            .collectIn(activity.lifecycleScope)
    }

    /**
     * Requests a move to newState; any failed guard returns without touching the state or the
     * views, often after a toast or a log line.
     */
    fun migrate(newState: CMPhotoPageState) {
        var newState = newState
        // toastState has three values: false means unsupported (log, toast, then
        // CMActionCheckFentaRioCompat(1) is launched on the shared dispatcher), null means the
        // check has not finished, and true proceeds only if the remote fentaRio switch is enabled.
        if (newState == CMPhotoPageState.AI_TONING) {
            // ai调色兼容性检测
            val toastState = compatScope.toastState.bo
            if (toastState == false) {
                AppLogger.error("CMPhotoPageStateMachine", "该设备不支持AI调色")
                FWToast.show("该设备不支持AI调色")
                CMActionCheckFentaRioCompat(1).launchAction(CoroutineDispatchers.shared())
                return
            }
            if (toastState == null) {
                // 状态未检测出来
                FWToast.show("正在检查AI调色兼容性")
                return
            }
            if (CMStore.remoteSource.fentaRioFlow.isEnabled.not()) {
                FWToast.show("低内存手机会默认禁用，请前往个人中心开启「AI调色」")
                return
            }
        }
        // A current photo is required for every transition, including IDLE, because the per-state
        // branches below pass it to enterMix and launchMixEdit.
        val currentPhoto: CMPhoto? = viewModel.currentPhoto.value
        if (currentPhoto == null) {
            // 直接拦截
            FWToast.show("数据异常，请关闭页面重试")
            return
        }
        // These guards apply only when entering a non-IDLE state, so going back to IDLE is never
        // blocked by scrolling, fast clicks or the preview's filter state.
        if (newState != CMPhotoPageState.IDLE) {
            if (bottomBarBinding.rvPhotoThumb.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                "快速选择框不处于IDLE，不迁移状态: newState = $newState".logUserAction()
                return
            }
            // LinearLayoutManager reports -1 when no item is fully on screen, for example
            // mid-swipe between photos, so the transition is refused until the list settles.
            val lm = beautifyBinding.photoList.layoutManager
            if (lm is LinearLayoutManager && lm.findFirstCompletelyVisibleItemPosition() < 0) {
                "用户点击太快，不迁移状态: newState = $newState".logUserAction()
                return
            }
            if (MonkeyUtils.isFastClick()) {
                AppLogger.warn("CMPhotoPageStateMachine", "migrate: return in isFastClick")
                return
            }
            if (viewModel.shouldBlockRawPhotoLogic) {
                AppLogger.warn("CMPhotoPageStateMachine", "migrate: return in shouldBlockRawPhotoLogic")
                return
            }
            // The preview must have finished applying its filter (FilterState.OK) before any
            // editing tool can open.
            if (currentPhoto.filterStatePreview != CMPhoto.FilterState.OK) {
                AppLogger.warn("CMPhotoPageStateMachine", "migrate: return in != CMPhoto.FilterState.OK")
                return
            }
        }
        newState.text.logUserAction()
        val lastState = state.bo
        // Choosing the tool that is already active closes it: FILTER while in FILTER becomes a
        // request for IDLE.
        if (newState == lastState) {
            newState = CMPhotoPageState.IDLE
        }
        // Reached when IDLE is requested while idle, either directly or by the toggle above, so
        // repeated IDLE requests from the init collector do nothing.
        if (lastState == CMPhotoPageState.IDLE && newState == CMPhotoPageState.IDLE) {
            AppLogger.info("CMPhotoPageStateMachine", "新老状态都是 ${CMPhotoPageState.IDLE.text}，不迁移状态")
            return
        }
        // From IDLE with a MANUAL source every tool entry is refused. newState cannot be IDLE here
        // because the IDLE-to-IDLE case has already returned.
        if (lastState == CMPhotoPageState.IDLE && ppsState.bo == CMPostProcessingSource.MANUAL) {
            CMRouter.showToast("调色相关功能只能在 滤镜修图 模式下使用哦！")
            AppLogger.info("CMPhotoPageStateMachine", "调色相关功能只能在 滤镜修图 模式下使用哦！")
            return
        }
        // The state is stored before the views change. For FILTER, LIGHT and COLOR the views
        // update only when enterMix emits, so in that window the state is ahead of the views.
        state.update(newState)
        // A val snapshot of the var, captured by the onEach lambda below.
        val newState2 = newState

        when (newState2) {
            CMPhotoPageState.IDLE -> {
                updateViews(newState2, lastState)
            }
            CMPhotoPageState.MIX_EDIT -> {
                updateViews(newState2, lastState)
                activity.sharedUserCase.launchMixEdit(activity, currentPhoto)
            }
            CMPhotoPageState.SPECIAL_EFFECT -> {
                updateViews(newState2, lastState)
                // Whatever result code the routed screen returns, the page asks to go back to
                // IDLE. That request goes through the guards in migrate again.
                CMRouter.specialEffectRoute().start(activity, object : RouterCallback.ActivityCallback() {
                    override fun onActivityResult(resultCode: Int, data: Intent?) {
                        migrate(CMPhotoPageState.IDLE)
                    }
                })
            }
            CMPhotoPageState.FILTER,
            CMPhotoPageState.LIGHT,
            CMPhotoPageState.COLOR -> {
                // updateViews runs once per emission of the enterMix flow, with the same pair of
                // states. The collection lives in the activity's lifecycleScope and ends when that
                // scope is cancelled.
                activity.mixUserCase.enterMix(currentPhoto)
                    .onEach {
                        updateViews(newState2, lastState)
                    }.launchIn(activity.lifecycleScope)
            }
            else -> {
                updateViews(newState2, lastState)
            }
        }
    }

    /**
     * Works in two passes keyed on lastState and then on newState. Example: going from FILTER to
     * LIGHT first deselects the filter button and hides bottomControl, then selects the light
     * button, shows bottomControl again and fills it with the light panel.
     */
    private fun updateViews(newState: CMPhotoPageState, lastState: CMPhotoPageState) {
        when (lastState) {
            CMPhotoPageState.FILTER -> {
                beautifyBinding.widgetBottomBar.photoFilter.isSelected = false
                bottomBarBinding.bottomControl.visibility = View.GONE
            }
            CMPhotoPageState.LIGHT -> {
                beautifyBinding.widgetBottomBar.photoLight.isSelected = false
                bottomBarBinding.bottomControl.visibility = View.GONE
            }
            CMPhotoPageState.COLOR -> {
                beautifyBinding.widgetBottomBar.photoColor.isSelected = false
                bottomBarBinding.bottomControl.visibility = View.GONE
            }
            CMPhotoPageState.SPECIAL_EFFECT -> {
                beautifyBinding.widgetBottomBar.specialEffect.isSelected = false
            }
            CMPhotoPageState.AI_TONING -> {
                beautifyBinding.widgetBottomBar.fentaRio.isSelected = false
                bottomBarBinding.bottomControl.visibility = View.GONE
            }
            CMPhotoPageState.MIX_EDIT -> {
                // Leaving MIX_EDIT refreshes the filter strip's effect before the edit button is
                // deselected.
                editHorizontalViewFilter.refreshEffect()
                beautifyBinding.widgetBottomBar.photoEdit.isSelected = false
                bottomBarBinding.bottomControl.visibility = View.GONE
            }
            // Crop teardown: the crop image is animated out against mixWidget, the crop views are
            // hidden and the transfer bar that CROP setup hid is shown again.
            CMPhotoPageState.CROP -> {
                // 恢复Controllers
                bottomBarBinding.bottomControl.visibility = View.GONE
                cropViewGroupBinding.cropImageView.animateHide(beautifyBinding.mixWidget)
                beautifyBinding.widgetBottomBar.photoCrop.isSelected = false
                cropViewGroupBinding.cropImageView.visibility = View.GONE
                cropViewGroupBinding.cropBackgroundView.setVisibleOrGone(false)
                cropViewGroupBinding.bottomBar.visibility = View.GONE
                cropViewGroupBinding.cropBottomControl.setVisibleOrGone(false)
                beautifyBinding.transferBottomBar.visibility = View.VISIBLE
            }
            CMPhotoPageState.IDLE -> {
            }
        }

        // In an edit mode the tag list is always hidden and the menu is restored; otherwise the
        // photo-page setting decides whether it shows.
        if (newState.isEditMode) {
            beautifyBinding.tagList.visibility = View.GONE
            activity.restoreMenuIfHidden()
        } else if (CMStore.currentScope().settings().photoPage().hideTagList()) {
            beautifyBinding.tagList.visibility = View.GONE
        } else {
            // 还原标签
            beautifyBinding.tagList.visibility = View.VISIBLE
        }

        // FILTER, LIGHT, COLOR and AI_TONING show bottomControl and hide the thumbnail layer, and
        // IDLE is the only state here that shows it again. SPECIAL_EFFECT and MIX_EDIT only mark
        // their button, because migrate starts their route or launchMixEdit.
        when (newState) {
            CMPhotoPageState.IDLE -> {
                bottomBarBinding.rvPhotoThumbLayer.setVisibleOrGone(true)
            }
            CMPhotoPageState.FILTER -> {
                beautifyBinding.widgetBottomBar.photoFilter.isSelected = true
                bottomBarBinding.bottomControl.visibility = View.VISIBLE
                // Replaces the contents of bottomControl with the filter panel, so it follows the
                // visibility change above.
                PhotoEditPanels.showFilterPanel(activity)
                bottomBarBinding.rvPhotoThumbLayer.setVisibleOrGone(false)
            }
            CMPhotoPageState.LIGHT -> {
                beautifyBinding.widgetBottomBar.photoLight.isSelected = true
                bottomBarBinding.bottomControl.visibility = View.VISIBLE
                PhotoEditPanels.showLightPanel(activity)
                bottomBarBinding.rvPhotoThumbLayer.setVisibleOrGone(false)
            }
            CMPhotoPageState.COLOR -> {
                beautifyBinding.widgetBottomBar.photoColor.isSelected = true
                bottomBarBinding.bottomControl.visibility = View.VISIBLE
                PhotoEditPanels.showColorPanel(activity)
                bottomBarBinding.rvPhotoThumbLayer.setVisibleOrGone(false)
            }
            CMPhotoPageState.AI_TONING -> {
                beautifyBinding.widgetBottomBar.fentaRio.isSelected = true
                bottomBarBinding.bottomControl.visibility = View.VISIBLE
                bottomBarBinding.rvPhotoThumbLayer.setVisibleOrGone(false)
            }
            CMPhotoPageState.SPECIAL_EFFECT -> {
                beautifyBinding.widgetBottomBar.specialEffect.isSelected = true
            }
            CMPhotoPageState.MIX_EDIT -> {
                beautifyBinding.widgetBottomBar.photoEdit.isSelected = true
            }
            // Crop views are made visible and the transfer bar is hidden before initCropView runs
            // last.
            CMPhotoPageState.CROP -> {
                cropViewGroupBinding.cropImageView.setVisibleOrGone(true)
                cropViewGroupBinding.cropBackgroundView.setVisibleOrGone(true)
                cropViewGroupBinding.bottomBar.setVisibleOrGone(true)
                // 关闭缩率图的load
                bottomBarBinding.photoBottomLoading.setVisibleOrGone(false)
                beautifyBinding.widgetBottomBar.photoCrop.isSelected = true
                cropViewGroupBinding.cropBottomControl.setVisibleOrGone(true)
                beautifyBinding.transferBottomBar.visibility = View.GONE
                layoutUserCase.initCropView()
            }
        }
    }
}
