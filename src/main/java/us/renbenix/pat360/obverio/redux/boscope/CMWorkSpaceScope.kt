/*
 * Gathers the states, flows and stores for one order's workspace. Every child store that takes a
 * coroutine scope shares coroutineScope on Dispatchers.Default, and cancelScope ends them all at
 * once. Provider keeps at most one scope: it hands the cached one back while the order id matches,
 * and otherwise cancels it and builds a new one.
 */
package us.renbenix.pat360.obverio.redux.boscope

import androidx.paging.PagingData
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import app.model.CMPhotoFentaRioBo
import photocount.PhotoDateItem
import photoscreen.PhotoScreenStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import settings.SettingStore
import us.renbenix.lib.ptp.api.RemoteObjectHandler
import us.renbenix.mix.effects.model.entity.CompositeEffect
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.astore.order.CMOrderStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode
import us.renbenix.pat360.obverio.redux.dispatch
import us.renbenix.pat360.obverio.redux.state.CMNotNullState
import us.renbenix.pat360.obverio.redux.state.CMState
import us.renbenix.pat360.obverio.redux.state.workspace.CMStatePhotoCountsByScreenCondition
import us.renbenix.pat360.obverio.redux.state.workspace.PhotoAnomalyState
import us.renbenix.pat360.obverio.redux.vo.CMAlbumDetailVO
import us.renbenix.pat360.obverio.redux.vo.CMCurrentPhotoVo
import java.util.concurrent.atomic.AtomicReference

class CMWorkSpaceScope private constructor(val orderId: String, appPersis: SettingStore) {
    /**
     * Even though this is lazy, it is created during construction, because photoCounts below maps
     * its state flow.
     */
    val rootHolder: PhotoScreenStore by lazy { PhotoScreenStore() }
    /**
     * Cancelling this cancels every coroutine that effectScope, photoStore, orderStore,
     * photoCounts and photoSync run in it, and no new ones start after that.
     */
    val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    var currentPhoto: CMState<CMCurrentPhotoVo> = CMState()
        private set
    val workspaceState = PhotoAnomalyState()
    /**
     * Declared before effectScope, photoStore and photoCounts, since their initialisers read
     * orderPersist, postProcessingState and photoEditModeState from it.
     */
    val persistence = OrderSettingScope(orderId, appPersis)
    /**
     * Built on first access; it shares workspaceState, the order's persistence and coroutineScope
     * rather than owning its own.
     */
    val effectScope: CMEffectScope by lazy {
        CMEffectScope(
            workspaceState, persistence.orderPersist, coroutineScope
        )
    }
    val photoStore = OrderTagScope(orderId, coroutineScope, null, persistence.orderPersist)
    val effectHolder: PhotoSelectionHolder by lazy { PhotoSelectionHolder() }
    val selectedIds: CMState<List<Long>> = CMState()
    val pagedPhotos: CMState<Flow<PagingData<CMPhoto>>> = CMState()
    val photoGroups: CMState<Flow<List<PhotoDateItem>>> = CMState()
    val orderStore = CMOrderStore(coroutineScope)
    val primaryEffect: CMState<CompositeEffect> = CMState()
    val primaryPreview: CMState<CMPhotoFentaRioBo> = CMState()
    val secondaryEffect: CMState<CompositeEffect> = CMState()
    val secondaryPreview: CMState<CMPhotoFentaRioBo> = CMState()
    val albumMode: CMNotNullState<CMAlbumMode> = CMNotNullState(::idleAlbumMode)
    /**
     * Counts are keyed by orderId and follow the serial number and uploader uid taken from
     * rootHolder's state, along with the post-processing and edit-mode settings.
     */
    val photoCounts = CMStatePhotoCountsByScreenCondition(
        orderId,
        persistence.postProcessingState,
        coroutineScope,
        rootHolder.getStateFlow().map { it.serialNumber },
        persistence.photoEditModeState,
        uploaderUid = rootHolder.getStateFlow().map { it.uploaderUid },
    )
    val selectedCountState: CMNotNullState<Int> = CMNotNullState(::defaultCount)
    val photoIndex: CMState<Int> = CMState(::defaultIndex)
    val pendingIds: CMState<List<Long>> = CMState(::emptyIdList)
    /** The thumb grid's loaded photo ids and its item count; all are selected when the selected count reaches it. */
    val loadedPhotoIds: CMState<List<Long>> = CMState(::emptyIdList)
    val loadedPhotoCount: CMNotNullState<Int> = CMNotNullState(::defaultCount)
    /**
     * A missing loaded count reads as 0, so nothing counts as all selected when the grid is empty,
     * for example selected 0 of loaded 0. With loaded 12, selected 12 gives true and selected 11
     * gives false.
     */
    val allSelected: Flow<Boolean> = combine(selectedCountState.flow, loadedPhotoCount.flow) { selected, loaded ->
        (loaded.getOrNull() ?: 0) > 0 && selected.getOrNull() == loaded.getOrNull()
    }
    private val albumDetail: CMState<CMAlbumDetailVO> = CMState(::emptyAlbumDetail)
    val photoSync = ImportProgressStore(coroutineScope)
    /**
     * One buffered slot with DROP_OLDEST, so tryEmit always succeeds. If the collector lags, the
     * pending handler is replaced by the newest one.
     */
    val importEvents =
        MutableSharedFlow<RemoteObjectHandler>(
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )
    /**
     * Called only by Provider, when the order changes or on reset; the scope cannot be used again
     * afterwards.
     */
    internal fun cancelScope() {
        coroutineScope.cancel()
    }


