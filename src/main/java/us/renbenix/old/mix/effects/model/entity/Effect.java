/*
 * Bean describing one effect. It holds its command strings, its parameters and locale-dependent
 * text. Parameters exist in two views that the methods keep in step. paramStr is the JSON text;
 * param is the parsed object, and paramMap indexes every item by its (key, effectKey) pair.
 * buildParamByParamStr parses the text into both objects, and buildFromParam goes the other way.
 * The lookup and setter methods build the map lazily from paramStr on first use. The add methods
 * change param and the map only after both exist, and they rewrite paramStr only when asked.
 * getLocaleObject returns a clone whose name and description are narrowed to one locale.
 */
package us.renbenix.old.mix.effects.model.entity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.renbenix.Camera360Lib.log.GLogger;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import us.renbenix.old.mix.effects.model.EffectModel;
import us.renbenix.old.mix.effects.model.entity.param.Param;
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamItem;
import us.renbenix.old.mix.effects.model.entity.texture.Texture;
import us.renbenix.old.mix.toolkit.utils.LocaleSupport;

/**
 * 用于描述一个特效的bean。
 */
public class Effect extends LocaleSupport<Effect> implements Comparable<Effect>, Cloneable, IEffect {

    private static final String TAG = Effect.class.getSimpleName();

    public enum Type {
        /**
         * 第一维清晰
         */
        Clarity,

        /**
         * 移轴的排序
         */
        TiltShift,

        /**
         * 美肤的排序
         */
        EnhanceSkin,

        /**
         * 优化亮部暗部的排序
         */
        ShadowHighlights,

        /**
         * hdr的排序
         */
        EnhanceHdr,

        /**
         * 锐化的排序
         */
        Sharpen,

        /**
         * Selfie美颜的排序
         */
        Selfie,

        /**
         * 其他滤镜的排序
         */
        Filter,

        /**
         * LUT滤镜的排序
         */
        LUT,

        /**
         * 基础调节进阶模式
         */
        AdvanceBase,

        /**
         * HSL调节进阶模式
         */
        AdvanceHSL,

        /**
         * 色调分离进阶模式
         */
        SplitTone,

        /**
         * 褪色进阶模式
         */
        Fade,

        /**
         * 暗角进阶模式
         */
        AdvanceVignette,

        /**
         * 光效进阶模式
         */
        Lighting,

        /**
         * 颗粒进阶模式
         */
        Grain,

        /**
         * 黑白阶调节进阶模式
         */
        BlacksWhitesAdjust,

        /**
         * 黑白进阶模式
         */
        Gray,

        /**
         * 透明度调节进阶模式
         */
        AlphaBlending,

        /**
         * 滤镜渐变进阶模式
         */
        FilterGradual,

        /**
         * 滤镜水印
         */
        FilterWatermark,

        /**
         * 相框
         */
        Frame,

        /**
         * 旋转拉直
         */
        RotateStraighten,

        /**
         * Its name() is the type string that EffectType.getEmptyDefaultCompositeType assigns and
         * that EffectType.addCompositeEffect accepts.
         */
        Composite,

        /**
         * 修图模式的方图和长图
         */
        CompositeLib,

        /**
         * 脸部漫画
         */
        EnhanceFace
    }

    public String productInfo;

    public int isNew;
    /**
     * compareTo sorts larger values first, and equals and hashCode both include this field.
     */
    public long installTime;

    public String icon = "";
    public String color = "";

    /**
     * getLocaleObject sets this on the copy it returns, from getLocaleString; it takes part in
     * equals.
     */
    public String locale = "";

    public int timeLevel;

    /**
     * Tie-breaker in compareTo when installTime is equal; smaller indexes sort first.
     */
    public int idxInType;
    public String typeKey = "";

    /**
     * getPreCmds and getGpuCmds split these strings on '$', so one field can hold several
     * commands.
     */
    public String preCmdStr = ""; // 预处理命令
    public String gpuCmdStr = ""; // gpu插件命令
    public String cpuCmd = ""; // cpu插件命令

