/*
 * Lazily builds one shared map from the keys NAME, ATTRIBUTES and PLATFORM to setters that fill a
 * CreatePlatformApplicationRequest builder, each paired with a NotNullValidator list. The
 * attributes value is converted to a string-to-string map, and the name and platform values to
 * strings, before being set.
 */
package coldfusion.cloud.aws.sns;

import coldfusion.cloud.util.ConsumerMap;
import coldfusion.cloud.util.ConsumerValidator;
import coldfusion.cloud.util.FieldTypecastUtil;
import coldfusion.cloud.validator.NotNullValidator;

import java.util.Arrays;

import software.amazon.awssdk.services.sns.model.CreatePlatformApplicationRequest;

public class SNSCreatePlatformApplicationMetadata {

    /**
     * Volatile, so the double-checked read in getInstance never returns an instance whose map is
     * still being filled.
     */
    static volatile SNSCreatePlatformApplicationMetadata instance = null;
    ConsumerMap<CreatePlatformApplicationRequest.Builder> consumerMap = new ConsumerMap<>();

    public static SNSCreatePlatformApplicationMetadata getInstance() {
        if (instance == null) {
            synchronized (SNSCreatePlatformApplicationMetadata.class) {
                if (instance == null) {
                    instance = new SNSCreatePlatformApplicationMetadata();
                }
            }
        }
        return instance;
    }

    private SNSCreatePlatformApplicationMetadata() {
        consumerMap.put(SNSConstants.NAME, new ConsumerValidator<>((filler, val) -> {
            filler.name(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        }, Arrays.asList(NotNullValidator.INSTANCE)));

        // Unlike the platform endpoint attributes, these carry a NotNullValidator list, so the
        // same ATTRIBUTES key gets different validators per request type.
        consumerMap.put(SNSConstants.ATTRIBUTES, new ConsumerValidator<>((filler, val) -> {
            filler.attributes(FieldTypecastUtil.INSTANCE.getStringStringMapProperty(val));
        }, Arrays.asList(NotNullValidator.INSTANCE)));

        consumerMap.put(SNSConstants.PLATFORM, new ConsumerValidator<>((filler, val) -> {
            filler.platform(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        }, Arrays.asList(NotNullValidator.INSTANCE)));

    }

    public ConsumerMap<CreatePlatformApplicationRequest.Builder> getConsumerMap() {
        return consumerMap;
    }

}
