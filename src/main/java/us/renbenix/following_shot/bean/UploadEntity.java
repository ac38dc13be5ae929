/*
 * A PgBaseResponse built from code, message and timestamp, plus a public field for a caught
 * exception.
 */
package us.renbenix.following_shot.bean;

import us.renbenix.following_shot.network.response.PgBaseResponse;

public class UploadEntity extends PgBaseResponse {
    public Exception exception;

    public UploadEntity(final int code, final String message, final double timestamp) {
        super(code, message, timestamp);
    }
}
