/*
 * Lazily builds one shared map whose only key, SUBSCRIPTION_ARN, sets subscriptionArn on a
 * GetSubscriptionAttributesRequest builder from the string form of the value, with a
 * NotNullValidator list.
 */
package coldfusion.cloud.aws.sns;

import coldfusion.cloud.util.ConsumerMap;
import coldfusion.cloud.util.ConsumerValidator;
import coldfusion.cloud.util.FieldTypecastUtil;
import coldfusion.cloud.validator.NotNullValidator;

import java.util.Arrays;

import software.amazon.awssdk.services.sns.model.GetSubscriptionAttributesRequest;

public class SNSGetSubscriptionAttributesMetadata {

    static volatile SNSGetSubscriptionAttributesMetadata instance = null;
    ConsumerMap<GetSubscriptionAttributesRequest.Builder> consumerMap = new ConsumerMap<>();

    /**
     * Uses double-checked locking: the unlocked null test skips the lock after the first call, and
     * the locked test stops racing callers from building a second instance.
     */
    public static SNSGetSubscriptionAttributesMetadata getInstance()
    {
        if(instance == null) {
            synchronized (SNSGetSubscriptionAttributesMetadata.class) {
                if(instance == null) {
                    instance = new SNSGetSubscriptionAttributesMetadata();
                }
            }
        }
        return instance;
    }

    private SNSGetSubscriptionAttributesMetadata()
    {
        consumerMap.put(SNSConstants.SUBSCRIPTION_ARN, new ConsumerValidator<>((filler, val)-> {
            filler.subscriptionArn(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        } , Arrays.asList(NotNullValidator.INSTANCE)));

    }

    public ConsumerMap<GetSubscriptionAttributesRequest.Builder> getConsumerMap(){
        return  consumerMap;
    }
    /**
     * Replacing the map here affects all later users of the shared instance.
     */
    public void setConsumerMap(ConsumerMap<GetSubscriptionAttributesRequest.Builder> consumerMap){
        this.consumerMap = consumerMap;
    }
}
