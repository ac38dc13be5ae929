package us.renbenix.pat360.obverio.aiconfig

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Whether the album page's AI progress banner may still show: it shows until it is closed or the album settings
 * (where the AI settings are reached) have been opened.
 */
class ThumbnailPhotoClosedViewModel : ViewModel() {

    private val closedFlow = MutableStateFlow(true)

    fun getClosedFlow(): StateFlow<Boolean> = closedFlow.asStateFlow()

    fun markOpened() {
        closedFlow.value = false
    }
}
