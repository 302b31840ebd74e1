/*
 * Stands in for the host's coldfusion.cloud.util.ConsumerValidator: the setter of one option and
 * the validators it runs first.
 */
package coldfusion.cloud.util;

import coldfusion.cloud.validator.Validator;

import java.util.List;
import java.util.function.BiConsumer;

public class ConsumerValidator<T> {

    private BiConsumer<T, Object> consumer;
    private List<Validator> validators;

    public ConsumerValidator(BiConsumer<T, Object> consumer, List<Validator> validators) {
        this.consumer = consumer;
        this.validators = validators;
    }

    public BiConsumer<T, Object> getConsumer() {
        return consumer;
    }

    public List<Validator> getValidators() {
        return validators;
    }

}
