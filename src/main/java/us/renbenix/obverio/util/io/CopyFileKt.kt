package us.renbenix.obverio.util.io

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException

/** Copies [src] to [destPath], replacing what is there; false when the copy fails. */
suspend fun copyFile(src: File, destPath: String): Boolean = withContext(Dispatchers.IO) {
    try {
        src.copyTo(File(destPath), overwrite = true)
        true
    } catch (e: IOException) {
        false
    }
}
