package exporter.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.provider.MediaStore
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import us.renbenix.domaincoreui.photo.export.exporter.ui.CMPhotoExporterContract.ExportStep
import us.renbenix.domaincoreui.photo.export.exporter.ui.base.CMQuanoVelType
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.toPhotoSource

/** The export dialog's view model exports a seeded photo's original JPEG into the phone gallery. */
@RunWith(RobolectricTestRunner::class)
@Config(application = FwApp::class)
class PhotoExporterViewModelTest {
    @Test fun anOriginalExportWritesThePhotoIntoTheGallery() {
        val scope = CMStore.currentScope()
        val photo = CMPhoto().apply { orderId = scope.orderId; name = "DSC_0007.JPG" }
        photo.photoId = runBlocking { CMDataBase.instance.photoDao().insertSuspend(photo) }
        val source = scope.persistence.photoEditModeState.bo.toPhotoSource().dtoName
        val original = File(CMContext.getOrgPath(scope.orderId, source), photo.name).apply { parentFile!!.mkdirs() }
        original.outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // Robolectric's media store hands out row 1 for the first image and keeps what the app writes into it.
        val resolver = shadowOf(FwApp.sApp.contentResolver)
        val gallery = ByteArrayOutputStream()
        val row1 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("1").build()
        resolver.registerOutputStream(row1, gallery)

        val viewModel = PhotoExporterViewModel()
        viewModel.initialize(listOf(photo.photoId), CMQuanoVelType.ORIGINAL)
        viewModel.startExport(FwApp.sApp)
        val deadline = System.currentTimeMillis() + 10_000
        while (!viewModel.viewState.value.hasFinished && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertTrue(viewModel.viewState.value.hasFinished)
        val row = resolver.insertStatements.single().contentValues
        assertEquals("DSC_0007.JPG", row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals("Pictures/yipai", row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // The row is published (no longer pending) once the copy is done.
        val published = resolver.updateStatements.single()
        assertEquals(row1, published.uri)
        assertEquals(0, published.contentValues.getAsInteger(MediaStore.MediaColumns.IS_PENDING))
        assertArrayEquals(original.readBytes(), gallery.toByteArray())
    }

    // Native graphics, so a missing preview file decodes to null as on a phone.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun aComparisonExportWithoutAnEffectPreviewStillFinishes() {
        val scope = CMStore.currentScope()
        val photo = CMPhoto().apply { orderId = scope.orderId; name = "DSC_0008.JPG" }
        photo.photoId = runBlocking { CMDataBase.instance.photoDao().insertSuspend(photo) }
        val source = scope.persistence.photoEditModeState.bo.toPhotoSource().dtoName
        // Only the original preview is saved; the effect preview was never made.
        val originalPreview = File(CMContext.getPreviewOrgFolder(scope.orderId, source), photo.name).apply { parentFile!!.mkdirs() }
        originalPreview.outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        File(CMContext.getPreviewFolder(scope.orderId, source), photo.name).delete()

        val viewModel = PhotoExporterViewModel()
        viewModel.initialize(listOf(photo.photoId), CMQuanoVelType.COMPARISON)
        viewModel.startExport(FwApp.sApp)
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.viewState.value.step != ExportStep.COMPARISON && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(1, viewModel.viewState.value.finishedCount)
        assertEquals(ExportStep.COMPARISON, viewModel.viewState.value.step)
    }
}
