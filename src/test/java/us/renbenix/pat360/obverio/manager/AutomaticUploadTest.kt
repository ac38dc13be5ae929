package us.renbenix.pat360.obverio.manager

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.aisdk.ShadowNormDetectYPManager
import testutil.waitFor
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoAnomalyDetectionField
import us.renbenix.pat360.obverio.photothumb.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMUploadType

/**
 * With automatic upload chosen in the album's settings, two imported photos go to the anomaly detection first;
 * the AI engine's licence is refused here, so the detection fails and the automatic upload stops there (see the README).
 * The settings panel (drawn at 1080x1920) shows each switch's choice on a fill and words on its check box and on the
 * star mode's two options.
 */
class AutomaticUploadTest : NewPhotoUpload() {
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @Test fun automaticUploadStopsWhereTheRefusedLicenceEndsTheDetection() {
        val orderId = loginWithNewAlbum("13944441111")
        val album = enterAlbum(orderId)
        chooseInAlbumSettings(album, R.id.uploadMode, CMUploadType.AUTO.text)
        waitFor { CMStore.currentScope().persistence.uploadTypeState.bo == CMUploadType.AUTO }
        assertEquals(CMUploadType.AUTO, CMStore.currentScope().persistence.uploadTypeState.bo)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the slider's move and the labels' colours
        layOut(album)
        draw(album, "album-settings-auto.png")
        val chosen = findTextOrNull(album.findViewById(R.id.uploadMode), CMUploadType.AUTO.text)!!
        assertNotNull("the chosen white label has no fill under it", (chosen.parent.parent as ViewGroup).getChildAt(0).background)
        assertEquals("每次询问", album.findViewById<CheckBox>(R.id.ask).text.toString())
        // The star mode shows its two options, the saved one checked.
        val readType = album.findViewById<View>(R.id.photoReadType)
        findTextOrNull(readType, "星标")!!.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(listOf("扫描全部照片" to false, "扫描新照片" to true), listOf(R.id.scanAll, R.id.scanOnlyNew).map {
            album.findViewById<RadioButton>(it).run { assertTrue(isShown); text.toString() to isChecked } })
        layOut(album)
        draw(album, "album-settings-rating.png")
        findTextOrNull(readType, "自动")!!.performClick()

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
