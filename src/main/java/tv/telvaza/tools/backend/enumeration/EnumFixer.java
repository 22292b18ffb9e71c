/*
 * Reflection and bytecode helpers for enums whose constants are addressed by ordinal. fixName
 * overwrites a constant's name with its ordinal. valueOf then maps a declared field name to its
 * index and resolves the constant through that renamed name. values lists the declared field
 * names. Both lookups cache their results, failures included, in static maps shared by all
 * callers. setClass rewrites enum classes with javassist and has to run before those classes are
 * loaded.
 */
package tv.telvaza.tools.backend.enumeration;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;

import javassist.CannotCompileException;
import javassist.ClassPool;
import javassist.CtClass;
import javassist.CtMethod;
import javassist.CtNewMethod;
import javassist.NotFoundException;
import javassist.bytecode.AnnotationsAttribute;
import javassist.bytecode.ClassFile;
import javassist.bytecode.ConstPool;
import javassist.bytecode.annotation.Annotation;
import javassist.bytecode.annotation.ClassMemberValue;

import org.springframework.stereotype.Service;

@Service
public class EnumFixer {

    /**
     * Keyed by class name plus "~" plus the requested name; holds null for names that were not
     * found.
     */
    private static HashMap<String, Object> cache = new HashMap<>();
    /**
     * Keyed by class name; stores the array, or null after a failed scan, so each class is scanned
     * once.
     */
    private static HashMap<String, String[]> enumValues = new HashMap<>();

    public static void fixName(Enum enumeration) {
        try {
            // For a constant without a body, getClass() is the enum type, whose superclass is
            // java.lang.Enum, which declares the private name field. A constant with a body is an
            // anonymous subclass, so the lookup fails and the swallowed exception leaves the name
            // unchanged.
            Field fieldName = enumeration.getClass().getSuperclass().getDeclaredField("name");
            fieldName.setAccessible(true);
            // Example: the third constant gets the name "2", and name() returns that from then on.
            fieldName.set(enumeration, String.valueOf(enumeration.ordinal()));
            fieldName.setAccessible(false);
        } catch(Exception ex) {
        }
    }

    public static String[] values(Class enumClass) {
        String key = enumClass.getName();
        if (enumValues.containsKey(key))
            return enumValues.get(key);
        String[] result = null;
        try {
            Field[] declaredFields = enumClass.getDeclaredFields();
            // Takes the first N declared fields, N being the constant count, and relies on the
            // constants coming first in declaration order. A non-enum class makes getEnumConstants
            // null, and the swallowed exception leaves result null, which is then cached.
            result = new String[enumClass.getEnumConstants().length];
            for (int i = 0; i < result.length; i++)
            {
                result[i] = declaredFields[i].getName();
            }
        } catch(Exception ex) {
        }
        enumValues.put(key, result);
        return result;
    }

    public static <T> T valueOf(Class enumClass, String name) {
        String key = enumClass.getName() + "~" + name;
        if (cache.containsKey(key))
            return (T) cache.get(key);
        T result = null;
        try {
            Field[] declaredFields = enumClass.getDeclaredFields();
            // Example: for name "GREEN" at declared index 1, the constant is looked up under "1",
            // the name fixName gave it.
            for (int i = 0; i < declaredFields.length; i++)
            {
                Field field = declaredFields[i];
                if (field.getName().equals(name))
                {
                    // constant names were replaced by their ordinals in fixName
                    result = (T) Enum.valueOf(enumClass, String.valueOf(i));
                    break;
                }
            }
        } catch(Exception ex) {
        }
        // Misses are cached as null too, so a later call with the same key returns null without
        // rescanning.
        cache.put(key, result);
        return result;
    }

    public void setClass(String... classNames)
            throws ClassNotFoundException, NotFoundException, CannotCompileException, IOException, URISyntaxException {
        // Uses the shared default pool, so classes appended or created here stay visible to later
        // calls.
        ClassPool pool = ClassPool.getDefault();

        // Adds every URL of the context class loader so the enums and Jackson classes can be
        // found; the cast throws ClassCastException if that loader is not a URLClassLoader.
        URL[] urls = ((URLClassLoader) Thread.currentThread().getContextClassLoader()).getURLs();
        for(URL url: urls){
            pool.appendClassPath(new File( url.getFile() ).getAbsolutePath() );
        }

        for (String className : classNames)
        {
            // create deserializer enum;
            String deserializerClassName = className + "Deserializer";

            CtClass cc = pool.makeClass(deserializerClassName);
            CtClass superClass = pool.get("com.fasterxml.jackson.databind.JsonDeserializer");
            cc.setSuperclass(superClass);

            // The generated method maps a JSON integer to the constant at that index: input 1
            // yields values()[1], and an index out of range throws ArrayIndexOutOfBoundsException.
            CtMethod method = CtNewMethod.make(
                    "public Object deserialize(com.fasterxml.jackson.core.JsonParser parser, " +
                    "com.fasterxml.jackson.databind.DeserializationContext context) " +
                    "throws java.io.IOException," +
                    "com.fasterxml.jackson.core.JsonProcessingException " +
                    "{"
                    + "return " + className + ".values()[parser.getIntValue()];"
                    + "}", cc);
            cc.addMethod(method);
            // writeFile stores the class file under the current directory and freezes the CtClass;
            // defrost allows it to be modified through the pool again.
            cc.writeFile();
            cc.defrost();


            CtClass ctClass = pool.get(className);
            ClassFile ccFile = ctClass.getClassFile();
            ConstPool constpool = ccFile.getConstPool();

            // Builds a runtime-visible @JsonSerialize(using = EnumSerializer) for the enum.
            // ClassFile.addAttribute substitutes this for any runtime-visible annotations
            // attribute the class already had.
            AnnotationsAttribute attr = new AnnotationsAttribute(constpool,
                    AnnotationsAttribute.visibleTag);
            Annotation annot = new Annotation("com.fasterxml.jackson.databind.annotation.JsonSerialize", constpool);
            annot.addMemberValue("using",
                    new ClassMemberValue("tv.telvaza.tools.backend.enumeration.EnumSerializer",
                            ccFile.getConstPool()));
            attr.addAnnotation(annot);
            ccFile.addAttribute(attr);
            // toClass defines the modified class in the JVM, which works only if that loader has
            // not loaded the class yet, so this must run before any code touches the enum.
            ctClass.toClass();

            System.out.println();
        }
    }


}
