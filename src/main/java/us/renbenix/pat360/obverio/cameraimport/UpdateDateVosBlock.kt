/*
 * Turns each inner list emitted through the source flow into date groups and publishes them. Items
 * are grouped by their source's bucket timestamp, and each positive bucket becomes a GroupVo with
 * a count and formatted text. The result of the wrapper's groupByDateAccess is stored in its
 * mutable date value.
 */
package us.renbenix.pat360.obverio.cameraimport

import importer.ImportSourceProvider
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.p1_2

internal class UpdateDateVosBlock(private val flow: p1_2<out List<*>>, private val wrapper: CMCameraRepWrapper<*>) {
    /**
     * Suspends until the upstream completes; a new outer list cancels the flattening of the
     * previous one.
     */
    suspend operator fun invoke() {
        flow.flatMapLatest {
            it.asFlow()
        }.onEach { items ->
            (items as List<*>).groupBy {
                (it as ImportSourceProvider).source.bucketTimestamp()
            }.filterKeys {
                // Items without a time yet (bucket zero or below) never form a group.
                it > 0
            }.map { entry ->
                val groupId = entry.key
                // For example, three providers in bucket 1700 and one in bucket 0 yield a single
                // group with key 1700 and count 3.
                val count = entry.value.size
                val text = wrapper.getTimeFormat().format(entry.key)
                GroupVo(groupId, count, text)
            }.let {
                wrapper.groupByDateAccess(it)
            }.also {
                // Observers receive the output of groupByDateAccess, not the raw group list.
                this.wrapper.getDateVosMutable().value = it
            }
        }.collect()
    }
}
