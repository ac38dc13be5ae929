package milevo

import process.ProcessEvent
import app.photo2.PhotoProcessor
import kotlinx.coroutines.flow.FlowCollector
import m9.e_2
import ra.b_2
import r9.d_2
import s9.n_2

/**
 * 标星处理器
 */
class RatingImporter :
    PhotoProcessor<RatingPhoto>() {


    override suspend fun processPhoto(
        collector: FlowCollector<ProcessEvent>,
        photo: RatingPhoto,
    ) {
        collector.emit(ProcessEvent.Message("读取元数据 importablePhoto.metadata ${photo.metadata}"))
        // 读取元数据
        val ph = photo.metadata?:throw Exception("读取标星前必须先获取元数据")
        // The brand picks the rating source; a null brand takes the non-FUJIFILM branch.
        val brand = ph.e(d_2::class.java)?.u(271)
        // 尝试从 EXIF 读取 Rating
        collector.emit(ProcessEvent.Message("brand = ${brand}"))
        var rating = 0
        if (brand != "FUJIFILM") {
            // 非富士的星级方案
            rating = readXmpRating(ph)
            collector.emit(ProcessEvent.Message("readRatingFromXMP = ${rating}"))
        } else {
            // 富士的星级方案
            rating = readFujiExifRating(ph)
            collector.emit(ProcessEvent.Message("readRatingFromFUJExif = ${rating}"))
        }
        // 如果没读到（0 或有问题），再尝试从 XMP RDF 读取
        if (rating == 0) {
            // For non-FUJIFILM photos this repeats the same XMP read, so it only changes FUJIFILM
            // results.
            rating = readXmpRating(ph)
        }
        photo.setRating(rating)
        // This logs sortIndex, not the rating value set above.
        collector.emit(ProcessEvent.Message("name = " + photo.name + ", rating = " + photo.sortIndex))
    }

    /**
     * 获取富士专属星级信息
     */
    private fun readFujiExifRating(metadata: e_2): Int {
        return try {
            metadata
                .e(n_2::class.java)
                .l(TAG_RATING_NORMAL) ?: 0
        } catch (e: Exception) {
            // Any failure here counts as no rating, so the XMP fallback gets its turn.
            0
        }
    }

    /**
     * 获取通用星级信息
     */
    private fun readXmpRating(metadata: e_2): Int {
        val rating =
            metadata.e(b_2::class.java)
                ?.a0()?.get("xmp:Rating")
        // A non-integer value such as "2.5" also gives 0.
        return if (rating != null) rating.toIntOrNull() ?: 0 else 0
    }
}

private const val TAG_RATING_NORMAL = 5169
