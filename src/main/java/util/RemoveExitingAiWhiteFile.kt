package util

import java.io.File

/**
 * Deletes the file an earlier AI base map left at path, so the new one is written in its place.
 */
fun removeExitingAiWhiteFile(path: String) {
    File(path).takeIf(File::exists)?.delete()
}
