/*
 * Holds one effect of a photo edit, with the command string, parameter values and texture files
 * needed to render it, and drives an EffectGroupRendererMethod through the calls that render it.
 * One of the setEffect variants must run first. It derives the command from EffectFactory, picks
 * texture files by the effect's texture rule and copies parameter items into two maps. make then
 * sends the command, the parameters and the textures in that order and ends with the renderer's
 * make call; split tone, blending, soft skin and pipeline watermark effects take their own routes.
 * The static helpers build arrays with one model per Effect.Type ordinal from a CompositeEffect,
 * an effect list or another array, and can turn such an array back into a CompositeEffect. A
 * failed renderer call ends the render with false, after the listener's fail method runs when a
 * listener is given; failed texture resizes are only logged.
 */
package us.renbenix.mix.renderer.model;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.renbenix.Camera360Lib.log.GLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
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
import us.renbenix.mix.effects.data.EffectDataManager;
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
import us.renbenix.mix.modules.localedit.render.PolarHelper;
import us.renbenix.mix.renderer.EffectGroupRendererMethod;
import us.renbenix.mix.toolkit.utils.ConstantUtil;
import us.renbenix.mix.toolkit.utils.LocaleSupport;
import us.renbenix.pat360.basemodule.utils.BSLog;

public class MakePhotoModel {
    private static final String TAG = MakePhotoModel.class.getName();
    /**
     * 渐变滤镜在渲染管线中的位置
     */
    private static final int GRADIENT_FILTER_EFFECT_INDEX = 2;

    /**
     * Texture items whose index equals this value stay in mTextureList but are never bound to the
     * renderer by make.
     */
    private static final int DEFAULT_TEXTURE_INDEX = -1;
    /**
     * Effect being rendered. The setEffect variants assign it only after the command, textures and
     * parameters have been derived from it, or set it directly to null when null is passed.
     */
    private Effect effect;
    /**
     * Command sent to the renderer. Every non-null setEffect variant takes it from
     * EffectFactory.getGPUCmd, and setGpuCmd can replace it. getGpuCmd may append to it or rewrite
     * it before it is sent.
     */
    private String gpuCmd;
    /**
     * Texture files chosen by setTextureInfo, each paired with the renderer index it is bound to.
     * The list is rebuilt on every non-null setEffect call.
     */
    private ArrayList<TextureBean> mTextureList = new ArrayList<TextureBean>();
    /**
     * Size limit passed to adjustImage for each bound texture. Only custom textures update it;
     * otherwise it keeps its earlier value, 0 for a new model.
     */
    private int textureMaxLength;
    /**
     * When true, make rotates each bound texture by the renderer's rotate angle.
     */
    private boolean textureEnableRotation;
    /**
     * Read by isSetedTexture, together with ConstantUtil.needClearTexture, to decide whether make
     * skips binding textures.
     */
    private boolean setTexture;
    /**
     * Parameters sent one by one through setEffectParams. They are keyed by the effect key joined
     * directly to the parameter key, so effect "Tone" with key "Level" is stored under
     * "ToneLevel".
     */
    private Map<String, ParamsModel> mParamsMap = new HashMap<String, ParamsModel>();
    /**
     * Parameters that are not sent through setEffectParams; getGpuCmd appends them to the command
     * string as |key=value.
     */
    private Map<String, String> mNoEffectParamsMap = new HashMap<String, String>();

    /**
     * Looks only at mParamsMap; entries in the no-effect map do not count.
     */
    public boolean hasParams() {
        return mParamsMap.size() != 0;
    }

    public Effect getEffect() {
        return effect;
    }

    /**
     * Stores only values that differ from their defaults. Float and no-effect items compare with
     * !=, vector items with Objects.equals, and curve items are always stored, a null value
     * becoming an empty string. For example, a float item at 0.5 with default 0.5 is skipped,
     * while at 0.7 it is stored as "0.7". Existing map entries are not cleared, so a value from an
     * earlier call stays until the same key is written again. A null effect only clears the effect
     * field; the command, textures and parameters keep their previous values.
     */
    public void setEffect(Effect effect) {
        if (effect == null) {
            this.effect = effect;
            return;
        }
        this.gpuCmd = EffectFactory.getGPUCmd(effect);
        Texture texture = effect.getTexture();
        setTextureInfo(texture);
        Param param = effect.getParam();
        // The Param may be null here; then only the command and textures are refreshed.
        if (param != null) {
            List<ParamItem> paramItemList = param.getParamItemList();
            for (ParamItem paramItem : paramItemList) {
                if (paramItem instanceof ParamFloatItem) {
                    ParamFloatItem paramFloatItem = (ParamFloatItem) paramItem;
                    if (paramFloatItem.value != paramFloatItem.defaultValue) {
                        this.setParams(paramFloatItem.effectKey, paramFloatItem.key,
                                String.valueOf(paramFloatItem.value));
                    }
                } else if (paramItem instanceof ParamNoEffectItem) {
                    ParamNoEffectItem paramNoEffectItem = (ParamNoEffectItem) paramItem;
                    if (paramNoEffectItem.value != paramNoEffectItem.defaultValue) {
                        this.setNoEffectParams(paramNoEffectItem.key,
                                String.valueOf(paramNoEffectItem.value));
                    }
                } else if (paramItem instanceof ParamVecItem) {
                    ParamVecItem paramVecItem = (ParamVecItem) paramItem;
                    if (!Objects.equals(paramVecItem.value, paramVecItem.defaultValue)) {
                        this.setParams(paramVecItem.effectKey, paramVecItem.key, paramVecItem.value);
                    }
                } else if (paramItem instanceof ParamCurveItem) {
                    ParamCurveItem paramCurveItem = (ParamCurveItem) paramItem;
                    String value = paramCurveItem.value == null ? "" : paramCurveItem.value;
                    this.setParams(paramCurveItem.effectKey, paramCurveItem.key, value);
                }
            }
        }
        this.effect = effect;
    }

    /**
     * 专门给渲染用，写入所有参数
     */
    public void setEffectWithAllParams(Effect effect) {
        if (effect == null) {
            this.effect = effect;
            return;
        }
        this.gpuCmd = EffectFactory.getGPUCmd(effect);
        Texture texture = effect.getTexture();
        setTextureInfo(texture);
        // Unlike setEffect, every item is written whatever its value, and curve values are passed
        // on as they are, null included. This uses getParam(false) where setEffectParams uses
        // getParam(true), and the Param returned must not be null.
        Param param = effect.getParam(false);
        List<ParamItem> paramItemList = param.getParamItemList();
        for (ParamItem paramItem : paramItemList) {
            if (paramItem instanceof ParamFloatItem) {
                ParamFloatItem paramFloatItem = (ParamFloatItem) paramItem;
                this.setParams(paramFloatItem.effectKey, paramFloatItem.key,
                        String.valueOf(paramFloatItem.value));
            } else if (paramItem instanceof ParamNoEffectItem) {
                ParamNoEffectItem paramNoEffectItem = (ParamNoEffectItem) paramItem;
                this.setNoEffectParams(paramNoEffectItem.key,
                        String.valueOf(paramNoEffectItem.value));
            } else if (paramItem instanceof ParamVecItem) {
                ParamVecItem paramVecItem = (ParamVecItem) paramItem;
                this.setParams(paramVecItem.effectKey, paramVecItem.key, paramVecItem.value);
            } else if (paramItem instanceof ParamCurveItem) {
                ParamCurveItem paramCurveItem = (ParamCurveItem) paramItem;
                this.setParams(paramCurveItem.effectKey, paramCurveItem.key,
                        paramCurveItem.value);
            }
        }
        this.effect = effect;
    }