    class Provider(private val type: Type) {

        private val cache = AtomicReference<CMWorkSpaceScope?>(null)

        /**
         * For example, with "A" cached, obtain("B") cancels A and returns a new B, and a later
         * obtain("B") returns that same B without locking. appPersis is ignored whenever the
         * cached scope is reused.
         */
        fun obtain(orderId: String, appPersis: SettingStore): CMWorkSpaceScope {
            // This lock-free read covers the common case of the same order being asked for again.
            val scope = cache.get()
            if (scope != null && orderId == scope.orderId) {
                return scope
            }
            return synchronized(this) {
                // Checked again under the lock, because another thread may have built this order's
                // scope while this one waited.
                if (orderId != cache.get()?.orderId) {
                    // The old order's coroutines stop before the new scope exists, so both orders
                    // never run side by side.
                    cache.get()?.cancelScope()
                    return@synchronized CMWorkSpaceScope(orderId, appPersis).also {
                        // Published inside the lock, so later callers take the fast path to this
                        // instance.
                        cache.set(it)
                        if (type == Type.UI) {
                            // Only UI entries show a photo at once, dispatched in the new scope;
                            // BACK_GROUND entries skip this.
                            CMActionShowPhoto().dispatch(it.coroutineScope)
                        }

                    }
                }
                // Reached when the cached scope already has this order id, so it cannot be null
                // here.
                cache.get()!!
            }
        }

        /** Cancels and drops the cached scope, so the next obtain builds a new one. */
        fun reset() {
            // This takes the same lock as obtain, so a reset cannot interleave with a scope being
            // built.
            synchronized(this) { cache.getAndSet(null)?.cancelScope() }
        }

    }

    enum class Type {
        /**
         * 从界面进入工作台scope
         */
        UI,

        /**
         * 从后台进入工作台scope
         */
        BACK_GROUND
    }

    private companion object {
        fun defaultIndex() = 0
        fun emptyIdList() = mutableListOf<Long>()
        fun emptyAlbumDetail() = CMAlbumDetailVO.empty()
        fun defaultCount() = 0
        fun idleAlbumMode() = CMAlbumMode.IDLE
    }

}
