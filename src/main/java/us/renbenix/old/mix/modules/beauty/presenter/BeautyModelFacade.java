/*
 * Wraps the effect storage and the per-type render models used by the beauty editor. Static
 * methods work on the shared EffectModel singleton: effect groups, saved composite effects,
 * favorites, packs, renaming and repacking. Instance methods keep one MakePhotoModel slot per
 * Effect.Type ordinal in mEffectModelArray. The slots are filled either from a whole
 * CompositeEffect (setCompositeEffect or setClonedCompositeEffect) or one type at a time through
 * initEffectModelEntry. The setEffectParams overloads then write slider values into both the
 * ParamItem and the slot's model, and getCompositeEffect rebuilds a composite from the slots,
 * taking its identity from the composite last set.
 */
package us.renbenix.old.mix.modules.beauty.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renbenix.edit.sdk.utils.MixHelperNew;

import java.util.ArrayList;
import java.util.List;

import us.renbenix.old.mix.effects.data.EffectDataManager;
import us.renbenix.old.mix.effects.model.EffectModel;
import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.CompositeEffectPack;
import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.EffectType;
import us.renbenix.old.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamNoEffectItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.old.mix.effects.model.entity.type.EnhanceHdr;
import us.renbenix.old.mix.renderer.model.MakePhotoModel;
import us.renbenix.old.mix.renderer.model.TiltShiftMakePhotoModel;
import us.renbenix.old.mix.toolkit.utils.CompositeUtil;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;
import us.renbenix.pat360.obverio.MainApplication;

/**
 * 美化模块的操作类.
 * 有Composite(组合效果模式)和xy(坐标模式，即是单个效果模式)两种模式
 */
public class BeautyModelFacade {

    //数据   效果
    protected EffectDataManager mEffectDataManager;
    //组合效果类
    protected CompositeEffect mCompositeEffect;
    //单个效果
    protected MakePhotoModel[] mEffectModelArray;

    /**
     * Uses the shared EffectDataManager and leaves mEffectModelArray null. setCompositeEffect or
     * setClonedCompositeEffect must run before any method that indexes the array.
     */
    public BeautyModelFacade() {
        mEffectDataManager = EffectDataManager.getInstance();
    }

    /**
     * 传入数据
     *
     * @param effectDataManager 效果数据管理类
     */
    public BeautyModelFacade(EffectDataManager effectDataManager) {
        mEffectDataManager = effectDataManager;
        // One slot per Effect.Type value, indexed by ordinal. A null slot means no effect of that
        // type is applied.
        mEffectModelArray = new MakePhotoModel[Effect.Type.values().length];
    }

    /**
     * 获取组合效果的种类
     *
     * @param type 效果类型
     * @return 组合效果的种类 List<EffectType></EffectType>
     */
    public static List<EffectType> getEffectGroupList(Context context, Effect.Type type) {
        List<EffectType> list = null;
        // Only Filter and Lighting have effect groups. Any other type, or a null list from the
        // model, yields a new empty list, so callers never receive null.
        if (type == Effect.Type.Filter || type == Effect.Type.Lighting) {
            EffectModel effectModel = EffectModel.getInstance().init(context);
            list = effectModel.getEffectTypeList(type);
        }
        return list == null ? new ArrayList<EffectType>() : list;
    }

    /**
     * 删除一个组合效果
     *
     * @param effect 需要删除的效果
     */
    public static void removeCompositeEffect(CompositeEffect effect) {
        EffectModel.getInstance().remove(effect);
    }

    /**
     * 获取组合效果的种类包含里面所有效果
     *
     * @param effectType 组合效果的种类
     * @return 组合效果的种类包含里面所有效果 List<Effect></Effect>
     */
    public static List<Effect> getEffectsUnderEffectGroup(Context context, EffectType effectType) {
        // effectType must not be null, because its effects field is read directly before the HSL
        // entries are filtered out.
        return CompositeUtil.filterOutHslEffect(effectType.effects, context);
    }

