/*
 * Lists the file paths of every JPEG and PNG image in the external MediaStore, newest by date
 * taken first.
 */
package us.renbenix.pat360.obverio.manager

import android.database.Cursor
import android.provider.MediaStore
import java.util.ArrayList
import us.renbenix.pat360.basemodule.FwApp

object CMPhotoManager {

    fun listPhoto(): ArrayList<String> {
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val cr = FwApp.sApp.contentResolver
        val cursor: Cursor? = cr.query(
                uri,
                null,
                MediaStore.MediaColumns.MIME_TYPE + "=? or " + MediaStore.MediaColumns.MIME_TYPE + "=?",
                arrayOf("image/jpeg", "image/png") ,
                "datetaken DESC"
        )
        // Assumes the query returns a cursor, so a null result throws here; the list is presized
        // to the row count, and each row adds its DATA column path.
        val photos =  ArrayList<String>(cursor!!.count)
        while (cursor.moveToNext()) {
            photos.add(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)))
        }
        cursor.close()
        return photos;
    }

}
