/*
 * Shows the photo browser for the current order. It inflates view bindings, wires binders and
 * use-case objects to shared store state, and draws the selected photo through a render wrapper on
 * a GL surface view. Each change of the view model's current photo is written to the workspace
 * state. A photo whose preview filter state is INIT resets the page state machine; any other photo
 * gets a mix load posted onto the mix widget. A counted loading overlay, a chrome visibility
 * toggle and a back-key guard shape the UI. Edited previews are saved as JPEG on the GL thread
 * before the view model records them.
 */
package us.renbenix.pat360.obverio.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.didi.drouter.annotation.Router
import com.github.chrisbanes.photoview.CMTemporaryPhotoScaleData
import app.photo.binding.CmPhotoActivityBinding
import app.photo.binding.CmPhotoCropBinding
import app.photo.binding.PhotoBottomBarBinding
import app.photo.binding.PhotoEmptyViewBinding
import app.photo.binding.PhotoInfoBinding
import device.connectRemoteDevice
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.logging.AppLogger
import pageflow.PageFlowHelper
import host.PageHost
import photohost.PhotoHost
import screen.ScreenUtils
import service.ServiceLocator
import app.tagview.TagViewBinder
import transfer.TransferPresenter
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.mix.modules.beauty.BeautyEffectAdapter
import us.renbenix.old.mix.modules.beauty.view.EditHorizontalAdjustMenuViewColors
import us.renbenix.old.mix.modules.beauty.view.EditHorizontalAdjustMenuViewLight
import us.renbenix.old.mix.modules.beauty.view.EditHorizontalViewFilterForPhotoPage
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.basemodule.bean.CMPhoto
import coroutine.CoroutineDispatchers
import us.renbenix.pat360.obverio.helper.cmDistinctUntilPhotoIdChanged
import us.renbenix.pat360.obverio.photo.dialog.CMMagnifyingTipDialog
import us.renbenix.pat360.obverio.photo.usercase.PhotoCropController
import us.renbenix.pat360.obverio.photo.usercase.CMPhotoMixUserCase
import us.renbenix.pat360.obverio.photo.usercase.CMPhotoPresenter
import us.renbenix.pat360.obverio.photo.usercase.MixEditLauncher
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.collectIn
import us.renbenix.pat360.obverio.redux.dialogScope
import us.renbenix.pat360.obverio.redux.state.CMState
import us.renbenix.pat360.obverio.redux.state.ip.DialogHost
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.ui.binder.CMPhotoPageBinders
import us.renbenix.pat360.obverio.ui.binder.CMPhotoPageState
import us.renbenix.pat360.obverio.ui.binder.CMPhotoPageStateMachine
import us.renbenix.pat360.obverio.ui.binder.createEffectAdjustListener
import us.renbenix.pat360.obverio.viewmodel.CMPhotoViewModel
import us.renbenix.pat360.obverio.viewmodel.CMTransferViewModel
import utils.ConsecutiveActionChecker
import us.renbenix.pat360.obverio.utils.FormatUtils

/**
 * Registered under a router path, the activity is a photo, dialog and page host. It finishes
 * itself in onCreate when the intent has no extras or the current scope's order id is empty.
 */
@Router(path = "/photo/browse")
@SuppressLint("SetTextI18n")
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
class CMPhotoActivity : CMTransferActivity(), PhotoHost, DialogHost, PageHost {

    /**
     * Posted onto the mix widget, so the mix entry for the captured photo starts on the UI thread
     * after work already queued on that view.
     */
    inner class PhotoRunnable(val photo: CMPhoto) : Runnable {

        override fun run() {
            // The load runs in lifecycleScope, so it is cancelled when the activity is
            // destroyed.
            lifecycleScope.launch {
                // The no-argument collect drains enterMix only for its side effects; the emitted
                // values are dropped.
                mixUserCase.enterMix(photo).collect()
            }
        }
    }

    var beautyModule: BeautyEffectAdapter.EffectItem? = null

    /**
     * Counts showLoading calls not yet matched by hideLoading; the overlay stays visible while
     * this is above zero.
     */
    private var loadingCount = 0

    /**
     * Set only by updateListVisibility, to true when it hid the page chrome.
     */
    var bottomMenuHidden = false
        private set

    private val flowHelper by lazy { PageFlowHelper(this) }

