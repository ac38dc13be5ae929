/*
 * Immutable outcome of a share operation: a success flag, an error code and message, and a session
 * id, which toString prints on one braced line with the strings quoted.
 */
package share;

public final class ShareResult {

    public final boolean success;
    public final int errorCode;
    public final String errorMessage;
    public final String sessionId;

    public ShareResult(boolean success, int errorCode, String errorMessage, String sessionId) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.sessionId = sessionId;
    }

    @Override
    public final String toString() {
        return "XhsShareResult{success=" + this.success + ", errorCode=" + this.errorCode + ", errorMessage='" + this.errorMessage + "', sessionId='" + this.sessionId + "'}";
    }

}
