package app.image

import com.drew.imaging.ImageMetadataReader
import com.drew.metadata.Metadata as ImageMetadata
import java.io.File

object ImageUtils {
    
    /**
     * 验证文件是否可读
     * 
     * @param path 文件路径
     * @throws IllegalArgumentException 如果路径为空或文件无法读取
     */
    fun checkReadablePath(path: String?) {
        // An empty path is rejected with the same message as null. The smart cast from
        // isNullOrEmpty makes path non-null in the File branch.
        if (path.isNullOrEmpty()) {
            throw IllegalArgumentException("源文件路径为null")
        } else if (!File(path).canRead()) {
            throw IllegalArgumentException("path = $path ,无法读取文件，请检查权限")
        }
    }
    
    /**
     * 读取图片元数据
     * 
     * @param path 图片文件路径
     * @return 图片元数据
     * @throws IllegalArgumentException 如果路径为空或文件无法读取
     */
    fun readMetadata(path: String?): ImageMetadata {
        checkReadablePath(path)
        // The !! cannot throw here, because checkReadablePath returns normally only for a
        // non-empty path.
        return ImageMetadataReader.readMetadata(File(path!!))
    }
    
    /**
     * 将 EXIF Orientation 值转换为角度
     * 
     * EXIF Orientation 常量值：
     * - 1 (ORIENTATION_NORMAL): 0度
     * - 2 (ORIENTATION_FLIP_HORIZONTAL): 水平翻转，0度
     * - 3 (ORIENTATION_ROTATE_180): 180度
     * - 4 (ORIENTATION_FLIP_VERTICAL): 垂直翻转，180度
     * - 5 (ORIENTATION_TRANSPOSE): 对角线翻转 + 90度，270度
     * - 6 (ORIENTATION_ROTATE_90): 90度
     * - 7 (ORIENTATION_TRANSVERSE): 对角线翻转 + 270度，90度
     * - 8 (ORIENTATION_ROTATE_270): 270度
     * - 0, 其他: 0度（未知或无旋转）
     * 
     * @param orientation EXIF Orientation 值
     * @return 旋转角度（0, 90, 180, 270）
     */
    fun exifOrientationToDegrees(orientation: Int): Int {
        // Only the rotation part is kept and any mirror is dropped. So 4 gives the same 180 as 3,
        // and 5 and 7 give 270 and 90.
        return when (orientation) {
            3 -> 180
            6 -> 90
            8 -> 270
            4 -> 180
            5 -> 270
            7 -> 90
            else -> 0 // 包括 1 (ORIENTATION_NORMAL)、2 (ORIENTATION_FLIP_HORIZONTAL)、0 和其他未知值
        }
    }
    
    /**
     * 判断是否是侧向旋转（宽高互换）
     * 
     * EXIF Orientation 侧向旋转包括：
     * - 5 (ORIENTATION_TRANSPOSE): 对角线翻转 + 90度
     * - 6 (ORIENTATION_ROTATE_90): 90度
     * - 7 (ORIENTATION_TRANSVERSE): 对角线翻转 + 270度
     * - 8 (ORIENTATION_ROTATE_270): 270度
     * 
     * 这些旋转会导致图片的宽度和高度互换
     * 
     * @param degrees 旋转角度（0, 90, 180, 270）
     * @return 如果是侧向旋转返回 true，否则返回 false
     */
    fun isSidewaysOrientation(degrees: Int): Boolean {
        // Only exact 90 and 270 count; values like -90 or 450 return false.
        return degrees == 90 || degrees == 270
    }
    
    /**
     * 安全地执行操作，返回操作结果；如果出现异常则返回 null
     * 
     * 捕获所有 Exception 并返回 null，而不是抛出异常
     * 
     * @param block 要执行的代码块
     * @param T 返回值类型
     * @return 操作结果，如果出现异常则返回 null
     */
    inline fun <T> runOrNull(block: () -> T): T? {
        return try {
            block()
        } catch (e: Exception) {
            null
        }
    }
}
