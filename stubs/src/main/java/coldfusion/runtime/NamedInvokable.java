/*
 * Stands in for the host's coldfusion.runtime.NamedInvokable: what a page calls with named
 * arguments.
 */
package coldfusion.runtime;

import java.util.Map;

import javax.servlet.jsp.PageContext;

public interface NamedInvokable {

    Object invoke(String methodName, Map args, PageContext pageContext) throws Throwable;

}
