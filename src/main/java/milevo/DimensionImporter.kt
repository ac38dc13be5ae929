package milevo

import process.ProcessEvent
import app.image.ImageUtils
import app.photo2.PhotoProcessor
import ca.f_2
import kotlinx.coroutines.flow.FlowCollector
import r9.d_2
import r9.k_2

class DimensionImporter : PhotoProcessor<DimensionPhoto>() {

    override suspend fun processPhoto(
        collector: FlowCollector<ProcessEvent>,
        photo: DimensionPhoto
    ) {
        if (photo.metadata == null) {
            throw Exception("必须先读取元数据后才能读取照片宽高")
        }
        val ph = photo.metadata

        val ifd0 = ph?.e(d_2::class.java)
        val exif = ph?.e(k_2::class.java) // 标准 Exif
        val imageDir = ph?.e(f_2::class.java)

        // 先读 EXIF 中的像素尺寸，读不到再读图像目录中的尺寸
        val widthRaw = ImageUtils.runOrNull { exif?.l(40962) } ?: ImageUtils.runOrNull {
            imageDir?.l(3)
        }
        val heightRaw = ImageUtils.runOrNull { exif?.l(40963) } ?: ImageUtils.runOrNull {
            imageDir?.l(1)
        }

        // Defaults to 1 when the tag is missing or unreadable.
        val orientationRaw = ImageUtils.runOrNull { ifd0?.l(274) } ?: 1
        val orientation = ImageUtils.exifOrientationToDegrees(orientationRaw)

        // 照片侧转时宽高互换
        val sideway = ImageUtils.isSidewaysOrientation(orientation)
        // When sideways, the stored width is the raw height; for example, raw 6000x4000 is stored
        // as 4000x6000.
        photo.setWidth(if (sideway) heightRaw else widthRaw)
        photo.setHeight(if (sideway) widthRaw else heightRaw)
    }
}
