package coldfusion.cloud.aws.sns;

import coldfusion.cloud.aws.sns.producer.SNSProducer;
import coldfusion.server.SNSService;

/**
 * The SNS service the bundle registers; client handles come from SNSProducer.
 */
public class SNSServiceImpl extends SNSProducer implements SNSService {
}
