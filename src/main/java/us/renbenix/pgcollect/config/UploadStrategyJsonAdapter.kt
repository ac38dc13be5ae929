/*
 * Reads and writes UploadStrategy as JSON through Moshi. fromJson matches each key against the
 * options table, stores values in nullable locals, skips unknown keys, and builds the object only
 * after the closing brace. A missing field is therefore reported at the end, while an explicit
 * null is reported at once. toJson writes all six fields in a fixed order, reusing the same
 * per-type adapters.
 */
package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * 字段值为null或缺少字段时抛出 JsonDataException，而不是原始的 NullPointerException
 */
@Suppress("DEPRECATION", "UNUSED_ANONYMOUS_PARAMETER")
class UploadStrategyJsonAdapter(moshi: Moshi) : JsonAdapter<UploadStrategy>(){
    /**
     * Positions here must stay aligned with the when branches in fromJson: selectName returns 0
     * for strategy through 5 for order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("strategy",
            "strategyArgs",
            "onStartUp",
            "onStartUpDelay",
            "onExit",
            "order")

    /**
     * Shared by strategy and order; likewise booleanAdapter serves both onStartUp and onExit.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet<Annotation>(), "strategy")
    private val strategyArgsAdapter: JsonAdapter<StrategyArgs> = moshi.adapter<StrategyArgs>(StrategyArgs::class.java, emptySet<Annotation>(), "strategyArgs")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet<Annotation>(), "onStartUp")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet<Annotation>(), "onStartUpDelay")

    override fun fromJson(reader: JsonReader): UploadStrategy? {
        var _local_strategy: String? = null
        var _local_strategyArgs: StrategyArgs? = null
        var _local_onStartUp: Boolean? = null
        var _local_onStartUpDelay: Int? = null
        var _local_onExit: Boolean? = null
        var _local_order: String? = null
        // Each branch below rejects an explicit JSON null immediately, before the object is
        // finished.
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for any key not in options; a repeated key simply overwrites the earlier
            // local value.
            when (reader.selectName(this.options)) {
                0 -> _local_strategy = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("strategy", "strategy", reader)
                1 -> _local_strategyArgs = this.strategyArgsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("strategyArgs", "strategyArgs", reader)
                2 -> _local_onStartUp = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onStartUp", "onStartUp", reader)
                3 -> _local_onStartUpDelay = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onStartUpDelay", "onStartUpDelay", reader)
                4 -> _local_onExit = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onExit", "onExit", reader)
                5 -> _local_order = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
                -1 -> {
                    // Unknown keys are dropped, name and value both, so extra config entries do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
            }
        }
        reader.endObject()
        // Fields are checked in constructor order, so for {"strategy":"a"} the first error names
        // strategyArgs, not the later missing fields.
        return UploadStrategy(_local_strategy ?: throw Util.missingProperty("strategy", "strategy", reader),
                _local_strategyArgs ?: throw Util.missingProperty("strategyArgs", "strategyArgs", reader),
                _local_onStartUp ?: throw Util.missingProperty("onStartUp", "onStartUp", reader),
                _local_onStartUpDelay ?: throw Util.missingProperty("onStartUpDelay", "onStartUpDelay", reader),
                _local_onExit ?: throw Util.missingProperty("onExit", "onExit", reader),
                _local_order ?: throw Util.missingProperty("order", "order", reader))
    }

    /**
     * Emits all six top-level keys, so its output always satisfies the top-level missing-field
     * checks in fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: UploadStrategy?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("strategy")
        this.stringAdapter.toJson(writer, value_.strategy)
        writer.name("strategyArgs")
        this.strategyArgsAdapter.toJson(writer, value_.strategyArgs)
        writer.name("onStartUp")
        this.booleanAdapter.toJson(writer, value_.onStartUp)
        writer.name("onStartUpDelay")
        this.intAdapter.toJson(writer, value_.onStartUpDelay)
        writer.name("onExit")
        this.booleanAdapter.toJson(writer, value_.onExit)
        writer.name("order")
        this.stringAdapter.toJson(writer, value_.order)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 36 equals the length of the final label GeneratedJsonAdapter(UploadStrategy),
        // so the builder never grows.
        val StringBuilder = StringBuilder(36)
        StringBuilder.append("GeneratedJsonAdapter(").append("UploadStrategy").append(')')
        val toString = StringBuilder.toString()
        return toString
    }
}
