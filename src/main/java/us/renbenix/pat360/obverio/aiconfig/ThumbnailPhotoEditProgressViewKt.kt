/*
 * Decides whether the progress banner is shown. The banner appears only when progress data exists,
 * the view model's flow is true, usage is at least 80% and the status is not SETTLED. Closing the
 * banner calls markOpened.
 */
package us.renbenix.pat360.obverio.aiconfig

import androidx.activity.compose.LocalActivity
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressStatus
import us.renbenix.pat360.obverio.redux.boscope.AiFixProgressManager

@Composable
private fun ThumbnailPhotoEditProgressView() {
    val activity = LocalActivity.current as? ComponentActivity ?: return
    val visibleData by AiFixProgressManager.progressState.collectAsState()
    val data = visibleData ?: return
    // Passing the activity as owner makes every call within that activity share one view model
    // instance.
    val vm = viewModel<ThumbnailPhotoClosedViewModel>(activity) { ThumbnailPhotoClosedViewModel() }
    val realVisible by vm.getClosedFlow().collectAsState()
    // For example, 400 used of 500 gives 0.8, which passes the threshold. With a total of zero,
    // float division gives NaN when nothing is used, so the banner is hidden, and Infinity
    // otherwise, so it is shown.
    val progress = data.usedAiFixCount.toFloat() / data.totalAiFixCount.toFloat()
    val text = buildProgressText(data)
    if (progress >= .8f && realVisible) {
        if (data.progressStatus != PhotoEditProgressStatus.SETTLED) {
            ThumbnailPhotoEditProgress(text) { vm.markOpened() }
        }
    }
}
