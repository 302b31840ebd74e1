package coldfusion.cloud.aws.sns;

import coldfusion.cloud.util.ConsumerMap;
import coldfusion.cloud.util.ConsumerValidator;
import coldfusion.cloud.util.FieldTypecastUtil;
import coldfusion.cloud.validator.NotNullValidator;

import java.util.Arrays;

import software.amazon.awssdk.services.sns.model.Tag;

/**
 * Maps one tag's "key" and "value" onto a Tag builder; both are required.
 */
public class SNSTagMetadata {

    static volatile SNSTagMetadata instance = null;
    ConsumerMap<Tag.Builder> consumerMap = new ConsumerMap<>();

    public static SNSTagMetadata getInstance() {
        if (instance == null) {
            synchronized (SNSTagMetadata.class) {
                if (instance == null) {
                    instance = new SNSTagMetadata();
                }
            }
        }
        return instance;
    }

    private SNSTagMetadata() {
        consumerMap.put(SNSConstants.KEY, new ConsumerValidator<>((filler, val) -> {
            filler.key(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        }, Arrays.asList(NotNullValidator.INSTANCE)));

        consumerMap.put(SNSConstants.VALUE, new ConsumerValidator<>((filler, val) -> {
            filler.value(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        }, Arrays.asList(NotNullValidator.INSTANCE)));
    }

    public ConsumerMap<Tag.Builder> getConsumerMap() {
        return consumerMap;
    }

}
