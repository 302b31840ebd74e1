/*
 * Stands in for the host's coldfusion.server.ServiceFactory: only its logging service.
 */
package coldfusion.server;

public class ServiceFactory {

    private static LoggingService loggingService = new LoggingService();

    public static LoggingService getLoggingService() {
        return loggingService;
    }

}
