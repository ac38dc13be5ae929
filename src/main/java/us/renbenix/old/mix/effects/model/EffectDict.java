/*
 * Keeps an in-memory catalog of effect types, effects, composite effect packs and favorite keys in
 * synchronized collections, and builds ordered views of them. getEffectTypeList filters types by
 * kind and, before sorting, writes order values into the shared type objects, taken from
 * EffectModel's saved orders or, for composite effects, from the sync file.
 * normalizeCompositeEffectList and getCompositeEffectList both build on that list. The move
 * methods reorder the live lists in place and shift lastModifyTime values around the target
 * position.
 */
package us.renbenix.old.mix.effects.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.EffectType;
import us.renbenix.old.mix.effects.model.entity.EffectTypeOrder;
import us.renbenix.old.mix.effects.model.entity.type.Lighting;
import us.renbenix.old.mix.modules.synchronization.FilterWithOrder;
import us.renbenix.old.mix.modules.synchronization.SyncFilterOrders;

public class EffectDict {
    /**
     * Keyed by type key; getEffectTypeList scans all values, so the key is used only for direct
     * lookups and for inserting the default composite type.
     */
    private Map<String, EffectType> mEffectTypeMap = Collections.synchronizedMap(new HashMap<String, EffectType>());
    /**
     * Keyed by effect key; normalizeCompositeEffectList looks up Lighting_Halo_22 here.
     */
    private Map<String, Effect> mEffectMap = Collections.synchronizedMap(new HashMap<String, Effect>());
    private List<CompositeEffectPack> mEffectPack = Collections.synchronizedList(new ArrayList<CompositeEffectPack>());
    /**
     * Favorite effect keys in display order; moveFavorite reorders this list in place.
     */
    private List<String> mEffectFavorite = Collections.synchronizedList(new ArrayList<String>());

    public EffectDict() {
    }

    /**
     * Returns the live map itself, so a caller's changes show up in every view built from it.
     */
    public Map<String, EffectType> getEffectTypeMap() {
        return mEffectTypeMap;
    }

    public Map<String, Effect> getEffectMap() {
        return mEffectMap;
    }

