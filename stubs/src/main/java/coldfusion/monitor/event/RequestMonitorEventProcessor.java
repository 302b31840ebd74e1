/*
 * Stands in for the host's request monitor: logs the start of a function.
 */
package coldfusion.monitor.event;

import coldfusion.log.CFLogs;

public class RequestMonitorEventProcessor {

    public static void onFunctionStart(String function, boolean cloudFunction) {
        CFLogs.SERVER_LOG.debug("monitor: " + function + " started");
    }

}
