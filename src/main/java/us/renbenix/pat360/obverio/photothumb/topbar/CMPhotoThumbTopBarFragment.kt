/*
 * Builds the top bar of the photo thumbnail screen: back, title, edit-mode label, preview and
 * settings buttons, each opening a pop fragment in the parent's pop_fragment_container or another
 * page. bindView wires the clicks and starts coroutines in lifecycleScope that follow store flows
 * (order title, edit mode, settings red dot) and the EventBus, updating the binding as values
 * arrive. A first-use tip bubble is anchored under the settings button until its close count
 * reaches 2. Click handlers live in the companion object and take the fragment as an argument,
 * reaching its state only through that reference.
 */
package us.renbenix.pat360.obverio.photothumb.topbar

import android.os.Build
import android.view.View
import android.view.WindowManager
import android.view.WindowMetrics
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import reporting.ErrorReporter
import app.ui.fragments.showPopFragment
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.logging.AppLogger
import unnamed.ICMPageHybridDi
import us.renbenix.cm.wdiget.v7.popup.CMPopupTip
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.aiconfig.ThumbnailPhotoClosedViewModel
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.obverio.photothumb.R
import us.renbenix.pat360.obverio.photothumb.thumbphotoedit.ThumbPhotoEditModeSelectFragment
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionHybrid
import us.renbenix.pat360.obverio.redux.collectBlocking
import us.renbenix.pat360.obverio.setting.CMAlbumSettingFragment
import us.renbenix.pat360.obverio.setting.EventBus
import us.renbenix.pat360.obverio.setting.component.CMAlbumDetailFragment
import app.photothumb.binding.PhotoThumbTopBarBinding
import app.ui.statusbar.addStatusBarTopPadding

class CMPhotoThumbTopBarFragment : FWFragment<ViewModel, PhotoThumbTopBarBinding>() {

    /**
     * The owner is the hosting activity, so this fragment shares one ThumbnailPhotoClosedViewModel
     * instance with every other fragment in that activity that asks for it the same way.
     */
    private val viewModelDelegate = viewModels<ThumbnailPhotoClosedViewModel>(
        ownerProducer = { getOwnerActivity(this) }
    )

    override fun bindView(vm: ViewModel, vb: PhotoThumbTopBarBinding) {
        vb.llPhotoEditMode.setOnClickListener { view -> onEditModeClick(this, view) }

        vb.topBarGroup.addStatusBarTopPadding()

        observeTopFragment()
        observeEditMode()

        vb.btnBack.setOnClickListener { view -> onBackClick(this, view) }

        // When the persisted flag is on, the album detail pop opens by itself as soon as the view
        // is bound, with no click.
        if (CMStore.currentScope().persistence.showAlbumDetailState.isEnabled) {
            parentFragment?.showPopFragment(R.id.pop_fragment_container, CMAlbumDetailFragment())
        }

        bindOrderInfo(vb)

        vb.preview.setOnClickListener { view -> onPreviewClick(this, view) }

        bindSettingButton(vb)
    }

    private fun bindSettingButton(vb: PhotoThumbTopBarBinding) {
        // A null or failed value from getOrNull falls into the else branch and shows the plain
        // icon.
        CMStore.currentScope().persistence.displaySettingRedDotState.flow.onEach { cms ->
            if (cms.getOrNull()?.isEnable == true) {
                vb.btnAlbumSetting.setImageResource(R.drawable.svg_setting_with_red_dot)
            } else {
                vb.btnAlbumSetting.setImageResource(R.drawable.svg_setting)
            }
        }.launchIn(lifecycleScope)

        // 显示气泡
        var popupTip: CMPopupTip? = null
        // The tip appears only while it has been closed fewer than 2 times. popupTip is a captured
        // local var, so the click listener below reads whatever tip the coroutine has assigned by
        // the time of the click, or null before that.
        if (CMStore.currentScope().persistence.settingTipCloseCountState.intValue < 2) {
            lifecycleScope.launch {
                // Suspending briefly moves the measurement out of bindView, since the button may
                // not be laid out yet and could report a zero width or position.
                delay(1)
                try {
                    val location = IntArray(2)
                    vb.btnAlbumSetting.getLocationOnScreen(location)
                    // x is the horizontal centre of the button in screen pixels.
                    val x = location[0] + vb.btnAlbumSetting.width / 2
                    val width = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val systemService = vb.btnAlbumSetting.context.getSystemService(WindowManager::class.java)
                        val metrics: WindowMetrics = systemService.currentWindowMetrics
                        metrics.bounds.width()
                    } else {
                        vb.btnAlbumSetting.context.resources.displayMetrics.widthPixels
                    }
                    // Distance from the button centre to the right screen edge. For a 1080 px wide
                    // window and a centre at 1000, gap is 80 and the value passed to build is 32.
                    val gap = width - x

                    val content = "设置照片的读取和上传"
                    // The lambda given to build increments the close count that gates the check
                    // above.
                    popupTip = CMPopupTip.build(layoutInflater, content, (gap * 0.4f).roundToInt()) {
                        CMStore.currentScope().persistence.settingTipCloseCountState.increment()
                    }.attachAnchor(vb.btnAlbumSetting)
                    CMResult.success(Unit)
                } catch (e: Throwable) {
                    AppLogger.error("CMResult", "cmRunCatching: ", e)
                    ErrorReporter.report(e)
                    CMResult.failure(e)
                }
            }
        }

