/*
 * Stands in for the host's coldfusion.log.CFLogs: the server log.
 */
package coldfusion.log;

public class CFLogs {

    public static final Logger SERVER_LOG = new Logger("coldfusion.server");

}
