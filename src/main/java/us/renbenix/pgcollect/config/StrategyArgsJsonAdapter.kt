/*
 * Reads and writes StrategyArgs as a JSON object with two integers, timeInterval and size. Both
 * keys are required and non-null, unknown keys are skipped, and writing emits timeInterval first.
 */
package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StrategyArgsJsonAdapter(moshi: Moshi) : JsonAdapter<StrategyArgs>() {

    private val options: JsonReader.Options = JsonReader.Options.of("timeInterval", "size")

    /**
     * One primitive int adapter serves both fields because they share a type.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(),
        "timeInterval")

    override fun fromJson(reader: JsonReader): StrategyArgs {
        var timeInterval: Int? = null
        var size: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The int adapter rejects numbers that are not whole or do not fit an Int, such as
                // 2.5 or 3000000000, with a JsonDataException.
                0 -> timeInterval = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("timeInterval", "timeInterval", reader)
                1 -> size = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("size", "size", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both checks sit inside the constructor call, so when both keys are absent, timeInterval
        // is the one reported.
        return StrategyArgs(timeInterval ?: throw Util.missingProperty("timeInterval",
                "timeInterval", reader), size ?: throw Util.missingProperty("size", "size",
                reader))
    }

    override fun toJson(writer: JsonWriter, value_: StrategyArgs?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timeInterval")
        intAdapter.toJson(writer, value_.timeInterval)
        writer.name("size")
        intAdapter.toJson(writer, value_.size)
        writer.endObject()
    }

    /**
     * 34 is the exact length of the result: 21 prefix characters, 12 for StrategyArgs and one
     * parenthesis.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("StrategyArgs").append(')')
        }
}
