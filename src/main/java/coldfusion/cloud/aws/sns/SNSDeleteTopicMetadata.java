/*
 * Lazily builds one shared map whose single key, TOPIC_ARN, sets topicArn on a DeleteTopicRequest
 * builder after converting the value to a string, paired with a NotNullValidator list.
 */
package coldfusion.cloud.aws.sns;

import coldfusion.cloud.util.ConsumerMap;
import coldfusion.cloud.util.ConsumerValidator;
import coldfusion.cloud.util.FieldTypecastUtil;
import coldfusion.cloud.validator.NotNullValidator;

import java.util.Arrays;

import software.amazon.awssdk.services.sns.model.DeleteTopicRequest;

public class SNSDeleteTopicMetadata {

    /**
     * The volatile field plus the second null check inside the lock let concurrent first calls
     * create exactly one instance.
     */
    static volatile SNSDeleteTopicMetadata instance = null;
    ConsumerMap<DeleteTopicRequest.Builder> consumerMap = new ConsumerMap<>();

    public static SNSDeleteTopicMetadata getInstance()
    {
        if(instance == null) {
            synchronized (SNSDeleteTopicMetadata.class) {
                if(instance == null) {
                    instance = new SNSDeleteTopicMetadata();
                }
            }
        }
        return instance;
    }

    private SNSDeleteTopicMetadata()
    {
        consumerMap.put(SNSConstants.TOPIC_ARN, new ConsumerValidator<>((filler, val)-> {
            filler.topicArn(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        } , Arrays.asList(NotNullValidator.INSTANCE)));

    }

    public ConsumerMap<DeleteTopicRequest.Builder> getConsumerMap(){
        return  consumerMap;
    }
    /**
     * Swaps the map on the shared instance, so the change reaches every caller of getInstance.
     */
    public void setConsumerMap(ConsumerMap<DeleteTopicRequest.Builder> consumerMap){
        this.consumerMap = consumerMap;
    }
}