    /**
     * havePreCmd reports a pre-command only when this is nonzero.
     */
    public int realRender; // 是否需要实时渲染
    public int idxInPack; // 特效在包中的索引
    public int installation; // 特效是否有必要的素材
    /**
     * JSON text that getTexture parses with Gson into a Texture.
     */
    public String textureStr = ""; // 特效对应的texture字串
    public int version; // 特效对应的version
    /**
     * isBuildIn treats "0", null and the empty string as built in.
     */
    public String buyFlag; // 购买标志
    /**
     * name and description may hold several localized variants separated by '|'; getLocaleObject
     * picks one of them.
     */
    @Expose
    public String name = ""; // 特效的名称
    @Expose
    public String type = ""; // 特效的类型
    @Expose
    public String key = ""; // 特效的键

    @Expose
    public String packKey = ""; // 特效的包容器的key

    @Expose
    public boolean isRemoved = false;

    public String description = ""; // 特效的描述
    /**
     * getRequirement parses this; an empty or unparsable string yields a default Requirement.
     */
    public String requirementStr = ""; // 每个特效运行的最小版本需求字符串，含有多个最大最小版本需求的json串，用来记录每个特效可以运行的安卓版本

    /**
     * Source text for buildParamByParamStr. Only buildFromParam, clear and the add methods called
     * with updateParamStr true rewrite it.
     */
    public String paramStr = ""; // 参数对象json字串
    @Expose
    public Param param = null; // 特效参数
    /**
     * Null until the first build. When two items share the same (key, effectKey) pair, the one
     * added later replaces the earlier one.
     */
    private Map<Pair<String, String>, ParamItem> paramMap = null;

    public static final String BLEND_CMD = "Blend_Normal;Opacity=0";
    public static final String GRAIN_CMD = "FilmGrain";
    public static final String FADE_CMD = "Fade";
    public static final String BLACK_WHITE_ADJUST_CMD = "Blacks_Whites_Adjust";
    public static final String GRAY_CMD = "Gray";
    public static final String FILTER_GRADUAL_LINE_CMD = "Gradient_Filter;center=0.5,0.5;line_height=0.25;grad_reverse=0.0;angle=0.0;showMask=0.0;effectFrame=2;android_reverse_input=1.0";
    public static final String FILTER_GRADUAL_CIRCLE_CMD = "Radial_Filter_Mediump;center=0.5,0.5;inner_radius=0.2,0.1;outer_radius=0.3,0.15;angle=0;showMask=0.0;effectFrame=2;rad_reverse=0.0;android_reverse_input=1.0";
    public static final String ENHANCE_SKIN_CMD = "Portrait_Skin_Full;Curve0=<A>127=150</A>;Strong=0.5;whiteLevel=0";
    public static final String ENHANCE_HDR_CMD = "Enhance_AutoLevel|Effect=RGB2HSV|Effect=HDR_Light_L;Shadow=0;Highlight=0|Effect=HSV2RGB";
    public static final String ENHANCE_FACE_CMD = "Enhance_face";
    public static final String HLSH_CMD = "Shadow_Highlights_Adjust;Shadow=0;Highlight=0";
    public static final String SPLIT_TONE_CMD = "SplitTone";
    public static final String ADVANCE_BASE_CMD = "LightZ_Base;Temperature=0;Hue=0;Exposure=0;Contrast=0;Vibrance=0;Saturation=0;Curve=<R>0=0</R><G>0=0</G><B>0=0</B><A>0=0</A>;ColorBalance=0,0,0,0,0,0,0,0,0,1";
    public static final String ADVANCE_HSL_CMD = "LightZ_HSL";
    public static final String ADVANCE_VIGNETTE_CMD = "LightZ_Vignette;vignetteRange=0.9;vignetteStrong=0;centerStrong=0";
    public static final String TILT_SHIFT_CIRCLE_SINGLE_CMD = "TiltShiftCircle_Single";
    public static final String TILT_SHIFT_CIRCLE_CMD = "TiltShiftCircle_Fast;guassFrame=<PyramidLevel>2</PyramidLevel><StandLength>400</StandLength><StandAmount>5</StandAmount>;tiltShiftCircleParam=0.5,0.5,0.1,0.3";
    public static final String TILT_SHIFT_CIRCLE_NOBOKEH_CMD = "TiltShiftCircle_NoShape;guassFrame=<StandLength>500</StandLength><BlurRadius>0</BlurRadius><Sigma>1</Sigma>;tiltShiftCircleParam=0.5,0.5,0.1,0.4";
    public static final String TILT_SHIFT_CIRCLE_MASK_CMD = "TiltShiftCircle_Mask";
    public static final String TILT_SHIFT_CIRCLE_BLUR_CMD = "TiltShiftCircle_BBlur_Shape";
    public static final String TILT_SHIFT_CIRCLE_NOBOKEH_BLUR_CMD = "TiltShiftCircle_BBlur";
    public static final String TILT_SHIFT_LINE_SINGLE_CMD = "TiltShiftLine_Single";
    public static final String TILT_SHIFT_LINE_CMD = "TiltShiftLine_Fast;guassFrame=<PyramidLevel>2</PyramidLevel><StandLength>400</StandLength><StandAmount>5</StandAmount>;tiltShiftLineParam1=0.5,0.5;tiltShiftLineParam2=0.0,0.1,0.2";
    public static final String TILT_SHIFT_LINE_MASK_CMD = "TiltShiftLine_Mask";
    public static final String TILT_SHIFT_LINE_BLUR_CMD = "TiltShiftLine_BBlur_Shape";
    public static final String TILT_SHIFT_LINE_NOBOKEH_BLUR_CMD = "TiltShiftLine_BBlur";
    public static final String TYPE_NEWTILFSHIFT = "NewTiltShift";
    public static final String CLARITY_ADJUST_CMD = "Clarity";
    public static final String SHARPEN_CMD = "FastSharpen_AutoFit";

