/*
 * Carries the details of an added or renamed composite effect as a flat record that converts to
 * and from JSON with Gson. toJsonString writes each field under its own field name, getBean reads
 * such text back into a new instance, and the getters and setters only copy single fields.
 */
package us.renbenix.mix.modules.synchronization;

import com.google.gson.Gson;

public class AddSynchronizationCompositeEffectBean {
    private String effectPath;
    private String orgPath;
    /**
     * Most fields start as empty strings, so they serialize as "" when never set; effectPath and
     * orgPath start null, and Gson leaves null fields out of the JSON by default.
     */
    private String originEtag = "";
    private String editEtag = "";
    private String data = "";
    private String userId = "";
    private String avatar = "";
    private String nickName = "";
    private String tag = "";
    private String originColor = "";
    private String editColor = "";
    private boolean isForRename = false;
    /**
     * plaza defaults to 2; because the class has a no-argument constructor, Gson runs these
     * initializers in getBean, so JSON without a "plaza" key still yields 2.
     */
    private int plaza = 2;
    private String siteCode = "";

    public String toJsonString() {
        return new Gson().toJson(this);
    }

    /**
     * Throws Gson's JsonSyntaxException on malformed text and returns null for null or empty
     * input, so callers must check the result.
     */
    public static AddSynchronizationCompositeEffectBean getBean(String json) {
        return new Gson().fromJson(json, AddSynchronizationCompositeEffectBean.class);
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

    public void setIsForRename(boolean isForRename) {
        this.isForRename = isForRename;
    }

    /**
     * Returns a boxed Boolean built from the primitive field, so it is never null.
     */
    public Boolean getIsForRename() {
        return  isForRename;
    }

    public int getPlaza() {
        return plaza;
    }

    public String getSiteCode() {
        return siteCode;
    }
}
