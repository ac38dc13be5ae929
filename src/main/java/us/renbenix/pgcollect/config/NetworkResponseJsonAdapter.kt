/*
 * Reads and writes NetworkResponse as an object whose only known key is data, passing that value
 * to the adapter for the type argument. The key must be present with a non-null value, and other
 * keys are skipped.
 */
package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import com.squareup.moshi.internal.Util

class NetworkResponseJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<NetworkResponse<T>>() {

    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val dataAdapter: JsonAdapter<T>

    /**
     * types holds the resolved type arguments. For NetworkResponse<Config> it is [Config], so
     * dataAdapter becomes the Config adapter. Any other count fails construction with an
     * IllegalArgumentException.
     */
    init {
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], " +
                "but received ${types.size}"
        }
        dataAdapter = moshi.adapter<T>(types[0], emptySet(), "data")
    }

    override fun fromJson(reader: JsonReader): NetworkResponse<T> {
        var data_: T? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null data value throws even when T itself is nullable, because the elvis throw
                // rejects every null result.
                0 -> data_ = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                        "data", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return NetworkResponse(data_ ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value_: NetworkResponse<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("NetworkResponse").append(')')
        }
}
