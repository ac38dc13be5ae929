/*
 * Reads a channel name from a trailer at the end of the installed APK file and returns "UNKNOWN"
 * when the trailer is absent, malformed or unreadable. getChannel returns cachedChannel when it is
 * non-empty and otherwise reads the file again.
 */
package app.channel

import android.content.Context
import android.content.pm.PackageManager
import java.io.File
import java.io.RandomAccessFile
import kotlin.text.Charsets

object ApkChannelReader {

    private var cachedChannel: String? = null
    private var DefaultChannel: String = "debug"

    fun getChannel(context: Context): String {
        if (!cachedChannel.isNullOrEmpty()) {
            return cachedChannel!!
        }
        return readChannelFromApk(context)
    }
    
    private fun readChannelFromApk(context: Context): String {
        return try {
            val packageManager: PackageManager = context.packageManager
            val packageName: String = context.packageName
            val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
            val apkFile = File(applicationInfo.sourceDir)
            
            // The byte before the last holds the trailer length; the trailer starts
            // with the marker bytes, followed by the channel name.
            RandomAccessFile(apkFile, "r").use { randomAccessFile ->
            randomAccessFile.seek(randomAccessFile.length() - 2)
            
            // A single byte gives a length from 0 to 255; read() returns -1 at end of file, which
            // the check below turns into "UNKNOWN".
            val commentLength: Int = randomAccessFile.read().toShort().toInt()
            if (commentLength <= 0) {
                return "UNKNOWN"
            }
            
            val magicBytes: ByteArray = byteArrayOf(0x5A, 0x47, 0x65, 0x65, 0x6B)
            val buffer = ByteArray(magicBytes.size)
            // The trailer is taken to fill the last commentLength bytes of the file, so its start
            // is counted back from the end.
            randomAccessFile.seek(randomAccessFile.length() - commentLength)
            randomAccessFile.read(buffer)
            
            val isMagicMatch: Boolean = magicBytes.indices.all { magicBytes[it] == buffer[it] }
            if (!isMagicMatch) {
                return "UNKNOWN"
            }
            
            // Seven is the 5 marker bytes plus the 2 length bytes at the end; a length of 12
            // leaves 5 channel bytes, and a length below 7 throws, which is caught as "UNKNOWN".
            val channelBytes = ByteArray(commentLength - 7)
            randomAccessFile.read(channelBytes)
            // The channel bytes are decoded as UTF-8, and any exception on the way returns
            // "UNKNOWN".
            String(channelBytes, Charsets.UTF_8)
            }
        } catch (exception: Exception) {
            "UNKNOWN"
        }
    }
}
