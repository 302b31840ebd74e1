/*
 * Stands in for the host's coldfusion.cloud.util.FieldTypecastUtil: option values as strings,
 * string lists and string maps.
 */
package coldfusion.cloud.util;

import coldfusion.runtime.Cast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FieldTypecastUtil {

    public static final FieldTypecastUtil INSTANCE = new FieldTypecastUtil();

    public String getStringProperty(Object value) {
        return Cast._String(value);
    }

    public List<String> getStringListProperty(Object value) {
        List<String> strings = new ArrayList<>();
        for (Object item : Cast._List(value)) {
            strings.add(Cast._String(item));
        }
        return strings;
    }

    public Map<String, String> getStringStringMapProperty(Object value) {
        Map<String, String> strings = new LinkedHashMap<>();
        ((Map<?, ?>) Cast._Map(value)).forEach((k, v) -> strings.put(Cast._String(k), Cast._String(v)));
        return strings;
    }

}
