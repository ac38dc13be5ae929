/*
 * Buffers event lines in a bounded queue and appends them, on one background coroutine, to log
 * files named by timestamp. write and finishFile feed the same queue, and the EOF marker closes
 * the current file. A closed file is made consumable and passed to the listener. A file also
 * closes itself once it reaches the size limit. Nothing is written until start runs, and until
 * then write blocks once 100 messages wait.
 */
package us.renbenix.pgcollect.cache

import filecache.toConsumable
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logger.AppLogger
import us.renbenix.pgcollect.data.Suffix

class EventWriter : IEventWriterManager {

    private var listener: ((File) -> Unit)? = null
    private var errorListener: ((Exception, String) -> Unit)? = null
    /**
     * Capacity 100: put blocks producers while the queue is full.
     */
    private val queue = ArrayBlockingQueue<String>(100)
    /**
     * Only the first start launches the loop; later calls are ignored, including their fileDir and
     * limitSize.
     */
    private var started = AtomicBoolean(false)

    private fun File.mkdirsAndCreate() {
        parentFile?.mkdirs()
        createNewFile()
    }

    private fun current(): String {
        // Names have one-second resolution, so two files opened in the same second share a name
        // and the second appends to the first.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault())
        return dateFormat.format(Date())
    }

    override fun write(message: String) {
        AppLogger.log("record:" + message)
        queue.put(message)
    }

    override fun setListener(listener: (File) -> Unit) {
        this.listener = listener
    }

    override fun start(fileDir: String, limitSize: Int) {
        if (started.getAndSet(true)) return
        GlobalScope.launch(Dispatchers.IO) {
            AppLogger.trace("EventWriter started!")
            while (true) {
                AppLogger.trace("Wait to take next new file logging")
                var msg = queue.take()
                // An EOF with no file open is dropped, so repeated finishFile calls create no
                // empty files.
                if (msg == IEventWriterManager.EOF) {
                    AppLogger.trace("ignore ---EOF--- when there is no new file")
                    continue
                }

                val childFileName = current()

                val loggingFile = File(fileDir, "${childFileName}.${Suffix.Logging}")
                var writer: FileWriter? = null
                try {

                    loggingFile.mkdirsAndCreate()

                    writer = FileWriter(loggingFile, true)

                    val time = System.currentTimeMillis()
                    AppLogger.trace("New log coming, make file:$loggingFile to write")
                    //new log coming
                    while (msg != IEventWriterManager.EOF) {
                        writer.append("$msg\n")
                        AppLogger.trace("write log:$msg")

                        // Flushing only when the queue is empty batches bursts into one flush.
                        if (queue.size == 0) {
                            AppLogger.trace("logBuffer is empty, flush it before wait")
                            writer.flush()
                            AppLogger.trace("flush done")
                        }

                        AppLogger.trace("current logging size=${loggingFile.length()}")
                        // limitSize is in KiB, e.g. 512 means 524288 bytes. The EOF queues behind
                        // messages already waiting, so those still land in this file. offer does
                        // not block the writer; if the queue is full it adds nothing, and the file
                        // grows until a later check.
                        if (loggingFile.length() >= limitSize * 1024) {//need finish loggingFile
                            queue.offer(IEventWriterManager.EOF)
                        }

                        AppLogger.trace("Wait to take next logging in current file")
                        msg = queue.take()
                        AppLogger.trace("New log coming, continue..")
                    }
                    AppLogger.trace("---EOF--- is coming, finish current logging file")
                    writer.close()
                    // The listener gets the consumable path only when toConsumable returns one.
                    loggingFile.toConsumable()?.let { listener?.invoke(File(it)) }
                    AppLogger.trace("loggingFile ready consume ${System.currentTimeMillis() - time}")
                } catch (e: IOException) {
                    runCatching { writer?.close() }
                    AppLogger.logException(e)
                    val text = "CurrentFilePath:${loggingFile.absolutePath}, CurrentMessage:$msg"
                    errorListener?.invoke(e.also { }, text)
                }
            }
        }
    }

    override fun finishFile() {
        AppLogger.log("finishLoggingFile")
        queue.put(IEventWriterManager.EOF)
    }
}
