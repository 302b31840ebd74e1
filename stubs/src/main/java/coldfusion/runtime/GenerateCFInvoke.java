/*
 * Stands in for the host's marker annotation coldfusion.runtime.GenerateCFInvoke.
 */
package coldfusion.runtime;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface GenerateCFInvoke {
}
