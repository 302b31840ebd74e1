/*
 * Stands in for the host's coldfusion.cloud.validator.Validator: a check on one option.
 */
package coldfusion.cloud.validator;

public interface Validator {

    void validate(String key, Object value);

}