        vb.btnAlbumSetting.setOnClickListener { view ->
            onSettingClick(popupTip, this, view)
        }
    }

    private fun bindOrderInfo(vb: PhotoThumbTopBarBinding) {
        lifecycleScope.launch {
            launch {
                // A null order leaves the title as it was, and the title keeps updating for as
                // long as the lifecycle scope runs.
                CMStore.currentScope().orderStore.getOrderFlow().collect { bo ->
                    bo?.also {
                        vb.title.text = bo.title
                    }
                }
            }
        }
        vb.title.setOnClickListener { view -> onOrderInfoClick(this, view) }
    }

    private fun observeEditMode() {
        lifecycleScope.launch {
            // Each emitted mode replaces the edit-mode label with that mode's display name.
            CMStore.currentScope().persistence.photoEditModeState.collectBo { mode ->
                binding.tvPhotoEditMode.text = mode.displayName
            }
        }
    }

    private fun observeTopFragment() {
        lifecycleScope.launch {
            // The edit-mode arrow shows collapsed only while the event names the edit-mode select
            // fragment's qualified class name. Any other event shows it expanded.
            EventBus.getEventFlow()
                .onEach {
                    updateExpandIcon(it == ThumbPhotoEditModeSelectFragment::class.qualifiedName)
                }.launchIn(lifecycleScope)
        }
    }

    /**
     * Only the end drawable is set. The zeros clear the start, top and bottom drawables.
     */
    private fun updateExpandIcon(isExpand: Boolean) {
        if (isExpand) {
            binding.tvPhotoEditMode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_collapse, 0)
        } else {
            binding.tvPhotoEditMode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_expand, 0)
        }
    }

    companion object {
        /**
         * In order, this hides the tip if one exists, clears the red dot, and opens settings.
         * After 500 ms it marks the activity-scoped view model as opened.
         */
        private fun onSettingClick(
            popupTip: CMPopupTip?,
            fragment: CMPhotoThumbTopBarFragment,
            view: View
        ) {
            popupTip?.hide()
            CMStore.currentScope().persistence.displaySettingRedDotState.setEnabled(false)
            fragment.parentFragment?.showPopFragment(R.id.pop_fragment_container, CMAlbumSettingFragment())
            fragment.lifecycleScope.launch {
                delay(500)
                fragment.getThumbnailViewModel().markOpened()
            }
        }

        private fun onOrderInfoClick(fragment: CMPhotoThumbTopBarFragment, view: View) {
            fragment.parentFragment?.showPopFragment(R.id.pop_fragment_container, CMAlbumDetailFragment())
        }

        private fun onEditModeClick(fragment: CMPhotoThumbTopBarFragment, view: View) {
            fragment.parentFragment?.showPopFragment(
                R.id.pop_fragment_container,
                ThumbPhotoEditModeSelectFragment()
            )
        }

        private fun onBackClick(fragment: CMPhotoThumbTopBarFragment, view: View) {
            fragment.activity?.finish()
        }

        private fun onPreviewClick(fragment: CMPhotoThumbTopBarFragment, view: View) {
            // The preview URL gets an empty uid when no user is logged in, and the release flag is
            // the inverse of the debug preference.
            val isRelease = !CMPref.isDebug()
            val action = CMActionHybrid(
                fragment.requireContext(),
                ICMPageHybridDi.getLivePreviewUrl(
                    CMStore.userState.login.currentUser?.uid ?: "",
                    CMStore.userState.login.token,
                    CMStore.currentScope().orderId,
                    isRelease
                )
            )
            collectBlocking(action)
        }

        /**
         * requireActivity throws if the fragment is not attached, so the view model must be
         * reached only while attached.
         */
        private fun getOwnerActivity(fragment: CMPhotoThumbTopBarFragment): ViewModelStoreOwner {
            return fragment.requireActivity()
        }
    }

    /**
     * The view model is created lazily on first access, not when the fragment is built.
     */
    private fun getThumbnailViewModel(): ThumbnailPhotoClosedViewModel = viewModelDelegate.value
}
