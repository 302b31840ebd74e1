package coldfusion.cloud.aws.sns;

import coldfusion.cloud.util.ConsumerMap;
import coldfusion.cloud.util.ConsumerValidator;
import coldfusion.cloud.util.FieldTypecastUtil;
import coldfusion.cloud.validator.NotNullValidator;

import java.util.Arrays;

import software.amazon.awssdk.services.sns.model.SetSubscriptionAttributesRequest;

/**
 * Maps setSubscriptionAttributes options to SetSubscriptionAttributesRequest; subscriptionArn and
 * attributeName are required.
 */
public class SNSSetSubscriptionAttributesMetadata {

    static volatile SNSSetSubscriptionAttributesMetadata instance = null;
    ConsumerMap<SetSubscriptionAttributesRequest.Builder> consumerMap = new ConsumerMap<>();

    public static SNSSetSubscriptionAttributesMetadata getInstance() {
        if (instance == null) {
            synchronized (SNSSetSubscriptionAttributesMetadata.class) {
                if (instance == null) {
                    instance = new SNSSetSubscriptionAttributesMetadata();
                }
            }
        }
        return instance;
    }

    private SNSSetSubscriptionAttributesMetadata() {
        consumerMap.put(SNSConstants.SUBSCRIPTION_ARN, new ConsumerValidator<>((filler, val) -> {
            filler.subscriptionArn(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        }, Arrays.asList(NotNullValidator.INSTANCE)));

        consumerMap.put(SNSConstants.ATTRIBUTE_NAME, new ConsumerValidator<>((filler, val) -> {
            filler.attributeName(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        }, Arrays.asList(NotNullValidator.INSTANCE)));

        consumerMap.put(SNSConstants.ATTRIBUTE_VALUE, new ConsumerValidator<>((filler, val) -> {
            filler.attributeValue(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        }, null));
    }

    public ConsumerMap<SetSubscriptionAttributesRequest.Builder> getConsumerMap() {
        return consumerMap;
    }

}
