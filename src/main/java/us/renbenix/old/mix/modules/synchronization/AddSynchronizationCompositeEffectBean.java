/*
 * A data holder for one composite effect entry that is converted to and from JSON with Gson, which
 * uses the field names as the JSON keys. Most string fields start as empty strings, while
 * effectPath and orgPath start null, isForRename starts false and plaza starts 2. Each call to
 * toJsonString or getBean makes its own Gson instance, so beans share no state.
 */
package us.renbenix.old.mix.modules.synchronization;

import com.google.gson.Gson;

public class AddSynchronizationCompositeEffectBean {
    private String effectPath;
    private String orgPath;
    private String originEtag = "";
    private String editEtag = "";
    private String data = "";
    private String userId = "";
    private String avatar = "";
    private String nickName = "";
    private String tag = "";
    private String originColor = "";
    private String editColor = "";
    /**
     * The JSON key is "isForRename", taken from the field name, not from the setter or getter
     * names.
     */
    private boolean isForRename = false;
    /**
     * This default of 2 is kept after parsing whenever the JSON has no "plaza" key.
     */
    private int plaza = 2;
    private String siteCode = "";

    /**
     * Default Gson leaves null fields out, so effectPath and orgPath appear in the output only
     * after they are set to non-null values.
     */
    public String toJsonString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Gson builds the object through the implicit no-arg constructor, so keys missing from the
     * JSON keep the defaults above. Malformed JSON throws a JsonSyntaxException, which this method
     * does not catch.
     */
    public static AddSynchronizationCompositeEffectBean getBean(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, AddSynchronizationCompositeEffectBean.class);
    }

    public void setEffectPath(String effectPath) {
        this.effectPath = effectPath;
    }

    public void setOrgPath(String orgPath) {
        this.orgPath = orgPath;
    }

    public void setOriginEtag(String originEtag) {
        this.originEtag = originEtag;
    }

    public void setEditEtag(String editEtag) {
        this.editEtag = editEtag;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setOriginColor(String originColor) {
        this.originColor = originColor;
    }

    public void setEditColor(String editColor) {
        this.editColor = editColor;
    }

    public void setPlaza(int plaza) {
        this.plaza = plaza;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getEffectPath() {
        return effectPath;
    }

    public String getOrgPath() {
        return orgPath;
    }

    public String getOriginEtag() {
        return originEtag;
    }

    public String getEditEtag() {
        return editEtag;
    }

    public String getData() {
        return data;
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTag() {
        return tag;
    }

    public String getOriginColor() {
        return originColor;
    }

    public String getEditColor() {
        return editColor;
    }
    
    public void setIsForRename(boolean forRename) {
        isForRename = forRename;
    }
    
    /**
     * The primitive field is autoboxed, so this never returns null.
     */
    public Boolean getIsForRename() {
        return isForRename;
    }
    
    public int getPlaza() {
        return plaza;
    }
    
    public String getSiteCode() {
        return siteCode;
    }
}
