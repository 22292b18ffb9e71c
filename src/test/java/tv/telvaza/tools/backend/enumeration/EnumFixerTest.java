package tv.telvaza.tools.backend.enumeration;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import org.junit.jupiter.api.Test;

class EnumFixerTest {

    enum Size {
        SMALL, MEDIUM, LARGE;
        private int weight;
    }

    enum Speed { SLOW, FAST, FASTEST }

    @Test
    void fixNameRenamesToOrdinalsThatValueOfFindsByDeclaredName() {
        for (Size size : Size.values())
            EnumFixer.fixName(size);
        assertEquals("2", Size.LARGE.name());
        assertSame(Size.LARGE, EnumFixer.valueOf(Size.class, "LARGE"));
        assertNull(EnumFixer.valueOf(Size.class, "HUGE"));
        assertArrayEquals(new String[] {"SMALL", "MEDIUM", "LARGE"}, EnumFixer.values(Size.class));
    }

    @Test
    void setClassMakesJacksonWriteOrdinalThatGeneratedDeserializerReads() throws Exception {
        // as in a servlet container: the context loader is a URLClassLoader; setClass defines Speed in it,
        // and writes SpeedDeserializer under the working directory
        String name = Speed.class.getName();
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(".").toURI().toURL()}, previous);
        Thread.currentThread().setContextClassLoader(loader);
        try {
            new EnumFixer().setClass(name);
        } finally {
            Thread.currentThread().setContextClassLoader(previous);
        }
        Class speed = loader.loadClass(name);
        Object fastest = speed.getEnumConstants()[2];
        ObjectMapper mapper = new ObjectMapper();
        assertEquals("2", mapper.writeValueAsString(fastest));

        JsonDeserializer deserializer = (JsonDeserializer) loader.loadClass(name + "Deserializer").getConstructor().newInstance();
        mapper.registerModule(new SimpleModule().addDeserializer(speed, deserializer));
        assertSame(fastest, mapper.readValue("2", speed));
    }
}
