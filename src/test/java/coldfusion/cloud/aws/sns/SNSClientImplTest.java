package coldfusion.cloud.aws.sns;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import software.amazon.awssdk.protocols.jsoncore.JsonNode;

class SNSClientImplTest extends SNSTestBase {

    @Test
    void topicsAreCreatedWithTagsAndAttributesListedOverPagesAndDeleted() throws Throwable {
        SNSTopic topic = (SNSTopic) call(sns, "createTopic", "orders-" + System.nanoTime(), struct(
                "attributes", struct("DisplayName", "Orders"),
                "tags", List.of(struct("key", "team", "value", "shop"))));
        String arn = topic.getTopicArn();
        assertEquals("Orders", topicAttributes(arn).get("DisplayName"));
        assertEquals(List.of(Map.of("Key", "team", "Value", "shop")), result(sns, "listTopicTags", arn).get("Tags"));

        List<String> created = new ArrayList<>(List.of(arn));
        for (int i = 0; i < 100; i++) {
            created.add(newTopic());
        }
        List<Object> listed = new ArrayList<>();
        Map page = result(sns, "listTopics");
        assertEquals(100, ((List) page.get("Topics")).size());
        while (true) {
            ((List<Map>) page.get("Topics")).forEach(t -> listed.add(t.get("TopicArn")));
            if (page.get("NextToken") == null) {
                break;
            }
            page = result(sns, "listTopics", page.get("NextToken"));
        }
        assertTrue(listed.containsAll(created));

        call(sns, "deleteTopic", arn);
        assertFalse(((List<Map>) result(sns, "listTopics").get("Topics")).stream().anyMatch(t -> arn.equals(t.get("TopicArn"))));
        assertThrows(SNSAPIException.class, () -> topicAttributes(arn));
    }

    @Test
    void publishReachesHttpSubscribersPhoneNumbersAndPlatformEndpoints() throws Throwable {
        try (Subscriber subscriber = new Subscriber()) {
            String arn = newTopic();
            subscribeAndConfirm(arn, subscriber);
            Map published = result(sns, "publish", struct("topicArn", arn, "subject", "Hello", "messageBody", "hi there",
                    "messageAttributes", struct("s", "text", "n", 42, "b", "hi".getBytes(UTF_8), "a", List.of("x", 1))));

            Map<String, JsonNode> notification = subscriber.next();
            assertEquals(published.get("MessageId"), notification.get("MessageId").text());
            assertEquals("Hello", notification.get("Subject").text());
            assertEquals("hi there", notification.get("Message").text());
            Map<String, JsonNode> attributes = notification.get("MessageAttributes").asObject();
            assertEquals("String text", attribute(attributes, "s"));
            assertEquals("Number 42", attribute(attributes, "n"));
            assertEquals("Binary aGk=", attribute(attributes, "b"));
            assertEquals("String.Array [\"x\",1]", attribute(attributes, "a"));
        }
        assertNotNull(result(sns, "publish", struct("phoneNumber", "+15551234567", "messageBody", "hi")).get("MessageId"));
        String application = (String) result(sns, "createPlatformApplication", struct("name", "shop", "platform", "GCM",
                "attributes", struct("PlatformCredential", "key"))).get("PlatformApplicationArn");
        String endpoint = (String) result(sns, "createPlatformEndpoint", struct("platformApplicationArn", application,
                "token", "device-1")).get("EndpointArn");
        assertNotNull(result(sns, "publish", struct("targetArn", endpoint, "messageBody", "hi")).get("MessageId"));
    }

    private static String attribute(Map<String, JsonNode> attributes, String name) {
        Map<String, JsonNode> attribute = attributes.get(name).asObject();
        return attribute.get("Type").text() + " " + attribute.get("Value").text();
    }

    @Test
    void subscribeConfirmAndUnsubscribeByArnAndByOptions() throws Throwable {
        String arn = newTopic();
        try (Subscriber subscriber = new Subscriber()) {
            SNSSubscription pending = (SNSSubscription) call(sns, "subscribe",
                    struct("topicArn", arn, "protocol", "http", "endpoint", subscriber.url()));
            assertEquals("pending confirmation", pending.getSubscriptionArn());
            String token = subscriber.next().get("Token").text();
            String subscriptionArn = (String) result(sns, "confirmSubscription", arn, struct("token", token)).get("SubscriptionArn");
            assertEquals("false", subscriptionAttributes(subscriptionArn).get("PendingConfirmation"));

            call(sns, "unsubscribe", subscriptionArn);
            assertThrows(SNSAPIException.class, () -> subscriptionAttributes(subscriptionArn));
        }
        String queue = ((SNSSubscription) call(sns, "subscribe",
                struct("topicArn", arn, "protocol", "sqs", "endpoint", "arn:aws:sqs:us-east-1:000000000000:q"))).getSubscriptionArn();
        call(sns, "unsubscribe", struct("subscriptionArn", queue));
        assertThrows(SNSAPIException.class, () -> subscriptionAttributes(queue));
    }

    private static Map subscriptionAttributes(String subscriptionArn) throws Throwable {
        return (Map) result(sns, "getSubscriptionAttributes", subscriptionArn).get("Attributes");
    }

