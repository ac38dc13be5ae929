/*
 * Runs the special-effect editing screen: it shows a list of effects, draws the chosen one on a
 * TextureView through the view model's processor, and builds a slider for each visible integer
 * parameter of that effect. The screen has two modes, switched by maskEnabledState. In normal mode
 * the effect menu and parameter sliders are shown. In mask mode the mask panel is shown instead,
 * and the two bottom buttons get new handlers each time the mode changes. Flows from the view
 * model drive every UI update. Item clicks, slider drags and moves of the cover view write back
 * into currentEffectState and then call applyEffect to render again.
 */
package us.renbenix.pat360.obverio.specialeffect

import android.annotation.SuppressLint
import android.content.res.Resources
import android.graphics.SurfaceTexture
import android.os.Build
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import databinding.FeatherViewBinding
import app.android.AndroidExtensions.setRootVisibleOrInvisible
import app.camera2.LifecycleTracker
import app.logging.AppLogger
import app.mask.bindMaskPanel
import app.views.fadeIn
import app.views.fadeOut
import analytics.edit.EditFuncTracker
import decoration.SpaceItemDecoration
import specialeffect.ui.SpecialEffectAdapter
import specialeffect.ui.SpecialEffectViewModel
import us.renbenix.libtracking.custom.editfuncaction.LibEditFuncSubElement
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.basemodule.libRunOnUiThreadSafely
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.sdk.image.params.RangeParamInt
import us.renbenix.sdk.image.specialeffect.PGSpecialEffect
import databinding.SpecialEffectBinding

@SuppressLint("SetTextI18n")
class CMSpecialEffectFragment : FWFragment<SpecialEffectViewModel, SpecialEffectBinding>() {

