/*
 * Describes how an unsubscribe request is built from a caller's map. Its single key,
 * subscriptionArn, is converted to a String and set on an UnsubscribeRequest builder. The mapping
 * is held by a lazily created singleton, and its consumer map can be replaced through the setter.
 */
package coldfusion.cloud.aws.sns;

import coldfusion.cloud.util.ConsumerMap;
import coldfusion.cloud.util.ConsumerValidator;
import coldfusion.cloud.util.FieldTypecastUtil;
import coldfusion.cloud.validator.NotNullValidator;

import java.util.Arrays;

import software.amazon.awssdk.services.sns.model.UnsubscribeRequest;

public class SNSUnsubscribeMetadata {
    static volatile SNSUnsubscribeMetadata instance = null;
    ConsumerMap<UnsubscribeRequest.Builder> consumerMap = new ConsumerMap();

    public static SNSUnsubscribeMetadata getInstance(){
        if(instance == null){
            synchronized (SNSUnsubscribeMetadata.class){
                if(instance == null){
                    instance = new SNSUnsubscribeMetadata();
                }
            }
        }
        return instance;
    }

    private SNSUnsubscribeMetadata() {

        // Unlike the tag and untag mappings, this entry carries a NotNullValidator in its
        // validator list. The value is converted by getStringProperty before being set as the
        // subscription ARN.
        consumerMap.put("subscriptionArn", new ConsumerValidator<>((filler, val) -> filler.subscriptionArn(FieldTypecastUtil.INSTANCE.getStringProperty(val)), Arrays.asList(NotNullValidator.INSTANCE)));

    }

    public ConsumerMap<UnsubscribeRequest.Builder> getConsumerMap(){
        return consumerMap;
    }
    public void setConsumerMap(ConsumerMap<UnsubscribeRequest.Builder> consumerMap){
        this.consumerMap = consumerMap;
    }
}
