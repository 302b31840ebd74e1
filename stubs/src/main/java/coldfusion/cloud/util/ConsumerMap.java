/*
 * Stands in for the host's coldfusion.cloud.util.ConsumerMap: option key to its setter and checks,
 * in insertion order.
 */
package coldfusion.cloud.util;

import java.util.LinkedHashMap;

public class ConsumerMap<T> extends LinkedHashMap<String, ConsumerValidator<T>> {
}
