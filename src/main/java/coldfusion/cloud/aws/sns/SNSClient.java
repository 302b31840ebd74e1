/*
 * Declares the SNS operations the service offers. They take ARNs, strings or option maps and
 * return a runtime Struct or a raw Map, except createTopic and subscribe, which return an SNSTopic
 * or SNSSubscription object. The listing calls listTopics, listTopicSubscriptions,
 * listSubscriptions and listPhoneNumbersOptedOut come in pairs, where one form adds a nextToken
 * string. The interface extends CloudService.
 */
package coldfusion.cloud.aws.sns;

import coldfusion.cloud.CloudService;
import coldfusion.runtime.Struct;

import java.util.Map;

public interface SNSClient extends CloudService {
    public Struct listTopics();

    public Struct publish(@SuppressWarnings("rawtypes") Map options);

    /**
     * There are two createTopic forms: one takes an attributes map, the other takes the name only.
     */
    public SNSTopic createTopic(String name, @SuppressWarnings("rawtypes") Map attributes);

    public SNSTopic createTopic(String name);

    public Struct deleteTopic(String topicArn);

    public SNSSubscription subscribe(@SuppressWarnings("rawtypes") Map options);

    /**
     * Takes an Object rather than a Map, as getSubscriptionAttributes at the end also does.
     */
    public Struct unsubscribe(Object options);

    public Struct setSubscriptionAttributes(@SuppressWarnings("rawtypes") Map options);

    public Struct getTopicAttributes(String topicArn);

    public Struct setTopicAttributes(@SuppressWarnings("rawtypes") Map options);

    public Struct tagTopic(String topicArn, @SuppressWarnings("rawtypes") Map tags);

    public Struct untagTopic(String topicArn, @SuppressWarnings("rawtypes") Map tagKeys);

    public Struct listTopicTags(String topicArn);

    public Struct listTopicSubscriptions(String topicArn);

    public Struct setSMSAttributes(@SuppressWarnings("rawtypes") Map attributes);

    public Struct getSMSAttributes();

    public Struct addPermission(String topicArn, @SuppressWarnings("rawtypes") Map options);

    public Struct removePermission(String topicArn, String label);

    public Struct confirmSubscription(String topicArn, @SuppressWarnings("rawtypes") Map options);

    /**
     * Overload of listTopics that adds a nextToken string.
     */
    public Struct listTopics(String nextToken);

    public Struct listTopicSubscriptions(String topicArn, String nextToken);

    public Struct listSubscriptions();

    public Struct listSubscriptions(String nextToken);

    public Struct createPlatformEndpoint(@SuppressWarnings("rawtypes") Map options);

    public Struct deleteEndpoint(String endpointArn);

    public Struct getEndpointAttributes(String endpointArn);

    public Struct createPlatformApplication(@SuppressWarnings("rawtypes") Map options);

    public Struct deletePlatformApplication(String platformApplicationArn);
    
    /**
     * These five methods return a raw java.util.Map instead of a Struct.
     */
    @SuppressWarnings("rawtypes")
    public Map listTagsForResource (String resourceArn);
    
    @SuppressWarnings("rawtypes")
    public Map optInPhoneNumber (String phoneNumber);
    
    @SuppressWarnings("rawtypes")
    public Map listPhoneNumbersOptedOut ();
    
    @SuppressWarnings("rawtypes")
    public Map listPhoneNumbersOptedOut (String nextToken);
    
    @SuppressWarnings("rawtypes")
    public Map checkIfPhoneNumberIsOptedOut (String phoneNumber);

    public Struct getSubscriptionAttributes (Object options);
}
