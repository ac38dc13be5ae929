package us.renbenix.domaincoreui.photo.export.exporter.runner

import android.content.Context
import android.graphics.Bitmap
import us.renbenix.pat360.basemodule.bean.CMPhoto

interface CMIExporter {
    /**
     * Suspends until the photo is rendered into a bitmap; null when the export leaves no bitmap to show.
     */
    suspend fun exportPhoto(context: Context, photo: CMPhoto): Bitmap?
    companion object {
        /**
         * Album subfolder name shared by all exporters.
         */
        const val ALBUM_SUBFOLDER_NAME = "yipai"
    }
}
