/*
 * Holds photo selection view state in a StateFlow: the loaded photos grouped by storage type and
 * album name, the list of the album being shown, and the checked photos keyed by id. loadAlbums
 * converts the AlbumPhoto map into PhoneAlbumVo groups once and picks the first visible list.
 * selectAlbum and selectAlbumByName swap the visible list. dispatch routes each SelectionIntent to
 * a private handler that copies the checked map, changes it and writes it back with update.
 * Index-based intents refer to the visible list, so they only work after a load or album switch
 * has filled it; getSelectedPhotos reads the result.
 */
package app.album

import album.system.AlbumPhoto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.systemalbum.LibPhoneAlbumStorageType

class PhotoSelectionStore {

    /**
     * Every change replaces the whole PhoneAlbumViewState through copy, so collectors of getState
     * always receive a new value rather than a mutated one.
     */
    private val mutableState = MutableStateFlow(PhoneAlbumViewState())
    private val state: StateFlow<PhoneAlbumViewState> =
        mutableState.asStateFlow()

    fun getState(): StateFlow<PhoneAlbumViewState> = state

    /**
     * Indices in these intents are positions in the currently visible list, not photo ids.
     */
    sealed class SelectionIntent {
        class ToggleItemIntent(val index: Int) : SelectionIntent()
        class SetItemCheckedIntent(val index: Int, val isChecked: Boolean) : SelectionIntent()
        class SetRangeCheckedIntent(val from: Int, val to: Int, val isChecked: Boolean) :
            SelectionIntent()

        object SelectAllIntent : SelectionIntent()
        object DeselectAllIntent : SelectionIntent()
        class SelectAlbumIntent(val selectedAlbum: Pair<LibPhoneAlbumStorageType, String>) :
            SelectionIntent()

        class SelectAlbumNameIntent(val selectedAlbum: String) :
            SelectionIntent()
    }

    fun loadAlbums(
        map: Map<LibPhoneAlbumStorageType, Map<String, List<AlbumPhoto>>>,
        selectedAlbum: Pair<LibPhoneAlbumStorageType, String>
    ) {

        val list: MutableMap<LibPhoneAlbumStorageType, MutableMap<String, List<PhoneAlbumVo>>> =
            mutableMapOf()
        // Albums load only while allPhotosMap is empty, so once a load has run, later calls are
        // ignored even when they pass a different map or selectedAlbum.
        if (state.value.allPhotosMap.isEmpty()) {

            list[LibPhoneAlbumStorageType.ALL] = mutableMapOf()
            // ALL entries in the input are skipped, because the ALL group is rebuilt below from
            // the internal and external albums.
            map.forEach { (t, u) ->
                if (t != LibPhoneAlbumStorageType.ALL) {
                    val pair = mutableMapOf<String, List<PhoneAlbumVo>>()
                    list[t] = pair
                    u.forEach { (t, u2) ->
                        pair[t] = u2.map {
                            // previewPath and path both take the photo's path.
                            PhoneAlbumVo(
                                name = it.name,
                                previewPath = it.path,
                                path = it.path,
                                time = it.time,
                                id = it.id,
                                size = it.size,
                                bucketName = it.bucketName
                            )
                        }
                    }
                }
            }
            // the ALL entry gathers the photos of the internal and external albums
            val listAll = mutableListOf<PhoneAlbumVo>()
            list[LibPhoneAlbumStorageType.INTERNAL]?.values?.forEach {
                listAll.addAll(it)
            }
            list[LibPhoneAlbumStorageType.EXTERNAL]?.values?.forEach {
                listAll.addAll(it)
            }
            list[LibPhoneAlbumStorageType.ALL]!![""] = listAll
            // A selection that names no loaded album yields an empty visible list.
            val tempList =
                list[selectedAlbum.first]?.get(selectedAlbum.second) ?: listOf()


            //update
            mutableState.update {
                it.copy(
                    allPhotosMap = list, list = tempList
                )
            }
        }

    }


    /**
     * Only the visible list is replaced and checkedPhoto is kept, so photos checked in other
     * albums stay checked. The name is recorded in CMStore.remoteSource.lastSelectedBucketName
     * even when no album matched and the list became empty.
     */
    fun selectAlbum(selectedAlbum: Pair<LibPhoneAlbumStorageType, String>) {
        //update
        val middle = state.value.allPhotosMap[selectedAlbum.first]?.get(selectedAlbum.second)
            ?: listOf()
        mutableState.update {
            it.copy(
                list = middle
            )
        }
        CMStore.remoteSource.lastSelectedBucketName.setValue(selectedAlbum.second)

    }

