/*
 * Stands in for the host's coldfusion.cloud.CloudServiceName.
 */
package coldfusion.cloud;

public enum CloudServiceName {
    SNS
}
