/*
 * Renders tilt-shift effects by sending effect-command strings and key=value parameters, read from
 * the inherited params map, to an EffectGroupRendererMethod. make() picks one of three paths: a
 * single Gaussian blur pass when the effect key is "TiltShiftGauss", a single mask pass for
 * preview, or a two-pass picture render. The picture render first blurs, with an asset bokeh
 * texture when one is chosen, then feeds that result back in and blends it with the effect's
 * single command. Callers set mMakeType and mRotateAngle before make(), and the picture path
 * resets the angle after applying it once.
 */
package us.renbenix.old.mix.renderer.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.renbenix.Camera360Lib.log.GLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import us.renbenix.old.mix.effects.model.entity.type.TiltShift;
import us.renbenix.old.mix.renderer.EffectGroupRendererMethod;
import us.renbenix.pat360.obverio.MainApplication;

public class TiltShiftMakePhotoModel extends MakePhotoModel {

    /**
     * Values for mMakeType; make() compares against these two constants only.
     */
    public static final int MAKE_TYPE_PREVIEW = 0;
    public static final int MAKE_TYPE_PIC = 1;

    /**
     * Rotation in degrees, applied only when the picture pass must reload its input from the path;
     * 90 and 270 also pass true as the second adjustImage argument.
     */
    private int mRotateAngle;
    /**
     * Defaults to preview, so callers must call setMakeType(MAKE_TYPE_PIC) before make() to get
     * the two-pass picture render.
     */
    private int mMakeType = MAKE_TYPE_PREVIEW;

    /**
     * Parses the strength, falling back to 0.3 when it is null or unparseable, then scales its
     * distance above 0.3 by 1.05/1.2 and clamps to [0.3, 1.5]. Example: 0.9 gives (0.6 / 1.2) *
     * 1.05 + 0.3 = 0.825; 1.5 gives 1.35; 3.0 gives 2.6625, clamped to 1.5.
     */
    private static String getRevisedValByStrongValue(String beforeRevisedValue) {
        float var = 0.3F;
        if (beforeRevisedValue != null) {
            try {
                var = Float.valueOf(beforeRevisedValue);
            } catch (NumberFormatException nfe) {
            }
        }

        var = (var - 0.3F) / 1.2F * 1.05F + 0.3F;
        return String.valueOf(Math.min(1.5F, Math.max(0.3F, var)));
    }

