package tv.telvaza.tools.error;

import java.util.ResourceBundle;

import org.springframework.context.i18n.LocaleContextHolder;

public class MessageHelper {

    private static final MessageHelper INSTANCE = new MessageHelper();

    public static MessageHelper i() {
        return INSTANCE;
    }

    // the text of the key in the dictionary (the messages bundle) of the current locale; an unknown key comes back as itself
    public String message(String key) {
        ResourceBundle dictionary = ResourceBundle.getBundle("messages", LocaleContextHolder.getLocale());
        return dictionary.containsKey(key) ? dictionary.getString(key) : key;
    }
}
