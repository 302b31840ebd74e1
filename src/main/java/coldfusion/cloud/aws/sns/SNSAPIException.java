/*
 * Runtime exception whose message prefers the cause's message over the message passed in.
 */
package coldfusion.cloud.aws.sns;

public class SNSAPIException extends RuntimeException {

    private String exceptionMessage;

    public SNSAPIException(String message, Throwable ex) {
        super(message, ex);
        // For example, message "publish failed" with a cause whose message is null keeps "publish
        // failed". ex must not be null, since ex.getMessage() is called here.
        this.exceptionMessage = ex.getMessage() != null ? ex.getMessage() : message;
    }

    public SNSAPIException(String message) {
        super(message);
    }

    @Override
    public String getMessage() {
        return exceptionMessage == null ? super.getMessage() : exceptionMessage;
    }

}
