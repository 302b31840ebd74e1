/*
 * Lazily builds one shared map from option keys to setters for a ConfirmSubscriptionRequest
 * builder. TOKEN fills token behind a NotNullValidator list, and AUTHENTICATE_ON_UNSUBSCRIBE fills
 * authenticateOnUnsubscribe with no validator list. getInstance creates the map under
 * double-checked locking, and getConsumerMap exposes it.
 */
package coldfusion.cloud.aws.sns;

import coldfusion.cloud.util.ConsumerMap;
import coldfusion.cloud.util.ConsumerValidator;
import coldfusion.cloud.util.FieldTypecastUtil;
import coldfusion.cloud.validator.NotNullValidator;

import java.util.Arrays;

import software.amazon.awssdk.services.sns.model.ConfirmSubscriptionRequest;

public class SNSConfirmSubscriptionMetadata {

    /**
     * Volatile, so the reference published by getInstance is seen only after the constructor has
     * filled the map.
     */
    static volatile SNSConfirmSubscriptionMetadata instance = null;
    ConsumerMap<ConfirmSubscriptionRequest.Builder> consumerMap = new ConsumerMap<>();

    public static SNSConfirmSubscriptionMetadata getInstance() {
        if (instance == null) {
            synchronized (SNSConfirmSubscriptionMetadata.class) {
                if (instance == null) {
                    instance = new SNSConfirmSubscriptionMetadata();
                }
            }
        }
        return instance;
    }

    private SNSConfirmSubscriptionMetadata() {

        consumerMap.put(SNSConstants.TOKEN,
                new ConsumerValidator<>((filler, val) -> {
                    filler.token(
                            FieldTypecastUtil.INSTANCE.getStringProperty(val));
                }, Arrays.asList(NotNullValidator.INSTANCE)));

        // The key string here is all lowercase ("authenticateonunsubscribe"). The value is read
        // with getStringProperty and set as a string.
        consumerMap.put(SNSConstants.AUTHENTICATE_ON_UNSUBSCRIBE,
                new ConsumerValidator<>((filler, val) -> {
                    filler.authenticateOnUnsubscribe(
                            FieldTypecastUtil.INSTANCE.getStringProperty(val));
                }, null));

    }

    public ConsumerMap<ConfirmSubscriptionRequest.Builder> getConsumerMap() {
        return consumerMap;
    }

}
