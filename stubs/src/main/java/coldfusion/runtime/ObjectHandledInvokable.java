/*
 * Stands in for the host's coldfusion.runtime.ObjectHandledInvokable: positional calls, answering
 * java.lang.Object's own methods by name.
 */
package coldfusion.runtime;

import javax.servlet.jsp.PageContext;

public interface ObjectHandledInvokable {

    Object OBJECT_METHOD_NOT_FOUND = new Object();

    default Object invoke(String methodName, Object[] args, PageContext pageContext) throws Throwable {
        int count = args == null ? 0 : args.length;
        switch (methodName.toLowerCase()) {
            case "tostring":
                return count == 0 ? toString() : OBJECT_METHOD_NOT_FOUND;
            case "hashcode":
                return count == 0 ? hashCode() : OBJECT_METHOD_NOT_FOUND;
            case "getclass":
                return count == 0 ? getClass() : OBJECT_METHOD_NOT_FOUND;
            case "equals":
                return count == 1 ? equals(args[0]) : OBJECT_METHOD_NOT_FOUND;
            default:
                return OBJECT_METHOD_NOT_FOUND;
        }
    }

}
