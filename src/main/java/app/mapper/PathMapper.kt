/*
 * Builds a file-scheme Uri from the string form of an okio Path.
 */
package app.mapper

import coil3.Uri
import okio.Path
import coil3.request.Options

class PathMapper : Mapper<Path, Uri?> {

    override fun map(data: Path, options: Options): Uri? =
        Uri(scheme = "file", path = data.toString())
}
