package app.logging

import android.util.Log
import app.android.DeviceUtils
import app.util2.AppHolder
import appenders.EncoderAppender
import b4.a_2
import ch.qos.logback.classic.AsyncAppender
import ch.qos.logback.classic.Level
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP
import ch.qos.logback.core.rolling.g_2
import ch.qos.logback.core.util.k_2
import ch.qos.logback.core.util.o_2
import coroutine.CoroutineDispatchers
import coroutine.CoroutineLauncher
import coroutine.DelayHelper
import coroutine.ScopeFactory
import encoding.PatternEncoder
import java.io.File
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * 封装日志方法
 */
object AppLogger {

    private var logger = LoggerFactory.getLogger(DeviceUtils.getProcessShortName())

    /**
     * This runs once. If AppHolder is not ready yet, logback is never configured here, and later
     * calls log through the default setup.
     */
    init {
        if (AppHolder.isInitialized) {
            configureLogback()
        }
    }

    fun getLogDirectory(): String {
        val context = AppHolder.application
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        val logDirectory = context.getExternalFilesDir("ypLog")
            ?: context.getFileStreamPath("ypLog")
        return logDirectory.absolutePath
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        // Each method drops messages silently until AppHolder is initialized.
        if (!AppHolder.isInitialized) return
        logger.info("$tag $msg")
    }

    @JvmStatic
    fun warn(tag: String, msg: String, throwable: Throwable) {
        if (!AppHolder.isInitialized) return
        logger.warn("$tag $msg", throwable)
    }


    @JvmStatic
    fun warn(tag: String, msg: String) {
        if (!AppHolder.isInitialized) return
        logger.warn("$tag $msg")
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        if (!AppHolder.isInitialized) return
        logger.error("$tag $msg")
    }


    @JvmStatic
    fun error(tag: String, msg: String, throwable: Throwable?) {
        if (!AppHolder.isInitialized) return
        // A null throwable is logged as a plain message without a stack trace.
        if (throwable == null) {
            logger.error("$tag $msg")
        } else {
            logger.error("$tag $msg", throwable)
        }
    }

    @JvmStatic
    fun getStackTrace(throwable: Throwable): String {
        return Log.getStackTraceString(throwable)
    }

    private class LogFileAgeComparator : Comparator<File> {
        override fun compare(file1: File, file2: File): Int {
            // Arguments are reversed, so the newest file sorts first.
            return file2.lastModified().compareTo(file1.lastModified())
        }
    }

    /**
     * runCatching swallows failures from starting the cleanup.
     */
    private fun launchLogCleanup() = kotlin.runCatching {
        // Only the main process cleans, so several processes do not delete from the shared
        // directory.
        if (DeviceUtils.isMainProcess(AppHolder.application)) {
            // perform cleanup
            CoroutineLauncher.launch(ScopeFactory.create(CoroutineDispatchers.io)) {
                // The first pass runs after 2 s and later passes every 60 s, for as long as the
                // scope lives.
                DelayHelper.delay(2000L)

                while(true) {
                    try {
                        File(getLogDirectory()).listFiles()?.sortedWith(LogFileAgeComparator())
                            ?.forEachIndexed { index, file ->
                                if (index >= 50 && file.isFile) {
                                    file.delete()
                                    // The deletion notice is itself written into the log files.
                                    info("CMLog", "       delete -> ${file.absolutePath}")

                                }
                            }
                    } catch (e: Throwable) {
                        error("CMLog", "清理日志失败,", e)
                        error("CMLog", "清理日志失败, ${File(getLogDirectory()).listFiles()!!.map { it.lastModified() }}")
                    }
                    DelayHelper.delay(60000L)
                }
            }

        }
    }



