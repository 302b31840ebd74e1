/*
 * Stands in for the host's coldfusion.runtime.CfJspPage: only the exception the module throws.
 */
package coldfusion.runtime;

public class CfJspPage {

    public static class UnsupportedBaseTypeException extends RuntimeException {

        public UnsupportedBaseTypeException(String method, Object target) {
            super("The method " + method + " was not found in " + target.getClass().getName()
                    + " with the arguments given.");
        }

    }

}
