package coldfusion.cloud.aws.sns;

/**
 * One SNS subscription, identified by its ARN.
 */
public interface SNSSubscription {

    String getSubscriptionArn();

}