    /**
     * param must already be set, because a null param throws NullPointerException at toString. The
     * call then serializes it into paramStr and reindexes the map from it.
     */
    public void buildFromParam() {
        paramStr = param.toString();
        buildParamMap(param);
    }

    /**
     * Parsing replaces param outright. A null parse result falls back to an empty Param, so param
     * is never null after this call.
     */
    public void buildParamByParamStr() {
        param = Param.loadFromJsonStr(paramStr);

        if (param == null) {
            param = new Param();
        }
        buildParamMap(param);
    }

    @Override
    public ParamItem getParamItem(String paramKey, String effectKey) {

        // The lazy build reparses paramStr, so a param assigned directly without buildFromParam is
        // replaced here.
        if (paramMap == null) {
            buildParamByParamStr();
        }

        // Returns null when no item has this exact key pair.
        return paramMap.get(new Pair<String, String>(paramKey, effectKey));
    }

    /**
     * A null param or null items leaves a fresh empty map. Otherwise the existing map is cleared
     * and refilled from every list in param.items. The field itself is returned, so callers share
     * it.
     */
    public Map<Pair<String, String>, ParamItem> buildParamMap(Param param) {
        if (param == null || param.items == null) {
            paramMap = new HashMap<>();
        } else {
            if (paramMap == null) {
                paramMap = new HashMap<>();
            } else {
                paramMap.clear();
            }

            List<ParamItem> tempList;
            for (Iterator<List<ParamItem>> iterator = param.items.values().iterator(); iterator.hasNext(); ) {
                tempList = iterator.next();
                for (Iterator<ParamItem> itemIterator = tempList.iterator(); itemIterator.hasNext(); ) {
                    ParamItem paramItem = itemIterator.next();
                    paramMap.put(new Pair<String, String>(paramItem.key, paramItem.effectKey), paramItem);
                }
            }
        }
        return paramMap;
    }

    /**
     * Only a ParamFloatItem is changed; a missing key or another item type is ignored. paramStr is
     * not updated, so a later rebuild from paramStr drops the new value.
     */
    public void setFloatParamValue(String paramKey, String effectKey, float value) {
        if (paramMap == null) {
            buildParamByParamStr();
        }
        ParamItem item = paramMap.get(new Pair<String, String>(paramKey, effectKey));
        if (item instanceof ParamFloatItem) {
            ((ParamFloatItem) item).value = value;
        }
    }

