/*
 * Emits the photos from the current snapshot of allPhotos that belong to the group, or to every
 * group when it is null, and drops imported ones when isFilterImported is true.
 */
package us.renbenix.pat360.obverio.cameraimport

import importer.ImportSourceProvider
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter

suspend fun FlowCollector<ImportSourceProvider>.emitFiltered(
    latest: List<ImportSourceProvider>,
    allPhotos: StateFlow<List<ImportSourceProvider>>,
    group: Long?,
    isFilterImported: Boolean,
    wrapper: CMCameraRepWrapper<*>
) {
    val originalFlow = allPhotos.value.asFlow().filter {
        group == null || it.source.group() == group
    }

    // When isFilterImported is false, every grouped photo passes and wrapper.isImported is never
    // called.
    originalFlow.filter {
        !isFilterImported || !wrapper.isImported(it)
    }.let {

        emitAll(it)
    }
}
