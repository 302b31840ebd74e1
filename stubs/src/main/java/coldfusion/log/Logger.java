/*
 * Stands in for the host's coldfusion.log.Logger, over java.util.logging.
 */
package coldfusion.log;

import java.util.logging.Level;

public class Logger {

    private java.util.logging.Logger logger;

    public Logger(String name) {
        logger = java.util.logging.Logger.getLogger(name);
    }

    public void debug(String message) {
        logger.log(Level.FINE, message);
    }

    public void info(String message) {
        logger.log(Level.INFO, message);
    }

}
