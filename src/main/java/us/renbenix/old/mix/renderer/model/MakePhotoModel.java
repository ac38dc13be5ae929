/*
 * Holds everything needed to render one effect step and drives the renderer for it. Static
 * builders turn a CompositeEffect's effect list into an array with one slot per Effect.Type,
 * indexed by ordinal, where a later effect of the same type overwrites an earlier one. Other
 * helpers filter or copy such arrays, or turn one back into a CompositeEffect. Each instance keeps
 * a command string derived from its Effect, a map of parameters sent one by one to the renderer, a
 * map of parameters appended to the command, and a list of texture slots with file paths. make()
 * hands the command, then the parameters, then the textures to an EffectGroupRendererMethod, and
 * calls its make last; several effect subclasses take their own rendering paths instead.
 */
package us.renbenix.old.mix.renderer.model;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import us.renbenix.androidsdk.PGNativeMethod;
import us.renbenix.old.mix.effects.data.EffectDataManager;
import us.renbenix.mix.effects.model.EffectFactory;
import us.renbenix.old.mix.effects.model.EffectModel;
import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.Effect.Type;
import us.renbenix.old.mix.effects.model.entity.param.Param;
import us.renbenix.old.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamNoEffectItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.old.mix.effects.model.entity.texture.Texture;
import us.renbenix.old.mix.effects.model.entity.texture.TextureItem;
import us.renbenix.old.mix.effects.model.entity.type.AdvanceBase;
import us.renbenix.old.mix.effects.model.entity.type.AlphaBlending;
import us.renbenix.old.mix.effects.model.entity.type.Clarity;
import us.renbenix.old.mix.effects.model.entity.type.EnhanceFace;
import us.renbenix.old.mix.effects.model.entity.type.FilterGradualCircle;
import us.renbenix.old.mix.effects.model.entity.type.FilterGradualLine;
import us.renbenix.old.mix.effects.model.entity.type.FilterWatermark;
import us.renbenix.old.mix.effects.model.entity.type.Grain;
import us.renbenix.old.mix.effects.model.entity.type.Selfie;
import us.renbenix.old.mix.effects.model.entity.type.ShadowHighlights;
import us.renbenix.old.mix.effects.model.entity.type.SplitTone;
import us.renbenix.old.mix.modules.localedit.render.PolarHelper;
import us.renbenix.old.mix.renderer.EffectGroupRendererMethod;
import us.renbenix.old.mix.toolkit.utils.ConstantUtil;
import us.renbenix.pat360.basemodule.utils.BSLog;

/**
 * @说明 包含出图所需的所有信息
 */
public class MakePhotoModel {
    /**
     * Texture slot value that make() skips, so a texture item carrying -1 is kept in the list but
     * never uploaded.
     */
    private static final int DEFAULT_TEXTURE_INDEX = -1;

    /**
     * Assigned by setEffect and setEffectParamsEx only after gpuCmd, textures and params have been
     * derived from it; passing null clears just this field and leaves the derived state as it was.
     */
    private Effect effect;
    /**
     * Base command from EffectFactory.getGPUCmd, recomputed on each non-null setEffect or
     * setEffectParams call; getGpuCmd builds the final command string from it at make time.
     */
    private String gpuCmd;

    /**
     * Texture slots and paths chosen by setTextureInfo, which clears and refills the list for each
     * new effect; setEffectParamsEx leaves it unchanged when the command is just "Effect=".
     */
    private ArrayList<TextureBean> mTextureList = new ArrayList<>();
    /**
     * Passed to adjustImage for every uploaded texture; it starts at 0 and is only taken from the
     * texture when Texture.isCustom is true.
     */
    private int textureMaxLength;
    /**
     * When true, make() rotates each uploaded texture by the renderer's rotate angle; when false,
     * textures are adjusted with angle 0.
     */
    private boolean textureEnableRotation;
    /**
     * Read together with ConstantUtil.needClearTexture in isSetedTexture; when that returns true,
     * make() skips the whole texture upload loop.
     */
    private boolean setTexture;
    /**
     * Parameters sent one by one through setEffectParams, keyed by effectKey and key joined
     * together; a second setParams on the same pair updates the existing entry.
     */
    private Map<String, ParamsModel> mParamsMap = new HashMap<>();
    /**
     * Parameters that never go through setEffectParams; getGpuCmd appends each one to the command
     * as "|key=value", in HashMap iteration order.
     */
    private Map<String, String> mNoEffectParamsMap = new HashMap<>();
    private Long photoId;


    private static final String TAG = "MakePhotoModel";
    /**
     * Texture slot that make() fills with the original picture before rendering a gradual circle
     * or line filter.
     */
    private static final int GRADIENT_FILTER_EFFECT_INDEX = 2;

    /**
     * Base effect names: getGpuCmd and getRevisedEffectForSdk turn the old name into the new one
     * before it reaches the renderer.
     */
    private static String sNewLightZBaseEffectStr = "LightZ_Base_NewCurve";
    private static String sOldLightZBaseEffectStr = "LightZ_Base";

    /**
     * 根据effectList生成MakePhotoModel数组
     *
     * @param compositeEffect
     * @return
     */
    private static MakePhotoModel[] getMakePhotoModelArrayEx(CompositeEffect compositeEffect, Set<String> dropput) {
        // One slot per Effect.Type constant, indexed by ordinal; types missing from the list stay
        // null, and a second effect of the same type replaces the first.
        MakePhotoModel[] makePhotoModelArray = new MakePhotoModel[Effect.Type.values().length];

        // A null composite or list gives the all-null array rather than null, so callers can index
        // the result without a check.
        if (compositeEffect == null || compositeEffect.effectList == null) {
            return makePhotoModelArray;
        }

        for (Effect effect : compositeEffect.effectList) {

            // dropput holds type-name strings and is matched against effect.type; a null set drops
            // nothing.
            if (dropput != null && dropput.contains(effect.type)) {
                continue;
            }

            MakePhotoModel makePhotoModel;
            // TiltShift effects get the subclass with make type 1, and every other type uses the
            // base class; each builder below follows the same rule.
            if (effect.type.equals(Type.TiltShift.name())) {
                makePhotoModel = new TiltShiftMakePhotoModel();
                ((TiltShiftMakePhotoModel) makePhotoModel).setMakeType(1);
            } else {
                makePhotoModel = new MakePhotoModel();
            }
            // Resolves a fresh effect from EffectDataManager and carries over this effect's
            // paramStr; a key or type the manager does not know gives null, and the slot stays
            // empty.
            Effect effectResult = getEffectByEffect(effect);

            if (effectResult != null) {
                // setEffectParams leaves the effect null when the command is exactly "Effect=", so
                // the check below keeps such effects out of the array.
                makePhotoModel.setEffectParams(effectResult);
                if (makePhotoModel.getEffect() != null) {
                    // Type.valueOf needs effect.type to be the exact name of a Type constant, or
                    // it throws IllegalArgumentException.
                    makePhotoModelArray[Type.valueOf(effect.type).ordinal()] = makePhotoModel;
                }
            }
        }

        return makePhotoModelArray;
    }

