/*
 * A photo that can receive the file type computed from its name.
 */
package app.milevo.steps

import app.photo2.Photo

interface FileTypeTarget : Photo {
    fun updateFileType(fileType: Int?)
}
