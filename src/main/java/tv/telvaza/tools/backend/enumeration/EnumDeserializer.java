/*
 * Jackson deserializer limited to Class subtypes; deserialize reads nothing from the parser and
 * returns null for every input.
 */
package tv.telvaza.tools.backend.enumeration;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class EnumDeserializer<T extends java.lang.Class> extends JsonDeserializer<T> {
    @Override
    public T deserialize(JsonParser parser, DeserializationContext context)
            throws IOException, JsonProcessingException {
        return null;
    }
}
