/*
 * Runs an embedded Apache FtpServer as a device source: clients upload files into a work folder
 * under the root path, and each finished upload becomes an object that the shared device-manager
 * API can list and download. The FtpUploadListener ftplet turns each completed upload into an
 * FtpObject on uploadQueue. getEventHandle polls that queue, moves the object to transferredFiles
 * and returns a handler, after which getObjectInfo and downloadObject look it up there.
 * FtpServerHolder owns the server lifecycle and rewrites the user file and work folder on each
 * start. One instance is created lazily in the companion, and uploadState reports whether an
 * upload is in progress.
 */
package us.renbenix.lib.ptp.api.imp

import android.annotation.SuppressLint
import android.content.Context
import reporting.ErrorReporter
import app.util.FileTimeUtils
import app.ftp.FtpObject
import java.io.File
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking
import app.logging.AppLogger
import org.apache.ftpserver.ConnectionConfigFactory
import org.apache.ftpserver.FtpServer
import org.apache.ftpserver.FtpServerFactory
import org.apache.ftpserver.ftplet.Authority
import org.apache.ftpserver.ftplet.DefaultFtplet
import org.apache.ftpserver.ftplet.FtpRequest
import org.apache.ftpserver.ftplet.FtpSession
import org.apache.ftpserver.ftplet.Ftplet
import org.apache.ftpserver.ftplet.FtpletResult
import org.apache.ftpserver.listener.Listener
import org.apache.ftpserver.listener.ListenerFactory
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory
import org.apache.ftpserver.usermanager.impl.BaseUser
import org.apache.ftpserver.usermanager.impl.WritePermission
import org.apache.mina.core.session.IoEvent
import us.renbenix.obverio.util.io.copyFile
import us.renbenix.lib.ptp.api.AbsDeviceManager
import us.renbenix.lib.ptp.api.AbsDeviceManager.UsbInfo
import us.renbenix.lib.ptp.api.PtpPreview
import us.renbenix.lib.ptp.api.RemoteDeviceInfo
import us.renbenix.lib.ptp.api.RemoteObjectHandler
import us.renbenix.lib.ptp.api.RemoteObjectInfo
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.lib.ptp.api.TransferMode
import us.renbenix.pat360.basemodule.FwApp
import watchdog.Diagnostic

/**
 * Created only through the companion's lazy device property, so the watchdog, the upload flag and
 * the server all refer to one instance.
 */
class FtpManager private constructor() : AbsDeviceManager() {

    companion object {
        /**
         * Built and installed when the companion is first initialised; when it invokes its
         * callback, restartService closes the shared instance and starts its server again.
         */
        private val serviceWatchdog = Diagnostic(Diagnostic.ClassStackStrategy(IoEvent::class.java))
            .apply {
                install()
                callback = { restartService() }
            }

        val device by lazy {
            createInstance()
        }

        /**
         * Set true by onUploadStart and false by onUploadEnd; one flag covers all sessions, so
         * with overlapping uploads the first one to finish sets it false.
         */
        private val uploadStateFlow = MutableStateFlow(false)

        val uploadState: StateFlow<Boolean>
            get() = uploadStateFlow.asStateFlow()

        /**
         * Feeds deviceIdsSupplier only; it is a different value from port, which is what the
         * listener binds to.
         */
        private fun defaultPorts(): List<Int> {
            return listOf(45313)
        }

        private fun restartService() {
            AppLogger.error("FtpManager", "FTP服务出现异常，重启服务")
            device.close()
            device.startServer()
        }

        private fun createInstance(): FtpManager {
            return FtpManager()
        }

        private fun createServerHolder(ftpManager: FtpManager): FtpServerHolder {
            return FtpServerHolder(ftpManager, ftpManager.rootPath, ftpManager.port)
        }
    }

    override val transferMode: TransferMode
        get() = TransferMode.FTP

    private var rootPath = ""

    /**
     * Lazy, so it reads rootPath and port only on first use; with rootPath still empty the work
     * folder would be "/ftpTemp".
     */
    private val serverHolder by lazy {
        createServerHolder(this)
    }

    val serverPort: Int
        get() = serverHolder.port

    val userName: String
        get() = serverHolder.userName

    val password: String
        get() = serverHolder.password

    val workPath: String
        get() = serverHolder.workPath

    /**
     * Changed only by the ftplet's onConnect and onDisconnect, each inside synchronized on this
     * manager.
     */
    var connectionCount = 0
        private set

    fun getActiveConnections() = connectionCount

    /**
     * Updates both copies, so the comparison in getEventHandle sees them equal and does not
     * restart; the holder's setter also moves workPath to value + "/ftpTemp".
     */
    fun setRootPath(value: String) {
        rootPath = value
        serverHolder.rootPath = value
    }

    /**
     * Copies port into the holder first so the listener is built on it; the holder's startServer
     * stops any running server before starting.
     */
    fun startServer() {
        serverHolder.port = port
        serverHolder.startServer()
    }

