/*
 * Stands in for the host's coldfusion.server.SNSService: the name the SNS module registers under.
 */
package coldfusion.server;

import coldfusion.cloud.CloudServiceProducer;
import coldfusion.cloud.aws.AWSCredential;
import coldfusion.cloud.aws.config.AWSServiceConfig;

public interface SNSService extends CloudServiceProducer<AWSCredential, AWSServiceConfig> {
}
