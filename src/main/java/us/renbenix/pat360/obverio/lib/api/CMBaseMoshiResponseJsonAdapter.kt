/*
 * Reads and writes CMBaseMoshiResponse for a single type argument T. Field names are matched by
 * index against one Options table. One Int adapter and one String adapter serve the scalar fields,
 * and the payload uses an adapter built for the supplied type. Reading collects each field into a
 * nullable local and builds the object only after the closing brace, so absent or null fields
 * throw instead of taking defaults.
 */
package us.renbenix.pat360.obverio.lib.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Type

import com.squareup.moshi.internal.Util as JsonErrors

class CMBaseMoshiResponseJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<CMBaseMoshiResponse<T>>() {
  init {
    // types holds the resolved generic arguments, for example [User] for
    // CMBaseMoshiResponse<User>; any count other than one fails at construction.
    require(types.size == 1) {
        "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" 
    }
  }

  /**
   * The order of these names must match the when branches: status is 0, code 1, message 2,
   * serverTime 3 and data 4.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "code", "message", "serverTime", "data")

  /**
   * This one adapter reads both status and code; the name argument only labels error reports.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val dataAdapter: JsonAdapter<T> = moshi.adapter(types[0], emptySet(), "data")

  override fun fromJson(reader: JsonReader): CMBaseMoshiResponse<T> {
    reader.beginObject()
    var status: Int? = null
    var code: Int? = null
    var message: String? = null
    var serverTime: String? = null
    var data: T? = null
    while (reader.hasNext()) {
      // An index of -1 means the name is not in options; its value is skipped, so extra server
      // fields do not break parsing.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null fails at once, and a repeated key overwrites the earlier value.
        0 -> status = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("status", "status",
            reader)
        1 -> code = intAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("code", "code",
            reader)
        2 -> message = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("message",
            "message", reader)
        3 -> serverTime = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("serverTime",
            "serverTime", reader)
        4 -> data = dataAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("data_", "data",
            reader)
      }
    }
    reader.endObject()
    // A key that never appeared throws missingProperty; for example, {"status":200} fails on code.
    return CMBaseMoshiResponse<T>(
        status = status ?: throw JsonErrors.missingProperty("status", "status", reader),
        code = code ?: throw JsonErrors.missingProperty("code", "code", reader),
        message = message ?: throw JsonErrors.missingProperty("message", "message", reader),
        serverTime = serverTime ?: throw JsonErrors.missingProperty("serverTime", "serverTime", reader),
        data = data ?: throw JsonErrors.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CMBaseMoshiResponse<T>?) {
    // A null value is rejected here; wrapping the adapter with nullSafe() writes JSON null
    // instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("serverTime")
    stringAdapter.toJson(writer, value_.serverTime)
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("CMBaseMoshiResponse").append(')')
        }
}
