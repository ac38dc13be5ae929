/*
 * Models one installed effect as public fields filled from stored strings, and turns those strings
 * into usable objects on demand. paramStr holds the parameters as JSON. getParam, getParamItem and
 * setFloatParamValue build a Param and a lookup map from it lazily, and edits go to those objects.
 * paramStr is rewritten only by the realTime overloads or buildFromParam. Requirement and Texture
 * are parsed from their JSON strings with Gson on each call, with fallbacks on failure.
 * getLocaleObject picks one language from the '|'-separated name and description lists and returns
 * it on a clone that gets its own copy of the parameters.
 */
package us.renbenix.mix.effects.model.entity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import app.bitmap.LocalizedNames;

import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.param.Param;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.mix.effects.model.entity.texture.Texture;

import logging.Logger2;

/**
 *  Effect Entity
 */
public class Effect extends LocalizedNames<Effect> implements Comparable<Effect>, Cloneable, IEffect
{
    private static final String TAG = Effect.class.getSimpleName();


    public static final String ENHANCE_SKIN_CMD =
            "Portrait_Skin_Full;Curve0=<A>127=150</A>;Strong=0.5;whiteLevel=0";

    @Deprecated
    public static final String ENHANCE_FACE_CMD =
            "Enhance_face";

    public static final String GRAY_CMD =
            "Gray";

    public static final String ENHANCE_HDR_CMD =
            "Enhance_AutoLevel|Effect=RGB2HSV|Effect=HDR_Light_L;Shadow=0;Highlight=0|Effect=HSV2RGB";

    public static final String SHARPEN_CMD =
            "FastSharpen_AutoFit";

    public static final String HLSH_CMD =
            "Shadow_Highlights_Adjust;Shadow=0;Highlight=0";

    public static final String CLARITY_ADJUST_CMD =
            "Clarity";
    

    public static final String TILT_SHIFT_LINE_CMD =
            "TiltShiftLine_Fast;guassFrame=<PyramidLevel>2</PyramidLevel><StandLength>400</StandLength><StandAmount>5</StandAmount>;tiltShiftLineParam1=0.5,0.5;tiltShiftLineParam2=0.0,0.1,0.2";
    public static final String TILT_SHIFT_LINE_SINGLE_CMD =
            "TiltShiftLine_Single";
    public static final String TILT_SHIFT_LINE_NOBOKEH_BLUR_CMD =
            "TiltShiftLine_BBlur";
    public static final String TILT_SHIFT_LINE_BLUR_CMD =
            "TiltShiftLine_BBlur_Shape";
    public static final String TILT_SHIFT_LINE_MASK_CMD =
            "TiltShiftLine_Mask";

    public static final String TILT_SHIFT_CIRCLE_NOBOKEH_CMD =
            "TiltShiftCircle_NoShape;guassFrame=<StandLength>500</StandLength><BlurRadius>0</BlurRadius><Sigma>1</Sigma>;tiltShiftCircleParam=0.5,0.5,0.1,0.4";
    public static final String TILT_SHIFT_CIRCLE_SINGLE_CMD =
            "TiltShiftCircle_Single";
    public static final String TILT_SHIFT_CIRCLE_NOBOKEH_BLUR_CMD =
            "TiltShiftCircle_BBlur";
    public static final String TILT_SHIFT_CIRCLE_BLUR_CMD =
            "TiltShiftCircle_BBlur_Shape";
    public static final String TILT_SHIFT_CIRCLE_CMD =
            "TiltShiftCircle_Fast;guassFrame=<PyramidLevel>2</PyramidLevel><StandLength>400</StandLength><StandAmount>5</StandAmount>;tiltShiftCircleParam=0.5,0.5,0.1,0.3";
    public static final String TILT_SHIFT_CIRCLE_MASK_CMD =
            "TiltShiftCircle_Mask";

    public static final String FADE_CMD =
            "Fade";

    public static final String BLEND_CMD =
            "Blend_Normal;Opacity=0";

    public static final String SPLIT_TONE_CMD =
            "SplitTone";
            

    public static final String BLACK_WHITE_ADJUST_CMD =
            "Blacks_Whites_Adjust";

