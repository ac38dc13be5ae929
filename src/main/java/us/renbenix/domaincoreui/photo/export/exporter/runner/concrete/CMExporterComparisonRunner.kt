package us.renbenix.domaincoreui.photo.export.exporter.runner.concrete

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import graphics.toBitmap
import image.effect.combineBitmaps
import resources.DrawableLoader
import us.renbenix.cm.wdiget.v7.R
import us.renbenix.domaincoreui.photo.export.exporter.runner.CMIExporter
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.toPhotoSource

/**
 * Combines the original preview and the effect preview saved under the same file name into one
 * image, each labelled with its own drawable.
 */
internal class CMExporterComparisonRunner : CMIExporter {

    override suspend fun exportPhoto(context: Context, photo: CMPhoto): Bitmap? {
        val scope = CMStore.currentScope.value
        val source = CMStore.currentScope.func.mainBackground.value.toPhotoSource().dtoName

        val org = CMContext.getPreviewOrgFolder(scope, source)
        val preview = CMContext.getPreviewFolder(scope, source)

        val orgBitmap = BitmapFactory.decodeFile("$org/${photo.name}")
        val effectBitmap = BitmapFactory.decodeFile("$preview/${photo.name}")
        // Both preview files must exist and decode, or this throws. A wider-than-tall original
        // selects the landscape layout. Either label may be null.
        return combineBitmaps(
            orgBitmap!!,
            effectBitmap!!,
            orgBitmap.width > orgBitmap.height,
            DrawableLoader.load(context, R.drawable.svg_raw_txt)?.toBitmap(),
            DrawableLoader.load(context, R.drawable.svg_effect_txt)?.toBitmap()
        )
    }

    companion object

}
