/*
 * Stands in for Amazon SNS: a small in-memory SNS on 127.0.0.1 that answers the Query protocol
 * actions the module calls, and delivers confirmations and notifications to http subscribers.
 * Point the AWS SDK at it with -Daws.endpointUrlSns=http://127.0.0.1:PORT.
 */
package stubs.sns;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import software.amazon.awssdk.protocols.jsoncore.JsonNode;
import software.amazon.awssdk.protocols.jsoncore.JsonWriter;

public class SnsServer {

    /**
     * Every ARN and Owner value uses this fixed account ID. Real SNS uses the caller's own
     * account.
     */
    static final String ACCOUNT = "000000000000";
    static final int PAGE = 100;
    static final Pattern REGION = Pattern.compile("Credential=[^/]+/[^/]+/([^/]+)/sns/");
    /**
     * Dots are not allowed here, so FIFO topic names ending in ".fifo" are rejected. Real SNS
     * accepts those names for FIFO topics.
     */
    static final Pattern NAME = Pattern.compile("[A-Za-z0-9_-]{1,256}");
    static final Pattern PHONE = Pattern.compile("\\+[0-9]{1,15}");
    static final Set<String> PROTOCOLS = Set.of("http", "https", "email", "email-json", "sms", "sqs",
            "application", "lambda", "firehose");
    static final Set<String> SUBSCRIPTION_ATTRIBUTES = Set.of("DeliveryPolicy", "FilterPolicy",
            "FilterPolicyScope", "RawMessageDelivery", "RedrivePolicy", "SubscriptionRoleArn", "ReplayPolicy");
    static final Set<String> SMS_ATTRIBUTES = Set.of("MonthlySpendLimit", "DeliveryStatusIAMRole",
            "DeliveryStatusSuccessSamplingRate", "DefaultSenderID", "DefaultSMSType", "UsageReportS3Bucket");
    static final Set<String> DATA_TYPES = Set.of("String", "Number", "Binary", "String.Array");

    static class Topic {
        String arn;
        Map<String, String> attributes = new TreeMap<>();
        Map<String, String> tags = new TreeMap<>();
    }

    static class Subscription {
        String arn, topicArn, protocol, endpoint, token;
        boolean pending, authenticated;
        Map<String, String> attributes = new TreeMap<>();
    }

    static class Failure extends RuntimeException {
        String code;
        int status;

        Failure(String code, int status, String message) {
            super(message);
            this.code = code;
            this.status = status;
        }
    }

    private final HttpServer server;
    private final HttpClient http = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();
    private final Map<String, Topic> topics = new LinkedHashMap<>();
    private final Map<String, Subscription> subscriptions = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> applications = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> endpoints = new LinkedHashMap<>();
    private final Map<String, String> smsAttributes = new TreeMap<>();
    private final Set<String> optedOut = new TreeSet<>();