    public static final String FILTER_GRADUAL_CIRCLE_CMD =
            "Radial_Filter_Mediump;center=0.5,0.5;inner_radius=0.2,0.1;outer_radius=0.3,0.15;angle=0;showMask=0.0;effectFrame=2;rad_reverse=0.0;android_reverse_input=1.0";

    public static final String FILTER_GRADUAL_LINE_CMD =
            "Gradient_Filter;center=0.5,0.5;line_height=0.25;grad_reverse=0.0;angle=0.0;showMask=0.0;effectFrame=2;android_reverse_input=1.0";

    public static final String GRAIN_CMD =
            "FilmGrain";

    public static final String ADVANCE_BASE_CMD =
            "LightZ_Base;Temperature=0;Hue=0;Exposure=0;Contrast=0;Vibrance=0;Saturation=0;Curve=<R>0=0</R><G>0=0</G><B>0=0</B><A>0=0</A>;ColorBalance=0,0,0,0,0,0,0,0,0,1";

    public static final String ADVANCE_HSL_CMD =
            "LightZ_HSL";

    public static final String ADVANCE_VIGNETTE_CMD =
            "LightZ_Vignette;vignetteRange=0.9;vignetteStrong=0;centerStrong=0";

    public static final String TYPE_NEWTILFSHIFT = "NewTiltShift";

    // 特效属性
    @Expose
    public String key = "";
    public int idxInPack;
    @Expose
    public String type = "";
    public int idxInType;
    public String locale = "";
    /**
     * name and description may hold several languages separated by '|'; getLocaleObject picks one
     * entry from each.
     */
    @Expose
    public String name = "";
    public String description = "";
    /**
     * requirementStr holds Requirement JSON and textureStr holds Texture JSON; both are parsed
     * again on every getter call.
     */
    public String requirementStr = "";
    public String icon = "";
    public String preCmdStr = "";
    /**
     * gpuCmdStr and preCmdStr hold '$'-separated commands, read through getGpuCmds and getPreCmds.
     */
    public String gpuCmdStr = "";
    public String cpuCmd = "";
    public String textureStr = "";
    public String typeKey = "";
    /**
     * 像素包Key
     */
    @Expose
    public String packKey = "";
    /**
     * When non-zero, havePreCmd may report true; when zero, pre-commands are ignored.
     */
    public int realRender;
    public int timeLevel;
    public String buyFlag;
    public int installation;
    public long installTime;
    public int isNew;
    public int version;
    /**
     * JSON form of param: the source for buildParamByParamStr, and rewritten by buildFromParam and
     * by the realTime add methods.
     */
    public String paramStr = "";
    public String color = "";

    public String productInfo;

    /**
     * 是否已被删除
     */
    @Expose
    public boolean isRemoved = false;

    /**
     * 效果 Param
     */
    @Expose
    public Param param = null;

    /**
     * Index of param's items keyed by the (item key, effect key) pair. The values are the same
     * ParamItem objects held in param, so changing one through the map changes param too. It stays
     * null until a getter or build method fills it, and the add methods do nothing while it is
     * null.
     */
    private Map<Pair<String, String>, ParamItem> paramMap = null;

    public enum Type
    {
        Clarity,
        TiltShift,
        EnhanceSkin,
        ShadowHighlights,
        EnhanceHdr,
        Sharpen,
        Selfie,
        Filter,
        LUT,
        AdvanceBase,
        AdvanceHSL,
        SplitTone,
        Fade,
        AdvanceVignette,
        Lighting,
        Grain,
        BlacksWhitesAdjust,
        Gray,
        AlphaBlending,
        FilterGradual,
        FilterWatermark,
        Frame,
        RotateStraighten,

        // 组合特效类型（多个效果组合）
        Composite,
        /**
         * EffectType.addCompositeEffect accepts composite effects only for types whose name is
         * Composite or CompositeLib.
         */
        CompositeLib,
        EnhanceFace
    }

    public boolean isFree()
    {
        return true;
    }

    public boolean isBuildIn()
    {
        // Counts as built in when buyFlag is null, empty or exactly "0"; any other value, such as
        // "1", does not.
        return "0".equals(buyFlag) || TextUtils.isEmpty(buyFlag);
    }

