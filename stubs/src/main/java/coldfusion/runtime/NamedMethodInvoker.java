/*
 * Stands in for the host's coldfusion.runtime.NamedMethodInvoker: one method, called with named
 * arguments.
 */
package coldfusion.runtime;

import java.util.Map;

public interface NamedMethodInvoker<T> {

    Object invoke(T target, Map args) throws Throwable;

}
