package coldfusion.cloud.aws.sns;

import coldfusion.cloud.util.ConsumerMap;
import coldfusion.cloud.util.ConsumerValidator;
import coldfusion.cloud.util.FieldTypecastUtil;
import coldfusion.cloud.validator.NotNullValidator;

import java.util.Arrays;

import software.amazon.awssdk.services.sns.model.SetTopicAttributesRequest;

/**
 * Maps setTopicAttributes options to SetTopicAttributesRequest; topicArn and
 * attributeName are required.
 */
public class SNSSetTopicAttributesMetadata {

    static volatile SNSSetTopicAttributesMetadata instance = null;
    ConsumerMap<SetTopicAttributesRequest.Builder> consumerMap = new ConsumerMap<>();

    public static SNSSetTopicAttributesMetadata getInstance() {
        if (instance == null) {
            synchronized (SNSSetTopicAttributesMetadata.class) {
                if (instance == null) {
                    instance = new SNSSetTopicAttributesMetadata();
                }
            }
        }
        return instance;
    }

    private SNSSetTopicAttributesMetadata() {
        consumerMap.put(SNSConstants.TOPIC_ARN, new ConsumerValidator<>((filler, val) -> {
            filler.topicArn(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        }, Arrays.asList(NotNullValidator.INSTANCE)));

        consumerMap.put(SNSConstants.ATTRIBUTE_NAME, new ConsumerValidator<>((filler, val) -> {
            filler.attributeName(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        }, Arrays.asList(NotNullValidator.INSTANCE)));

        consumerMap.put(SNSConstants.ATTRIBUTE_VALUE, new ConsumerValidator<>((filler, val) -> {
            filler.attributeValue(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        }, null));
    }

    public ConsumerMap<SetTopicAttributesRequest.Builder> getConsumerMap() {
        return consumerMap;
    }

}
