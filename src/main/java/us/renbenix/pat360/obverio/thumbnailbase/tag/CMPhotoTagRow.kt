/*
 * Shows a row of tags backed by a view model built from the given repository. The view model holds
 * the tag list and the checked tag, and its state is collected with lifecycle awareness so the row
 * redraws on each change.
 */
package us.renbenix.pat360.obverio.thumbnailbase.tag

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import us.renbenix.cm.wdiget.v7.compose.tagrow.LibTagRow
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryParams

object CMPhotoTagRow {
    @Composable
    fun Content(
        params: CMPhotoQueryParams,
        rep: AbstractCMTagRepository,
        onCheckedTagChanged: (LibTagRow.TagVo) -> Unit
    ) {
        // viewModel returns the existing instance on recomposition, so the factory and repository
        // only matter when it is first created.
        val cmTagsViewModel = viewModel<CMTagRowViewModel>(factory = CMTagsViewModelFactory(rep))
        val viewState by cmTagsViewModel.viewState.collectAsStateWithLifecycle()

        // Keyed on Unit, so this runs once on entering composition and not when params changes.
        LaunchedEffect(Unit) {
            // 进入时初始化tag
            cmTagsViewModel.setCheckedTag(LibTagRow.TagVo("-1"))
        }

        // Reruns when params changes, cancelling the previous run first.
        LaunchedEffect(params) {
            cmTagsViewModel.initAndCollectData(params)
        }



        // Each click updates the view model's checked tag before notifying the caller.
        LibTagRow.TagsRow(
            tags = viewState.tagList,
            checkedTag = viewState.checkedTag,
            tagClick = { tagVo: LibTagRow.TagVo ->
                cmTagsViewModel.setCheckedTag(tagVo)
                onCheckedTagChanged(tagVo)
            }
        )

    }
}
