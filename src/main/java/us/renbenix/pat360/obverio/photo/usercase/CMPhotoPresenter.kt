/*
 * Handles two photo-page events: a help click, which opens the report dialog, and the end of a
 * crop. onCropFinished builds picture info from the current photo's preview and effect paths, and
 * adds the current crop table only when isCrop is true. If the result has edits or distortion, it
 * stores an adjust row for the photo, then hands off to updateUploadState. That method compares
 * the photo's stored row with the in-memory photo and writes the mix key, filter state and upload
 * state back through one of three DAO updates.
 */
package us.renbenix.pat360.obverio.photo.usercase

import app.bitmap.FloatMath
import app.logging.AppLogger
import app.ui.CameraClickListener
import crop.CropUtils
import transfer.TransferPresenter
import us.renbenix.cm.wdiget.v7.view.widget.CMUniversalDialog
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.utils.MonkeyUtils
import us.renbenix.pat360.obverio.helper.CMPhotoPageHelper
import us.renbenix.pat360.obverio.helper.cmShowReportDialog
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.ui.CMPhotoActivity
import us.renbenix.pat360.obverio.viewmodel.CMPhotoViewModel

class CMPhotoPresenter(viewModel: CMPhotoViewModel, activity: CMPhotoActivity) :
    TransferPresenter<CMPhotoViewModel, CMPhotoActivity>(viewModel, activity), CameraClickListener,
    CMUniversalDialog.UniversalDialogListener {
    ///////////////////////////////////////////////////
    ///////////////////////< Callback >///////////////////////
    ///////////////////////////////////////////////////

    override fun clickHelper() {
        // The report dialog opens only when isFastClick returns false.
        if (!MonkeyUtils.isFastClick()) {
            this.activity.cmShowReportDialog()
        }
    }

    fun onCropFinished(
        mixKey: String,
        isCrop: Boolean = false,
    ) {
        val photo = this.viewModel.currentPhoto.value
        // With no current photo, the loading indicator is hidden and nothing is stored or updated,
        // including upload state.
        if (photo == null) {
            activity.hideLoading()
            return
        }

        //调整裁剪
        val cropTable = if (isCrop) CropUtils.currentCropTable(this.activity) else null
        val info = CropUtils.createPictureInfo(
            this.activity,
            photo.previewOrgPathCompat,
            cropTable,
            photo.effectPath
        )

        if (cropTable != null) {
            // The cut rotation is the crop table's angle with its sign flipped, passed through
            // normalizeDegrees; for example, an angle of 30 gives normalizeDegrees(-30).
            info.setCutRotation(FloatMath.normalizeDegrees(-cropTable.getAngle()))
            AppLogger.info(
                "CMPhotoPresenter",
                "mixlc, crop finish, insert new adjust : ${cropTable.getAngle()}"
            )
        }

        // An adjust row is inserted only when there are edits or distortion, but the upload state
        // below is updated in both cases.
        if (info.hasEdits() || info.hasDistortion()) {
            AppLogger.info("CMPhotoPresenter", "mixlc, crop finish, insert new adjust : $info")
            CMDataBase.getInstance().adjustDao().insert(
                CMPhotoPageHelper.toCMAdjust(info)
                    .apply { photoId = photo.photoId }
            )
        }

        updateUploadState(mixKey)
    }

    fun updateUploadState(mixKey: String) {
        val photo = this.viewModel.currentPhoto.value ?: return
        val photoDao = CMDataBase.getInstance().photoDao()
        // Returns silently when there is no current photo or the database has no row for its
        // photoId.
        val ccPhoto = photoDao.select(photo.photoId) ?: return

        // If the stored live state is OK, extensions becomes 1 and the in-memory state is OK.
        // Otherwise the in-memory state is reset to NOPE and the stored extensions value is kept.
        val extensions: Long = when {
            ccPhoto.uploadStateJpgLive == CMPhoto.UploadState.OK -> {
                photo.uploadStateJpgLive = CMPhoto.UploadState.OK
                1L
            }

            else -> {
                photo.uploadStateJpgLive = CMPhoto.UploadState.NOPE
                ccPhoto.extensions
            }
        }

        photo.extensions = extensions

        // In AUTO mode, a stored state that is neither NOPE nor OK goes through
        // updateForMixLiveCancel with NOPE and a trailing 1. OK keeps OK through
        // updateExtensionsForMix, and NOPE uses updateForMix. Every non-AUTO mode always writes
        // NOPE through updateForMix.
        when (viewModel.fixModel.value) {
            CMPostProcessingSource.AUTO.type -> {
                /*auto mode*/
                if (ccPhoto.uploadStateJpgLive != CMPhoto.UploadState.NOPE && ccPhoto.uploadStateJpgLive != CMPhoto.UploadState.OK) {
                    photoDao.updateForMixLiveCancel(
                        photo.photoId,
                        CMPhoto.FilterState.OK,
                        mixKey,
                        CMPhoto.UploadState.NOPE, extensions, 1
                    )
                } else {
                    if (ccPhoto.uploadStateJpgLive == CMPhoto.UploadState.OK) {
                        photoDao.updateExtensionsForMix(
                            photo.photoId,
                            CMPhoto.FilterState.OK,
                            mixKey,
                            CMPhoto.UploadState.OK, extensions
                        )
                    } else {
                        photoDao.updateForMix(
                            photo.photoId,
                            CMPhoto.FilterState.OK,
                            mixKey,
                            CMPhoto.UploadState.NOPE, extensions
                        )
                    }
                }
            }

            else -> {
                photoDao.updateForMix(
                    photo.photoId,
                    CMPhoto.FilterState.OK,
                    mixKey,
                    CMPhoto.UploadState.NOPE, extensions
                )
            }
        }

    }

}