    public SnsServer(int port, String... optedOutNumbers) throws IOException {
        optedOut.addAll(Arrays.asList(optedOutNumbers));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        SnsServer sns = new SnsServer(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("SnsServer listening on http://127.0.0.1:" + sns.getPort());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), p);
        decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Matcher region = REGION.matcher(auth == null ? "" : auth);
        // The region is read from the credential scope of the Authorization header and defaults to
        // us-east-1. The signature itself is never checked, unlike real SNS, which authenticates
        // each request with SigV4.
        String prefix = "arn:aws:sns:" + (region.find() ? region.group(1) : "us-east-1") + ":" + ACCOUNT + ":";
        String action = p.getOrDefault("Action", "");
        int status = 200;
        String body;
        try {
            String result = answer(action, p, prefix);
            body = "<" + action + "Response xmlns=\"http://sns.amazonaws.com/doc/2010-03-31/\"><" + action
                    + "Result>" + result + "</" + action + "Result><ResponseMetadata><RequestId>"
                    + UUID.randomUUID() + "</RequestId></ResponseMetadata></" + action + "Response>";
        } catch (Failure f) {
            status = f.status;
            body = "<ErrorResponse><Error><Type>Sender</Type><Code>" + f.code + "</Code><Message>"
                    + xml(f.getMessage()) + "</Message></Error><RequestId>" + UUID.randomUUID()
                    + "</RequestId></ErrorResponse>";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String action, Map<String, String> p, String prefix) {
        switch (action) {
            case "CreateTopic": {
                String name = required(p, "Name");
                if (!NAME.matcher(name).matches()) {
                    throw invalid("Topic Name");
                }
                Topic topic = topics.get(prefix + name);
                if (topic == null) {
                    topic = new Topic();
                    topic.arn = prefix + name;
                    // A new topic starts with a policy that has no statements. Real SNS gives each
                    // new topic a default statement with Sid "__default_statement_ID".
                    topic.attributes.put("Policy", policy(List.of()));
                    topic.attributes.putAll(entries(p, "Attributes"));
                    topic.tags.putAll(tags(p));
                    topics.put(topic.arn, topic);
                }
                return element("TopicArn", topic.arn);
            }
            case "DeleteTopic": {
                String arn = topic(p).arn;
                topics.remove(arn);
                subscriptions.values().removeIf(s -> s.topicArn.equals(arn));
                return "";
            }
            case "ListTopics":
                return page(new ArrayList<>(topics.keySet()), p.get("NextToken"), "Topics", "NextToken",
                        arn -> "<member>" + element("TopicArn", arn) + "</member>");
            case "GetTopicAttributes": {
                Topic topic = topic(p);
                Map<String, String> attributes = new TreeMap<>(topic.attributes);
                attributes.put("TopicArn", topic.arn);
                attributes.put("Owner", ACCOUNT);
                attributes.putIfAbsent("DisplayName", "");
                long confirmed = subscriptions.values().stream()
                        .filter(s -> s.topicArn.equals(topic.arn) && !s.pending).count();
                long pending = subscriptions.values().stream()
                        .filter(s -> s.topicArn.equals(topic.arn) && s.pending).count();
                attributes.put("SubscriptionsConfirmed", String.valueOf(confirmed));
                attributes.put("SubscriptionsPending", String.valueOf(pending));
                // This count is always "0" here, while real SNS counts subscriptions that were
                // deleted.
                attributes.put("SubscriptionsDeleted", "0");
                return map("Attributes", attributes);
            }
            case "SetTopicAttributes": {
                Topic topic = topic(p);
                String name = required(p, "AttributeName");
                String value = p.getOrDefault("AttributeValue", "");
                if (name.equals("Policy")) {
                    statements(value);
                }
                // Any attribute name is stored. Real SNS rejects names it does not know with
                // InvalidParameter.
                topic.attributes.put(name, value);
                return "";
            }
            case "TagResource": {
                Topic topic = topic(p, "ResourceArn");
                Map<String, String> tags = tags(p);
                if (tags.isEmpty()) {
                    throw invalid("Tags Reason: is required");
                }
                topic.tags.putAll(tags);
                return "";
            }
            case "UntagResource": {
                Topic topic = topic(p, "ResourceArn");
                List<String> keys = members(p, "TagKeys");
                if (keys.isEmpty()) {
                    throw invalid("TagKeys Reason: is required");
                }
                topic.tags.keySet().removeAll(keys);
                return "";
            }
            case "ListTagsForResource": {
                StringBuilder tags = new StringBuilder();
                topic(p, "ResourceArn").tags.forEach((k, v) ->
                        tags.append("<member>").append(element("Key", k)).append(element("Value", v)).append("</member>"));
                return "<Tags>" + tags + "</Tags>";
            }
            case "AddPermission": {
                Topic topic = topic(p);
                String label = required(p, "Label");
                List<String> accounts = members(p, "AWSAccountId");
                List<String> actions = members(p, "ActionName");
                if (accounts.isEmpty() || actions.isEmpty()) {
                    throw invalid("AWSAccountId and ActionName Reason: are required");
                }
                List<String> statements = statements(topic.attributes.get("Policy"));
                if (findStatement(statements, label) >= 0) {
                    throw invalid("Permission with label " + label + " already exists");
                }
                List<String> snsActions = new ArrayList<>();
                actions.forEach(name -> snsActions.add(json("SNS:" + name)));
                List<String> principals = new ArrayList<>();
                accounts.forEach(account -> principals.add(json(account)));
                statements.add("{\"Sid\":" + json(label) + ",\"Effect\":\"Allow\",\"Principal\":{\"AWS\":["
                        + String.join(",", principals) + "]},\"Action\":[" + String.join(",", snsActions)
                        + "],\"Resource\":" + json(topic.arn) + "}");
                topic.attributes.put("Policy", policy(statements));
                return "";
            }
            case "RemovePermission": {
                Topic topic = topic(p);
                String label = required(p, "Label");
                List<String> statements = statements(topic.attributes.get("Policy"));
                int index = findStatement(statements, label);
                if (index < 0) {
                    throw invalid("Permission with label " + label + " does not exist");
                }
                statements.remove(index);
                topic.attributes.put("Policy", policy(statements));
                return "";
            }
            case "Subscribe": {
                Topic topic = topic(p);
                String protocol = required(p, "Protocol");
                String endpoint = required(p, "Endpoint");
                if (!PROTOCOLS.contains(protocol)) {
                    throw invalid("Protocol");
                }
                Subscription subscription = subscriptions.values().stream().filter(s -> s.topicArn.equals(topic.arn)
                        && s.protocol.equals(protocol) && s.endpoint.equals(endpoint)).findFirst().orElse(null);
                if (subscription == null) {
                    subscription = new Subscription();
                    subscription.arn = topic.arn + ":" + UUID.randomUUID();
                    subscription.topicArn = topic.arn;
                    subscription.protocol = protocol;
                    subscription.endpoint = endpoint;
                    subscription.attributes.put("RawMessageDelivery", "false");
                    subscription.pending = protocol.startsWith("http") || protocol.startsWith("email");
                    subscriptions.put(subscription.arn, subscription);
                }
                subscription.attributes.putAll(entries(p, "Attributes"));
                if (subscription.pending) {
                    subscription.token = UUID.randomUUID().toString().replace("-", "")
                            + UUID.randomUUID().toString().replace("-", "");
                    if (protocol.startsWith("http")) {
                        String subscribeUrl = "http://127.0.0.1:" + getPort() + "/?Action=ConfirmSubscription&TopicArn="
                                + URLEncoder.encode(topic.arn, StandardCharsets.UTF_8) + "&Token=" + subscription.token;
                        // The confirmation carries no Signature, SignatureVersion or
                        // SigningCertURL fields, unlike real SNS messages. Its SubscribeURL is
                        // plain http to this server.
                        deliver(subscription, "SubscriptionConfirmation", "{\"Type\":\"SubscriptionConfirmation\",\"MessageId\":"
                                + json(UUID.randomUUID().toString()) + ",\"Token\":" + json(subscription.token)
                                + ",\"TopicArn\":" + json(topic.arn) + ",\"Message\":"
                                + json("You have chosen to subscribe to the topic " + topic.arn
                                        + ". To confirm the subscription, visit the SubscribeURL included in this message.")
                                + ",\"SubscribeURL\":" + json(subscribeUrl) + ",\"Timestamp\":" + json(Instant.now().toString()) + "}");
                    } else {
                        // Email confirmations are only printed to standard output. Real SNS sends
                        // an email with the confirmation link.
                        System.out.println("SnsServer: confirmation token for " + endpoint + ": " + subscription.token);
                    }
                }
                boolean returnArn = !subscription.pending || "true".equals(p.get("ReturnSubscriptionArn"));
                return element("SubscriptionArn", returnArn ? subscription.arn : "pending confirmation");
            }
            case "ConfirmSubscription": {
                Topic topic = topic(p);
                String token = required(p, "Token");
                Subscription subscription = subscriptions.values().stream()
                        .filter(s -> s.topicArn.equals(topic.arn) && token.equals(s.token)).findFirst()
                        .orElseThrow(() -> invalid("Token"));
                subscription.pending = false;
                subscription.authenticated |= "true".equals(p.get("AuthenticateOnUnsubscribe"));
                return element("SubscriptionArn", subscription.arn);
            }
            case "Unsubscribe":
                subscriptions.remove(subscription(p).arn);
                return "";
            case "GetSubscriptionAttributes": {
                Subscription subscription = subscription(p);
                Map<String, String> attributes = new TreeMap<>(subscription.attributes);
                attributes.put("SubscriptionArn", subscription.arn);
                attributes.put("TopicArn", subscription.topicArn);
                attributes.put("Owner", ACCOUNT);
                attributes.put("Protocol", subscription.protocol);
                attributes.put("Endpoint", subscription.endpoint);
                attributes.put("PendingConfirmation", String.valueOf(subscription.pending));
                attributes.put("ConfirmationWasAuthenticated", String.valueOf(subscription.authenticated));
                return map("Attributes", attributes);
            }
            case "SetSubscriptionAttributes": {
                Subscription subscription = subscription(p);
                String name = required(p, "AttributeName");
                if (!SUBSCRIPTION_ATTRIBUTES.contains(name)) {
                    throw invalid("AttributeName");
                }
                subscription.attributes.put(name, p.getOrDefault("AttributeValue", ""));
                return "";
            }
            case "ListSubscriptions":
                return subscriptionPage(new ArrayList<>(subscriptions.values()), p);
            case "ListSubscriptionsByTopic": {
                Topic topic = topic(p);
                List<Subscription> list = new ArrayList<>(subscriptions.values());
                list.removeIf(s -> !s.topicArn.equals(topic.arn));
                return subscriptionPage(list, p);
            }
            case "Publish":
                return element("MessageId", publish(p));
            case "SetSMSAttributes": {
                Map<String, String> attributes = entries(p, "attributes");
                if (attributes.isEmpty() || !SMS_ATTRIBUTES.containsAll(attributes.keySet())) {
                    throw invalid("attributes");
                }
                smsAttributes.putAll(attributes);
                return "";
            }
            case "GetSMSAttributes": {
                List<String> names = members(p, "attributes");
                if (!SMS_ATTRIBUTES.containsAll(names)) {
                    throw invalid("attributes");
                }
                Map<String, String> attributes = new TreeMap<>(smsAttributes);
                if (!names.isEmpty()) {
                    attributes.keySet().retainAll(names);
                }
                return map("attributes", attributes);
            }
            case "OptInPhoneNumber":
                optedOut.remove(phone(required(p, "phoneNumber")));
                return "";
            case "ListPhoneNumbersOptedOut":
                return page(new ArrayList<>(optedOut), p.get("nextToken"), "phoneNumbers", "nextToken",
                        number -> element("member", number));
            case "CheckIfPhoneNumberIsOptedOut":
                return element("isOptedOut", String.valueOf(optedOut.contains(phone(required(p, "phoneNumber")))));
            case "CreatePlatformApplication": {
                String name = required(p, "Name");
                String platform = required(p, "Platform");
                Map<String, String> attributes = entries(p, "Attributes");
                if (!NAME.matcher(name).matches() || attributes.isEmpty()) {
                    throw invalid("Name or Attributes");
                }
                String arn = prefix + "app/" + platform + "/" + name;
                applications.computeIfAbsent(arn, k -> new TreeMap<>()).putAll(attributes);
                return element("PlatformApplicationArn", arn);
            }
            case "DeletePlatformApplication": {
                String arn = found(applications, p, "PlatformApplicationArn");
                applications.remove(arn);
                endpoints.values().removeIf(e -> e.get("PlatformApplicationArn").equals(arn));
                return "";
            }
            case "CreatePlatformEndpoint": {
                String application = found(applications, p, "PlatformApplicationArn");
                String token = required(p, "Token");
                for (Map.Entry<String, Map<String, String>> endpoint : endpoints.entrySet()) {
                    if (endpoint.getValue().get("PlatformApplicationArn").equals(application)
                            && endpoint.getValue().get("Token").equals(token)) {
                        return element("EndpointArn", endpoint.getKey());
                    }
                }
                Map<String, String> attributes = new TreeMap<>();
                attributes.put("Enabled", "true");
                attributes.putAll(entries(p, "Attributes"));
                attributes.put("Token", token);
                attributes.put("PlatformApplicationArn", application);
                if (p.containsKey("CustomUserData")) {
                    attributes.put("CustomUserData", p.get("CustomUserData"));
                }
                String arn = application.replace(":app/", ":endpoint/") + "/" + UUID.randomUUID();
                endpoints.put(arn, attributes);
                return element("EndpointArn", arn);
            }
            case "GetEndpointAttributes": {
                Map<String, String> attributes = new TreeMap<>(endpoints.get(found(endpoints, p, "EndpointArn")));
                attributes.remove("PlatformApplicationArn");
                return map("Attributes", attributes);
            }
            case "DeleteEndpoint":
                endpoints.remove(found(endpoints, p, "EndpointArn"));
                return "";
            default:
                throw new Failure("InvalidAction", 400, "The action " + action + " is not valid for this endpoint.");
        }
    }

