/*
 * Logs through an SLF4J logger named after the short process name, prefixing every message with
 * its tag. When the object is first accessed and AppHolder is already initialized, Logback is
 * rebuilt: the context is stopped, a size- and hour-rolling file appender behind an async queue
 * and a logcat appender are attached to the root logger at INFO, the context is restarted, and
 * then a background cleanup loop is started in the main process only. Every public log method
 * returns without logging while AppHolder is uninitialized.
 */
package app.logging

import android.util.Log
import app.android.DeviceUtils
import app.util2.AppHolder
import ch.qos.logback.classic.android.LogcatAppender
import ch.qos.logback.classic.filter.ThresholdFilter
import ch.qos.logback.classic.AsyncAppender
import ch.qos.logback.classic.Level
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.core.rolling.RollingFileAppender
import ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy
import ch.qos.logback.core.util.FileSize
import ch.qos.logback.core.util.OptionHelper
import coroutine.CoroutineDispatchers
import coroutine.CoroutineLauncher
import coroutine.DelayHelper
import coroutine.ScopeFactory
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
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
     * configureLogback is called only here, so it takes effect only if AppHolder is initialized at
     * the object's first access.
     */
    init {
        if (AppHolder.isInitialized) {
            configureLogback()
        }
    }

    fun getLogDirectory(): String {
        val context = AppHolder.app
        // Falls back to the internal file path when external storage is unavailable;
        // buildLogFilePath and the cleanup loop use the same directory.
        val logDirectory = context.getExternalFilesDir("ypLog")
            ?: context.getFileStreamPath("ypLog")
        return logDirectory.absolutePath
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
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
        // A null throwable is routed to the message-only overload.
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

    /**
     * Orders newest first: modification times 300, 100, 200 sort as 300, 200, 100.
     */
    private class LogFileAgeComparator : Comparator<File> {
        override fun compare(file1: File, file2: File): Int {
            return file2.lastModified().compareTo(file1.lastModified())
        }
    }

    /**
     * runCatching keeps a failure while starting cleanup from escaping configureLogback.
     */
    private fun launchLogCleanup() = kotlin.runCatching {
        if (with(DeviceUtils) { AppHolder.app.isMainProcess() }) {
            // perform cleanup
            CoroutineLauncher.launch(ScopeFactory.create(CoroutineDispatchers.io())) {
                // Waits 2 s after start, then repeats every 60 s for the life of the coroutine's
                // scope.
                DelayHelper.delay(2000L)

                while(true) {
                    try {
                        // Keeps the 50 newest entries; from index 50 on only regular files are
                        // deleted, though directories still count toward the 50. A null listing
                        // skips the pass.
                        File(getLogDirectory()).listFiles()?.sortedWith(LogFileAgeComparator())
                            ?.forEachIndexed { index, file ->
                                if (index >= 50 && file.isFile) {
                                    file.delete()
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

        // The context is stopped first so the appenders below are attached to a freshly restarted
        // context.
        loggerContext.stop()

        // Setup File Appender
        val fileAppender = RollingFileAppender<ILoggingEvent>()
        // The file appender drops events below INFO.
        val filter = ThresholdFilter()
        filter.setLevel(Level.INFO.levelStr);
        filter.start();
        fileAppender.addFilter(filter);
        fileAppender.context = loggerContext
        val date = Date(System.currentTimeMillis())
        // A per-start timestamp in the base name gives each launch its own log file.
        val format = SimpleDateFormat("yyMMdd-HHmm-ss.SSS", Locale.ENGLISH).format(date)
        val realPath = buildLogFilePath(format)
        fileAppender.file = "$realPath.log"
        fileAppender.isAppend = true
        fileAppender.isPrudent = false

        val rollingPolicy = TimeBasedRollingPolicy<ILoggingEvent>()
        rollingPolicy.context = loggerContext
        rollingPolicy.setParent(fileAppender)
        // 文件名规则，按小时滚动
        rollingPolicy.fileNamePattern = OptionHelper.substVars("${realPath}_%d{yyyy-MMdd-HH}.%i.log", loggerContext)

        // 单个文件大小上限 5MB
        val timeBasedFileNamingAndTriggeringPolicy = SizeAndTimeBasedFNATP<ILoggingEvent>()
        // 5242880 bytes is 5 × 1024 × 1024, so 5 MB.
        timeBasedFileNamingAndTriggeringPolicy.setMaxFileSize(FileSize(5242880L))
        rollingPolicy.timeBasedFileNamingAndTriggeringPolicy = timeBasedFileNamingAndTriggeringPolicy

        // Keeps three rollover periods, that is three hours of rolled files.
        rollingPolicy.maxHistory = 3
        // 文件总上限 300MB
        rollingPolicy.setTotalSizeCap(FileSize(314572800L))
        rollingPolicy.start()

        fileAppender.rollingPolicy = rollingPolicy

        // Setup Pattern Layout/Encoder
        val encoder = PatternLayoutEncoder()
        encoder.context = loggerContext
        encoder.pattern = "%d{HH:mm:ss.SSS} [%thread] %-5level - %msg%n"
        encoder.charset = Charset.forName("UTF-8")
        encoder.start()

        fileAppender.encoder = encoder
        fileAppender.start()

        // Add appender to ROOT logger
        val rootLogger = LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME) as ch.qos.logback.classic.Logger

        // 日志信息异步写入本地文件
        val asyncAppender = AsyncAppender()
        // With neverBlock, events are dropped when the 512-entry queue is full instead of stalling
        // the caller; by Logback's default, INFO and lower are also discarded once the queue is
        // four-fifths full.
        asyncAppender.isNeverBlock = true
        asyncAppender.queueSize = 512
        asyncAppender.context = loggerContext
        asyncAppender.addAppender(fileAppender)
        asyncAppender.start()
        // The root logger feeds both the async file appender and the logcat appender.
        rootLogger.addAppender(asyncAppender)

        // The logcat appender has no threshold filter of its own and relies on the root level set
        // below.
        val rootAppender = LogcatAppender()
        rootAppender.context = loggerContext

        val androidEncoder = PatternLayoutEncoder()
        androidEncoder.context = loggerContext
        androidEncoder.pattern = "%-5level [%-20thread] %msg%n"
        androidEncoder.start()

        rootAppender.setEncoder(androidEncoder)
        rootAppender.start()

        rootLogger.addAppender(rootAppender)
        rootLogger.level = (Level.INFO)
        // Start the logging services
        loggerContext.start()
        launchLogCleanup()
    }

    /**
     * Builds directory/timestamp-suffix. A process named "app:remote" yields "-remote", and
     * "a:b:c" yields "-c"; a null name or one without ":" yields "-main".
     */
    private fun buildLogFilePath(dateTimeMs: String) = buildString {
        val context = AppHolder.app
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
