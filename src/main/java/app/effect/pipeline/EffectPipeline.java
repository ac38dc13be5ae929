/*
 * Turns effect descriptions into render passes on an EffectGroupRenderer. Factory methods build
 * arrays of pipelines indexed by Effect.Type ordinal, from a CompositeEffect, an effect list or
 * another pipeline array. Each pipeline takes its effect through applyEffect or loadEffect, which
 * fill the GPU command string, the texture list and the parameter maps. applyToRenderer then
 * either runs a dedicated path for certain effect classes or prepares an auxiliary image, and
 * after that sets the command, pushes each parameter, loads textures and calls make. Failures go
 * to the optional callback. The loaders add to the params and extraParams maps without clearing
 * them, and the copy helpers and the render code read the same maps.
 */
package app.effect.pipeline;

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

import app.bitmap.FilterOrderConfig;
import us.renbenix.mix.effects.data.EffectDataManager;
import app.logging.AppLogger;
import app.remotelog.RemoteLogger;
import app.renderer.RenderCallback;
import us.renbenix.mix.modules.localedit.render.PolarHelper;
import us.renbenix.androidsdk.PGNativeMethod;
import us.renbenix.mix.effects.model.EffectFactory;
import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.Param;
import us.renbenix.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.mix.effects.model.entity.param.ParamNoEffectItem;
import us.renbenix.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.mix.effects.model.entity.texture.Texture;
import us.renbenix.mix.effects.model.entity.texture.TextureItem;
import us.renbenix.mix.effects.model.entity.type.AdvanceBase;
import us.renbenix.mix.effects.model.entity.type.AlphaBlending;
import us.renbenix.mix.effects.model.entity.type.Clarity;
import us.renbenix.mix.effects.model.entity.type.FilterGradualCircle;
import us.renbenix.mix.effects.model.entity.type.FilterGradualLine;
import us.renbenix.mix.effects.model.entity.type.FilterWatermark;
import us.renbenix.mix.effects.model.entity.type.Grain;
import us.renbenix.mix.effects.model.entity.type.Selfie;
import us.renbenix.mix.effects.model.entity.type.ShadowHighlights;
import us.renbenix.mix.effects.model.entity.type.SplitTone;
import us.renbenix.mix.renderer.EffectGroupRenderer;
import us.renbenix.pat360.basemodule.utils.BSLog;

/**
 * Render state for one effect: the effect itself, its GPU command, the texture files to bind and
 * the parameter values to push. Arrays of these are indexed by Effect.Type ordinal, so each slot
 * holds at most one pipeline per effect type.
 */
public class EffectPipeline
{
    /**
     * One parameter value addressed to a child effect; effectKey names the child effect passed to
     * setEffectParams and key/value form the "key=value" string sent to it.
     */
    public static class ParamEntry
    {
        private String effectKey;
        private String key;
        private String value;

        ParamEntry()
        {
        }

        /**
         * Static accessor used by the copy helpers and the render code to read a field of an
         * entry; it gives the same result as the instance getter.
         */
        static String readEffectKey(ParamEntry entry)
        {
            return entry.effectKey;
        }

        static String readKey(ParamEntry entry)
        {
            return entry.key;
        }

        static String readValue(ParamEntry entry)
        {
            return entry.value;
        }

        /**
         * Two entries are equal only when child effect, key and value all match, so pipelines
         * whose maps hold equal entries compare equal in EffectPipeline.equals.
         */
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ParamEntry other = (ParamEntry) o;
            return Objects.equals(effectKey, other.effectKey) && Objects.equals(key, other.key) && Objects.equals(value, other.value);
        }
        
        public int hashCode() {
            return Objects.hash(effectKey, key, value);
        }
        
        public String getEffectKey() {
            return effectKey;
        }
        
        public String getKey() {
            return key;
        }
        
        public String getValue() {
            return value;
        }
        
        public void setEffectKey(String effectKey) {
            this.effectKey = effectKey;
        }
        
        public void setKey(String key) {
            this.key = key;
        }
        
