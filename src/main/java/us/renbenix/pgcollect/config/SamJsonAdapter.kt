/*
 * Converts Sam to and from a JSON object with the keys evtId and strategy, and the nested strategy
 * object goes through the Strategy adapter obtained from Moshi. Each key must appear with a
 * non-null value, unknown keys are skipped, and a repeated key keeps its last value. Output lists
 * evtId before strategy.
 */
package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SamJsonAdapter(moshi: Moshi) : JsonAdapter<Sam>() {

    private val options: JsonReader.Options = JsonReader.Options.of("evtId", "strategy")

    private val evtIdAdapter = moshi.adapter<String>(String::class.java, emptySet(), "evtId")

    private val strategyAdapter = moshi.adapter<Strategy>(Strategy::class.java, emptySet(),
        "strategy")

    override fun fromJson(reader: JsonReader): Sam {
        var evtId: String? = null
        var strategy: Strategy? = null
        reader.beginObject()
        // Each pass consumes one name and its value. A match fills its local slot. A non-match
        // needs both skipName and skipValue so the reader lands on the next name.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> evtId = evtIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("evtId",
                        "evtId", reader)
                1 -> strategy = strategyAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("strategy", "strategy", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Sam(evtId ?: throw Util.missingProperty("evtId", "evtId", reader),
                strategy ?: throw Util.missingProperty("strategy", "strategy", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Sam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("evtId")
        evtIdAdapter.toJson(writer, value_.evtId)
        writer.name("strategy")
        strategyAdapter.toJson(writer, value_.strategy)
        writer.endObject()
    }

    /**
     * The capacity of 25 is the exact length of the result: 21 characters of prefix, 3 for Sam and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(25) {
            append("GeneratedJsonAdapter(").append("Sam").append(')')
        }
}
