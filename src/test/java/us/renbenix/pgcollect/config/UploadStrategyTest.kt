package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import us.renbenix.libtracking.LibEventData
import json.EventAdapterFactory
import us.renbenix.pgcollect.data.EventBase

/** The collector's upload strategy as the collect endpoint sends it, and the event rule it rests on. */
class UploadStrategyTest {
    private val adapter = Moshi.Builder().build().adapter(UploadStrategy::class.java)

    @Test
    fun strategyFromTheCollectEndpointIsRead() {
        val json = """{"strategy":"interval","strategyArgs":{"timeInterval":30,"size":50},""" +
            """"onStartUp":false,"onStartUpDelay":5,"onExit":true,"order":"fifo","extra":1}"""

        val strategy = adapter.fromJson(json)!!

        assertEquals(UploadStrategy("interval", StrategyArgs(30, 50), false, 5, true, "fifo"), strategy)
        assertEquals(strategy, adapter.fromJson(adapter.toJson(strategy)))
    }

    @Test
    fun missingOrNullFieldIsRejected() {
        assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"strategy":"s","strategyArgs":{"timeInterval":1,"size":2},"onStartUp":true,"onStartUpDelay":1,"onExit":true}""")
        }
        assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"strategy":"s","strategyArgs":{"timeInterval":1},"onStartUp":true,"onStartUpDelay":1,"onExit":true,"order":"fifo"}""")
        }
        assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"strategy":null,"strategyArgs":{"timeInterval":1,"size":2},"onStartUp":true,"onStartUpDelay":1,"onExit":true,"order":"fifo"}""")
        }
    }

    @Test
    fun eventIsWrittenWithItsDataByTheDataAdapter() {
        val moshi = Moshi.Builder().add(EventAdapterFactory()).build()
        val event = EventBase(7L, "base_action", 9L, LibEventData(elementId = "e1", action = "click"))

        val json = moshi.adapter(EventBase::class.java).toJson(event)

        assertEquals(
            """{"session_id":7,"evt_id":"base_action","ts":9,"data":{"element_id":"e1","action":"click"}}""",
            json
        )
    }

    @Test
    fun eventDataMustHaveAGeneratedAdapter() {
        assertEquals("click", EventBase(1L, "base_action", 2L, LibEventData(action = "click")).data.action)
        assertThrows(IllegalArgumentException::class.java) {
            EventBase(1L, "base_action", 2L, mapOf("action" to "click"))
        }
    }
}
