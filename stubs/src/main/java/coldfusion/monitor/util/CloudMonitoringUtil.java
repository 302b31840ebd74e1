/*
 * Stands in for the host's cloud monitoring: logs the end of a function with its status and ARN.
 */
package coldfusion.monitor.util;

import coldfusion.log.CFLogs;
import coldfusion.monitor.beans.TagAttributeList;

public class CloudMonitoringUtil {

    public static void onCloudFunctionEnd(String function, Object context, String status,
            TagAttributeList tags) {
        CFLogs.SERVER_LOG.debug("monitor: " + function + " ended, " + status + ", " + tags);
    }

    public static void onCloudFunctionEnd(String function, Object context, String status, String arn,
            TagAttributeList tags) {
        CFLogs.SERVER_LOG.debug("monitor: " + function + " ended, " + status + ", " + arn + ", " + tags);
    }

    public static void onCloudFunctionEnd(String function, Object context, String status, String arn,
            boolean topic, TagAttributeList tags) {
        onCloudFunctionEnd(function, context, status, arn, tags);
    }

    public static void onCloudFunctionEnd(String function, Object context, String status, String arn,
            boolean topic, String subscriptionArn, TagAttributeList tags) {
        onCloudFunctionEnd(function, context, status, arn + ", " + subscriptionArn, tags);
    }

}
