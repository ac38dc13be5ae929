/*
 * Drives the photo page's filter-name label from three state streams and pairs photo information
 * with the current photo's file type, both tied to the activity's lifecycle scope. The filter-name
 * collector starts through launchWhenResumed, so it is suspended whenever the activity is not
 * resumed. combine re-runs its lambda when any flow emits, once each has emitted at least once.
 * The label's visibility depends on the post-processing source, the bottomMenuHidden flag and
 * whether a toning result exists.
 */
package us.renbenix.pat360.obverio.ui.binder

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.collectIn
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.ui.CMPhotoActivity

/**
 * Shows the current filter name only while post-processing is automatic.
 * A "none" effect hides the name once an AI toning result is present.
 */
fun CMPhotoActivity.bindFilterName() = lifecycleScope.launchWhenResumed {
    combine(
        CMStore.currentScope().persistence.postProcessingState.mapBoOrDefault(),
        viewModel.filterNameState.mapBoOrDefault(),
        CMStore.currentScope().effectScope.toningState.mapBoOrDefault()
    ) { source, effect, fentaRioBo ->
        if (source == CMPostProcessingSource.AUTO) {
            bottomBinding.filterName.text = effect?.name ?: ""
            if (bottomMenuHidden) {
                // INVISIBLE rather than GONE keeps the label's layout space while the bottom menu
                // is hidden.
                bottomBinding.filterName.visibility = View.INVISIBLE
            } else {
                fentaRioBo?.let {
                    bottomBinding.filterName.visibility = if (effect?.isNoneEffect() == true) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                } ?: let {
                    bottomBinding.filterName.visibility = View.VISIBLE
                }
            }
        } else {
            bottomBinding.filterName.visibility = View.GONE
        }
    }.collect()
}

@SuppressLint("SetTextI18n")
fun CMPhotoActivity.bindPhotoInfo() = combine(
    viewModel.photoInformation,
    viewModel.currentPhoto.asFlow().map {
        it.fileType
    }
) { _, _ -> }.collectIn(lifecycleScope)
