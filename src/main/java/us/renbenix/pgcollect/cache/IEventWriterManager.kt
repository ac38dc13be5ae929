/*
 * Contract for an event file writer: start it, feed messages, end the current file and receive
 * each finished file.
 */
package us.renbenix.pgcollect.cache

import java.io.File

interface IEventWriterManager {
    fun start(fileDir: String, limitSize: Int)

    fun setListener(listener: (File) -> Unit)

    fun write(message: String)

    fun finishFile()

    companion object {
        // In-band marker; a message equal to this text ends the current file instead of being
        // written.
        const val EOF = "---EOF---"
    }
}