    public String[] getGpuCmds()
    {
        if (gpuCmdStr.isEmpty())
        {
            return new String[0];
        }
        // Commands are separated by '$' and each is trimmed, so "A $ B" gives ["A", "B"].
        // String.split drops trailing empty pieces, so "A$" gives just ["A"].
        String[] gpuCmds = gpuCmdStr.split("\\$");
        for (int i = 0; i < gpuCmds.length; i++)
        {
            gpuCmds[i] = gpuCmds[i].trim();
        }
        return gpuCmds;
    }

    public String[] getPreCmds()
    {
        if (preCmdStr.isEmpty())
        {
            return new String[0];
        }
        // Same '$' splitting and trimming as getGpuCmds, applied to preCmdStr.
        String[] precmds = preCmdStr.split("\\$");
        for (int i = 0; i < precmds.length; i++)
        {
            precmds[i] = precmds[i].trim();
        }
        return precmds;
    }

    @Override
    public Requirement getRequirement()
    {
        // No requirement string means the defaults from Requirement's field initializers.
        if (requirementStr.isEmpty())
        {
            return new Requirement();
        }
        Requirement requirement = null;
        try
        {
            Gson gson = new Gson();
            requirement = gson.fromJson(requirementStr, new TypeToken<Requirement>()
            {
            }.getType());
        }
        catch (RuntimeException e)
        {
            Logger2.error(TAG, "Construct Requirement object with requirement string fail! string: " + requirementStr);
            Logger2.errorWithThrowable(TAG, e);
        }
        // Gson yields null for a JSON null input, and the catch leaves null on a parse error; both
        // fall back to a default Requirement, so callers never get null.
        return requirement != null ? requirement : new Requirement();
    }

    @Override
    public Texture getTexture()
    {
        if (textureStr.isEmpty())
        {
            // Unlike getRequirement, an empty texture string gives null, not a default object.
            return null;
        }
        Texture texture = null;
        try
        {
            Gson gson = new Gson();
            texture = gson.fromJson(textureStr, new TypeToken<Texture>()
            {
            }.getType());
            // textureDir is rebuilt into a full path under the installed directory for this
            // effect's type; the first candidate is installedDir/texture/textureDir.
            String installedDir = EffectModel.getInstance().getEffectInstalledDir(type).getAbsolutePath();
            String fullPath = installedDir
                    + File.separator + "texture" + File.separator + texture.textureDir;
            if (!new File(fullPath).exists())
            {
                // When the first path does not exist, the name of the directory two levels above
                // the icon is inserted. For example, icon /d/packA/icons/a.png gives
                // installedDir/packA/texture/textureDir, and this second path is used without
                // checking that it exists.
                fullPath = installedDir
                        + File.separator + new File(icon).getParentFile().getParentFile().getName() + File.separator + "texture" + File.separator + texture.textureDir;
                texture.textureDir = fullPath;
            }
            else
            {
                texture.textureDir = fullPath;
            }
        }
        catch (RuntimeException e)
        {
            Logger2.error(TAG, "Construct Texture object with texture string fail! string: " + textureStr);
            Logger2.errorWithThrowable(TAG, e);
            // Any runtime failure, including a null parse result or an icon path with fewer than
            // two parent levels, is logged and yields null.
            texture = null;
        }
        return texture;
    }

    //=======================    effect paramStr  parse   ===============
    public void addOrUpdateParamItem(final ParamItem item, final boolean realTime)
    {
        // paramStr is re-serialized from param only when realTime is set; otherwise the change
        // lives in param and paramMap until buildFromParam or a later realTime call writes it out.
        addOrUpdateParamItem(item);
        if (realTime && param != null)
        {
            paramStr = param.toString();
        }
    }

    public void addOrUpdateParamItem(final ParamItem item)
    {
        // Does nothing until param and paramMap have been built, so callers go through getParam or
        // buildParamByParamStr first. An item whose (key, effectKey) pair is already mapped
        // replaces the old map entry.
        if (paramMap == null || param == null || item == null)
        {
            return;
        }
        paramMap.put(new Pair<String, String>(item.key, item.effectKey), item);
        param.addParamItem(item);
    }

