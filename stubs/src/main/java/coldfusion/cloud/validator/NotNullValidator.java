/*
 * Stands in for the host's coldfusion.cloud.validator.NotNullValidator: the option is required.
 */
package coldfusion.cloud.validator;

public class NotNullValidator implements Validator {

    public static final NotNullValidator INSTANCE = new NotNullValidator();

    @Override
    public void validate(String key, Object value) {
        if (value == null) {
            throw new IllegalArgumentException(key + " is required");
        }
    }

}
