/*
 * Holds the single key, tagKeys, used to fill an UntagResourceRequest from a caller's map. Its
 * value is converted to a list of strings and set as the tag keys to remove. The mapping is owned
 * by a lazily created, double-checked singleton, and its consumer map can be swapped through the
 * setter.
 */
package coldfusion.cloud.aws.sns;

import coldfusion.cloud.util.ConsumerMap;
import coldfusion.cloud.util.ConsumerValidator;
import coldfusion.cloud.util.FieldTypecastUtil;

import java.util.List;

import software.amazon.awssdk.services.sns.model.UntagResourceRequest;

public class SNSUntagTopicMetadata {
    static volatile SNSUntagTopicMetadata instance = null;
    ConsumerMap<UntagResourceRequest.Builder> consumerMap = new ConsumerMap();

    public static SNSUntagTopicMetadata getInstance(){
        if(instance == null){
            synchronized (SNSUntagTopicMetadata.class){
                if(instance == null){
                    instance = new SNSUntagTopicMetadata();
                }
            }
        }
        return instance;
    }

    private SNSUntagTopicMetadata() {

        // No validators are attached, since the list is null. How val is converted, including a
        // null val, is left to getStringListProperty, and its result is passed straight to
        // tagKeys.
        consumerMap.put("tagKeys", new ConsumerValidator<>((UntagResourceRequest.Builder filler, Object val) -> {
            List<String> tagKeys = FieldTypecastUtil.INSTANCE.getStringListProperty(val);
            filler.tagKeys(tagKeys);
        }, null));

    }

    public ConsumerMap<UntagResourceRequest.Builder> getConsumerMap(){
        return consumerMap;
    }
    public void setConsumerMap(ConsumerMap<UntagResourceRequest.Builder> consumerMap){
        this.consumerMap = consumerMap;
    }
}
