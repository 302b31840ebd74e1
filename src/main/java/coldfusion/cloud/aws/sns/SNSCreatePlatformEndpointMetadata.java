/*
 * Lazily builds one shared map from option keys to setters for a CreatePlatformEndpointRequest
 * builder. TOKEN and PLATFORM_APPLICATION_ARN come with a NotNullValidator list, while ATTRIBUTES
 * and CUSTOM_USER_DATA pass null in place of a validator list. Values are converted to strings, or
 * for attributes a string-to-string map, before being set.
 */
package coldfusion.cloud.aws.sns;

import coldfusion.cloud.util.ConsumerMap;
import coldfusion.cloud.util.ConsumerValidator;
import coldfusion.cloud.util.FieldTypecastUtil;
import coldfusion.cloud.validator.NotNullValidator;

import java.util.Arrays;

import software.amazon.awssdk.services.sns.model.CreatePlatformEndpointRequest;

public class SNSCreatePlatformEndpointMetadata {

    /**
     * Volatile, so the reference set inside the lock in getInstance is read only once the instance
     * is fully constructed.
     */
    static volatile SNSCreatePlatformEndpointMetadata instance = null;
    ConsumerMap<CreatePlatformEndpointRequest.Builder> consumerMap = new ConsumerMap<>();

    public static SNSCreatePlatformEndpointMetadata getInstance() {
        if (instance == null) {
            synchronized (SNSCreatePlatformEndpointMetadata.class) {
                if (instance == null) {
                    instance = new SNSCreatePlatformEndpointMetadata();
                }
            }
        }
        return instance;
    }

    private SNSCreatePlatformEndpointMetadata() {
        consumerMap.put(SNSConstants.TOKEN, new ConsumerValidator<>((filler, val) -> {
            filler.token(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        }, Arrays.asList(NotNullValidator.INSTANCE)));

        // Passes null instead of a validator list, unlike the token and application ARN entries.
        consumerMap.put(SNSConstants.ATTRIBUTES, new ConsumerValidator<>((filler, val) -> {
            filler.attributes(FieldTypecastUtil.INSTANCE.getStringStringMapProperty(val));
        }, null));

        consumerMap.put(SNSConstants.PLATFORM_APPLICATION_ARN, new ConsumerValidator<>((filler, val) -> {
            filler.platformApplicationArn(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        }, Arrays.asList(NotNullValidator.INSTANCE)));

        // Also passes null for validators. The value is converted with getStringProperty before
        // customUserData is set.
        consumerMap.put(SNSConstants.CUSTOM_USER_DATA, new ConsumerValidator<>((filler, val) -> {
            filler.customUserData(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        }, null));

    }

    public ConsumerMap<CreatePlatformEndpointRequest.Builder> getConsumerMap() {
        return consumerMap;
    }

}
