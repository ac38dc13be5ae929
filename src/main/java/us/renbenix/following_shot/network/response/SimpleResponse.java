/*
 * Reply with the inherited status, message and server time and no payload.
 */
package us.renbenix.following_shot.network.response;

public class SimpleResponse extends PgBaseResponse {


    public SimpleResponse(int status, String message, double serverTime) {
        super(status, message, serverTime);
    }
}
