/*
 * Runtime-retained annotation carrying display text for fields or methods; EnumHelper reads it
 * from enum constant fields, treating message as a lookup key when dictionary is true.
 */
package tv.telvaza.tools.backend.enumeration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Message {
    String message();
    boolean dictionary() default false;
}
