/*
 * Shows a two-option switch for choosing how uploaded photos are post-processed and keeps it in
 * step with the store. The view is visible only in photographer edit mode, and that is decided
 * once, at construction. On attach it fills the switch from the CMPostProcessingSource entries,
 * whose order also sets each option's position. It then starts two collections: one recolors the
 * manual option from the order staff, and the other moves the checked position when the stored
 * source changes. Taps go through isSourceEnabled and onSourceSelected, which either dispatch a
 * change or refuse it, and detaching cancels both collections.
 */
package us.renbenix.pat360.obverio.setting.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.photothumb.binding.ComponentPhotoEditModeBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import us.renbenix.cm.wdiget.v7.view.widget.CMPromptDialog
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.bean.CMOrderStaffRole
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionChangeProcessingSource
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.dispatchBlocking
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

class CMPhotoUploadTypeComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr, defStyleRes), CMComponentEventHandler {

    /**
     * Passing this as the parent attaches the inflated layout directly into the LinearLayout.
     */
    private val binding = ComponentPhotoEditModeBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Both jobs are held so onDetachedFromWindow can cancel them, and each onAttachedToWindow
     * replaces them.
     */
    private var staffJob: Job? = null
    private var sourceJob: Job? = null

    init {
        // The layout editor always shows the view. Later mode changes do not update this
        // visibility.
        visibility = if (isInEditMode || CMStore.currentScope().persistence.photoEditModeState
                .currentValue == CMThumbPhotoEditMode.PhotographerMode
        ) View.VISIBLE else View.GONE
        orientation = HORIZONTAL
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Nothing is set up before the app is initialized, so the switch stays empty and no
        // collection starts.
        if (FwApp.isAppInitialized()) {
            val currentSource =
                if (isInEditMode) CMPostProcessingSource.AUTO else CMStore.currentScope()
                    .persistence.postProcessingState.currentValue

            // The label list, the initial index and both callbacks all use entries order, so
            // position i always means entries[i]. With AUTO first, the index is 0 for AUTO and 1
            // for MANUAL.
            binding.switchButton.setData(CMPostProcessingSource.entries.map {
                when (it) {
                    CMPostProcessingSource.AUTO -> "滤镜修图"
                    CMPostProcessingSource.MANUAL -> "人工修图"
                }
            },
                CMPostProcessingSource.entries.indexOf(currentSource),
                this::isSourceEnabled,
                this::onSourceSelected)
            // Without a view-tree lifecycle owner this collection never starts. It runs until the
            // view detaches or that owner's scope is cancelled.
            staffJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                // With no store in the layout editor, the job finishes at once.
                if (!isInEditMode) {
                    // Marks the manual tab by whether the order staff contains a retoucher
                    CMStore.currentScope().orderStore.getStaffFlow().filterNotNull()
                        .map { staffList -> staffList.any { it.role == CMOrderStaffRole.RETOUCHER } }
                        .distinctUntilChanged()
                        .collect(collector = object : FlowCollector<Boolean> {
                            override suspend fun emit(enableManual: Boolean) {
                                // The positions not listed keep their colors. Because of
                                // distinctUntilChanged, a new color is applied only when retoucher
                                // presence flips.
                                binding.switchButton.updateTextColors(
                                    listOf(
                                        CMPostProcessingSource.entries.indexOf(
                                            CMPostProcessingSource.MANUAL
                                        ) to enableManual
                                    )
                                )
                            }
                        })
                }
            }

            // This keeps the checked position in sync when the source changes somewhere else, for
            // example by the dispatch in onSourceSelected.
            sourceJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                CMStore.currentScope().persistence.postProcessingState.mapBoOrDefault().filterNotNull().distinctUntilChanged()
                    .collect(object : FlowCollector<CMPostProcessingSource> {
                        override suspend fun emit(source: CMPostProcessingSource) {
                            // View.post queues the update on the UI thread, after any pending work
                            // on the view.
                            binding.switchButton.post {
                                binding.switchButton.setCheckedPosition(
                                    CMPostProcessingSource.entries.indexOf(
                                        source
                                    )
                                )
                            }
                        }
                    })

            }
        }
    }

    override fun onDetachedFromWindow() {
        // The jobs are cancelled and cleared before super, so a later re-attach starts fresh
        // collections instead of duplicating them.
        staffJob?.cancel()
        staffJob = null
        sourceJob?.cancel()
        sourceJob = null
        super.onDetachedFromWindow()
    }

    /**
     * MANUAL counts as enabled when the staff list is non-empty, whatever the roles; a null list
     * counts as empty.
     */
    private fun isSourceEnabled(position: Int): Boolean {
        val source = CMPostProcessingSource.entries[position]
        return when (source) {
            CMPostProcessingSource.AUTO -> true
            CMPostProcessingSource.MANUAL -> CMStore.currentScope().orderStore.getStaffState().value
                .orEmpty().isNotEmpty()
        }
    }

    /**
     * The Boolean tells the switch whether to accept the tap. True comes after the change is
     * dispatched. False leaves the selection unchanged and shows a prompt instead.
     */
    private fun onSourceSelected(position: Int): Boolean {
        val manualEnabled = CMStore.currentScope().orderStore.getStaffState().value.orEmpty().isNotEmpty()
        val source = CMPostProcessingSource.entries[position]
        return when (source) {
            CMPostProcessingSource.AUTO -> {
                dispatchBlocking(CMActionChangeProcessingSource(CMPostProcessingSource.AUTO))
                true
            }
            CMPostProcessingSource.MANUAL -> {
                if (manualEnabled) {
                    dispatchBlocking(CMActionChangeProcessingSource(CMPostProcessingSource.MANUAL))
                    true
                } else {
                    // The context must be a FragmentActivity, or this cast throws.
                    CMPromptDialog.newInstance(
                        title = "当前您没有修图师",
                        msg = "请用微信搜索「一拍即传」小程序，进入您的相册后设置."
                    ).show(
                        (context as FragmentActivity).supportFragmentManager,
                        "order_processing_dialog"
                    )
                    false
                }
            }

        }
    }
}
