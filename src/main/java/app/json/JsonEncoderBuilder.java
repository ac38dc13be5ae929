/*
 * Collects per-class encoders into an object-encoder map and a value-encoder map, along with a
 * default encoder and a null-handling flag. Registering a class in one map removes it from the
 * other, so the latest registration for a class decides its kind. The constructor preloads value
 * encoders for String, Boolean and Date. build returns a DataEncoder that makes a new
 * JsonEncoderContext for each encode call and closes it after encoding.
 */
package app.json;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import encoders.DataEncoder;
import encoders.ObjectEncoder;
import encoders.ValueEncoder;
import encoders.ValueEncoderContext;
import encoderconfig.Configurator;
import encoderconfig.EncoderConfig;

public final class JsonEncoderBuilder implements EncoderConfig<JsonEncoderBuilder> {
    /**
     * Starting value of defaultEncoder. It throws EncodingException naming the object's class.
     */
    private static final ObjectEncoder<Object> unknownTypeEncoder = (obj, objectContext) -> {
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    };
    private static final ValueEncoder<String> stringEncoder = (value, context) -> context.add(value);
    private static final ValueEncoder<Boolean> booleanEncoder = (bool, context) -> context.add(bool.booleanValue());
    private static final DateEncoder dateEncoder = new DateEncoder();
    private final Map<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
    private final Map<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
    private ObjectEncoder<Object> defaultEncoder = unknownTypeEncoder;
    private boolean ignoreNullValues = false;

    public JsonEncoderBuilder() {
        registerValueEncoder(String.class, stringEncoder);
        registerValueEncoder(Boolean.class, booleanEncoder);
        registerValueEncoder(Date.class, dateEncoder);
    }

    public DataEncoder build() {
        return new DataEncoder() {
            @Override
            public void encode(Object obj, Writer writer) throws IOException {
                // The builder's fields and live maps are read on every call rather than captured
                // by build, so registrations or setIgnoreNullValues made after build affect later
                // encodes.
                JsonEncoderContext objectEncoderContext = new JsonEncoderContext(writer, objectEncoders, valueEncoders, defaultEncoder, ignoreNullValues);
                objectEncoderContext.encode(obj, false);
                // Closing after encode lets the context finish its output; the writer argument is
                // passed in by the caller.
                objectEncoderContext.close();
            }
        };
    }

    public JsonEncoderBuilder configure(Configurator configuration) {
        configuration.configure(this);
        return this;
    }

    public JsonEncoderBuilder setIgnoreNullValues(boolean value) {
        ignoreNullValues = value;
        return this;
    }

    @Override
    public <T> JsonEncoderBuilder registerObjectEncoder(Class<T> clazz, ObjectEncoder<? super T> encoder) {
        objectEncoders.put(clazz, encoder);
        // The constructor puts Date in valueEncoders. A later registerObjectEncoder(Date.class, e)
        // therefore puts e in objectEncoders and removes the preloaded Date encoder.
        valueEncoders.remove(clazz);
        return this;
    }

    public <T> JsonEncoderBuilder registerValueEncoder(Class<T> clazz, ValueEncoder<? super T> encoder) {
        valueEncoders.put(clazz, encoder);
        objectEncoders.remove(clazz);
        return this;
    }

    private static final class DateEncoder implements ValueEncoder<Date> {

        /**
         * ISO-8601 style timestamp with milliseconds and a literal 'Z' suffix. Locale.US keeps the
         * digits ASCII. The formatter is one static instance shared by all DateEncoder uses.
         */
        private static final DateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                Locale.US);

        static{
            // UTC makes the literal 'Z' match the zone the fields are actually formatted in.
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        DateEncoder() {}

        @Override
        public void encode(Date date, ValueEncoderContext valueEncoderContext) throws IOException {
            // The date is emitted as a JSON string value, not as a number.
            String value = formatter.format(date);
            valueEncoderContext.add(value);
        }
    }
}
