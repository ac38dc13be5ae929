package app.photo3

import app.photo3.PhotoMapper.toFileFormat
import app.photo3.PhotoMapper.toPostProcessingState
import app.thumbnail.UploadStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.renbenix.cm.wdiget.v7.compose.thumbnailgrid.FileFormat
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource

/** The state a search-result thumbnail shows for its photo. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the app class is not in the build yet
class PhotoMapperTest {

    @Test
    fun autoReadsTheLiveFieldsAndManualTheBackFields() {
        val photo = CMPhoto().apply {
            uploadStateJpgLive = CMPhoto.UploadState.WAITING
            filterStateJpgLive = CMPhoto.FilterState.PROCESSING
            uploadStateJpgBack = CMPhoto.UploadState.OK
        }
        assertEquals(UploadStatus.Processing(15), photo.toPostProcessingState(CMPostProcessingSource.AUTO))
        assertEquals(UploadStatus.Done, photo.toPostProcessingState(CMPostProcessingSource.MANUAL))
    }

    @Test
    fun cancelWinsOverTheStoredStateAndUploadingCountsAsFiltered() {
        val photo = CMPhoto().apply {
            uploadStateJpgLive = CMPhoto.UploadState.UPLOADING
            filterStateJpgLive = CMPhoto.FilterState.WAITING
            uploadStateJpgBack = CMPhoto.UploadState.OK
            uploadBackCancel = 1L
        }
        assertEquals(UploadStatus.Processing(30), photo.toPostProcessingState(CMPostProcessingSource.AUTO))
        assertEquals(UploadStatus.Cancelled, photo.toPostProcessingState(CMPostProcessingSource.MANUAL))
    }

    @Test
    fun fileTypeMapsToItsFormat() {
        assertEquals(FileFormat.RAW, CMPhoto().apply { fileType = CMPhoto.FileType.RAW.value }.toFileFormat())
        assertEquals(FileFormat.JPG, CMPhoto().apply { fileType = CMPhoto.FileType.JPG.value }.toFileFormat())
    }
}
