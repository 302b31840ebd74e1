package coldfusion.cloud.aws.sns;

import coldfusion.cloud.util.ConsumerMap;
import coldfusion.cloud.util.ConsumerValidator;
import coldfusion.cloud.util.FieldTypecastUtil;
import coldfusion.cloud.validator.NotNullValidator;
import coldfusion.runtime.Cast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import software.amazon.awssdk.core.SdkBytes;
import software.amazon.awssdk.protocols.jsoncore.JsonWriter;
import software.amazon.awssdk.services.sns.model.MessageAttributeValue;
import software.amazon.awssdk.services.sns.model.PublishRequest;

/**
 * Maps publish options to PublishRequest builder setters; messageBody is required and becomes the
 * message.
 */
public class SNSPublishMetadata {

    static volatile SNSPublishMetadata instance = null;
    ConsumerMap<PublishRequest.Builder> consumerMap = new ConsumerMap<>();

    public static SNSPublishMetadata getInstance() {
        if (instance == null) {
            synchronized (SNSPublishMetadata.class) {
                if (instance == null) {
                    instance = new SNSPublishMetadata();
                }
            }
        }
        return instance;
    }

    private SNSPublishMetadata() {
        consumerMap.put(SNSConstants.TOPIC_ARN, new ConsumerValidator<>((filler, val) -> {
            filler.topicArn(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        }, null));

        consumerMap.put("targetArn", new ConsumerValidator<>((filler, val) -> {
            filler.targetArn(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        }, null));

        consumerMap.put(SNSConstants.PHONE_NUMBER, new ConsumerValidator<>((filler, val) -> {
            filler.phoneNumber(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        }, null));

        consumerMap.put(SNSConstants.MESSAGE_BODY, new ConsumerValidator<>((filler, val) -> {
            filler.message(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        }, Arrays.asList(NotNullValidator.INSTANCE)));

        consumerMap.put(SNSConstants.SUBJECT, new ConsumerValidator<>((filler, val) -> {
            filler.subject(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        }, null));

        consumerMap.put(SNSConstants.MESSAGE_STRUCTURE, new ConsumerValidator<>((filler, val) -> {
            filler.messageStructure(FieldTypecastUtil.INSTANCE.getStringProperty(val));
        }, null));

        // Each attribute's data type follows its value: a number is Number, bytes are Binary, a
        // list or array is String.Array as JSON array text, anything else is String.
        consumerMap.put(SNSConstants.MESSAGE_ATTRIBUTES, new ConsumerValidator<>((filler, val) -> {
            Map<String, MessageAttributeValue> attributes = new HashMap<>();
            ((Map<?, ?>) Cast._Map(val)).forEach((name, value) -> {
                MessageAttributeValue.Builder attribute = MessageAttributeValue.builder();
                if (value instanceof Number) {
                    attribute.dataType(SNSConstants.NUMBER).stringValue(value.toString());
                } else if (value instanceof byte[]) {
                    attribute.dataType(SNSConstants.BINARY).binaryValue(SdkBytes.fromByteArray((byte[]) value));
                } else if (value instanceof List || value instanceof Object[]) {
                    attribute.dataType(SNSConstants.STRING_ARRAY).stringValue(toJsonArray(Cast._List(value)));
                } else {
                    attribute.dataType(SNSConstants.STRING).stringValue(Cast._String(value));
                }
                attributes.put(Cast._String(name), attribute.build());
            });
            filler.messageAttributes(attributes);
        }, null));
    }

    private static String toJsonArray(List items) {
        JsonWriter writer = JsonWriter.create();
        writer.writeStartArray();
        for (Object item : items) {
            if (item == null) {
                writer.writeNull();
            } else if (item instanceof Number) {
                writer.writeNumber(item.toString());
            } else if (item instanceof Boolean) {
                writer.writeValue((boolean) item);
            } else {
                writer.writeValue(item.toString());
            }
        }
        writer.writeEndArray();
        return new String(writer.getBytes(), StandardCharsets.UTF_8);
    }

    public ConsumerMap<PublishRequest.Builder> getConsumerMap() {
        return consumerMap;
    }

}
