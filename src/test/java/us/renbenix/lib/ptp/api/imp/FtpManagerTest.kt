package us.renbenix.lib.ptp.api.imp

import android.app.Application
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.renbenix.lib.ptp.api.RemoteObjectHandler
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.pat360.basemodule.FwApp
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.Socket
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.nio.file.StandardOpenOption

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FtpManagerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun tearDown() {
        FtpManager.device.close()
    }

    @Test
    fun uploadToTheFtpServerLandsInTheImportFolder() {
        holdTheFtpPort()
        FwApp.sApp = RuntimeEnvironment.getApplication()
        val ftp = FtpManager.device
        ftp.setRootPath(tmp.newFolder("ftp").path)
        ftp.startServer()
        assertEquals(RemoteState.CONNECT_WORKING, ftp.getState())

        val photo = ByteArray(20_000) { (it % 251).toByte() }
        ftpUpload(ftp.serverPort, ftp.userName, ftp.password, "DSC_0001.JPG", photo)

        var handle: RemoteObjectHandler? = null
        repeat(10) { if (handle == null) handle = ftp.getEventHandle() }
        handle!!
        assertEquals("DSC_0001.JPG", handle.fileName)
        assertEquals(0x3801, handle.format)

        val dest = File(tmp.newFolder("import"), "DSC_0001.JPG")
        assertTrue(ftp.downloadObject(handle.handler, dest.path))
        assertArrayEquals(photo, dest.readBytes())
        assertEquals(false, ftp.downloadObject(handle.handler, dest.path))
    }
}

/**
 * The app's FTP server listens on one fixed port, and surefire runs test classes in JVMs side by side: a class that
 * starts the server takes this machine-wide lock first and holds it until its JVM ends, so no two servers meet there.
 */
internal fun holdTheFtpPort() {
    val channel = FileChannel.open(File(System.getProperty("java.io.tmpdir"), "ftp-port.lock").toPath(),
        StandardOpenOption.CREATE, StandardOpenOption.WRITE)
    try { ftpPortLock = channel.lock() } catch (e: OverlappingFileLockException) { channel.close() } // held in this JVM
}
private var ftpPortLock: FileLock? = null

/** A camera's FTP upload: log in, passive mode, STOR. */
internal fun ftpUpload(port: Int, user: String, password: String, name: String, bytes: ByteArray) {
    Socket(InetAddress.getLoopbackAddress(), port).use { control ->
        val reader = BufferedReader(InputStreamReader(control.getInputStream()))
        val out = control.getOutputStream()
        fun reply(): String {
            var line = reader.readLine()
            while (line[3] == '-') line = reader.readLine()
            return line
        }
        fun send(command: String): String {
            out.write("$command\r\n".toByteArray())
            out.flush()
            return reply()
        }
        assertTrue(reply().startsWith("220"))
        assertTrue(send("USER $user").startsWith("331"))
        assertTrue(send("PASS $password").startsWith("230"))
        assertTrue(send("TYPE I").startsWith("200"))
        val pasv = send("PASV")
        val n = Regex("\\((\\d+),(\\d+),(\\d+),(\\d+),(\\d+),(\\d+)\\)").find(pasv)!!.groupValues
        Socket(InetAddress.getLoopbackAddress(), n[5].toInt() * 256 + n[6].toInt()).use { data ->
            out.write("STOR $name\r\n".toByteArray())
            out.flush()
            assertTrue(reply().startsWith("150"))
            data.getOutputStream().write(bytes)
        }
        val done = reply()
        assertTrue(done, done.startsWith("226"))
        send("QUIT")
    }
}