    public void addParamItems(final List<ParamItem> items,
                              final boolean realTime)
    {
        // Same rule as the single-item overload: paramStr is rewritten only when realTime is true.
        addParamItems(items);
        if (realTime && param != null)
        {
            paramStr = param.toString();
        }
    }

    public void addParamItems(final List<ParamItem> items)
    {
        if (paramMap == null || param == null || items == null)
        {
            return;
        }
        // Items are added in list order, so when two share a (key, effectKey) pair the later one
        // is left in paramMap.
        for (ParamItem item : items)
        {
            paramMap.put(new Pair<String, String>(item.key, item.effectKey), item);
            param.addParamItem(item);
        }
    }

    @Override
    public Param getParam()
    {
        return getParam(false);
    }

    @Override
    public Param getParam(boolean reload)
    {
        // Rebuilding reparses paramStr and replaces both param and paramMap, so reload=true
        // discards any edits not yet written back to paramStr.
        if (reload || param == null || paramMap == null)
        {
            buildParamByParamStr();
        }
        return param;
    }

    @Override
    public ParamItem getParamItem(final String itemkey, final String effectKey)
    {
        if (paramMap == null)
        {
            // Builds lazily from paramStr on first use. The lookup returns null when no item has
            // this (itemkey, effectKey) pair.
            buildParamByParamStr();
        }
        return paramMap.get(new Pair<String, String>(itemkey, effectKey));
    }

    /**
     * 获取效果的详细信息
     */
    public List<JSONObject> getEffectInfo(Context context)
    {

        return null;
    }

    public void buildFromParam()
    {
        // Works opposite to buildParamByParamStr: param is the source, and paramStr and paramMap
        // are refreshed from it, so param must already be set.
        paramStr = param.toString();
        buildParamMap(param);
    }

    public void buildParamByParamStr()
    {
        // A string that Param cannot load falls back to an empty Param, so param is never null
        // after this call.
        param = Param.loadFromJsonStr(paramStr);
        if (param == null)
        {
            param = new Param();
        }
        buildParamMap(param);
    }

    public Map<Pair<String, String>, ParamItem> buildParamMap(final Param param)
    {
        // Always fills this effect's own paramMap, even when the given Param is not the param
        // field, and also returns that map.
        if (param == null || param.items == null)
        {
            // A missing Param or item map replaces paramMap with a new empty map rather than
            // clearing the old one.
            paramMap = new HashMap<Pair<String, String>, ParamItem>();
            return paramMap;
        }
        if (paramMap == null)
        {
            paramMap = new HashMap<Pair<String, String>, ParamItem>();
        }
        else
        {
            paramMap.clear();
        }

        // param.items groups items in lists; they are flattened into one map, and for a repeated
        // (key, effectKey) pair the item met last wins.
        for (List<ParamItem> items : param.items.values())
        {
            for (ParamItem item : items)
            {
                paramMap.put(new Pair<String, String>(item.key, item.effectKey), item);
            }
        }
        return paramMap;
    }

    public void setFloatParamValue(final String paramsKey, final String effectKey, float value)
    {
        if (paramMap == null)
        {
            buildParamByParamStr();
        }
        // Only ParamFloatItem entries change; a missing pair or an item of another type is
        // ignored. The item is shared with param, so param sees the new value at once, while
        // paramStr stays unchanged.
        ParamItem paramItem = paramMap.get(new Pair<String, String>(paramsKey, effectKey));
        if (paramItem instanceof ParamFloatItem)
        {
            ((ParamFloatItem) paramItem).value = value;
        }
    }

    public void clear()
    {
        // Needs param and paramMap already built, and empties both along with paramStr so the
        // three stay in agreement.
        paramMap.clear();
        param.items.clear();
        paramStr = "";
    }


    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // super.clone copies fields shallowly; without the block below, the copy would share param
        // and paramMap with this effect.
        Effect effect = (Effect) super.clone();
        if (param != null)
        {
            effect.param = (Param) param.clone();
            // The map is rebuilt from the cloned Param's items, so the copy's map points at its
            // own items, not the original's. When param is null, the paramMap reference is copied
            // as is.
            effect.paramMap = new HashMap<Pair<String, String>, ParamItem>();
            for (List<ParamItem> items : effect.param.items.values())
            {
                for (ParamItem item : items)
                {
                    effect.paramMap.put(new Pair<String, String>(item.key, item.effectKey), item);
                }
            }
        }

