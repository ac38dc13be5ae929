/*
 * Gson-exposed description of one effect: its key, name, pack key and type strings, plus its
 * Param.
 */
package us.renbenix.following_shot.filter.sdk;

import com.google.gson.annotations.Expose;

public class EffectItem {

    @Expose
    public String key="";
    @Expose
    public String name="";
    @Expose
    public String packKey="";
    @Expose
    public String type="";

    @Expose
    public Param param;
}
