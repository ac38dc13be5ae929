/*
 * Converts Strategy to and from a JSON object with a string name and a numeric threshold. Both
 * keys must be present with non-null values, other keys are skipped, and a key repeated in the
 * input keeps its last value. Output writes name before threshold.
 */
package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StrategyJsonAdapter(moshi: Moshi) : JsonAdapter<Strategy>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name", "threshold")

    private val nameAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

    /**
     * The primitive double type is requested because threshold is a non-null Double, so a JSON
     * number such as 0.75 or 1 is read as a Double.
     */
    private val doubleAdapter = moshi.adapter<Double>(Double::class.javaPrimitiveType, emptySet(),
        "threshold")

    /**
     * The fields start as null so that an absent key can be told apart from a real value. After
     * the object closes, any field that is still null triggers missingProperty.
     */
    override fun fromJson(reader: JsonReader): Strategy {
        var name: String? = null
        var threshold: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                1 -> threshold = doubleAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("threshold", "threshold", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Strategy(name ?: throw Util.missingProperty("name", "name", reader),
                threshold ?: throw Util.missingProperty("threshold", "threshold", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Strategy?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value_.name)
        writer.name("threshold")
        doubleAdapter.toJson(writer, value_.threshold)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("Strategy").append(')')
        }
}
