/*
 * Tests EnumFixer on nested enums: fixName and the name-based lookups on Size, and setClass on
 * Speed. Speed has to be defined anew in a separate class loader, so that Jackson sees the
 * rewritten class and not the one the test has already loaded. The second test reaches EnumFixer
 * only by reflection, because its copy in that loader is a different class from the test's own.
 */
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
        // The renaming stays on the shared Size constants, so no other test uses Size.
        for (Size size : Size.values())
            EnumFixer.fixName(size);
        assertEquals("2", Size.LARGE.name());
        assertSame(Size.LARGE, EnumFixer.valueOf(Size.class, "LARGE"));
        // An unknown name gives null here, not the exception Enum.valueOf throws.
        assertNull(EnumFixer.valueOf(Size.class, "HUGE"));
        assertArrayEquals(new String[] {"SMALL", "MEDIUM", "LARGE"}, EnumFixer.values(Size.class));
    }

    @Test
    void setClassMakesJacksonWriteOrdinalThatGeneratedDeserializerReads() throws Exception {
        // as in a servlet container: the context loader, a URLClassLoader, loads the project's classes itself;
        // setClass defines Speed in it, and writes SpeedDeserializer under the working directory
        String name = Speed.class.getName();
        ClassLoader previous = Thread.currentThread().getContextClassLoader();
        URL[] urls = {EnumFixer.class.getProtectionDomain().getCodeSource().getLocation(),
                EnumFixerTest.class.getProtectionDomain().getCodeSource().getLocation(), new File(".").toURI().toURL()};
        // Child-first for tv.telvaza classes: they come from this loader's own URLs, so Speed is
        // not handed back from the parent, which already loaded it through Speed.class.
        URLClassLoader loader = new URLClassLoader(urls, previous) {
            protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
                if (!className.startsWith("tv.telvaza."))
                    return super.loadClass(className, resolve);
                synchronized (getClassLoadingLock(className)) {
                    Class<?> loaded = findLoadedClass(className);
                    return loaded != null ? loaded : findClass(className);
                }
            }
        };
        Thread.currentThread().setContextClassLoader(loader);
        try {
            Class fixer = loader.loadClass(EnumFixer.class.getName());
            // The cast passes the array as the single argument of setClass instead of letting
            // invoke spread it as its argument list.
            fixer.getMethod("setClass", String[].class).invoke(fixer.getConstructor().newInstance(), (Object) new String[] {name});
        } finally {
            Thread.currentThread().setContextClassLoader(previous);
        }
        Class speed = loader.loadClass(name);
        Object fastest = speed.getEnumConstants()[2];
        ObjectMapper mapper = new ObjectMapper();
        // No module is registered, so the output "2" (FASTEST's ordinal, not its quoted name) has
        // to come from the rewritten class itself.
        assertEquals("2", mapper.writeValueAsString(fastest));

        // For this nested enum the generated class is EnumFixerTest$SpeedDeserializer, in the same
        // package.
        JsonDeserializer deserializer = (JsonDeserializer) loader.loadClass(name + "Deserializer").getConstructor().newInstance();
        mapper.registerModule(new SimpleModule().addDeserializer(speed, deserializer));
        assertSame(fastest, mapper.readValue("2", speed));
    }
}