    private String publish(Map<String, String> p) {
        String topicArn = p.get("TopicArn");
        String targetArn = p.get("TargetArn");
        String phoneNumber = p.get("PhoneNumber");
        if ((topicArn != null ? 1 : 0) + (targetArn != null ? 1 : 0) + (phoneNumber != null ? 1 : 0) != 1) {
            throw invalid("Exactly one of TopicArn, TargetArn or PhoneNumber must be given");
        }
        // No size limit is checked here. Real SNS rejects messages larger than 256 KB.
        String message = required(p, "Message");
        Map<String, JsonNode> structure = null;
        if (p.containsKey("MessageStructure")) {
            try {
                structure = JsonNode.parser().parse(message).asObject();
            } catch (RuntimeException e) {
                throw invalid("Message Structure - JSON message body failed to parse");
            }
            if (!"json".equals(p.get("MessageStructure")) || !structure.containsKey("default")) {
                throw invalid("Message Structure - No default entry in JSON message body");
            }
        }
        List<String> attributes = new ArrayList<>();
        for (int i = 1; p.containsKey("MessageAttributes.entry." + i + ".Name"); i++) {
            String entry = "MessageAttributes.entry." + i + ".";
            String type = p.getOrDefault(entry + "Value.DataType", "");
            String value = type.equals("Binary") ? p.get(entry + "Value.BinaryValue") : p.get(entry + "Value.StringValue");
            if (!DATA_TYPES.contains(type) || value == null) {
                throw invalid("The message attribute '" + p.get(entry + "Name") + "' has an invalid type or no value");
            }
            try {
                if (type.equals("Number")) {
                    new BigDecimal(value);
                } else if (type.equals("String.Array")) {
                    JsonNode.parser().parse(value).asArray();
                }
            } catch (RuntimeException e) {
                throw invalid("The message attribute '" + p.get(entry + "Name") + "' has an invalid " + type + " value");
            }
            attributes.add(json(p.get(entry + "Name")) + ":{\"Type\":" + json(type) + ",\"Value\":" + json(value) + "}");
        }
        String messageId = UUID.randomUUID().toString();
        if (phoneNumber != null) {
            // SMS messages are printed rather than sent. The opt-out list is not consulted before
            // printing.
            System.out.println("SnsServer: SMS to " + phone(phoneNumber) + ": " + message);
        } else if (targetArn != null) {
            // Push messages to platform endpoints are printed only, and nothing reaches a mobile
            // platform.
            System.out.println("SnsServer: push to " + found(endpoints, p, "TargetArn") + ": " + message);
        } else {
            String arn = topic(p).arn;
            for (Subscription subscription : subscriptions.values()) {
                // Only confirmed http and https subscribers get notifications. Subscriptions for
                // sqs, lambda, email and the other protocols are stored but never delivered to. A
                // FilterPolicy attribute is kept but never applied, unlike real SNS, which drops
                // messages that don't match the filter.
                if (!subscription.topicArn.equals(arn) || subscription.pending || !subscription.protocol.startsWith("http")) {
                    continue;
                }
                String text = structure == null ? message
                        : structure.getOrDefault(subscription.protocol, structure.get("default")).asString();
                if ("true".equals(subscription.attributes.get("RawMessageDelivery"))) {
                    deliver(subscription, "Notification", text);
                } else {
                    // Notifications lack the Signature, SignatureVersion, SigningCertURL and
                    // UnsubscribeURL fields that real SNS includes.
                    deliver(subscription, "Notification", "{\"Type\":\"Notification\",\"MessageId\":" + json(messageId)
                            + ",\"TopicArn\":" + json(arn) + (p.containsKey("Subject") ? ",\"Subject\":" + json(p.get("Subject")) : "")
                            + ",\"Message\":" + json(text) + ",\"Timestamp\":" + json(Instant.now().toString())
                            + ",\"MessageAttributes\":{" + String.join(",", attributes) + "}}");
                }
            }
        }
        return messageId;
    }

