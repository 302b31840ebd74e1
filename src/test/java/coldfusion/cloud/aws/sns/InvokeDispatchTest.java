package coldfusion.cloud.aws.sns;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import coldfusion.runtime.CfJspPage.UnsupportedBaseTypeException;

import java.util.List;

import org.junit.jupiter.api.Test;

import software.amazon.awssdk.services.sns.model.NotFoundException;

class InvokeDispatchTest extends SNSTestBase {

    @Test
    void positionalCallsMatchAnyCaseAndRejectAWrongArgumentCount() throws Throwable {
        SNSTopic topic = (SNSTopic) call(sns, "CreateTOPIC", "topic-" + System.nanoTime());
        assertEquals(topic.getTopicArn(), call(topic, "GETTOPICARN"));

        IllegalArgumentException client = assertThrows(IllegalArgumentException.class,
                () -> call(sns, "createTopic", "a", struct(), "extra"));
        assertEquals("createTopic takes the topic name and, optionally, a struct of topic options.", client.getMessage());
        IllegalArgumentException onTopic = assertThrows(IllegalArgumentException.class, () -> call(topic, "publish"));
        assertEquals("publish takes one argument: a struct with the message.", onTopic.getMessage());
        assertThrows(IllegalArgumentException.class, () -> call(topic, "listSubscriptions", "a", "b"));
    }

    @Test
    void positionalCallsAnswerObjectMethodsAndRejectUnknownNames() throws Throwable {
        SNSTopic topic = (SNSTopic) call(sns, "createTopic", "topic-" + System.nanoTime());
        assertSame(SNSClientImpl.class, call(sns, "getClass"));
        assertSame(SNSTopicImpl.class, call(topic, "GetClass"));
        assertEquals(sns.hashCode(), call(sns, "hashCode"));
        assertEquals(true, call(topic, "equals", topic));
        assertEquals(topic.toString(), call(topic, "toString"));

        SNSAPIException client = assertThrows(SNSAPIException.class, () -> call(sns, "frobnicate"));
        assertEquals("The method frobnicate is not defined for the SNS client.", client.getMessage());
        SNSAPIException onTopic = assertThrows(SNSAPIException.class, () -> call(topic, "hashCode", 1));
        assertEquals("The method hashCode is not defined for the SNS topic.", onTopic.getMessage());
    }

    @Test
    void namedCallsRejectUnknownNamesAndWrongArgumentCounts() throws Throwable {
        SNSTopic topic = (SNSTopic) call(sns, "createTopic", "topic-" + System.nanoTime());
        assertThrows(UnsupportedBaseTypeException.class, () -> named(sns, "frobnicate"));
        assertThrows(UnsupportedBaseTypeException.class, () -> named(sns, "listtopics"));
        assertThrows(UnsupportedBaseTypeException.class, () -> named(sns, "publish"));
        assertThrows(UnsupportedBaseTypeException.class, () -> named(topic, "listTags", "extra", 1));
        SNSAPIException notAnArnOrStruct = assertThrows(SNSAPIException.class,
                () -> named(sns, "getSubscriptionAttributes", "subscription", 42));
        assertEquals("getSubscriptionAttributes takes one argument: the subscription ARN or a struct with subscriptionArn.",
                notAnArnOrStruct.getMessage());
        assertEquals(topic.getTopicArn(), named(topic, "invoke", "methodName", "getTopicArn", "args", List.of(),
                "pageContext", null));
    }

    @Test
    void aMissingRequiredOptionFailsBeforeAnyCall() throws Throwable {
        String arn = newTopic();
        sent.clear();
        assertEquals("messageBody is required", assertThrows(IllegalArgumentException.class,
                () -> call(sns, "publish", struct("topicArn", arn, "subject", "no body"))).getMessage());
        assertEquals("token is required", assertThrows(IllegalArgumentException.class,
                () -> call(sns, "confirmSubscription", arn, struct())).getMessage());
        assertEquals("label is required", assertThrows(IllegalArgumentException.class,
                () -> call(sns, "addPermission", arn, struct("awsAccountIds", List.of("1"), "actions", List.of("Publish"))))
                .getMessage());
        assertEquals(List.of(), sent);
    }

    @Test
    void anSnsErrorReachesTheCallerWithTheServiceReason() {
        SNSAPIException e = assertThrows(SNSAPIException.class,
                () -> call(sns, "getTopicAttributes", "arn:aws:sns:us-east-1:000000000000:missing"));
        assertTrue(e.getMessage().startsWith("Topic does not exist"), e.getMessage());
        assertInstanceOf(NotFoundException.class, e.getCause());
    }

}
