/*
 * Holds an ordered list of EffectItem entries for Gson, starting empty.
 */
package us.renbenix.following_shot.filter.sdk;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CompositeEffect {

    @Expose
    public List<EffectItem> effectList = new ArrayList<>();
}
