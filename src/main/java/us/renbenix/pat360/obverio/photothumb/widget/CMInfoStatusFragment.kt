package us.renbenix.pat360.obverio.photothumb.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.photothumb.binding.InfoStatusBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.photo.showDialogWithButtons
import us.renbenix.pat360.applib.router.event.CMMileVoEvent
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.home.CMActionEnterClear
import us.renbenix.pat360.obverio.redux.dispatch
import app.android.AndroidExtensions.setVisibleOrGone
import kotlin.jvm.internal.Ref

class CMInfoStatusFragment : FWFragment<CMInfoStatusViewModel, InfoStatusBinding>() {
    /**
     * Inflated once on first use; every read returns this same binding.
     */
    override val binding: InfoStatusBinding by lazy {
        InfoStatusBinding.inflate(layoutInflater, container, false)
    }
    /**
     * Alpha pulses from 1.0 down to 0.1 in 2000 ms and back again (REVERSE), so one full cycle
     * takes 4000 ms.
     */
    private val uploadPulseAnimator: ValueAnimator = ValueAnimator.ofFloat(1.0f, 0.1f)
    private val heightAnimator = HeightAnimator()

    override fun onDestroy() {
        super.onDestroy()
        // The pulse repeats forever, so it has to be cancelled here or it keeps running and
        // updating the view.
        uploadPulseAnimator.cancel()
        CMMileVoEvent.clearLastTotalCount()
        LowDiskDialogFragment.reset()
    }

    /**
     * The panel of the album page: phone storage, traffic, cached photos, the album's photo and
     * upload counts, the photo size, the import and FTP lines, each from the store that holds it.
     */
    @SuppressLint("SetTextI18n")
    override fun bindView(vm: CMInfoStatusViewModel, vb: InfoStatusBinding) {
        heightAnimator.start()
        startUploadAnimation()
        // The view model hears the phone's disk and network figures from ON_CREATE to ON_DESTROY.
        lifecycle.addObserver(vm)
        lifecycleScope.launch { SpannedTextLoader(vm, vb).load() }
        lifecycleScope.launch { TrafficLoader(vm, vb).load() }
        lifecycleScope.launch { CachedCountLoader(vm, vb).load() }
        lifecycleScope.launch { StoreStatusCollector(vb).collectStoreState() }
        lifecycleScope.launch { PhotoLengthObserver(vm, vb).observePhotoLength() }
        lifecycleScope.launch {
            CMStore.currentScope().persistence.photoEditModeState.collectBo(EditModeCollector(this@CMInfoStatusFragment))
        }
        lifecycleScope.launch {
            vm.lowDiskFlag.collectBo { vb.clearTxt.setVisibleOrGone(it) }
        }

        vb.storageInfo.setOnClickListener {
            dispatch(CMActionEnterClear())
            // Entering clear mode also closes the clear-photo layout.
            vb.clearPhotoLay.setVisibleOrGone(false)
        }
        vb.cleanCloseIv.setOnClickListener { vb.clearPhotoLay.setVisibleOrGone(false) }
        vb.clearTxt.setOnClickListener {
            // The click does nothing unless the low-disk flag is currently set.
            if (vm.lowDiskFlag.bo) {
                activity?.let { a ->
                    a.showDialogWithButtons("开启储存权限以清理本app储存的照片，优化存储空间") { granted ->
                        showClearDialog(granted)
                    }
                }
            }
        }

        // With DROP_OLDEST a slow text update never suspends the upstream flow; stale values are
        // dropped and the newest is shown. These collectors run in lifecycleScope without
        // repeatOnLifecycle, so they stay active until destroy, even while paused.
        val photoSync = CMStore.currentScope().photoSync
        photoSync.importState
            .buffer(onBufferOverflow = BufferOverflow.DROP_OLDEST)
            .onEach { ImportInfoBinder(vb).bind(it) }
            .launchIn(lifecycleScope)
        ReadStatusLauncher(vm, this, vb).launch()
        photoSync.currentPhoto
            .buffer(onBufferOverflow = BufferOverflow.DROP_OLDEST)
            .onEach { FtpStateBinder(vb).bind(it) }
            .launchIn(lifecycleScope)
    }

    private fun startUploadAnimation() {
        val ivFtpUploading = binding.ivFtpUploading
        uploadPulseAnimator.apply {
            duration = 2000L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                ivFtpUploading.alpha = animation.animatedValue as Float
            }
        }
        uploadPulseAnimator.start()
        // The hide waits 500 ms, so short gaps between uploads do not make the icon flicker.
        lifecycleScope.launch { UploadStateObserver(Ref.ObjectRef(), this@CMInfoStatusFragment).observeUploadState() }
    }

    private fun hideUploadIconLater(): Job = lifecycleScope.launch {
        delay(500L)
        binding.ivFtpUploading.visibility = View.GONE
    }

    private fun showClearDialog(granted: Boolean) {
        newStorageFullDialog(granted).show(parentFragmentManager, "")
    }

    companion object {
        fun startHideUploadIcon(fragment: CMInfoStatusFragment): Job = fragment.hideUploadIconLater()
    }

    /** Animates the height of a view and hides it once it collapses. */
    private inner class HeightAnimator : LifecycleEventObserver {
        private var mHeight = 0
        private var animator: ValueAnimator? = null
        private var skipAnimation = true

        init {
            // Registers itself when the fragment is constructed, so it can cancel its animator on
            // ON_DESTROY.
            this@CMInfoStatusFragment.lifecycle.addObserver(this)
        }

        private fun animateHeight(view: View, startHeight: Int, endHeight: Int) {
            // While skipAnimation is true, the height is set directly and visibility follows it:
            // zero means GONE. After that, later calls animate.
            if (skipAnimation) {
                // The first change is applied without animation
                val layoutParams = view.layoutParams
                layoutParams.height = endHeight
                view.layoutParams = layoutParams
                binding.main.visibility = if (endHeight != 0) View.VISIBLE else View.GONE
                skipAnimation = false
                return
            }
            animator = ValueAnimator.ofInt(startHeight, endHeight)
            // When collapsing, the view is hidden only after it reaches height 0. When expanding,
            // it is shown at the start so the growth is visible.
            if (endHeight == 0) {
                animator?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        view.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {}
                })
            } else {
                animator?.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {
                        view.visibility = View.VISIBLE
                    }
                })
            }
            animator?.addUpdateListener { valueAnimator ->
                val intValue = valueAnimator.animatedValue as Int
                val layoutParams = view.layoutParams
                layoutParams.height = intValue
                view.layoutParams = layoutParams
            }
            animator?.duration = 300L
            animator?.start()
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                // Cancelling stops the update listener from resizing the view after destroy.
                Lifecycle.Event.ON_DESTROY -> animator?.cancel()
                else -> {}
            }
        }

        fun start() {
            lifecycleScope.launch {
                val main = binding.main
                // post() delays the read until after layout; before that, measuredHeight is still
                // 0.
                main.post {
                    mHeight = main.measuredHeight
                    animateHeight(main, 0, mHeight)
                }
            }
        }
    }
}
