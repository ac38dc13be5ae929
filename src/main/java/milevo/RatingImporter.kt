/*
 * Sets a photo's star rating from metadata loaded earlier, emits progress messages along the way,
 * and throws if the metadata is missing. The IFD0 camera make picks the source. A make of exactly
 * FUJIFILM reads an integer from the Fujifilm makernote, and any other make, or none, reads the
 * XMP xmp:Rating property. A result of 0 then falls back to the XMP rating, so 0 is stored only
 * when no source gives a nonzero value.
 */
package milevo

import process.ProcessEvent
import app.photo2.PhotoProcessor
import kotlinx.coroutines.flow.FlowCollector
import com.drew.metadata.Metadata
import com.drew.metadata.xmp.XmpDirectory
import com.drew.metadata.exif.ExifIFD0Directory
import com.drew.metadata.exif.makernotes.FujifilmMakernoteDirectory

/**
 * 标星处理器
 */
class RatingImporter :
    PhotoProcessor<RatingPhoto>() {


    override suspend fun FlowCollector<ProcessEvent>.processPhoto(photo: RatingPhoto) {
        emit(ProcessEvent.Message("读取元数据 importablePhoto.metadata ${photo.metadata}"))
        // 读取元数据
        val ph = photo.metadata?:throw Exception("读取标星前必须先获取元数据")
        val brand = ph.getFirstDirectoryOfType(ExifIFD0Directory::class.java)?.getString(ExifIFD0Directory.TAG_MAKE)
        // 尝试从 EXIF 读取 Rating
        emit(ProcessEvent.Message("brand = ${brand}"))
        var rating = 0
        if (brand != "FUJIFILM") {
            // 非富士的星级方案
            rating = readXmpRating(ph)
            emit(ProcessEvent.Message("readRatingFromXMP = ${rating}"))
        } else {
            // 富士的星级方案
            rating = readFujiExifRating(ph)
            emit(ProcessEvent.Message("readRatingFromFUJExif = ${rating}"))
        }
        // 如果没读到（0 或有问题），再尝试从 XMP RDF 读取
        if (rating == 0) {
            rating = readXmpRating(ph)
        }
        photo.setRating(rating)
        emit(ProcessEvent.Message("name = " + photo.name + ", rating = " + photo.sortIndex))
    }

    /**
     * 获取富士专属星级信息
     */
    private fun readFujiExifRating(metadata: Metadata): Int {
        // Any exception while reading the makernote gives 0, and so does a missing value.
        return try {
            metadata
                .getFirstDirectoryOfType(FujifilmMakernoteDirectory::class.java)
                .getInteger(TAG_RATING_NORMAL) ?: 0
        } catch (e: Exception) {
            0
        }
    }

    /**
     * 获取通用星级信息
     */
    private fun readXmpRating(metadata: Metadata): Int {
        val rating =
            metadata.getFirstDirectoryOfType(XmpDirectory::class.java)
                ?.xmpProperties?.get("xmp:Rating")
        // A missing property or a non-numeric string such as "4.5" gives 0, while "3" gives 3.
        return if (rating != null) rating.toIntOrNull() ?: 0 else 0
    }
}

private const val TAG_RATING_NORMAL = 5169