    /**
     * Storage types are searched in the map's iteration order. With no match, nothing changes and
     * no name is recorded.
     */
    fun selectAlbumByName(selectedAlbum: String) {
        // the last storage type holding an album of this name wins
        val albumInfo: LibPhoneAlbumStorageType? = state.value.allPhotosMap
            .entries
            .lastOrNull { entry ->
                entry.value.keys.contains(selectedAlbum)
            }?.key

        if (albumInfo != null) {
            selectAlbum(Pair(albumInfo, selectedAlbum))
        }

    }

    /**
     * The check handlers are private, so selection changes from outside the class go through this
     * method.
     */
    fun dispatch(action: SelectionIntent) {

        when (action) {
            is SelectionIntent.ToggleItemIntent -> toggleItem(action.index)
            is SelectionIntent.SetRangeCheckedIntent -> setRangeChecked(
                action.from,
                action.to,
                action.isChecked
            )

            SelectionIntent.SelectAllIntent -> selectAll()
            is SelectionIntent.SetItemCheckedIntent -> setItemChecked(action.index, action.isChecked)
            SelectionIntent.DeselectAllIntent -> deselectAll()
            is SelectionIntent.SelectAlbumIntent -> selectAlbum(action.selectedAlbum)
            is SelectionIntent.SelectAlbumNameIntent -> selectAlbumByName(action.selectedAlbum)
        }
    }

    private fun toggleItem(index: Int) {
        // Each check handler wraps its work in runCatching, so an index outside the visible list
        // throws inside it and is dropped, leaving the checks unchanged.
        kotlin.runCatching {
            // Copying into a LinkedHashMap keyed by photo id keeps the order photos were first
            // checked in and holds each photo only once, however often it is checked.
            val middle = LinkedHashMap<Long, PhoneAlbumVo>(state.value.checkedPhoto)
            mutableState.update {
                // A checked id is removed and an unchecked one added, so toggling the same index
                // twice returns to the starting selection.
                if (middle.containsKey(it.list[index].id)) middle.remove(it.list[index].id) else middle[it.list[index].id] =
                    it.list[index]
                it.copy(
                    checkedPhoto = middle
                )
            }

        }


    }

    private fun setItemChecked(index: Int, isChecked: Boolean) {
        kotlin.runCatching {
            val middle = LinkedHashMap<Long, PhoneAlbumVo>(state.value.checkedPhoto)
            val item = mutableState.value.list[index]

            if (isChecked) middle[item.id] = item
            else middle.remove(item.id)
            mutableState.update {
                it.copy(
                    checkedPhoto = middle
                )
            }

        }
    }

    private fun setRangeChecked(from: Int, to: Int, isChecked: Boolean) {
        kotlin.runCatching {
            val middle = LinkedHashMap<Long, PhoneAlbumVo>(state.value.checkedPhoto)
            val item = mutableState.value.list
            mutableState.update {
                // Both ends must lie inside the visible list, otherwise the checks are written
                // back unchanged. The range is inclusive and its direction does not matter: from 5
                // and to 2 affects indices 2, 3, 4 and 5. When from equals to, the else branch
                // handles that single item.
                if (from in 0..<item.size && to in 0..<item.size) {
                    if (to > from) {
                        for (i in from..to) {
                            if (isChecked) middle[item[i].id] = item[i]
                            else middle.remove(item[i].id)
                        }
                    } else {
                        for (i in to..from) {
                            if (isChecked) middle[item[i].id] = item[i]
                            else middle.remove(item[i].id)
                        }
                    }
                }
                it.copy(
                    checkedPhoto = middle
                )
            }
        }
    }

    private fun selectAll() {
        kotlin.runCatching {
            val middle = LinkedHashMap<Long, PhoneAlbumVo>(state.value.checkedPhoto)
            val item = mutableState.value.list
            mutableState.update {
                // Nothing is cleared first, so photos checked in other albums stay checked.
                for (i in item.indices) {
                    middle[item[i].id] = item[i]
                }
                it.copy(
                    checkedPhoto = middle
                )
            }
        }
    }

    private fun deselectAll() {
        kotlin.runCatching {
            val middle = LinkedHashMap<Long, PhoneAlbumVo>(state.value.checkedPhoto)
            val item = mutableState.value.list
            mutableState.update {
                // Only ids of the visible list are removed, so photos checked in other albums
                // remain in checkedPhoto.
                for (i in item.indices) {
                    middle.remove(item[i].id)
                }
                it.copy(
                    checkedPhoto = middle
                )
            }
        }
    }

    /**
     * A fresh list in the checked map's iteration order is returned, so callers can change it
     * without touching the state.
     */
    fun getSelectedPhotos(): List<PhoneAlbumVo> {
        val result = mutableListOf<PhoneAlbumVo>()
        result.addAll(state.value.checkedPhoto.values)
        return result
    }
}
