/*
 * Base parameter entry with key, effect key and type strings, exposed to Gson.
 */
package us.renbenix.following_shot.filter.sdk;

import com.google.gson.annotations.Expose;

public class ParamItem {
    @Expose
    public String key = "";
    @Expose
    public String effectKey = "";
    @Expose
    public String type = "";
}
