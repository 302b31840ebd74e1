/*
 * Stands in for the host's coldfusion.cloud.CloudServiceProducer: a service handle per credential
 * and config.
 */
package coldfusion.cloud;

public interface CloudServiceProducer<C, S> {

    CloudService getServiceHandle(C credential, S serviceConfig);

}