    private void deliver(Subscription subscription, String type, String body) {
        try {
            // Delivery fires once, asynchronously, and discards the response. Real SNS retries
            // failed http deliveries under the delivery policy.
            http.sendAsync(HttpRequest.newBuilder(URI.create(subscription.endpoint))
                    .header("Content-Type", "text/plain; charset=UTF-8")
                    .header("x-amz-sns-message-type", type)
                    .header("x-amz-sns-topic-arn", subscription.topicArn)
                    .POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.discarding());
        } catch (IllegalArgumentException e) {
            System.out.println("SnsServer: cannot deliver to " + subscription.endpoint);
        }
    }

    private String subscriptionPage(List<Subscription> list, Map<String, String> p) {
        return page(list, p.get("NextToken"), "Subscriptions", "NextToken", s -> "<member>"
                + element("SubscriptionArn", s.pending ? "PendingConfirmation" : s.arn) + element("Owner", ACCOUNT)
                + element("Protocol", s.protocol) + element("Endpoint", s.endpoint) + element("TopicArn", s.topicArn)
                + "</member>");
    }

    private <T> String page(List<T> items, String token, String listName, String tokenName, Function<T, String> member) {
        int start;
        try {
            start = token == null ? 0 : Integer.parseInt(token);
        } catch (NumberFormatException e) {
            start = -1;
        }
        if (start < 0 || start > items.size()) {
            throw invalid(tokenName);
        }
        StringBuilder out = new StringBuilder("<" + listName + ">");
        int end = Math.min(items.size(), start + PAGE);
        items.subList(start, end).forEach(item -> out.append(member.apply(item)));
        out.append("</").append(listName).append(">");
        // The NextToken is just the index of the next item, for example "100" after the first
        // page. Real SNS gives an opaque token.
        return out + (end < items.size() ? element(tokenName, String.valueOf(end)) : "");
    }

