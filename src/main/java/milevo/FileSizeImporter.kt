/*
 * Stores the byte length of the file at the photo's sourceKey as its size, after
 * ImageUtils.checkReadablePath checks that path.
 */
package milevo

import process.ProcessEvent
import app.image.ImageUtils
import app.photo2.PhotoProcessor
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

class FileSizeImporter : PhotoProcessor<SizedPhoto>() {

    override suspend fun FlowCollector<ProcessEvent>.processPhoto(photo: SizedPhoto) {
        ImageUtils.checkReadablePath(photo.sourceKey)
        val file = File(photo.sourceKey!!)
        photo.setSize(file.length().toInt())
    }
}
