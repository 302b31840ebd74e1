/*
 * Stands in for the host's logging service: a logger by name.
 */
package coldfusion.server;

import coldfusion.log.Logger;

public class LoggingService {

    public Logger getLogger(String name) {
        return new Logger(name);
    }

}
