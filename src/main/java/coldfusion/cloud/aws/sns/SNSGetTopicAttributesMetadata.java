/*
 * Lazily builds one shared map whose only key, TOPIC_ARN, sets topicArn on a
 * GetTopicAttributesRequest builder from the string form of the value, with a NotNullValidator
 * list. It uses the same key as the delete-topic map.
 */
package coldfusion.cloud.aws.sns;

import coldfusion.cloud.util.ConsumerMap;
import coldfusion.cloud.util.ConsumerValidator;
import coldfusion.cloud.util.FieldTypecastUtil;
import coldfusion.cloud.validator.NotNullValidator;

import java.util.Arrays;

import software.amazon.awssdk.services.sns.model.GetTopicAttributesRequest;

public class SNSGetTopicAttributesMetadata {

    /**
     * Volatile, so a non-null reference read outside the lock points to a fully built instance.
     */
    static volatile SNSGetTopicAttributesMetadata instance = null;
    ConsumerMap<GetTopicAttributesRequest.Builder> consumerMap = new ConsumerMap<>();

    public static SNSGetTopicAttributesMetadata getInstance()
    {
        if(instance == null) {
            synchronized (SNSGetTopicAttributesMetadata.class) {
                if(instance == null) {
                    instance = new SNSGetTopicAttributesMetadata();
                }
            }
        }
        return instance;
    }

    private SNSGetTopicAttributesMetadata()
    {
        consumerMap.put(SNSConstants.TOPIC_ARN, new ConsumerValidator<>((filler, val)-> {
            filler.topicArn(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        } , Arrays.asList(NotNullValidator.INSTANCE)));

    }

    public ConsumerMap<GetTopicAttributesRequest.Builder> getConsumerMap(){
        return  consumerMap;
    }
    /**
     * Swaps the map on the shared instance for all later callers.
     */
    public void setConsumerMap(ConsumerMap<GetTopicAttributesRequest.Builder> consumerMap){
        this.consumerMap = consumerMap;
    }
}
