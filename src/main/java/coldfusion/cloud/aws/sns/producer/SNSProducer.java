package coldfusion.cloud.aws.sns.producer;

import coldfusion.cloud.CloudService;
import coldfusion.cloud.CloudServiceProducer;
import coldfusion.cloud.aws.AWSCredential;
import coldfusion.cloud.aws.config.AWSServiceConfig;
import coldfusion.cloud.aws.sns.SNSClient;
import coldfusion.cloud.aws.sns.SNSClientImpl;
import coldfusion.cloud.aws.sns.SNSServiceConfig;

import java.util.HashMap;
import java.util.Map;

public class SNSProducer implements CloudServiceProducer<AWSCredential, AWSServiceConfig> {
    /**
     * Static, so every producer shares cached clients, and entries are never removed.
     */
    private static Map<String, SNSClient> aliasToSNSClient = new HashMap<>();

    @Override
    public CloudService getServiceHandle(AWSCredential credential, AWSServiceConfig serviceConfig) {
        // Any other AWSServiceConfig type throws ClassCastException here.
        SNSServiceConfig config = (SNSServiceConfig) serviceConfig;
        // Key joins both hash codes, e.g. 17 and 42 give "17-42"; pairs with matching hashes share
        // one client.
        String id = credential.hashCode() + "-" + config.hashCode();
        SNSClient snsClient = aliasToSNSClient.get(id);
        if(snsClient == null) {
            snsClient = new SNSClientImpl(credential, config);
            aliasToSNSClient.put(id, snsClient);
        }
        return snsClient;
    }
}
