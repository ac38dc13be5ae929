/*
 * Converts LibEventData to and from a JSON object with six string-or-null keys. fromJson matches
 * each key against the options table, stores its value, and clears that key's bit in a mask. After
 * the object ends, the mask picks the constructor. If every key was read, it calls the plain
 * constructor. Otherwise it calls a defaults-aware constructor, found by reflection once and then
 * cached, passing the mask so absent fields get their declared defaults. toJson writes the six
 * keys in a fixed order, and keys outside the table are skipped on read.
 */
package us.renbenix.libtracking

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LibEventDataJsonAdapter(moshi: Moshi) : JsonAdapter<LibEventData>() {
    /**
     * The order of these names must match the indices 0 to 5 in the when branches of fromJson,
     * since selectName returns a position in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("element_id",
        "sub_element_id", "user_id", "page", "content_id", "action")

    /**
     * One adapter serves all six fields because each is a nullable String; the "elementId"
     * argument only labels this lookup.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
       moshi.adapter(String::class.java, emptySet(), "elementId")

    @Volatile
    private var constructorRef: Constructor<LibEventData>? = null

    override fun fromJson(reader: JsonReader): LibEventData {
        var elementId: String? = null
        var subElementId: String? = null
        var userId: String? = null
        var page: String? = null
        var contentId: String? = null
        var action: String? = null
        // A set bit marks a field that was not read and takes its default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    elementId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    subElementId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    userId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    page = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    contentId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    action = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                -1 -> {
                    // An unrecognised key has both its name and its value consumed so the loop can
                    // carry on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is -1 with its low six bits cleared, meaning all six keys appeared. If only "page"
        // is missing, bit 8 stays set and mask is -56, so this branch is not taken.
        if (mask == -64) {
            return LibEventData(
                elementId = elementId,
                subElementId = subElementId,
                userId = userId,
                page = page,
                contentId = contentId,
                action = action
            )
        }
        // Some fields are missing: use the constructor that fills in defaults
        val localConstructor: Constructor<LibEventData> = this.constructorRef
            ?: LibEventData::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The arguments are the six values, then the mask telling the constructor which fields to
        // replace with defaults, then null for the trailing marker parameter.
        return localConstructor.newInstance(
            elementId,
            subElementId,
            userId,
            page,
            contentId,
            action,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: LibEventData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("element_id")
        nullableStringAdapter.toJson(writer, value.elementId)
        writer.name("sub_element_id")
        nullableStringAdapter.toJson(writer, value.subElementId)
        writer.name("user_id")
        nullableStringAdapter.toJson(writer, value.userId)
        writer.name("page")
        nullableStringAdapter.toJson(writer, value.page)
        writer.name("content_id")
        nullableStringAdapter.toJson(writer, value.contentId)
        writer.name("action")
        nullableStringAdapter.toJson(writer, value.action)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "LibEventData" + ")"
    }
}
