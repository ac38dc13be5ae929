/*
 * Copies an asset into a file, creating the missing parent folders and the file itself before
 * writing.
 */
package app.media

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

@Throws(IOException::class)
fun copyAsset(context: Context, assetFileName: String, destFile: File) {
    // An existing file is kept by createNewFile but truncated when FileOutputStream opens it.
    destFile.ensureFileExists()

    context.assets.open(assetFileName).use { input ->
        FileOutputStream(destFile).use { output ->
            val buffer = ByteArray(1024)
            var read: Int
            // The loop ends when read returns -1 at end of stream.
            while ((input.read(buffer).also { read = it }) > 0) {
                output.write(buffer, 0, read)
            }
        }
    }
}

@Throws(IOException::class)
fun File.ensureFileExists() {
    val parent = parentFile
    if (parent != null && !parent.exists()) {
        parent.mkdirs()
    }
    createNewFile()
}
