/*
 * Does the host's part once: starts Felix, starts the SNS module's Activator, looks SNSService up,
 * gets a client handle and calls it as a script page would. Reads AWS_ACCESS_KEY_ID,
 * AWS_SECRET_ACCESS_KEY and AWS_REGION from the environment.
 */
package stubs;

import coldfusion.cloud.aws.AWSCredential;
import coldfusion.cloud.aws.sns.Activator;
import coldfusion.cloud.aws.sns.SNSClientImpl;
import coldfusion.cloud.aws.sns.SNSServiceConfig;
import coldfusion.cloud.aws.sns.SNSSubscription;
import coldfusion.cloud.aws.sns.SNSTopicImpl;
import coldfusion.runtime.Struct;
import coldfusion.server.SNSService;

import java.util.Map;

import org.apache.felix.framework.Felix;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;

public class HostExample {

    public static void main(String[] args) throws Throwable {
        Felix felix = new Felix(Map.of(Constants.FRAMEWORK_STORAGE, "target/felix-cache",
                Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
        felix.start();
        BundleContext context = felix.getBundleContext();
        Activator activator = new Activator();
        activator.start(context);

        SNSService service = (SNSService) context.getService(context.getServiceReference(SNSService.class.getName()));
        AWSCredential credential = new AWSCredential(System.getenv("AWS_ACCESS_KEY_ID"),
                System.getenv("AWS_SECRET_ACCESS_KEY"), null, System.getenv("AWS_REGION"));
        SNSClientImpl sns = (SNSClientImpl) service.getServiceHandle(credential, new SNSServiceConfig());

        SNSTopicImpl topic = (SNSTopicImpl) sns.invoke("createTopic", new Object[]{"orders"}, null);
        System.out.println("topic: " + topic.getTopicArn());
        Struct message = new Struct();
        message.put("messageBody", "Order 42 shipped");
        message.put("subject", "Orders");
        System.out.println("publish: " + topic.invoke("publish", Map.of("message", message), null));
        Struct subscription = new Struct();
        subscription.put("protocol", "email");
        subscription.put("endpoint", "orders@example.com");
        subscription.put("returnSubscriptionArn", true);
        SNSSubscription subscribed = (SNSSubscription) topic.invoke("subscribe", Map.of("subscription", subscription), null);
        System.out.println("subscription: " + subscribed.getSubscriptionArn());
        System.out.println("topics: " + sns.invoke("listTopics", new Object[0], null));

        activator.stop(context);
        felix.stop();
        felix.waitForStop(10000);
    }

}
