/*
 * Drives a thumbnail grid. initAndCollectData collects the repository's id flow. On each emission
 * it clears the photo cache and replaces viewState's item list with ThumbnailItems tagged with a
 * new refresh number. Photos for items are read through the cache or the suspend lookup.
 */
package us.renbenix.pat360.obverio.thumbnailbase.grid

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import thumbnail.ThumbnailItem
import thumbnail.ThumbnailGridState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryParams

@Keep
class CMThumbnailGridViewModel(
    private val rep: ICMPhotoThumbnailRepository<CMPhoto, CMPhotoQueryParams>
) : ViewModel() {
    private var job: Job? = null
    private val _viewState = MutableStateFlow(ThumbnailGridState())
    val viewState = _viewState.asStateFlow()
    /**
     * Starting at Int.MIN_VALUE, the first list is tagged Int.MIN_VALUE + 1.
     */
    private var refreshFlag = Int.MIN_VALUE
    private fun setThumbnailList(c: List<Long>) {
        viewModelScope.launch {
            // The cache is cleared before the new list is published, so photos read for the new
            // items come from the database again.
            rep.invalidPhotoCache()
            //到达最大值后从最小值重新开始，避免溢出
            if (refreshFlag == Int.MAX_VALUE) refreshFlag = Int.MIN_VALUE
            // At Int.MAX_VALUE the flag resets to Int.MIN_VALUE and then becomes Int.MIN_VALUE +
            // 1, so every list gets a tag different from the one before it.
            refreshFlag++
            _viewState.update { s ->
                s.copy(itemList = c.map {
                    ThumbnailItem(
                        it,
                        refreshFlag
                    )
                })
            }
        }
    }

    suspend fun getPhotoAndCached(photoId: Long) = rep.getPhotoAndCache(photoId)

    fun getPhotoFromCache(photoId: Long) = rep.getPhotoFromCache(photoId)

    fun initAndCollectData(params: CMPhotoQueryParams) {
        // Cancelling the previous collection means only the latest params keep updating viewState.
        job?.cancel()
        job = rep.getPhotoIdFlow(params).onEach { setThumbnailList(it) }.launchIn(viewModelScope)
    }
}
