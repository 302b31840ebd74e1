/*
 * Stands in for the host's coldfusion.cloud.aws.AWSConstants.
 */
package coldfusion.cloud.aws;

public class AWSConstants {
}