        return effect;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof Effect))
        {
            return false;
        }

        final Effect that = (Effect) o;

        // Equality covers twelve fields: six numbers (idxInPack, idxInType, installTime,
        // installation, isNew, version) plus key, locale, name, type, packKey and typeKey. param,
        // paramStr and the command strings are ignored. hashCode mixes exactly these fields, and
        // the string fields must be non-null.
        if (idxInPack != that.idxInPack)
        {
            return false;
        }
        if (idxInType != that.idxInType)
        {
            return false;
        }
        if (installTime != that.installTime)
        {
            return false;
        }
        if (installation != that.installation)
        {
            return false;
        }
        if (isNew != that.isNew)
        {
            return false;
        }
        if (version != that.version)
        {
            return false;
        }
        if (!key.equals(that.key))
        {
            return false;
        }
        if (!locale.equals(that.locale))
        {
            return false;
        }
        if (!name.equals(that.name))
        {
            return false;
        }
        if (!type.equals(that.type))
        {
            return false;
        }
        if (!packKey.equals(that.packKey))
        {
            return false;
        }
        return typeKey.equals(that.typeKey);
    }

    @Override
    public int hashCode()
    {
        int result = key.hashCode();
        result = 31 * result + locale.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + version;
        result = 31 * result + typeKey.hashCode();
        result = 31 * result + idxInType;
        result = 31 * result + packKey.hashCode();
        result = 31 * result + idxInPack;
        result = 31 * result + installation;
        result = 31 * result + (int) (installTime ^ (installTime >>> 32));
        result = 31 * result + isNew;
        return result;
    }

    public boolean haveCpuCmd()
    {
        return cpuCmd != null && !"".equals(cpuCmd);
    }

    public boolean havePreCmd()
    {
        // Pre-commands count only when realRender is non-zero; with realRender 0, a non-empty
        // preCmdStr still reports false.
        if (realRender != 0)
        {
            return preCmdStr != null && !"".equals(preCmdStr);
        }
        else
        {
            return false;
        }
    }

    public boolean haveGPUCmd()
    {
        return gpuCmdStr != null && !"".equals(gpuCmdStr);
    }

    @Override
    public int compareTo(final Effect another)
    {
        // Sorts the newest install first: for this=200 and another=100, delta is -100 and this
        // sorts ahead. Equal install times fall back to idxInType ascending.
        long delta = another.installTime - installTime;
        if (delta < 0)
        {
            return -1;
        }
        else if (delta > 0)
        {
            return 1;
        }
        return idxInType - another.idxInType;
    }

    @Override
    public Effect getLocaleObject(Locale lc)
    {
        // idx, from the inherited getIndex, picks one entry from each '|'-separated list below.
        int idx = getIndex(lc);
        String localeStr = getLocaleString(lc);
        // For name "Vivid|Vif", idx 1 gives "Vif", and idx 2, past the end, falls back to "Vivid";
        // a name without '|' is used whole.
        String[] names = name.split("\\|");
        String nameStr = name;
        if (names != null && names.length > 0)
        {
            if (idx < names.length)
            {
                nameStr = names[idx];
            }
            else
            {
                nameStr = names[0];
            }
        }

        String[] descriptions = description.split("\\|");
        String descriptionStr = description;
        if (descriptions != null && descriptions.length > 0)
        {
            if (idx < descriptions.length)
            {
                descriptionStr = descriptions[idx];
            }
            else
            {
                descriptionStr = descriptions[0];
            }
        }

        Effect effect = null;
        try
        {
            // The localized values are set on a clone, so this effect keeps all its languages;
            // null is returned if cloning throws.
            effect = (Effect) clone();
            effect.locale = localeStr;
            effect.name = nameStr;
            effect.description = descriptionStr;
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
            Logger2.error(TAG, "Clone effect object fail!");
        }
        return effect;
    }
}
