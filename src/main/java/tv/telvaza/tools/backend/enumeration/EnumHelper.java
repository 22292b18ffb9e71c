/*
 * Builds value/text listings of enum constants found by class name. It can produce a list of maps
 * with localized text, or a quote-delimited string with the raw names. It also builds template
 * text that joins a field's elements by their text property.
 */
package tv.telvaza.tools.backend.enumeration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.telvaza.tools.error.MessageHelper;

public class EnumHelper {

    public static List<?>  enumValues(String enumClassName)
            throws ClassNotFoundException {

        List<Map<String, Object>> result = new ArrayList<>();

        // A class name that is not an enum gives null constants, and the loop then throws
        // NullPointerException.
        Object[] enumConstants = Class.forName(enumClassName).getEnumConstants();

        for (Object object : enumConstants)
        {
            final Enum enumValue = (Enum)object;
            // Each entry is an anonymous HashMap subclass filled in its instance initializer,
            // holding the ordinal as value.
            result.add(new HashMap<String, Object>()
            {{
                put("value", enumValue.ordinal());

                String text;
                // Relies on the public field at index ordinal being this constant's own field,
                // since its @Message is read from there.
                Message message = enumValue.getClass().getFields()[enumValue.ordinal()].getAnnotation(Message.class);
                // An empty message counts as absent. With dictionary set, message is a key
                // resolved by MessageHelper; otherwise it is used as literal text.
                if (message != null && message.message().length() > 0)
                {
                    if (message.dictionary())
                        text = MessageHelper.i().message(message.message());
                    else
                        text = message.message();
                }
                else
                    text = MessageHelper.i().message("enum." + enumValue.getClass().getSimpleName() + "." + enumValue);

                put("text", text);
            }});

        }

        return result;
    }

    public static String enumValuesAsString(String enumClassName) throws ClassNotFoundException {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        Object[] enumConstants = Class.forName(enumClassName).getEnumConstants();
        for (Object object : enumConstants)
        {
            builder.append('{');
            builder
                    .append("'value':")
                    .append(((Enum) object).ordinal());
            builder.append(',');
            builder
                    .append("'text':")
                    .append("'")
                    .append(((Enum) object).name())
                    .append("'");
            builder.append("},");
        }
        // Drops the trailing comma only when at least one entry was added; two constants give
        // [{'value':0,'text':'A'},{'value':1,'text':'B'}], none give [].
        if (builder.length() > 1)
            builder.setLength(builder.length() - 1);

        builder.append("]");
        return builder.toString();
    }

	public static String multiSelectColumnTemplate(String fieldName)
			throws ClassNotFoundException {
		StringBuilder builder = new StringBuilder();
		// For fieldName "tags" the result is \#for(i=0;i<tags.length;i++){\# \#if (i > 0)
		// {\#,\#}\# \#=tags[i].text\# \#}\#, which writes each element's text separated by commas.
		builder.append("\\#for(i=0;i<").append(fieldName).append(".length;i++)")
				.append("{\\#")
				.append(" \\#")
				.append("if (i > 0) {\\#,\\#}")
				.append("\\#")
				.append(" \\#=").append(fieldName).append("[i].text\\#")
				.append(" \\#").append("}\\#");
		return builder.toString();
	}

}
