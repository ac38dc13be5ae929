/*
 * Shows the bottom select bar whenever the album mode is anything other than IDLE, sliding it up
 * from below, and makes it invisible on IDLE. Hiding is immediate and has no animation. A fresh
 * animator starts on every non-IDLE emission, so a repeated select mode replays the slide.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import app.photothumb.binding.PhotoThumbSelectBottomBinding
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode
import app.android.AndroidExtensions.setVisibleOrInvisible

/**
 * 底部选择栏显示隐藏动画
 * */
class SelectBarVisibilityCollector(
  private val bottomBinding: PhotoThumbSelectBottomBinding
) : FlowCollector<CMAlbumMode> {
  override suspend fun emit(value: CMAlbumMode) {
    updateSelectBar(value)
  }

  suspend fun updateSelectBar(
    mode: CMAlbumMode
  ) {
    val showSelect = mode != CMAlbumMode.IDLE
    bottomBinding.selectBottomLl.setVisibleOrInvisible(showSelect)

    if (showSelect) {
      bottomBinding.selectBottomLl.setVisibleOrInvisible(true)

      // The slide runs from one bar height below the resting place up to zero over 800 ms; if the
      // bar has not been laid out yet, its height is 0 and no movement shows.
      val objectAnimator = ObjectAnimator.ofFloat(bottomBinding.selectBottomLl, "translationY",
        bottomBinding.selectBottomLl.height.toFloat(), 0f).setDuration(800)
      // A factor of 3 makes the slide ease out more sharply than the default factor of 1.
      objectAnimator.interpolator = DecelerateInterpolator(3f)
      objectAnimator.start()
    }

  }
}