    /**
     * When no-effect parameters exist, returns a new string with each one appended as |key=value
     * in map iteration order, leaving the field unchanged; "Effect=X" with Level=0.5 becomes
     * "Effect=X|Level=0.5". Otherwise, for an AdvanceBase effect whose command starts with the old
     * base effect name, the first occurrence is replaced with the new name and the result is
     * stored back into gpuCmd.
     */
    private String getGpuCmd() {
        if (mNoEffectParamsMap.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder(this.gpuCmd);
            // MI 3 机型上 C360_Skin_Red 的磨皮部分替换为 Normal
            if ("MI 3".equals(Build.MODEL) && this.effect != null
                    && "C360_Skin_Red".equals(this.effect.key)) {
                stringBuilder = new StringBuilder(this.gpuCmd.replaceAll("Effect=Portrait_Smooth;Level=0.3", "Effect=Normal"));
            }
            for (String key : mNoEffectParamsMap.keySet()) {
                stringBuilder.append("|").append(key).append("=")
                        .append(mNoEffectParamsMap.get(key));
            }

            return stringBuilder.toString();
        } else if(this.effect instanceof AdvanceBase && gpuCmd.startsWith("Effect=" + sOldLightZBaseEffectStr + ";")) {
            gpuCmd = gpuCmd.replaceFirst(sOldLightZBaseEffectStr, sNewLightZBaseEffectStr);
            return gpuCmd;
        }

        return gpuCmd;
    }

    /**
     * Replaces the command derived from the effect; the next non-null setEffect call overwrites it
     * again.
     */
    public void setGpuCmd(String gpuCmd) {
        this.gpuCmd = gpuCmd;
    }

    /**
     * The two base effect names. getGpuCmd and getRevisedEffectForSdk map the old name to the new
     * one, and equals and hashCode map the new name back so that both spellings compare equal.
     */
    private static String sNewLightZBaseEffectStr = "LightZ_Base_NewCurve";
    private static String sOldLightZBaseEffectStr = "LightZ_Base";
    /**
     * Maps a parameter's effect key to the name the renderer receives. The match ignores case, so
     * "lightz_base" also becomes "LightZ_Base_NewCurve"; every other key, null included, is
     * returned unchanged.
     */
    private String getRevisedEffectForSdk(String effectKey) {
        if(sOldLightZBaseEffectStr.equalsIgnoreCase(effectKey)) {
            return sNewLightZBaseEffectStr;
        }
        return effectKey;
    }

    /**
     * Called by setTextureInfo for custom textures; also public so that callers can set the limit
     * directly.
     */
    public void setTextureMaxLength(int length) {
        textureMaxLength = length;
    }

    public void setTextureEnableRotation(boolean rotation) {
        textureEnableRotation = rotation;
    }

    /**
     * make binds textures only when this is false, that is, when setTexture is false or the global
     * needClearTexture flag is on.
     */
    private boolean isSetedTexture() {
        return this.setTexture && !ConstantUtil.needClearTexture;
    }

    /**
     * Returns the field itself, not a copy, so changes made by the caller change what make binds.
     */
    public ArrayList<TextureBean> getTextureList() {
        return mTextureList;
    }

    /**
     * One texture file and the renderer index it is bound to. Equality on both fields lets
     * MakePhotoModel.equals compare texture lists element by element and in order.
     */
    public static class TextureBean {
        public int mIndex;
        public String mPath;

        TextureBean(int index, String path) {
            mIndex = index;
            mPath = path;
        }

        @Override public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            TextureBean that = (TextureBean) o;
            return mIndex == that.mIndex &&
                    Objects.equals(mPath, that.mPath);
        }

