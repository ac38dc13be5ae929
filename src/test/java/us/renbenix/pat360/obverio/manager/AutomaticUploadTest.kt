package us.renbenix.pat360.obverio.manager

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.aisdk.ShadowNormDetectYPManager
import testutil.waitFor
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoAnomalyDetectionField
import us.renbenix.pat360.obverio.photothumb.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMUploadType

/**
 * H1: with automatic upload chosen in the album's settings, two imported photos go to the anomaly detection first;
 * the AI engine's licence is refused here, so the detection fails and the automatic upload stops there (see the README).
 */
class AutomaticUploadTest : NewPhotoUpload() {
    @Test fun automaticUploadStopsWhereTheRefusedLicenceEndsTheDetection() {
        val orderId = loginWithNewAlbum("13944441111")
        val album = enterAlbum(orderId)
        chooseInAlbumSettings(album, R.id.uploadMode, CMUploadType.AUTO.text)
        waitFor { CMStore.currentScope().persistence.uploadTypeState.bo == CMUploadType.AUTO }
        assertEquals(CMUploadType.AUTO, CMStore.currentScope().persistence.uploadTypeState.bo)
        layOut(album)
        draw(album, "album-settings-auto.png")

        val imported = importTwo(orderId)
        assertEquals(2, imported.size)
        // A new photo is not detected yet; once its preview is made, the detection checks it, and the engine refuses.
        waitFor { ShadowNormDetectYPManager.refused >= 2 }
        assertTrue(ShadowNormDetectYPManager.refused >= 2)
        waitFor { false == photos(orderId).any { it.filterStatePreview != CMPhoto.FilterState.OK } }
        photos(orderId).forEach {
            assertEquals(CMPhotoAnomalyDetectionField(), it.photoAnomalyDetectionField)
            assertEquals(CMPhoto.UploadState.NOPE, it.uploadStateJpgLive)
        }
        assertTrue(server.photos[orderId].isNullOrEmpty())
        assertTrue(stored.isEmpty())
    }
}
