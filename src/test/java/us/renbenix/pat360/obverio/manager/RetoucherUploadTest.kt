package us.renbenix.pat360.obverio.manager

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import testutil.waitFor
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.ui.CMOrderFixActivity

/**
 * With the retoucher mode chosen in the album's settings, after a retoucher was added to the album on the app's
 * order-fix screen, a photo's upload sends its back JPG to the retoucher's uploads.
 */
class RetoucherUploadTest : NewPhotoUpload() {
    @Test fun theRetouchersAlbumSendsTheBackJpgToTheRetoucher() {
        // The retoucher has an account of their own.
        runBlocking { CMApi.api.sendCode("13944442222", 1, "sms") }
        runBlocking { CMApi.api.login("13944442222", server.codeFor("13944442222")!!) }
        val orderId = loginWithNewAlbum("13944443333")

        // The order-fix screen (CMLaunchManager.toOrderFix): find the retoucher by mobile and add them.
        val fix = Robolectric.buildActivity(CMOrderFixActivity::class.java,
            Intent(app, CMOrderFixActivity::class.java).putExtra("orderId", orderId)).setup().get()
        fix.findViewById<View>(R.id.order_set_process_set_btn).performClick()
        fix.findViewById<View>(R.id.order_set_fix_add).performClick()
        fix.findViewById<EditText>(R.id.fix_edit).setText("13944442222")
        fix.findViewById<View>(R.id.fix_search_search_btn).performClick()
        val found = fix.findViewById<RecyclerView>(R.id.fix_search_list)
        waitFor { layOut(fix); found.findViewHolderForAdapterPosition(0) != null }
        draw(fix, "order-fix-search.png")
        found.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.order_fix_btn_add).performClick()
        waitFor { synchronized(server) { server.fixers[orderId].orEmpty().isNotEmpty() } }
        fix.finish()

        val album = enterAlbum(orderId)
        waitFor { CMStore.currentScope().orderStore.getRetoucherList().orEmpty().isNotEmpty() }
        chooseInAlbumSettings(album, us.renbenix.pat360.obverio.photothumb.R.id.uploadType, "人工修图")
        waitFor { CMStore.currentScope().persistence.postProcessingState.bo == CMPostProcessingSource.MANUAL }
        assertEquals(CMPostProcessingSource.MANUAL, CMStore.currentScope().persistence.postProcessingState.bo)
        val imported = importTwo(orderId)
        waitFor { false == photos(orderId).any { it.filterStatePreview != CMPhoto.FilterState.OK } }

        // The photo's upload button in the grid.
        val grid = album.findViewById<RecyclerView>(us.renbenix.pat360.obverio.photothumb.R.id.rv_photo_gird)
        waitFor { layOut(album); grid.findViewHolderForAdapterPosition(0) != null }
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(us.renbenix.pat360.obverio.photothumb.R.id.text_upload).performClick()
        waitFor { synchronized(server) { server.backUploads[orderId].orEmpty().isNotEmpty() } }

        assertEquals(1, server.backUploads[orderId]!!.size)
        assertEquals(server.backUploads[orderId]!!.map { it.etag }, stored.map { it.relativeTo(File(tmp.root, "store/album")).path })
        assertTrue(server.photos[orderId].isNullOrEmpty())
        assertEquals(2, imported.size)
        draw(album, "retoucher-album.png")
    }
}
