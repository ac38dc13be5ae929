package us.renbenix.pat360.obverio.photothumb.ktx

import android.animation.ObjectAnimator
import android.content.res.Resources
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.photothumb.binding.PhotoThumbTopBarBinding
import app.views.expandTouchArea
import app.android.AndroidExtensions.setVisibleOrInvisible
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import us.renbenix.pat360.obverio.redux.action.photo.CMActionSelectMode
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode
import us.renbenix.pat360.obverio.redux.collectBlocking

/**
 * The top bar in select mode: the select row (cancel, count, select all) slides in over the bar's
 * row and leaves with IDLE. enabledRef held a select switch of another store, which this one has
 * not (select all follows the album mode).
 */
internal class SelectModeCollector<T>(private val binding: PhotoThumbTopBarBinding, private val enabledRef: Ref.BooleanRef) : FlowCollector<T> {
    private fun onSelectCloseClick(view: View) {
        collectBlocking(CMActionSelectMode(CMAlbumMode.IDLE))
    }

    override suspend fun emit(value: T) = updateMode(value as CMAlbumMode)

    suspend fun updateMode(mode: CMAlbumMode) {
        if (mode == CMAlbumMode.IDLE) {
            binding.topBarGroup.setVisibleOrInvisible(true)
            binding.selectGroup.setVisibleOrInvisible(false)
        } else {
            binding.topBarGroup.setVisibleOrInvisible(false)
            binding.selectGroup.setVisibleOrInvisible(true)
            // Slide the selection bar in from above.
            ObjectAnimator.ofFloat(binding.selectGroup, "translationY", -binding.selectGroup.height.toFloat(), 0f).setDuration(800).apply {
                interpolator = DecelerateInterpolator(3f)
            }.start()
            // 5 dp in pixels, rounded: at density 3.0, 15 + 0.5 truncates to 15.
            binding.selectClose.expandTouchArea((5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt())
            binding.selectClose.setOnClickListener(::onSelectCloseClick)
        }
    }
}
