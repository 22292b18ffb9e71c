/*
 * Shows the enumeration library on a small enum. Color is loaded only through Class.forName and
 * handled as a raw Class. Once setClass has rewritten it, Jackson writes BLUE as a number and
 * EnumHelper lists the constants with their texts. EnumFixer then renames the constants and still
 * finds them by their declared names.
 */
package tv.telvaza.example;

import java.util.Arrays;

import com.fasterxml.jackson.databind.ObjectMapper;

import tv.telvaza.tools.backend.enumeration.EnumFixer;
import tv.telvaza.tools.backend.enumeration.EnumHelper;
import tv.telvaza.tools.backend.enumeration.Message;

enum Color {
    RED,
    /**
     * GREEN's text comes from this annotation; RED and BLUE have none.
     */
    @Message(message = "Leaf green") GREEN,
    BLUE
}

// An example of the enumeration library. setClass must rewrite Color before anything loads it,
// so Color is reached by its name alone.
public class EnumExample {

    public static void main(String[] args) throws Exception {
        String color = "tv.telvaza.example.Color";
        new EnumFixer().setClass(color);
        Class colorClass = Class.forName(color);
        System.out.println("Jackson writes BLUE as " + new ObjectMapper().writeValueAsString(colorClass.getEnumConstants()[2]));

        System.out.println("EnumHelper.enumValues: " + EnumHelper.enumValues(color));
        System.out.println("EnumHelper.enumValuesAsString: " + EnumHelper.enumValuesAsString(color));
        System.out.println("EnumHelper.multiSelectColumnTemplate: " + EnumHelper.multiSelectColumnTemplate("colors"));

        System.out.println("EnumFixer.values: " + Arrays.toString(EnumFixer.values(colorClass)));
        // After this loop BLUE.name() is "2", its ordinal, yet valueOf below still finds it by
        // "BLUE".
        for (Object constant : colorClass.getEnumConstants())
            EnumFixer.fixName((Enum) constant);
        System.out.println("after EnumFixer.fixName: " + Arrays.toString(colorClass.getEnumConstants()));
        System.out.println("EnumFixer.valueOf BLUE: " + EnumFixer.valueOf(colorClass, "BLUE"));
    }
}
