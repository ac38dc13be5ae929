package app.storage

import java.io.File

/**
 * Returns a file name that does not exist yet in [folder], inserting "(n)" before the extension
 * and counting up from [index] until a free name is found.
 */
fun uniqueFileName(folder: String, name: String, index: Int = 0): String {
    val suffix = if (0==index) "" else "($index)"
    val basename = name.substringBeforeLast(".")
    val ext = name.substringAfterLast(".", "")

    // For "a.jpg" at index 2 this checks "a(2).jpg"; a name without a dot gets no dot added.
    val file = File(if (name.contains(".")) "$folder/$basename$suffix.$ext" else "$folder/$basename$suffix")
    return if (!file.exists()) {
        file.name
    } else {
        // Recurses with the next index until a free name is found.
        uniqueFileName(folder, name, index + 1)
    }
}

internal val rawExtensions = hashSetOf(
    ".CR3", ".CR2", ".CRW", ".ARW", ".NEF", ".NRW", ".RAF", ".DNG"
)
