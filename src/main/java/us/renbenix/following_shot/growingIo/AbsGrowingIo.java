/*
 * Base for analytics helpers. trackEvent adds platform Android to the given JSON object, changing
 * the caller's object, and sends it to GrowingIO under eventName; a JSONException is reported to
 * Bugly and the event is dropped.
 */
package us.renbenix.following_shot.growingIo;

import com.growingio.android.sdk.collection.GrowingIO;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

public class AbsGrowingIo {
    protected static final String sPlatform = "Android";

    protected static void trackEvent(JSONObject jsonObj, String eventName) {
        try {
            jsonObj.put("platform", sPlatform);
            GrowingIO.getInstance().track(eventName, jsonObj);
        } catch (JSONException e) {
            CrashReport.postCatchedException(e);
            e.printStackTrace();
        }
    }

}
