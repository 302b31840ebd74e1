/*
 * Stands in for the host's coldfusion.runtime.Struct: a map whose String keys match
 * case-insensitively.
 */
package coldfusion.runtime;

import java.util.TreeMap;

public class Struct extends TreeMap<String, Object> {

    public Struct() {
        super(String.CASE_INSENSITIVE_ORDER);
    }

}