    /**
     * Any non-empty string counts, including one made only of whitespace.
     */
    public boolean haveGPUCmd() {
        if (gpuCmdStr != null && !("".equals(gpuCmdStr))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Differs from haveGPUCmd and haveCpuCmd by also requiring realRender to be nonzero.
     */
    public boolean havePreCmd() {
        return realRender != 0 && null != preCmdStr && !("".equals(preCmdStr));
    }

    public boolean haveCpuCmd() {
        if (cpuCmd != null && !("".equals(cpuCmd))) {
            return true;
        }

        return false;
    }

    /**
     * Does nothing until param and paramMap have been built, for example by getParam(). paramStr
     * stays unchanged.
     */
    public void addOrUpdateParamItem(ParamItem paramItem) {
        if (paramMap == null || param == null || paramItem == null) {
            return;
        }

        paramMap.put(new Pair<>(paramItem.key, paramItem.effectKey), paramItem);
        param.addParamItem(paramItem);
    }

    /**
     * With updateParamStr true, paramStr is reserialized afterwards, so a later rebuild keeps the
     * item.
     */
    public void addOrUpdateParamItem(ParamItem paramItem, boolean updateParamStr) {
        addOrUpdateParamItem(paramItem);
        if (updateParamStr && param != null) {
            paramStr = param.toString();
        }
    }

    /**
     * Same rules as the single-item version; each item overwrites any map entry with the same key
     * pair.
     */
    public void addParamItems(List<ParamItem> paramItems) {
        if (paramMap == null || param == null || paramItems == null) {
            return;
        }
        for (Iterator<ParamItem> iterator = paramItems.iterator(); iterator.hasNext(); ) {
            ParamItem paramItem = iterator.next();
            paramMap.put(new Pair<>(paramItem.key, paramItem.effectKey), paramItem);
            param.addParamItem(paramItem);
        }
    }

    public void addParamItems(List<ParamItem> paramItems, boolean updateParamStr) {
        addParamItems(paramItems);
        if (updateParamStr && param != null) {
            paramStr = param.toString();
        }
    }

    /**
     * paramMap, param and param.items must already exist, or this throws NullPointerException.
     */
    public void clear() {
        paramMap.clear();
        param.items.clear();
        paramStr = "";
    }

    public boolean isBuildIn() {
        return ("0".equals(buyFlag) || TextUtils.isEmpty(buyFlag)) ? true : false;
    }

    public List<JSONObject> getEffectInfo(Context ctx) {
        return null;
    }

    public boolean isFree() {
        return true;
    }

    /**
     * Compares identity, index, version and text fields only; param, paramStr, commands and
     * description are left out. key, locale, name, type, packKey and typeKey must be non-null on
     * this side.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Effect)) return false;

        Effect effect = (Effect) o;

        if (idxInPack != effect.idxInPack) return false;
        if (idxInType != effect.idxInType) return false;
        if (installTime != effect.installTime) return false;
        if (installation != effect.installation) return false;
        if (isNew != effect.isNew) return false;
        if (version != effect.version) return false;
        if (!key.equals(effect.key)) return false;
        if (!locale.equals(effect.locale)) return false;
        if (!name.equals(effect.name)) return false;
        if (!type.equals(effect.type)) return false;
        if (!packKey.equals(effect.packKey)) return false;
        return typeKey.equals(effect.typeKey);

    }

    /**
     * Uses the same fields as equals, so changing any of them while the object sits in a hash
     * collection makes it unreachable there.
     */
    @Override
    public int hashCode() {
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

    /**
     * Picks the variant at the locale index, falling back to the first when the index is out of
     * range. For name "A|B", index 1 gives "B" and index 2 gives "A". A name of only "|" splits to
     * an empty array and stays whole. Returns null if cloning fails; the original is never
     * modified.
     */
    @Override
    public Effect getLocaleObject(Locale locale) {
        Effect effect;
        int index = getIndex(locale);
        String curLocale = getLocaleString(locale);

        String curName = name;
        String[] names = name.split("\\|");
        if (names != null && names.length > 0) {
            curName = index < names.length ? names[index] : names[0];
        }

        String curDescription = description;
        String[] descriptions = description.split("\\|");
        if (descriptions != null && descriptions.length > 0) {
            curDescription = index < descriptions.length ? descriptions[index] : descriptions[0];
        }

        try {
            effect = (Effect) clone();
            effect.locale = curLocale;
            effect.name = curName;
            effect.description = curDescription;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            effect = null;
            GLogger.e(TAG, "Clone effect object fail!");
        }
        return effect;
    }

    @Override
    public int compareTo(Effect another) {
        // A newer install sorts first. With this at 100 and another at 200, diff is 100 and the
        // result is 1, so this goes after another.
        long diff = another.installTime - this.installTime;
        if (diff < 0) {
            return -1;
        } else if (diff > 0) {
            return 1;
        } else {
            return this.idxInType - another.idxInType;
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies references. param alone is deep-copied, and the map is rebuilt from
        // the copy's items so that it points at the copy's own objects. When param is null, the
        // copy shares the original's paramMap.
        Effect obj = (Effect) super.clone();
        //非基本类型需要深度clone
        if (param != null) {
            //如果param字段存在则克隆
            obj.param = (Param) param.clone();
            obj.paramMap = new HashMap<>();
            for (List<ParamItem> items : obj.param.items.values()) {
                for (ParamItem item : items) {
                    obj.paramMap.put(new Pair<String, String>(item.key, item.effectKey) , item);
                }
            }
        }
        return obj;
    }

    /**
     * *** 基本方法 ***
     */
    public String[] getPreCmds() {
        // A null preCmdStr throws here. For "A $ B", the split and trim give ["A", "B"].
        if (preCmdStr.isEmpty()) {
            return new String[0];
        }
        String[] preCmds = preCmdStr.split("\\$");
        for (int i = 0; i < preCmds.length; i++) {
            preCmds[i] = preCmds[i].trim();
        }
        return preCmds;
    }

    public String[] getGpuCmds() {
        if (gpuCmdStr.isEmpty()) {
            return new String[0];
        }
        String[] gpuCmds = gpuCmdStr.split("\\$");
        for (int i = 0; i < gpuCmds.length; i++) {
            gpuCmds[i] = gpuCmds[i].trim();
        }
        return gpuCmds;
    }

    /**
     * Returns null for an empty string. Otherwise textureDir is turned into a full path under the
     * installed directory for this effect's type.
     */
    @Override
    public Texture getTexture() {
        if (textureStr.isEmpty()) {
            return null;
        }
        Texture texture = null;
        try {
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<Texture>() {
            }.getType();
            texture = gson.fromJson(textureStr, type);
            // Effect.this.type names the field, because the local variable type here holds the
            // Gson target type.
            String texturePathPrefix = EffectModel.getInstance().getEffectInstalledDir(Effect.this.type).getAbsolutePath();
            String defaultTexture = texturePathPrefix + File.separator + "texture" + File.separator + texture.textureDir;
            // Tries <installed>/texture/<dir> first. Otherwise it uses the name of the icon's
            // grandparent directory: an icon at .../packX/icons/a.png gives
            // <installed>/packX/texture/<dir>.
            if (new File(defaultTexture).exists()) {
                texture.textureDir = defaultTexture;
            } else {
                // 默认目录不存在时，使用icon所在包目录下的texture目录
                String defaultParentName = new File(Effect.this.icon).getParentFile().getParentFile().getName();
                texture.textureDir = texturePathPrefix + File.separator + defaultParentName + File.separator + "texture" + File.separator + texture.textureDir;
            }
        } catch (RuntimeException e) {
            GLogger.e(TAG, "Construct Texture object with texture string fail! string: " + textureStr);
            GLogger.e(TAG, e);
            texture = null;
        }

        return texture;
    }

    // 获取对应特效的最大最小版本支持情况
    @Override
    public Requirement getRequirement() {

        // Never returns null: an empty string, a failed parse or a null parse result all fall back
        // to a default Requirement.
        if (requirementStr.isEmpty()) {
            return new Requirement();
        }

        Requirement require = null;

        try {
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<Requirement>() {
            }.getType();
            require = gson.fromJson(requirementStr, type);
        } catch (RuntimeException e) {
            require = null;
            GLogger.e(TAG, "Construct Requirement object with requirement string fail! string: " + requirementStr);
            GLogger.e(TAG, e);

        }

        if (require != null) {
            return require;
        }

        return new Requirement();
    }

    @Override
    public Param getParam(boolean rebuildParam) {
        // Reparses when asked, or when either view is missing. This discards in-memory changes
        // that were never written back to paramStr.
        if (rebuildParam || param == null || paramMap == null) {
            buildParamByParamStr();
        }
        return param;
    }

    @Override
    public Param getParam() {
        return getParam(false);
    }
}
