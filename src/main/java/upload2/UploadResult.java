/*
 * Result holder for an upload: a success flag, either an HTTP status or a negative stage code, a
 * message, and the exception details when one occurred.
 */
package upload2;

public final class UploadResult {

  public boolean success;
  public int code;
  public String errorMessage;
  public String errorName;
  public Throwable throwable;

  /**
   * Success follows the same 2xx rule as the uploaders, so the negative stage codes always give
   * false. throwable must be non-null because its message and class are read.
   */
  public static UploadResult fromError(int errorCode, Throwable throwable) {
    UploadResult result = new UploadResult();
    if (errorCode >= 200 && errorCode < 300) {
      result.success = true;
    } else {
      result.success = false;
    }
    result.code = errorCode;
    result.errorMessage = throwable.getMessage();
    result.errorName = throwable.getClass().getSimpleName();
    result.throwable = throwable;
    return result;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("UploadResult{");
    sb.append("success=").append(success);
    sb.append(", code=").append(code);
    sb.append(", errorMessage='").append(errorMessage).append('\'');
    sb.append(", errorName='").append(errorName).append('\'');
    sb.append(", throwable=").append(throwable);
    sb.append('}');
    return sb.toString();
  }


}