    /**
     * ViewModelProvider scopes it to this activity, so the same instance survives configuration
     * changes and is shared with the presenter and the crop controller.
     */
    val viewModel: CMPhotoViewModel by lazy {
        ViewModelProvider(this)[CMPhotoViewModel::class.java]
    }

    val flowUserCase by lazy {
        CMPhotoPresenter(viewModel, this)
    }

    val binder by lazy {
        createEffectAdjustListener(this)
    }

    /**
     * Its surface is bound in onResume and its SDK manager destroyed in onDestroy; only this class
     * can replace the instance.
     */
    var previewController = CMMixRenderWrapper()
        private set

    /**
     * Built from the store repository, the persisted post-processing setting and the filter view,
     * so first access also creates filterView.
     */
    val stateBinder by lazy {
        CMPhotoPageStateMachine(
            this,
            CMStore.repo,
            CMStore.currentScope().persistence.postProcessingState,
            filterView
        )
    }

    /**
     * True only while the lifecycle is at least STARTED and the state holder reports render mode.
     * For example, STARTED in render mode gives true, and a later onStop drops it to false. The
     * combine starts on first read and lives in lifecycleScope.
     */
    val visibleState: CMState<Boolean> by lazy {
        CMState<Boolean> { false }
            .also { state ->
                combine(lifecycle.currentStateFlow, stateBinder.getStateHolder().mapBoOrDefault().map { it.isRenderMode }) { lifecycleState, mixMode ->
                    state.update(lifecycleState.isAtLeast(Lifecycle.State.STARTED) && mixMode)
                }.launchIn(lifecycleScope)
            }
    }

    val binding: CmPhotoActivityBinding by lazy {
        CmPhotoActivityBinding.inflate(layoutInflater)
    }
    /**
     * A ViewStub inflates only once, so this lazy holder is the single place that inflates the
     * empty view.
     */
    private val stubBinding: PhotoEmptyViewBinding by lazy {
        PhotoEmptyViewBinding.bind(
            binding.emptyViewStub.inflate()
        )
    }
    /**
     * These bindings attach different binding classes to the same root view, so they address parts
     * of the one inflated hierarchy rather than new views.
     */
    val bottomBinding: PhotoInfoBinding by lazy {
        PhotoInfoBinding.bind(binding.root)
    }
    val contentBinding: PhotoBottomBarBinding by lazy {
        PhotoBottomBarBinding.bind(binding.root)
    }
    val topBarBinding: CmPhotoCropBinding by lazy {
        CmPhotoCropBinding.bind(binding.root)
    }
    private val binders by lazy {
        CMPhotoPageBinders(lifecycleScope)
    }
    /**
     * Created on first access with the current previewController; onKeyDown asks it before any
     * other key handling.
     */
    val layoutUserCase by lazy {
        PhotoCropController(this, binding, contentBinding, topBarBinding, viewModel, previewController)
    }
    val sharedUserCase by lazy { MixEditLauncher() }
    val mixUserCase by lazy { CMPhotoMixUserCase(this) }
    val filterView: EditHorizontalViewFilterForPhotoPage by lazy {
        EditHorizontalViewFilterForPhotoPage(this)
    }
    /**
     * Both adjust menus are built with the application context rather than the activity.
     */
    val lightMenuView by lazy { EditHorizontalAdjustMenuViewLight(application) }
    val colorsMenuView by lazy { EditHorizontalAdjustMenuViewColors(application) }

    // Needs two back presses within two seconds before the page closes
    private val backKeyGuard = ConsecutiveActionChecker(2000L, 2, { finish() }, {
        FWToast.show("再次滑动返回小图页面")
    })

