/*
 * Checks the photo's sourceKey path, reads its metadata through ImageUtils and stores it on the
 * photo. The date, dimension and rating steps read it from there.
 */
package milevo

import process.ProcessEvent
import app.image.ImageUtils
import app.photo2.PhotoProcessor
import kotlinx.coroutines.flow.FlowCollector

/**
 * 读取 EXIF 数据的处理器,泛型需为能读出 EXIF 的 Photo 的子类
 */
class MetadataImporter :
    PhotoProcessor<MetadataPhoto>() {


    override suspend fun FlowCollector<ProcessEvent>.processPhoto(photo: MetadataPhoto) {
        ImageUtils.checkReadablePath(photo.sourceKey)
        val metadata = ImageUtils.readMetadata(photo.sourceKey)

        photo.metadata = metadata
    }
}
