package us.renbenix.pgcollect.cache

import java.io.File
import java.nio.file.Files
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The analytics event cache: events go into a file that becomes an upload-ready file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventWriterTest {
    private val dir: File = Files.createTempDirectory("collect").toFile()
    private val ready = LinkedBlockingQueue<File>()
    private val writer = EventWriter().apply { setListener { ready.put(it) } }

    private fun nextReady(): File? = ready.poll(60, TimeUnit.SECONDS)

    @Test
    fun finishedFileIsHandedOnAsReady() {
        writer.start(dir.absolutePath, 512)
        writer.write("""{"evt_id":"a"}""")
        writer.write("""{"evt_id":"b"}""")
        writer.finishFile()

        val file = nextReady()!!
        assertTrue(file.name.endsWith(".Ready"))
        assertEquals(listOf("""{"evt_id":"a"}""", """{"evt_id":"b"}"""), file.readLines())
        assertFalse(dir.listFiles()!!.any { it.name.endsWith(".Logging") })
    }

    @Test
    fun fileOverTheSizeLimitIsFinishedWithoutBeingAsked() {
        writer.start(dir.absolutePath, 1)
        val big = "x".repeat(1100)
        writer.write(big)

        assertEquals(listOf(big), nextReady()!!.readLines())
    }

    @Test
    fun aBurstOverTheSizeLimitReachesReadyFilesWithoutHanging() {
        val lines = AtomicInteger()
        // Each file is read as it is handed on: a later file opened in the same second takes its name.
        val burst = EventWriter().apply { setListener { lines.addAndGet(it.readLines().size) } }
        burst.start(dir.absolutePath, 1)
        val producer = thread { repeat(150) { burst.write("x".repeat(1100)) } }
        producer.join(60_000)
        assertFalse(producer.isAlive)
        val end = System.currentTimeMillis() + 60_000
        while (lines.get() < 150 && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(150, lines.get())
    }

    @Test
    fun finishWithNoOpenFileMakesNoFile() {
        writer.start(dir.absolutePath, 512)
        writer.finishFile()

        assertNull(ready.poll(500, TimeUnit.MILLISECONDS))
        assertTrue(dir.listFiles().isNullOrEmpty())
    }
}