    /**
     * Same result as getMakePhotoModelArrayEx but walks the list by index; an effect whose type is
     * in dropput is skipped before any lookup.
     */
    public static MakePhotoModel[] getMakePhotoModelArrayForWithFilter(CompositeEffect compositeEffect, Set<String> dropput) {

        MakePhotoModel[] makePhotoModelArray = new MakePhotoModel[Effect.Type.values().length];

        if (compositeEffect == null || compositeEffect.effectList == null) {
            return makePhotoModelArray;
        }

        for (int i = 0; i < compositeEffect.effectList.size(); i++) {
            if (dropput != null && dropput.contains(compositeEffect.effectList.get(i).type)) {
                continue;
            }


            Effect effect = compositeEffect.effectList.get(i);

            MakePhotoModel makePhotoModel;

            if (effect.type.equals(Type.TiltShift.name())) {
                makePhotoModel = new TiltShiftMakePhotoModel();
                ((TiltShiftMakePhotoModel) makePhotoModel).setMakeType(1);
            } else {

                makePhotoModel = new MakePhotoModel();
            }
            Effect effectResult = getEffectByEffect(effect);

            if (effectResult != null) {
                makePhotoModel.setEffectParams(effectResult);
                if (makePhotoModel.getEffect() != null) {
                    makePhotoModelArray[Type.valueOf(effect.type).ordinal()] = makePhotoModel;
                }
            }
        }

        return makePhotoModelArray;
    }


    /**
     * Picks the lookup field: for these types, and for the literal "NewTiltShift", effects are
     * looked up by effect.key, and for every other type by effect.type. A null type returns false
     * and so falls to the type lookup.
     */
    public static boolean shouldGetEffectByKey(String type) {
        if (type == null) {
            return false;
        }
        return type.equals(Type.Filter.name()) || type.equals(Type.Lighting.name())
                || type.equals(Type.TiltShift.name()) || type.equals("NewTiltShift")
                || type.equals(Type.FilterWatermark.name()) || type.equals(Type.CompositeLib.name())
                || type.equals(Type.EnhanceFace.name())|| type.equals(Type.LUT.name());
    }

    /**
     * The effect must be non-null, since its type is read at once. The object returned by the
     * manager gets this effect's paramStr and has getParam(true) called on it before it is
     * returned; null comes back when there is no match.
     */
    public static Effect getEffectByEffect(Effect effect) {
        Effect effectResult;
        if (shouldGetEffectByKey(effect.type)) {
            effectResult = EffectDataManager.getInstance().getEffect(effect.key);
            if (effectResult != null) {
                effectResult.paramStr = effect.paramStr;
            }
        } else {
            effectResult = EffectDataManager.getInstance().getEffect(effect.type);
            if (effectResult != null) {
                effectResult.paramStr = effect.paramStr;
            }
        }

        if (effectResult != null) {
            effectResult.getParam(true);
        }

        return effectResult;
    }

    /**
     * Like getEffectByEffect, but resolves through the given EffectModel and works on a clone of
     * the match before setting paramStr. A CloneNotSupportedException is only printed and the
     * method returns null.
     */
    public static Effect getEffectByEffectForComposite(Effect effect, EffectModel effectModel) {
        Effect resultEffect = null;
        if (shouldGetEffectByKey(effect.type)) {
            Effect effectNew = effectModel.getEffectByKey(effect.key);

            try {
                if (effectNew != null) {
                    resultEffect = (Effect) effectNew.clone();
                    resultEffect.paramStr = effect.paramStr;
                }
            } catch (CloneNotSupportedException e) {

                e.printStackTrace();
            }
        } else {
            Effect effectNew = effectModel.getEffectByKey(effect.type);
            try {
                if (effectNew != null) {
                    resultEffect = (Effect) effectNew.clone();
                    resultEffect.paramStr = effect.paramStr;
                }
            } catch (CloneNotSupportedException e) {

                e.printStackTrace();
            }
        }

        if (resultEffect != null) {
            resultEffect.getParam(true);
        }

        return resultEffect;
    }

    /**
     * Both overloads build through getMakePhotoModelArrayEx with no dropped types, so resolution
     * always goes through EffectDataManager.
     */
    public static MakePhotoModel[] getMakePhotoModelArray(CompositeEffect compositeEffect, EffectModel effectModel) {

        return getMakePhotoModelArrayEx(compositeEffect, null);
    }

    public static MakePhotoModel[] getMakePhotoModelArray(CompositeEffect compositeEffect) {

        return getMakePhotoModelArrayEx(compositeEffect, null);
    }


    /**
     * 返回构造参数（对比和出原图要求）
     *
     * @param compositeEffect
     * @return
     */
    public static MakePhotoModel[] getMakePhotoModelArrayForCompare(CompositeEffect compositeEffect) {

        // No lookup happens here: each effect in the list is cloned as it is and passed to
        // setEffect, which records only params that differ from their defaults plus every curve
        // param.
        MakePhotoModel[] makePhotoModelArray = new MakePhotoModel[Type.values().length];

        if (compositeEffect == null || compositeEffect.effectList == null) {
            return makePhotoModelArray;
        }

        for (int i = 0; i < compositeEffect.effectList.size(); i++) {
            MakePhotoModel makePhotoModel;
            Effect effect = compositeEffect.effectList.get(i);

            if (effect.type.equals(Type.TiltShift.name())) {
                makePhotoModel = new TiltShiftMakePhotoModel();
                ((TiltShiftMakePhotoModel) makePhotoModel).setMakeType(1);
            } else {

                makePhotoModel = new MakePhotoModel();
            }
            // A failed clone is only printed; the model then has no effect but is still stored in
            // its slot below.
            try {
                makePhotoModel.setEffect((Effect) effect.clone());
            } catch (CloneNotSupportedException e) {

                e.printStackTrace();
            }
            makePhotoModelArray[Type.valueOf(effect.type).ordinal()] = makePhotoModel;
        }

        return makePhotoModelArray;
    }

    /**
     * 返回构造参数（对比和出原图要求）
     *
     * @param compositeEffect
     * @param effectModel
     * @return
     */
    public static MakePhotoModel[] getMakePhotoModelArrayForCompare(CompositeEffect compositeEffect, EffectModel effectModel) {

        MakePhotoModel[] makePhotoModelArray = new MakePhotoModel[Type.values().length];

        if (compositeEffect == null || compositeEffect.effectList == null) {
            return makePhotoModelArray;
        }

        for (int i = 0; i < compositeEffect.effectList.size(); i++) {
            MakePhotoModel makePhotoModel;
            Effect effect = compositeEffect.effectList.get(i);

            if (effect.type.equals(Type.TiltShift.name())) {
                makePhotoModel = new TiltShiftMakePhotoModel();
                ((TiltShiftMakePhotoModel) makePhotoModel).setMakeType(1);
            } else {

                makePhotoModel = new MakePhotoModel();
            }
            // Resolution goes through the given EffectModel with cloning, and an effect it cannot
            // resolve leaves its slot null; there is no drop set here.
            Effect effectResult = getEffectByEffectForComposite(effect, effectModel);

            if (effectResult != null) {
                // Unlike the builders that use setEffectParams, setEffect drops float, no-effect
                // and vector params that still hold their default values.
                makePhotoModel.setEffect(effectResult);
                makePhotoModelArray[Type.valueOf(effect.type).ordinal()] = makePhotoModel;
            }
        }

        return makePhotoModelArray;
    }