    private static Bitmap getAssetsBitmap(String assetName) {
        InputStream stream = null;
        try {
            // If opening fails the exception is only printed and stream stays null, and decoding
            // still runs on it.
            stream = MainApplication.Companion.getAppContext().getAssets().open("newBlur/" + assetName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            return BitmapFactory.decodeStream(stream, null, new BitmapFactory.Options());
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null for an empty name or "none", which makes makeForPic use noBokehBlurCmd and skip
     * binding a bokeh texture. Otherwise a name such as "x" loads the asset "newBlur/bokeh_x.jpg".
     */
    private static Bitmap getBokehIconBitmap(String bokehName) {
        if (TextUtils.isEmpty(bokehName)) {
            return null;
        }
        if (bokehName.equals("none")) {
            return null;
        }
        return getAssetsBitmap("bokeh_" + bokehName + ".jpg");
    }

    /**
     * Matches one exact Build.BRAND and Build.MODEL pair; when it matches, makeForPic appends
     * "_HONGMI" to the blur command.
     */
    private static boolean MachineIsHongmi2() {
        return "Xiaomi".equals(Build.BRAND) && "2014813".equals(Build.MODEL);
    }

    /**
     * Returns 0 for null or unparseable input, so getBokehName falls back to index 0.
     */
    private static float floatFromString(String floatStr) {
        float ret = 0.0F;
        try {
            if (floatStr != null) {
                ret = Float.valueOf(floatStr);
            }
        } catch (NumberFormatException nfe) {
            ret = 0f;
        }
        return ret;
    }

    @Override
    public boolean make(EffectGroupRendererMethod rendererMethod, EffectGroupRendererMethod.RendererMethodActionListener renderListener,
                        Long logInTime, boolean sync) {
        boolean ret = true;
        // The Gauss key wins over mMakeType. A make type other than the two constants renders
        // nothing and still returns true.
        if (((TiltShift) getEffect()).key.equals("TiltShiftGauss")) {
            ret = makeForGauss(rendererMethod, renderListener);
        } else if (mMakeType == MAKE_TYPE_PREVIEW) {
            ret = makeForPreview(rendererMethod, renderListener);
        } else if (mMakeType == MAKE_TYPE_PIC) {
            ret = makeForPic(rendererMethod, renderListener);
        }
        return ret;
    }

    /**
     * Two passes share isOk. Any break leaves isOk false, and the listener's fail() is then called
     * once at the end.
     */
    private boolean makeForPic(EffectGroupRendererMethod rendererMethod, EffectGroupRendererMethod.RendererMethodActionListener renderListener) {
        long now = System.currentTimeMillis();
        boolean isOk = false;
        ParamsModel params = null;
        TiltShift tiltShift = (TiltShift) getEffect();

        // 先制作bokeh
        String bokehName = getBokehName(tiltShift);
        Bitmap bokehBitmap = getBokehIconBitmap(bokehName);
        // Both commands come from the TiltShift entity; the choice depends only on whether a bokeh
        // bitmap was loaded.
        String cmd = bokehBitmap == null ? tiltShift.noBokehBlurCmd : tiltShift.blurCmd; // 是否带bokeh
        if (MachineIsHongmi2()) {
            cmd += "_HONGMI";
        }

        // The do/while(false) serves as a breakable block, so a failed setter jumps straight past
        // the first make(). A false adjustImage also skips the block with isOk still false, and
        // nothing is logged for it.
        do {
            if (rendererMethod.adjustImage(0, false, 0, null, false,
                    false, 500, false)) {
                if (!rendererMethod.setEffect("Effect=" + cmd)) {
                    break;
                }

                // In circle style both parameters are optional: a missing map entry skips its
                // setter instead of failing.
                if (tiltShift.key.equals("TiltShiftCircle")) { // 环形样式
                    String key = "TiltShiftCircle_BBlurtiltShiftCircleParam";
                    params = getParamsMap().get(key);
                    if (params != null) {
                        // 设置bokeh的影响范围
                        isOk = rendererMethod.setEffectParams(cmd, params.getKey() + "=" + params.getValue());
                        if (!isOk) {
                            GLogger.i("", "setEffect fail,childEffect=" + params.getEffectKey()
                                    + ",params=" + params.getKey() + ",value=" + params.getValue());
                            break;
                        }
                    }

                    key = "TiltShiftCircle_BBlurStrong";
                    params = getParamsMap().get(key);
                    if (params != null) {
                        // 设置bokeh的强度
                        isOk = rendererMethod.setEffectParams(cmd, params.getKey() + "=" + getRevisedValByStrongValue(params.getValue()));
                        if (!isOk) {
                            GLogger.i("", "setEffect fail,childEffect=" + params.getEffectKey()
                                    + ",params=" + params.getKey() + ",value=" + getRevisedValByStrongValue(params.getValue()));
                            break;
                        }
                    }

                } else { // 线形样式
                    String key1 = "TiltShiftLine_BBlurtiltShiftLineParam1";
                    String key2 = "TiltShiftLine_BBlurtiltShiftLineParam2";
                    // 设置bokeh的影响范围
                    ParamsModel params1 = getParamsMap().get(key1);
                    ParamsModel params2 = getParamsMap().get(key2);
                    isOk = rendererMethod.setEffectParams(cmd, params1.getKey() + "=" + params1.getValue());
                    // The && stops params2 from being sent once params1 has failed; the log names
                    // only params1 either way.
                    isOk = isOk && rendererMethod.setEffectParams(cmd, params2.getKey() + "=" + params2.getValue());
                    if (!isOk) {
                        GLogger.i("", "setEffect fail,childEffect=" + params1.getEffectKey()
                                + ",params=" + params1.getKey() + ",value=" + params1.getValue());
                        break;
                    }

                    key1 = "TiltShiftLine_BBlurStrong";
                    params1 = getParamsMap().get(key1);
                    if (params1 != null) {
                        // 设置bokeh的强度
                        isOk = rendererMethod.setEffectParams(cmd, params1.getKey() + "=" + getRevisedValByStrongValue(params1.getValue()));
                        if (!isOk) {
                            GLogger.i("", "setEffect fail,childEffect=" + params1.getEffectKey()
                                    + ",params=" + params1.getKey() + ",value=" + getRevisedValByStrongValue(params1.getValue()));
                            break;
                        }
                    }
                }

                // Needed because, when both optional circle entries are missing, isOk would still
                // be false from its initial value.
                isOk = true;
            }
        } while (false);

        if (isOk) {
            // 设置bokeh参数成功之后，先制作bokeh图片
            if (bokehBitmap != null) {
                // The bokeh texture goes into input slot 8 before the first make() so the blur
                // command can use it.
                rendererMethod.setImageFromBitmap(8, bokehBitmap);
            }
            isOk = rendererMethod.make();

            if (!isOk) {
                GLogger.i("", "make in step1 fail");
            }
        }

        do {// bokeh图制作完成
            if (!isOk) {
                break;
            }

            // 取出制作bokeh图的中间结果
            rendererMethod.setResultImageToInput(1);
            Bitmap bitmap = rendererMethod.getBitmap();
            // A null bitmap means the source must be reloaded into slot 0 from the path. A PNG
            // loader is tried when the normal loader fails, and the stored rotation is reapplied.
            if (bitmap == null) { // 结果图已释放，需要重新制作
                isOk = rendererMethod.setImageFromPath(0, rendererMethod.getPath());
                if (!isOk) {
                    isOk = rendererMethod.setSupportImageFromPNGPath(0, rendererMethod.getPath());
                }
                if (!isOk) {
                    GLogger.i("", "setImageFromPath fail");
                    break;
                }

                if (!rendererMethod.adjustImage(0, mRotateAngle == 90 || mRotateAngle == 270,
                        mRotateAngle, null, false, false, 0, false)) {
                    GLogger.i("", "adjustImage fail");
                    isOk = false;
                    break;
                }
                // Clearing the angle after it is applied stops a later reload from rotating the
                // image a second time.
                mRotateAngle = 0;
            } else { // 结果图没有释放，直接取过来
                isOk = rendererMethod.setImageFromBitmap(0, bitmap);
                if (!isOk) {
                    break;
                }
            }

            // 设置virtual 和蒙版进行混合
            cmd = "Effect=FastSharpen_AutoFit|Effect=" + tiltShift.singleCmd;
            isOk = rendererMethod.setEffect(cmd);
            if (!isOk) {
                break;
            }
            isOk = rendererMethod.setEffectParams("FastSharpen_AutoFit", "sharpness=0.5;");
            if (!isOk) {
                break;
            }

            // Keys are prefixed with singleCmd here, not with the fixed BBlur prefixes used in the
            // first pass.
            if (tiltShift.key.equals("TiltShiftCircle")) { // 环形样式
                String key = tiltShift.singleCmd + "tiltShiftCircleParam";
                params = getParamsMap().get(key);
                isOk = rendererMethod.setEffectParams(tiltShift.singleCmd, params.getKey() + "=" + params.getValue());
                if (!isOk) {
                    GLogger.i("", "setEffect fail,childEffect=" + params.getEffectKey()
                            + ",params=" + params.getKey() + ",value=" + params.getValue());
                    break;
                }
            } else { // 线形样式
                String key1 = tiltShift.singleCmd + "tiltShiftLineParam1";
                String key2 = tiltShift.singleCmd + "tiltShiftLineParam2";
                ParamsModel params1 = getParamsMap().get(key1);
                ParamsModel params2 = getParamsMap().get(key2);
                isOk = rendererMethod.setEffectParams(tiltShift.singleCmd, params1.getKey() + "=" + params1.getValue());
                isOk = isOk && rendererMethod.setEffectParams(tiltShift.singleCmd, params2.getKey() + "=" + params2.getValue());
                if (!isOk) {
                    GLogger.i("", "setEffect fail,childEffect=" + params1.getEffectKey()
                            + ",params=" + params1.getKey() + ",value=" + params1.getValue());
                    break;
                }
            }

            isOk = rendererMethod.make();
            if (!isOk) {
                GLogger.i("", "make in step1 fail");
                break;
            }
            // The logged time covers both passes, measured from the start of makeForPic.
            long newTime = System.currentTimeMillis();
            GLogger.i("", getEffect().type + " picture:" + (newTime - now));
        } while (false);
        if (!isOk) {
            if (renderListener != null) {
                renderListener.fail();
            }
            return false;
        }
        return true;
    }

    /**
     * One blur pass whose strength comes from the "DynamicGaussBlursigma" parameter. Sigma stays 1
     * when the entry is missing or not a number.
     */
    private boolean makeForGauss(EffectGroupRendererMethod rendererMethod, EffectGroupRendererMethod.RendererMethodActionListener renderListener) {
        ParamsModel params = getParamsMap().get("DynamicGaussBlursigma");
        float sigma = 1;
        if (params != null) {
            try {
                sigma = Float.valueOf(params.getValue());
            } catch (NumberFormatException e) {

            }
        }

        String effectCmd = "DynamicGaussBlur;guassFrame=<StandLength>500</StandLength><BlurRadius>0</BlurRadius><Sigma>%.2f</Sigma>";
        // Locale.ENGLISH forces a dot as the decimal separator whatever the device locale; sigma
        // 2.5 becomes "<Sigma>2.50</Sigma>".
        effectCmd = String.format(Locale.ENGLISH, effectCmd, sigma);
        String effect = "Effect=" + effectCmd;
        boolean isOk = rendererMethod.setEffect(effect);
        if (!isOk) {
            if (renderListener != null) {
                renderListener.fail();
            }
            return false;
        }

        // A failed make notifies the listener and returns false.
        if (!rendererMethod.make()) {
            if (renderListener != null) {
                renderListener.fail();
            }
            return false;
        }
        return true;
    }

    /**
     * Runs only the mask command with its range parameters, with no bokeh texture and no second
     * pass. It logs three timings: setEffect, the parameter setters, and make.
     */
    private boolean makeForPreview(EffectGroupRendererMethod rendererMethod,
                                   EffectGroupRendererMethod.RendererMethodActionListener renderListener) {

        long now = System.currentTimeMillis();
        TiltShift tiltShift = (TiltShift) getEffect();
        ParamsModel params = null;
        boolean isOk = rendererMethod.setEffect("Effect=" + tiltShift.maskCmd);
        if (!isOk) {
            if (renderListener != null) {
                renderListener.fail();
            }
            GLogger.i("", "setEffect fail,effect=" + tiltShift.maskCmd);
            return false;
        }
        long newTime = System.currentTimeMillis();
        GLogger.i("", getEffect().type + " preview1:" + (newTime - now));

        // Unlike the picture pass, the circle parameter here is sent without a null check.
        if (tiltShift.key.equals("TiltShiftCircle")) { // 环形样式
            String key = "TiltShiftCircle_BBlurtiltShiftCircleParam";
            params = getParamsMap().get(key);
            // 设置蒙版
            isOk = rendererMethod.setEffectParams(tiltShift.maskCmd, params.getKey() + "=" + params.getValue());
            if (!isOk) {
                if (renderListener != null) {
                    renderListener.fail();
                }
                GLogger.i("", "setEffect fail,childEffect=" + params.getEffectKey()
                        + ",params=" + params.getKey() + ",value=" + params.getValue());
                return false;
            }
        } else { // 线形样式
            String key1 = "TiltShiftLine_BBlurtiltShiftLineParam1";
            String key2 = "TiltShiftLine_BBlurtiltShiftLineParam2";
            ParamsModel params1 = getParamsMap().get(key1);
            ParamsModel params2 = getParamsMap().get(key2);
            // 设置蒙版
            isOk = rendererMethod.setEffectParams(tiltShift.maskCmd, params1.getKey() + "=" + params1.getValue());
            // The && stops params2 from being sent once params1 has failed, and fail() is called
            // once for either failure.
            isOk = isOk && rendererMethod.setEffectParams(tiltShift.maskCmd, params2.getKey() + "=" + params2.getValue());

            if (!isOk) {
                if (renderListener != null) {
                    renderListener.fail();
                }
                GLogger.i("", "setEffect fail,childEffect=" + params1.getEffectKey()
                        + ",params=" + params1.getKey() + ",value=" + params1.getValue());
                return false;
            }
        }

        long newTime2 = System.currentTimeMillis();
        GLogger.i("", getEffect().type + " preview2:" + (newTime2 - newTime));

        isOk = rendererMethod.make();
        // A failure here returns false without notifying the listener. Only effect and parameter
        // failures call fail().
        if (!isOk) {
            return false;
        }
        long newTime3 = System.currentTimeMillis();
        GLogger.i("", getEffect().type + " preview3:" + (newTime3 - newTime2));
        return true;
    }

    /**
     * Reads the style's bokehType value as a float, rounds it to an index, and returns that entry
     * of TiltShift.BOKEH_NAMES.
     */
    private String getBokehName(TiltShift tiltShift) {
        String key;
        if (tiltShift.key.equals("TiltShiftCircle")) {
            key = "TiltShiftCircle_BBlurbokehType";
        } else {
            key = "TiltShiftLine_BBlurbokehType";
        }

        ParamsModel params = getParamsMap().get(key);
        int index = 0;
        if (params != null) {
            // Math.round maps "2.6" to 3 and "-0.4" to 0. A missing or unparseable value also
            // gives 0.
            index = Math.round(floatFromString(params.getValue()));
        }
        // Out-of-range indices such as -1 or the array length fall back to entry 0 instead of
        // throwing.
        if (index < 0 || index >= TiltShift.BOKEH_NAMES.length) {
            index = 0;
        }
        return TiltShift.BOKEH_NAMES[index];
    }

    /**
     * Only the picture path reads this angle, and only when it has to reload the source image.
     */
    public void setRotateAngle(int mRotateAngle) {
        this.mRotateAngle = mRotateAngle;
    }

    public int getMakeType() {
        return mMakeType;
    }

    /**
     * Picked up by the next make(). The Gauss key still overrides it, and values other than the
     * two constants make make() a no-op.
     */
    public void setMakeType(int mMakeType) {
        this.mMakeType = mMakeType;
    }

    /**
     * 返回需要设置的纹理列表
     */
    @Override
    public ArrayList<TextureBean> getTextureList() {
        // Picture mode declares texture slot 1, which the second pass fills with
        // setResultImageToInput(1); preview returns an empty list.
        ArrayList<TextureBean> result = new ArrayList<>();
        if (mMakeType == MAKE_TYPE_PIC) {
            result.add(new TextureBean(1, ""));
        }
        return result;
    }

}
