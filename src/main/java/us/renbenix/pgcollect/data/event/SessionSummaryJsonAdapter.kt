/*
 * Converts SessionSummary objects to and from JSON objects through Moshi, mapping keys such as
 * app, version, w and h onto the class's properties. fromJson reads keys in any order using a
 * prebuilt option list and keeps each value in a local. It also records, in an int mask, which of
 * the fifteen defaultable parameters were actually present. When all of them were seen it calls
 * the constructor directly; otherwise it looks up and caches the Kotlin default-arguments
 * constructor and passes the mask, so absent values take their defaults. toJson writes every
 * property back under the same keys in a fixed order.
 */
package us.renbenix.pgcollect.data.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Takes the Moshi instance only to obtain the value adapters below; apart from the cached
 * constructor, the adapter keeps no state between reads.
 */
class SessionSummaryJsonAdapter(moshi: Moshi) : JsonAdapter<SessionSummary>() {

    /**
     * The position of each name is what selectName returns, so the cases 0 to 22 in fromJson and
     * the mask bit each case clears depend on this order; reordering the names means renumbering
     * both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("session_id", "session_start_type", "app", "version", "model", "sys_version", "channel",
            "eid", "push_id", "language", "lat", "lon", "network", "uid", "advId", "androidId", "w", "h", "locale", "vip_status",
            "platform", "sdk_version", "logsource")
    /**
     * Each value adapter is obtained once when the adapter is built and reused for every read and
     * write.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, kotlin.collections.emptySet(), "session_id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "session_start_type")
    /**
     * stringAdapter and nullableStringAdapter ask Moshi for the same String type; the difference
     * is only in fromJson, which throws on a null result for stringAdapter fields and keeps it for
     * the others.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "appId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "pushId")
    /**
     * The boxed Float and Int types make a JSON null come back as null instead of failing, which
     * is why lat, lon, w and h can be null.
     */
    private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, kotlin.collections.emptySet(), "lat")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet(), "w")

    @Volatile
    private var constructorRef: Constructor<SessionSummary>? = null

    /**
     * Fails with Moshi's JsonDataException when a required key is explicitly null (at once) or
     * missing (after the object is read).
     */
    override fun fromJson(reader: JsonReader): SessionSummary {
        reader.beginObject()
        // Starts with all 32 bits set, meaning every defaultable parameter is absent; reading the
        // key at option index i, for i from 8 to 22, clears bit i, matching parameter i of the
        // constructor, while bits 0 to 7 and 23 to 31 are never cleared.
        var bitCount = -1
        // Locals stay null until their key is read, so for required fields a null after the loop
        // means the key never appeared.
        var sessionId: Long? = null
        var sessionStartType: Int? = null
        var appId: String? = null
        var appVersion: String? = null
        var model: String? = null
        var sysVersion: String? = null
        var channel: String? = null
        var eid: String? = null
        var pushId: String? = null
        var language: String? = null
        var lat: Float? = null
        var lon: Float? = null
        var network: String? = null
        var uid: String? = null
        var advId: String? = null
        var androidId: String? = null
        var width: Int? = null
        var height: Int? = null
        var locale: String? = null
        var vipStatus: String? = null
        var platform: String? = null
        var sdkVersion: String? = null
        var logSource: String? = null
        // An empty object leaves every local null and bitCount at -1, so the reflective path runs
        // and the session_id check throws missingProperty.
        while (reader.hasNext()) {
            // Keys may arrive in any order; a repeated key overwrites the earlier value and clears
            // its bit again, which changes nothing.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value too, even a nested object or array, leaves the reader at
                    // the next name.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required key fails here with unexpectedNull,
                    // reporting both the property name and the JSON key.
                    sessionId = this.longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("session_id", "session_id",
                            reader)
                }
                1 -> {
                    sessionStartType = this.intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("session_start_type",
                            "session_start_type", reader)
                }
                2 -> {
                    appId = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("appId", "app", reader)
                }
                3 -> {
                    appVersion = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("appVersion", "version", reader)
                }
                4 -> {
                    model = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("model", "model", reader)
                }
                5 -> {
                    sysVersion = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sysVersion", "sys_version", reader)
                }
                6 -> {
                    channel = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("channel", "channel", reader)
                }
                7 -> {
                    eid = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("eid", "eid", reader)
                }
                8 -> {
                    pushId = this.nullableStringAdapter.fromJson(reader)
                    // Example: -1 is 0xffffffff, and ANDing it with 0xfffffeff gives 0xfffffeff,
                    // clearing bit 8 so pushId counts as supplied even when its value is null.
                    bitCount = bitCount and 0xfffffeff.toInt()
                }
                9 -> {
                    language = this.nullableStringAdapter.fromJson(reader)
                    bitCount = bitCount and 0xfffffdff.toInt()
                }
                10 -> {
                    // A JSON null is kept as null but still clears bit 10, so an explicit null
                    // replaces the default for lat.
                    lat = this.floatAdapter.fromJson(reader)
                    bitCount = bitCount and 0xfffffbff.toInt()
                }
                11 -> {
                    lon = this.floatAdapter.fromJson(reader)
                    bitCount = bitCount and 0xfffff7ff.toInt()
                }
                12 -> {
                    network = this.nullableStringAdapter.fromJson(reader)
                    bitCount = bitCount and 0xffffefff.toInt()
                }
                13 -> {
                    uid = this.nullableStringAdapter.fromJson(reader)
                    bitCount = bitCount and 0xffffdfff.toInt()
                }
                14 -> {
                    advId = this.nullableStringAdapter.fromJson(reader)
                    bitCount = bitCount and 0xffffbfff.toInt()
                }
                15 -> {
                    androidId = this.nullableStringAdapter.fromJson(reader)
                    bitCount = bitCount and 0xffff7fff.toInt()
                }
                16 -> {
                    // Clears bit 16, so a mask of 0xffffffff becomes 0xfffeffff.
                    width = this.nullableIntAdapter.fromJson(reader)
                    bitCount = bitCount and 0xfffeffff.toInt()
                }
                17 -> {
                    height = this.nullableIntAdapter.fromJson(reader)
                    bitCount = bitCount and 0xfffdffff.toInt()
                }
                18 -> {
                    locale = this.nullableStringAdapter.fromJson(reader)
                    bitCount = bitCount and 0xfffbffff.toInt()
                }
                19 -> {
                    vipStatus = this.nullableStringAdapter.fromJson(reader)
                    bitCount = bitCount and 0xfff7ffff.toInt()
                }
                20 -> {
                    platform = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("platform", "platform", reader)
                    // platform, sdk_version and logsource reject an explicit null, yet they lie in
                    // the defaultable range, so leaving them out lets the constructor's defaults
                    // fill them.
                    bitCount = bitCount and 0xffefffff.toInt()
                }
                21 -> {
                    sdkVersion = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sdkVersion", "sdk_version",
                            reader)
                    bitCount = bitCount and 0xffdfffff.toInt()
                }
                22 -> {
                    logSource = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("logSource", "logsource", reader)
                    bitCount = bitCount and 0xffbfffff.toInt()
                }
            }
        }
        // Consumes the closing brace before any missing-property check runs.
        reader.endObject()
        // 0xff8000ff is the mask with bits 8 to 22 all cleared, so every defaultable key was
        // present; if only push_id were missing, bitCount would be 0xff8001ff and the reflective
        // branch would run.
        if (bitCount == 0xff8000ff.toInt()) {
            // All parameters, call constructor directly.
            return SessionSummary(
                    session_id = sessionId ?: throw Util.missingProperty("session_id",
                    "session_id", reader),
                    session_start_type = sessionStartType ?: throw Util.missingProperty(
                    "session_start_type", "session_start_type", reader),
                    appId = appId ?: throw Util.missingProperty("appId", "app", reader),
                    appVersion = appVersion ?: throw Util.missingProperty("appVersion",
                    "version", reader),
                    model = model ?: throw Util.missingProperty("model", "model", reader),
                    sysVersion = sysVersion ?: throw Util.missingProperty("sysVersion",
                    "sys_version", reader),
                    channel = channel ?: throw Util.missingProperty("channel", "channel",
                    reader),
                    eid = eid ?: throw Util.missingProperty("eid", "eid", reader),
                    pushId = pushId,
                    language = language,
                    lat = lat,
                    lon = lon,
                    network = network,
                    uid = uid,
                    advId = advId,
                    androidId = androidId,
                    w = width,
                    h = height,
                    locale = locale,
                    vipStatus = vipStatus,
                    platform = platform as String,
                    sdkVersion = sdkVersion as String,
                    logSource = logSource as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: SessionSummary::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Float::class.javaObjectType,
                    Float::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The constructor is looked up only while constructorRef is empty, and its parameter
            // types must match SessionSummary's declared order or getDeclaredConstructor throws
            // NoSuchMethodException; arguments follow that order, then the mask, then null for the
            // marker, and each slot whose bit is still set is replaced by the property's default.
            return localConstructor.newInstance(
                    sessionId ?: throw Util.missingProperty("session_id", "session_id",
                            reader),
                    sessionStartType ?: throw Util.missingProperty("session_start_type",
                            "session_start_type", reader),
                    appId ?: throw Util.missingProperty("appId", "app", reader),
                    appVersion ?: throw Util.missingProperty("appVersion", "version",
                            reader),
                    model ?: throw Util.missingProperty("model", "model", reader),
                    sysVersion ?: throw Util.missingProperty("sysVersion", "sys_version",
                            reader),
                    channel ?: throw Util.missingProperty("channel", "channel", reader),
                    eid ?: throw Util.missingProperty("eid", "eid", reader),
                    pushId,
                    language,
                    lat,
                    lon,
                    network,
                    uid,
                    advId,
                    androidId,
                    width,
                    height,
                    locale,
                    vipStatus,
                    platform,
                    sdkVersion,
                    logSource,
                    bitCount,
                    null
            )
        }
    }

    /**
     * Writes all 23 keys; whether a key whose value is null appears in the output depends on the
     * writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: SessionSummary?) {
        if (value == null) {
            // A null summary is refused instead of being written as a JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Key names match the options list used for reading, so each written key maps back to the
        // same property in fromJson.
        writer.name("session_id")
        this.longAdapter.toJson(writer, value.session_id)
        writer.name("session_start_type")
        this.intAdapter.toJson(writer, value.session_start_type)
        writer.name("app")
        this.stringAdapter.toJson(writer, value.appId)
        writer.name("version")
        this.stringAdapter.toJson(writer, value.appVersion)
        writer.name("model")
        this.stringAdapter.toJson(writer, value.model)
        writer.name("sys_version")
        this.stringAdapter.toJson(writer, value.sysVersion)
        writer.name("channel")
        this.stringAdapter.toJson(writer, value.channel)
        writer.name("eid")
        this.stringAdapter.toJson(writer, value.eid)
        writer.name("push_id")
        this.nullableStringAdapter.toJson(writer, value.pushId)
        writer.name("language")
        this.nullableStringAdapter.toJson(writer, value.language)
        writer.name("lat")
        // lat and lon go through the boxed Float adapter, the same one fromJson reads them with.
        this.floatAdapter.toJson(writer, value.lat)
        writer.name("lon")
        this.floatAdapter.toJson(writer, value.lon)
        writer.name("network")
        this.nullableStringAdapter.toJson(writer, value.network)
        writer.name("uid")
        this.nullableStringAdapter.toJson(writer, value.uid)
        writer.name("advId")
        this.nullableStringAdapter.toJson(writer, value.advId)
        writer.name("androidId")
        this.nullableStringAdapter.toJson(writer, value.androidId)
        writer.name("w")
        this.nullableIntAdapter.toJson(writer, value.w)
        writer.name("h")
        this.nullableIntAdapter.toJson(writer, value.h)
        writer.name("locale")
        this.nullableStringAdapter.toJson(writer, value.locale)
        writer.name("vip_status")
        this.nullableStringAdapter.toJson(writer, value.vipStatus)
        writer.name("platform")
        // These three use the non-null adapter, matching fromJson, which rejects an explicit null
        // for these keys.
        this.stringAdapter.toJson(writer, value.platform)
        writer.name("sdk_version")
        this.stringAdapter.toJson(writer, value.sdkVersion)
        writer.name("logsource")
        this.stringAdapter.toJson(writer, value.logSource)
        writer.endObject()
    }

    /**
     * Gives a readable name when the adapter is printed, for example in logs or exception text.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(SessionSummary)"
    }
}
