/*
 * Reply wrapping an OderUpdate beside the inherited status fields; unlike its siblings, the
 * constructor takes the payload last.
 */
package us.renbenix.following_shot.network.response;

import us.renbenix.following_shot.bean.OderUpdate;

public class OderUpdateResponse extends PgBaseResponse {
    public OderUpdateResponse(int status, String message, double serverTime, OderUpdate oderUpdate) {
        super(status, message, serverTime);
        this.oderUpdate = oderUpdate;
    }

    private final OderUpdate oderUpdate;

    public OderUpdate getOderUpdate() {
        return oderUpdate;
    }
}
