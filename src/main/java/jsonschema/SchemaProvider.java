package jsonschema;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.lang.reflect.Type;

/**
 * Interface to implement by things that can provide JSON Schema for
 * any given type.
 */
public interface SchemaProvider {
    /**
     * Builds the schema for the given type, or throws JsonMappingException when it cannot.
     */
    public JsonNode getSchema(SerializerProvider mapper, Type type)
            throws JsonMappingException;

    /**
     * Same as above, but the caller also states whether the type is optional.
     */
    public JsonNode getSchema(SerializerProvider mapper, Type type, boolean isOptional)
            throws JsonMappingException;
}
