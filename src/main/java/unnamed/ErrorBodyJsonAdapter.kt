/*
 * Reads and writes ErrorBody as a JSON object with the fields code, status and message, using one
 * Int adapter for both numbers and a String adapter for the text. fromJson matches each name
 * against the options table and skips unknown names. Only after the object closes does it check
 * that every field arrived. toJson writes the three fields in a set order.
 */
package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import com.squareup.moshi.internal.Util as JsonErrors

class ErrorBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorBody>() {
    private val intAdapter: JsonAdapter<Int>
    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>

    init {
        // The order of these names determines the indexes that fromJson branches on, so reordering
        // them requires changing those branches.
        options = JsonReader.Options.of("code", "status", "message")
        intAdapter = moshi.adapter(Int::class.java, emptySet(), "code")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "message")
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ErrorBody {
        reader.beginObject()
        var code: Int? = null
        var status: Int? = null
        var message: String? = null
        while (reader.hasNext()) {
            // selectName returns the name's position in options (0 code, 1 status, 2 message) or
            // -1 for any other name; a repeated name overwrites the earlier value.
            val index = reader.selectName(options)
            if (index != -1) {
                if (index != 0) {
                    if (index != 1) {
                        if (index == 2) {
                            message = stringAdapter.fromJson(reader)
                            // An explicit JSON null is rejected here as unexpectedNull, unlike an
                            // absent field, which fails later as missingProperty.
                            if (message == null) {
                                throw JsonErrors.unexpectedNull("message", "message", reader)
                            }
                        }
                    } else {
                        status = intAdapter.fromJson(reader)
                        if (status == null) {
                            throw JsonErrors.unexpectedNull("status", "status", reader)
                        }
                    }
                } else {
                    code = intAdapter.fromJson(reader)
                    if (code == null) {
                        throw JsonErrors.unexpectedNull("code", "code", reader)
                    }
                }
            } else {
                reader.skipName()
                reader.skipValue()
            }
        }
        reader.endObject()
        // Missing fields are checked in the order code, status, message, so
        // {"code":1,"extra":true,"status":500} skips extra and then fails on message.
        if (code == null) {
            throw JsonErrors.missingProperty("code", "code", reader)
        }
        val codeValue: Int = code
        if (status == null) {
            throw JsonErrors.missingProperty("status", "status", reader)
        }
        val statusValue: Int = status
        if (message != null) {
            return ErrorBody(codeValue, statusValue, message)
        }
        throw JsonErrors.missingProperty("message", "message", reader)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ErrorBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String {
        // 31 is only the initial buffer capacity; the result is GeneratedJsonAdapter(ErrorBody).
        val sb = StringBuilder(31)
        sb.append("GeneratedJsonAdapter(")
        sb.append("ErrorBody")
        sb.append(')')
        return sb.toString()
    }
}
