/*
 * Converts PropertyUpdate to and from a JSON object, using one shared Moshi String adapter for all
 * three values. fromJson matches each key against a prebuilt options table and stores the value in
 * a nullable local. It builds the object only after endObject, once all three values are present.
 * toJson writes the same three keys in a fixed order.
 */
package us.renbenix.pgcollect.data.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PropertyUpdateJsonAdapter(moshi: Moshi) : JsonAdapter<PropertyUpdate>() {

    /**
     * The index order 0, 1, 2 must match the branches in fromJson; reordering these names would
     * put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uid", "push_id", "vip_status")

    /**
     * The trailing "userId" is only the field name given to the lookup; the same adapter serves
     * all three properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "userId")

    override fun fromJson(reader: JsonReader): PropertyUpdate {
        reader.beginObject()
        var userId: String? = null
        var pushId: String? = null
        var vipStatus: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null, such as "uid": null, throws here at once. A repeated key
                // overwrites the earlier value.
                0 -> userId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("userId", "uid", reader)
                1 -> pushId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pushId", "push_id", reader)
                2 -> vipStatus = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("vipStatus", "vip_status", reader)
            }
        }
        reader.endObject()

        // An absent key throws missingProperty; for example {"uid":"a","push_id":"b"} fails on
        // vipStatus.
        return PropertyUpdate(
            userId = userId ?: throw Util.missingProperty("userId", "uid", reader),
            pushId = pushId ?: throw Util.missingProperty("pushId", "push_id", reader),
            vipStatus = vipStatus ?: throw Util.missingProperty("vipStatus", "vip_status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PropertyUpdate?) {
        // Null is rejected outright; callers that need to write null must wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("uid")
        stringAdapter.toJson(writer, value.userId)
        writer.name("push_id")
        stringAdapter.toJson(writer, value.pushId)
        writer.name("vip_status")
        stringAdapter.toJson(writer, value.vipStatus)
        writer.endObject()
    }

    override fun toString(): String {
        val result = StringBuilder(36)
        result.append("GeneratedJsonAdapter(").append("PropertyUpdate").append(')')
        return result.toString()
    }
}
