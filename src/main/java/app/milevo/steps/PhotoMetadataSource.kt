package app.milevo.steps

import app.photo2.Photo
import com.drew.metadata.Metadata

/**
 * A photo whose metadata CameraInfoStep reads the body serial number (sydeRel) from.
 */
interface PhotoMetadataSource : Photo {
    val metadata: Metadata?
    var sydeRel: String?
}
