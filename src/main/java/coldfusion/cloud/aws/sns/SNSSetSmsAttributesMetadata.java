package coldfusion.cloud.aws.sns;

import coldfusion.cloud.util.ConsumerMap;
import coldfusion.cloud.util.ConsumerValidator;
import coldfusion.cloud.util.FieldTypecastUtil;
import coldfusion.cloud.validator.NotNullValidator;

import java.util.Arrays;

import software.amazon.awssdk.services.sns.model.SetSmsAttributesRequest;

/**
 * Maps the required "attributes" map onto a SetSmsAttributesRequest builder.
 */
public class SNSSetSmsAttributesMetadata {

    static volatile SNSSetSmsAttributesMetadata instance = null;
    ConsumerMap<SetSmsAttributesRequest.Builder> consumerMap = new ConsumerMap<>();

    public static SNSSetSmsAttributesMetadata getInstance() {
        if (instance == null) {
            synchronized (SNSSetSmsAttributesMetadata.class) {
                if (instance == null) {
                    instance = new SNSSetSmsAttributesMetadata();
                }
            }
        }
        return instance;
    }

    private SNSSetSmsAttributesMetadata() {
        consumerMap.put(SNSConstants.ATTRIBUTES, new ConsumerValidator<>((filler, val) -> {
            filler.attributes(FieldTypecastUtil.INSTANCE.getStringStringMapProperty(val));
        }, Arrays.asList(NotNullValidator.INSTANCE)));
    }

    public ConsumerMap<SetSmsAttributesRequest.Builder> getConsumerMap() {
        return consumerMap;
    }

}
