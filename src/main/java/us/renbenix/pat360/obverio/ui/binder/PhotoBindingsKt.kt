/*
 * Wires the photo page to the store. Each bind function launches a coroutine in the activity's
 * lifecycle scope that feeds one store flow into its collector: post-processing state into
 * PostProcessingCollector and the current photo into CurrentPhotoCollector.
 */
package us.renbenix.pat360.obverio.ui.binder

import android.annotation.SuppressLint
import androidx.lifecycle.lifecycleScope
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.ui.CMPhotoActivity

fun bindPostProcessing(activity: CMPhotoActivity){
    observePostProcessing(activity)
}

fun bindCurrentPhoto(activity: CMPhotoActivity){
    observeCurrentPhoto(activity)
}


@SuppressLint("NotifyDataSetChanged")
private fun observePostProcessing(activity: CMPhotoActivity) {
    // launchWhenStarted pauses collection while the activity is below started and ends it with the
    // lifecycle. Each call launches another collector.
    activity.lifecycleScope.launchWhenStarted {
        CMStore.currentScope().persistence.postProcessingState.collectBo(PostProcessingCollector(activity))
    }
}

@SuppressLint("SetTextI18n", "NotifyDataSetChanged")
private fun observeCurrentPhoto(activity: CMPhotoActivity) {
    activity.lifecycleScope.launchWhenStarted {
        CMStore.currentScope().currentPhoto.flow.collect(CurrentPhotoCollector(activity))
    }
}
