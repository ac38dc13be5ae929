package filecache

import java.io.File
import us.renbenix.pgcollect.data.Suffix

/**
 * Marks a finished event file as ready to upload: "name.Logging" is renamed to "name.Ready".
 * Returns the new path, or null when the file could not be renamed.
 */
fun File.toConsumable(): String? {
    val ready = File(parentFile, "$nameWithoutExtension.${Suffix.Ready}")
    return if (renameTo(ready)) ready.absolutePath else null
}
