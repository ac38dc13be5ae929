/*
 * Holds the filter key and user id of a composite effect to delete, converted to and from JSON
 * with Gson under the field names; null fields are left out of the JSON text.
 */
package us.renbenix.mix.modules.synchronization;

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
        return new Gson().toJson(this);
    }

    public static DeleteSynchronizationCompositeEffectBean getBean(String json) {
        return new Gson().fromJson(json, DeleteSynchronizationCompositeEffectBean.class);
    }
}
