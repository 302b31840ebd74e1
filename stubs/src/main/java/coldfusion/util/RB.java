/*
 * Stands in for the host's coldfusion.util.RB: messages from the RB.properties bundle of the
 * class's package.
 */
package coldfusion.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class RB {

    public static String getString(Class cls, String key, Object... args) {
        ResourceBundle bundle = ResourceBundle.getBundle(cls.getPackageName() + ".RB", Locale.ROOT,
                cls.getClassLoader());
        return MessageFormat.format(bundle.getString(key), args);
    }

}
