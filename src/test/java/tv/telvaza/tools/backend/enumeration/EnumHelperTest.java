/*
 * Checks EnumHelper's outputs on the nested Shade enum and on TrapSeverity against exact lists and
 * strings.
 */
package tv.telvaza.tools.backend.enumeration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import tv.telvaza.headend.tools.nms.TrapSeverity;

class EnumHelperTest {

    enum Shade {
        @Message(message = "Pale") LIGHT,
        @Message(message = "enum.TrapSeverity.MAJOR", dictionary = true) DARK,
        PLAIN
    }

    @Test
    void enumValuesTakesTextFromMessageOrDictionary() throws Exception {
        // LIGHT keeps its message as it is, DARK's message is a key that is looked up to Major,
        // and unannotated PLAIN comes back as its key enum.Shade.PLAIN.
        assertEquals(List.of(Map.of("value", 0, "text", "Pale"), Map.of("value", 1, "text", "Major"),
                Map.of("value", 2, "text", "enum.Shade.PLAIN")), EnumHelper.enumValues(Shade.class.getName()));
        assertEquals(Map.of("value", 0, "text", "Critical"), EnumHelper.enumValues(TrapSeverity.class.getName()).get(0));
    }

    @Test
    void enumValuesAsStringWritesKendoData() throws Exception {
        // This string holds the declared names, not the texts, in single quotes.
        assertEquals("[{'value':0,'text':'LIGHT'},{'value':1,'text':'DARK'},{'value':2,'text':'PLAIN'}]",
                EnumHelper.enumValuesAsString(Shade.class.getName()));
    }

    @Test
    void multiSelectColumnTemplateListsTextsOfField() throws Exception {
        // The template loops over the field's array, putting a comma before each item after the
        // first, and prints each item's text.
        assertEquals("\\#for(i=0;i<shades.length;i++){\\# \\#if (i > 0) {\\#,\\#}\\# \\#=shades[i].text\\# \\#}\\#",
                EnumHelper.multiSelectColumnTemplate("shades"));
    }
}