    /**
     * Returns a new sorted list of the types whose type string equals the enum name, or an empty
     * list for null. While collecting, it changes the shared EffectType objects: their order, and
     * for composites the order and mIsVisible of their effects.
     */
    public List<EffectType> getEffectTypeList(Effect.Type type) {
        List<EffectType> effectTypeList = new ArrayList<EffectType>();
        if (type == null) {
            return effectTypeList;
        }

        Map<String, EffectTypeOrder> typeOrderMap = null;
        // Saved type orders are fetched only for Lighting and Filter, so other kinds keep whatever
        // order they already hold.
        if (Effect.Type.Lighting == type || Effect.Type.Filter == type) {
            typeOrderMap = EffectModel.getInstance().getEffectTypeOrder(type.name());
        }

        for (java.util.Map.Entry<String, EffectType> entry : getEffectTypeMap().entrySet()) {
            if (entry.getValue().type.equals(type.name())) {
                if (type.name().equals("Composite") && entry.getValue().compositeEffects != null) {
                    // Each composite effect takes its index in the sync file's list as its order
                    // and copies that entry's visibility. Effects missing from the file keep their
                    // values. For example, if the file lists keys [A, B], effect B gets order 1.
                    // The file is read again for each composite type.
                    if (SyncFilterOrders.existSyncFile()) {
                        ArrayList<FilterWithOrder> orders = SyncFilterOrders.readOrders();
                        if (orders != null) {
                            for (int i = 0; i < entry.getValue().compositeEffects.size(); i++) {
                                for (int j = 0; j < orders.size(); j++) {
                                    if (entry.getValue().compositeEffects.get(i).key
                                            .equals(orders.get(j).filterKey)) {
                                        entry.getValue().compositeEffects.get(i).order = j;
                                        entry.getValue().compositeEffects.get(i).mIsVisible = orders
                                                .get(j).visible;
                                        // The first entry in the file with a matching key wins.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                if (typeOrderMap != null) {
                    EffectTypeOrder order = null;
                    // Saved orders are keyed as key + "_" + type, so a type with key Warm and type
                    // Filter is looked up as Warm_Filter.
                    StringBuilder keyBuilder = new StringBuilder();
                    keyBuilder.append(entry.getValue().key);
                    keyBuilder.append("_");
                    keyBuilder.append(entry.getValue().type);
                    order = typeOrderMap.get(keyBuilder.toString());
                    if (order != null) {
                        entry.getValue().order = order.effec_order;
                    }
                }
                effectTypeList.add(entry.getValue());
            }
        }
        Collections.sort(effectTypeList);
        return effectTypeList;
    }

    /**
     * Rebuilds the effect list of each composite type. It drops the Composite_Default_None entry,
     * rewrites one Halo_57 lighting per composite, and moves the mine-pack effects, sorted, after
     * all the others.
     */
    public void normalizeCompositeEffectList() {

        List<EffectType> effectTypes = getEffectTypeList(Effect.Type.Composite);
        if (effectTypes == null) {
            EffectType e = new EffectType();
            e.key = "Composite_Default";
            e.type = Effect.Type.Composite.toString();
            e.name = Effect.Type.Composite.toString();
            getEffectTypeMap().put(e.key, e);
            effectTypes = new ArrayList<EffectType>();
            effectTypes.add(e);
        }

        for (EffectType et : effectTypes) {
            List<CompositeEffect> orignalEffectList = et.compositeEffects;

            List<CompositeEffect> newCompositeEffectList = new ArrayList<CompositeEffect>();
            List<CompositeEffect> minePackEffectList = new ArrayList<CompositeEffect>();

            // Every composite type reaching this loop must carry a non-null compositeEffects list.
            for (CompositeEffect e : orignalEffectList) {
                if (e.key.equals("Composite_Default_None")) {
                    continue;
                }

                if (e.effectList != null) {
                    for (Effect effect : e.effectList) {
                        if (effect instanceof Lighting && effect.key.equals("Lighting_Halo_57")) {
                            // the first Lighting_Halo_57 is replaced by Lighting_Halo_22
                            Effect dest = getEffectMap().get("Lighting_Halo_22");
                            // Key and name are copied from the Lighting_Halo_22 entry of
                            // mEffectMap, which must be present; other fields of the effect stay
                            // as they were.
                            effect.key = dest.key;
                            effect.name = dest.name;
                            break;
                        }
                    }
                }

                if (EffectConstants.COMPOSITE_EFFECT_PACK_MINE.equals(e.packKey)) {
                    minePackEffectList.add(e);
                } else {
                    newCompositeEffectList.add(e);
                }
            }
            // Only the mine-pack effects are sorted, and the others keep their relative order
            // ahead of them. For example, [M2, X, M1, Y], where mine M1 sorts before M2, becomes
            // [X, Y, M1, M2].
            Collections.sort(minePackEffectList);
            newCompositeEffectList.addAll(minePackEffectList);

            // Replaces the list object, so any reference held to the old list no longer reflects
            // this type.
            et.compositeEffects = newCompositeEffectList;
        }
    }


    /**
     * Returns the live compositeEffects list of the first composite type in sorted order. When
     * there is no composite type, or it has no list, it returns a new empty list, and changes to
     * that list are not kept anywhere.
     */
    public List<CompositeEffect> getCompositeEffectList() {

        List<CompositeEffect> compositeEffectList = new ArrayList<CompositeEffect>();

        // Also triggers the sync-file order and visibility updates of getEffectTypeList.
        List<EffectType> effectTypes = getEffectTypeList(Effect.Type.Composite);
        if (effectTypes.size() == 0) {
            return compositeEffectList;
        }
        List<CompositeEffect> originalEffectList = effectTypes.get(0).compositeEffects;

        if (originalEffectList == null) {
            return compositeEffectList;
        }

        return originalEffectList;
    }

    public List<CompositeEffectPack> getEffectPackList() {
        return mEffectPack;
    }

    public List<String> getEffectFavoriteList() {
        return mEffectFavorite;
    }

    /**
     * Returns a new sorted list of effects whose type string equals the enum name; type must not
     * be null.
     */
    public List<Effect> getEffectList(Effect.Type type) {
        List<Effect> effectList = new ArrayList<Effect>();
        synchronized (mEffectMap) {
            for (java.util.Map.Entry<String, Effect> entry : getEffectMap().entrySet()) {
                if (entry.getValue().type.equals(type.name())) {
                    effectList.add(entry.getValue());
                }
            }
        }
        Collections.sort(effectList);
        return effectList;
    }

    /**
     * Removes from the live list returned by getCompositeEffectList; when that method hands back a
     * fresh empty list, the call changes nothing.
     */
    public void removeCompositeEffect(CompositeEffect effect) {
        List<CompositeEffect> compositeEffects = getCompositeEffectList();
        compositeEffects.remove(effect);
    }

    /**
     * Matches both arguments by key in the first composite type met while iterating
     * mEffectTypeMap. It returns the mine-pack effects whose timestamps were touched, and an empty
     * list means nothing moved.
     */
    public List<CompositeEffect> move(CompositeEffect movedEffect, CompositeEffect targetEffect) {
        List<CompositeEffect> compositeEffects = null;
        for (java.util.Map.Entry<String, EffectType> entry : mEffectTypeMap.entrySet()) {
            if (entry.getValue().type.equals(Effect.Type.Composite.name())) {
                compositeEffects = entry.getValue().compositeEffects;
                break;
            }
        }

        List<CompositeEffect> modifyList = new ArrayList<CompositeEffect>();
        if (compositeEffects == null || compositeEffects.isEmpty()) {
            return modifyList;
        }

        int size = compositeEffects.size();

        int fromPosition = -1;
        int toPosition = -1;

        // If both keys are equal, the else branch never sets toPosition, so the method returns
        // without moving anything.
        for (int i = 0; i < size; i++) {
            if (compositeEffects.get(i).key.equals(movedEffect.key)) {
                fromPosition = i;
            } else if (compositeEffects.get(i).key.equals(targetEffect.key)) {
                toPosition = i;
            }
        }

        if (fromPosition == -1 || toPosition == -1) {
            return modifyList;
        }

        // Removing first and then inserting at the target's old index puts the moved entry before
        // the target when moving up and after it when moving down. For example, moving A onto C in
        // [A,B,C,D] gives [B,C,D], then [B,C,A,D]. The argument object itself is inserted in place
        // of the element that matched its key.
        compositeEffects.remove(fromPosition);
        compositeEffects.add(toPosition, movedEffect);
        // The moved effect takes the target's timestamp. Mine-pack entries before the new index
        // then gain 100 and those after it lose 100.
        movedEffect.lastModifyTime = targetEffect.lastModifyTime;

        // Every mine-pack effect is returned, including the moved one at toPosition whose time is
        // not shifted. Effects of other packs are neither shifted nor returned.
        for (int i = 0; i < size; i++) {
            CompositeEffect compositeEffect = compositeEffects.get(i);
            if (EffectConstants.COMPOSITE_EFFECT_PACK_MINE.equals(compositeEffect.packKey)) {
                modifyList.add(compositeEffect);
                if (i < toPosition) {
                    compositeEffect.lastModifyTime += 100;
                } else if (i > toPosition) {
                    compositeEffect.lastModifyTime -= 100;
                }
            }
        }

        return modifyList;
    }

    /**
     * Reorders favorite keys in place with the same remove-then-insert rule as move and returns
     * the live list. Missing keys, or movedKey equal to targetKey, leave the list unchanged.
     */
    public List<String> moveFavorite(String movedKey, String targetKey) {
        if (mEffectFavorite == null || mEffectFavorite.isEmpty()) {
            return mEffectFavorite;
        }

        int size = mEffectFavorite.size();

        int fromPosition = -1;
        int toPosition = -1;

        for (int i = 0; i < size; i++) {
            if (mEffectFavorite.get(i).equals(movedKey)) {
                fromPosition = i;
            } else if (mEffectFavorite.get(i).equals(targetKey)) {
                toPosition = i;
            }
        }

        if (fromPosition == -1 || toPosition == -1) {
            return mEffectFavorite;
        }

        mEffectFavorite.remove(fromPosition);
        mEffectFavorite.add(toPosition, movedKey);
        return mEffectFavorite;
    }

    /**
     * Reorders packs by packKey like move, but shifts every other pack's time the opposite way:
     * packs before the new index lose 100 and packs after it gain 100. The moved pack copies the
     * target's lastModifyTime, and the live list is returned.
     */
    public List<CompositeEffectPack> movePack(String movedPackKey, String targetPackKey) {
        if (mEffectPack == null || mEffectPack.isEmpty()) {
            return mEffectPack;
        }

        int size = mEffectPack.size();

        int fromPosition = -1;
        int toPosition = -1;

        CompositeEffectPack fromPack = null;
        CompositeEffectPack toPack = null;
        for (int i = 0; i < size; i++) {
            if (mEffectPack.get(i).packKey.equals(movedPackKey)) {
                fromPosition = i;
                fromPack = mEffectPack.get(i);
            } else if (mEffectPack.get(i).packKey.equals(targetPackKey)) {
                toPosition = i;
                toPack = mEffectPack.get(i);
            }
        }
        if (fromPosition == -1 || toPosition == -1) {
            return mEffectPack;
        }
        mEffectPack.remove(fromPosition);
        mEffectPack.add(toPosition, fromPack);
        fromPack.lastModifyTime = toPack.lastModifyTime;

        for (int i = 0; i < size; i++) {
            CompositeEffectPack pack = mEffectPack.get(i);
            if (i < toPosition) {
                pack.lastModifyTime -= 100;
            } else if (i > toPosition) {
                pack.lastModifyTime += 100;
            }
        }

        return mEffectPack;
    }
}
