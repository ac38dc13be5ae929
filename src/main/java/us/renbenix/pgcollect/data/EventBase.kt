package us.renbenix.pgcollect.data

import vi.a_2
import vi.b_2

@Suppress("unused")
open class EventBase<T : Any>(
        @a_2(name = "session_id") val sessionId : Long,
        @a_2(name = "evt_id") val eventId : String,
        @a_2(name = "ts") val timestamp : Long,
        @a_2(name = "data") val data : T
){
    /**
     * Construction fails unless data's class carries b_2 with generateAdapter set to true.
     */
    init {
            if(!this.isAdapterGenerated(data)){
                throw IllegalArgumentException("Error: data${data.javaClass} must be annotated with @JsonClass(generateAdapter = true)")
            }
    }
    private fun isAdapterGenerated(jsonClassData:Any):Boolean{
        // Only the first such annotation is read, and a class without one counts as false.
        val annotation = jsonClassData::class.annotations.filterIsInstance<b_2>().firstOrNull()
        return annotation?.generateAdapter ?: false
    }
}
