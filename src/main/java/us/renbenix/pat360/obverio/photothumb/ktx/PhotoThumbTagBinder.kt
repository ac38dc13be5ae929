/*
 * Sets up a horizontal list of order tags that switch which photos are shown. It spaces the items,
 * builds an OrderTagAdapter, fills it from the tag store's tag list and highlights the working
 * tag. Both come from the passed tagScope, or otherwise from the current scope's photoStore. A tag
 * click dispatches CMActionShowPhoto, which carries the paging, selector, upload and filter
 * settings given to bindTagView.
 */
package us.renbenix.pat360.obverio.photothumb.ktx

import android.content.res.Resources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import app.logging.AppLogger
import app.photo.collectStateValues
import app.tagview.TagViewBinder
import com.didi.drouter.annotation.Service
import decoration.SpaceItemDecoration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import photocount.PhotoDateItem
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.entity.OrderTagEntity
import us.renbenix.pat360.obverio.photothumb.OrderTagAdapter
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.boscope.OrderTagScope
import us.renbenix.pat360.obverio.redux.state.CMState

@Service(cache = 2, function = [TagViewBinder::class])
class PhotoThumbTagBinder : TagViewBinder {
    override fun bindTagView(
        owner: LifecycleOwner,
        tagView: RecyclerView,
        lightMode: Boolean,
        pagingState: CMState<Flow<PagingData<CMPhoto>>>?,
        tagScope: OrderTagScope?,
        selectorState: Boolean,
        selectorDate: CMState<Flow<List<PhotoDateItem>>>?,
        uploadState: CMState<CMActionShowPhoto.UploadStatus>?,
        showJpgOnly: Boolean,
        sn: String?,
        uploadUid: String?,
        isFilterRating: Boolean?,
    ) {
        // Converts 5 dp to pixels and rounds to nearest by adding 0.5 before truncating. For
        // example, density 3.0 gives 15.5, which becomes 15 px.
        tagView.addItemDecoration(SpaceItemDecoration(space = (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()))
        // Each click starts a coroutine in the owner's lifecycleScope, so the dispatch is
        // cancelled when the owner is destroyed. collect() runs the returned flow to its end, and
        // the trailing Unit fixes the lambda's return type.
        val callback: (OrderTagEntity, Int) -> Unit = { tag, position ->
            owner.lifecycleScope.launch {
                CMStore.dispatch(
                    CMActionShowPhoto(
                        tagId = tag.id,
                        sn = sn,
                        pagingState = pagingState,
                        tagScope = tagScope,
                        selectorState = selectorState,
                        selectorDate = selectorDate,
                        uploadState = uploadState,
                        showJpgOnly = showJpgOnly,
                        isFilterRating = isFilterRating,
                        currentUid = uploadUid,
                    )
                ).collect()
            }
            Unit
        }

        val adapter = OrderTagAdapter(lightMode)
        adapter.setOnTagClickListener(callback)
        // The same store feeds both the tag list and the working tag id, so list and highlight
        // stay consistent.
        val tagStore = tagScope?:CMStore.currentScope().photoStore
        // Each emitted tag list is logged and then replaces the adapter's tags.
        owner.collectStateValues(tagStore.tagListState.flow) {
            AppLogger.info("CMComponent", "bindTag: $it")
            adapter.setTags(it)
        }

        owner.lifecycleScope.launch {
            // Collection starts on each resume and is cancelled on pause, so the highlight only
            // updates while the screen is resumed.
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                tagStore.workingTagId.collectBo {
                    adapter.setWorkingTagId(it.data)
                    // Redraws every row, since the old and new working tags can sit at any
                    // position.
                    adapter.notifyDataSetChanged()
                }
            }
        }

        // The adapter is attached only after its click listener and collectors are set.
        tagView.adapter = adapter
    }
}
