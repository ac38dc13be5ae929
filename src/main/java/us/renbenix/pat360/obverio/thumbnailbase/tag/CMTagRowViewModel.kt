/*
 * Holds a tag row's UI state. initAndCollectData collects the repository's tag flow in
 * viewModelScope into tagList, and setCheckedTag records the selection independently.
 */
package us.renbenix.pat360.obverio.thumbnailbase.tag

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import us.renbenix.cm.wdiget.v7.compose.tagrow.LibTagRow
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryParams

@Keep
class CMTagRowViewModel(private val rep: AbstractCMTagRepository) : ViewModel() {
    data class TagRowVo(
        val tagList: List<LibTagRow.TagVo> = emptyList(),
        val checkedTag: LibTagRow.TagVo? = null,
    )

    private val _viewState = MutableStateFlow(TagRowVo())

    val viewState: StateFlow<TagRowVo> = _viewState.asStateFlow()

    private var job: Job? = null

    fun initAndCollectData(params: CMPhotoQueryParams) {
        // 进行当前tag布局的筛选
        job?.cancel()
        job = rep.getTagsFlow(params).onEach { tagList ->
            _viewState.update { it.copy(tagList = tagList) }
        }
            .launchIn(viewModelScope)
    }

    fun setCheckedTag(checkedTag: LibTagRow.TagVo?) {
        _viewState.update { it.copy(checkedTag = checkedTag) }
    }


}
