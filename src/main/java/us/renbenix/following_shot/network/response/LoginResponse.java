/*
 * Login reply: the shared status fields from PgBaseResponse plus the PgUser set once in the
 * constructor.
 */
package us.renbenix.following_shot.network.response;

import us.renbenix.following_shot.bean.PgUser;

public class LoginResponse extends PgBaseResponse {
    public LoginResponse(PgUser data, int status, String message, double serverTime) {
        super(status, message, serverTime);
        this.data = data;
    }

    private final PgUser data;

    public PgUser getData() {
        return data;
    }
}
