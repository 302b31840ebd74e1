/*
 * Sets up shared fixtures for the SNS tests: one local SNS server, a client handle aimed at it
 * through a system property, and helpers that call handles and topics the way a script page does,
 * either positionally or with named arguments. Each test makes topics with unique names on that
 * one server and subscribes local HTTP endpoints, which queue the JSON bodies posted to them.
 * subscribeAndConfirm ties these together: it subscribes, waits for the confirmation body, then
 * confirms with that body's token.
 */
package coldfusion.cloud.aws.sns;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import coldfusion.cloud.aws.AWSCredential;
import coldfusion.cloud.aws.sns.producer.SNSProducer;
import coldfusion.runtime.NamedInvokable;
import coldfusion.runtime.ObjectHandledInvokable;
import coldfusion.runtime.Struct;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import software.amazon.awssdk.core.client.config.ClientOverrideConfiguration;
import software.amazon.awssdk.core.interceptor.Context;
import software.amazon.awssdk.core.interceptor.ExecutionAttributes;
import software.amazon.awssdk.core.interceptor.ExecutionInterceptor;
import software.amazon.awssdk.protocols.jsoncore.JsonNode;
import stubs.sns.SnsServer;

/**
 * One SnsServer per test JVM, and a client handle from SNSProducer pointed at it. The handle's
 * config records every SDK request it sends, so a test can tell whether a call reached SNS.
 */
abstract class SNSTestBase {

    /**
     * Static fields initialize in declaration order, so the endpoint property set in startServer
     * is already in place when sns is built below.
     */
    static final SnsServer SERVER = startServer();
    /**
     * Holds simple class names of SDK requests, such as PublishRequest, in send order. It is never
     * cleared here, so it holds requests from every test run so far in this JVM.
     */
    static final List<String> sent = new CopyOnWriteArrayList<>();
    static final SNSClientImpl sns = (SNSClientImpl) new SNSProducer().getServiceHandle(
            new AWSCredential("AKIDEXAMPLE", "secret", null, "us-east-1"), recordingConfig());

    private static SnsServer startServer() {
        try {
            // Port 0 lets the system pick a free port, which getPort reads back for the endpoint
            // URL.
            SnsServer server = new SnsServer(0, "+15550100", "+15550101");
            // aws.endpointUrlSns is the AWS SDK's system property for an SNS endpoint override.
            System.setProperty("aws.endpointUrlSns", "http://127.0.0.1:" + server.getPort());
            return server;
        } catch (IOException e) {
            // A static initializer cannot throw a checked exception, so the exception is wrapped,
            // and the class then fails to load.
            throw new UncheckedIOException(e);
        }
    }

    private static SNSServiceConfig recordingConfig() {
        SNSServiceConfig config = new SNSServiceConfig();
        config.setClientOverrideConfiguration(ClientOverrideConfiguration.builder()
                .addExecutionInterceptor(new ExecutionInterceptor() {
                    @Override
                    public void beforeTransmission(Context.BeforeTransmission context, ExecutionAttributes attributes) {
                        // Runs just before the request goes out on the wire, so a call that fails
                        // before that point leaves no entry.
                        sent.add(context.request().getClass().getSimpleName());
                    }
                }).build());
        return config;
    }

    /**
     * Builds a Struct from alternating keys and values: struct("token", t) gives {token: t}. Each
     * key must be a String and the count must be even, or the cast or pairs[i + 1] throws. A
     * repeated key keeps its last value.
     */
    static Struct struct(Object... pairs) {
        Struct struct = new Struct();
        for (int i = 0; i < pairs.length; i += 2) {
            struct.put((String) pairs[i], pairs[i + 1]);
        }
        return struct;
    }

    /** A positional call, as a page makes it. */
    static Object call(Object target, String method, Object... args) throws Throwable {
        return ((ObjectHandledInvokable) target).invoke(method, args, null);
    }

    /** A call with named arguments, as a page makes it. */
    static Object named(Object target, String method, Object... pairs) throws Throwable {
        // The pairs become one Struct of argument name to value. For example, named(topic,
        // "publish", "message", m) passes {message: m}.
        return ((NamedInvokable) target).invoke(method, struct(pairs), null);
    }

    static Map result(Object target, String method, Object... args) throws Throwable {
        return (Map) call(target, method, args);
    }

    /**
     * nanoTime keeps topic names distinct across tests that share the one server.
     */
    static String newTopic() throws Throwable {
        return ((SNSTopic) call(sns, "createTopic", "topic-" + System.nanoTime())).getTopicArn();
    }

    static Map topicAttributes(String topicArn) throws Throwable {
        return (Map) result(sns, "getTopicAttributes", topicArn).get("Attributes");
    }

    /** Subscribes the http endpoint and confirms with the token it received; answers the ARN. */
    static String subscribeAndConfirm(String topicArn, Subscriber subscriber) throws Throwable {
        // This must come before next(), because only the subscribe makes the server post the
        // confirmation carrying the Token.
        call(sns, "subscribe", struct("topicArn", topicArn, "protocol", "http", "endpoint", subscriber.url()));
        String token = subscriber.next().get("Token").text();
        // The topic ARN goes in positionally, and the token goes in a struct.
        return (String) result(sns, "confirmSubscription", topicArn, struct("token", token)).get("SubscriptionArn");
    }

    /** An http subscriber endpoint: keeps the JSON bodies SNS posts to it. */
    static class Subscriber implements AutoCloseable {
        /**
         * Unbounded and FIFO: the server's handler thread fills it and next() drains it on the
         * test thread, so bodies are taken in arrival order.
         */
        final BlockingQueue<JsonNode> messages = new LinkedBlockingQueue<>();
        final HttpServer server;

        Subscriber() throws IOException {
            // Port 0 on loopback picks a free port, and backlog 0 means the system default.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                messages.add(JsonNode.parser().parse(exchange.getRequestBody().readAllBytes()));
                // Length -1 sends a 200 with no body, and close finishes the exchange so the
                // sender gets its answer.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            });
            server.start();
        }

        String url() {
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }

        Map<String, JsonNode> next() throws InterruptedException {
            // Waits up to 10 seconds. On timeout message is null and the assertion fails the test.
            JsonNode message = messages.poll(10, TimeUnit.SECONDS);
            assertNotNull(message, "nothing was delivered to the subscriber");
            return message.asObject();
        }

        @Override
        public void close() {
            server.stop(0);
        }
    }

}
