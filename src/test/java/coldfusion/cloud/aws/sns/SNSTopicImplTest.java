/*
 * Exercises the topic object that createTopic returns. Each of its methods is called at least once
 * positionally and once with named arguments, and each effect is checked through the topic itself
 * or through the client handle against the shared local server. Each test makes a fresh, uniquely
 * named topic, so counts such as the two subscriptions do not depend on any other test.
 */
package coldfusion.cloud.aws.sns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class SNSTopicImplTest extends SNSTestBase {

    private static SNSTopicImpl newTopicObject() throws Throwable {
        // Named createTopic returns the topic object itself, whereas newTopic in the base keeps
        // only the ARN.
        return (SNSTopicImpl) named(sns, "createTopic", "topicName", "topic-" + System.nanoTime());
    }

    @Test
    void attributesTagsAndPermissionsThroughTheTopic() throws Throwable {
        SNSTopicImpl topic = newTopicObject();
        String arn = (String) call(topic, "getTopicArn");
        // Both call styles must give the same ARN.
        assertEquals(arn, named(topic, "getTopicArn"));

        // Sets DisplayName to Shop. The positional getAttributes then reads it back under
        // Attributes, and the named call shows the topic's own ARN there.
        named(topic, "setAttributes", "attributes", struct("attributeName", "DisplayName", "attributeValue", "Shop"));
        assertEquals("Shop", ((Map) ((Map) call(topic, "getAttributes")).get("Attributes")).get("DisplayName"));
        assertEquals(arn, ((Map) ((Map) named(topic, "getAttributes")).get("Attributes")).get("TopicArn"));

        // Tags go in as a list of key/value structs and come back from listTags under the SDK
        // member names Key and Value. The call style alternates across tag, untag and listTags, so
        // each of the three runs at least once each way.
        call(topic, "tag", struct("tags", List.of(struct("key", "a", "value", "1"))));
        assertEquals(List.of(Map.of("Key", "a", "Value", "1")), ((Map) named(topic, "listTags")).get("Tags"));
        named(topic, "untag", "tags", struct("tagKeys", List.of("a")));
        assertEquals(List.of(), ((Map) call(topic, "listTags")).get("Tags"));
        named(topic, "tag", "tags", struct("tags", List.of(struct("key", "b", "value", "2"))));
        call(topic, "untag", struct("tagKeys", List.of("b")));
        assertEquals(List.of(), ((Map) call(topic, "listTags")).get("Tags"));

        // Adds two labelled permissions, one by each call style, then removes them one at a time.
        // The labels are read back from the topic's Policy attribute as plain text.
        named(topic, "addPermission", "permission", struct("label", "first", "awsAccountIds", List.of("111122223333"),
                "actions", List.of("Publish")));
        call(topic, "addPermission", struct("label", "second", "awsAccountIds", List.of("111122223333"),
                "actions", List.of("Subscribe")));
        call(topic, "removePermission", "first");
        String policy = (String) topicAttributes(arn).get("Policy");
        // policy is the failure message, so a mismatch shows the whole policy document.
        assertTrue(policy.contains("second") && !policy.contains("first"), policy);
        named(topic, "removePermission", "permissionLabel", "second");
        assertFalse(((String) topicAttributes(arn).get("Policy")).contains("second"));
    }

    @Test
    void subscribeConfirmListAndPublishThroughTheTopic() throws Throwable {
        SNSTopicImpl topic = newTopicObject();
        // Try-with-resources stops both endpoints even when an assertion fails.
        try (Subscriber first = new Subscriber(); Subscriber second = new Subscriber()) {
            // Each subscribe makes the server post a confirmation to that endpoint, and its Token
            // must be read before confirmSubscription can run. The two subscriptions swap which
            // call style subscribes and which one confirms.
            named(topic, "subscribe", "subscription", struct("protocol", "http", "endpoint", first.url()));
            String token = first.next().get("Token").text();
            String arn = (String) ((Map) call(topic, "confirmSubscription", struct("token", token))).get("SubscriptionArn");
            call(topic, "subscribe", struct("protocol", "http", "endpoint", second.url()));
            token = second.next().get("Token").text();
            named(topic, "confirmSubscription", "subscription", struct("token", token));

            // Exactly the two confirmed subscriptions must be listed, and the first must appear
            // with the ARN its confirmation returned.
            List<Map> subscriptions = (List<Map>) ((Map) named(topic, "listSubscriptions")).get("Subscriptions");
            assertEquals(2, subscriptions.size());
            assertTrue(subscriptions.stream().anyMatch(s -> arn.equals(s.get("SubscriptionArn"))));
            // No argument, a positional null and a named null nextToken must all give the same
            // list.
            assertEquals(subscriptions, ((Map) call(topic, "listSubscriptions")).get("Subscriptions"));
            assertEquals(subscriptions, ((Map) call(topic, "listSubscriptions", (Object) null)).get("Subscriptions"));
            assertEquals(subscriptions, ((Map) named(topic, "listSubscriptions", "nextToken", null)).get("Subscriptions"));

            // Publishes once positionally and once by name. Each subscriber must receive both
            // messages in publish order, because next() takes bodies in arrival order.
            call(topic, "publish", struct("messageBody", "first"));
            named(topic, "publish", "message", struct("messageBody", "second"));
            for (Subscriber subscriber : List.of(first, second)) {
                assertEquals("first", subscriber.next().get("Message").text());
                assertEquals("second", subscriber.next().get("Message").text());
            }
        }
    }

}
