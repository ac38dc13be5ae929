/*
 * Carries the filter key and user id of one deleted composite effect and converts them to and from
 * JSON with Gson. SynchronizationManager builds one for each deletion and stores its JSON as the
 * action info. Both fields start null, and Gson leaves null fields out of the output.
 */
package us.renbenix.old.mix.modules.synchronization;

import com.google.gson.Gson;

public class DeleteSynchronizationCompositeEffectBean {
    private String filterKey;
    private String userId;

    public String getFilterKey() {
        return filterKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Keys absent from the JSON leave their fields null; malformed JSON throws.
     */
    public static DeleteSynchronizationCompositeEffectBean getBean(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, DeleteSynchronizationCompositeEffectBean.class);
    }
}
