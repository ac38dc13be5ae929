/*
 * Wraps a payload with session id, event id and timestamp under fixed JSON key names. The
 * constructor rejects payloads whose class lacks a generated Moshi adapter, so every instance
 * carries such a payload.
 */
package us.renbenix.pgcollect.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Suppress("unused")
open class EventBase<T : Any>(
        @Json(name = "session_id") val sessionId : Long,
        @Json(name = "evt_id") val eventId : String,
        @Json(name = "ts") val timestamp : Long,
        @Json(name = "data") val data : T
){
    /**
     * Construction fails unless data's class carries JsonClass with generateAdapter set to true.
     */
    init {
            if(!this.isAdapterGenerated(data)){
                throw IllegalArgumentException("Error: data${data.javaClass} must be annotated with @JsonClass(generateAdapter = true)")
            }
    }
    private fun isAdapterGenerated(jsonClassData:Any):Boolean{
        // Reads annotations of the payload's runtime class; no JsonClass annotation, or
        // generateAdapter false, yields false.
        val annotation = jsonClassData::class.annotations.filterIsInstance<JsonClass>().firstOrNull()
        return annotation?.generateAdapter ?: false
    }
}
