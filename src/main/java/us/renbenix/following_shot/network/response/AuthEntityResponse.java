/*
 * Immutable holder for an authentication reply: an AuthEntity payload plus status, message and
 * server time. It does not extend PgBaseResponse, so it keeps its own copies of those three fields
 * and getters.
 */
package us.renbenix.following_shot.network.response;

import us.renbenix.following_shot.bean.AuthEntity;

public class AuthEntityResponse {
    private final AuthEntity data;
    private final int status;
    private final String message;
    private final double serverTime;

    public AuthEntityResponse(AuthEntity data, int status, String message, double serverTime) {
        this.data = data;
        this.status = status;
        this.message = message;
        this.serverTime = serverTime;
    }

    public AuthEntity getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public double getServerTime() {
        return serverTime;
    }
}
