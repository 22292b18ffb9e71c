package tv.telvaza.tools.backend.enumeration;

import java.io.IOException;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

// writes an enum constant as its ordinal, which the deserializer that EnumFixer.setClass generates reads back
public class EnumSerializer extends JsonSerializer<Enum> {
    @Override
    public void serialize(Enum value, JsonGenerator generator, SerializerProvider provider) throws IOException {
        generator.writeNumber(value.ordinal());
    }
}