    @Test
    void subscriptionAttributesAreSetAndReadByArnAndByOptions() throws Throwable {
        String arn = queueSubscription(newTopic());
        call(sns, "setSubscriptionAttributes", struct("subscriptionArn", arn, "attributeName", "RawMessageDelivery",
                "attributeValue", "true"));
        assertEquals("true", subscriptionAttributes(arn).get("RawMessageDelivery"));
        assertEquals(subscriptionAttributes(arn),
                result(sns, "getSubscriptionAttributes", struct("subscriptionArn", arn)).get("Attributes"));
    }

    private static String queueSubscription(String topicArn) throws Throwable {
        return ((SNSSubscription) call(sns, "subscribe", struct("topicArn", topicArn, "protocol", "sqs",
                "endpoint", "arn:aws:sqs:us-east-1:000000000000:q"))).getSubscriptionArn();
    }

    @Test
    void subscriptionsAreListedInAllAndByTopic() throws Throwable {
        String topic = newTopic();
        String arn = queueSubscription(topic);
        List<Map> all = (List<Map>) result(sns, "listSubscriptions").get("Subscriptions");
        assertTrue(all.stream().anyMatch(s -> arn.equals(s.get("SubscriptionArn"))));
        List<Map> byTopic = (List<Map>) result(sns, "listTopicSubscriptions", topic).get("Subscriptions");
        assertEquals(List.of(arn), byTopic.stream().map(s -> s.get("SubscriptionArn")).toList());
    }

    @Test
    void topicAttributesAreSetAndRead() throws Throwable {
        String arn = newTopic();
        call(sns, "setTopicAttributes", struct("topicArn", arn, "attributeName", "DisplayName", "attributeValue", "Shop"));
        assertEquals("Shop", topicAttributes(arn).get("DisplayName"));
        assertEquals(arn, topicAttributes(arn).get("TopicArn"));
    }

    @Test
    void tagsAreAddedRemovedAndListed() throws Throwable {
        String arn = newTopic();
        call(sns, "tagTopic", arn, struct("tags", List.of(struct("key", "a", "value", "1"), struct("key", "b", "value", "2"))));
        call(sns, "untagTopic", arn, struct("tagKeys", List.of("a")));
        List<Map> expected = List.of(Map.of("Key", "b", "Value", "2"));
        assertEquals(expected, result(sns, "listTopicTags", arn).get("Tags"));
        assertEquals(expected, result(sns, "listTagsForResource", arn).get("Tags"));
    }

    @Test
    void permissionsAreAddedToAndRemovedFromTheTopicPolicy() throws Throwable {
        String arn = newTopic();
        call(sns, "addPermission", arn, struct("label", "publishers", "awsAccountIds", List.of("111122223333"),
                "actions", List.of("Publish")));
        String policy = (String) topicAttributes(arn).get("Policy");
        assertTrue(policy.contains("\"Sid\":\"publishers\"") && policy.contains("\"SNS:Publish\"")
                && policy.contains("\"111122223333\""), policy);
        call(sns, "removePermission", arn, "publishers");
        assertFalse(((String) topicAttributes(arn).get("Policy")).contains("publishers"));
    }

    @Test
    void smsAttributesAreSetThenRead() throws Throwable {
        call(sns, "setSMSAttributes", struct("attributes", struct("DefaultSMSType", "Transactional")));
        assertEquals("Transactional", ((Map) result(sns, "getSMSAttributes").get("attributes")).get("DefaultSMSType"));
    }

    @Test
    void platformApplicationsAndEndpointsAreCreatedReadAndDeleted() throws Throwable {
        String application = (String) result(sns, "createPlatformApplication", struct("name", "app", "platform", "APNS",
                "attributes", struct("PlatformCredential", "key"))).get("PlatformApplicationArn");
        String endpoint = (String) result(sns, "createPlatformEndpoint", struct("platformApplicationArn", application,
                "token", "device-2", "customUserData", "user-7")).get("EndpointArn");
        Map attributes = (Map) result(sns, "getEndpointAttributes", endpoint).get("Attributes");
        assertEquals("device-2", attributes.get("Token"));
        assertEquals("user-7", attributes.get("CustomUserData"));

        call(sns, "deleteEndpoint", endpoint);
        assertThrows(SNSAPIException.class, () -> call(sns, "getEndpointAttributes", endpoint));
        call(sns, "deletePlatformApplication", application);
        assertThrows(SNSAPIException.class, () -> call(sns, "deletePlatformApplication", application));
    }

    @Test
    void optedOutNumbersAreCheckedListedAndOptedIn() throws Throwable {
        assertEquals(true, result(sns, "checkIfPhoneNumberIsOptedOut", "+15550100").get("isOptedOut"));
        assertTrue(((List) result(sns, "listPhoneNumbersOptedOut").get("phoneNumbers")).contains("+15550100"));
        call(sns, "optInPhoneNumber", "+15550100");
        assertEquals(false, result(sns, "checkIfPhoneNumberIsOptedOut", "+15550100").get("isOptedOut"));
    }

}
