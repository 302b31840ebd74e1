package coldfusion.cloud.aws.sns;

import coldfusion.cloud.aws.config.AWSServiceConfig;

/**
 * Service config for SNS clients.
 */
public class SNSServiceConfig extends AWSServiceConfig {
}
