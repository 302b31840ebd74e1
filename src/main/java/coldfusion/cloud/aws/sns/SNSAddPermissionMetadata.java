/*
 * Holds one shared map from the option keys "actions", "awsAccountIds" and "label" to setters that
 * copy each value into an AddPermissionRequest builder. Each setter is paired with a
 * NotNullValidator list. getInstance builds the instance lazily, and getConsumerMap reads its map.
 */
package coldfusion.cloud.aws.sns;

import coldfusion.cloud.util.ConsumerMap;
import coldfusion.cloud.util.ConsumerValidator;
import coldfusion.cloud.util.FieldTypecastUtil;
import coldfusion.cloud.validator.NotNullValidator;

import java.util.Arrays;

import software.amazon.awssdk.services.sns.model.AddPermissionRequest;

public class SNSAddPermissionMetadata {

    /**
     * Volatile, so a thread that sees a non-null reference also sees the map its constructor
     * filled.
     */
    static volatile SNSAddPermissionMetadata instance = null;
    ConsumerMap<AddPermissionRequest.Builder> consumerMap = new ConsumerMap<>();

    public static SNSAddPermissionMetadata getInstance() {
        if (instance == null) {
            synchronized (SNSAddPermissionMetadata.class) {
                // Checked again under the lock, so two threads that both saw null create only one
                // instance.
                if (instance == null) {
                    instance = new SNSAddPermissionMetadata();
                }
            }
        }
        return instance;
    }

    private SNSAddPermissionMetadata() {
        consumerMap.put("actions", new ConsumerValidator<>((filler, val)-> {
            filler.actionNames(FieldTypecastUtil.INSTANCE.getStringListProperty(val));
        } , Arrays.asList(NotNullValidator.INSTANCE)));

        consumerMap.put("awsAccountIds", new ConsumerValidator<>((filler, val)-> {
            filler.awsAccountIds(FieldTypecastUtil.INSTANCE.getStringListProperty(val));
        } , Arrays.asList(NotNullValidator.INSTANCE)));

        consumerMap.put("label", new ConsumerValidator<>((filler, val)-> {
            filler.label(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        } , Arrays.asList(NotNullValidator.INSTANCE)));

    }

    public ConsumerMap<AddPermissionRequest.Builder> getConsumerMap() {
        return  consumerMap;
    }

    /**
     * Replaces the map on the shared instance, so every later getConsumerMap caller sees the new
     * one.
     */
    public void setConsumerMap(ConsumerMap<AddPermissionRequest.Builder> consumerMap) {
        this.consumerMap = consumerMap;
    }

}
