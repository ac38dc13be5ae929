package json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import us.renbenix.pgcollect.data.EventBase

/**
 * Writes collector events ([EventBase] and its subclasses) as
 * `{"session_id": …, "evt_id": …, "ts": …, "data": …}`, the data through the generated adapter of
 * its own class.
 */
class EventAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty() || !EventBase::class.java.isAssignableFrom(Types.getRawType(type))) {
            return null
        }
        return EventAdapter(moshi)
    }

    private class EventAdapter(private val moshi: Moshi) : JsonAdapter<EventBase<*>>() {
        override fun fromJson(reader: JsonReader): EventBase<*>? {
            throw UnsupportedOperationException("collector events are only written")
        }

        override fun toJson(writer: JsonWriter, value: EventBase<*>?) {
            if (value == null) {
                writer.nullValue()
                return
            }
            writer.beginObject()
            writer.name("session_id").value(value.sessionId)
            writer.name("evt_id").value(value.eventId)
            writer.name("ts").value(value.timestamp)
            writer.name("data")
            @Suppress("UNCHECKED_CAST")
            (moshi.adapter(value.data.javaClass) as JsonAdapter<Any>).toJson(writer, value.data)
            writer.endObject()
        }
    }
}