    /**
     * 重新配置日志
     */
    private fun configureLogback() {
        val loggerContext = LoggerFactory.getILoggerFactory() as LoggerContext

        // The context stays stopped while appenders are attached and is started again only at the
        // end.
        loggerContext.stop()

        // Setup File Appender
        val fileAppender = RollingFileAppender<ILoggingEvent>()
        val filter = a_2()
        filter.Y(Level.INFO);
        filter.start();
        fileAppender.W(filter);
        fileAppender.i(loggerContext)
        val date = Date(System.currentTimeMillis())
        // The timestamp goes down to milliseconds, so each start writes a new file.
        val format = SimpleDateFormat("yyMMdd-HHmm-ss.SSS", Locale.ENGLISH).format(date)
        val realPath = buildLogFilePath(format)
        // The active file is "<dir>/<timestamp>-<process suffix>.log". Rolled files share that
        // prefix.
        fileAppender.q0("$realPath.log")
        fileAppender.p0(true)
        fileAppender.r0(false)

        val rollingPolicy = g_2<ILoggingEvent>()
        rollingPolicy.i(loggerContext)
        rollingPolicy.Z(fileAppender)
        // 文件名规则，按小时滚动
        rollingPolicy.Y(o_2.l("${realPath}_%d{yyyy-MMdd-HH}.%i.log", rollingPolicy.U()))

        // 单个文件大小上限 5MB
        val timeBasedFileNamingAndTriggeringPolicy = SizeAndTimeBasedFNATP<ILoggingEvent>()
        timeBasedFileNamingAndTriggeringPolicy.d0(k_2(5242880L))
        rollingPolicy.c0(timeBasedFileNamingAndTriggeringPolicy)

        rollingPolicy.n(3)
        // 文件总上限 300MB
        rollingPolicy.d0(k_2(314572800L))
        rollingPolicy.start()

        fileAppender.x0(rollingPolicy)

        // Setup Pattern Layout/Encoder
        val encoder = PatternEncoder()
        encoder.i(loggerContext)
        encoder.b0("%d{HH:mm:ss.SSS} [%thread] %-5level - %msg%n")
        encoder.Z(Charset.forName("UTF-8"))
        encoder.start()

        fileAppender.c0(encoder)
        fileAppender.start()

        // Add appender to ROOT logger
        val rootLogger = LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME) as ch.qos.logback.classic.Logger

        // 日志信息异步写入本地文件
        val asyncAppender = AsyncAppender()
        asyncAppender.e0(true)
        asyncAppender.f0(512)
        asyncAppender.i(loggerContext)
        asyncAppender.addAppender(fileAppender)
        asyncAppender.start()
        // The root logger feeds both the async file appender and the EncoderAppender.
        rootLogger.addAppender(asyncAppender)

        val rootAppender = EncoderAppender()
        rootAppender.i(loggerContext)

        val androidEncoder = PatternEncoder()
        androidEncoder.i(loggerContext)
        androidEncoder.b0("%-5level [%-20thread] %msg%n")
        androidEncoder.start()

        rootAppender.b0(androidEncoder)
        rootAppender.start()

        rootLogger.addAppender(rootAppender)
        rootLogger.level = (Level.INFO)
        // Start the logging services
        loggerContext.start()
        // Cleanup starts after the context restarts, so its own log lines reach the file.
        launchLogCleanup()
    }

    private fun buildLogFilePath(dateTimeMs: String) = buildString {
        val context = AppHolder.application
        // This must match getLogDirectory, or cleanup scans a different folder than the one being
        // written.
        val logDirectory = context.getExternalFilesDir("ypLog")
            ?: context.getFileStreamPath("ypLog")
        val absolutePath = logDirectory.absolutePath
        append(absolutePath)
        append("/$dateTimeMs")
        // 将进程名称中 ":" 之后的部分添加到文件名尾部，
        // 如果进程名为 null 或者不含 ":"，这里使用 main 作为占位名
        DeviceUtils.getProcessName()?.split(":")?.takeIf {
            it.size > 1
        }?.lastOrNull().let {
            if (it == null) {
                append("-main")
            } else {
                append("-$it")
            }
        }
    }

}
