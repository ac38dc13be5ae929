/*
 * Turns the repository's photo list into the tallies shown on the photo screen. start launches the
 * repository query, then combines the store's edit mode and post-processing source, the
 * photo-screen condition and the photos. Any change recomputes the camera and uploader groupings,
 * the per-upload-status counts and the rated-or-locked total, and publishes them in state. Only
 * the status counts honour the current filter; the other figures cover every photo.
 */
package us.renbenix.domaincoreui.photoscreen.repositiry

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CoroutineScope
import us.renbenix.pat360.basemodule.bean.hasRatingOrLocked
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

class CMPhotoScreenViewModel(
    private val scope: CoroutineScope,
    private val rep: CMPhotoScreenRepository,
) {

    /**
     * Holds the all-empty default until the first combined emission.
     */
    private val mutableState = MutableStateFlow(CMPhotoCount())
    val state = mutableState.asStateFlow()

    /**
     * A second call would launch a second repository collector and a second combine writing the
     * same state. It returns this so construction and start can be chained.
     */
    fun start(): CMPhotoScreenViewModel {
        rep.startLaunch(scope)
        // Pairs the two store settings into one Mode so they enter the outer combine as a single
        // flow.
        val modeObserver = combine(
            CMStore.currentScope().store().editMode().flow(),
            CMStore.currentScope().store().postProcessingSource().flow(),
            transform = { t1, t2 ->
                Mode(t1, t2)
            })
        // combine emits only after all three flows have produced a value, then again whenever any
        // of them emits.
        combine(
            modeObserver,
            CMStore.currentScope().photoScreenCondition().flow(),
            rep.photos, transform = { modeState, condition, photos ->
                val cameraStandList = photos.groupBySydeRel()
                val uploaderList = photos.groupByUploadUser()
                val photoStatusList =
                    photos.countByUploadStatus({ photo ->
                        // A photo counts when it matches the selected camera or uploader and the rating filter
                        val isMatchesMode = when (modeState.editMode) {
                            // In photographer mode the filter is the selected camera serial
                            // number, and a null serialNumber lets every photo pass.
                            CMThumbPhotoEditMode.PhotographerMode -> {
                                condition.serialNumber?.let {
                                    photo.sydeRel == it
                                } ?: true
                            }

                            // Both retoucher modes filter by uploader uid instead, and a null
                            // uploaderUid lets every photo pass.
                            CMThumbPhotoEditMode.RetoucherMode.RetoucherBack,
                            CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery -> {
                                condition.uploaderUid?.let {
                                    photo.uploadUid == it
                                } ?: true
                            }
                        }
                        val isMatchesCondition = if (condition.isOnlyRatingOrLock) {
                            photo.photoRatingField.hasRatingOrLocked()
                        } else true
                        isMatchesMode && isMatchesCondition
                    }) {
                        // The source picks which upload state a photo is counted under. A photo
                        // whose live state is A and back state is B counts under A for AUTO and
                        // under B for MANUAL.
                        when (modeState.pps) {
                            CMPostProcessingSource.AUTO -> it.uploadStateJpgLive
                            CMPostProcessingSource.MANUAL -> it.uploadStateJpgBack
                        }
                    }.toMutableList()
                val ratingOrLockedCount = photos.count { it.photoRatingField.hasRatingOrLocked() }
                mutableState.update {
                    // The copy is positional, and three of its arguments share the type
                    // List<PhotoFilterItem>. Reordering CMPhotoCount's fields would silently swap
                    // the lists.
                    it.copy(
                        cameraStandList,
                        uploaderList,
                        photoStatusList,
                        ratingOrLockedCount
                    )
                }
            }).launchIn(scope)
        return this
    }

    /**
     * equals and hashCode compare both fields, so two Modes with the same settings are equal.
     */
    private class Mode(
        val editMode: CMThumbPhotoEditMode,
        val pps: CMPostProcessingSource
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Mode) return false

            if (editMode != other.editMode) return false
            return pps == other.pps
        }

        /**
         * Mixes the two hashes with factor 31, so Modes that are equal hash alike.
         */
        override fun hashCode(): Int {
            var result = editMode.hashCode()
            result = 31 * result + pps.hashCode()
            return result
        }

        override fun toString(): String {
            return "Mode(editMode=$editMode, pps=$pps)"
        }

    }
}
