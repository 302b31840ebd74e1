/*
 * Stands in for the host's coldfusion.runtime.Cast: the casts the module calls.
 */
package coldfusion.runtime;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Cast {

    public static Map _Map(Object value) {
        return (Map) value;
    }

    public static String _String(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    public static List _List(Object value) {
        return value instanceof Object[] ? Arrays.asList((Object[]) value) : (List) value;
    }

    public static Object _castForInvokeGen(Object value, Class type) {
        if (type == Object[].class && value instanceof List) {
            return ((List) value).toArray();
        }
        return type.cast(value);
    }

}
