/*
 * Sets a photo's width and height from metadata loaded earlier, and throws if there is none. Each
 * dimension comes from the EXIF sub-IFD pixel size first, then from the JPEG directory. It stays
 * null when neither gives a value. The IFD0 orientation, defaulting to 1, is turned into degrees.
 * When that rotation is sideways, width and height are swapped before they are stored.
 */
package milevo

import process.ProcessEvent
import app.image.ImageUtils
import app.photo2.PhotoProcessor
import com.drew.metadata.jpeg.JpegDirectory
import kotlinx.coroutines.flow.FlowCollector
import com.drew.metadata.exif.ExifIFD0Directory
import com.drew.metadata.exif.ExifSubIFDDirectory

class DimensionImporter : PhotoProcessor<DimensionPhoto>() {

    override suspend fun FlowCollector<ProcessEvent>.processPhoto(photo: DimensionPhoto) {
        if (photo.metadata == null) {
            throw Exception("必须先读取元数据后才能读取照片宽高")
        }
        val ph = photo.metadata

        val ifd0 = ph?.getFirstDirectoryOfType(ExifIFD0Directory::class.java)
        val exif = ph?.getFirstDirectoryOfType(ExifSubIFDDirectory::class.java) // 标准 Exif
        val imageDir = ph?.getFirstDirectoryOfType(JpegDirectory::class.java)

        // 先读 EXIF 中的像素尺寸，读不到再读图像目录中的尺寸
        val widthRaw = ImageUtils.runOrNull { exif?.getInteger(ExifSubIFDDirectory.TAG_EXIF_IMAGE_WIDTH) } ?: ImageUtils.runOrNull {
            imageDir?.getInteger(JpegDirectory.TAG_IMAGE_WIDTH)
        }
        val heightRaw = ImageUtils.runOrNull { exif?.getInteger(ExifSubIFDDirectory.TAG_EXIF_IMAGE_HEIGHT) } ?: ImageUtils.runOrNull {
            imageDir?.getInteger(JpegDirectory.TAG_IMAGE_HEIGHT)
        }

        val orientationRaw = ImageUtils.runOrNull { ifd0?.getInteger(ExifIFD0Directory.TAG_ORIENTATION) } ?: 1
        val orientation = ImageUtils.exifOrientationToDegrees(orientationRaw)

        // 照片侧转时宽高互换
        val sideway = ImageUtils.isSidewaysOrientation(orientation)
        // For example, a stored 4000×3000 image with a sideways orientation is saved as width 3000
        // and height 4000.
        photo.setWidth(if (sideway) heightRaw else widthRaw)
        photo.setHeight(if (sideway) widthRaw else heightRaw)
    }
}
