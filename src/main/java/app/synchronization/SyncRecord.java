/*
 * Holds a filter key and an owner id, and converts them to and from JSON with Gson under the short
 * field names "a" and "b".
 */
package app.synchronization;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class SyncRecord {
    // JSON field names are kept as stored in existing records
    @SerializedName("a")
    private String key;
    @SerializedName("b")
    private String ownerId;

    public SyncRecord() {
    }

    /**
     * Gson fills the fields by reflection; a field absent from the JSON stays null.
     */
    public static SyncRecord fromJson2(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, SyncRecord.class);
    }

    public String getKey() {
        return key;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String toJson2() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