    /**
     * The compare button consumes raw touch events and never calls performClick, so the
     * accessibility lint is suppressed.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun bindView(vm: SpecialEffectViewModel, vb: SpecialEffectBinding) {

        LifecycleTracker.trackLifecycle(this, LibEditFuncSubElement.EFFECT)

        lifecycleScope.launch {
            // While loading is true, the original photo is faded in over the render. If the
            // workspace has no preview path, the screen shows a toast and closes the activity.
            vm.loadingState.collectBo {
                vm.setProgressVisible(it)
                if (it) {
                    val dgPhoto = CMStore.currentScope().workspaceState.bo
                    if (dgPhoto?.previewOrgPath == null) {
                        FWToast.show("数据异常，请重试")
                        activity?.finish()
                        // This only skips the current emission. Collection continues until the
                        // activity's finish tears down the fragment.
                        return@collectBo
                    }
                    vb.orgPreview.fadeIn()
                    Glide.with(vb.orgPreview).load(dgPhoto.previewOrgPath).into(vb.orgPreview)
                } else {
                    vb.orgPreview.fadeOut()
                }
            }
        }

        vb.maskMenuBinding.bindMaskPanel(
            vm, vb.maskingCircle, viewLifecycleOwner.lifecycleScope
        )

        // Returning true consumes every event, so the original shows only while the finger is held
        // down and no click is ever delivered.
        vb.btnCompare.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> vb.orgPreview.fadeIn()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> vb.orgPreview.fadeOut()
            }
            true
        }

        // Each emission replaces both bottom-button listeners, so only the handlers for the
        // current mode stay attached.
        vm.maskEnabledState.mapBoOrDefault().onEach { maskEnabled ->
            vb.effectMenu.visibility = if (maskEnabled) View.INVISIBLE else View.VISIBLE
            vb.maskMenuBinding.setRootVisibleOrInvisible(maskEnabled)
            vb.btnMasking.visibility =  if (maskEnabled) View.GONE else View.VISIBLE
            vb.secondParamLayer.visibility = if (!maskEnabled) View.VISIBLE else View.GONE
            vb.btnCompare.visibility = if (!maskEnabled) View.VISIBLE else View.INVISIBLE
            if(maskEnabled) {
                // In mask mode, back clears the mask parameter before leaving mask mode instead of
                // closing the screen.
                vb.btnBackOrClear.setOnClickListener {
                    vm.setMaskParam(null)
                    vm.maskEnabledState.update(false)
                }
                // Confirming in mask mode builds the mask from the circle view's current state and
                // applies it without the circle.
                vb.btnSelectOrMasking.setOnClickListener {
                    vm.applyMaskWithoutCircle(
                        vb.maskingCircle.createMaskParam(
                            vb.maskMenuBinding.maskRevert.isSelected,
                            vm.maskCircleEnabledState.bo,
                            vm.previewEnabledState.bo
                        )
                    )
                }
            } else {
                vb.btnBackOrClear.setOnClickListener {
                    activity?.finish()
                }
                vb.btnSelectOrMasking.setOnClickListener {
                    EditFuncTracker.trackSubElementCompleted(LibEditFuncSubElement.EFFECT)
                    // The activity finishes only after makeEffectPreview returns, and the progress
                    // indicator covers the wait.
                    lifecycleScope.launch {
                        vm.setProgressVisible(true)
                        vm.makeEffectPreview()
                        vm.setProgressVisible(false)
                        activity?.finish()
                    }
                }
            }
        }.launchIn(lifecycleScope)

        // The mask button uses the same inputs as mask-mode confirm but applies through
        // applyMaskCircle.
        vb.btnMasking.setOnClickListener {
            vm.applyMaskCircle(
                vb.maskingCircle.createMaskParam(
                    vb.maskMenuBinding.maskRevert.isSelected,
                    vm.maskCircleEnabledState.bo,
                    vm.previewEnabledState.bo
                )
            )
        }

        // The flexbox lays the effects out in rows with equal space around each item.
        val layoutManager = FlexboxLayoutManager(vb.effectMenu.context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.SPACE_AROUND
        vb.effectMenu.layoutManager = layoutManager
        // The gap converts 6 dp to pixels with rounding. At density 2.75 it is 6 * 2.75 + 0.5 =
        // 17, so 17 px.
        vb.effectMenu.addItemDecoration(
            SpaceItemDecoration(leftRightPace = (6 * Resources.getSystem().displayMetrics.density + 0.5f).toInt())
        )
        val adapter = SpecialEffectAdapter()
        lifecycleScope.launch {
            vm.effectsState.collectBo {
                adapter.submitList(it)
            }
        }
        // The highlighted id comes from the effect that is current when the view is bound, even if
        // the list arrives later.
        adapter.setSelectedId(vm.currentEffectState.bo.id)
        adapter.setOnItemClickListener { itemData: PGSpecialEffect, _: Int ->
            val renderer = vm.getEffectProcessor()
            // Without a processor the click does nothing beyond the toast, so the selection and
            // state stay unchanged.
            if (renderer == null) {
                FWToast.show("数据异常，请退出后重试")
                return@setOnItemClickListener
            }
            // Swap the previously applied effect for the newly selected one
            renderer.leaveWorkflow(vm.currentEffectState.bo, false)
            renderer.enterWorkflow(itemData, vm.previewEnabledState.bo)
            // runBlocking makes the new effect visible in currentEffectState before applyEffect
            // runs, so the render picks up the new selection. It blocks the UI thread until the
            // emit completes.
            runBlocking {
                vm.currentEffectState.updateSync(itemData)
            }
            // This renders after the state update, so it uses the newly selected effect.
            vm.applyEffect()
        }
        vb.effectMenu.adapter = adapter

        // combine emits only after both flows have a value, and then again whenever either one
        // changes.
        combine(vm.maskEnabledState.mapBoOrDefault(), vm.currentEffectState.mapBoOrDefault()) { isMask, effect ->
            if (isMask) {
                vb.effectTitle.text = "蒙版"
            } else {
                vb.effectTitle.text = effect.name
            }
            // The draggable cover overlay appears only for the two blur effects, and only outside
            // mask mode.
            vb.sdkCoverView.visibility = if (!isMask && (effect.key == "radial_blur" || effect.key == "rotate_blur")) {
                View.VISIBLE
            } else View.GONE
        }.launchIn(lifecycleScope)

        lifecycleScope.launch {
            // Each new effect rebuilds the parameter area from scratch.
            vm.currentEffectState.collectBo { effect ->
                vb.btnMasking.visibility = if (effect.isEmptyEffect()) View.GONE else View.VISIBLE
                // This removes the previous effect's sliders together with their listeners, so
                // stale callbacks cannot write into the new effect.
                vb.secondParamLayer.removeAllViews()
                val rootLayer = LinearLayout(activity)
                rootLayer.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                rootLayer.orientation = LinearLayout.VERTICAL
                vb.secondParamLayer.addView(
                    rootLayer,
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                )
                // Hidden parameters get no control, and only RangeParamInt parameters get a
                // slider.
                effect.params.filterNot { it.info.hide }.forEach { param ->
                    when(val p = param.param) {
                        is RangeParamInt -> {
                            val seekBar = FeatherViewBinding.inflate(layoutInflater, rootLayer, true)
                            seekBar.tvTitle.text = param.info.name
                            // SeekBar.min exists only from API 26. On older devices the slider
                            // starts at its default minimum.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                seekBar.seekBar.min = p.from
                            }
                            seekBar.seekBar.max = p.to
                            seekBar.seekBar.progress = p.currValue
                            seekBar.tvValue.text = p.currValue.toString()
                            // The overlay radius is the stored value divided by 100. A value of 50
                            // gives a radius of 0.5, which matches the slider when it is first
                            // built.
                            if (p.key == "param_blur_center_radius") {
                                this@CMSpecialEffectFragment.view?.libRunOnUiThreadSafely {
                                    vb.sdkCoverView.radius = p.currValue / 100f
                                }
                            }
                            // The parameter is looked up by key in the current state, not taken
                            // from the captured p. If no parameter with that key exists, the drag
                            // is ignored and the label is not updated.
                            seekBar.seekBar.setOnProgressChangeFromUser { progress ->
                                // Write the value into the matching parameter of the current effect
                                val target = vm.currentEffectState.bo.params
                                    .firstOrNull { it.param.key == p.key }?.param as RangeParamInt?
                                    ?: return@setOnProgressChangeFromUser
                                target.currValue = progress
                                seekBar.tvValue.text = progress.toString()
                                vm.applyEffect()
                                if (target.key == "param_blur_center_radius") {
                                    vb.sdkCoverView.radius = progress / 100f
                                }
                            }
                        }
                        else -> {
                            // Unsupported parameter types are only logged and get no control.
                            AppLogger.warn("CMSpecialEffectFragment", "构建UI时发现未知参数，${effect.name} - ${param.info}")
                        }
                    }
                }
            }
        }

        // The processor depends on the surface. A size change releases the processor before the
        // new size is passed on, and destruction releases it.
        vb.sdkView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                vm.onSurfaceSizeChanged(vb.sdkView, width, height)
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                vm.releaseProcessor()
                vm.onSurfaceSizeChanged(vb.sdkView, width, height)
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                vm.releaseProcessor()
                // Returning true tells TextureView to release the SurfaceTexture itself.
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
        }
        // The point is copied before it is handed to the view model, and each move renders the
        // effect again.
        vb.sdkCoverView.onChange = {
            vm.setCenterPoint(it.copy())
            vm.applyEffect()
        }
    }
}
