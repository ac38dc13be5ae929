/*
 * Builds per-order album storage entries, sorted largest first, and publishes them as the state's
 * value. A TickerFlow created with a 1000 ms delay loads clearable order records from the
 * database. Each emission is combined with the order folders found under the origin, effect and
 * raw paths, then sized and filtered. clearThrottle asks the ticker to run again, and
 * hasClearableItems checks the current list.
 */
package us.renbenix.pat360.obverio.redux.state.envir

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.Config
import us.renbenix.pat360.basemodule.bean.CMOrderBoClear
import us.renbenix.pat360.obverio.redux.bo.AlbumStorageInfo
import us.renbenix.pat360.obverio.redux.state.CMNotNullState
import app.util.FileTimeUtils
import app.util.SizeFormatter

class CMStorageState : CMNotNullState<List<AlbumStorageInfo>>( {
    emptyList()
}) {

    private val throttle = TickerFlow(delayMills = 1000, block = {
        CMDataBase.instance.orderDao().listBoClear().toMutableList()
    })

    init {
        CoroutineScope(Dispatchers.Main).launch {
            // The mapping runs on IO through flowOn while collection runs on Main. retry() with no
            // arguments resubscribes after every upstream failure.
            throttle
                .map {
                    // Folder names from all three roots are merged into one set, so an order found
                    // under several roots counts once.
                    arrayListOf(Config.ORIGIN_PATH, Config.EFFECT_PATH, Config.RAW_PATH)
                        .filter { File(it).exists() }
                        .flatMap {
                            File(it).list()?.toMutableList() ?: emptyList()
                        }
                        .filter { FileTimeUtils.isOrderName(it) }
                        .toHashSet()
                        .run {

                            // Order folders on disk without a matching database record
                            removeAll(it.map { it.orderId }.toSet())
                            if (isNotEmpty()) {

                                // Each folder left without a record is added as a record with -1
                                // and a label that starts with its orderId, so data that exists
                                // only on disk still appears in the list.
                                it.addAll(this.map { orderId ->
                                    CMOrderBoClear(
                                        orderId,
                                        -1,
                                        "$orderId\n(\u5df2\u88ab\u79fb\u9664\u62cd\u6444\u6743)"
                                    )
                                })
                            }

                            it
                        }
                        .map {

                            AlbumStorageInfo().apply {

                                // totalSize starts at 0, and refreshStorageInfo runs before
                                // sizeText is formatted from totalSize.
                                totalSize = 0

                                albumName = it.theme

                                orderId = it.orderId

                                // 默认选中
                                selected = it.shouldClear()

                                refreshStorageInfo()

                                sizeText = SizeFormatter.formatSize(totalSize)
                            }
                        }
                        .filter {
                            // Drops entries that have neither photos nor bytes.
                            it.photoCount > 0 || it.totalSize > 0
                        }
                        .sortedByDescending {
                            it.totalSize
                        }
                }
                .flowOn(Dispatchers.IO)
                .retry()
                .catch { }
                .collect {
                    update(it)
                }
        }
    }

    fun clearThrottle() = throttle.trigger()

    // Returns true when at least one entry is selected. An empty list gives false.
    fun hasClearableItems() = bo.any {
        it.selected
    }
}