    override val deviceIdsSupplier: () -> List<Int>
        get() = { defaultPorts() }

    val port = 2223

    /**
     * Objects already announced by getEventHandle and still awaiting download, looked up by
     * objectHandle.
     */
    private val transferredFiles = LinkedBlockingDeque<FtpObject>()

    /**
     * Filled by the ftplet on completed uploads and drained by getEventHandle; a blocking deque
     * lets getEventHandle wait for an entry with a timeout.
     */
    private val uploadQueue = LinkedBlockingDeque<FtpObject>()

    /**
     * Clears both queues without deleting temp files; stopServer then deletes the work folder that
     * holds them, unless the server was already stopped.
     */
    override fun release() {
        transferredFiles.clear()
        uploadQueue.clear()
        serverHolder.stopServer()
    }

    /**
     * Always returns the private deviceState; assigned values are discarded.
     */
    override var usbInfo: UsbInfo
        get() = deviceState
        set(value) {}

    override fun fetchObject(handle: Int): PtpPreview {
        return PtpPreview()
    }

    /**
     * Finds only objects that getEventHandle has already moved into transferredFiles; addFirst is
     * not used.
     */
    override fun getObjectInfo(id: Int, addFirst: Boolean): RemoteObjectInfo? {
        return transferredFiles.firstOrNull { id == it.objectHandle }?.let {
            RemoteObjectInfo().loadFromFtpObject(it)
        }
    }

    override fun getStorageIds(): IntArray {
        return intArrayOf(1)
    }

    /**
     * Deletes the temp upload for the handle but leaves its entry in transferredFiles.
     */
    override fun onHandleReceived(handle: RemoteObjectHandler) {
        transferredFiles.firstOrNull { handle.handler == it.objectHandle }?.tempPath?.let {
            FileTimeUtils.deleteFile(it)
        }
    }

    /**
     * The entry is removed up front, so a repeat call for the same handle returns false. It is put
     * back only when copying fails, which allows a retry, and it stays removed if the temp file is
     * missing.
     */
    override fun downloadObject(objectHandle: Int, destPath: String): Boolean {
        val ftpObject = transferredFiles.firstOrNull { objectHandle == it.objectHandle } ?: return false
        transferredFiles.remove(ftpObject)
        val file = File(ftpObject.tempPath)
        var result = false
        if (file.exists()) {
            // renameTo is a cheap move but can fail, for example across file systems; the fallback
            // copies and then deletes the temp file.
            result = if (file.renameTo(File(destPath))) {
                AppLogger.info("FtpManager", "cmdImportFile: renameTo")
                true
            } else {
                // runBlocking blocks the calling thread until the suspending copy finishes.
                val copied = runBlocking { copyFile(file, destPath) }
                AppLogger.info("FtpManager", "cmdImportFile: copy and delete file")
                if (copied) {
                    FileTimeUtils.deleteFile(ftpObject.tempPath)
                } else {
                    transferredFiles.offer(ftpObject)
                }
                copied
            }
        }
        return result
    }

    override fun listObjectHandles(storageId: Int, type: Int): List<Int> {
        return emptyList()
    }

    /**
     * Restarts the server when its root differs from this manager's, then waits up to one second
     * for an upload; null means none arrived in that time.
     */
    override fun getEventHandle(): RemoteObjectHandler? {
        val rootDir = serverHolder.rootPath
        if (rootDir != rootPath) {
            serverHolder.rootPath = rootPath
            serverHolder.startServer()
        }
        return uploadQueue.poll(1, TimeUnit.SECONDS)?.let {
            transferredFiles.offer(it)
            RemoteObjectHandler(it.objectHandle, it.typeCode, it.name)
        }
    }

    override fun getDeviceInfo(): RemoteDeviceInfo {
        return RemoteDeviceInfo().apply {
            setSerialNumber("ftp")
        }
    }

    private val deviceState = UsbInfo()

