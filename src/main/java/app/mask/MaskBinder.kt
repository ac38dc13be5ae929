/*
 * Connects the mask menu controls and a hollow-ellipse overlay to SpecialEffectViewModel. Each
 * click or seek-bar change reads the current maskCircleEnabledState and previewEnabledState
 * through `.bo`, builds a mask param from the ellipse and pushes it to the view model. Reset is
 * the exception: it goes through applyMaskCircle instead. Flows collected in viewScope copy
 * view-model state back into selection and visibility, and they stop when that scope is cancelled.
 * Each setOnClickListener call replaces any listener set before it.
 */
package app.mask

import android.annotation.SuppressLint
import android.view.View
import app.android.AndroidExtensions.setRootVisibleOrInvisible
import app.android.AndroidExtensions.setSelectedState
import app.android.AndroidExtensions.toggleSelected
import app.databinding.MaskMenuBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import specialeffect.ui.SpecialEffectViewModel
import us.renbenix.sdk.image.view.PGHollowEllipseView

@SuppressLint("SetTextI18n")
fun MaskMenuBinding.bindMaskPanel(
  vm: SpecialEffectViewModel,
  maskingCircle: PGHollowEllipseView,
  viewScope: CoroutineScope,
) {
  // Any change reported by the ellipse republishes the mask param, built from the enable and
  // preview flags as they are at that moment.
  maskingCircle.onChange = { refreshMask(vm, maskingCircle) }
  maskingCircle.featherView.tvTitle.text = "羽化"
  maskingCircle.featherView.tvValue.text = "50"
  maskingCircle.featherView.seekBar.setOnProgressChangeFromUser { progress ->
    onFeatherProgress(maskingCircle, this, vm, progress.toInt())
  }
  maskReset.setOnClickListener { v -> onResetClick(maskingCircle, this, vm, v) }
  // Starts the ellipse's invert flag from the revert button's current selection, so the first mask
  // param agrees with the button.
  maskingCircle.revertMask = maskRevert.isSelected
  maskRevert.setOnClickListener { v -> onRevertClick(maskingCircle, vm, v) }
  // The gradient option is hidden and its click handler does nothing.
  maskGradient.visibility = View.GONE

  maskGradient.setOnClickListener { v -> ignoreClick(v) }
  maskRadial.setOnClickListener { v -> onEnableClick(vm, maskingCircle, v) }
  maskSubjectProtection.setOnClickListener { v -> onSpecialEffectClick(vm, maskingCircle, v) }
  sbFeather.tvTitle.text = "主体羽化"
  sbFeather.tvValue.text = "0"
  sbFeather.seekBar.progress = 0
  sbFeather.seekBar.setOnProgressChangeFromUser { progress ->
    onSpecialEffectProgress(this, vm, progress.toInt())
  }

  // 依赖效果预览的控件
  vm.previewEnabledState.mapBoOrDefault().onEach {
    sbFeather.setRootVisibleOrInvisible(it)
  }.launchIn(viewScope)

  vm.previewEnabledState.mapBoOrDefault().onEach {
    maskSubjectProtection.setSelectedState(it)
  }.launchIn(viewScope)

  // 依赖主体蒙版的控件
  combine(
    vm.maskEnabledState.mapBoOrDefault(),
    vm.maskCircleEnabledState.mapBoOrDefault(),
  ) { maskEnabled, circleEnabled ->
    maskRadial.setSelectedState(circleEnabled)
    maskingCircle.visibility = if (maskEnabled && circleEnabled) View.VISIBLE else View.GONE
  }.launchIn(viewScope)
}

private fun refreshMask(vm: SpecialEffectViewModel, maskingCircle: PGHollowEllipseView) {
  // Values are read when the event fires, not captured at bind time, so later flag updates are
  // picked up.
  val lastMaskEnabled = vm.maskCircleEnabledState.bo
  val lastPreviewEnabled = vm.previewEnabledState.bo
  val maskParam = maskingCircle.createMaskParam(
    enableMask = lastMaskEnabled,
    usedForPaint = lastPreviewEnabled
  )
  vm.setMaskParam(maskParam)
}

private fun onFeatherProgress(
  maskingCircle: PGHollowEllipseView, binding: MaskMenuBinding, vm: SpecialEffectViewModel,
  progress: Int
) {
  val revertEnabled = binding.maskRevert.isSelected
  // The first positional argument is the revert button's selection, read from the binding instead
  // of from maskingCircle.revertMask.
  vm.setMaskParam(maskingCircle.createMaskParam(
    revertEnabled,
    vm.maskCircleEnabledState.bo,
    vm.previewEnabledState.bo
  ))
  maskingCircle.featherView.tvValue.text = "$progress"
}

private fun onResetClick(
  maskingCircle: PGHollowEllipseView,
  binding: MaskMenuBinding,
  vm: SpecialEffectViewModel,
  v: View,
) {
  // The ellipse is relaid out before the param is built, so the param carries the reset geometry.
  maskingCircle.relayout()
  val revertMasking = binding.maskRevert.isSelected
  vm.applyMaskCircle(maskingCircle.createMaskParam(
    revertMasking,
    vm.maskCircleEnabledState.bo,
    vm.previewEnabledState.bo))
}

private fun onRevertClick(
  maskingCircle: PGHollowEllipseView,
  vm: SpecialEffectViewModel,
  it: View
) {
  // Toggling happens first, so isSelected already holds the new value when copied into revertMask
  // and used for the param.
  it.toggleSelected()
  maskingCircle.revertMask = it.isSelected
  vm.setMaskParam(maskingCircle.createMaskParam(
    enableMask = vm.maskCircleEnabledState.bo,
    usedForPaint = vm.previewEnabledState.bo
  ))
}

private fun onEnableClick(
  vm: SpecialEffectViewModel,
  maskingCircle: PGHollowEllipseView,
  it: View
) {
  // The next value is derived from the view's current selection. The view itself is updated later
  // by the combine collector, not here.
  val maskEnableNext = !it.isSelected
  vm.maskCircleEnabledState.update(maskEnableNext)
  if (!maskEnableNext) {
    // Disabling clears the param with null and skips building one from the ellipse.
    vm.setMaskParam(null)
    return
  }
  vm.setMaskParam(maskingCircle.createMaskParam(
    enableMask = vm.maskCircleEnabledState.bo,
    usedForPaint = vm.previewEnabledState.bo
  ))
}

private fun onSpecialEffectClick(
  vm: SpecialEffectViewModel,
  maskingCircle: PGHollowEllipseView,
  it: View,
) {
  val enableNext = !it.isSelected
  // The preview flag is updated before the param is built, so usedForPaint reads the new value.
  // The processor call is skipped when there is none.
  vm.previewEnabledState.update(enableNext)
  vm.getEffectProcessor()?.setLayerMaskEnabled(enableNext)
  vm.setMaskParam(maskingCircle.createMaskParam(
    enableMask = vm.maskCircleEnabledState.bo,
    usedForPaint = vm.previewEnabledState.bo))
}

private fun onSpecialEffectProgress(binding: MaskMenuBinding, vm: SpecialEffectViewModel, progress: Int) {
  // Subject feather goes straight to the effect processor and does not rebuild the mask param.
  binding.sbFeather.tvValue.text = "$progress"
  vm.getEffectProcessor()?.setCacheMaskFeather(progress)
}

private fun ignoreClick(v: View) {
  // clicks on the hidden gradient option are ignored
}
