/*
 * Turns a File into a file-scheme Uri built from its path exactly as given.
 */
package app.mapper

import coil3.Uri
import coil3.request.Options
import java.io.File

class FileMapper : Mapper<File, Uri?> {

    override fun map(data: File, options: Options): Uri? {
        return Uri(scheme = "file", path = data.path)
    }
}
