/*
 * Stands in for the host's coldfusion.cloud.util.ValidatorFiller: fills a builder from an options
 * map through a consumer map.
 */
package coldfusion.cloud.util;

import coldfusion.cloud.validator.Validator;

import java.util.Map;

public class ValidatorFiller {

    public static final ValidatorFiller INSTANCE = new ValidatorFiller();

    public <T> void fillObject(T builder, Map values, ConsumerMap<T> consumerMap) {
        consumerMap.forEach((key, consumerValidator) -> {
            Object value = null;
            boolean present = false;
            if (values != null) {
                for (Object entry : values.entrySet()) {
                    Map.Entry option = (Map.Entry) entry;
                    if (key.equalsIgnoreCase(String.valueOf(option.getKey()))) {
                        value = option.getValue();
                        present = true;
                    }
                }
            }
            if (consumerValidator.getValidators() != null) {
                for (Validator validator : consumerValidator.getValidators()) {
                    validator.validate(key, value);
                }
            }
            if (present) {
                consumerValidator.getConsumer().accept(builder, value);
            }
        });
    }

}
