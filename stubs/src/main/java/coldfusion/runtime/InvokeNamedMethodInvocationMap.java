/*
 * Stands in for the host's coldfusion.runtime.InvokeNamedMethodInvocationMap: method name to
 * invoker.
 */
package coldfusion.runtime;

import java.util.HashMap;

public class InvokeNamedMethodInvocationMap<T> extends HashMap<String, NamedMethodInvoker<T>> {
}
