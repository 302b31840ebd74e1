/*
 * Hands out SNS clients for a credential and service config. It caches one client per distinct
 * pair in a static concurrent map, so repeated requests reuse it.
 */
package coldfusion.cloud.aws.sns.producer;

import coldfusion.cloud.CloudService;
import coldfusion.cloud.CloudServiceProducer;
import coldfusion.cloud.aws.AWSCredential;
import coldfusion.cloud.aws.config.AWSServiceConfig;
import coldfusion.cloud.aws.sns.SNSClient;
import coldfusion.cloud.aws.sns.SNSClientImpl;
import coldfusion.cloud.aws.sns.SNSServiceConfig;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SNSProducer implements CloudServiceProducer<AWSCredential, AWSServiceConfig> {
    /**
     * Static, so every producer instance shares this cache.
     */
    private static Map<List<Object>, SNSClient> aliasToSNSClient = new ConcurrentHashMap<>();

    @Override
    public CloudService getServiceHandle(AWSCredential credential, AWSServiceConfig serviceConfig) {
        // The cast throws ClassCastException if the config is not an SNSServiceConfig.
        SNSServiceConfig config = (SNSServiceConfig) serviceConfig;
        // Key is the credential and config pair itself, so only equal pairs share one client.
        List<Object> id = Arrays.asList(credential, config);
        // ConcurrentHashMap runs this factory at most once per key, so concurrent callers with
        // equal pairs receive the same client.
        return aliasToSNSClient.computeIfAbsent(id, key -> new SNSClientImpl(credential, config));
    }
}