    /**
     * Owns the FtpServer instance; startServer and stopServer are synchronized on the holder, so
     * restarts from the watchdog callback and from getEventHandle do not interleave.
     */
    private class FtpServerHolder(
        private val ftpManager: FtpManager,
        ftpRootPath: String,
        port: Int
    ) {
        // Setting it also derives workPath, so "/data/x" gives "/data/x/ftpTemp"; that folder is
        // the FTP user's home and the place uploads land.
        var rootPath = ""
            set(value) {
                field = value
                workPath = "$value/ftpTemp"
            }

        private var ftpServer: FtpServer? = null
        private var listener: Listener? = null

        val userName: String = "yp"
        val password: String = "1234"

        lateinit var workPath: String

        var port = 0

        init {
            rootPath = ftpRootPath
            this.port = port
        }

        // Deletes and recreates an empty users.properties under the app's files folder, so each
        // start begins with only the user saved in startServer.
        fun createUsersFilePath(context: Context): String {
            val folder = File(context.getFileStreamPath("ftp").absolutePath)

            val file = File(folder.absolutePath, "users.properties")
            if (file.exists()) {
                file.delete()
            }
            folder.mkdirs()
            file.createNewFile()
            return file.absolutePath
        }

        @Synchronized
        fun startServer(): Boolean {
            // stopServer deletes the work folder, so it is made afterwards.
            stopServer()
            val workDir = File(workPath)
            if (!workDir.exists()) {
                workDir.mkdirs()
            }
            val userManagerFactory = PropertiesUserManagerFactory().apply {
                file = File(createUsersFilePath(FwApp.sApp))
                passwordEncryptor = ClearTextPasswordEncryptor()
            }
            val um = userManagerFactory.createUserManager()

            //添加用户权限
            val authorities = mutableListOf<Authority>()
            authorities.add(WritePermission())

            // The single saved account has write permission and is rooted at workPath, so its
            // uploads are written inside that folder.
            val newUser = BaseUser().apply {
                name = userName
                password = this@FtpServerHolder.password
                homeDirectory = workPath
                setAuthorities(authorities)
            }

            //重置配置或者添加新的配置
            um.save(newUser)
            val msf = FtpServerFactory().apply {
                userManager = um
            }

            //实例化FTP服务  开放端口，不要使用22以下的系统保留端口
            val factory = ListenerFactory().apply {
                this.port = this@FtpServerHolder.port
            }

            listener = factory.createListener()

            msf.addListener("default", listener)

            val ftpLets: HashMap<String, Ftplet> = hashMapOf()
            // The ftplet gets the manager so that finished uploads reach its uploadQueue and
            // connects and disconnects update its connectionCount.
            ftpLets["file_listener"] = FtpUploadListener(ftpManager)
            msf.ftplets = ftpLets

            // Anonymous login is enabled in addition to the saved user.
            msf.connectionConfig = ConnectionConfigFactory().apply {
                setAnonymousLoginEnabled(true)
            }.createConnectionConfig()

            // On failure the state becomes DIS_CONNECT, the exception is reported and false is
            // returned; on success the state becomes CONNECT_WORKING.
            try {
                ftpServer = msf.createServer()
                ftpServer!!.start()
                ftpManager.updateState(RemoteState.CONNECT_WORKING)
            } catch (e: Exception) {
                ftpManager.updateState(RemoteState.DIS_CONNECT)
                ErrorReporter.report(e)
                return false
            }
            return true
        }

        @Synchronized
        fun stopServer() {
            val server = ftpServer
            // An already stopped server only has its state updated, and the work folder is kept in
            // that case.
            if (server != null && server.isStopped) {
                ftpManager.updateState(RemoteState.DIS_CONNECT)
                return
            }

            ftpServer?.stop()

            ftpManager.updateState(RemoteState.DIS_CONNECT)

            // Deletes every upload still in the work folder, including the temp files of objects
            // in transferredFiles that were never downloaded.
            FileTimeUtils.deleteDirectory(workPath)
        }
    }

    private class FtpUploadListener(private val ftpManager: FtpManager) : DefaultFtplet() {
        override fun onUploadStart(session: FtpSession, request: FtpRequest): FtpletResult? {
            uploadStateFlow.value = true
            return super.onUploadStart(session, request)
        }

        @SuppressLint("RestrictedApi")
        override fun onUploadEnd(session: FtpSession, request: FtpRequest): FtpletResult? {
            uploadStateFlow.value = false
            val baseDir = File(ftpManager.workPath)
            // request.argument is the client's file name; the session's file system view resolves
            // it to a virtual path that is joined onto workPath, so virtual "/a.jpg" becomes
            // workPath/a.jpg.
            val ftpFile = session.fileSystemView.getFile(request.argument)
            val file = if (ftpFile != null) {
                File(baseDir, ftpFile.absolutePath)
            } else {
                null
            }
            // Only existing files that resolve inside the work folder are queued; others are
            // skipped, and the default ftplet result is still returned.
            if (file != null && isInsideDir(baseDir, file) && file.exists()) {
                val obj = FtpObject(
                    file.length().toInt(),
                    request.argument,
                    file.absolutePath,
                    FileTimeUtils.getFileTime(file.absolutePath),
                    file.lastModified()
                )
                ftpManager.uploadQueue.offer(obj)
            }
            return super.onUploadEnd(session, request)
        }

        /**
         * Compares canonical paths, so ".." segments and symlinks are resolved first; the
         * separator check keeps "/w/ftpTemp2/a" from matching base "/w/ftpTemp".
         */
        private fun isInsideDir(baseDir: File, file: File): Boolean {
            val basePath = baseDir.canonicalPath
            val filePath = file.canonicalPath
            return filePath == basePath || filePath.startsWith(basePath + File.separator)
        }

        override fun onConnect(session: FtpSession?): FtpletResult? {
            synchronized(ftpManager) { ftpManager.connectionCount++ }
            return FtpletResult.DEFAULT
        }

        override fun onDisconnect(session: FtpSession?): FtpletResult? {
            synchronized(ftpManager) { ftpManager.connectionCount-- }
            return FtpletResult.DEFAULT
        }
    }

}
