package app.cache

import java.io.File
import us.renbenix.pgcollect.data.Suffix

/**
 * The states of an event file in the collect cache, kept in its extension: "name.Logging" while
 * it is written, "name.Ready" once it can be uploaded, "name.Failed" after an upload failed.
 */
object CacheFileUtils {

    fun isPendingFile(file: File) = file.extension == Suffix.Logging.name

    fun isReadyFile(file: File) = file.extension == Suffix.Ready.name

    fun isFailedFile(file: File) = file.extension == Suffix.Failed.name

    /** A file left in "Logging" (the writer stopped) is made ready; returns its new path or null. */
    fun requeuePendingFile(file: File): String? = rename(file, Suffix.Ready)

    /** A failed file is made ready again; returns its new path or null. */
    fun requeueFailedFile(file: File): String? = rename(file, Suffix.Ready)

    fun markFailed(file: File) {
        rename(file, Suffix.Failed)
    }

    private fun rename(file: File, suffix: Suffix): String? {
        val target = File(file.parentFile, "${file.nameWithoutExtension}.${suffix.name}")
        return if (file.renameTo(target)) target.absolutePath else null
    }
}
