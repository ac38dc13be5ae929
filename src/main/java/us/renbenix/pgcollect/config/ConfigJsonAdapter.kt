/*
 * Reads and writes a Config as a JSON object with the keys uploadStrategy and sam, handing each
 * value to the adapter Moshi supplies for its type. Both keys are required and neither may be
 * null, and other keys are skipped. Reading accepts the keys in any order, while writing emits
 * uploadStrategy first and then sam.
 */
package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConfigJsonAdapter(moshi: Moshi) : JsonAdapter<Config>() {

    /**
     * The position in this list is the index selectName returns: 0 for uploadStrategy, 1 for sam
     * and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uploadStrategy", "sam")

    private val uploadStrategyAdapter = moshi.adapter<UploadStrategy>(UploadStrategy::class.java,
        emptySet(), "uploadStrategy")

    private val samAdapter = moshi.adapter<Sam>(Sam::class.java, emptySet(), "sam")

    override fun fromJson(reader: JsonReader): Config {
        var uploadStrategy: UploadStrategy? = null
        var sam: Sam? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> uploadStrategy = uploadStrategyAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("uploadStrategy", "uploadStrategy", reader)
                1 -> sam = samAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("sam", "sam", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key checks run only after endObject, so the whole object is consumed before
        // an absent field is reported, and a repeated key keeps its last value.
        return Config(uploadStrategy ?: throw Util.missingProperty("uploadStrategy",
                "uploadStrategy", reader), sam ?: throw Util.missingProperty("sam", "sam", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Config?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uploadStrategy")
        uploadStrategyAdapter.toJson(writer, value_.uploadStrategy)
        writer.name("sam")
        samAdapter.toJson(writer, value_.sam)
        writer.endObject()
    }

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Config").append(')')
    }
}