    /**
     * Saves the renderer's current output to photo.previewPath as a quality-90 JPEG, then records
     * the preview in the view model and calls listener. An empty key falls back to the current
     * effect key, or to an empty string when there is no effect. For example, key "" with effect
     * key "A" stores "A". If the save returns false, nothing further happens.
     */
    fun replacePreviewPhoto(
        photo: CMPhoto,
        key: String = "",
        isCrop: Boolean = false,
        listener: (() -> Unit)? = null
    ) {
        val lutKey = key.takeIf(String::isNotEmpty)
            ?: previewController.effect?.key.orEmpty()
        val dataFlow = flow {
            // The JPEG has to be written on the GL thread; wait up to 3 seconds for it
            val task = FutureTask(Callable {
                // Any old preview file is deleted first, so a stale file cannot pass as the new
                // render.
                File(photo.previewPath).takeIf(File::exists)?.delete()
                previewController.mixRenderer.getMakedImage2JpegFile(photo.previewPath, 90)
            })
            // get blocks the background collector until the GL thread runs the task. A timeout
            // throws TimeoutException, which ends the flow in catch, where it is only printed.
            binding.mixWidget.getPGGLSurfaceView().queueEvent(task)
            val saved = task.get(3L, TimeUnit.SECONDS)
            // Puts the renderer's output back on the surface once the file has been taken.
            previewController.applyToSurface()
            FormatUtils.formatDiskSize(File(photo.previewPath).length())
            emit(saved)
        }
        // The first flowOn moves the builder and the view model update to the background
        // dispatcher. The listener step lies between the two flowOn calls, so it runs on Main.
        dataFlow.filter { it }
            .onEach { viewModel.updatePreviewPhoto(photo, lutKey, isCrop) }
            .flowOn(CoroutineDispatchers.background())
            .onEach { listener?.invoke() }
            .flowOn(Dispatchers.Main)
            .catch { it.printStackTrace() }
            .launchIn(lifecycleScope)
    }

    fun showLoading() {
        loadingCount++
        binding.photoProgressLayout.root.visibility = View.VISIBLE
    }

    /**
     * Counts are clamped at zero, so extra hides cannot go negative. The overlay hides only when
     * the last outstanding show is matched; two shows then one hide keep it visible.
     */
    fun hideLoading() {
        if (--loadingCount < 0) {
            loadingCount = 0
        }
        if (loadingCount == 0) {
            binding.photoProgressLayout.root.visibility = View.GONE
        }
    }

    /**
     * Does nothing unless updateListVisibility last hid the chrome.
     */
    fun restoreMenuIfHidden() {
        if (bottomMenuHidden) {
            updateListVisibility(true, true)
        }
    }

    /**
     * Basic chrome follows show. Edit controls also need post-processing set to AUTO. Upload and
     * transfer controls need at least one photo and an order that is not confirmed. Hidden items
     * use INVISIBLE, so they keep their layout space.
     */
    private fun updateListVisibility(
        show: Boolean,
        allowFentaRioShow: Boolean
    ) {
        (binding.photoList.adapter as? CMPhotoBrowserPagingAdapter)?.setEmotionTipEnabled(
            show
        )
        // A full refresh, so every bound item picks up the new tip flag.
        binding.photoList.adapter?.notifyDataSetChanged()
        val countAllPhoto = viewModel.getCountAllPhoto().bo
        val hasOperationPermission: Boolean =
            countAllPhoto > 0 && CMStore.currentScope().orderStore.getOrderState().value?.isStatusConfirmed != true
        val photoEditEnable =
            CMStore.currentScope().persistence.postProcessingState.bo == CMPostProcessingSource.AUTO
        bottomMenuHidden = !show

        val vis1 = if (show) View.VISIBLE else View.INVISIBLE
        // Example: show true, two photos, an unconfirmed order and AUTO make compare and save
        // VISIBLE. A confirmed order turns them INVISIBLE while photoEditView stays VISIBLE.
        val photoEditVis = if (hasOperationPermission && photoEditEnable) vis1 else View.INVISIBLE
        val editVis = if (photoEditEnable) vis1 else View.INVISIBLE
        val operationVis = if (hasOperationPermission) vis1 else View.INVISIBLE

        binding.tagList.visibility = vis1
        binding.topBar.visibility = vis1
        binding.statusBar.root.visibility = vis1
        binding.compareOrg.visibility = photoEditVis
        binding.photoEditView.visibility = editVis
        binding.saveFilter.visibility = photoEditVis
        binding.widgetPhotoUpload.root.visibility = operationVis
        binding.transferBottomBar.visibility = operationVis

        contentBinding.bottomControl.visibility = editVis
        contentBinding.mainBottomControl.visibility = editVis
        binding.widgetBottomBar.root.visibility = vis1
        bottomBinding.abnormalPromptView.visibility = vis1
    }