    private Topic topic(Map<String, String> p) {
        return topic(p, "TopicArn");
    }

    private Topic topic(Map<String, String> p, String name) {
        return topics.get(found(topics, p, name));
    }

    private Subscription subscription(Map<String, String> p) {
        return subscriptions.get(found(subscriptions, p, "SubscriptionArn"));
    }

    private static String found(Map<String, ?> items, Map<String, String> p, String name) {
        String arn = required(p, name);
        if (!items.containsKey(arn)) {
            throw new Failure("NotFound", 404, name.replace("Arn", "") + " does not exist");
        }
        return arn;
    }

    private static String required(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.isEmpty()) {
            throw invalid(name + " Reason: is required");
        }
        return value;
    }

    private static String phone(String number) {
        if (!PHONE.matcher(number).matches()) {
            throw invalid("PhoneNumber Reason: " + number + " is not valid to publish to");
        }
        return number;
    }

    private static Failure invalid(String message) {
        return new Failure("InvalidParameter", 400, "Invalid parameter: " + message);
    }

    private static Map<String, String> entries(Map<String, String> p, String name) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 1; p.containsKey(name + ".entry." + i + ".key"); i++) {
            map.put(p.get(name + ".entry." + i + ".key"), p.getOrDefault(name + ".entry." + i + ".value", ""));
        }
        return map;
    }

    private static List<String> members(Map<String, String> p, String name) {
        List<String> list = new ArrayList<>();
        for (int i = 1; p.containsKey(name + ".member." + i); i++) {
            list.add(p.get(name + ".member." + i));
        }
        return list;
    }

    private static Map<String, String> tags(Map<String, String> p) {
        Map<String, String> tags = new LinkedHashMap<>();
        for (int i = 1; p.containsKey("Tags.member." + i + ".Key"); i++) {
            tags.put(p.get("Tags.member." + i + ".Key"), p.getOrDefault("Tags.member." + i + ".Value", ""));
        }
        return tags;
    }

    private static List<String> statements(String policy) {
        List<String> statements = new ArrayList<>();
        try {
            JsonNode.parser().parse(policy).field("Statement").map(JsonNode::asArray).orElse(List.of())
                    .forEach(statement -> statements.add(statement.toString()));
        } catch (RuntimeException e) {
            throw invalid("Policy Error: the policy is not valid JSON");
        }
        return statements;
    }

    private static int findStatement(List<String> statements, String label) {
        for (int i = 0; i < statements.size(); i++) {
            if (JsonNode.parser().parse(statements.get(i)).field("Sid").map(JsonNode::text).orElse("").equals(label)) {
                return i;
            }
        }
        return -1;
    }

    private static String policy(List<String> statements) {
        return "{\"Version\":\"2008-10-17\",\"Id\":\"__default_policy_ID\",\"Statement\":["
                + String.join(",", statements) + "]}";
    }

    private static void decode(String form, Map<String, String> p) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static String json(String text) {
        return new String(JsonWriter.create().writeValue(text).getBytes(), StandardCharsets.UTF_8);
    }

    private static String element(String name, String text) {
        return "<" + name + ">" + xml(text) + "</" + name + ">";
    }

    private static String map(String name, Map<String, String> map) {
        StringBuilder out = new StringBuilder("<" + name + ">");
        map.forEach((k, v) -> out.append("<entry>").append(element("key", k)).append(element("value", v)).append("</entry>"));
        return out.append("</").append(name).append(">").toString();
    }

    private static String xml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

}
