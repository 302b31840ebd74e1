/*
 * Stands in for the host's coldfusion.cloud.util.CloudDeserializationUtil: an SDK response as a
 * Struct keyed by its members' names.
 */
package coldfusion.cloud.util;

import coldfusion.runtime.Struct;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import software.amazon.awssdk.core.SdkBytes;
import software.amazon.awssdk.core.SdkField;
import software.amazon.awssdk.core.SdkPojo;

public class CloudDeserializationUtil {

    public static final CloudDeserializationUtil INSTANCE = new CloudDeserializationUtil();

    public Struct beanToStruct(Object bean) {
        Struct struct = new Struct();
        for (SdkField<?> field : ((SdkPojo) bean).sdkFields()) {
            Object value = field.getValueOrDefault(bean);
            if (value != null) {
                struct.put(field.memberName(), convert(value));
            }
        }
        return struct;
    }

    private Object convert(Object value) {
        if (value instanceof SdkPojo) {
            return beanToStruct(value);
        } else if (value instanceof SdkBytes) {
            return ((SdkBytes) value).asByteArray();
        } else if (value instanceof List) {
            List<Object> items = new ArrayList<>();
            ((List<?>) value).forEach(item -> items.add(convert(item)));
            return items;
        } else if (value instanceof Map) {
            Struct struct = new Struct();
            ((Map<?, ?>) value).forEach((k, v) -> struct.put(String.valueOf(k), convert(v)));
            return struct;
        }
        return value;
    }

}
