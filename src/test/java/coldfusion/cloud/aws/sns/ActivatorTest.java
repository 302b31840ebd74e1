package coldfusion.cloud.aws.sns;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import coldfusion.cloud.aws.AWSCredential;
import coldfusion.server.SNSService;

import java.util.Map;

import org.apache.felix.framework.Felix;
import org.junit.jupiter.api.Test;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;

class ActivatorTest {

    @Test
    void startRegistersTheServiceThatHandsOutClientsAndStopUnregistersIt() throws Exception {
        Felix felix = new Felix(Map.of(Constants.FRAMEWORK_STORAGE, "target/felix-cache-test",
                Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
        felix.start();
        try {
            BundleContext context = felix.getBundleContext();
            Activator activator = new Activator();
            activator.start(context);

            ServiceReference<?> reference = context.getServiceReference(SNSService.class.getName());
            SNSService service = (SNSService) context.getService(reference);
            AWSCredential credential = new AWSCredential("AKIDEXAMPLE", "secret", null, "us-east-1");
            assertInstanceOf(SNSClientImpl.class, service.getServiceHandle(credential, new SNSServiceConfig()));

            activator.stop(context);
            assertNull(context.getServiceReference(SNSService.class.getName()));
        } finally {
            felix.stop();
            felix.waitForStop(10000);
        }
    }

}
