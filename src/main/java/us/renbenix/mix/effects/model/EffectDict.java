/*
 * In-memory registry of effect types, effects, composite effect packs and favorite keys. Each is
 * held in a synchronized collection that the getters hand out by reference, so edits made by
 * callers land here. getEffectTypeList filters the types, writes order values from
 * FilterOrderStore and EffectModel into them, then sorts them; getCompositeEffectList and
 * normalizeCompositeEffectList build on it. move, movePack and moveFavorite reorder the shared
 * lists in place and shift lastModifyTime to match the new order.
 */
package us.renbenix.mix.effects.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.synchronization.FilterOrder;
import app.synchronization.FilterOrderStore;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.EffectType;
import us.renbenix.mix.effects.model.entity.EffectTypeOrder;
import us.renbenix.mix.effects.model.entity.type.Lighting;

public class EffectDict {

    /**
     * Keyed by EffectType.key; getEffectTypeList filters its values by type name.
     */
    private final Map<String, EffectType> mEffectTypeMap = Collections.synchronizedMap(new HashMap<String, EffectType>());
    private final Map<String, Effect> mEffectMap = Collections.synchronizedMap(new HashMap<String, Effect>());
    private final List<CompositeEffectPack> mEffectPack = Collections.synchronizedList(new ArrayList<CompositeEffectPack>());
    /**
     * Holds effect keys, not effects; moveFavorite finds entries by string equality.
     */
    private final List<String> mEffectFavorite = Collections.synchronizedList(new ArrayList<String>());

    public Map<String, EffectType> getEffectTypeMap() {
        return this.mEffectTypeMap;
    }

    public List<String> getEffectFavoriteList() {
        return mEffectFavorite;
    }

    public Map<String, Effect> getEffectMap() {
        return this.mEffectMap;
    }
    
    /**
     * Returns the live compositeEffects list of the first Composite type after sorting, so
     * removeCompositeEffect edits stored data. If there is no such type or its list is null, it
     * returns a new empty list that is detached from the dictionary.
     */
    public List<CompositeEffect> getCompositeEffectList() {
        final List<CompositeEffect> effects = new ArrayList<CompositeEffect>();
        final List<EffectType> types = getEffectTypeList(Effect.Type.Composite);
        if (types.size() != 0) {
            final List<CompositeEffect> compositeEffect = types.get(0).compositeEffects;
            if (compositeEffect != null) {
                return compositeEffect;
            }
        }
        return effects;
    }

    public List<Effect> getEffectList(Effect.Type type) {
        List<Effect> list = new ArrayList<Effect>();
        // Iterating a synchronized map's values needs the map's own lock, so writers wait until
        // the copy is complete.
        synchronized (this.mEffectMap) {
            for (Effect effect : this.mEffectMap.values()) {
                if (effect.type.equals(type.name())) {
                    list.add(effect);
                }
            }
        }
        // Sorted by Effect's natural ordering after the lock is released.
        Collections.sort(list);
        return list;
    }