    // Changes whenever the photo id, anomaly detection or rating state changes
    private fun photoStateHash(photo: CMPhoto): Int {
        // Null nested fields add 0, so a missing rating field and a null rating hash alike.
        val detected = photo.photoAnomalyDetectionField?.isDetected
        val locked = photo.photoRatingField?.isLocked
        val rating = photo.photoRatingField?.rating
        return ((photo.photoId.hashCode() * 31 + (detected?.hashCode() ?: 0)) * 31 +
                (locked?.hashCode() ?: 0)) * 31 + (rating?.hashCode() ?: 0)
    }

    /**
     * The content view, flowHelper and bindObserver are set up before the extras check, so they
     * run even when the page closes at once. Next come the binders, list binding and loading, the
     * preview controller, the current-photo observer, the one-time tips and the abnormal-prompt
     * sync.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        flowHelper.start()

        bindObserver()
        // Without extras, or with an empty order id below, the activity finishes before any binder
        // is wired.
        if (intent?.extras == null) {
            finish()
            return
        }
        ScreenUtils.setup(this)
        val workSpaceScope = CMStore.currentScope()
        val orderId = workSpaceScope.orderId
        if (orderId.isEmpty()) {
            AppLogger.info("CMPhotoActivity", "onCreate: orderId is $orderId")
            finish()
            return
        }

        binding.bottomBar.barView.darkMode = true
        binders.toolbarBinder.showEffectPanel(this)
        binders.toolbarBinder.showAdjustPanel(this)
        binders.photoInfoBinder.bindPhotoInfoPage(this)
        binders.photoInfoBinder.bindPhotoInfoSummary(this)
        binders.stateBinder.openEditor(this)
        binders.actionButtonBinder.bindUploadWidget(
            binding.widgetPhotoUpload,
            workSpaceScope.workspaceState,
            workSpaceScope.persistence.postProcessingState
        ).collectIn(lifecycleScope)
        binders.actionButtonBinder.bindUploadWidgetActions(binding.widgetPhotoUpload, viewModel, lifecycleScope)
        binders.actionButtonBinder.bindFirstButton(this)
        binders.actionButtonBinder.bindSecondButton(this)
        binders.actionButtonBinder.bindThirdButton(this)
        binders.actionButtonBinder.bindFifthButton(this)
        binders.viewShowHideBinder.showHideHeader(this)
        binders.viewShowHideBinder.showHideFooter(this)
        binders.viewShowHideBinder.showHideBackButton(this)
        binders.pageBinder.bindEditButtons(this)

        // loadPhotos is launched on IO as a child coroutine only after bindPhotoList returns.
        lifecycleScope.launch {
            binders.photoBinder.bindPhotoList(binding.photoList, viewModel.getCountAllPhoto(), this@CMPhotoActivity)
            launch(Dispatchers.IO) { viewModel.loadPhotos() }
        }

        binders.viewShowHideBinder.bindEmptyView(
            stubBinding,
            workSpaceScope.rootHolder.getStateFlow().map { it.photoUploadStatus },
            viewModel.getCountAllPhoto()
        )
        binders.viewShowHideBinder.bindPhotoPosition(
            this,
            bottomBinding,
            viewModel.getCountAllPhoto(),
            workSpaceScope.currentPhoto
        )
        binding.photoMixScrollView.setUp(
            binding.photoList,
            binding.mixWidget,
            binding.regionView
        )
        binding.photoMixScrollView.setMixViewShowListener {
            // Redraws the preview only when the state machine is in render mode.
            if (stateBinder.isRenderMode2()) previewController.applyToSurface()
        }
        binding.photoMixScrollView.setSingleClickListener {
            // With no photos, taps are ignored, so the chrome cannot be toggled on an empty page.
            if (viewModel.getCountAllPhoto().bo <= 0) return@setSingleClickListener
            // Passing bottomMenuHidden as show flips the state: hidden chrome is shown and shown
            // chrome is hidden.
            updateListVisibility(bottomMenuHidden, false)
        }
        previewController.attachActivity(this)
        previewController.bindComparePgGLView(binding.mixWidget)
        binders.photoBinder.bindPhotoPage(this)
        binders.viewShowHideBinder.showHidePhotoNav(this)
        flowUserCase.onCreate2(savedInstanceState)

        // Updates stop once the activity is finishing; an INIT preview filter state resets the
        // machine to IDLE instead of loading the mix.
        viewModel.currentPhoto.asFlow()
            .filter { !isFinishing }
            .onEach { photo ->
                CMStore.currentScope().workspaceState.update(photo)
                if (photo.filterStatePreview == CMPhoto.FilterState.INIT) {
                    stateBinder.migrate(CMPhotoPageState.IDLE)
                } else if (binding.mixWidget.getPGGLSurfaceView().isDrawing()) {
                    // The GL surface is busy, hand the photo over from the view model scope
                    viewModel.viewModelScope.launch {
                        // Launched from the view model scope, so this post is not tied to
                        // lifecycleScope cancellation.
                        binding.mixWidget.post(PhotoRunnable(photo))
                    }
                } else {
                    binding.mixWidget.post(PhotoRunnable(photo))
                }
            }
            .collectIn(lifecycleScope)

        connectRemoteDevice(RemoteDeviceManager)
        val tagService = ServiceLocator.of(TagViewBinder::class.java).get()
        tagService.bindTagView(this, binding.tagList, false)
        CMStore.dialogScope().dialogController().observe(lifecycleScope, supportFragmentManager)

        // The magnifier tip wins and is switched off only on dismiss, so it comes back until
        // dismissed. Otherwise the swipe-back toast shows while the stored counter is below 2, at
        // most twice; a non-numeric value counts as 0.
        if (CMStore.userState.info.needTipMagnifier.isEnabled) {
            val dialog = CMMagnifyingTipDialog()
            dialog.setDismissCallback {
                CMStore.userState.info.needTipMagnifier.setEnabled(false)
            }
            dialog.show(supportFragmentManager, "")
        } else {
            var tipCount = CMStore.remoteSource.backThumbPhotoTips.stringValue.toIntOrNull() ?: 0
            if (tipCount < 2) {
                CMRouter.showToast("下滑返回小图页")
                CMStore.remoteSource.backThumbPhotoTips.setValue((++tipCount).toString())
            }
        }

        // Refreshes the abnormal prompt when the post-processing setting emits or the observed
        // photo changes; both must have emitted once. flatMapLatest drops the previous photo's
        // observer on an id change. Emissions with an unchanged id, anomaly state and rating state
        // are skipped. The 10 ms debounce keeps only the last of a quick burst.
        combine(
            CMStore.currentScope().persistence.postProcessingState.flow,
            CMStore.currentScope().workspaceState.stateFlow
                .cmDistinctUntilPhotoIdChanged()
                .mapNotNull { it.getOrNull() }
                .flatMapLatest { photo -> viewModel.observePhoto(photo) }
                .map { it.getOrNull() }
                .filterNotNull()
                .distinctUntilChangedBy { photo -> photoStateHash(photo) }
                .buffer()
                .debounce(10L)
        ) { _, photo ->
            bottomBinding.abnormalPromptView.setCMPhoto(photo)
        }.launchIn(lifecycleScope)
    }

    /**
     * The SDK is destroyed and the static photo scale data cleared after the superclass teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        previewController.sdkManager.destroy()
        flowUserCase.onDestroy()
        CMTemporaryPhotoScaleData.clear()
    }

    /**
     * The crop controller gets the first chance at every key and consumes it by returning true.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (layoutUserCase.handleBackKey(
                keyCode,
                event
            )
        ) return true
        // Only the back key goes through the guard; when its check fails, the key is consumed and
        // the default handling does not run.
        return if (keyCode != KeyEvent.KEYCODE_BACK || backKeyGuard.check()) super.onKeyDown(keyCode, event) else true
    }

    override fun onResume() {
        super.onResume()
        previewController.bindSurfaceAndStart()
    }

    override fun onStart() {
        super.onStart()
        flowUserCase.onStart()
    }

    override fun onStop() {
        super.onStop()
        flowUserCase.onStop()
    }

    /**
     * The presenter's onStop also runs here, so closing the page reaches it from both finish and
     * onStop.
     */
    override fun finish() {
        flowUserCase.onStop()
        super.finish()
    }

    /**
     * The cast is unchecked; the presenter has to extend TransferPresenter with these type
     * arguments.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getViewModelHolder(): TransferPresenter<CMTransferViewModel, CMTransferActivity> =
        flowUserCase as TransferPresenter<CMTransferViewModel, CMTransferActivity>
}
