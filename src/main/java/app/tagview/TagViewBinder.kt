/*
 * Contract for binding a photo tag RecyclerView to a lifecycle owner and to optional state
 * sources.
 */
package app.tagview

import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.Flow
import photocount.PhotoDateItem
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.boscope.OrderTagScope
import us.renbenix.pat360.obverio.redux.state.CMState

interface TagViewBinder {
    /**
     * Only owner, tagView and lightMode are required. The paging photo flow, tag scope, date
     * selector flow, upload status, sn, uploadUid and rating flag default to null or false, so
     * each caller passes only the sources its screen uses.
     */
    fun bindTagView(
        owner: LifecycleOwner,
        tagView: RecyclerView,
        lightMode: Boolean,
        pagingState: CMState<Flow<PagingData<CMPhoto>>>? = null,
        tagScope: OrderTagScope? = null,
        selectorState: Boolean = false,
        selectorDate: CMState<Flow<List<PhotoDateItem>>>? = null,
        uploadState: CMState<CMActionShowPhoto.UploadStatus>? = null,
        showJpgOnly: Boolean = false,
        sn: String? = null,
        uploadUid: String? = null,
        isFilterRating: Boolean? = null
    )
}
