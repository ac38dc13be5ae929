/*
 * Collects analytics events as JSON strings, tags each with a session id, and passes them to a
 * shared event writer whose finished files go to an upload manager. init2 stores the environment
 * and starts a coroutine that fetches an upload strategy, then calls startUp with the fetched
 * strategy or, if the fetch fails, the current one. startUp connects the writer to the upload
 * manager, records a new session event, and schedules periodic file finishing. trackEvent and
 * trackJsonEvent depend on init2 having set the environment, since ensureSession throws until
 * deviceInfo and appName are set.
 */
package analytics

import com.squareup.moshi.Moshi
import java.io.File
import org.json.JSONObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import us.renbenix.pgcollect.api.CollectApiHolder
import us.renbenix.pgcollect.cache.EventWriter
import us.renbenix.pgcollect.cache.IEventWriterManager
import us.renbenix.pgcollect.config.StrategyArgs
import us.renbenix.pgcollect.config.UploadStrategy
import us.renbenix.pgcollect.data.EventBase
import us.renbenix.pgcollect.data.UserVipStatus
import us.renbenix.pgcollect.data.event.Session
import us.renbenix.pgnetwork.DeviceInfo
import json.EventAdapterFactory
import app.upload3.UploadManager
import logger.AppLogger

object PgCollect {
    // 环境
    private var deviceInfo: DeviceInfo? = null
    private var appName: String? = null
    private var channel: String? = null
    private var cacheDir: String? = null
    private var userVipStatus: UserVipStatus? = null
    private var userLoginId: String? = null
    private var currentSession: Session? = null

    /**
     * Only deviceInfo and appName are checked; the later !! on channel and userVipStatus rely on
     * init2 assigning all fields together.
     */
    private fun checkInitialized() {
        if (deviceInfo == null || appName == null) throw IllegalStateException("Call init() before use PGCollect")

    }

    // 上传策略
    private val defaultStrategy = UploadStrategy("default", StrategyArgs(5, 100), true, 5, true, "fifo")
    private var uploadStrategy: UploadStrategy = defaultStrategy

    private val moshi = Moshi.Builder().add(EventAdapterFactory()).build()

    private val eventWriter: IEventWriterManager = EventWriter()

    /**
     * Creates a session lazily when events arrive before startUp has made one; this path does not
     * record the session event itself.
     */
    private fun ensureSession(): Long {
        checkInitialized()
        if (currentSession == null) {
            currentSession =
                Session.makeSession(appName!!, channel!!, deviceInfo!!, userLoginId, userVipStatus!!)
        }
        return currentSession!!.sessionId
    }

    private suspend fun startUp(cacheDir: String, strategy: UploadStrategy) {
        val compactor =
            UploadManager(cacheDir)
        // The listener is set before start, so every file the writer completes is enqueued with
        // the upload manager.
        eventWriter.setListener(compactor::enqueueFile)
        eventWriter.start(cacheDir, strategy.strategyArgs.size)
        compactor.start()

        // Overwrites any session created earlier by ensureSession, so events tracked before
        // startUp carry a different session id.
        currentSession = Session.makeSession(appName!!, channel!!, deviceInfo!!, userLoginId, userVipStatus!!)
        recordEvent(currentSession!!)

        // With onStartUp set, it waits onStartUpDelay seconds (5 gives 5000 ms), then finishes the
        // current file before the interval loop begins.
        if (!strategy.onStartUp) {
            scheduleIntervalUpload(strategy.strategyArgs.timeInterval)
        } else {
            delay(strategy.onStartUpDelay * 1000L)
            AppLogger.debug("startUp upload is coming")
            eventWriter.finishFile()
            scheduleIntervalUpload(strategy.strategyArgs.timeInterval)
        }
    }

    private fun buildEventJson(sessionId: Long, eventId: String, ts: Long, dataJson: String): String {
        // The event id is escaped by JSONObject.quote, but dataJson is inserted as is, so it must
        // already be valid JSON.
        return """{"session_id": $sessionId,"evt_id": ${JSONObject.quote(eventId)},"ts": $ts,"data": $dataJson}"""
    }

    private fun recordEvent(event: EventBase<*>) {
        val eventJson = moshi.adapter(EventBase::class.java).toJson(event)

        AppLogger.debug("recordEvent:$eventJson")
        eventWriter.write(eventJson)
    }

    fun trackEvent(eventId: String, data: Any) {
        val sessionId = ensureSession()
        val event =
            EventBase(sessionId = sessionId, eventId = eventId, timestamp = System.currentTimeMillis(), data = data)

        recordEvent(event)
    }

    fun trackJsonEvent(legacyJson: String) {

        val jsonObject = JSONObject(legacyJson)
        // optString gives an empty string when event_id is absent, so that input is dropped
        // without error; the JSONObject constructor throws on malformed text.
        val eventId = jsonObject.optString("event_id")
        if (eventId.isNotEmpty()) {
            val sessionId = ensureSession()
            // Removing the id leaves only the payload fields for the data value.
            jsonObject.remove("event_id")
            val eventJson = buildEventJson(sessionId, eventId, System.currentTimeMillis(), jsonObject.toString())
            eventWriter.write(eventJson)
        }

    }

    fun init2(
        cacheDir: String,
        appName: String,
        channel: String,
        deviceInfo: DeviceInfo,
        userLoginId: String? = null,
        userVipStatus: UserVipStatus = UserVipStatus.NORMAL
    ) {
        PgCollect.deviceInfo = deviceInfo
        PgCollect.appName = appName
        PgCollect.channel = channel
        PgCollect.cacheDir = cacheDir
        PgCollect.userLoginId = userLoginId
        PgCollect.userVipStatus = userVipStatus

        File(cacheDir).mkdirs()

        // 获取上传策略
        GlobalScope.launch {

                // If the flow emits more than once, startUp runs once per emission; on error,
                // catch runs it with the current strategy.
                CollectApiHolder.service.fetchConfigs().flowOn(Dispatchers.IO).catch {
                    startUp(cacheDir, uploadStrategy)
                }.collect {
                    uploadStrategy = it.data.uploadStrategy
                    startUp(cacheDir, uploadStrategy)
                }
        }
    }


   private suspend fun scheduleIntervalUpload(interval: Int) {
        // Returns at once while this loop runs with no cancellation; an interval of 100 finishes
        // the current file first after 100000 ms, then every 100000 ms after that.
        GlobalScope.launch {
                delay(interval * 1000L)
                while (true) {
                    AppLogger.info("timeInterval ticked")
                    eventWriter.finishFile()
                    delay(interval * 1000L)
                }
            }
    }


}
