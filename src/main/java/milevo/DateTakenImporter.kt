package milevo

import process.ProcessEvent
import app.photo2.PhotoProcessor
import com.valravia.featureimportphoto.ImportException
import java.util.TimeZone
import kotlinx.coroutines.flow.FlowCollector
import r9.k_2
import r9.d_2
import t9.b_2

class DateTakenImporter : PhotoProcessor<DateTakenPhoto>() {

    override suspend fun processPhoto(
        collector: FlowCollector<ProcessEvent>,
        photo: DateTakenPhoto
    ) {
        if (photo.metadata == null) {
            throw ImportException.PhotoArgumentException("必须先读取元数据才能获取拍摄时间")
        }
        val ph = photo.metadata
        val djms = ph?.e(k_2::class.java)//读取EXIF
        // Every read passes the device default time zone, so results can differ between devices.
        val timeCamera =
            djms?.g(TAG_EXIF_DATE_TIME, TimeZone.getDefault())?.time ?: 0L
        val ifd0 = ph?.e(d_2::class.java)
        val timeFuji = ifd0?.g(TAG_EXIF_DATE_TIME, TimeZone.getDefault())?.time ?: 0L
        val fallbackDir = ph?.e(b_2::class.java)
        val timeXMP = fallbackDir?.g(TAG_XMP_EXIF_DATE_TIME, TimeZone.getDefault())?.time ?: 0L
        // 如果全部找不到就直接返回当前时间
        val tokenTime = when {
            // The first non-zero value wins, in this order. A time of exactly epoch 0 counts as
            // missing. With no time at all, the current time is stored instead of failing.
            timeCamera != 0L -> timeCamera
            timeFuji != 0L -> timeFuji
            timeXMP != 0L -> timeXMP
            else -> System.currentTimeMillis()
        }
        photo.setTokenTime(tokenTime)

    }

    companion object {
        private const val TAG_EXIF_DATE_TIME = 36867
        private const val TAG_XMP_EXIF_DATE_TIME = 3
    }
}