        public void setValue(String value) {
            this.value = value;
        }

    }

    /**
     * A texture file bound to renderer slot index; an index of -1 makes applyToRenderer skip the
     * entry.
     */
    public static class TextureEntry
    {
        public int index;
        public String path;

        public TextureEntry(int index, String path)
        {
            this.index = index;
            this.path = path;
        }

        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TextureEntry other = (TextureEntry) o;
            return index == other.index && Objects.equals(path, other.path);
        }
        
        public int hashCode() {
            return Objects.hash(index, path);
        }

    }
    
    /**
     * When true, textures are rotated by the renderer's display index before use; set from a
     * custom Texture in loadTextures.
     */
    private boolean enableRotation;
    /**
     * Read by shouldApplyTextures and by equals/hashCode; together with FilterOrderConfig.dirty it
     * decides whether texture binding is skipped.
     */
    private boolean preview;
    /**
     * Rebuilt on each load by loadTextures, which clears it first, so it holds only the current
     * effect's textures.
     */
    private final ArrayList<TextureEntry> textures = new ArrayList<>();

    /**
     * Passed to adjustImage as the size limit for every texture; stays 0 unless a custom Texture
     * sets it.
     */
    private int maxTextureLength;
    /**
     * Keyed by effectKey followed by key, so a repeated pair overwrites the earlier value; for
     * example effectKey "Curve" and key "Level" are stored under "CurveLevel".
     */
    private Map<String, ParamEntry> params = new HashMap<>();
    /**
     * Parameters with no child effect; buildGpuCmd appends them to the command as "|key=value"
     * segments.
     */
    private Map<String, String> extraParams = new HashMap<>();
    private Effect effect;
    /**
     * Command string from EffectFactory.getGPUCmd; buildGpuCmd may rewrite it in place, which
     * equals and hashCode undo before comparing.
     */
    private String gpuCmd;

    /**
     * Loads every parameter item, not only changed ones. With a null effect only the effect field
     * is cleared; gpuCmd, textures and both maps keep their earlier contents.
     */
    private void applyEffect(Effect effect, boolean needParam)
    {
        if (effect == null)
        {
            this.effect = effect;
        }
        else
        {
            gpuCmd = EffectFactory.getGPUCmd(effect);
            // A bare "Effect=" command stays in gpuCmd, but the method returns before textures,
            // params or the effect field change, so getEffect still returns the previous effect.
            if ("Effect=".equals(gpuCmd))
            {
                return;
            }

            loadTextures(effect.getTexture());
            // Unlike loadEffect, values equal to their defaults are also stored, so each item of
            // the chosen Param ends up in a map. needParam is passed straight to getParam.
            List<ParamItem> paramItems = effect.getParam(needParam).getParamItemList();
            // Item classes other than the four handled here are ignored; float values are stored
            // through String.valueOf, so 0.5f becomes "0.5".
            for (ParamItem paramItem : paramItems)
            {
                if (paramItem instanceof ParamFloatItem)
                {
                    ParamFloatItem item = (ParamFloatItem) paramItem;
                    putParam(item.effectKey, item.key, String.valueOf(item.value));
                }
                else if (paramItem instanceof ParamNoEffectItem)
                {
                    ParamNoEffectItem item = (ParamNoEffectItem) paramItem;
                    putExtraParam(item.key, String.valueOf(item.value));
                }
                else if (paramItem instanceof ParamVecItem)
                {
                    ParamVecItem item = (ParamVecItem) paramItem;
                    putParam(item.effectKey, item.key, item.value);
                }
                else if(paramItem instanceof ParamCurveItem){
                    ParamCurveItem item = (ParamCurveItem) paramItem;
                    putParam(item.effectKey, item.key, item.value);
                }
            }
            this.effect = effect;
        }
    }

    /**
     * Puts the picture being edited into renderer slot original: the current bitmap if there is
     * one, otherwise the file at getFilterKey, tried first through setImageFromPath and then
     * through the PNG loader. Returns false and logs on the first failure.
     */
    private boolean setOriginalImage(EffectGroupRenderer effectGroup, int original)
    {
        long start = System.currentTimeMillis();
        Bitmap bitmap = effectGroup.getCurrentBitmap();
        if (bitmap != null)
        {
            if (!effectGroup.setImageFromBitmap(original, bitmap))
            {
                AppLogger.error("MakePhotoModel", "setOriginal, setImageFromBitmap fail");
                return false;
            }
        }
        else
        {
            boolean success = effectGroup.setImageFromPath(original, effectGroup.getFilterKey());
            if (!success)
            {
                success = effectGroup.setSupportImageFromPNGPath(original, effectGroup.getFilterKey());
            }
            if (!success)
            {
                AppLogger.error("MakePhotoModel", "setOriginal, setImageFromPath fail");
                return false;
            }
            // getDisplayIndex is compared with degree values; 90 or 270 makes adjustImage swap
            // width and height, while 180 rotates without swapping. A bitmap from getCurrentBitmap
            // is never rotated here.
            int rotation = effectGroup.getDisplayIndex();
            if (rotation != 0)
            {
                if (!effectGroup.adjustImage(original, (rotation == 90 || rotation == 270), rotation, null, false, false, 0, false))
                {
                    AppLogger.error("MakePhotoModel", "setOriginal, adjustImage fail");
                    return false;
                }
            }
        }

        long end = System.currentTimeMillis();
        // Needs a non-null effect, since getEffect().type is read for the timing log.
        BSLog.dsTime("mixsp, effect =" + getEffect().type + " setOriginal:", end - start, 80);
        return true;
    }

    /**
     * Clears the texture list, then fills it by texture.rule: rule 2 picks one item at random,
     * rule 3 adds every item in list order, and any other value adds only the first item. A null
     * texture, null list or empty list leaves the list empty.
     */
    private void loadTextures(Texture texture)
    {
        this.textures.clear();
        if (texture == null) return;

        List<TextureItem> items = texture.items;
        if (items == null) return;
        if (items.size() == 0) return;


        // Only custom textures change the size limit and rotation flag; otherwise earlier values
        // of these fields stay in place.
        if (texture.isCustom)
        {
            setMaxTextureLength(texture.maxTextureLength);
            setEnableRotation(texture.enableRotation);
        }

        int rule = texture.rule;
        if (rule == 2)
        { // 随机
            int randomInt = 0;
            // With a single item nextInt is skipped and index 0 is used; with three items the
            // index is 0, 1 or 2.
            if(texture.items.size()>1){
                randomInt = new Random().nextInt(texture.items.size());
            }
            TextureItem textureItem = texture.items.get(randomInt);
            addTexture(texture.textureDir, textureItem);
        }
        else if (rule == 3)
        { // 顺序
            for (TextureItem textureItem : texture.items)
            {
                addTexture(texture.textureDir, textureItem);
            }
        }
        else
        {
            TextureItem textureItem = texture.items.get(0);
            addTexture(texture.textureDir, textureItem);
        }
    }

    /**
     * Joins the texture directory and file name with the platform separator, for example dir "tex"
     * and name "a.png" give "tex/a.png" on Android.
     */
    private void addTexture(String root, TextureItem item)
    {
        String path = root + File.separator + item.name;
        TextureEntry textureEntry = new TextureEntry(item.index, path);
        textures.add(textureEntry);
    }

    /**
     * Filter-like types are looked up by effect key rather than by type name in resolveEffect and
     * cloneEffect; "NewTiltShift" is matched as a literal string.
     */
    public static boolean isFilterType(String type) {
        if (type == null)
            return false;
        else
            return type.equals(Effect.Type.Filter.name() ) || type.equals(Effect.Type.Lighting.name() ) || type.equals(Effect.Type.TiltShift.name() ) || type.equals("NewTiltShift") || type.equals(Effect.Type.FilterWatermark.name() ) || type.equals(Effect.Type.CompositeLib.name() ) || type.equals(Effect.Type.LUT.name() );
    }

    /**
     * Collects the effect of each non-null pipeline in array order, so the composite follows
     * Effect.Type ordinal order.
     */
    public static CompositeEffect toCompositeEffect(EffectPipeline[] effects) {
        CompositeEffect compositeEffect = new CompositeEffect();

        for (EffectPipeline effect : effects) {
            if (effect != null) {
                compositeEffect.addEffect(effect.getEffect());
            }
        }

        return compositeEffect;
    }
    
    /**
     * Loads all parameter values, including defaults, through applyEffect with needParam true.
     */
    public void setEffect(Effect effect)
    {
        applyEffect(effect, true);
    }

    /**
     * Fetches the stored definition from the EffectDataManager singleton, by key for filter types
     * and by type otherwise, copies the caller's paramStr onto it and calls getParam(true) with
     * that string in place. Returns null when no definition is found.
     */
    public static Effect resolveEffect(Effect effect)
    {
        Effect effectNew;
        if (isFilterType(effect.type))
        {
            effectNew = EffectDataManager.getInstance().getEffect(effect.key);
        }
        else
        {
            effectNew = EffectDataManager.getInstance().getEffect(effect.type);
        }

        if (effectNew != null)
        {
            effectNew.paramStr = effect.paramStr;
        }

        if (effectNew != null)
        {
            effectNew.getParam(true);
        }

        return effectNew;
    }

    /**
     * Same lookup as resolveEffect but through the given EffectModel, and the result is a clone of
     * the model's effect. A CloneNotSupportedException is printed and yields null, as does a
     * missing entry.
     */
    public static Effect cloneEffect(Effect effect, EffectModel effectModel)
    {
        Effect effectNew = null;
        if (isFilterType(effect.type))
        {
            try
            {
                Effect filter = effectModel.getEffectByKey(effect.key);
                if (filter != null)
                {
                    effectNew = (Effect) filter.clone();
                    effectNew.paramStr = effect.paramStr;
                }
            }
            catch (CloneNotSupportedException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            try
            {
                Effect clone = effectModel.getEffectByKey(effect.type);
                if (clone != null)
                {
                    effectNew = (Effect) clone.clone();
                    effectNew.paramStr = effect.paramStr;
                }
            }
            catch (CloneNotSupportedException e)
            {
                e.printStackTrace();
            }
        }
        if (effectNew != null)
        {
            effectNew.getParam(true);
        }

        return effectNew;
    }

    /**
     * With extra params, appends each non-blank one to gpuCmd as "|key=value" without changing the
     * field; HashMap key order decides the segment order. Without extras, an AdvanceBase command
     * starting with "Effect=LightZ_Base;" is rewritten in the field itself, so later calls and
     * equals see the new name.
     */
    private String buildGpuCmd()
    {
        if(extraParams.size() != 0)
        {
            StringBuilder stringBuilder = new StringBuilder(gpuCmd);

            // Only on one device model and one effect key, and only when extra params exist, the
            // portrait smoothing segment is replaced by "Effect=Normal" in the copy being built.
            if ("MI 3".equals(Build.MODEL) && effect != null && "C360_Skin_Red".equals(effect.key))
            {
                stringBuilder = new StringBuilder(gpuCmd.replaceAll("Effect=Portrait_Smooth;Level=0.3", "Effect=Normal"));
            }

            Set<String> keySet = extraParams.keySet();
            for (String key : keySet)
            {
                String value = extraParams.get(key);
                // Null, empty or whitespace-only values are dropped, so an extra set to "  " adds
                // nothing to the command.
                if (value != null && !value.trim().equals(""))
                {
                    stringBuilder.append("|").append(key).append("=").append(value);
                }
            }
            return stringBuilder.toString();
        }
        else if(effect instanceof AdvanceBase) {
            if(gpuCmd.startsWith("Effect=LightZ_Base;")){
                // Example: "Effect=LightZ_Base;Level=1" becomes
                // "Effect=LightZ_Base_NewCurve;Level=1"; the change is stored in gpuCmd, so it
                // happens once.
                gpuCmd = gpuCmd.replaceFirst("LightZ_Base", "LightZ_Base_NewCurve");
            }
        }
        return gpuCmd;
    }

    /**
     * 把 CompositeEffect 中的特效转换为按特效类型序号排列的数组
     */
    public static EffectPipeline[] fromComposite(CompositeEffect compositeEffect)
    {
        // Passing null means no type is excluded, so every resolvable effect gets a slot.
        return fromCompositeExcluding(compositeEffect, null);
    }

    /**
     * 转换EffectList
     */
    public static EffectPipeline[] fromEffectList(List<Effect> effectList)
    {
        // The array has one slot per Effect.Type value; a later effect of the same type replaces
        // an earlier one in its slot.
        EffectPipeline[] pipelines = new EffectPipeline[Effect.Type.values().length];
        if (effectList != null)
        {
            for (Effect form : effectList)
            {
                EffectPipeline pipeline;
                if (form.type.equals(Effect.Type.TiltShift.name()))
                {
                    // TiltShift effects get the subclass, with mode 1 set before loading.
                    pipeline = new TiltShiftMakePhotoModel();
                    ((TiltShiftMakePhotoModel) pipeline).setMode(1);
                }
                else
                {
                    pipeline = new EffectPipeline();
                }
                // Loads the given effect object directly, without a lookup, keeping only
                // parameters that differ from their defaults.
                pipeline.loadEffect(form);
                // Effect.Type.valueOf throws IllegalArgumentException when form.type is not an
                // enum constant name.
                pipelines[Effect.Type.valueOf(form.type).ordinal()] = pipeline;
            }
        }
        return pipelines;
    }

    /**
     * 把 CompositeEffect 中的特效转换为按特效类型序号排列的数组
     * 除了指定排除的滤镜
     */
    private static EffectPipeline[] fromCompositeExcluding(CompositeEffect compositeEffect, Set<String> excludeTypes)
    {
        EffectPipeline[] pipelines = new EffectPipeline[Effect.Type.values().length];
        if (compositeEffect != null && compositeEffect.effectList != null)
        {
            for (Effect form : compositeEffect.effectList)
            {
                // Skipped types leave their slots null.
                if (excludeTypes != null && excludeTypes.contains(form.type))
                    continue;

                EffectPipeline pipeline;
                if (form.type.equals(Effect.Type.TiltShift.name()))
                {
                    pipeline = new TiltShiftMakePhotoModel();
                    ((TiltShiftMakePhotoModel) pipeline).setMode(1);
                }
                else
                {
                    pipeline = new EffectPipeline();
                }

                // Effects the data manager cannot find are dropped, leaving the slot null, and the
                // constructed pipeline is discarded.
                Effect effect = EffectPipeline.resolveEffect(form);
                if (effect != null)
                {
                    // setEffect stores every parameter item, defaults included, unlike the
                    // effect-list and model paths, which use loadEffect.
                    pipeline.setEffect(effect);
                    pipelines[Effect.Type.valueOf(form.type).ordinal()] = pipeline;
                }
            }
        }
        return pipelines;
    }

    /**
     * 把 CompositeEffect 中的特效通过 EffectModel 克隆后转换为按特效类型序号排列的数组
     */
    public static EffectPipeline[] fromCompositeWithModel(CompositeEffect compositeEffect, EffectModel effectModel)
    {
        EffectPipeline[] pipelines = new EffectPipeline[Effect.Type.values().length];
        if (compositeEffect != null && compositeEffect.effectList != null)
        {
            for (int i = 0; i < compositeEffect.effectList.size(); i++)
            {
                Effect form = compositeEffect.effectList.get(i);

                EffectPipeline pipeline;
                if (form.type.equals(Effect.Type.TiltShift.name()))
                {
                    pipeline = new TiltShiftMakePhotoModel();
                    ((TiltShiftMakePhotoModel) pipeline).setMode(1);
                }
                else
                {
                    pipeline = new EffectPipeline();
                }

                // Each effect is cloned from the model, so the pipelines do not share effect
                // objects with the model.
                Effect effect = EffectPipeline.cloneEffect(form, effectModel);
                if (effect != null)
                {
                    pipeline.loadEffect(effect);
                    pipelines[Effect.Type.valueOf(form.type).ordinal()] = pipeline;
                }
            }
        }
        return pipelines;
    }

    /**
     * Copies references, not pipelines: slots min through max point at the same objects as from,
     * and every other slot is null. Unlike copyRange it never returns null.
     */
    public static EffectPipeline[] sliceRange(EffectPipeline[] from, int min, int max)
    {
        EffectPipeline[] pipelines = new EffectPipeline[Effect.Type.values().length];
        for (int i = 0; i < from.length; i++)
        {
            if (i >= min && i <= max)
            {
                pipelines[i] = from[i];
            }
        }
        return pipelines;
    }

    /**
     * 从 from 中把下标在 {min <= i <= max} 范围内的特效复制出新的对象, 没有特效时返回 null
     */
    public static EffectPipeline[] copyRange(EffectPipeline[] from, int min, int max)
    {
        EffectPipeline[] pipelines = new EffectPipeline[Effect.Type.values().length];
        boolean isEmpty = true;
        for (int i = 0; i < from.length; i++)
        {
            // Example with min 2 and max 4: only non-null slots 2, 3 and 4 are copied; the rest
            // stay null.
            if (i >= min && i <= max && from[i] != null)
            {
                EffectPipeline pipeline;
                // A TiltShift copy always gets mode 1 here, whatever mode the source had.
                if (from[i].getEffect().type.equals(Effect.Type.TiltShift.name()))
                {
                    pipeline = new TiltShiftMakePhotoModel();
                    ((TiltShiftMakePhotoModel) pipeline).setMode(1);
                }
                else
                {
                    pipeline = new EffectPipeline();
                }
                pipelines[i] = pipeline;

                // loadEffect first stores only non-default values from the shared effect; the
                // loops below then overlay every param and extra from the source, so the copy ends
                // with the source's current values even where they equal defaults.
                pipelines[i].loadEffect(from[i].getEffect());
                for (ParamEntry entry : from[i].getParams().values())
                {
                    pipelines[i].putParam(ParamEntry.readEffectKey(entry), ParamEntry.readKey(entry), ParamEntry.readValue(entry));
                }
                Map<String, String> extraParams = from[i].getExtraParams();
                for (String key : extraParams.keySet())
                {
                    pipelines[i].putExtraParam(key, extraParams.get(key));
                }

                isEmpty = false;
            }
        }

        // null rather than an all-null array tells callers nothing fell in the range.
        if (isEmpty)
        {
            return null;
        }
        return pipelines;
    }

    /**
     * Copies every non-null slot whose index is not in excludeIndex, with the same
     * effect-plus-values copying as copyRange; returns null when nothing is copied. excludeIndex
     * must be non-null.
     */
    public static EffectPipeline[] copyExcept(EffectPipeline[] from, HashSet<Integer> excludeIndex)
    {
        EffectPipeline[] pipelines = new EffectPipeline[Effect.Type.values().length];
        boolean isEmpty = true;
        for (int i = 0; i < from.length; i++)
        {
            if (!excludeIndex.contains(i) && from[i] != null)
            {
                EffectPipeline pipeline;
                // For TiltShift the source is cast to the subclass so its mode can be copied; this
                // relies on TiltShift slots holding that subclass, as the factories here arrange.
                if (from[i].getEffect().type.equals(Effect.Type.TiltShift.name()))
                {
                    pipeline = new TiltShiftMakePhotoModel();
                    ((TiltShiftMakePhotoModel) pipeline).setMode(((TiltShiftMakePhotoModel) from[i]).getMode());
                }
                else
                {
                    pipeline = new EffectPipeline();
                }
                pipelines[i] = pipeline;

                pipelines[i].loadEffect(from[i].getEffect());
                for (ParamEntry entry : from[i].getParams().values())
                {
                    pipelines[i].putParam(ParamEntry.readEffectKey(entry), ParamEntry.readKey(entry), ParamEntry.readValue(entry));
                }
                Map<String, String> extraParams = from[i].getExtraParams();
                for (String key : extraParams.keySet())
                {
                    pipelines[i].putExtraParam(key, extraParams.get(key));
                }

                isEmpty = false;
            }
        }

        if (isEmpty)
        {
            return null;
        }
        return pipelines;
    }

    /**
     * Loads the effect through applyEffect with needParam false; getParam decides what that
     * selects.
     */
    public void setEffectDefault(Effect effect)
    {
        applyEffect(effect, false);
    }

    /**
     * Overwrites any earlier value for the same key; a null or blank value is kept but skipped by
     * buildGpuCmd.
     */
    public void putExtraParam(String key, String value)
    {
        extraParams.put(key, value);
    }

    /**
     * Reuses the entry stored under the combined key, so a second call for the same pair updates
     * the value in place.
     */
    public void putParam(String effectKey, String key, String value)
    {
        String _key = effectKey + key;
        ParamEntry entry = params.get(_key);
        if (entry == null)
        {
            entry = new ParamEntry();
            params.put(_key, entry);
        }
        entry.setEffectKey(effectKey);
        entry.setKey(key);
        entry.setValue(value);
    }

    public void setEnableRotation(boolean enableRotation)
    {
        this.enableRotation = enableRotation;
    }

    public void setMaxTextureLength(int maxTextureLength)
    {
        this.maxTextureLength = maxTextureLength;
    }

    public Effect getEffect()
    {
        return effect;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EffectPipeline other = (EffectPipeline) o;
        // gpuCmd is compared with "LightZ_Base_NewCurve" turned back into "LightZ_Base", so a
        // pipeline whose command buildGpuCmd has rewritten still equals one that has not rendered
        // yet.
        return maxTextureLength == other.maxTextureLength && enableRotation == other.enableRotation && preview == other.preview && Objects.equals(effect, other.effect) && Objects.equals(gpuCmd.replaceFirst("LightZ_Base_NewCurve", "LightZ_Base"), other.gpuCmd.replaceFirst("LightZ_Base_NewCurve", "LightZ_Base")) && Objects.equals(textures, other.textures) && Objects.equals(params, other.params) && Objects.equals(extraParams, other.extraParams);
    }
    
    public int hashCode() {
        // Applies the same command normalisation as equals so equal pipelines hash alike; a null
        // gpuCmd hashes as null.
        return Objects.hash(effect, gpuCmd == null ? null : gpuCmd.replaceFirst("LightZ_Base_NewCurve", "LightZ_Base"), textures, maxTextureLength, enableRotation, preview, params, extraParams);
    }
    
    public Map<String, String> getExtraParams() {
        return extraParams;
    }
    
    public Map<String, ParamEntry> getParams() {
        return params;
    }

    public ArrayList<TextureEntry> getTextures()
    {
        return textures;
    }

    public boolean hasParams()
    {
        return params.size() != 0;
    }

    /**
     * True for TiltShift effects and for effects with a positive timeLevel; also true for any
     * pipeline while FilterOrderConfig.loaded is false, even with no effect.
     */
    public boolean needsRender()
    {
        boolean needsRender = false;
        if (this.effect != null)
        {
            if (this.effect.type.equals(Effect.Type.TiltShift.toString()))
            {
                needsRender = true;
            }
            else if (this.effect.timeLevel > 0)
            {
                needsRender = true;
            }
        }
        if (!FilterOrderConfig.loaded && !needsRender)
        {
            needsRender = true;
        }
        return needsRender;
    }

    /**
     * 应用特效
     */
    public boolean applyToRenderer(EffectGroupRenderer effectGroup, RenderCallback callback)
    {
        // SplitTone, AlphaBlending, Selfie and FilterWatermark effects are rendered entirely by
        // their own methods and return their result. Grain, Clarity, ShadowHighlights and the
        // gradual filters only load an auxiliary image here and then continue with the common
        // command, parameter, texture and make steps.
        if (effect instanceof SplitTone)
        {
            return makeSplitTone(effectGroup, callback);
        }
        else if (effect instanceof AlphaBlending)
        {
            return makeBlend(effectGroup, callback);
        }
        else if (effect instanceof Selfie)
        {
            return runSoftSkin(effectGroup, callback);
        }
        else if (effect instanceof FilterWatermark)
        {
            return makeWatermark(effectGroup, callback);
        }
        else if (effect instanceof Grain)
        {
            long start = System.currentTimeMillis();
            // The noise frame is JPEG data loaded into renderer slot 8; a failed load aborts
            // before any command is set.
            byte[] jpg = effectGroup.getNoiseFrame();
            BSLog.dsTime("mixsp, gen noise, time used = ", System.currentTimeMillis() - start, 80);
            if (!effectGroup.setImageFromJPEG(8, jpg))
            {
                RemoteLogger.INSTANCE.logWithTag("MakePhotoModel", "setImageFromJPEG(8, noiseFrame) fail");
                if (callback != null)
                {
                    callback.fail();
                }
                return false;
            }
        }
        else if (effect instanceof Clarity)
        {
            long start = SystemClock.uptimeMillis();
            // The clarity mask is timed with uptimeMillis and loaded into slot 8 like the noise
            // frame.
            byte[] jpg = effectGroup.getClarityMask2();
            BSLog.dsTime("mixsp, gen clarity, time used = ", SystemClock.uptimeMillis() - start, 80);
            if (!effectGroup.setImageFromJPEG(8, jpg))
            {
                RemoteLogger.INSTANCE.logWithTag("MakePhotoModel", "setImageFromJPEG(8, clarityMask) fail");
                if (callback != null)
                {
                    callback.fail();
                }
                return false;
            }
        }
        else if (effect instanceof ShadowHighlights)
        {
            // A null table counts as failure; otherwise it is loaded into slot 8 as an image 256
            // pixels wide and 1 high.
            int[] table = effectGroup.getHistogramTable();
            if (table == null)
            {
                RemoteLogger.INSTANCE.logWithTag("MakePhotoModel", "generateHighlightHistogramTable fail");
                if (callback != null)
                {
                    callback.fail();
                }
                return false;
            }
            if (!effectGroup.setImageFromARGB(8, table, 256, 1))
            {
                RemoteLogger.INSTANCE.logWithTag("MakePhotoModel", "setImageFromARGB fail");
                if (callback != null)
                {
                    callback.fail();
                }
                return false;
            }
        }
        else if (effect instanceof FilterGradualCircle || effect instanceof FilterGradualLine)
        {
            // Gradual filters need the unfiltered picture in slot 2 as well as the input.
            if (!setOriginalImage(effectGroup, 2))
            {
                RemoteLogger.INSTANCE.logWithTag("MakePhotoModel", "setOriginalPicture2Position fail");
                if (callback != null)
                {
                    callback.fail();
                }
                return false;
            }
        }

        long start = System.currentTimeMillis();
        String cmd = buildGpuCmd();
        // This command is skipped on purpose: the method returns false without calling
        // callback.fail, unlike the other failures.
        if ("Effect=Enhance_face".equals(cmd))
        {
            RemoteLogger.INSTANCE.logWithTag("MakePhotoModel", "ignore Effect=Enhance_face");
            return false;
        }
        boolean isSuccess = effectGroup.setEffect(cmd);
        if (!isSuccess)
        {
            RemoteLogger.INSTANCE.logWithTag("MakePhotoModel", "setEffect fail : " + cmd);
            if (callback != null)
                callback.fail();
            return false;
        }

        long end = System.currentTimeMillis();
        BSLog.dsTime("mixsp, effect =" + getEffect().type + " make1:", end - start, 80);

        // Entries are pushed in HashMap iteration order, so their order relative to each other is
        // not fixed.
        if (hasParams())
        {
            for (ParamEntry entry : getParams().values())
            {
                String childEffect = entry.getEffectKey();
                // A child effect named LightZ_Base, in any letter case, is addressed as
                // LightZ_Base_NewCurve, matching the rewrite done in buildGpuCmd.
                childEffect = toNewCurveName(childEffect);
                String params = entry.getKey() + "=" + entry.getValue();
                if (Objects.equals(ParamEntry.readKey(entry), "Exposure"))
                {
                    // Float.parseFloat throws NumberFormatException on a non-numeric exposure
                    // value; nothing here catches it.
                    float value = Float.parseFloat(entry.getValue());
                    // Exposure is sent as an alpha-channel curve point at 125 with output
                    // round((value + 5) * 25.5): value -5 gives 0, value 0 gives 127.5 rounded to
                    // 128, value 5 gives 255. The red, green and blue curves stay identity.
                    params = "Curve=<R>0=0,255=255</R><G>0=0,255=255</G><B>0=0,255=255</B><A>0=0,125=" + Math.round((value + 5) * 25.5) + ",255=255</A>";
                    childEffect = "LightZ_Base_NewCurve";
                }
                if (!effectGroup.setEffectParams(childEffect, params))
                {
                    RemoteLogger.INSTANCE.logWithTag("MakePhotoModel", "setEffect fail,childEffect=" + childEffect + ",params=" + entry.getKey() + ",value=" + entry.getValue());
                    if (callback != null)
                        callback.fail();

                    return false;
                }
                // After exposure the renderer runs make and calls setResultImageToInput(0) right
                // away, before the remaining entries and the final make.
                if (Objects.equals(ParamEntry.readKey(entry), "Exposure"))
                {
                    if (!effectGroup.make())
                    {
                        RemoteLogger.INSTANCE.logWithTag("MakePhotoModel", "make fail");
                        if (callback != null)
                        {
                            callback.fail();
                        }
                        return false;
                    }
                    if (!effectGroup.setResultImageToInput(0))
                    {
                        RemoteLogger.INSTANCE.logWithTag("MakePhotoModel", "make fail, setResultImageToInput");
                        if (callback != null)
                        {
                            callback.fail();
                        }
                        return false;
                    }
                }
            }
        }

        long paramsEnd = System.currentTimeMillis();
        BSLog.dsTime("mixsp, effect =" + getEffect().type + " make2:", paramsEnd - end, 80);

        // Textures are bound when shouldApplyTextures is false, that is unless this is a preview
        // and FilterOrderConfig.dirty is false.
        if (!shouldApplyTextures())
        {
            for (TextureEntry textureEntry : textures)
            {
                String texturePath = textureEntry.path;
                int textureIndex = textureEntry.index;
                if (textureIndex == -1)
                {
                    continue;
                }
                long textureStart = System.currentTimeMillis();
                // The extension test ignores case, so "A.PNG" also uses the PNG loader; any other
                // extension goes through setImageFromPath.
                if (texturePath.toLowerCase().endsWith(".png"))
                {
                    if (!effectGroup.setSupportImageFromPNGPath(textureIndex, texturePath))
                    {
                        RemoteLogger.INSTANCE.logWithTag("MakePhotoModel", "set png texture fail,texturePath = " + texturePath + ",textureIndex = " + textureIndex);
                        if (callback != null)
                        {
                            callback.fail();
                        }
                        return false;
                    }

                }
                else if (!effectGroup.setImageFromPath(textureIndex, texturePath))
                {
                    RemoteLogger.INSTANCE.logWithTag("MakePhotoModel", "set jpg texture fail,texturePath = " + texturePath + ",textureIndex = " + textureIndex);
                    if (callback != null)
                    {
                        callback.fail();
                    }
                    return false;
                }

                long textureEnd = System.currentTimeMillis();
                // buildGpuCmd is called again only for the log; once the AdvanceBase rewrite has
                // run, repeating it changes nothing.
                BSLog.dsTime("mixsp," + "texture" + " ,type:" + effect.type + ",key:" + effect.key + ",textureIndex:" + textureIndex + ",gpuCmd:" + buildGpuCmd() + " : ", textureEnd - textureStart, 80);

                int rotation = 0;
                // Without enableRotation the rotation stays 0 whatever the display index is.
                if (this.enableRotation)
                {
                    rotation = effectGroup.getDisplayIndex();
                }

                // adjustImage runs for every texture because it also applies the maxTextureLength
                // limit; its failure is logged but does not stop rendering.
                if (rotation == 0)
                {
                    //需要缩放时候, 即使不需要旋转, 缩放也是用同一个接口
                    boolean adjustSuccess = effectGroup.adjustImage(textureIndex, false, 0, null, false, false, maxTextureLength, true);
                    if (!adjustSuccess)
                    {
                        AppLogger.error("MakePhotoModel", "Adjust image failed:" + rotation);
                    }
                }
                else
                {
                    //adjust texture image
                    boolean adjustSuccess = effectGroup.adjustImage(textureIndex, rotation % 180 != 0, rotation, null, false, false, maxTextureLength, true);
                    if (!adjustSuccess)
                    {
                        AppLogger.error("MakePhotoModel", "Adjust image failed:" + rotation);
                    }
                }
            }
        }
        long texturesEnd = System.currentTimeMillis();
        BSLog.dsTime("mixsp, effect =" + getEffect().type + " make3:", texturesEnd - paramsEnd, 80);

        // The last make renders the command with all parameters and textures; only its success is
        // reported as the method result.
        if (!effectGroup.make())
        {
            RemoteLogger.INSTANCE.logWithTag("MakePhotoModel", "make fail");
            if (callback != null)
            {
                callback.fail();
            }
            return false;
        }
        long makeEnd = System.currentTimeMillis();
        BSLog.dsTime("mixsp, effect =" + getEffect().type + " make4:", makeEnd - texturesEnd, 80);
        return true;
    }

    /**
     * Case-insensitive, so "lightz_base" also becomes "LightZ_Base_NewCurve"; any other key,
     * including null, is returned unchanged.
     */
    private String toNewCurveName(String key)
    {
        if ("LightZ_Base".equalsIgnoreCase(key))
        {
            key = "LightZ_Base_NewCurve";
        }
        return key;
    }

    /**
     * 加载特效, 只记录与默认值不同的参数
     */
    public void loadEffect(Effect effect)
    {
        // A null effect only clears the effect field, keeping gpuCmd, textures and both maps from
        // the previous load.
        if (effect == null)
        {
            this.effect = effect;
        }
        else
        {
            // Unlike applyEffect there is no check for a bare "Effect=" command; textures and
            // params are loaded for any command.
            this.gpuCmd = EffectFactory.getGPUCmd(effect);

            // Texture
            loadTextures(effect.getTexture());

            // Param
            Param params = effect.getParam();
            // getParam may give null here, in which case no parameter is stored and only the
            // effect and textures are updated.
            if (params != null)
            {
                for (ParamItem paramItem : params.getParamItemList())
                {
                    if (paramItem instanceof ParamFloatItem)
                    {
                        ParamFloatItem item = (ParamFloatItem) paramItem;
                        // Float values are compared with !=, so a value is stored only when it
                        // differs from its default; a value equal to its default leaves any
                        // earlier entry in place.
                        if (item.value != item.defaultValue)
                        {
                            putParam(item.effectKey, item.key, String.valueOf(item.value));
                        }
                    }
                    else if (paramItem instanceof ParamNoEffectItem)
                    {
                        ParamNoEffectItem item = (ParamNoEffectItem) paramItem;
                        if (item.value != item.defaultValue)
                        {
                            putExtraParam(item.key, String.valueOf(item.value));
                        }
                    }
                    else if (paramItem instanceof ParamVecItem)
                    {
                        ParamVecItem item = (ParamVecItem) paramItem;
                        if (!Objects.equals(item.value, item.defaultValue))
                        {
                            putParam(item.effectKey, item.key, item.value);
                        }
                    }
                    else if (paramItem instanceof ParamCurveItem)
                    {
                        ParamCurveItem item = (ParamCurveItem) paramItem;
                        String value = item.value;
                        // Curve items are always stored, whatever their default, and a null curve
                        // is stored as an empty string.
                        if (value == null)
                        {
                            value = "";
                        }
                        putParam(item.effectKey, item.key, value);
                    }
                }
            }
            this.effect = effect;
        }
    }

    //为 true 时跳过纹理设置
    private boolean shouldApplyTextures()
    {
        // Combines the preview flag with the global dirty flag: true only when previewing and the
        // filter order is not dirty.
        return this.preview && !FilterOrderConfig.dirty;
    }

    /**
     * Loads the current picture into slot 8 the same way setOriginalImage loads its slot, then
     * sets the blend command, pushes one parameter and runs make. Steps after a failure are
     * skipped through ret, and callback.fail is called once at the end.
     */
    private boolean makeBlend(EffectGroupRenderer effectGroup, RenderCallback callback)
    {
        long start = System.currentTimeMillis();
        Bitmap bitmap = effectGroup.getCurrentBitmap();
        boolean ret = true;
        if (bitmap != null)
        {
            if (!effectGroup.setImageFromBitmap(8, bitmap))
            {
                AppLogger.error("MakePhotoModel", "makeBlend setImageFromBitmap fail");
                ret = false;
            }
        }
        else
        {
            boolean success = effectGroup.setImageFromPath(8, effectGroup.getFilterKey());

            if (!success)
            {
                success = effectGroup.setSupportImageFromPNGPath(8, effectGroup.getFilterKey());
            }

            if (!success)
            {
                AppLogger.error("MakePhotoModel", "makeBlend setImageFromPath fail");
                ret = false;
            }
            else
            {
                int rotation = effectGroup.getDisplayIndex();
                if (rotation != 0)
                {
                    if (!effectGroup.adjustImage(8, (rotation == 90 || rotation == 270), rotation, null, false, false, 0, false))
                    {
                        AppLogger.error("MakePhotoModel", "makeBlend adjustImage fail");
                        ret = false;
                    }
                }
            }
        }
        if (ret)
        {
            long end = System.currentTimeMillis();
            BSLog.dsTime("mixsp, effect =" + getEffect().type + " make1:", end - start, 80);
            String cmd = buildGpuCmd();
            // As in applyToRenderer, this command returns false without calling callback.fail.
            if ("Effect=Enhance_face".equals(cmd))
            {
                RemoteLogger.INSTANCE.logWithTag("MakePhotoModel", "ignore Effect=Enhance_face in makeBlend");
                return false;
            }
            boolean success = effectGroup.setEffect(cmd);
            if (!success)
            {
                AppLogger.error("MakePhotoModel", "makeBlend setEffect fail:" + cmd);
                ret = false;
            }
            else
            {
                start = System.currentTimeMillis();
                BSLog.dsTime("mixsp, effect =" + getEffect().type + " make1:", start - end, 80);
                if (hasParams())
                {
                    //只应用第一个参数
                    Iterator<ParamEntry> ite = getParams().values().iterator();
                    if (ite.hasNext())
                    {
                        ParamEntry entry = ite.next();
                        String childEffect = entry.getEffectKey();
                        String key = ParamEntry.readKey(entry);
                        String value = entry.getValue();
                        float valueFloat = 0;
                        // The value is normalised through a float: "50" is sent as "50.0", while
                        // an empty or unparseable value such as "abc" is sent as "0.0".
                        if (!TextUtils.isEmpty(value))
                        {
                            try
                            {
                                valueFloat = Float.valueOf(value);
                            }
                            catch (NumberFormatException numa)
                            {
                                valueFloat = 0f;
                            }
                        }
                        value = String.valueOf(valueFloat);
                        key = ParamEntry.readKey(entry);
                        success = effectGroup.setEffectParams(childEffect, key + "=" + value);

                        if (!success)
                        {
                            AppLogger.error("MakePhotoModel", "makeBlend setEffect fail,childEffect=" + childEffect + ",params=" + key + ",value=" + value);
                            ret = false;
                        }
                    }
                }
                else
                {
                    //没有参数，特殊处理
                    success = effectGroup.setEffectParams("Blend_Normal", "Opacity=0");
                    if (!success)
                    {
                        AppLogger.error("MakePhotoModel", "makeBlend setEffect fail,childEffect=Blend_Normal,params=Opacity,value=0");
                        ret = false;
                    }
                }
                if (ret)
                {
                    end = System.currentTimeMillis();
                    BSLog.dsTime("mixsp, effect =" + getEffect().type + " make2:", end - start, 80);
                    success = effectGroup.make();
                    if (!success)
                    {
                        AppLogger.error("MakePhotoModel", "makeBlend make fail");
                        ret = false;
                    }
                    else
                    {
                        start = System.currentTimeMillis();
                        BSLog.dsTime("mixsp, effect =" + getEffect().type + " make4:", start - end, 80);
                    }
                }
            }
        }
        if (!ret)
        {
            RemoteLogger.INSTANCE.logWithTag("MakePhotoModel", "make fail, ret is false");
            if (callback != null)
                callback.fail();
        }
        return ret;
    }

    /**
     * Renders the picture with the normal effect first, then draws the watermark bitmap onto that
     * output. Returns true without drawing when the removable flag is on or no watermark bitmap
     * can be loaded; only renderer failures report failure.
     */
    private boolean makeWatermark(EffectGroupRenderer effectGroup, RenderCallback callback)
    {
        if (!effectGroup.setEffectNormal())
        {
            RemoteLogger.INSTANCE.logWithTag("MakePhotoModel", "setEffect Normal fail");
            if (callback != null)
                callback.fail();
            return false;
        }
        if (!effectGroup.make())
        {
            RemoteLogger.INSTANCE.logWithTag("MakePhotoModel", "make fail");
            if (callback != null)
                callback.fail();
            return false;
        }

        FilterWatermark watermark = (FilterWatermark) effect;

        //水印开关
        String childEffectStr = "watermark";
        String keyStr = "removable";
        ParamFloatItem itemRemovable = (ParamFloatItem) watermark.getParamItem(keyStr, childEffectStr);
        //可移除时不绘制水印
        if (itemRemovable != null && itemRemovable.value > 0.0f)
        {
            return true;
        }

        // Width and height come from the image just made, so all watermark sizes and positions are
        // in that image's pixels.
        int width = effectGroup.getMakedImage2BufferWidth();
        int height = effectGroup.getMakedImage2BufferHeight();

        //水印图片
        File watermarkFile = null;
        Texture texture = watermark.getTexture();
        // Only the first texture item is used, and only if its file exists; otherwise a null file
        // is passed to the bitmap loader.
        if (texture != null)
        {
            List<TextureItem> itemList = texture.items;
            if (itemList != null && itemList.size() != 0)
            {
                TextureItem textureItem;
                textureItem = texture.items.get(0);
                if (!TextUtils.isEmpty(textureItem.name))
                {
                    String textureName = textureItem.name;
                    String path = texture.textureDir + File.separator + textureName;
                    File file = new File(path);
                    if (file.exists())
                    {
                        watermarkFile = file;
                    }
                }
            }

        }

        //渲染宽度 = 照片宽度 * 比例
        childEffectStr = "watermark";
        keyStr = "widthRatio";
        ParamFloatItem itemWidth = (ParamFloatItem) watermark.getParamItem(keyStr, childEffectStr);
        int maxTextureWidth;
        int rendererWidth;
        float ratio = itemWidth.value;
        // The width is image width times ratio, for example 4000 * 0.2 = 800. A ratio of zero or
        // less falls back to PolarHelper.calcWatermarkWidth.
        if (ratio > 0)
        {
            rendererWidth = Math.round(width * ratio);
            maxTextureWidth = rendererWidth;
        }
        else
        {
            rendererWidth = Math.round(PolarHelper.calcWatermarkWidth(width));
            maxTextureWidth = rendererWidth;
        }
        // maxTextureWidth bounds the watermark bitmap's width when it is loaded.
        Bitmap watermarkBitmap = PolarHelper.loadFilterWatermarkBitmap(watermarkFile, maxTextureWidth);
        if (watermarkBitmap == null)
        {
            return true;
        }
        effectGroup.setPipelineWatermarkImageBitmap(watermarkBitmap);
        //水印大小
        Point watermarkSize = new Point();
        watermarkSize.x = Math.round(watermarkBitmap.getWidth());
        watermarkSize.y = Math.round(watermarkBitmap.getHeight());

        //水印距离右边和底边
        Point margin = new Point();
        childEffectStr = "watermark";
        keyStr = "marginRight";
        ParamFloatItem itemMarginHorizontal = (ParamFloatItem) watermark.getParamItem(keyStr, childEffectStr);
        // Example: width 4000, marginRight 0.05 and watermark width 800 give 4000 - 200 - 400 =
        // 3400; half the watermark size is taken with integer division.
        margin.x = Math.round(width - (width * itemMarginHorizontal.value) - watermarkSize.x / 2);

        childEffectStr = "watermark";
        keyStr = "marginBottom";
        ParamFloatItem itemMarginVertical = (ParamFloatItem) watermark.getParamItem(keyStr, childEffectStr);
        // Same formula vertically: height 3000, marginBottom 0.05 and watermark height 200 give
        // 3000 - 150 - 100 = 2750.
        margin.y = Math.round(height - (height * itemMarginVertical.value) - watermarkSize.y / 2);

        boolean success = effectGroup.setPipelineWatermarkImagePos(watermarkSize.x, watermarkSize.y, margin.x, margin.y);
        if (!success)
        {
            RemoteLogger.INSTANCE.logWithTag("MakePhotoModel", "setPipelineWatermarkImagePos fail");
            if (callback != null)
                callback.fail();
            return false;
        }

        success = effectGroup.makePipelineWatermark();
        if (!success)
        {
            RemoteLogger.INSTANCE.logWithTag("MakePhotoModel", "makePipelineWatermark fail");
            if (callback != null)
                callback.fail();
            return false;
        }

        return true;
    }

    /**
     * Softens skin on the largest face with the SkinSoften Strength parameter rounded to an int,
     * for example 37.6 becomes 38; 500 is used when the item is missing.
     */
    private boolean runSoftSkin(EffectGroupRenderer effectGroup, RenderCallback callback)
    {
        Selfie selfie = (Selfie) effect;
        ParamFloatItem itemStrength = (ParamFloatItem) selfie.getParamItem("Strength", "SkinSoften");
        int strength = 500;
        if (itemStrength != null)
        {
            strength = Math.round(itemStrength.value);
        }
        boolean success = effectGroup.applySkinSoftenToLargestFace(strength);
        if (!success)
        {
            RemoteLogger.INSTANCE.logWithTag("MakePhotoModel", "runSoftSkin fail");
        }
        if (!success)
        {
            if (callback != null)
                callback.fail();
        }
        return success;
    }

    /**
     * Reads five SplitTone values, each rounded to an int and 0 when missing, asks the native
     * helper for nine slope values and builds the command from them. The array must hold at least
     * nine floats: entries 0 to 2 for shadows, 3 to 5 for highlights and 6 to 8 for the map.
     */
    private boolean makeSplitTone(EffectGroupRenderer effectGroup, RenderCallback callback)
    {
        SplitTone splitTone = (SplitTone) this.effect;
        ParamFloatItem itemShadowHue = (ParamFloatItem) splitTone.getParamItem("Shadow_Hue", "SplitTone");
        int shadowHue = 0;
        if (itemShadowHue != null)
        {
            shadowHue = Math.round(itemShadowHue.value);
        }

        ParamFloatItem itemShadowSaturation = (ParamFloatItem) splitTone.getParamItem("Shadow_Saturation", "SplitTone");
        int shadowSaturation = 0;
        if (itemShadowSaturation != null)
        {
            shadowSaturation = Math.round(itemShadowSaturation.value);
        }

        ParamFloatItem itemHighlightHue = (ParamFloatItem) splitTone.getParamItem("Highlight_Hue", "SplitTone");
        int highlightHue = 0;
        if (itemHighlightHue != null)
        {
            highlightHue = Math.round(itemHighlightHue.value);
        }

        ParamFloatItem itemHighlightSaturation = (ParamFloatItem) splitTone.getParamItem("Highlight_Saturation", "SplitTone");
        int highlightSaturation = 0;
        if (itemHighlightSaturation != null)
        {
            highlightSaturation = Math.round(itemHighlightSaturation.value);
        }

        ParamFloatItem itemBalance = (ParamFloatItem) splitTone.getParamItem("Balance", "SplitTone");
        int balance = 0;
        if (itemBalance != null)
        {
            balance = Math.round(itemBalance.value);
        }

        float[] float9 = PGNativeMethod.getSplitToneCurveSlope(shadowHue, shadowSaturation, highlightHue, highlightSaturation, balance);
        String cmd = "Effect=SplitTone;ShadowSlope=%f,%f,%f;HighlightSlope=%f,%f,%f;MapSlope=%f,%f,%f;";
        // Locale.ENGLISH keeps the decimal point a dot in any device locale; %f prints six
        // decimals, so 1.5 becomes "1.500000".
        String cmdNew = String.format(Locale.ENGLISH, cmd, float9[0], float9[1], float9[2], float9[3], float9[4], float9[5], float9[6], float9[7], float9[8]);
        boolean success = effectGroup.setEffect(cmdNew);
        if (!success)
        {
            RemoteLogger.INSTANCE.logWithTag("MakePhotoModel", "setEffect fail: " + cmdNew);
            if (callback != null)
                callback.fail();
            return false;
        }

        // make runs only after the command is accepted; either failure logs, calls the callback
        // and returns false.
        success = effectGroup.make();
        if (!success)
        {
            RemoteLogger.INSTANCE.logWithTag("MakePhotoModel", "make fail");
            if (callback != null)
                callback.fail();
            return false;
        }
        return true;
    }
}
