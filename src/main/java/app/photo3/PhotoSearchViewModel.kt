/*
 * Holds photo search state as an immutable PhotoSearchVo inside a MutableStateFlow, exposed
 * read-only as viewState. Each search method replaces the state through update, copying it with
 * new query conditions. There are two parameter sets, searchParams and photoGridShownParams; most
 * methods change both, but the tag filter changes only the grid set. Photo ids are kept only while
 * searchParams has a non-empty name.
 */
package app.photo3

import androidx.lifecycle.ViewModel
import com.evvitra.QueryCondition
import com.evvitra.QueryType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryParams
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.bo.toPhotoSource

class PhotoSearchViewModel : ViewModel() {

    /**
     * Both parameter sets start with the state condition "NORMAL" and no other filters.
     */
    data class PhotoSearchVo(
        val searchParams: CMPhotoQueryParams = CMPhotoQueryParams(
            state = QueryCondition("NORMAL")
        ),
        val photoGridShownParams :CMPhotoQueryParams = CMPhotoQueryParams(
            state = QueryCondition("NORMAL")
        ),

        val photoIds: List<Long> = emptyList(),
    )

    private val searchState = MutableStateFlow(PhotoSearchVo())
    val viewState = searchState.asStateFlow()

    fun searchByEditMode(mode: CMThumbPhotoEditMode) {
        searchState.update {
            // The edit mode becomes a photo source whose dtoName is matched with EQUAL in both
            // sets.
            val source = mode.toPhotoSource()
            it.copy(
                searchParams = it.searchParams.copy(
                    source = QueryCondition(source.dtoName, QueryType.EQUAL)
                ),
                photoGridShownParams = it.photoGridShownParams.copy(
                    source = QueryCondition(source.dtoName, QueryType.EQUAL)
                ),
            )
        }
    }

    fun updatePhotoIds(photoIds: List<Long>) {
        // The name is read from the current value outside update, and a null or empty name stores
        // an empty list. For example, searchByName("") followed by updatePhotoIds(listOf(1, 2))
        // leaves photoIds empty.
        val state = viewState.value
        if (state.searchParams.name?.value.orEmpty().isNotEmpty()) {
            searchState.update {
                it.copy(photoIds = photoIds)
            }
        } else {
            searchState.update {
                it.copy(photoIds = emptyList())
            }
        }
    }

    fun searchByName(name: String) {
        searchState.update {
            it.copy(
                searchParams = it.searchParams.copy(
                    name = QueryCondition(name, QueryType.LIKE)
                ),
                photoGridShownParams = it.photoGridShownParams.copy(
                    name = QueryCondition(name, QueryType.LIKE)
                ),
            )
        }
    }

    fun searchByTag(tagId: String) {
        searchState.update {
            it.copy(
                photoGridShownParams = it.photoGridShownParams.copy(
                    tagId = when (tagId) {
                        "-1" -> {
                            null
                        }

                        else -> {
                            QueryCondition(tagId, QueryType.EQUAL)
                        }
                    }
                )
            )
        }
    }

    fun searchByOrderId(orderId: String) {
        searchState.update {
            // The order id is matched with EQUAL in both parameter sets.
            it.copy(
                searchParams = it.searchParams.copy(
                    orderId = QueryCondition(orderId, QueryType.EQUAL)
                ),
                photoGridShownParams = it.photoGridShownParams.copy(
                    orderId = QueryCondition(orderId, QueryType.EQUAL)
                ),
            )
        }
    }
}
