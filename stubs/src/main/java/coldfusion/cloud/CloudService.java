/*
 * Stands in for the host's coldfusion.cloud.CloudService: what a producer hands out.
 */
package coldfusion.cloud;

public interface CloudService {
}
