package coldfusion.cloud.aws.sns;

public class SNSSubscriptionImpl implements SNSSubscription {
    SNSClient snsClient;
    String subscriptionArn;

    public SNSSubscriptionImpl(SNSClient snsClient, String subscriptionArn){
        this.subscriptionArn = subscriptionArn;
        this.snsClient = snsClient;
    }

    public String getSubscriptionArn(){
        return subscriptionArn;
    }

}
