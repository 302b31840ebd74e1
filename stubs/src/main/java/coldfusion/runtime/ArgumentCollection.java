/*
 * Stands in for the host's coldfusion.runtime.ArgumentCollection: the named arguments of a call,
 * looked up case-insensitively.
 */
package coldfusion.runtime;

import java.util.Map;

public class ArgumentCollection extends Struct {

    public ArgumentCollection(String[] names, Map args) {
        if (args != null) {
            putAll(args);
        }
    }

}