    /**
     * 判断组合效果的name是否存在
     *
     * @param context 上下文
     * @param name    效果名字 将该名字跟组合效果名字进行比较是否相等
     * @return true 表示 存在 反之则不
     */
    public static boolean isCompositeNameExist(Context context, String name) {
        List<CompositeEffect> list = getCompositeEffectList(context);

        for (CompositeEffect effect : list) {
            // A name counts as taken only among composites whose packKey is "mine"; the same name
            // in another pack does not match. Calling equals on the literal keeps a null packKey
            // from throwing.
            if (effect.name.equals(name) && "mine".equals(effect.packKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取组合效果的列表
     *
     * @param context 上下文
     * @return 组合效果的列表 List<CompositeEffect></CompositeEffect>
     */
    public static List<CompositeEffect> getCompositeEffectList(Context context) {
        EffectModel effectModel = EffectModel.getInstance().init(context);

        List<CompositeEffect> list = effectModel.getCompositeEffectList();
        // Copies the references into a new list, so callers may add, remove or reorder entries
        // without touching the model's own list. The CompositeEffect objects themselves are
        // shared.
        List<CompositeEffect> newList = new ArrayList<>();
        for (CompositeEffect cp : list) {
            newList.add(cp);
        }
        return newList;
    }

    public static List<CompositeEffect> getCompositeEffectListNew(Context context) {
        EffectModel effectModel = EffectModel.getInstance().init(context);
        // Differs from getCompositeEffectList only in reloading the effect dictionary before the
        // list is read.
        effectModel.loadEffectDict();
        List<CompositeEffect> list = effectModel.getCompositeEffectList();
        List<CompositeEffect> newList = new ArrayList<>();
        for (CompositeEffect cp : list) {
            newList.add(cp);
        }
        return newList;
    }

    /**
     * 通知更改组合效果收藏
     *
     * @param context 上下文
     */
    public static void notifyUpdateEffectFavorite(Context context) {
        EffectModel effectModel = EffectModel.getInstance().init(context);
        effectModel.notifyUpdateFavorite();
    }

    /**
     * 查看是否有收藏效果
     *
     * @param context 上下文
     * @return true 表示有收藏的效果 反之则不
     */
    public static boolean hasFavoriteEffect(Context context) {
        List<CompositeEffect> list = getFavoriteCompositeEffectList(context);
        // Relies on getFavoriteCompositeEffectList never returning null; an empty result means
        // false.
        return !list.isEmpty();
    }

    /**
     * 获取收藏的效果列表
     *
     * @param context 上下文
     * @return 收藏的效果列表 List<CompositeEffect></CompositeEffect>
     */
    public static List<CompositeEffect> getFavoriteCompositeEffectList(Context context) {
        EffectModel effectModel = EffectModel.getInstance().init(context);

        List<String> list = effectModel.getEffectFavoriteList();

        // With no favorite keys, an empty list comes back without the composite list being loaded.
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }

        List<CompositeEffect> effectList = getCompositeEffectList(context);

        int size = list.size();

        List<CompositeEffect> newList = new ArrayList<>();
        // Walks the favorite keys from last to first, so the output is in reverse order of the
        // stored keys: keys [a, b, c] give the composites for c, b, a. A key with no matching
        // composite is skipped, and for each key only the first composite with that key is taken.
        for (int i = size - 1; i >= 0; i--) {
            String key = list.get(i);
            for (CompositeEffect effect : effectList) {
                if (effect.key.equals(key)) {
                    newList.add(effect);
                    break;
                }
            }
        }

        return newList;
    }

    /**
     * 获取组合效果包列表
     *
     * @param context 上下文
     * @return 组合效果包列表
     */
    public static List<CompositeEffectPack> getCompositeEffectPackList(Context context) {
        EffectModel effectModel = EffectModel.getInstance().init(context);
        List<CompositeEffectPack> list = effectModel.getEffectPackList();

        // A null pack list from the model is turned into an empty list.
        return list == null ? new ArrayList<CompositeEffectPack>() : list;
    }

    /**
     * 组合效果包重命名
     *
     * @param compositeEffect 效果
     * @param name            名字
     */
    public static void renameCompositeEffect(CompositeEffect compositeEffect, String name) {
        EffectModel.getInstance().rename(compositeEffect, name);
    }

    /**
     * 重新设置包
     *
     * @param compositeEffect    效果
     * @param compositeEffectKey 效果包的key
     */
    public static void rePackCompositeEffect(CompositeEffect compositeEffect, String compositeEffectKey) {
        EffectModel.getInstance().rePack(compositeEffect, compositeEffectKey);
    }

    /**
     * 根据url查找到组合效果包
     *
     * @param url 路径
     * @return 组合效果包
     */
    public static CompositeEffectPack findCompositePackByUrl(String url) {
        // A null or empty url returns null without loading any packs.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // There is no context parameter, so the application context is used to load the packs.
        Context context = MainApplication.Companion.getAppContext();
        List<CompositeEffectPack> data = getCompositeEffectPackList(context);
        for (CompositeEffectPack pack : data) {
            // The url is matched against each pack's productInfo, and the first exact match is
            // returned; no match gives null.
            if (url.equals(pack.productInfo)) {
                return pack;
            }
        }
        return null;
    }

    /**
     * 组合效果 曲线的配置就填两项  其他的空着
     */
    public static CompositeEffect createCurveOnlyCompositeEffect(String value, String uuid) {
        Effect advanceBase = null;

        try {
            // Works on a clone of the AdvanceBase template, so the model's stored instance keeps
            // its values. If cloning fails, advanceBase stays null and the method returns null.
            advanceBase = (Effect) EffectDataManager.getInstance().getEffectModel()
                    .getEffectByKey("AdvanceBase").clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        if (advanceBase == null) {
            return null;
        }

        // Only the Curve parameter under LightZ_Base gets the value and uuid; every other
        // parameter keeps the template's value. paramStr is rebuilt from getParam() so the
        // serialized form carries the new curve. If the curve parameter is missing, the unchanged
        // clone is still added.
        ParamCurveItem param = (ParamCurveItem) advanceBase.getParamItem("Curve", "LightZ_Base");
        if (param != null) {
            param.value = value;
            param.uuid = uuid;
            advanceBase.paramStr = advanceBase.getParam().toString();
        }
        //设置组合效果
        CompositeEffect compositeEffect = new CompositeEffect();
        // The result holds exactly this one effect.
        compositeEffect.addEffect(advanceBase);
        return compositeEffect;
    }

    /**
     * 设置组合效果 以引用存储，里面数据改动  此数据也会改动
     *
     * @param context         上下文
     * @param compositeEffect 组合效果
     */
    public void setCompositeEffect(Context context, CompositeEffect compositeEffect) {
        // The cache is cleared even when compositeEffect is null. Only a non-null composite with
        // an effect list re-inits the manager and maps its effects in.
        mEffectDataManager.clearCache();
        if (compositeEffect != null && compositeEffect.effectList != null) {
            mEffectDataManager.init(context);
            mapEffect(compositeEffect.effectList); //设置Effect 进EffectManager
        }

        // Stores the reference itself, so later edits to the composite's data show through here,
        // and isEffectNotChanged builds its baseline from this object.
        mCompositeEffect = compositeEffect;
        // The slots are rebuilt from the composite by MakePhotoModel, and a null composite is
        // passed on unchanged.
        mEffectModelArray = MakePhotoModel.getMakePhotoModelArray(compositeEffect); //获取 MakePhotoModel[]
    }

    /**
     * 设置组合效果 以克隆方式进行存储 防止里面数据被改动  此数据参数不会改动
     *
     * @param context         上下文
     * @param compositeEffect 组合效果
     */
    public void setClonedCompositeEffect(Context context, CompositeEffect compositeEffect) {
        mEffectDataManager.clearCache();
        // Each effect is cloned separately. A clone failure drops only that effect, and the rest
        // are still loaded.
        ArrayList<Effect> clonedEffectList = new ArrayList<Effect>();
        if (compositeEffect != null && compositeEffect.effectList != null) {
            for (Effect effect : compositeEffect.effectList) {
                try {
                    clonedEffectList.add((Effect) effect.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }

        // Unlike setCompositeEffect, init runs even for a null or empty composite, and the clones
        // are stored through setClonedEffect rather than being mapped.
        mEffectDataManager.init(context);
        for (Effect effect : clonedEffectList) {
            mEffectDataManager.setClonedEffect(effect);
        }

        // mCompositeEffect still points to the original while the slots are built from the clones,
        // so slider edits land on the clones and leave the original's effects unchanged.
        mCompositeEffect = compositeEffect;
        mEffectModelArray = MakePhotoModel.getMakePhotoModelArrayByClonedEffectList(clonedEffectList);
    }

    /**
     * 获取风格或光影效果的调整item列表
     *
     * @param effectType type
     * @param xy         效果key
     * @return 调整item
     */
    public List<AdjustItem> getEffectParamList(Effect.Type effectType, String xy) {
        ArrayList<AdjustItem> result = new ArrayList<AdjustItem>();
        // Only Filter and Lighting have adjustable items here; other types get an empty list.
        if (effectType != Effect.Type.Filter && effectType != Effect.Type.Lighting) {
            return result;
        }

        // An unknown key also gives an empty list, which clearEffect uses as its existence check.
        Effect effect = mEffectDataManager.getEffect(xy);
        if (effect == null) {
            return result;
        }
        //看是风格 还是 光影
        if (effectType == Effect.Type.Filter) {
            // A Filter effect yields a single opacity item, looked up with an empty effect key.
            AdjustItem item = new AdjustItem();
            item.effectType = effectType;
            item.paramItem = effect.getParamItem("EffectOpacity", "");
            result.add(item);
        } else if (effectType == Effect.Type.Lighting) {

            AdjustItem item = new AdjustItem(); //透明度
            item.effectType = effectType;
            // A Lighting effect key is the first ";"-separated part of gpuCmdStr, so "A;B" gives
            // "A". A null string becomes "" first, and TextUtils.split then returns an empty
            // array, so the key stays "". If no Opacity parameter exists under that key, cpuCmd is
            // tried.
            String gpuCmdStr = effect.gpuCmdStr == null ? "" : effect.gpuCmdStr;
            String[] infos = TextUtils.split(gpuCmdStr, ";");
            if (infos.length > 0) {
                gpuCmdStr = infos[0];
            }
            item.paramItem = effect.getParamItem("Opacity", gpuCmdStr);
            if (item.paramItem == null) {
                item.paramItem = effect.getParamItem("Opacity", effect.cpuCmd);
            }
            result.add(item);

            // A second item, for texture angle, uses the same key and the same cpuCmd fallback.
            // The list always has two entries for Lighting, and either paramItem may still be
            // null.
            item = new AdjustItem();  //角度
            item.effectType = effectType;
            item.paramItem = effect.getParamItem("textureAngle", gpuCmdStr);
            if (item.paramItem == null) {
                item.paramItem = effect.getParamItem("textureAngle", effect.cpuCmd);
            }
            result.add(item);
        }
        return result;
    }

    /**
     * 根据effect种类进行获取效果   单个效果模式
     *
     * @param effectType type
     * @return 效果
     */
    public Effect getCurrentEffect(Effect.Type effectType) {
        // Looks up the current effect by the enum constant's name.
        return mEffectDataManager.getCurrentTypeEffect(effectType.name());
    }

    /**
     * 设置效果 范围为int类型
     *
     * @param item           调整item
     * @param effectProgress 效果大小
     * @param isEdited       是否应用
     */
    public void setEffectParams(AdjustItem item, int effectProgress, boolean isEdited) {
        // When isEdited is false, neither the item nor the model changes.
        if (!isEdited) {
            return;
        }
        // EnhanceHdr does not use item.paramItem; its three parameters are set together from the
        // one progress value.
        if (item.effectType == Effect.Type.EnhanceHdr) {
            setEnhanceHDRParams(effectProgress);
        } else {
            // Any other type needs a ParamFloatItem and a non-null slot at the type's ordinal. The
            // int is stored as a float and sent as its decimal string, so 35 becomes "35". This
            // overload does not write the item back into the slot's effect.
            ParamFloatItem paramItem = (ParamFloatItem) item.paramItem;
            paramItem.value = effectProgress;
            MakePhotoModel makePhotoModel = mEffectModelArray[item.effectType.ordinal()];
            makePhotoModel.setParams(item.paramItem.effectKey, item.paramItem.key, String.valueOf(effectProgress));
        }
    }

    /**
     * 设置效果 范围为float类型
     *
     * @param item           调整item
     * @param effectProgress 效果大小
     */
    public void setEffectParams(AdjustItem item, float effectProgress) {
        // Unlike the int overload, there is no isEdited gate.
        if (item.effectType == Effect.Type.EnhanceHdr) {
            setEnhanceHDRParams(effectProgress);
        } else {
            ParamFloatItem paramItem = (ParamFloatItem) item.paramItem;
            paramItem.value = effectProgress;

            MakePhotoModel makePhotoModel = mEffectModelArray[item.effectType.ordinal()];
            // String.valueOf on a float always keeps a decimal part, so 35f is sent as "35.0" and
            // 0.5f as "0.5".
            makePhotoModel.setParams(item.paramItem.effectKey, item.paramItem.key, String.valueOf(effectProgress));

            // Writes the updated param item back into the slot's effect as well, so the effect
            // later read from the slot carries the new value.
            makePhotoModel.getEffect().addOrUpdateParamItem(item.paramItem);
        }
    }

    /**
     * 设置效果 范围大小为float数组类型
     *
     * @param item        调整item
     * @param noEffectArr float【】
     */
    public void setEffectParams(AdjustItem item, float[] noEffectArr) {
        // Joins the floats with commas: {1, 2, 3} becomes "1.0,2.0,3.0". The same string goes into
        // the ParamVecItem and the model.
        String resultStr = buildParamString(noEffectArr); //构造String
        ParamVecItem paramItem = (ParamVecItem) item.paramItem;
        paramItem.value = resultStr;

        MakePhotoModel makePhotoModel = mEffectModelArray[item.effectType.ordinal()];
        makePhotoModel.setParams(item.paramItem.effectKey, item.paramItem.key, resultStr);
    }

    /**
     * 设置效果 范围大小为String类型
     *
     * @param item  调整item
     * @param value 效果大小
     * @param uuid  uuid
     */
    public void setEffectParams(AdjustItem item, String value, String uuid) {
        // The item must be a ParamCurveItem. The value and uuid are both stored on it, but only
        // the value is sent to the model.
        ParamCurveItem paramItem = (ParamCurveItem) item.paramItem;
        paramItem.value = value;
        paramItem.uuid = uuid;

        MakePhotoModel makePhotoModel = mEffectModelArray[item.effectType.ordinal()];
        makePhotoModel.setParams(item.paramItem.effectKey, item.paramItem.key, value);
    }

    /**
     * 设置效果 范围大小为float类型 与另一个的区别在于一个参数不会使在gpu运算中 只会在Java进行运算处理
     *
     * @param item       调整item
     * @param effectProgress 效果大小
     */
    public void setNoEffectParams(AdjustItem item, float effectProgress) {
        // The value is stored only when the item is a ParamNoEffectItem. The model call runs for
        // any item and passes only the param key, without an effect key.
        if (item.paramItem instanceof ParamNoEffectItem) {
            ParamNoEffectItem itemParam = (ParamNoEffectItem) item.paramItem;
            itemParam.value = effectProgress;
        }

        MakePhotoModel makePhotoModel = mEffectModelArray[item.effectType.ordinal()];
        makePhotoModel.setNoEffectParams(item.paramItem.key, String.valueOf(effectProgress));
    }

    /**
     * 设置HDR效果
     *
     * @param effectProgress 进度
     */
    private void setEnhanceHDRParams(float effectProgress) {
        Effect enhancehHdr = mEffectDataManager.getEffect("EnhanceHdr");
        ParamFloatItem highlightItem = (ParamFloatItem) enhancehHdr.getParamItem("Highlight", "HDR_Light_L");
        ParamFloatItem shadow = (ParamFloatItem) enhancehHdr.getParamItem("Shadow", "HDR_Light_L");
        ParamFloatItem level = (ParamFloatItem) enhancehHdr.getParamItem("Level", "Enhance_AutoLevel");

        // Highlight and shadow take the progress as is, and level takes twice it. For -20,
        // highlight and shadow get -20 and level gets -40, but the model receives the absolute
        // level, "40.0", while the item keeps -40.
        highlightItem.value = effectProgress;
        shadow.value = effectProgress;
        level.value = 2 * effectProgress;

        // The EnhanceHdr slot must already be filled, because setParamsModel indexes it directly.
        setParamsModel(Effect.Type.EnhanceHdr, highlightItem, String.valueOf(effectProgress));
        setParamsModel(Effect.Type.EnhanceHdr, shadow, String.valueOf(effectProgress));
        setParamsModel(Effect.Type.EnhanceHdr, level, String.valueOf(Math.abs(level.value)));
    }

    /**
     * 清除effect
     *
     * @param effectType type
     * @param xy         key值
     * @return true or false
     */
    public boolean clearEffect(Effect.Type effectType, String xy) {
        if (effectType != Effect.Type.Filter && effectType != Effect.Type.Lighting) {
            return false;
        }
        // Reuses getEffectParamList to confirm that the key names a known effect. An empty list
        // means there is nothing to clear, and false is returned.
        List<AdjustItem> resultList = getEffectParamList(effectType, xy);
        if (resultList.isEmpty()) {
            return false;
        }
        // The slot is emptied before the cached entry for the key is cleared, and then true
        // reports success.
        setEffectModelEntry(effectType.ordinal(), null);

        mEffectDataManager.clearEffectCache(xy);

        return true;
    }

    /**
     * 清除景深效果
     *
     * @return true or false
     */
    public boolean clearTiltShiftEffect() {
        // Empties the TiltShift slot and clears the cache entries of all three tilt-shift variants
        // by key. It always returns true.
        setEffectModelEntry(Effect.Type.TiltShift.ordinal(), null);
        mEffectDataManager.clearEffectCache("TiltShiftLine");
        mEffectDataManager.clearEffectCache("TiltShiftCircle");
        mEffectDataManager.clearEffectCache("TiltShiftGauss");
        return true;
    }

    /**
     * 获取单效果model数组
     *
     * @return MakePhotoModel[]
     */
    public MakePhotoModel[] getEffectModelArray() {
        // Returns the live array, so any write by the caller changes this facade's state.
        return mEffectModelArray;
    }

    /**
     * 获取组合效果
     *
     * @return CompositeEffect
     */
    public CompositeEffect getCompositeEffect() {
        CompositeEffect effect = MakePhotoModel.getCompositeEffect(mEffectModelArray);
        // With no composite set, the rebuilt composite gets an empty key and none of the other
        // identity fields or jsonStr.
        if (mCompositeEffect == null) {
            effect.key = "";
            return effect;
        }
        // Copies key, packKey, rootKey and version from the stored composite, so the rebuilt one
        // can stand in for it when saved.
        effect.key = mCompositeEffect.key;
        effect.packKey = mCompositeEffect.packKey;
        effect.rootKey = mCompositeEffect.rootKey;
        effect.version = mCompositeEffect.version;
        // Serialized only after the identity fields are set, so the JSON includes them.
        effect.jsonStr = effect.toString(false);
        return effect;
    }

    /**
     * 效果没有相应的改动返回true  有改动或没有组合效果返回false
     *
     * @return true or false
     */
    public boolean isEffectNotChanged() {
        // With no stored composite this reports a change (false).
        if (mCompositeEffect == null) {
            return false;
        }
        // Builds fresh models from the stored composite and compares them to the current slots.
        // After setClonedCompositeEffect, the baseline is the untouched original.
        return MixHelperNew.INSTANCE.isSame(MakePhotoModel.getMakePhotoModelArray(mCompositeEffect), mEffectModelArray);
    }

    /**
     * 获取撤销的组合效果标志
     *
     * @return "" or key
     */
    public String getUndoCompositeEffectKey() {
        if (mCompositeEffect == null) {
            return "";
        }
        return mCompositeEffect.key;
    }

    /**
     * 设置撤销的组合效果标志
     */
    public void setUndoCompositeEffectKey(String key) {
        // Ignored when no composite is set. Otherwise the key is written into the shared composite
        // object, which getCompositeEffect later copies.
        if (mCompositeEffect != null) {
            mCompositeEffect.key = key;
        }
    }

    /**
     * 初始化效果 根据不同种类
     *
     * @param effectType type
     */
    public void initEffectModelEntry(Effect.Type effectType) {
        if (effectType == null) {
            return;
        }
        String effectXY = null;
        // Each listed type maps to an effect key spelled like its enum name. Types not listed,
        // such as Filter, Lighting or TiltShift, leave effectXY null, and the method returns
        // without changing any slot.
        switch (effectType) {
            case EnhanceHdr:
                effectXY = "EnhanceHdr";
                break;
            case EnhanceSkin:
                effectXY = "EnhanceSkin";
                break;
            case Sharpen:
                effectXY = "Sharpen";
                break;
            case AdvanceBase:
                effectXY = "AdvanceBase";
                break;
            case AdvanceHSL:
                effectXY = "AdvanceHSL";
                break;
            case AdvanceVignette:
                effectXY = "AdvanceVignette";
                break;
            case SplitTone:
                effectXY = "SplitTone";
                break;
            case Grain:
                effectXY = "Grain";
                break;
            case Fade:
                effectXY = "Fade";
                break;
            case BlacksWhitesAdjust:
                effectXY = "BlacksWhitesAdjust";
                break;
            case Clarity:
                effectXY = "Clarity";
                break;
            case AlphaBlending:
                effectXY = "AlphaBlending";
                break;
            case ShadowHighlights:
                effectXY = "ShadowHighlights";
                break;
            case Selfie:
                effectXY = "Selfie";
                break;
            case Gray:
                effectXY = "Gray";
                break;
        }
        if (effectXY == null) {
            return;
        }
        initEffectModelEntry(effectType, effectXY);
    }

    /**
     * 根据效果key设置对应种类的效果，以"None"结尾则清空
     *
     * @param effectType type
     * @param xy         效果key值
     */
    public void initEffectModelEntry(Effect.Type effectType, String xy) {
        // A key ending in "None" empties the slot; any other key is looked up in the manager and
        // loaded into the slot. xy must not be null.
        if (!xy.endsWith("None")) {
            Effect initEffect = mEffectDataManager.getEffect(xy);
            setEffectModelEntry(effectType.ordinal(), initEffect);
        } else {
            setEffectModelEntry(effectType.ordinal(), null);
        }
    }

    /**
     * 判断当前种类的效果是否为空
     *
     * @param effectType type
     * @return true or false
     */
    public boolean isEmptyEffectModelEntry(Effect.Type effectType) {
        // The array must already be set; this only tests the slot at the type's ordinal.
        return mEffectModelArray[effectType.ordinal()] == null;
    }

    /**
     * 判断 是否为空效果
     *
     * @param array MakePhotoModel[] 即美化所有model
     * @return true or false
     */
    public boolean isNoEffectModelArray(MakePhotoModel[] array) {
        return ToolUtils.isNoEffectModelArray(array);
    }

    /**
     * 获取rt状态
     *
     * @param effectType type
     * @return true or false
     */
    public boolean canShowPhotoRealTime(Effect.Type effectType) {
        // Real-time preview is allowed when the slot's model does not wait for scrolling to stop.
        // The slot must not be null.
        return !mEffectModelArray[effectType.ordinal()].isScrollStopMake();
    }

    /**
     * 判断是否已进行shader检测
     *
     * @param context 上下文
     * @return true 表示已检测，反之则不
     */
    public boolean isShaderChecked(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "PG_EDIT_SDK_DATA_INIT_BW",
                Context.MODE_PRIVATE);
        // Defaults to false, so the check counts as not done until setShaderCheckResult has run.
        return sharedPreferences.getBoolean("PG_EDIT_SDK_SHADER_CHECKED", false);
    }

    /**
     * 设置shader检测结果
     *
     * @param context 上下文
     * @param result  结果值
     */
    public void setShaderCheckResult(Context context, boolean result) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "PG_EDIT_SDK_DATA_INIT_BW",
                Context.MODE_PRIVATE);
        // Writes the result and the checked flag in one editor. apply commits in memory at once
        // and saves to disk asynchronously.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("PG_EDIT_SDK_SHADER_CHECK_RESULT", result);
        editor.putBoolean("PG_EDIT_SDK_SHADER_CHECKED", true);
        editor.apply();// 记得提交
    }

    public static boolean isHSLSupport(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "PG_EDIT_SDK_DATA_INIT_BW",
                Context.MODE_PRIVATE);
        // Defaults to true, so HSL counts as supported until a check stores false.
        return sharedPreferences.getBoolean("PG_EDIT_SDK_SHADER_CHECK_RESULT", true);
    }

    /**                                  Private                     **/

    //把Effect映射进EffectManager
    private void mapEffect(List<Effect> effectList) {
        for (Effect effect : effectList) {
            // Each effect is converted through MakePhotoModel.getEffectByEffect before being
            // stored in the manager.
            Effect mappedEffect = MakePhotoModel.getEffectByEffect(effect);
            mEffectDataManager.setEffect(mappedEffect);
        }
    }

    private void setEffectModelEntry(int effectTypeIndex, Effect effect) {
        // A null effect just empties the slot.
        if (effect == null) {
            mEffectModelArray[effectTypeIndex] = null;
            return;
        }

        if (mEffectModelArray[effectTypeIndex] != null) {
            // An effect with the same key as the current slot leaves the existing model, and its
            // edited parameters, in place.
            if (effect.key.equals(mEffectModelArray[effectTypeIndex].getEffect().key)) {
                return;
            }
            // When a Lighting or Filter slot switches to a different effect, the cache entry of
            // the effect being replaced is cleared.
            if (effectTypeIndex == Effect.Type.Lighting.ordinal() || effectTypeIndex == Effect.Type.Filter.ordinal()) {
                mEffectDataManager.clearEffectCache(mEffectModelArray[effectTypeIndex].getEffect().key);
            }
        }

        MakePhotoModel makeModel;

        // The type is compared as the enum's name string. TiltShift effects get a
        // TiltShiftMakePhotoModel with make type 1; all others get a plain MakePhotoModel.
        if (effect.type.equals(Effect.Type.TiltShift.name())) {
            makeModel = new TiltShiftMakePhotoModel();
            ((TiltShiftMakePhotoModel) makeModel).setMakeType(1);
        } else {
            makeModel = new MakePhotoModel();
        }

        // Loads the effect with all its parameters, unlike setMakePhotoModel, which uses
        // setEffect.
        makeModel.setEffectWithAllParams(effect);
        mEffectModelArray[effectTypeIndex] = makeModel;
    }

    //数组拼接
    private String buildParamString(float[] noEffectArr) {
        StringBuilder sb = new StringBuilder();
        for (float item : noEffectArr) {
            sb.append(item).append(",");
        }
        // Removes the trailing comma. noEffectArr must hold at least one value, since with none
        // deleteCharAt(-1) throws StringIndexOutOfBoundsException.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    //设置参数
    private void setParamsModel(Effect.Type effectType, ParamItem item, String effectProgress) {
        // The slot for effectType must be filled, or the call on the model fails.
        MakePhotoModel model = mEffectModelArray[effectType.ordinal()];
        model.setParams(item.effectKey, item.key, effectProgress);
    }

    public AdjustItem[] getSplitToneAdjustItems() {
        Effect effect = mEffectDataManager.getEffect("SplitTone");
        List<ParamItem> paramList = effect.getParam().getParamItemList();
        AdjustItem[] adjustItemList = new AdjustItem[paramList.size()];
        int index = 0;
        // Every item is stamped with the SplitTone effect's own icon and name, so all returned
        // items show the same label, one item per parameter, in list order.
        for (ParamItem item : paramList) {
            item.icon = effect.icon;
            item.name = effect.name;

            AdjustItem adjustItem = new AdjustItem();
            adjustItem.paramItem = item;
            adjustItem.effectType = Effect.Type.SplitTone;
            adjustItemList[index] = adjustItem;
            index++;
        }
        return adjustItemList;
    }

    /**
     * 获取当前修饰
     *
     * @return 当前修饰
     */
    public Effect getCurrentTiltShiftEffect() {
        return mEffectDataManager.getCurrentTypeEffect(Effect.Type.TiltShift.name());
    }

    /**
     * 设置修饰
     *
     * @param xy   xy
     * @param key  key 值
     * @param item 内容值
     */
    public void setParamsModel(String xy, String key, String item) {
        // Always writes into the TiltShift slot, with xy passed as the effect key. That slot must
        // be filled.
        MakePhotoModel[] modelArray = getEffectModelArray();
        MakePhotoModel model = modelArray[Effect.Type.TiltShift.ordinal()];
        model.setParams(xy, key, item);
    }

    /**
     * 美颜更新
     *
     * @param mTemplate     Effect
     * @param templateKey   xy1
     * @param updateKey     xy2
     * @param paramTypeName key
     * @param selectedIndex 选中标志位
     * @return vecs
     */
    public ParamVecItem[] updateParam(Effect mTemplate, String templateKey, String updateKey, String paramTypeName, int selectedIndex) {
        // Both vectors come from mTemplate under paramTypeName but with different effect keys. The
        // template must hold ParamVecItems under both keys.
        ParamVecItem vec = (ParamVecItem) mTemplate.getParamItem(paramTypeName, templateKey);
        ParamVecItem updateVec = (ParamVecItem) mTemplate.getParamItem(paramTypeName, updateKey);

        float[] values = vec.getValues();
        float[] updateValues = updateVec.getValues();

        // Copies every template value into the update vector except at index selectedIndex + 1.
        // With selectedIndex 0, index 1 keeps the update vector's own value, and all other indices
        // take the template's values.
        for (int i = 0; i < values.length; i++) {
            if (i != 1 + selectedIndex) {
                updateValues[i] = values[i];
            }
        }

        updateVec.setValues(updateValues);
        vec.setValues(values);

        // Both vectors are pushed through the string overload of setParamsModel, so they always
        // reach the TiltShift slot.
        setParamsModel(vec.effectKey, vec.key, vec.value);
        setParamsModel(updateVec.effectKey, updateVec.key, updateVec.value);

        return new ParamVecItem[]{vec, updateVec};
    }

    /**
     * 设置单个效果 mMakePhoto
     */
    public void setMakePhotoModel(Effect effect) {
        // Works on the TiltShift slot whatever the effect's type. A null effect empties the slot,
        // and an effect with the same key keeps the current model.
        MakePhotoModel[] modelArray = getEffectModelArray();
        int index = Effect.Type.TiltShift.ordinal();
        if (effect == null) {
            modelArray[index] = null;
            return;
        }

        MakePhotoModel item = modelArray[index];
        if (item != null) {
            if (effect.key.equals(item.getEffect().key)) {
                return;
            }
        }
        MakePhotoModel model = null;
        // Unlike setEffectModelEntry, no make type is set on the tilt-shift model here.
        if (effect.type.equals(Effect.Type.TiltShift.name())) {
            model = new TiltShiftMakePhotoModel();
        } else {
            model = new MakePhotoModel();
        }

        // setEffect is used rather than setEffectWithAllParams.
        model.setEffect(effect);

        modelArray[index] = model;
    }

    /**
     * 获取调整item数据  AdjustItemKey   effectType  paramItemKey
     *
     * @param key 调整item数据
     */
    public AdjustItem getAdjustItemData(AdjustItemKey key) {
        AdjustItem ret = null;  //调整的item
        Effect effect = mEffectDataManager.getEffect(key.effectKey);
        ParamItem param = null; //参数item

        ret = new AdjustItem();
        ret.effectType = key.effectType;
        // Non-Lighting types use the parameter effect key from the AdjustItemKey directly.
        // Lighting derives its key from the first ";"-separated part of gpuCmdStr and falls back
        // to cpuCmd, as in getEffectParamList.
        if (key.effectType != Effect.Type.Lighting) {
            param = effect.getParamItem(key.paramKey, key.paramEffectKey); //参数
        } else {
            //光影
            String gpuCmdStr = effect.gpuCmdStr == null ? "" : effect.gpuCmdStr;
            String[] infos = TextUtils.split(gpuCmdStr, ";");
            if (infos.length > 0) {
                gpuCmdStr = infos[0];
            }
            param = effect.getParamItem(key.paramKey, gpuCmdStr);
            if (param == null) {
                param = effect.getParamItem(key.paramKey, effect.cpuCmd);
            }
        }
        ret.paramItem = param;
        return ret;
    }

    public AdjustItem getAdjustItemDataMix(AdjustItemKey key) {
        MakePhotoModel[] array = mEffectModelArray;

        Effect effect = null;
        // Searches the current slots rather than the manager, and the first non-null slot whose
        // effect type string equals the key's type name is used. A matching slot must exist,
        // because the effect is read below without a null check.
        for (MakePhotoModel item : array) {
            if (item == null) {
                continue;
            }
            if (item.getEffect().type.equals(key.effectType.name())) {
                effect = item.getEffect();
                break;
            }
        }

        AdjustItem ret = null;  //调整的item
        ParamItem param = null; //参数item

        ret = new AdjustItem();
        ret.effectType = key.effectType;
        if (key.effectType != Effect.Type.Lighting) {
            param = effect.getParamItem(key.paramKey, key.paramEffectKey); //参数
        } else {
            //光影
            String gpuCmdStr = effect.gpuCmdStr == null ? "" : effect.gpuCmdStr;
            String[] infos = TextUtils.split(gpuCmdStr, ";");
            if (infos.length > 0) {
                gpuCmdStr = infos[0];
            }
            param = effect.getParamItem(key.paramKey, gpuCmdStr);
            if (param == null) {
                param = effect.getParamItem(key.paramKey, effect.cpuCmd);
            }
        }
        ret.paramItem = param;
        return ret;
    }

    /**
     * Maps a fixed set of lower-case names to one parameter each; any other name falls through to
     * null.
     */
    public AdjustItem getAdjustItem(String paramName) {
        //曝光
        if ("exposure".equals(paramName)) {
            AdjustItem ret = null;
            // Exposure, contrast, saturation and vibrance each read one float from the AdvanceBase
            // effect under LightZ_Base and tag the item as AdvanceBase.
            Effect effect = mEffectDataManager.getEffect("AdvanceBase");
            ParamFloatItem param = (ParamFloatItem) effect.getParamItem("Exposure", "LightZ_Base");

            ret = new AdjustItem();
            ret.paramItem = param;
            ret.effectType = Effect.Type.AdvanceBase;
            return ret;
        } else if ("highlight".equals(paramName)) {
            AdjustItem ret = null;
            // Highlight and shadow take the parameter from the manager's AdvanceHSL effect. Their
            // icon and name are copied from the same parameter of the EffectModel effect with that
            // key, which must exist.
            Effect effect = mEffectDataManager.getEffect("AdvanceHSL");
            ParamFloatItem param = (ParamFloatItem) effect.getParamItem("Highlight", "LightZ_HSL");
            Effect eff2 = EffectModel.getInstance().getEffectByKey(effect.key);
            ParamFloatItem param2 = (ParamFloatItem) eff2.getParamItem("Highlight", "LightZ_HSL");
            param.icon = param2.icon;
            param.name = param2.name;

            ret = new AdjustItem();
            ret.paramItem = param;
            ret.effectType = Effect.Type.AdvanceHSL;
            return ret;
        } else if ("shadow".equals(paramName)) {
            AdjustItem ret = null;
            Effect effect = mEffectDataManager.getEffect("AdvanceHSL");
            ParamFloatItem param = (ParamFloatItem) effect.getParamItem("Shadow", "LightZ_HSL");
            Effect eff2 = EffectModel.getInstance().getEffectByKey(effect.key);
            ParamFloatItem param2 = (ParamFloatItem) eff2.getParamItem("Shadow", "LightZ_HSL");
            param.icon = param2.icon;
            param.name = param2.name;

            ret = new AdjustItem();
            ret.paramItem = param;
            ret.effectType = Effect.Type.AdvanceHSL;
            return ret;
        } else if ("contrast".equals(paramName)) {
            AdjustItem ret = null;
            Effect effect = mEffectDataManager.getEffect("AdvanceBase");
            ParamFloatItem param = (ParamFloatItem) effect.getParamItem("Contrast", "LightZ_Base");

            ret = new AdjustItem();
            ret.paramItem = param;
            ret.effectType = Effect.Type.AdvanceBase;
            return ret;
        } else if ("lux".equals(paramName)) {
            AdjustItem ret = null;
            // The lux item is the Highlight value under HDR_Light_L, labelled with the EnhanceHdr
            // effect's own icon and name. Writes through it go to setEnhanceHDRParams, which also
            // moves shadow and level.
            EnhanceHdr effect = (EnhanceHdr) mEffectDataManager.getEffect("EnhanceHdr");
            ParamFloatItem param = (ParamFloatItem) effect.getParamItem("Highlight", "HDR_Light_L");
            param.icon = effect.icon;
            param.name = effect.name;

            ret = new AdjustItem();
            ret.paramItem = param;
            ret.effectType = Effect.Type.EnhanceHdr;
            return ret;
        } else if ("saturation".equals(paramName)) {
            AdjustItem ret = null;
            Effect effect = mEffectDataManager.getEffect("AdvanceBase");
            ParamFloatItem param = (ParamFloatItem) effect.getParamItem("Saturation", "LightZ_Base");

            ret = new AdjustItem();
            ret.paramItem = param;
            ret.effectType = Effect.Type.AdvanceBase;
            return ret;
        } else if ("vibrance".equals(paramName)) {
            AdjustItem ret = null;
            Effect effect = mEffectDataManager.getEffect("AdvanceBase");
            ParamFloatItem param = (ParamFloatItem) effect.getParamItem("Vibrance", "LightZ_Base");

            ret = new AdjustItem();
            ret.paramItem = param;
            ret.effectType = Effect.Type.AdvanceBase;
            return ret;
        }

        // Unknown names, and null, return null.
        return null;
    }
}
