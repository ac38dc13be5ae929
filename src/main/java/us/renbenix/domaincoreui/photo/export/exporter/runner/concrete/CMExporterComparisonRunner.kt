/*
 * Builds a comparison image for one photo from the current store scope's order id and photo-source
 * name. It decodes the same file name from the original-preview and edited-preview folders, then
 * hands both bitmaps and two drawable labels to combineBitmaps. The combined bitmap is returned to
 * the caller, not saved here.
 */
package us.renbenix.domaincoreui.photo.export.exporter.runner.concrete

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import image.effect.combineBitmaps
import us.renbenix.cm.wdiget.v7.R
import us.renbenix.domaincoreui.photo.export.exporter.runner.CMIExporter
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.toPhotoSource

internal class CMExporterComparisonRunner : CMIExporter {

    override suspend fun exportPhoto(context: Context, photo: CMPhoto): Bitmap? {
        // Scope and source are read when the method is called, so both folder paths follow
        // whichever scope is current at that moment.
        val scope = CMStore.currentScope().orderId
        val source = CMStore.currentScope().persistence.photoEditModeState.bo.toPhotoSource().dtoName

        val org = CMContext.getPreviewOrgFolder(scope, source)
        val preview = CMContext.getPreviewFolder(scope, source)

        val orgBitmap = BitmapFactory.decodeFile("$org/${photo.name}")
        val effectBitmap = BitmapFactory.decodeFile("$preview/${photo.name}")
        // Both preview files must exist and decode, or this returns null. A wider-than-tall original
        // selects the landscape layout. Either label may be null.
        if (orgBitmap == null || effectBitmap == null) return null
        return combineBitmaps(
            orgBitmap!!,
            effectBitmap!!,
            if (orgBitmap.width > orgBitmap.height) 1 else 0,
            ContextCompat.getDrawable(context, R.drawable.svg_raw_txt)?.toBitmap(),
            ContextCompat.getDrawable(context, R.drawable.svg_effect_txt)?.toBitmap()
        )
    }

    companion object

}
