/*
 * Sets a photo's capture time from metadata that must already be loaded on it, and throws an
 * ImportException when there is none. It reads one date tag from the EXIF sub-IFD and from IFD0,
 * and a second tag from the file-system directory. A missing directory or date counts as 0. The
 * first nonzero value wins, in that order, and the current system time is used when all three are
 * 0.
 */
package milevo

import process.ProcessEvent
import app.photo2.PhotoProcessor
import com.valravia.featureimportphoto.ImportException
import java.util.TimeZone
import kotlinx.coroutines.flow.FlowCollector
import com.drew.metadata.exif.ExifSubIFDDirectory
import com.drew.metadata.exif.ExifIFD0Directory
import com.drew.metadata.file.FileSystemDirectory

class DateTakenImporter : PhotoProcessor<DateTakenPhoto>() {

    override suspend fun FlowCollector<ProcessEvent>.processPhoto(photo: DateTakenPhoto) {
        if (photo.metadata == null) {
            throw ImportException.PhotoArgumentException("必须先读取元数据才能获取拍摄时间")
        }
        val ph = photo.metadata
        val djms = ph?.getFirstDirectoryOfType(ExifSubIFDDirectory::class.java)//读取EXIF
        // Dates are read with the default time zone and turned into epoch milliseconds.
        val timeCamera =
            djms?.getDate(TAG_EXIF_DATE_TIME, TimeZone.getDefault())?.time ?: 0L
        val ifd0 = ph?.getFirstDirectoryOfType(ExifIFD0Directory::class.java)
        val timeFuji = ifd0?.getDate(TAG_EXIF_DATE_TIME, TimeZone.getDefault())?.time ?: 0L
        val fallbackDir = ph?.getFirstDirectoryOfType(FileSystemDirectory::class.java)
        val timeXMP = fallbackDir?.getDate(TAG_XMP_EXIF_DATE_TIME, TimeZone.getDefault())?.time ?: 0L
        // 如果全部找不到就直接返回当前时间
        val tokenTime = when {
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
