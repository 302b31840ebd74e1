/*
 * Registers a new SNSServiceImpl as the OSGi service named by SNSService when the bundle starts,
 * and passes the stored registration to FelixUtil under the name "awssns" when it stops.
 */
package coldfusion.cloud.aws.sns;

import coldfusion.server.SNSService;
import coldfusion.server.felix.FelixUtil;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class Activator implements BundleActivator {

    /**
     * Set by start and read by stop, so stop depends on start having registered the service first.
     */
    private ServiceRegistration serviceReg;

    @Override
    public void start(BundleContext context) {
        // Any failure during construction or registration is printed and rethrown, so the bundle
        // does not start.
        try {
            serviceReg = context.registerService(SNSService.class.getName(), new SNSServiceImpl(),
                    null);
        } catch (Throwable e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public void stop(BundleContext context) {
        FelixUtil.stopBundle("awssns", context, serviceReg);
    }

}
