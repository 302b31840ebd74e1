/*
 * Stands in for the host's coldfusion.server.felix.FelixUtil: stopping a module's service.
 */
package coldfusion.server.felix;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;

public class FelixUtil {

    public static void stopBundle(String bundleName, BundleContext context, ServiceRegistration serviceReg) {
        if (serviceReg != null) {
            serviceReg.unregister();
        }
    }

}
