/*
 * Sends the order_click analytics event with no fields except the platform tag that trackEvent
 * adds.
 */
package us.renbenix.following_shot.growingIo;

import org.json.JSONObject;

public class MainGrowingIo extends AbsGrowingIo{
    public static void order_click() {
        JSONObject jsonObj = new JSONObject();
        trackEvent(jsonObj, "order_click");
    }
}