    public List<EffectType> getEffectTypeList(Effect.Type type) {
        List<EffectType> list = new ArrayList<EffectType>();
        if (type == null) {
            return list;
        }
        Map<String, EffectTypeOrder> typeOrderMap = null;
        // Saved type orders apply only to Lighting and Filter. For other types typeOrderMap stays
        // null and the existing order values are kept.
        if (Effect.Type.Lighting == type || Effect.Type.Filter == type) {
            typeOrderMap = EffectModel.getInstance().getEffectTypeOrder(type.name());
        }
        for (EffectType effectType : this.mEffectTypeMap.values()) {
            if (effectType.type.equals(type.name())) {
                //set compositeEffects order
                if (type.name().equals("Composite") && effectType.compositeEffects != null) {
                    // The order cache is read again on every call. Each composite effect takes as
                    // its order the index of the first cached entry whose filterKey equals its
                    // key, and takes that entry's visibility too. For example, with cached keys
                    // [A, B, C], effect B gets order 1. Effects not in the cache keep their
                    // previous values.
                    if (FilterOrderStore.hasCacheFile()) {
                        ArrayList<FilterOrder> orders = FilterOrderStore.loadOrders();
                        if (orders != null) {
                            for (int i = 0; i < effectType.compositeEffects.size(); i++) {
                                for(int j = 0; j < orders.size(); j++) {
                                    if (effectType.compositeEffects.get(i).key.equals(orders.get(j).filterKey)) {
                                        effectType.compositeEffects.get(i).order = j;
                                        effectType.compositeEffects.get(i).mIsVisible = orders.get(j).visible;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (typeOrderMap != null) {
                    // The lookup key is the type key, an underscore and the type name, so key
                    // "Halo" of type Lighting looks up "Halo_Lighting". The stored order is
                    // written into the shared EffectType object.
                    EffectTypeOrder typeOrder = typeOrderMap.get(effectType.key + "_" + effectType.type);
                    if (typeOrder != null) {
                        effectType.order = typeOrder.effec_order;
                    }
                }
                list.add(effectType);
            }
        }

        // Sorted by EffectType's natural ordering once the order values have been applied.
        Collections.sort(list);
        return list;
    }

    /**
     * Removes something only when getCompositeEffectList returned a stored list; the detached
     * empty fallback absorbs the call.
     */
    public void removeCompositeEffect(CompositeEffect eEffect) {
        this.getCompositeEffectList().remove(eEffect);
    }

    /**
     * Rebuilds each Composite type's list. The "Composite_Default_None" entry is dropped, "mine"
     * entries are sorted and moved to the end, and the other entries keep their relative order.
     * For example, [X mine, Y, None, Z mine] becomes [Y, X and Z sorted]. The list object is
     * replaced, so lists fetched earlier no longer track the dictionary.
     */
    public void normalizeCompositeEffectList() {
        final List<EffectType> eTypes = getEffectTypeList(Effect.Type.Composite);
        
        if (eTypes == null) {
            EffectType effectType = new EffectType();
            effectType.key = "Composite_Default";
            effectType.type = Effect.Type.Composite.toString();
            effectType.name = Effect.Type.Composite.toString();
            getEffectTypeMap().put(effectType.key, effectType);
            List<EffectType> effectTypes = new ArrayList<EffectType>();
            effectTypes.add(effectType);

            for (EffectType eType : effectTypes) {
                List<CompositeEffect> cEffect = eType.compositeEffects;

                List<CompositeEffect> finalEffects = new ArrayList<CompositeEffect>();
                List<CompositeEffect> mineEffects = new ArrayList<CompositeEffect>();
                for (CompositeEffect cEff : cEffect) {
                    if (cEff.key.equals("Composite_Default_None")) {
                        continue;
                    }
                    if (cEff.effectList != null) {
                        for (Effect eff : cEff.effectList) {
                            if (eff instanceof Lighting && eff.key.equals("Lighting_Halo_57")) {
                                Effect replaceLighting = getEffectMap().get("Lighting_Halo_22");
                                eff.key = replaceLighting.key;
                                eff.name = replaceLighting.name;
                                break;
                            }
                        }
                    }

                    if (EffectConstants.COMPOSITE_EFFECT_PACK_MINE.equals(cEff.packKey)) {
                        mineEffects.add(cEff);
                    } else {
                        finalEffects.add(cEff);
                    }
                }
                Collections.sort(mineEffects);
                finalEffects.addAll(mineEffects);
                eType.compositeEffects = finalEffects;
            }

        } else {
            for(EffectType eType : eTypes) {
                List<CompositeEffect> cEffect = eType.compositeEffects;

                List<CompositeEffect> finalEffects = new ArrayList<CompositeEffect>();
                List<CompositeEffect> mineEffects = new ArrayList<CompositeEffect>();
                for (CompositeEffect cEff : cEffect) {
                    if (cEff.key.equals("Composite_Default_None")) {
                        continue;
                    }
                    if (cEff.effectList != null) {
                        // In each composite, only the first Lighting_Halo_57 is rewritten in place
                        // with the key and name of Lighting_Halo_22, which must be present in the
                        // effect map.
                        for (Effect eff : cEff.effectList) {
                            if (eff instanceof Lighting && eff.key.equals("Lighting_Halo_57")) {
                                Effect replaceLighting = getEffectMap().get("Lighting_Halo_22");
                                eff.key = replaceLighting.key;
                                eff.name = replaceLighting.name;
                                break;
                            }
                        }
                    }

                    if (EffectConstants.COMPOSITE_EFFECT_PACK_MINE.equals(cEff.packKey)) {
                        mineEffects.add(cEff);
                    } else {
                        finalEffects.add(cEff);
                    }
                }
                Collections.sort(mineEffects);
                finalEffects.addAll(mineEffects);
                eType.compositeEffects = finalEffects;
            }
        }
    }

    /**
     * Move composite Effect
     * @param  srcEffect  src composite effect
     * @param  desEffect  des composite effect
     * @return changed "mine" composite effects
     */
    public List<CompositeEffect> move(CompositeEffect srcEffect, CompositeEffect desEffect) {
        List<CompositeEffect> compositeEffect = null;
        // Takes the first Composite type in map iteration order, without the sorting or cache
        // ordering that getEffectTypeList applies.
        for (EffectType effectType : getEffectTypeMap().values()) {
            if (effectType.type.equals(Effect.Type.Composite.name())) {
                compositeEffect = effectType.compositeEffects;
                break;
            }
        }
        List<CompositeEffect> changedEffects = new ArrayList<CompositeEffect>();

        if (compositeEffect == null || compositeEffect.isEmpty()) {
            return changedEffects;
        }

        int sp = -1;
        int dp = -1;
        int size = compositeEffect.size();
        // Matching is by key. If srcEffect and desEffect share a key, only sp is set and nothing
        // moves.
        for (int i = 0; i < size; i++) {
            CompositeEffect item = compositeEffect.get(i);
            if (item.key.equals(srcEffect.key)) {
                sp = i;
            } else if (item.key.equals(desEffect.key)) {
                dp = i;
            }
        }

        if (sp != -1 && dp != -1) {
            // Removing first shifts the later indices, so src lands after des when moving down and
            // before it when moving up. In [A, B, C, D], moving A onto C gives [B, C, A, D], and
            // moving D onto B gives [A, D, B, C]. The argument object is inserted in place of the
            // stored item with the same key.
            compositeEffect.remove(sp);
            compositeEffect.add(dp, srcEffect);
            srcEffect.lastModifyTime = desEffect.lastModifyTime;
            // Src takes des's timestamp. Then every "mine" item before the new position gains 100
            // and every one after it loses 100, while src at that position is left as set. Every
            // "mine" item is returned, whether or not it moved.
            for (int j = 0; j < size; j++) {
                CompositeEffect item = compositeEffect.get(j);
                if (EffectConstants.COMPOSITE_EFFECT_PACK_MINE.equals(item.packKey)) {
                    changedEffects.add(item);
                    if (j < dp) {
                        item.lastModifyTime += 100;
                    } else if (j > dp) {
                        item.lastModifyTime -= 100;
                    }
                }
            }
        }

        return changedEffects;
    }

    /**
     * 移动效果包
     * @param srcKey originKey
     * @param desKey finishKey
     * @return newPack
     */
    public List<CompositeEffectPack> getEffectPackList() {
        // Live pack list; movePack reorders this same object.
        return mEffectPack;
    }

    /**
     * Moves the pack with srcKey to desKey's index, using the same remove-then-insert as move, and
     * returns the live list. If either key is missing, the list comes back unchanged.
     */
    public List<CompositeEffectPack> movePack(String srcKey, String desKey) {
        int sp = -1;
        int dp = -1;

        CompositeEffectPack srcPack = null;
        CompositeEffectPack desPack = null;

        if (mEffectPack == null || mEffectPack.isEmpty()) {
            return mEffectPack;
        }

        int size = mEffectPack.size();
        for (int i = 0; i < size; i++) {
            CompositeEffectPack item = mEffectPack.get(i);
            if (item.packKey.equals(srcKey)) {
                srcPack = mEffectPack.get(i);
                sp = i;
            } else if (item.packKey.equals(desKey)) {
                desPack = mEffectPack.get(i);
                dp = i;
            }
        }

        if (sp == -1 || dp == -1) {
            return mEffectPack;
        }

        mEffectPack.remove(sp);
        mEffectPack.add(dp, srcPack);
        srcPack.lastModifyTime = desPack.lastModifyTime;
        // Unlike move, every pack is adjusted, and with opposite signs: packs before the new index
        // lose 100 and packs after it gain 100. For example, [P1, P2, P3] with P1 moved onto P3
        // gives [P2, P3, P1]; P2 and P3 each lose 100, and P1 holds P3's old time.
        for (int j = 0; j < size; j++) {
            CompositeEffectPack item = mEffectPack.get(j);
            if (j < dp) {
                item.lastModifyTime -= 100;
            } else if (j > dp) {
                item.lastModifyTime += 100;
            }
        }
        return mEffectPack;
    }

    /**
     * 移动收藏
     * @param srcKey originKey
     * @param desKey finishKey
     * @return newFavorite
     */
    public List<String> moveFavorite(String srcKey, String desKey) {
        int sp = -1;
        int dp = -1;

        if (mEffectFavorite == null || mEffectFavorite.isEmpty()) {
            return mEffectFavorite;
        }

        int size = mEffectFavorite.size();
        for (int i = 0; i < size; i++) {
            if (mEffectFavorite.get(i).equals(srcKey)) {
                sp = i;
            } else if (mEffectFavorite.get(i).equals(desKey)) {
                dp = i;
            }
        }

        if (sp == -1 || dp == -1) {
            return mEffectFavorite;
        }

        mEffectFavorite.remove(sp);
        mEffectFavorite.add(dp, srcKey);
        return mEffectFavorite;
    }
}
