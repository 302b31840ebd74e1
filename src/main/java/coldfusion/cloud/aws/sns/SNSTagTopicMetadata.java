/*
 * Maps the 'tags' key of a caller's structure onto a TagResourceRequest builder, for tagging a
 * topic. A lazily created singleton holds this key-to-consumer map. Each entry of the tag list is
 * filled into its own Tag builder through SNSTagMetadata's consumer map, so the keys inside a
 * single tag are handled there and not here.
 */
package coldfusion.cloud.aws.sns;

import coldfusion.cloud.util.ConsumerMap;
import coldfusion.cloud.util.ConsumerValidator;
import coldfusion.cloud.util.ValidatorFiller;
import coldfusion.runtime.Cast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import software.amazon.awssdk.services.sns.model.Tag;
import software.amazon.awssdk.services.sns.model.TagResourceRequest;

public class SNSTagTopicMetadata {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built object.
     */
    static volatile SNSTagTopicMetadata instance = null;
    ConsumerMap<TagResourceRequest.Builder> consumerMap = new ConsumerMap();

    public static SNSTagTopicMetadata getInstance(){
        if(instance == null){
            synchronized (SNSTagTopicMetadata.class){
                if(instance == null){
                    instance = new SNSTagTopicMetadata();
                }
            }
        }
        return instance;
    }

    private SNSTagTopicMetadata() {

        // A null value still calls tags, with an empty list. The null second argument attaches no
        // validators. Any Throwable from casting the value or filling a tag is rethrown as
        // IllegalArgumentException, with the original kept as its cause.
        consumerMap.put("tags", new ConsumerValidator<>((TagResourceRequest.Builder filler, Object val) -> {
            List<Tag> snsTags = new ArrayList<>();
            if(val != null){
                try{
                    List<Map> tags = Cast._List(val);
                    tags.forEach((tag) -> {
                        Tag.Builder tBuilder = Tag.builder();
                        ValidatorFiller.INSTANCE.fillObject(tBuilder, tag, SNSTagMetadata.getInstance().getConsumerMap());
                        snsTags.add(tBuilder.build());
                    });
                } catch (Throwable ex){
                    throw new IllegalArgumentException("'tags' key must have list of tags as value", ex);
                }
            }
            filler.tags(snsTags);
        }, null));

    }

    public ConsumerMap<TagResourceRequest.Builder> getConsumerMap(){
        return consumerMap;
    }
    public void setConsumerMap(ConsumerMap<TagResourceRequest.Builder> consumerMap){
        this.consumerMap = consumerMap;
    }
}
