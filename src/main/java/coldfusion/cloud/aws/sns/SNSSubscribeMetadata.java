package coldfusion.cloud.aws.sns;

import coldfusion.cloud.util.ConsumerMap;
import coldfusion.cloud.util.ConsumerValidator;
import coldfusion.cloud.util.FieldTypecastUtil;
import coldfusion.cloud.validator.NotNullValidator;

import java.util.Arrays;

import software.amazon.awssdk.services.sns.model.SubscribeRequest;

/**
 * Maps subscribe options to SubscribeRequest builder setters; topicArn and protocol are required.
 */
public class SNSSubscribeMetadata {

    static volatile SNSSubscribeMetadata instance = null;
    ConsumerMap<SubscribeRequest.Builder> consumerMap = new ConsumerMap<>();

    public static SNSSubscribeMetadata getInstance() {
        if (instance == null) {
            synchronized (SNSSubscribeMetadata.class) {
                if (instance == null) {
                    instance = new SNSSubscribeMetadata();
                }
            }
        }
        return instance;
    }

    private SNSSubscribeMetadata() {
        consumerMap.put(SNSConstants.TOPIC_ARN, new ConsumerValidator<>((filler, val) -> {
            filler.topicArn(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        }, Arrays.asList(NotNullValidator.INSTANCE)));

        consumerMap.put(SNSConstants.PROTOCOL, new ConsumerValidator<>((filler, val) -> {
            filler.protocol(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        }, Arrays.asList(NotNullValidator.INSTANCE)));

        consumerMap.put(SNSConstants.ENDPOINT, new ConsumerValidator<>((filler, val) -> {
            filler.endpoint(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        }, null));

        consumerMap.put(SNSConstants.ATTRIBUTES, new ConsumerValidator<>((filler, val) -> {
            filler.attributes(FieldTypecastUtil.INSTANCE.getStringStringMapProperty(val));
        }, null));

        consumerMap.put(SNSConstants.RETURN_SUBSCRIPTION_ARN, new ConsumerValidator<>((filler, val) -> {
            filler.returnSubscriptionArn(Boolean.valueOf(FieldTypecastUtil.INSTANCE.getStringProperty(val)));
        }, null));
    }

    public ConsumerMap<SubscribeRequest.Builder> getConsumerMap() {
        return consumerMap;
    }

}