        @Override public int hashCode() {
            return Objects.hash(mIndex, mPath);
        }
    }

    /**
     * The variant the static array builders use. It is the same as setEffectWithAllParams but
     * calls getParam(true). Every item is written regardless of its default, and the Param must
     * not be null.
     */
    public void setEffectParams(Effect effect) {
        if (effect == null) {
            this.effect = effect;
            return;
        }
        this.gpuCmd = EffectFactory.getGPUCmd(effect);
        Texture texture = effect.getTexture();
        setTextureInfo(texture);
        Param param = effect.getParam(true);
        List<ParamItem> paramItemList = param.getParamItemList();
        for (ParamItem paramItem : paramItemList) {
            if (paramItem instanceof ParamFloatItem) {
                ParamFloatItem paramFloatItem = (ParamFloatItem) paramItem;
                this.setParams(paramFloatItem.effectKey, paramFloatItem.key,
                        String.valueOf(paramFloatItem.value));
            } else if (paramItem instanceof ParamNoEffectItem) {
                ParamNoEffectItem paramNoEffectItem = (ParamNoEffectItem) paramItem;
                this.setNoEffectParams(paramNoEffectItem.key,
                        String.valueOf(paramNoEffectItem.value));
            } else if (paramItem instanceof ParamVecItem) {
                ParamVecItem paramVecItem = (ParamVecItem) paramItem;
                this.setParams(paramVecItem.effectKey, paramVecItem.key, paramVecItem.value);
            } else if (paramItem instanceof ParamCurveItem) {
                ParamCurveItem paramCurveItem = (ParamCurveItem) paramItem;
                this.setParams(paramCurveItem.effectKey, paramCurveItem.key, paramCurveItem.value);
            }
        }
        this.effect = effect;
    }

    /**
     * Creates the entry on first use and afterwards updates it in place, so writing the same
     * effect key and key again replaces only the value.
     */
    public void setParams(String effectKey, String key, String value) {
        ParamsModel paramsModel = mParamsMap.get(effectKey + key);
        if (paramsModel == null) {
            paramsModel = new ParamsModel();
            mParamsMap.put(effectKey + key, paramsModel);
        }
        paramsModel.setEffectKey(effectKey);
        paramsModel.setKey(key);
        paramsModel.setValue(value);
    }

    /**
     * Lookup, and removal below, use the same joined key as setParams, so both strings must be
     * split the same way as when the entry was stored.
     */
    public ParamsModel getParams(String effectKey, String key) {
        return mParamsMap.get(effectKey + key);
    }

    public void clearParams(String effectKey, String key) {
        mParamsMap.remove(effectKey + key);
    }

    /**
     * The same key replaces the previous value. getGpuCmd reads this map on every call, so a
     * change appears in the next command built.
     */
    public void setNoEffectParams(String key, String value) {
        mNoEffectParamsMap.put(key, value);
    }

    public void clearNoEffectParams(String key) {
        mNoEffectParamsMap.remove(key);
    }

    /**
     * True for tilt-shift effects and for effects with a positive timeLevel. In every other case,
     * including a null effect, the result is the inverse of the global enableHighPerformance flag.
     */
    public boolean isScrollStopMake() {
        if (effect != null) {
            if (effect.type.equals(Effect.Type.TiltShift.toString())) {
                return true;
            } else if ((effect.timeLevel > 0)) {
                return true;
            }
        }
        return !ConstantUtil.enableHighPerformance;
    }

    /**
     * This getter and the next return the maps themselves, not copies; the copy helpers below read
     * them to rebuild another model's parameters.
     */
    public Map<String, String> getNoEffectParamMap() {
        return mNoEffectParamsMap;
    }

    public Map<String, ParamsModel> getParamsMap() {
        return mParamsMap;
    }

    /**
     * One parameter sent to the renderer as an effect key plus key=value. Equality over all three
     * fields makes two models with the same parameter values equal.
     */
    public static class ParamsModel {

        private String effectKey;
        private String key;
        private String value;


        ParamsModel() {
        }

        public String getEffectKey() {
            return this.effectKey;
        }

        public void setEffectKey(String effectKey) {
            this.effectKey = effectKey;
        }

        public String getKey() {
            return this.key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return this.value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ParamsModel that = (ParamsModel) o;
            return Objects.equals(effectKey, that.effectKey) &&
                    Objects.equals(key, that.key) &&
                    Objects.equals(value, that.value);
        }

        @Override public int hashCode() {
            return Objects.hash(effectKey, key, value);
        }
    }

    /**
     * Split tone, alpha blending, selfie and pipeline watermark effects return from their own
     * routes. Grain, clarity and shadow/highlight effects first load a generated image or table,
     * and gradient filters load the original picture at GRADIENT_FILTER_EFFECT_INDEX. These then
     * join the common path: command, then each parameter, then textures, then method.make(). The
     * first failing call stops the render and returns false.
     */
    public boolean make(EffectGroupRendererMethod method,
            EffectGroupRendererMethod.RendererMethodActionListener actionListener) {
        if (effect instanceof SplitTone) {
            return makeSplitTone(method, actionListener);
        } else if (effect instanceof AlphaBlending) {
            return makeBlend(method, actionListener);
        } else if (effect instanceof Selfie) {
            return makeSoftSkin(method, actionListener);
        } else if (effect instanceof FilterWatermark) {
            return makePipelineWatermark(method, actionListener);
        } else if (effect instanceof Grain) {    // 胶片噪点, 这里要动态生成

            GLogger.i(TAG, "begin to generate noise frame...");
            long start = System.currentTimeMillis();
            // A new noise frame is generated and encoded on every make call. It is loaded at index
            // 8 before the command is set.
            byte[] noiseFrame = method.generateNoiseFrame2JPEG();
            long end1 = System.currentTimeMillis();
            BSLog.dsTime("mixsp, gen noise, time used = ", (end1 - start), 80);

            if(!method.setImageFromJPEG(8, noiseFrame)) {
                if (actionListener != null) {
                    actionListener.fail();
                }
                GLogger.e(TAG, "set noise frame failed...");
                return false;
            }
        } else if(effect instanceof  Clarity) {
            long start = SystemClock.uptimeMillis();
            // The clarity mask comes back as JPEG bytes and is loaded at index 8, the same index
            // the noise frame uses, before the command is set.
            byte[] jpegBytes = method.getClarityMask();
            BSLog.dsTime("mixsp,gen clarity, time used = ", (SystemClock.uptimeMillis() - start), 80);

            if (!method.setImageFromJPEG(8, jpegBytes)) {
                if (actionListener != null) {
                    actionListener.fail();
                }
                return false;
            }
        } else if(effect instanceof ShadowHighlights) {
            // A null table counts as failure. Otherwise the table is loaded as ARGB data at index
            // 8 before the command is set.
            int[] histTable = method.generateHighlightHistogramTable();
            if(histTable == null) {
                GLogger.e(TAG, "generate highlight hist table failed...");
                if (actionListener != null) {
                    actionListener.fail();
                }
                return false;
            }

            if (!method.setImageFromARGB(8, histTable, 256, 1)) {
                if (actionListener != null) {
                    actionListener.fail();
                }
                GLogger.e(TAG, "set highlight hist table failed...");
                return false;
            }
        } else if (effect instanceof FilterGradualCircle
                || effect instanceof FilterGradualLine) {   // 渐变滤镜, 把原图放到渲染管线的第三个位置
            // setOriginalPicture2Position does not call the listener itself, so the failure is
            // reported to the listener here.
            if (!setOriginalPicture2Position(method, GRADIENT_FILTER_EFFECT_INDEX)) {
                if (actionListener != null) {
                    actionListener.fail();
                }
                GLogger.e(TAG, "set gradient filter effect picture failed...");
                return false;
            }
        }


        long startRenderTime = System.currentTimeMillis();

        // getGpuCmd may append no-effect parameters or rewrite the base effect name, so the string
        // logged here is the one actually sent.
        String gpuCmdStr = getGpuCmd();
        BSLog.is("gpuCmdStr: " + gpuCmdStr);
        if (!method.setEffect(gpuCmdStr)) {
            if (actionListener != null) {
                actionListener.fail();
            }
            GLogger.i(TAG, "setEffect fail:" + gpuCmdStr);
            return false;
        }
        long setEffectTime = System.currentTimeMillis();
        BSLog.dsTime("mixsp," + getEffect().type + " make1:",
                setEffectTime - startRenderTime, 80);
        // Parameters are sent in map iteration order, each as "key=value" to the effect named by
        // its revised effect key. For example, an entry (LightZ_Base, Level, 0.3) goes to
        // LightZ_Base_NewCurve as "Level=0.3".
        if (hasParams()) {
            Iterator<ParamsModel> iterator = getParamsMap().values().iterator();
            while (iterator.hasNext()) {
                ParamsModel paramsModel = iterator.next();
                String paramsEffectKey = getRevisedEffectForSdk(paramsModel.getEffectKey());
                GLogger.i(TAG, paramsEffectKey + ":" + paramsModel.getKey()
                        + "=" + paramsModel.getValue());
                if (!method.setEffectParams(paramsEffectKey,
                        paramsModel.getKey() + "=" + paramsModel.getValue())) {
                    if (actionListener != null) {
                        actionListener.fail();
                    }
                    GLogger.i(TAG, "setEffect fail,childEffect=" + paramsEffectKey + ",params="
                            + paramsModel.getKey() + ",value=" + paramsModel.getValue());
                    return false;
                }
            }
        }

        long parameterTime = System.currentTimeMillis();
        BSLog.dsTime("mixsp," + getEffect().type + " make2:",
                parameterTime - setEffectTime, 80);
        // Textures are bound after the command and parameters. When isSetedTexture is true, no
        // texture calls are made at all.
        if (!isSetedTexture()) {
            for (TextureBean bean : mTextureList) {
                String texturePath = bean.mPath;
                int textureIndex = bean.mIndex;
                // 默认索引的贴图不绑定
                if(textureIndex == DEFAULT_TEXTURE_INDEX) {
                    continue;
                }
                long textureStartRenderTime = System.currentTimeMillis();
                // The loader is chosen by file extension alone, ignoring case. "a.PNG" goes to the
                // PNG loader, and any other path goes to setImageFromPath.
                if (texturePath.toLowerCase().endsWith(".png")) {
                    if (!method.setSupportImageFromPNGPath(textureIndex, texturePath)) {
                        if (actionListener != null) {
                            actionListener.fail();
                        }
                        GLogger.i(TAG, "set png texture fail,texturePath = " + texturePath
                                + ",textureIndex = " + textureIndex);
                        return false;
                    }
                } else if (!method.setImageFromPath(textureIndex, texturePath)) {
                    if (actionListener != null) {
                        actionListener.fail();
                    }
                    GLogger.i(TAG, "set jpg texture fail,texturePath = " + texturePath
                            + ",textureIndex = " + textureIndex);
                    return false;
                }
                long textureRenderTime2 = System.currentTimeMillis();
                BSLog.dsTime("mixsp,texture ,type:" + this.effect.type
                        + ",key:" + this.effect.key + ",textureIndex:" + textureIndex + ",gpuCmd:" + getGpuCmd() + " : ",
                        textureRenderTime2 - textureStartRenderTime, 80);
                // With rotation disabled, the angle counts as 0. A non-zero angle swaps width and
                // height when it is not a multiple of 180: 90 % 180 = 90 swaps, 180 % 180 = 0 does
                // not. Either way the texture is limited by textureMaxLength, and a failed adjust
                // is only logged, so the render goes on.
                int angle = textureEnableRotation ? method.getRotateAngle() : 0;
                if (angle != 0) {
                    boolean ret = method.adjustImage(textureIndex, angle % 180 != 0, angle, null, false, false, textureMaxLength, true);
                    if (!ret) {
                        GLogger.e("", "Adjust image failed:" + angle);
                    }
                } else {
                    // 不旋转时也按最大边长调整贴图大小
                    boolean ret = method.adjustImage(textureIndex, false, 0, null, false, false, textureMaxLength, true);
                    if (!ret) {
                        GLogger.e("", "Adjust image failed:" + angle);
                    }
                }
            }
        }
        long textureRenderTime3 = System.currentTimeMillis();
        BSLog.dsTime("mixsp," + getEffect().type + " make3:",
                textureRenderTime3 - parameterTime, 80);
        // Renders with everything set above. The four timing logs measure the command, the
        // parameters, the textures and this call.
        if (!method.make()) {
            if (actionListener != null) {
                actionListener.fail();
            }
            GLogger.i(TAG, "make fail");
            return false;
        }
        long makeTime = System.currentTimeMillis();
        BSLog.dsTime("mixsp," + getEffect().type + " make4:",
                makeTime - textureRenderTime3, 80);

        return true;
    }

    /**
     * Builds the split-tone command directly and does not use gpuCmd, mParamsMap or textures. Five
     * float items are rounded to ints, 0 when an item is missing, so 37.6 becomes 38.
     * PGNativeMethod turns these into slope values, which are formatted into the command.
     */
    private boolean makeSplitTone(EffectGroupRendererMethod method,
            EffectGroupRendererMethod.RendererMethodActionListener actionListener) {
        SplitTone splitTone = (SplitTone) this.effect;
        ParamFloatItem shadowHue = (ParamFloatItem) splitTone.getParamItem("Shadow_Hue", "SplitTone");
        int shadowHueVal = shadowHue != null ? Math.round(shadowHue.value) : 0;
        ParamFloatItem shadowSaturation = (ParamFloatItem) splitTone.getParamItem("Shadow_Saturation", "SplitTone");
        int shadowSaturationVal = shadowSaturation != null ? Math.round(shadowSaturation.value) : 0;
        ParamFloatItem highlightHue = (ParamFloatItem) splitTone.getParamItem("Highlight_Hue", "SplitTone");
        int highlightHueVal = highlightHue != null ? Math.round(highlightHue.value) : 0;
        ParamFloatItem highlightSaturation = (ParamFloatItem) splitTone.getParamItem("Highlight_Saturation", "SplitTone");
        int highlightSaturationVal = highlightSaturation != null ? Math.round(highlightSaturation.value) : 0;
        ParamFloatItem balance = (ParamFloatItem) splitTone.getParamItem("Balance", "SplitTone");
        int balanceVal = balance != null ? Math.round(balance.value) : 0;

        // slopes must hold at least nine values, indexes 0 to 8, or the format call below throws.
        float[] slopes = PGNativeMethod.getSplitToneCurveSlope(shadowHueVal, shadowSaturationVal,
                highlightHueVal, highlightSaturationVal, balanceVal);

        // Locale.ENGLISH keeps the decimal point a dot whatever the device locale. %f writes six
        // decimals, so 0.5 becomes 0.500000.
        if (!method.setEffect(String.format(Locale.ENGLISH,
                "Effect=SplitTone;ShadowSlope=%f,%f,%f;HighlightSlope=%f,%f,%f;MapSlope=%f,%f,%f;",
                slopes[0], slopes[1], slopes[2], slopes[3], slopes[4], slopes[5], slopes[6],
                slopes[7], slopes[8]))) {
            if (actionListener != null) {
                actionListener.fail();
            }
            return false;
        }
        if (!method.make()) {
            if (actionListener != null) {
                actionListener.fail();
            }
            return false;
        }
        return true;
    }

    /**
     * Loads the original picture at index 8, then sets the command and one parameter and renders.
     * An in-memory original bitmap is used as it is. Otherwise the file at method.getPath() is
     * tried with the JPEG loader and then the PNG loader, and rotated by the renderer's angle.
     */
    private boolean makeBlend(EffectGroupRendererMethod method,
            EffectGroupRendererMethod.RendererMethodActionListener actionListener) {
        GLogger.i("", "begin to make blend...");
        long startMakeBlend = System.currentTimeMillis();
        boolean ret;
        Bitmap origBitmap = method.getOrigBitmap();
        if (origBitmap != null) {
            if (!method.setImageFromBitmap(8, origBitmap)) {
                GLogger.i("", "setImageFromBitmap fail");
                if (actionListener != null) {
                    actionListener.fail();
                }
                return false;
            }
        } else {
            // The PNG loader is tried only when setImageFromPath fails.
            ret = method.setImageFromPath(8, method.getPath())
                    || method.setSupportImageFromPNGPath(8, method.getPath());
            if (!ret) {
                GLogger.i("", "setImageFromPath fail");
                if (actionListener != null) {
                    actionListener.fail();
                }
                return false;
            }
            int angle = method.getRotateAngle();
            if (angle != 0) {
                // Only 90 and 270 swap width and height here. This passes 0 and false where make's
                // texture resize passes textureMaxLength and true.
                boolean ret2 = method.adjustImage(8, angle == 90 || angle == 270, angle, null, false, false, 0, false);
                if (!ret2) {
                    GLogger.i("", "adjustImage fail");
                    if (actionListener != null) {
                        actionListener.fail();
                    }
                    return false;
                }
            }
        }

        long tempMakeBlend = System.currentTimeMillis();
        BSLog.dsTime("mixsp," + getEffect().type + " make1:", (tempMakeBlend - startMakeBlend),
                80);

        String gpuCmdStr = getGpuCmd();
        if (!method.setEffect(gpuCmdStr)) {
            GLogger.i(TAG, "setEffect fail:" + gpuCmdStr);
            if (actionListener != null) {
                actionListener.fail();
            }
            return false;
        }
        long setEffectTime = System.currentTimeMillis();
        BSLog.dsTime("mixsp," + getEffect().type + " make1:", (setEffectTime - tempMakeBlend), 80);
        if (hasParams()) {
            // 只取第一个参数, 数值按浮点数传入
            Iterator<ParamsModel> iterator = getParamsMap().values().iterator();
            if (iterator.hasNext()) {
                ParamsModel paramsModel = iterator.next();
                String childEffect = paramsModel.getEffectKey();
                String valueStr = paramsModel.getValue();
                // The value is parsed and written back as a float string: "0.75" stays "0.75", "1"
                // becomes "1.0", and an empty or unparsable value becomes "0.0". The effect key is
                // sent as stored, without getRevisedEffectForSdk.
                float value = 0;
                if (!TextUtils.isEmpty(valueStr)) {
                    try {
                        value = Float.valueOf(valueStr);
                    } catch (NumberFormatException e) {

                    }
                }
                valueStr = String.valueOf(value);
                GLogger.i(TAG, childEffect + ":" + paramsModel.getKey() + "=" + valueStr);
                if (!method.setEffectParams(childEffect, paramsModel.getKey() + "=" + valueStr)) {
                    GLogger.i(TAG, "setEffect fail,childEffect=" + childEffect + ",params="
                            + paramsModel.getKey() + ",value=" + valueStr);
                    if (actionListener != null) {
                        actionListener.fail();
                    }
                    return false;
                }
            }
        } else {
            // 没有参数时 Blend_Normal 的不透明度设为 0
            if (!method.setEffectParams("Blend_Normal", "Opacity=0")) {
                GLogger.i(TAG, "setEffect fail,childEffect=Blend_Normal,params=Opacity,value=0");
                if (actionListener != null) {
                    actionListener.fail();
                }
                return false;
            }
        }
        long tempMakeBlend2 = System.currentTimeMillis();
        BSLog.dsTime("mixsp," + getEffect().type + " make2:", (tempMakeBlend2 - setEffectTime),
                80);

        if (!method.make()) {
            GLogger.i(TAG, "make fail");
            if (actionListener != null) {
                actionListener.fail();
            }
            return false;
        }
        long tempMakeBlend3 = System.currentTimeMillis();
        BSLog.dsTime("mixsp," + getEffect().type + " make4:", (tempMakeBlend3 - tempMakeBlend2),
                80);

        return true;
    }

    /**
     * Hands the whole render to runSoftSkin, using the Strength item of SkinSoften rounded to an
     * int, or 500 when the item is missing. The command, parameters and textures of this model are
     * not used.
     */
    private boolean makeSoftSkin(EffectGroupRendererMethod method,
            EffectGroupRendererMethod.RendererMethodActionListener actionListener) {

        Selfie selfie = (Selfie) this.effect;
        ParamFloatItem soften = (ParamFloatItem) selfie.getParamItem("Strength", "SkinSoften");
        int level = soften != null ? Math.round(soften.value) : 500;
        boolean ret = method.runSoftSkin(level);

        if (!ret) {
            if (actionListener != null) {
                actionListener.fail();
            }
            return false;
        }
        return true;
    }

    /**
     * First renders the picture with the Normal command. Then, unless the removable item is above
     * 0, it loads the watermark bitmap, positions it and composites it with makePipelineWatermark.
     * When no watermark bitmap can be loaded, the plain render stands and true is returned.
     */
    private boolean makePipelineWatermark(EffectGroupRendererMethod method,
            EffectGroupRendererMethod.RendererMethodActionListener actionListener) {
        //1、设置normal效果
        if (!method.setEffect("Effect=Normal")) {
            GLogger.i(TAG, "setEffect Normal fail");
            if (actionListener != null) {
                actionListener.fail();
            }
            return false;
        }

        //2、渲染原图到渲染管线
        if (!method.make()) {
            GLogger.i(TAG, "make fail");
            if (actionListener != null) {
                actionListener.fail();
            }
            return false;
        }

        //3、加水印到渲染管线
        FilterWatermark filterWatermark = (FilterWatermark) this.effect;
        ParamFloatItem removable = (ParamFloatItem) filterWatermark.getParamItem("removable", "watermark");
        boolean isrm = removable != null && removable.value > 0;
        if (isrm) {
            return true;
        }
        // The rendered buffer size sets both the watermark width and its position.
        int makedImage2BufferWidth = method.getMakedImage2BufferWidth();
        int makedImage2BufferHeight = method.getMakedImage2BufferHeight();
        File watermarkFile = null;
        Texture watermarkTexture = filterWatermark.getTexture();
        if (watermarkTexture != null && watermarkTexture.items != null
                && watermarkTexture.items.size() != 0) {
            TextureItem textureItem = watermarkTexture.items.get(0);
            if (!TextUtils.isEmpty(textureItem.name)) {
                // 按当前语言取水印文件名
                String localeTextureName = LocaleSupport.getLocaleNameFromGlobalizedName(textureItem.name);
                // The file is used only if it exists. Otherwise watermarkFile stays null and is
                // passed to the bitmap loader as null.
                String watermarkPath = watermarkTexture.textureDir + File.separator + localeTextureName;
                if (new File(watermarkPath).exists()) {
                    watermarkFile = new File(watermarkPath);
                }
            }
        }
        // widthRatio, marginRight and marginBottom must be present on the effect, since they are
        // dereferenced directly. A positive ratio scales the buffer width, so 1000 * 0.2 gives 200
        // pixels; otherwise PolarHelper derives the width from the buffer width.
        ParamFloatItem widthRatio = (ParamFloatItem) filterWatermark.getParamItem("widthRatio", "watermark");
        int widthInt = widthRatio.value > 0 ? Math.round(makedImage2BufferWidth * widthRatio.value) : Math.round(PolarHelper.calcWatermarkWidth(makedImage2BufferWidth));
        Bitmap watermarkBitmap = PolarHelper.loadFilterWatermarkBitmap(watermarkFile, widthInt);
        if (watermarkBitmap == null) {
            return true;
        }
        method.setPipelineWatermarkImageBitmap(watermarkBitmap);

        Point viewSize = new Point();//水印图片的大小
        viewSize.x = Math.round(watermarkBitmap.getWidth());
        viewSize.y = Math.round(watermarkBitmap.getHeight());
        Point viewCenterPoint = new Point();//水印的中心
        ParamFloatItem marginRight = (ParamFloatItem) filterWatermark.getParamItem("marginRight", "watermark");
        // The x center is the buffer width, minus the right-margin fraction of it, minus half the
        // watermark width using integer halving. Width 1000, margin 0.05 and watermark 200 give
        // 1000 - 50 - 100 = 850. The y center follows the same rule with the height and the bottom
        // margin.
        viewCenterPoint.x = Math.round(makedImage2BufferWidth - marginRight.value * makedImage2BufferWidth - viewSize.x / 2);
        ParamFloatItem marginBottom = (ParamFloatItem) filterWatermark.getParamItem("marginBottom", "watermark");
        viewCenterPoint.y = Math.round(makedImage2BufferHeight - marginBottom.value * makedImage2BufferHeight - viewSize.y / 2);
        if (!method.setPipelineWatermarkImagePos(viewSize.x, viewSize.y, viewCenterPoint.x, viewCenterPoint.y)) {
            if (actionListener != null) {
                actionListener.fail();
            }
            return false;
        }

        //4、叠加到已有的渲染管线的图片上
        if (!method.makePipelineWatermark()) {
            if (actionListener != null) {
                actionListener.fail();
            }
            return false;
        }

        return true;
    }

    /**
     * Loads the original picture at pos the same way makeBlend loads it at index 8: from the
     * bitmap if there is one, else from the path with JPEG then PNG and with rotation. Failures
     * are logged and returned as false without calling any listener.
     */
    private boolean setOriginalPicture2Position(EffectGroupRendererMethod method, int pos) {
        long tempMakeBlend = System.currentTimeMillis();
        boolean ret;
        Bitmap origBitmap = method.getOrigBitmap();
        if (origBitmap != null) {
            ret = method.setImageFromBitmap(pos, origBitmap);
            if (!ret) {
                GLogger.i("", "setOriginal, setImageFromBitmap fail");
                return false;
            }
        } else {
            ret = method.setImageFromPath(pos, method.getPath())
                    || method.setSupportImageFromPNGPath(pos, method.getPath());
            if (!ret) {
                GLogger.i("", "setOriginal, setImageFromPath fail");
                return false;
            }
            int angle = method.getRotateAngle();
            if (angle != 0) {
                boolean ret2 = method.adjustImage(pos, angle == 90 || angle == 270, angle, null, false, false, 0, false);
                if (!ret2) {
                    GLogger.i("", "setOriginal, adjustImage fail");
                    return false;
                }
            }
        }

        long tempMakeBlend2 = System.currentTimeMillis();
        BSLog.dsTime("mixsp," + getEffect().type + " setOriginal:", (tempMakeBlend2 - tempMakeBlend),
                80);

        return true;
    }

    /**
     * Rebuilds mTextureList from the texture; the list is cleared first, so a null or empty
     * texture leaves it empty. Rule 2 picks one item at random, rule 3 takes all items in order,
     * and any other rule takes the first item. Custom textures also set the size limit and the
     * rotation flag; for other textures those fields keep their values.
     */
    private void setTextureInfo(Texture texture) {
        mTextureList.clear();
        if (texture != null && texture.items != null && texture.items.size() != 0) {
            if (texture.isCustom) {
                setTextureMaxLength(texture.maxTextureLength);
                setTextureEnableRotation(texture.enableRotation);
            }

            if (texture.rule == 2) {
                int index = 0;
                // With a single item, index 0 is used without a draw. Each call creates a new
                // Random, so two setEffect calls on the same effect may pick different files.
                if (texture.items.size() > 1) {
                    //从0到length-1随机选取
                    Random random = new Random();
                    index = random.nextInt(texture.items.size());
                }
                TextureItem item = texture.items.get(index);
                addTextureItem(texture.textureDir, item);

            } else if (texture.rule == 3) {
                for (TextureItem item : texture.items) {
                    addTextureItem(texture.textureDir, item);
                }
            } else {
                TextureItem item = texture.items.get(0);
                addTextureItem(texture.textureDir, item);
            }
        }
    }

    /**
     * The path is the texture directory, the platform separator and the item name, so "dir" and
     * "a.png" give "dir/a.png" on Android.
     */
    private void addTextureItem(String basePath, TextureItem textureItem) {
        mTextureList.add(
                new TextureBean(textureItem.index,
                        basePath + File.separator + textureItem.name));
    }

    /**
     * Two models are equal when the effect, texture list, both parameter maps, size limit and
     * flags match, and their commands match after the new base name is turned back into the old
     * one. So a model whose command getGpuCmd has already rewritten still equals one freshly built
     * from the same effect. gpuCmd must be non-null on both models.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MakePhotoModel model = (MakePhotoModel) o;


        return textureMaxLength == model.textureMaxLength &&
                textureEnableRotation == model.textureEnableRotation &&
                setTexture == model.setTexture &&
                Objects.equals(effect, model.effect) &&
                // 新旧 LightZ_Base 命令按同一种写法比较
                Objects.equals(gpuCmd
                        .replaceFirst(sNewLightZBaseEffectStr, sOldLightZBaseEffectStr)
                        ,model.gpuCmd
                        .replaceFirst(sNewLightZBaseEffectStr, sOldLightZBaseEffectStr))
                &&
                Objects.equals(mTextureList, model.mTextureList) &&
                Objects.equals(mParamsMap, model.mParamsMap) &&
                Objects.equals(mNoEffectParamsMap, model.mNoEffectParamsMap);
    }

    /**
     * Hashes the command after the same name mapping as equals, so equal models get equal hashes;
     * a null command is hashed as null.
     */
    @Override public int hashCode() {
        return Objects.hash(effect, gpuCmd == null ? null : gpuCmd.replaceFirst(sNewLightZBaseEffectStr, sOldLightZBaseEffectStr), mTextureList, textureMaxLength, textureEnableRotation, setTexture, mParamsMap, mNoEffectParamsMap);
    }






    /**
     * @param compositeEffect
     * @param types 要跳过的效果type集合
     */
    private static MakePhotoModel[] getMakePhotoModelArrayEx(CompositeEffect compositeEffect, Set<String> types) {
        // One slot per Effect.Type, indexed by ordinal; a null composite or a null effect list
        // gives an all-null array. Effects whose type is in types are skipped. Effects that
        // getEffectByEffect cannot find leave their slot null, and a later effect of the same type
        // overwrites an earlier one. Effect.Type.valueOf throws for a type string that is not an
        // enum name.
        MakePhotoModel[] photoModelArray = new MakePhotoModel[Effect.Type.values().length];
        if (compositeEffect == null || compositeEffect.effectList == null) {
            return photoModelArray;
        }
        for (Effect effect : compositeEffect.effectList) {
            if(types != null && types.contains(effect.type)) {
                continue;
            }

            MakePhotoModel makePhotoModel;

            // TILT_SHIFT 特殊处理
            if(effect.type.equals(Effect.Type.TiltShift.name())) {
                // Every tilt-shift model that these builders create from effects gets
                // setMakeType(1); the second copy helper below instead carries the source's make
                // type over.
                makePhotoModel = new TiltShiftMakePhotoModel();
                ((TiltShiftMakePhotoModel) makePhotoModel).setMakeType(1);
            } else {
                makePhotoModel = new MakePhotoModel();
            }

            Effect targetEffect = getEffectByEffect(effect);

            if (targetEffect != null) {
                // setEffectParams writes every parameter item, not only the changed ones.
                makePhotoModel.setEffectParams(targetEffect);
                photoModelArray[Effect.Type.valueOf(effect.type).ordinal()] = makePhotoModel;
            }
        }
        return photoModelArray;
    }

    /**
     * Builds the same array as getMakePhotoModelArrayEx for the same arguments, walking the list
     * by index.
     */
    public static MakePhotoModel[] getMakePhotoModelArrayForWithFilter(
            CompositeEffect compositeEffect, Set<String> types) {
        MakePhotoModel[] photoModelArray = new MakePhotoModel[Effect.Type.values().length];
        if (compositeEffect == null || compositeEffect.effectList == null) {
            return photoModelArray;
        }

        for (int i = 0; i < compositeEffect.effectList.size(); i++) {
            if(types != null && types.contains(compositeEffect.effectList.get(i).type)) {
                continue;
            }

            Effect effect = compositeEffect.effectList.get(i);
            MakePhotoModel makePhotoModel = null;

            // TILT_SHIFT 特殊处理
            if(effect.type.equals(Effect.Type.TiltShift.name())) {
                makePhotoModel = new TiltShiftMakePhotoModel();
                ((TiltShiftMakePhotoModel) makePhotoModel).setMakeType(1);
            } else {
                makePhotoModel = new MakePhotoModel();
            }

            Effect targetEffect = getEffectByEffect(effect);

            if (targetEffect != null) {
                makePhotoModel.setEffectParams(targetEffect);
                photoModelArray[Effect.Type.valueOf(effect.type).ordinal()] = makePhotoModel;
            }
        }
        return photoModelArray;
    }

    // 这些类型按 key 查找效果, 其余按 type 查找
    public static boolean shouldGetEffectByKey(String effectType) {
        // A null type gives false, so the lookup then goes by type. The match is exact and
        // case-sensitive, and "NewTiltShift" is checked as a literal string next to the enum
        // names.
        if(effectType == null) {
            return false;
        }

        return effectType.equals(Effect.Type.Filter.name())
                || effectType.equals(Effect.Type.Lighting.name())
                || effectType.equals(Effect.Type.TiltShift.name())
                || effectType.equals("NewTiltShift")
                || effectType.equals(Effect.Type.FilterWatermark.name())
                || effectType.equals(Effect.Type.LUT.name());
    }

    /**
     * Looks the effect up in EffectDataManager by key or by type, as shouldGetEffectByKey decides.
     * It copies the incoming paramStr onto the result and calls getParam(true) on it, discarding
     * the returned Param. Returns null when the lookup finds nothing; effect must not be null.
     */
    public static Effect getEffectByEffect(Effect effect) {
        Effect targetEffect = null;

        if(shouldGetEffectByKey(effect.type)) {
            targetEffect = EffectDataManager.getInstance().getEffect(effect.key);
            if (targetEffect != null) {
                targetEffect.paramStr = effect.paramStr;
            }

        } else {
            targetEffect = EffectDataManager.getInstance().getEffect(effect.type);
            if (targetEffect != null) {
                targetEffect.paramStr = effect.paramStr;
            }
        }

        if(targetEffect != null) {
            targetEffect.getParam(true);
        }
        return targetEffect;
    }


    /**
     * Like getEffectByEffect, but looks up in the given EffectModel through getEffectByKey,
     * passing the key or the type, and clones the result. paramStr and getParam(true) therefore
     * act on the clone, not on the model's instance. A failed clone is printed and gives null.
     */
    public static Effect getEffectByEffectForComposite(Effect effect, EffectModel effectModel) {
        Effect targetEffect = null;

        if(shouldGetEffectByKey(effect.type)) {
            try {
                Effect keyEffect = effectModel.getEffectByKey(effect.key);
                if (keyEffect != null) {
                    targetEffect = (Effect) keyEffect.clone();
                    targetEffect.paramStr = effect.paramStr;
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

        } else {
            try {
                Effect typeEffect = effectModel.getEffectByKey(effect.type);
                if (typeEffect != null) {
                    targetEffect = (Effect) typeEffect.clone();
                    targetEffect.paramStr = effect.paramStr;
                }
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }

        if(targetEffect != null) {
            targetEffect.getParam(true);
        }
        return targetEffect;
    }

    public static MakePhotoModel[] getMakePhotoModelArray(
            CompositeEffect compositeEffect, EffectModel effectModel) {
        return getMakePhotoModelArrayEx(compositeEffect, null);
    }

    /**
     * Builds the array with no type skipped.
     */
    public static MakePhotoModel[] getMakePhotoModelArray(CompositeEffect compositeEffect) {
        return getMakePhotoModelArrayEx(compositeEffect, null);
    }

    /**
     * Each effect is cloned rather than looked up, and setEffect stores only non-default
     * parameters. The model is placed in its slot even when cloning failed and the model has no
     * effect.
     */
    public static MakePhotoModel[] getMakePhotoModelArrayForCompare(CompositeEffect compositeEffect) {
        MakePhotoModel[] photoModelArray = new MakePhotoModel[Effect.Type.values().length];
        if(compositeEffect == null || compositeEffect.effectList == null) {
            return photoModelArray;
        }
        for(int i = 0; i < compositeEffect.effectList.size(); i++) {
            Effect effect = compositeEffect.effectList.get(i);
            MakePhotoModel makePhotoModel;

            // TILT_SHIFT 特殊处理
            if(effect.type.equals(Effect.Type.TiltShift.name())) {
                makePhotoModel = new TiltShiftMakePhotoModel();
                ((TiltShiftMakePhotoModel) makePhotoModel).setMakeType(1);
            } else {
                makePhotoModel = new MakePhotoModel();
            }
            Effect targetEffect = null;

            try {
                targetEffect = (Effect)effect.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            if(targetEffect != null) {
                makePhotoModel.setEffect(targetEffect);
            }
            photoModelArray[Effect.Type.valueOf(effect.type).ordinal()] = makePhotoModel;

        }

        return photoModelArray;
    }

    /**
     * Looks effects up through getEffectByEffectForComposite and uses setEffect, so only
     * non-default parameters are stored. Effects that are not found leave their slot null.
     */
    public static MakePhotoModel[] getMakePhotoModelArrayForCompare(CompositeEffect compositeEffect,
            EffectModel effectModel) {
        MakePhotoModel[] photoModelArray = new MakePhotoModel[Effect.Type.values().length];
        if (compositeEffect == null || compositeEffect.effectList == null) {
            return photoModelArray;
        }

        for (int i = 0; i < compositeEffect.effectList.size(); i++) {
            Effect effect = compositeEffect.effectList.get(i);
            MakePhotoModel makePhotoModel;

            // TILT_SHIFT 特殊处理
            if(effect.type.equals(Effect.Type.TiltShift.name())) {
                makePhotoModel = new TiltShiftMakePhotoModel();
                ((TiltShiftMakePhotoModel) makePhotoModel).setMakeType(1);
            } else {
                makePhotoModel = new MakePhotoModel();
            }

            Effect targetEffect = getEffectByEffectForComposite(effect, effectModel);

            if (targetEffect != null) {
                makePhotoModel.setEffect(targetEffect);
                photoModelArray[Effect.Type.valueOf(effect.type).ordinal()] = makePhotoModel;
            }
        }
        return photoModelArray;
    }

    /**
     * 只保留 start 到 end 位置之间的模型
     */
    public static MakePhotoModel[] getMakePhotoModelArrayWithFilter(MakePhotoModel[] srcArray, int start, int end) {
        // Keeps the slots from start to end, both inclusive, so start 2 and end 4 keep slots 2, 3
        // and 4. The models are shared with srcArray, not copied, and srcArray must not be longer
        // than the number of effect types.
        MakePhotoModel[] photoModelArray = new MakePhotoModel[Effect.Type.values().length];
        for (int i = 0; i < srcArray.length; i++) {
            if(i < start || i > end) {
                continue;
            }
            MakePhotoModel makePhotoModel = srcArray[i];
            photoModelArray[i] = makePhotoModel;
        }
        return photoModelArray;
    }

    /**
     * @return 注意，该方法并没有copy所有数据，只是copy了叠加渲染需要的数据; 没有任何模型时返回 null
     */
    public static MakePhotoModel[] getNewMakePhotoModelArrayWithFilter(MakePhotoModel[] srcArray, int start, int end) {
        // Builds a new model for each non-null slot from start to end inclusive, sharing the
        // source's Effect object. setEffect recomputes the command and textures from that effect,
        // and then all source parameters and no-effect parameters are written over the result. A
        // command set through setGpuCmd, the size limit of non-custom textures and the setTexture
        // flag are not carried over, and a random texture rule may pick a different file.
        MakePhotoModel[] photoModelArray = new MakePhotoModel[Effect.Type.values().length];
        boolean isEmpty = true;
        for (int i = 0; i < srcArray.length; i++) {
            if(i < start || i > end) {
                continue;
            }
            if(srcArray[i] == null) {
                continue;
            }

            MakePhotoModel makePhotoModel;

            // TILT_SHIFT 特殊处理
            if(srcArray[i].getEffect().type.equals(Effect.Type.TiltShift.name())) {
                makePhotoModel = new TiltShiftMakePhotoModel();
                ((TiltShiftMakePhotoModel) makePhotoModel).setMakeType(1);
            } else {
                makePhotoModel = new MakePhotoModel();
            }

            photoModelArray[i] = makePhotoModel;
            photoModelArray[i].setEffect(srcArray[i].getEffect());
            Map<String, ParamsModel> paramsModelMap = srcArray[i].getParamsMap();
            Collection<ParamsModel> paramsModelCollection = paramsModelMap.values();
            for (ParamsModel  paramsModel : paramsModelCollection) {
                photoModelArray[i].setParams(paramsModel.effectKey, paramsModel.key, paramsModel.value);
            }
            Map<String, String> noParamsMap = srcArray[i].getNoEffectParamMap();
            Set<String> keySet =  noParamsMap.keySet();
            for (String key:keySet) {
                photoModelArray[i].setNoEffectParams(key, noParamsMap.get(key));
            }

            // Set once any slot is copied, so an all-empty range returns null instead of an array.
            isEmpty = false;
        }

        if(isEmpty) {
            return null;
        }
        return photoModelArray;
    }

    /**
     * @param positions 需要跳过的位置
     * @return 注意，该方法并没有copy所有数据，只是copy了叠加渲染需要的数据; 没有任何模型时返回 null
     */
    public static MakePhotoModel[] getNewMakePhotoModelArrayWithFilter(
            MakePhotoModel[] srcArray, HashSet<Integer> positions) {
        // Same copy as the range form, but skips the indexes in positions instead of keeping a
        // range; positions {0, 3} copies every other non-null slot. positions must not be null.
        MakePhotoModel[] photoModelArray = new MakePhotoModel[Effect.Type.values().length];
        boolean isEmpty = true;
        for (int i = 0; i < srcArray.length; i++) {
            if(positions.contains(i)) {
                continue;
            }
            if(srcArray[i] == null) {
                continue;
            }

            MakePhotoModel makePhotoModel;

            // TILT_SHIFT 特殊处理
           if(srcArray[i].getEffect().type.equals(Effect.Type.TiltShift.name())) {
                // Here the source's make type is copied. The source in a tilt-shift slot must be a
                // TiltShiftMakePhotoModel, or the cast throws ClassCastException.
                makePhotoModel = new TiltShiftMakePhotoModel();
                ((TiltShiftMakePhotoModel) makePhotoModel).setMakeType(
                        ((TiltShiftMakePhotoModel)srcArray[i]).getMakeType());
            } else {
                makePhotoModel = new MakePhotoModel();
            }

            photoModelArray[i] = makePhotoModel;
            photoModelArray[i].setEffect(srcArray[i].getEffect());
            Map<String, ParamsModel> paramsModelMap = srcArray[i].getParamsMap();
            Collection<ParamsModel> paramsModelCollection = paramsModelMap.values();
            for (ParamsModel  paramsModel : paramsModelCollection) {
                photoModelArray[i].setParams(paramsModel.effectKey, paramsModel.key, paramsModel.value);
            }
            Map<String, String> noParamsMap = srcArray[i].getNoEffectParamMap();
            Set<String> keySet =  noParamsMap.keySet();
            for (String key:keySet) {
                photoModelArray[i].setNoEffectParams(key, noParamsMap.get(key));
            }

            isEmpty = false;
        }

        if(isEmpty) {
            return null;
        }
        return photoModelArray;
    }

    /**
     * Uses each effect as given, without lookup or cloning, and setEffect stores only non-default
     * parameters. A null list gives an all-null array, and a later effect of the same type
     * overwrites an earlier one.
     */
    public static MakePhotoModel[] getMakePhotoModelArrayByClonedEffectList(
            List<Effect> clonedList) {
        MakePhotoModel[] photoModelArray = new MakePhotoModel[Effect.Type.values().length];
        if(clonedList == null) {
            return photoModelArray;
        }

        for (Effect clonedEffect : clonedList) {
            MakePhotoModel makePhotoModel;

            // TILT_SHIFT 特殊处理
            if(clonedEffect.type.equals(Effect.Type.TiltShift.name())) {
                makePhotoModel = new TiltShiftMakePhotoModel();
                ((TiltShiftMakePhotoModel) makePhotoModel).setMakeType(1);
            } else {
                makePhotoModel = new MakePhotoModel();
            }

            makePhotoModel.setEffect(clonedEffect);
            photoModelArray[Effect.Type.valueOf(clonedEffect.type).ordinal()] = makePhotoModel;
        }
        return photoModelArray;
    }

    /**
     * Adds the effects of the non-null models to a new composite in slot order, which is
     * Effect.Type ordinal order.
     */
    public static CompositeEffect getCompositeEffect(MakePhotoModel[] photoModels) {
        CompositeEffect compositeEffect = new CompositeEffect();
        for (MakePhotoModel model : photoModels) {
            if (model != null) {
                compositeEffect.addEffect(model.getEffect());
            }
        }
        return compositeEffect;
    }

    /**
     * One child Random per effect type, each seeded from a shared parent, so draws for one type
     * never shift the sequence of another.
     */
    public static Random[] getCompositeRandomArray() {
        Random parent = new Random();
        Random[] randoms = new Random[Effect.Type.values().length];
        for (int i = 0; i < randoms.length; i++) {
            randoms[i] = new Random(parent.nextInt());
        }
        return randoms;
    }

    /**
     * Fills only the Filter, Lighting and Frame slots, each with an effect picked from the model's
     * list by that type's own Random; a type with an empty list stays null. randoms must hold an
     * entry for every ordinal, as getCompositeRandomArray provides. The picked Effect is used
     * directly, not cloned.
     */
    public static MakePhotoModel[] getRandomComposite(EffectModel effectModel, Random[] randoms) {
        MakePhotoModel[] photoModels = new MakePhotoModel[Effect.Type.values().length];
        for (Effect.Type type : Effect.Type.values()) {
            if (type == Effect.Type.Filter || type == Effect.Type.Lighting
                    || type == Effect.Type.Frame) {
                List<Effect> effects = effectModel.getEffectList(type);
                if (effects.size() == 0) {
                    continue;
                }
                int index;
                // nextInt(size) gives 0 to size - 1, so 0 to 4 for five effects.
                index = randoms[type.ordinal()].nextInt(effects.size());
                MakePhotoModel model = new MakePhotoModel();
                model.setEffect(effects.get(index));
                photoModels[type.ordinal()] = model;
            }
        }
        return photoModels;
    }
}
