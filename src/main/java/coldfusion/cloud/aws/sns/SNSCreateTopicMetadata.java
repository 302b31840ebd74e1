/*
 * Lazily builds one shared map that fills a CreateTopicRequest builder from the TAGS and
 * ATTRIBUTES keys, neither with a validator list. Each tag entry is filled into its own Tag
 * builder through ValidatorFiller using SNSTagMetadata's map, so the per-tag rules live there.
 */
package coldfusion.cloud.aws.sns;

import coldfusion.cloud.util.ConsumerMap;
import coldfusion.cloud.util.ConsumerValidator;
import coldfusion.cloud.util.FieldTypecastUtil;
import coldfusion.cloud.util.ValidatorFiller;
import coldfusion.runtime.Cast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import software.amazon.awssdk.services.sns.model.CreateTopicRequest;
import software.amazon.awssdk.services.sns.model.Tag;

public class SNSCreateTopicMetadata {

    static volatile SNSCreateTopicMetadata instance = null;
    ConsumerMap<CreateTopicRequest.Builder> consumerMap = new ConsumerMap<>();


    public static SNSCreateTopicMetadata getInstance()
    {
        if(instance == null) {
            synchronized (SNSCreateTopicMetadata.class) {
                if(instance == null) {
                    instance = new SNSCreateTopicMetadata();
                }
            }
        }
        return instance;
    }

    private SNSCreateTopicMetadata()
    {
        consumerMap.put(SNSConstants.TAGS, new ConsumerValidator<>((filler, val)-> {
            // A null value still reaches filler.tags, as an empty list.
            List<Tag> snsTags = new ArrayList<>();
            if(val != null) {
                try {
                    // Each element is cast to a map and built into one Tag. For example, a list of
                    // two tag structs yields two Tag objects in list order.
                    List<Map> tags = Cast._List(val);
                    tags.forEach(tag -> {
                        Tag.Builder tBuilder = Tag.builder();
                        ValidatorFiller.INSTANCE.fillObject(tBuilder, tag, SNSTagMetadata.getInstance().getConsumerMap());
                        snsTags.add(tBuilder.build());
                    });
                } catch (Throwable ex) {
                    throw new IllegalArgumentException("'tags' key must have list of tags as value", ex);
                }
            }
            filler.tags(snsTags);
        } , null));

        consumerMap.put(SNSConstants.ATTRIBUTES, new ConsumerValidator<>((filler, val)-> {
            filler.attributes(FieldTypecastUtil.INSTANCE.getStringStringMapProperty(val));
        }, null));
    }

    public ConsumerMap<CreateTopicRequest.Builder> getConsumerMap(){
        return  consumerMap;
    }
    /**
     * Replaces the map on the shared instance for every later caller.
     */
    public void setConsumerMap(ConsumerMap<CreateTopicRequest.Builder> consumerMap){
        this.consumerMap = consumerMap;
    }
}
