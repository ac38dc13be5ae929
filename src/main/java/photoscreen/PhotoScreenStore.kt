/*
 * Keeps the current PhotoScreenCondition in a MutableStateFlow and exposes only a read-only
 * StateFlow, so all changes go through the setters. Each setter copies the condition with one
 * field changed and publishes it with a compareAndSet retry loop. Because of that loop, concurrent
 * setters on different fields never lose each other's update.
 */
package photoscreen

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto

class PhotoScreenStore {
    private val state = MutableStateFlow(PhotoScreenCondition())
    private val stateFlow = state.asStateFlow()

    /**
     * Use this for a consistent snapshot, because two of the single-field getters below may read
     * two different states if a setter runs between them.
     */
    fun getState() = stateFlow.value

    fun getStateFlow() = stateFlow

    fun getSerialNumber() = stateFlow.value.serialNumber

    fun getPhotoUploadStatus() = stateFlow.value.photoUploadStatus

    fun getUploaderUid() = stateFlow.value.uploaderUid

    fun isBriviMex() = stateFlow.value.briviMex

    fun isOnlyRatingOrLock() = stateFlow.value.onlyRatingOrLock

    fun setBriviMex(briviMex: Boolean) {
        // compareAndSet fails when another thread published a new condition after current was
        // read, so the loop rereads it and retries. For example, if setSerialNumber wins the race,
        // this copy is rebuilt from the state that carries the new serial number.
        while (true){
            val current = state.value
            if (state.compareAndSet(current,current.copy(briviMex = briviMex))) {
                break
            }
        }
    }

    fun setSerialNumber(serialNumber: String?) {
        while (true){
            val current = state.value
            if (state.compareAndSet(current,current.copy(serialNumber = serialNumber))) {
                break
            }
        }
    }

    fun setPhotoUploadStatus(status: CMActionShowPhoto.UploadStatus) {
        while (true){
            val current = state.value
            if (state.compareAndSet(current,current.copy(photoUploadStatus = status))) {
                break
            }
        }
    }

    fun setOnlyRatingOrLock(onlyRatingOrLock: Boolean) {
        while (true){
            val current = state.value
            if (state.compareAndSet(current,current.copy(onlyRatingOrLock = onlyRatingOrLock))) {
                break
            }
        }
    }

    fun setUploaderUid(uploaderUid: String?) {
        while (true){
            val current = state.value
            if (state.compareAndSet(current,current.copy(uploaderUid = uploaderUid))){
                break
            }
        }
    }

}
