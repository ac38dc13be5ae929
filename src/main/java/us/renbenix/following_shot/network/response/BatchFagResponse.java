/*
 * Batch reply carrying only the inherited status, message and server time.
 */
package us.renbenix.following_shot.network.response;

public class BatchFagResponse extends PgBaseResponse {

    public BatchFagResponse(int status, String message, double serverTime) {
        super(status, message, serverTime);
    }
}
