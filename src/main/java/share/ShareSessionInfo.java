/*
 * Immutable session metadata that converts to and from a JSON object with one key per field, using
 * the same key names in both directions.
 */
package share;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareSessionInfo {
    public final String appVersion;
    public final String appPackage;
    public final String sdkVersion;
    public final long timeStamp;
    public final boolean valid;
    public final int errorCode;
    public final String errorMessage;

    public ShareSessionInfo(String appVersion, String appPackage, String sdkVersion, long timeStamp, boolean valid, int errorCode, String errorMessage) {
        this.appVersion = appVersion;
        this.appPackage = appPackage;
        this.sdkVersion = sdkVersion;
        this.timeStamp = timeStamp;
        this.valid = valid;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * String fields use optString, so a missing key yields "" rather than an error. timeStamp,
     * valid and errorCode use the throwing getters, so a missing or non-convertible value throws
     * JSONException, as does text that is not a JSON object.
     */
    public static ShareSessionInfo fromJson(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        String appVersion = obj.optString("appVersion");
        String appPackage = obj.optString("appPackage");
        String sdkVersion = obj.optString("sdkVersion");
        long timeStamp = obj.getLong("timeStamp");
        boolean valid = obj.getBoolean("valid");
        int errorCode = obj.getInt("errorCode");
        String errorMessage = obj.optString("errorMessage");
        return new ShareSessionInfo(appVersion, appPackage, sdkVersion, timeStamp, valid, errorCode, errorMessage);
    }

    /**
     * putOpt skips null values, so a null appVersion is left out here and comes back as "" through
     * fromJson; the primitive fields are boxed and always written.
     */
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.putOpt("appVersion", this.appVersion);
        json.putOpt("appPackage", this.appPackage);
        json.putOpt("sdkVersion", this.sdkVersion);
        json.putOpt("timeStamp", this.timeStamp);
        json.putOpt("valid", this.valid);
        json.putOpt("errorCode", this.errorCode);
        json.putOpt("errorMessage", this.errorMessage);
        return json;
    }

}