    /**
     * Keeps the models whose index lies within [indexStart, indexEnd]
     *
     * @param makePhotoModelArray
     * @param indexStart
     * @param indexEnd
     * @return
     */
    public static MakePhotoModel[] getMakePhotoModelArrayWithFilter(MakePhotoModel[] makePhotoModelArray, int indexStart, int indexEnd) {
        // The result has one slot per Type, and indices outside [indexStart, indexEnd] stay null.
        // Example: indexStart 2 and indexEnd 4 carry over slots 2, 3 and 4 only, as the same model
        // objects rather than copies.
        int length = Type.values().length;
        MakePhotoModel[] makePhotoModelArrayWithFilter = new MakePhotoModel[length];
        int i = 0;
        for (; i < makePhotoModelArray.length; i++) {
            if (i >= indexStart && i <= indexEnd) {
                makePhotoModelArrayWithFilter[i] = makePhotoModelArray[i];
            }
        }
        return makePhotoModelArrayWithFilter;
    }

    /**
     * Copies the models within [indexStart, indexEnd], including effect and params
     *
     * @param makePhotoModelArray
     * @param indexStart
     * @param indexEnd
     * @return MakePhotoModel array, or null if none was copied
     */
    public static MakePhotoModel[] getNewMakePhotoModelArrayWithFilter(MakePhotoModel[] makePhotoModelArray, int indexStart, int indexEnd) {
        // Each copied slot gets a new model that shares the source's Effect object. setEffect
        // first records params derived from that effect, then the source's entries are written
        // over them, so the copy can hold keys the source lacked. Textures are chosen again by
        // setEffect, so with random texture rule 2 the copy may pick a different item.
        int length = Type.values().length;
        MakePhotoModel[] makePhotoModelArrayWithFilter = new MakePhotoModel[length];
        // Stays true until a non-null model is found in range; the method then returns null
        // instead of an all-empty array.
        boolean isNull = true;
        for (int i = 0; i < makePhotoModelArray.length; i++) {
            if (i >= indexStart && i <= indexEnd) {
                if (makePhotoModelArray[i] == null) {
                    continue;
                }
                isNull = false;
                MakePhotoModel makePhotoModel;
                // getEffect() is dereferenced here, so every non-null model in range must hold an
                // effect.
                if (makePhotoModelArray[i].getEffect().type.equals(Type.TiltShift.name())) {
                    // In this overload the copy's make type is set to 1 and not taken from the
                    // source.
                    makePhotoModel = new TiltShiftMakePhotoModel();
                    ((TiltShiftMakePhotoModel) makePhotoModel).setMakeType(1);
                } else {

                    makePhotoModel = new MakePhotoModel();
                }
                makePhotoModelArrayWithFilter[i] = makePhotoModel;
                makePhotoModelArrayWithFilter[i].setEffect(makePhotoModelArray[i].getEffect());

                Map<String, ParamsModel> parasMap = makePhotoModelArray[i].getParamsMap();

                for (ParamsModel paramsModel : parasMap.values()) {
                    makePhotoModelArrayWithFilter[i].setParams(paramsModel.effectKey, paramsModel.key, paramsModel.value);
                }
                Map<String, String> noEffectParamsMap = makePhotoModelArray[i].getNoEffectParamMap();
                for (Iterator<String> iterator = noEffectParamsMap.keySet().iterator(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    makePhotoModelArrayWithFilter[i].setNoEffectParams(key, noEffectParamsMap.get(key));
                }
            }
        }
        if (isNull) {
            return null;
        }
        return makePhotoModelArrayWithFilter;
    }

    /**
     * 更具索引，过滤掉指定索引的effect,返回剩下的有效effect
     *
     * @param makePhotoModelArray
     * @param dropPutArray
     * @return
     */
    public static MakePhotoModel[] getNewMakePhotoModelArrayWithFilter(MakePhotoModel[] makePhotoModelArray, HashSet<Integer> dropPutArray) {
        // Copies every non-null slot whose index is not in dropPutArray, the same way as the range
        // overload, and returns null when nothing was copied. Example: dropping {0, 3} from an
        // array with models at 0, 1 and 3 copies only slot 1.
        int length = Type.values().length;
        MakePhotoModel[] makePhotoModelArrayWithFilter = new MakePhotoModel[length];
        boolean isNull = true;
        for (int i = 0; i < makePhotoModelArray.length; i++) {
            if (dropPutArray.contains(i)) {
                continue;
            }
            if (makePhotoModelArray[i] == null) {
                continue;
            }
            isNull = false;
            MakePhotoModel makePhotoModel;
            // Here a TiltShift copy keeps the source's make type, so the source slot must hold a
            // TiltShiftMakePhotoModel or the cast throws ClassCastException.
            if (makePhotoModelArray[i].getEffect().type.equals(Type.TiltShift.name())) {
                makePhotoModel = new TiltShiftMakePhotoModel();
                ((TiltShiftMakePhotoModel) makePhotoModel).setMakeType(((TiltShiftMakePhotoModel) makePhotoModelArray[i]).getMakeType());
            } else {

                makePhotoModel = new MakePhotoModel();
            }
            makePhotoModelArrayWithFilter[i] = makePhotoModel;
            makePhotoModelArrayWithFilter[i].setEffect(makePhotoModelArray[i].getEffect());

            Map<String, ParamsModel> parasMap = makePhotoModelArray[i].getParamsMap();

            for (ParamsModel paramsModel : parasMap.values()) {
                makePhotoModelArrayWithFilter[i].setParams(paramsModel.effectKey, paramsModel.key, paramsModel.value);
            }
            Map<String, String> noEffectParamsMap = makePhotoModelArray[i].getNoEffectParamMap();
            for (Iterator<String> iterator = noEffectParamsMap.keySet().iterator(); iterator.hasNext(); ) {
                String key = iterator.next();
                makePhotoModelArrayWithFilter[i].setNoEffectParams(key, noEffectParamsMap.get(key));
            }
        }
        if (isNull) {
            return null;
        }
        return makePhotoModelArrayWithFilter;
    }

    /**
     * 根据effectList生成MakePhotoModel数组
     *
     * @param effectList
     * @return
     */
    public static MakePhotoModel[] getMakePhotoModelArrayByClonedEffectList(List<Effect> effectList) {
        // The given effects are used directly, with no lookup and no clone, so the models share
        // these Effect objects with the caller's list.
        MakePhotoModel[] makePhotoModelArray = new MakePhotoModel[Type.values().length];

        if (effectList == null) {
            return makePhotoModelArray;
        }

        MakePhotoModel makePhotoModel = null;
        for (Effect effect : effectList) {
            if (effect.type.equals(Type.TiltShift.name())) {
                makePhotoModel = new TiltShiftMakePhotoModel();
                ((TiltShiftMakePhotoModel) makePhotoModel).setMakeType(1);
            } else {

                makePhotoModel = new MakePhotoModel();
            }
            makePhotoModel.setEffect(effect);
            makePhotoModelArray[Type.valueOf(effect.type).ordinal()] = makePhotoModel;
        }

        return makePhotoModelArray;
    }

    /**
     * 由MakePhotoModel数组生成CompositeEffect
     *
     * @param makePhotoModelArray
     * @return
     */
    public static CompositeEffect getCompositeEffect(MakePhotoModel[] makePhotoModelArray) {
        // Effects are added in ascending Type ordinal order, whatever order they were built from;
        // null slots are skipped.
        CompositeEffect compositeEffect = new CompositeEffect();

        for (MakePhotoModel makePhotoModel : makePhotoModelArray) {
            if (makePhotoModel != null) {
                compositeEffect.addEffect(makePhotoModel.getEffect());
            }
        }

        return compositeEffect;
    }

    /**
     * One Random per Type, each seeded from a single fresh Random; passing the same array to
     * getRandomComposite again continues each type's own sequence.
     */
    public static Random[] getCompositeRandomArray() {
        Random random = new Random();
        int typeCount = Type.values().length;
        Random[] randomarray = new Random[typeCount];
        for (int i = 0; i < typeCount; i++) {
            randomarray[i] = new Random(random.nextInt());
        }
        return randomarray;
    }

    /**
     * 随机生成MakePhotoModel数组
     *
     * @param effectModel
     * @return
     */
    public static MakePhotoModel[] getRandomComposite(EffectModel effectModel, Random[] randomarray) {
        // Only Filter, Lighting and Frame get a model: for each, one effect is picked uniformly
        // from effectModel's list with that type's Random, and a type with no effects keeps a null
        // slot. Example: 5 filters give nextInt(5), an index from 0 to 4. randomarray needs one
        // entry per Type.
        MakePhotoModel[] makePhotoModelArray = new MakePhotoModel[Type.values().length];

        MakePhotoModel makePhotoModel;

        for (Type type : Type.values()) {
            int effectCount = 0;
            if (type == Type.Filter || type == Type.Lighting || type == Type.Frame) {
                List<Effect> effect_list = effectModel.getEffectList(type);
                effectCount = effect_list.size();
                if (effectCount == 0) {
                    continue;
                }
                makePhotoModel = new MakePhotoModel();

                int random = randomarray[type.ordinal()].nextInt(effectCount);

                Effect effect = effect_list.get(random);

                // The picked Effect from the model's list is set directly, not cloned.
                makePhotoModel.setEffect(effect);
                makePhotoModelArray[type.ordinal()] = makePhotoModel;
            }
        }

        return makePhotoModelArray;
    }

    /**
     * 获取是否有参数
     *
     * @return
     */
    public boolean hasParams() {
        // True once any setParams call has stored an entry; no-effect params do not count.
        return mParamsMap.size() != 0;
    }

    /**
     * 获取Effect
     *
     * @return
     */
    public Effect getEffect() {
        return effect;
    }

    /**
     * 设置Effect
     *
     * @param effect
     */
    public void setEffect(Effect effect) {
        // A null effect clears only this field; the old command, textures and params stay.
        if (effect == null) {
            this.effect = effect;
            return;
        }
        this.gpuCmd = EffectFactory.getGPUCmd(effect);
        setTextureInfo(effect.getTexture());
        Param param = effect.getParam();
        if (null != param) {
            for (ParamItem item : param.getParamItemList()) {
                if (item instanceof ParamFloatItem) {
                    ParamFloatItem paramFloatItem = (ParamFloatItem) item;
                    // Float params are stored only when the value differs from the default by !=;
                    // a value equal to its default adds nothing, and no earlier entry is removed.
                    if (paramFloatItem.value != paramFloatItem.defaultValue) {
                        setParams(paramFloatItem.effectKey, paramFloatItem.key, String.valueOf(paramFloatItem.value));
                    }
                } else if (item instanceof ParamNoEffectItem) {
                    ParamNoEffectItem paramNoEffectItemlItem = (ParamNoEffectItem) item;
                    // No-effect params follow the same rule and go into the map that getGpuCmd
                    // appends to the command.
                    if (paramNoEffectItemlItem.value != paramNoEffectItemlItem.defaultValue) {
                        setNoEffectParams(paramNoEffectItemlItem.key, String.valueOf(paramNoEffectItemlItem.value));
                    }
                } else if (item instanceof ParamVecItem) {
                    ParamVecItem paramVecItem = (ParamVecItem) item;
                    // Vector values are strings compared with Objects.equals, so two nulls count
                    // as unchanged.
                    if (!Objects.equals(paramVecItem.value, paramVecItem.defaultValue)) {
                        setParams(paramVecItem.effectKey, paramVecItem.key, paramVecItem.value);
                    }
                } else if (item instanceof ParamCurveItem) {
                    ParamCurveItem curveItem = (ParamCurveItem) item;
                    // Curve params are stored even when unchanged, and a null curve value is
                    // stored as the empty string.
                    String value = curveItem.value == null ? "" : curveItem.value;
                    setParams(curveItem.effectKey, curveItem.key, value);
                }
            }
        }
        this.effect = effect;
    }

    /**
     * Passes onlyDirty false, so the params come from getParam(false), and every item is stored
     * whether or not it holds its default.
     */
    public void setEffectWithAllParams(Effect effect) {
        setEffectParamsEx(effect, false);
    }

    /**
     * 获取最终的gpuCmd
     *
     * @return
     */
    private String getGpuCmd() {
        // With any no-effect param present, each one is appended as "|key=value" to a copy of
        // gpuCmd, e.g. base "Effect=X" with {Level: 0.5} gives "Effect=X|Level=0.5"; the stored
        // gpuCmd is left as is in this branch.
        if (mNoEffectParamsMap.size() != 0) {
            StringBuilder gpuCmdNew = new StringBuilder(gpuCmd);
            // On one device model and for one effect key, the literal Portrait_Smooth segment is
            // replaced by Effect=Normal before the params are appended.
            if ("MI 3".equals(Build.MODEL) && effect != null && "C360_Skin_Red".equals(effect.key)) {
                gpuCmdNew = new StringBuilder(gpuCmd.replaceAll("Effect=Portrait_Smooth;Level=0.3", "Effect=Normal"));
            }
            for (String key : mNoEffectParamsMap.keySet()) {
                gpuCmdNew.append("|");
                gpuCmdNew.append(key);
                gpuCmdNew.append("=");
                gpuCmdNew.append(mNoEffectParamsMap.get(key));

            }
            return gpuCmdNew.toString();
        }

        // With no no-effect params, an AdvanceBase command that starts with the old base name gets
        // it swapped for the new one. This also rewrites the stored gpuCmd field, so later calls
        // see the new name. equals and hashCode map the new name back to the old one on both
        // sides, so models compare equal whether or not this rewrite has happened.
        if (effect instanceof AdvanceBase && gpuCmd.startsWith("Effect=" + sOldLightZBaseEffectStr + ";")) {
            gpuCmd = gpuCmd.replaceFirst(sOldLightZBaseEffectStr, sNewLightZBaseEffectStr);
        }

        return gpuCmd;
    }

    /**
     * Replaces the derived command; the next non-null setEffect or setEffectParams call recomputes
     * it.
     */
    public void setGpuCmd(String gpuCmd) {
        this.gpuCmd = gpuCmd;
    }

    /**
     * Maps the old base name, in any letter case, to the new one, so the per-param calls in make()
     * name the same child effect as the rewritten command; any other name passes through
     * unchanged.
     */
    private String getRevisedEffectForSdk(String childEffect) {
        if (sOldLightZBaseEffectStr.equalsIgnoreCase(childEffect)) {
            return sNewLightZBaseEffectStr;
        }

        return childEffect;
    }

    /**
     * 设置纹理文件的最大长度
     *
     * @param textureMaxLength
     */
    public void setTextureMaxLength(int textureMaxLength) {
        this.textureMaxLength = textureMaxLength;
    }

    /**
     * 设置纹理是否需要根据photoRotate进行旋转: true:旋转，false:不旋转
     *
     * @param textureEnableRotation
     */
    public void setTextureEnableRotation(boolean textureEnableRotation) {
        this.textureEnableRotation = textureEnableRotation;
    }

    /**
     * Returns true only when setTexture is set and ConstantUtil.needClearTexture is false; make()
     * uploads textures only when this returns false.
     */
    private boolean isSetedTexture() {
        return setTexture && !ConstantUtil.needClearTexture;
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers show up in make().
     */
    public ArrayList<TextureBean> getTextureList() {
        return mTextureList;
    }

    /**
     * Stores every item from getParam(true) with its current value, defaults included, unlike
     * setEffect, which skips unchanged items.
     */
    public void setEffectParams(Effect effect) {
        setEffectParamsEx(effect, true);
    }

    /**
     * 设置Effect以及Effect中的默认参数
     *
     * @param effect
     */
    private void setEffectParamsEx(Effect effect, boolean onlyDirty) {
        // Null clears only the effect, as in setEffect.
        if (effect == null) {
            this.effect = effect;
            return;
        }
        this.gpuCmd = EffectFactory.getGPUCmd(effect);

        // A bare "Effect=" command returns before textures, params and the effect are set, so
        // getEffect() still gives the previous effect, or null on a fresh model.
        if ("Effect=".equals(this.gpuCmd)) {
            return;
        }
        setTextureInfo(effect.getTexture());
        List<ParamItem> paramItemList;
        if (onlyDirty) {
            // effect.getParam must not return null on this path, as its result is used without the
            // null check setEffect makes.
            paramItemList = effect.getParam(true).getParamItemList();
        }else{
            paramItemList = effect.getParam(false).getParamItemList();
        }
        for (ParamItem item : paramItemList) {
            if (item instanceof ParamFloatItem) {
                ParamFloatItem paramFloatItem = (ParamFloatItem) item;
                // Values are stored in String.valueOf form, e.g. 0.5f becomes "0.5".
                setParams(paramFloatItem.effectKey, paramFloatItem.key, String.valueOf(paramFloatItem.value));
            } else if (item instanceof ParamNoEffectItem) {
                ParamNoEffectItem paramNoEffectItemlItem = (ParamNoEffectItem) item;
                setNoEffectParams(paramNoEffectItemlItem.key, String.valueOf(paramNoEffectItemlItem.value));
            } else if (item instanceof ParamVecItem) {
                ParamVecItem paramVecItem = (ParamVecItem) item;
                setParams(paramVecItem.effectKey, paramVecItem.key, paramVecItem.value);
            } else if (item instanceof ParamCurveItem) {
                ParamCurveItem curveItem = (ParamCurveItem) item;
                // Curve values are stored as they are here, null included, whereas setEffect turns
                // null into the empty string.
                setParams(curveItem.effectKey, curveItem.key, curveItem.value);
            }
        }
        this.effect = effect;
    }

    /**
     * 设置某个Effect的单个参数
     *
     * @param effectKey
     * @param key
     * @param value
     */
    public void setParams(String effectKey, String key, String value) {
        // Joining effectKey and key keeps the same param name apart under different child effects,
        // e.g. ("Curve", "Level") and ("Tone", "Level") become two entries. An existing
        // ParamsModel is updated in place, so anyone holding it sees the new value.
        String mapKey = effectKey + key;
        ParamsModel paramsModel = mParamsMap.get(mapKey);
        if (paramsModel == null) {
            paramsModel = new ParamsModel();
            mParamsMap.put(mapKey, paramsModel);
        }
        paramsModel.setEffectKey(effectKey);
        paramsModel.setKey(key);
        paramsModel.setValue(value);
    }

    /**
     * Uses the same joined key as setParams and returns null when nothing is stored.
     */
    public ParamsModel getParams(String effectKey, String key) {
        String mapKey = effectKey + key;
        return mParamsMap.get(mapKey);
    }

    /**
     * Removes by the same joined key; a missing entry is ignored.
     */
    public void clearParams(String effectKey, String key) {
        String mapKey = effectKey + key;
        mParamsMap.remove(mapKey);
    }

    public void setNoEffectParams(String key, String value) {
        mNoEffectParamsMap.put(key, value);
    }

    public void clearNoEffectParams(String key) {
        mNoEffectParamsMap.remove(key);
    }

    /**
     * True for a TiltShift effect or any effect with a positive timeLevel; in every other case,
     * including no effect at all, it is true only when high-performance mode is off.
     */
    public boolean isScrollStopMake() {
        if (effect != null) {
            if (effect.type.equals(Effect.Type.TiltShift.toString())) {
                return true;
            } else if (effect.timeLevel > 0) {
                return true;
            }
        }

        return !ConstantUtil.enableHighPerformance;

    }

    /**
     * Both getters return the live maps, so callers' changes affect the next make() and equals.
     */
    public Map<String, String> getNoEffectParamMap() {
        return mNoEffectParamsMap;
    }

    public Map<String, ParamsModel> getParamsMap() {
        return mParamsMap;
    }


    /**
     * SplitTone, AlphaBlending, Selfie, EnhanceFace and FilterWatermark are rendered entirely by
     * their own paths and return at once. Grain, Clarity, ShadowHighlights and the gradual filters
     * only preload a helper image into a slot, then fall through to the shared sequence of
     * command, params, textures and make. Each failing step calls actionListener.fail() when a
     * listener is given and returns false.
     */
    public boolean make(EffectGroupRendererMethod rendererMethod, EffectGroupRendererMethod.RendererMethodActionListener actionListener, Long photoId, boolean isProcess) {


        if (effect instanceof SplitTone) {
            return makeSplitTone(rendererMethod,actionListener);
        }else if (effect instanceof AlphaBlending){
            return makeBlend(rendererMethod,actionListener);
        } else if (effect instanceof Selfie) {
            return makeSoftSkin(rendererMethod, actionListener);
        } else if (effect instanceof EnhanceFace) {
            // EnhanceFace uses only the first entry of the params map, rounded to an int, e.g.
            // "62.6" gives 63; an empty map makes next() throw NoSuchElementException.
            ParamsModel paramsModel = getParamsMap().values().iterator().next();
            int intensity = Math.round(Float.parseFloat(paramsModel.value));
            return rendererMethod.makeFace(intensity, photoId, isProcess);
        } else if (effect instanceof FilterWatermark) {
            return makePipelineWatermark(rendererMethod, actionListener);
        } else if (effect instanceof Grain) {
            BSLog.ds(TAG + "， begin to generate noise frame...");
            long t0 = System.currentTimeMillis();
            // The generated noise JPEG is loaded into slot 8 before the command is set.
            byte[] noiseFrame = rendererMethod.generateNoiseFrame2JPEG();
            long t1 = System.currentTimeMillis();
            BSLog.dsTime("mixsp, gen noise, time used = ", t1 - t0, 80);
            if (!rendererMethod.setImageFromJPEG(8, noiseFrame)) {
                if (actionListener != null) {
                    actionListener.fail();
                }
                BSLog.e(TAG + ", set noise frame failed...");
                return false;
            }
        } else if (effect instanceof Clarity) {
            long t0 = SystemClock.uptimeMillis();
            byte[] clarityMask = rendererMethod.getClarityMask();
            long t1 = SystemClock.uptimeMillis();
            BSLog.dsTime("mixsp, gen clarity, time used = ", t1 - t0, 80);
            if (!rendererMethod.setImageFromJPEG(8, clarityMask)) {
                if (actionListener != null) {
                    actionListener.fail();
                }
                return false;
            }
        } else if (effect instanceof ShadowHighlights) {
            // The highlight histogram is uploaded into slot 8 as a 256 by 1 ARGB image; a null
            // table stops the render before any upload.
            int[] data = rendererMethod.generateHighlightHistogramTable();
            if (data == null) {
                BSLog.e(TAG + ", generate highlight hist table failed...");
                if (actionListener != null) {
                    actionListener.fail();
                }
                return false;
            }
            if (!rendererMethod.setImageFromARGB(8, data, 256, 1)) {
                if (actionListener != null) {
                    actionListener.fail();
                }
                BSLog.e(TAG + ", set highlight hist table failed...");
                return false;
            }
        } else if (effect instanceof FilterGradualCircle || effect instanceof FilterGradualLine) {
            // Gradient filters get the original picture in slot 2 before their command is set.
            if (!setOriginalPicture2Position(rendererMethod, GRADIENT_FILTER_EFFECT_INDEX)) {
                if (actionListener != null) {
                    actionListener.fail();
                }
                BSLog.e(TAG + ", set gradient filter effect picture failed...");
                return false;
            }
        }

        long start1 = System.currentTimeMillis();
        // getGpuCmd can change the stored gpuCmd for AdvanceBase effects; it is called here and
        // again only in the texture timing log.
        String gpuCmdStr = getGpuCmd();

        BSLog.is("gpuCmdStr: " + gpuCmdStr);

        if (!rendererMethod.setEffect(gpuCmdStr)) {
            if (actionListener != null) {
                actionListener.fail();
            }
            BSLog.e(TAG + ", setEffect fail:" + gpuCmdStr);
            return false;
        }

        long start2 = System.currentTimeMillis();
        BSLog.dsTime("mixsp, effect =" + getEffect().type + " make1:", start2 - start1, 80);

        // Each stored param is sent as "key=value" under its child effect, e.g. child "X", key
        // "Level", value "0.5" gives setEffectParams("X", "Level=0.5"). The first failure ends the
        // render, and HashMap iteration order decides which params had already been sent.
        if (hasParams()) {
            for (ParamsModel paramsModel : getParamsMap().values()) {
                String childEffect = paramsModel.getEffectKey();
                //兼容SDK
                childEffect = getRevisedEffectForSdk(childEffect);
                BSLog.ds(TAG + childEffect + ":" + paramsModel.getKey() + "=" + paramsModel.getValue());
                if (!rendererMethod.setEffectParams(childEffect, paramsModel.getKey() + "=" + paramsModel.getValue())) {
                    if (actionListener != null) {
                        actionListener.fail();
                    }
                    BSLog.ds(TAG + ", setEffect fail,childEffect=" + childEffect + ",params=" + paramsModel.getKey() + ",value=" + paramsModel.getValue());
                    return false;
                }
            }
        }

        long start3 = System.currentTimeMillis();

        BSLog.dsTime("mixsp, effect =" + getEffect().type + " make2:", start3 - start2, 80);

        // Each texture with a real slot index is loaded by file type: a path ending in .png, in
        // any letter case, uses the PNG loader and any other path uses setImageFromPath. A failed
        // load ends the render, while a failed adjustImage is only logged.
        if (!isSetedTexture()) {
            for (TextureBean textureBean : mTextureList) {
                String texturePath = textureBean.mPath;
                int textureIndex = textureBean.mIndex;
                if (textureIndex == DEFAULT_TEXTURE_INDEX) {
                    continue;
                }
                long t0 = System.currentTimeMillis();

                if (texturePath.toLowerCase().endsWith(".png")) {
                    if (!rendererMethod.setSupportImageFromPNGPath(textureIndex, texturePath)) {
                        if (actionListener != null) {
                            actionListener.fail();
                        }
                        BSLog.e("set png texture fail,texturePath = " + texturePath + ",textureIndex = " + textureIndex);
                        return false;
                    }
                } else if (!rendererMethod.setImageFromPath(textureIndex, texturePath)) {
                    if (actionListener != null) {
                        actionListener.fail();
                    }
                    BSLog.e("set jpg texture fail,texturePath = " + texturePath + ",textureIndex = " + textureIndex);
                    return false;
                }

                long t1 = System.currentTimeMillis();
                BSLog.dsTime("mixsp,texture ,type:" + this.effect.type + ",key:" + this.effect.key + ",textureIndex:" + textureIndex + ",gpuCmd:" + getGpuCmd() + " : ", t1 - t0, 80);

                // The angle stays 0 unless rotation is enabled; rotate % 180 != 0 marks a quarter
                // turn, so 90 and 270 pass true and 180 passes false.
                int rotate = 0;
                if (textureEnableRotation) {
                    rotate = rendererMethod.getRotateAngle();
                }

                if (rotate != 0) {
                    boolean bRet = rendererMethod.adjustImage(textureIndex, rotate % 180 != 0, rotate, null, false, false, textureMaxLength, true);
                    if (!bRet) {
                        BSLog.e("Adjust image failed:" + rotate);
                    }
                } else {
                    // Textures are adjusted even without rotation, so textureMaxLength is applied
                    // to each of them.
                    boolean bRet = rendererMethod.adjustImage(textureIndex, false, 0, null, false, false, textureMaxLength, true);
                    if (!bRet) {
                        BSLog.e("Adjust image failed:" + rotate);
                    }
                }
            }
        }

        long start4 = System.currentTimeMillis();
        BSLog.dsTime("mixsp, effect =" + getEffect().type + " make3:", start4 - start3, 80);

        // The final render runs only after command, params and textures are all in place.
        if (!rendererMethod.make()) {
            if (actionListener != null) {
                actionListener.fail();
            }
            BSLog.e("make fail");
            return false;
        }

        long start5 = System.currentTimeMillis();
        BSLog.dsTime("mixsp, effect =" + getEffect().type + " make4:", start5 - start4, 80);

        return true;
    }

    private boolean makeSplitTone(EffectGroupRendererMethod rendererMethod, EffectGroupRendererMethod.RendererMethodActionListener actionListener) {

        // Reads the five SplitTone float params and rounds each to an int, using 0 for any missing
        // item; the native call turns them into nine slope values. The stored command and params
        // map are not used on this path.
        SplitTone splitTone = (SplitTone) effect;
        int shadowHue = 0;
        ParamFloatItem param = (ParamFloatItem) splitTone.getParamItem("Shadow_Hue", "SplitTone");
        if (null != param) shadowHue = Math.round(param.value);
        int shadowSaturation = 0;
        param = (ParamFloatItem) splitTone.getParamItem("Shadow_Saturation", "SplitTone");
        if (null != param) shadowSaturation = Math.round(param.value);
        int highlightHue = 0;
        param = (ParamFloatItem) splitTone.getParamItem("Highlight_Hue", "SplitTone");
        if (null != param) highlightHue = Math.round(param.value);
        int highlightSaturation = 0;
        param = (ParamFloatItem) splitTone.getParamItem("Highlight_Saturation", "SplitTone");
        if (null != param) highlightSaturation = Math.round(param.value);
        int curveSlope = 0;
        param = (ParamFloatItem) splitTone.getParamItem("Balance", "SplitTone");
        if (null != param) curveSlope = Math.round(param.value);

        float[] slope = PGNativeMethod.getSplitToneCurveSlope(shadowHue, shadowSaturation, highlightHue, highlightSaturation, curveSlope);
        // Locale.ENGLISH keeps a dot as the decimal mark, and %f prints six decimals, so a slope
        // of 0.5 appears as 0.500000.
        String cmd = String.format(Locale.ENGLISH, "Effect=SplitTone;ShadowSlope=%f,%f,%f;HighlightSlope=%f,%f,%f;MapSlope=%f,%f,%f;",
                slope[0], slope[1], slope[2],
                slope[3], slope[4], slope[5],
                slope[6], slope[7], slope[8]);

        if (!rendererMethod.setEffect(cmd)) {
            if (actionListener != null) {
                actionListener.fail();
            }
            return false;
        }

        if (!rendererMethod.make()) {
            if (actionListener != null) {
                actionListener.fail();
            }
            return false;
        }
        return true;
    }

    private boolean makeBlend(EffectGroupRendererMethod rendererMethod, EffectGroupRendererMethod.RendererMethodActionListener actionListener) {

        boolean bRet = true;

        BSLog.is("begin to make blend...");
        long start1 = System.currentTimeMillis();
        // The original picture goes into slot 8. A bitmap is used as is, and a failed upload
        // fails the blend. A path load falls back to the PNG loader and is then rotated by
        // the photo angle.
        Bitmap bitmap = rendererMethod.getOrigBitmap();
        if (bitmap != null) {
            if (!rendererMethod.setImageFromBitmap(8, bitmap)) {
                BSLog.e("setImageFromBitmap fail");
                if (actionListener != null) {
                    actionListener.fail();
                }
                return false;
            }
        } else {
            if (!rendererMethod.setImageFromPath(8, rendererMethod.getPath())) {
                if (!rendererMethod.setSupportImageFromPNGPath(8, rendererMethod.getPath())) {
                    bRet = false;
                    BSLog.e("setImageFromPath fail");
                    if (actionListener != null) {
                        actionListener.fail();
                    }
                    return bRet;
                }
            }
            int rotate = rendererMethod.getRotateAngle();

            if (rotate != 0) {
                boolean bRet1 = rendererMethod.adjustImage(8, rotate == 90 || rotate == 270, rotate, null, false, false, 0, false);
                if (!bRet1) {
                    BSLog.e("adjustImage fail");
                    bRet = false;
                    if (actionListener != null) {
                        actionListener.fail();
                    }
                    return bRet;
                }
            }
        }

        long start2 = System.currentTimeMillis();

        BSLog.dsTime("mixsp, effect =" + getEffect().type + " make1:", start2 - start1, 80);

        String gpuCmdStr = getGpuCmd();

        if (!rendererMethod.setEffect(gpuCmdStr)) {
            bRet = false;
            if (actionListener != null) {
                actionListener.fail();
            }
            BSLog.e("setEffect fail:" + gpuCmdStr);
            return false;
        }

        long start3 = System.currentTimeMillis();

        BSLog.dsTime("mixsp, effect =" + getEffect().type + " make1:", start3 - start2, 80);

        if (hasParams()) {
            // only the first param is applied
            Iterator<ParamsModel> iterator = getParamsMap().values().iterator();
            if (iterator.hasNext()) {
                ParamsModel paramsModel = iterator.next();
                String childEffect = paramsModel.getEffectKey();
                // A blank or unparsable value becomes 0, and the parsed float is sent back in
                // String.valueOf form, e.g. "50" is sent as "50.0".
                float value = 0f;
                if (!TextUtils.isEmpty(paramsModel.getValue())) {
                    try {

                        value = Float.valueOf(paramsModel.getValue());
                    } catch (NumberFormatException e) {

                    }
                }

                String valueString = String.valueOf(value);
                BSLog.is(childEffect + ":" + paramsModel.getKey() + "=" + valueString);
                bRet = rendererMethod.setEffectParams(childEffect, paramsModel.getKey() + "=" + valueString);
                if (!bRet) {
                    if (actionListener != null) {
                        actionListener.fail();
                    }
                    BSLog.e("setEffect fail,childEffect=" + childEffect + ",params=" + paramsModel.getKey() + ",value=" + valueString);
                    return false;
                }
            }
        } else {
            // With no params stored, the Blend_Normal opacity is set to 0 before the render.
            if (bRet) {
                String childEffect = "Blend_Normal";
                String params = "Opacity";
                String value = "0";
                bRet = rendererMethod.setEffectParams(childEffect, params + "=" + value);
                if (!bRet) {
                    if (actionListener != null) {
                        actionListener.fail();
                    }
                    BSLog.e("setEffect fail,childEffect=" + childEffect + ",params=" + params + ",value=" + value);
                    return false;
                }
            }
        }
        long start4 = System.currentTimeMillis();
        BSLog.dsTime("mixsp, effect =" + getEffect().type + " make2:", start4 - start3, 80);
        if (bRet) {
            bRet = rendererMethod.make();
            if (!bRet) {
                if (actionListener != null) {
                    actionListener.fail();
                }
                BSLog.e("make fail");
            } else {
                long start5 = System.currentTimeMillis();
                BSLog.dsTime("mixsp, effect =" + getEffect().type + " make4:", start5 - start4, 80);
            }
        }

        return bRet;
    }


    private boolean makeSoftSkin(EffectGroupRendererMethod rendererMethod, final EffectGroupRendererMethod.RendererMethodActionListener actionListener) {
        Selfie selfie = (Selfie) effect;
        // Only the SkinSoften Strength param is read; a missing item gives 500, and the value is
        // rounded, e.g. 312.5 becomes 313. No command string or stored params are sent here.
        ParamFloatItem strengthItem = (ParamFloatItem) selfie.getParamItem("Strength", "SkinSoften");
        int strength = 500;
        if (null != strengthItem) {
            strength = Math.round(strengthItem.value);
        }

        boolean bSuccess = rendererMethod.runSoftSkin(strength);
        if (!bSuccess && actionListener != null) {
            actionListener.fail();
        }

        return bSuccess;
    }

    private boolean makePipelineWatermark(EffectGroupRendererMethod rendererMethod, EffectGroupRendererMethod.RendererMethodActionListener actionListener) {
        // The picture is first made with Effect=Normal, and only then is the watermark placed; a
        // removable value above 0 returns success right after that render, with no watermark
        // drawn.
        String gpuCmd = "Effect=Normal";
        if (!rendererMethod.setEffect(gpuCmd)) {
            BSLog.e("setEffect Normal fail");
            if (actionListener != null) {
                actionListener.fail();
            }
            return false;
        }

        if (!rendererMethod.make()) {
            BSLog.e("make fail");
            if (actionListener != null) {
                actionListener.fail();
            }
            return false;
        }

        FilterWatermark watermark = (FilterWatermark) effect;
        ParamFloatItem paramFloatItem = (ParamFloatItem) watermark.getParamItem("removable", "watermark");
        boolean removable = null != paramFloatItem && paramFloatItem.value > 0;
        if (removable) return true;

        int canvasWidth = rendererMethod.getMakedImage2BufferWidth();
        int canvasHeight = rendererMethod.getMakedImage2BufferHeight();
        Texture texture = watermark.getTexture();
        File resFile = null;
        // The first texture item names the watermark file; when there is no name or the file does
        // not exist, resFile stays null and is still passed to the loader.
        if (texture != null && texture.items != null && texture.items.size() != 0) {
            TextureItem textureItem = texture.items.get(0);
            if (!TextUtils.isEmpty(textureItem.name)) {
                String filePath = texture.textureDir + File.separator + textureItem.name;
                if (new File(filePath).exists()) {
                    resFile = new File(filePath);
                }
            }
        }

        paramFloatItem = (ParamFloatItem) watermark.getParamItem("widthRatio", "watermark");

        // With widthRatio above 0 the watermark width is that share of the canvas width, e.g. 0.2
        // on a 1000-pixel canvas gives 200; otherwise PolarHelper.calcWatermarkWidth decides. The
        // widthRatio item must exist. A null bitmap counts as success with no watermark drawn.
        Bitmap bitmap = PolarHelper.loadFilterWatermarkBitmap(resFile, paramFloatItem.value > 0 ? Math.round(paramFloatItem.value * canvasWidth) : Math.round(PolarHelper.calcWatermarkWidth(canvasWidth)));
        if (bitmap == null) return true;
        rendererMethod.setPipelineWatermarkImageBitmap(bitmap);

        Point size = new Point();
        size.x = Math.round(bitmap.getWidth());
        size.y = Math.round(bitmap.getHeight());

        Point center = new Point();

        paramFloatItem = (ParamFloatItem) watermark.getParamItem("marginRight", "watermark");
        // Places the center so the bitmap's right edge lies marginRight of the width in from the
        // canvas edge, e.g. canvas 1000, margin 0.05 and bitmap 200 give 1000 - 50 - 100 = 850;
        // size.x / 2 is integer division.
        center.x = Math.round(canvasWidth - paramFloatItem.value * canvasWidth - size.x / 2);

        paramFloatItem = (ParamFloatItem) watermark.getParamItem("marginBottom", "watermark");
        // The vertical center follows the same rule, using marginBottom and the canvas height.
        center.y = Math.round(canvasHeight - paramFloatItem.value * canvasHeight - size.y / 2);

        if (!rendererMethod.setPipelineWatermarkImagePos(size.x, size.y, center.x, center.y)) {
            if (actionListener != null) {
                actionListener.fail();
            }
            return false;
        }

        if (!rendererMethod.makePipelineWatermark()) {
            if (actionListener != null) {
                actionListener.fail();
            }
            return false;
        }

        return true;
    }


    /**
     * Loads the original picture into the given slot: the renderer's bitmap if it has one,
     * otherwise the path, tried first with the JPEG loader and then with the PNG loader and
     * rotated by the renderer's angle, with the boolean set for 90 and 270. No listener is called
     * here; make() calls it when this returns false.
     */
    private boolean setOriginalPicture2Position(EffectGroupRendererMethod rendererMethod, int textureIndex) {
        boolean bRet = true;
        long start1 = System.currentTimeMillis();
        Bitmap bitmap = rendererMethod.getOrigBitmap();
        if (bitmap != null) {
            bRet = rendererMethod.setImageFromBitmap(textureIndex, bitmap);
            if (!bRet) {
                BSLog.e("setOriginal, setImageFromBitmap fail");
                return false;
            }
        } else {
            bRet = rendererMethod.setImageFromPath(textureIndex, rendererMethod.getPath());
            if (!bRet) {
                bRet = rendererMethod.setSupportImageFromPNGPath(textureIndex, rendererMethod.getPath());
            }

            if (!bRet) {
                BSLog.e("setOriginal, setImageFromPath fail");
                return false;
            }
            int rotate = rendererMethod.getRotateAngle();

            if (rotate != 0) {
                bRet = rendererMethod.adjustImage(textureIndex, rotate == 90 || rotate == 270, rotate, null, false, false, 0, false);
                if (!bRet) {
                    BSLog.e("setOriginal, adjustImage fail");
                    return false;
                }
            }
        }

        long start2 = System.currentTimeMillis();

        BSLog.dsTime("mixsp, effect =" + getEffect().type + " setOriginal:", start2 - start1, 80);
        return bRet;


    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    /**
     * Clears the list first, so an effect without textures keeps none from a previous effect. Rule
     * 2 picks one item at random, rule 3 takes every item, and any other rule takes the first.
     * Only custom textures set the max length and rotation flag; otherwise the earlier values
     * remain.
     */
    private void setTextureInfo(Texture texture) {

        mTextureList.clear();
        if (texture == null || texture.items == null || texture.items.size() == 0) {
            return;
        }

        if (texture.isCustom) {
            setTextureMaxLength(texture.maxTextureLength);
            setTextureEnableRotation(texture.enableRotation);
        }

        if (texture.rule == 2) {
            // With three items nextInt(3) picks index 0, 1 or 2; a single item always gives index
            // 0.
            int item = texture.items.size() > 1 ? new Random().nextInt(texture.items.size()) : 0;

            TextureItem textureItem = texture.items.get(item);
            addTextureItem(texture.textureDir, textureItem);
        } else if (texture.rule == 3) {
            for (TextureItem item : texture.items) {
                addTextureItem(texture.textureDir, item);
            }
        } else {
            TextureItem textureItem = texture.items.get(0);
            addTextureItem(texture.textureDir, textureItem);
        }
    }

    private void addTextureItem(String dir, TextureItem item) {
        // The path is the directory and the item name joined with the platform separator, e.g. dir
        // "/a" and name "b.png" give "/a/b.png".
        mTextureList.add(new TextureBean(item.index, dir + File.separator + item.name));
    }

    /**
     * A slot index paired with a file path; value equality lets MakePhotoModel.equals compare
     * texture lists item by item.
     */
    public static class TextureBean {
        public int mIndex;
        public String mPath;

        TextureBean(int index, String path) {
            mIndex = index;
            mPath = path;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TextureBean that = (TextureBean) o;
            return mIndex == that.mIndex &&
                    Objects.equals(mPath, that.mPath);
        }

        @Override
        public int hashCode() {
            return Objects.hash(mIndex, mPath);
        }
    }

    /**
     * 参数元素
     */
    public static class ParamsModel {
        /**
         * Child effect name, parameter name and value, all strings; equals and hashCode cover all
         * three, so the params maps compare by content.
         */
        private String effectKey;
        private String key;
        private String value;

        ParamsModel() {
        }

        public String getEffectKey() {
            return effectKey;
        }

        public void setEffectKey(String effectKey) {
            this.effectKey = effectKey;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ParamsModel that = (ParamsModel) o;
            return Objects.equals(effectKey, that.effectKey) &&
                    Objects.equals(key, that.key) &&
                    Objects.equals(value, that.value);
        }

        @Override
        public int hashCode() {
            return Objects.hash(effectKey, key, value);
        }

    }

    /**
     * Compares every field except photoId. The class check means a plain model never equals an
     * instance of a subclass. gpuCmd is dereferenced on both sides, so both models need a command.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MakePhotoModel that = (MakePhotoModel) o;
        return textureMaxLength == that.textureMaxLength &&
                textureEnableRotation == that.textureEnableRotation &&
                setTexture == that.setTexture &&
                Objects.equals(effect, that.effect) &&
                Objects.equals(gpuCmd.replaceFirst(sNewLightZBaseEffectStr, sOldLightZBaseEffectStr), that.gpuCmd.replaceFirst(sNewLightZBaseEffectStr, sOldLightZBaseEffectStr)) &&
                Objects.equals(mTextureList, that.mTextureList) &&
                Objects.equals(mParamsMap, that.mParamsMap) &&
                Objects.equals(mNoEffectParamsMap, that.mNoEffectParamsMap);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, with the same name mapping on gpuCmd plus a null
        // guard, so equal models get equal hashes.
        return Objects.hash(effect, gpuCmd == null ? null : gpuCmd.replaceFirst(sNewLightZBaseEffectStr, sOldLightZBaseEffectStr), mTextureList, textureMaxLength, textureEnableRotation, setTexture, mParamsMap, mNoEffectParamsMap);
    }
}
