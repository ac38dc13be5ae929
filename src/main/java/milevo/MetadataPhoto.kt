/*
 * Photo with a source path and the metadata slot that the import fills.
 */
package milevo

import app.photo2.Photo
import com.drew.metadata.Metadata

interface MetadataPhoto : Photo {

    val sourceKey: String
    var metadata: Metadata?
}
