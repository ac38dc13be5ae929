/*
 * Renders a tilt-shift effect through an EffectGroupRendererMethod, and make() picks one of three
 * pipelines: a single Gaussian blur when the effect key is "TiltShiftGauss", a one-pass mask
 * render for preview, or a two-pass render for a full picture. Each pipeline sets an effect
 * command string, sends parameters looked up in getParamsMap() as "key=value" strings, and then
 * calls the renderer's make(). Any failed step stops the pipeline and returns false, and in all
 * but one case also calls the listener's fail(). The picture pipeline blurs first, optionally with
 * a bokeh image loaded from assets, puts that result back as input, and then sharpens it and
 * applies the single command. setMakeType and setRotateAngle only take effect if they are called
 * before make().
 */
package us.renbenix.mix.renderer.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.renbenix.Camera360Lib.log.GLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import us.renbenix.mix.effects.model.entity.type.TiltShift;
import us.renbenix.mix.renderer.EffectGroupRendererMethod;
import us.renbenix.pat360.obverio.MainApplication;

public class TiltShiftMakePhotoModel extends MakePhotoModel {

    /**
     * These are the values setMakeType expects. For any other value, make() renders nothing and
     * returns true, except for a Gauss effect, which ignores the make type.
     */
    public static final int MAKE_TYPE_PREVIEW = 0;
    public static final int MAKE_TYPE_PIC = 1;

    /**
     * Rotation in degrees, used only when makeForPic has to reload the blurred result from a path.
     * A value of 90 or 270 also passes true as adjustImage's second argument, and the field is
     * reset to 0 after that use.
     */
    private int mRotateAngle;

    /**
     * Chooses between the preview and picture pipelines; getTextureList also depends on it.
     */
    private int mMakeType = MAKE_TYPE_PREVIEW;

    /**
     * Returns the revised strength as a string for a "key=value" parameter; a null or unparseable
     * value is treated as 0.3. Worked values: "1.5" gives 1.2/1.2*1.05+0.3 = 1.35, "0.9" gives
     * 0.825, "3.0" gives 2.6625 and is clamped to 1.5, and "0.0" gives 0.0375 and is clamped to
     * 0.3.
     */
    private static String getRevisedValByStrongValue(String value) {
        float colorVal = 0.3f;
        if (value != null) {
            try {
                colorVal = Float.valueOf(value);
            } catch (NumberFormatException e) {
                colorVal = 0.3f;
            }
        }
        // maps the strength range [0.3, 1.5] with a 1.05 slope, clamped to [0.3, 1.5]
        float colorLevelNew = (colorVal - 0.3f) / 1.2f * 1.05f + 0.3f;
        return String.valueOf(Math.min(1.5f, Math.max(0.3f, colorLevelNew)));
    }

    /**
     * Opens "newBlur/<filename>" from the application's assets through MainApplication's context.
     * A failure to open is only printed. A stream that did open is closed in the finally block
     * whether or not decoding throws.
     */
    private static Bitmap getAssetsBitmap(String filename) {
        InputStream open = null;
        try {
            open = MainApplication.Companion.getAppContext().getAssets().open("newBlur/" + filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            return BitmapFactory.decodeStream(open, null, new BitmapFactory.Options());
        } finally {
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null for an empty key or for "none", and otherwise loads "bokeh_<key>.jpg". A null
     * result makes makeForPic use noBokehBlurCmd and skip binding a bokeh image at index 8.
     */
    private static Bitmap getBokehIconBitmap(String effectKey) {
        if (TextUtils.isEmpty(effectKey))
            return null;
        if (effectKey.equals("none"))
            return null;
        return getAssetsBitmap("bokeh_" + effectKey + ".jpg");
    }

    /**
     * Compares Build.BRAND and Build.MODEL against fixed strings. When this is true, makeForPic
     * appends "_HONGMI" to the blur command name.
     */
    private static boolean MachineIsHongmi2() {
        return "Xiaomi".equals(Build.BRAND) && "2014813".equals(Build.MODEL);
    }

    /**
     * Lenient parse that returns 0 for null or unparseable text. getBokehName relies on this so
     * that a bad index falls back to the first bokeh name.
     */
    private static float floatFromString(String value) {
        if (value != null) {
            try {
                return Float.valueOf(value);
            } catch (NumberFormatException e) {
            }
        }
        return 0F;
    }

    /**
     * 制作特效图的入口
     */
    @Override
    public boolean make(EffectGroupRendererMethod rendererMethod, EffectGroupRendererMethod.RendererMethodActionListener actionListener) {
        // The Gauss key takes precedence over mMakeType, so a Gauss effect runs the same pipeline
        // for preview and for picture. The cast assumes getEffect() returns a TiltShift.
        boolean isGauss = ((TiltShift) getEffect()).key.equals("TiltShiftGauss");
        if (isGauss) {
            return makeForGauss(rendererMethod, actionListener);
        } else {
            switch (mMakeType) {
                case MAKE_TYPE_PREVIEW:
                    return makeForPreview(rendererMethod, actionListener);
                case MAKE_TYPE_PIC:
                    return makeForPic(rendererMethod, actionListener);
                default:
                    return true;
            }
        }
    }

    /**
     * Two sequential renders. Step 1 blurs the image, then the result is placed back at input
     * index 0. Step 2 renders sharpening plus singleCmd on that input. Each step sits in a
     * do-while(false) whose body runs once, so any break jumps straight to that step's single
     * failure handler.
     */
    private boolean makeForPic(EffectGroupRendererMethod rendererMethod,
                               EffectGroupRendererMethod.RendererMethodActionListener actionListener) {
        long t1 = System.currentTimeMillis();
        TiltShift tiltShift = (TiltShift) getEffect();
        final String bokehName = getBokehName(tiltShift);
        Bitmap bokehIconBitmap = getBokehIconBitmap(bokehName);
        String blurCmd;
        if (bokehIconBitmap == null) {//bokeh2
            blurCmd = tiltShift.noBokehBlurCmd;
        } else {//bokeh1
            blurCmd = tiltShift.blurCmd;
        }
        // The suffixed name is used both in setEffect and in every setEffectParams call of step 1,
        // so the suffixed effect has to accept the same parameter names.
        if (MachineIsHongmi2()) {//hw hongmi2
            blurCmd += "_HONGMI";
        }

        boolean step1x = true;
        Bitmap tmpBitmap = null;
        do {//step-1 blur
            if (!rendererMethod.adjustImage(0, false, 0, null, false, false, 500, false)) {
                step1x = false;
                break;
            }

            StringBuilder sb = new StringBuilder();
            sb.append("Effect=").append(blurCmd);
            if (!rendererMethod.setEffect(sb.toString())) {
                step1x = false;
                break;
            }
            String childEffect;
            // Parameter keys are the child effect name followed by the parameter name, for example
            // "TiltShiftCircle_BBlur" + "tiltShiftCircleParam". The map entry's own getKey()
            // supplies the name sent to the renderer. A missing circle parameter or a missing
            // strength entry is skipped instead of failing.
            if (tiltShift.key.equals("TiltShiftCircle")) {
                childEffect = "TiltShiftCircle_BBlur";
                String parameter = "tiltShiftCircleParam";
                String key = childEffect + parameter;
                ParamsModel tiltShiftCircleParam = getParamsMap().get(key);
                if (tiltShiftCircleParam != null && !rendererMethod.setEffectParams(blurCmd, tiltShiftCircleParam.getKey() + "=" + tiltShiftCircleParam.getValue())) {
                    step1x = false;
                    GLogger.i("", "setEffect fail,childEffect=" + tiltShiftCircleParam.getEffectKey()
                            + ",params=" + tiltShiftCircleParam.getKey() + ",value=" + tiltShiftCircleParam.getValue());
                    break;
                }
                key = childEffect + "Strong";
                ParamsModel strongParam = getParamsMap().get(key);
                if (strongParam != null) {
                    String revisedValByStrongValue = getRevisedValByStrongValue(strongParam.getValue());
                    if (!rendererMethod.setEffectParams(blurCmd, strongParam.getKey() + "=" + revisedValByStrongValue)) {
                        step1x = false;
                        GLogger.i("", "setEffect fail,childEffect=" + strongParam.getEffectKey()
                                + ",params=" + strongParam.getKey() + ",value=" + revisedValByStrongValue);
                        break;
                    }
                }
            } else {
                // Line mode requires both line parameters to be in the map. Because of the
                // short-circuit ||, the second parameter is sent only if the first was accepted.
                // The strength entry stays optional.
                childEffect = "TiltShiftLine_BBlur";
                String parameter1 = "tiltShiftLineParam1";
                String parameter2 = "tiltShiftLineParam2";
                String key1 = childEffect + parameter1;
                String key2 = childEffect + parameter2;
                ParamsModel param1 = getParamsMap().get(key1);
                ParamsModel param2 = getParamsMap().get(key2);
                if (!rendererMethod.setEffectParams(blurCmd, param1.getKey() + "=" + param1.getValue())
                        || !rendererMethod.setEffectParams(blurCmd, param2.getKey() + "=" + param2.getValue())) {
                    step1x = false;
                    GLogger.i("", "setEffect fail,childEffect=" + param1.getEffectKey() + ",params=" + param1.getKey() + ",value=" + param1.getValue());
                    break;
                }
                String key = childEffect + "Strong";
                ParamsModel strongParam = getParamsMap().get(key);
                if (strongParam != null) {
                    String revisedValByStrongValue = getRevisedValByStrongValue(strongParam.getValue());
                    if (!rendererMethod.setEffectParams(blurCmd, strongParam.getKey() + "=" + revisedValByStrongValue)) {
                        step1x = false;
                        GLogger.i("", "setEffect fail,childEffect=" + strongParam.getEffectKey() + ",params=" + strongParam.getKey() + ",value=" + revisedValByStrongValue);
                        break;
                    }
                }
            }

            // The bokeh image is bound after all parameters are set and before the render, and
            // only when it was loaded.
            if (bokehIconBitmap != null) {
                rendererMethod.setImageFromBitmap(8, bokehIconBitmap);
            }

            // After a successful blur render, setResultImageToInput(1) is called and the result is
            // then read back as a Bitmap, which is put at index 0 as the input for step 2.
            if (rendererMethod.make()) {
                rendererMethod.setResultImageToInput(1);
                tmpBitmap = rendererMethod.getBitmap();
                // When getBitmap() returns null, the result is reloaded from getPath() at index 0,
                // trying the regular loader first and the PNG loader second. Step 1 fails only if
                // both loaders fail. The reloaded image is then rotated by mRotateAngle.
                if (tmpBitmap == null) {
                    if (!rendererMethod.setImageFromPath(0, rendererMethod.getPath()) &&
                            !rendererMethod.setSupportImageFromPNGPath(0, rendererMethod.getPath())) {
                        step1x = false;
                        GLogger.i("", "setImageFromPath fail");
                        break;
                    }

                    if (!rendererMethod.adjustImage(0,
                            mRotateAngle == 90 || mRotateAngle == 270, mRotateAngle, null, false, false, 0, false)) {
                        step1x = false;
                        GLogger.i("", "adjustImage fail");
                        break;
                    }
                    // Resetting here means a later make() on this model will not rotate again. The
                    // reset happens only on this reload path, so the angle persists when
                    // getBitmap() succeeded.
                    mRotateAngle = 0;
                } else {
                    if (!rendererMethod.setImageFromBitmap(0, tmpBitmap)) {
                        step1x = false;
                        break;
                    }
                }
            } else {
                step1x = false;
                GLogger.i("", "make in step1 fail");
                break;
            }
        } while (false);
        // Any step-1 failure calls fail() once and skips step 2 entirely.
        if (!step1x) {
            if (actionListener != null) {
                actionListener.fail();
            }
            return false;
        }

        boolean step2x = true;
        // Chains two effects separated by '|': FastSharpen_AutoFit with sharpness 0.5, followed by
        // singleCmd.
        do {//step-2 FastSharpen_AutoFit
            String autoFitEffect = "FastSharpen_AutoFit";
            StringBuilder sb = new StringBuilder();
            sb.append("Effect=").append(autoFitEffect).append('|');
            sb.append("Effect=").append(tiltShift.singleCmd);
            if (!rendererMethod.setEffect(sb.toString())) {
                step2x = false;
                break;
            }
            if (!rendererMethod.setEffectParams(autoFitEffect, "sharpness=0.5;")) {
                step2x = false;
                break;
            }

            // In this step the keys are built from singleCmd instead of the _BBlur names, so the
            // map must hold entries such as singleCmd + "tiltShiftCircleParam". Unlike step 1, the
            // circle parameter here is required.
            if (tiltShift.key.equals("TiltShiftCircle")) {
                String parameter = "tiltShiftCircleParam";
                String key = tiltShift.singleCmd + parameter;
                ParamsModel tiltShiftCircleParam = getParamsMap().get(key);
                if (!rendererMethod.setEffectParams(tiltShift.singleCmd, tiltShiftCircleParam.getKey() + "=" + tiltShiftCircleParam.getValue())) {
                    step2x = false;
                    GLogger.i("", "setEffect fail,childEffect=" + tiltShiftCircleParam.getEffectKey()
                            + ",params=" + tiltShiftCircleParam.getKey() + ",value=" + tiltShiftCircleParam.getValue());
                    break;
                }
            } else {
                String parameter1 = "tiltShiftLineParam1";
                String parameter2 = "tiltShiftLineParam2";
                String key1 = tiltShift.singleCmd + parameter1;
                String key2 = tiltShift.singleCmd + parameter2;
                ParamsModel param1 = getParamsMap().get(key1);
                ParamsModel param2 = getParamsMap().get(key2);
                if (!rendererMethod.setEffectParams(tiltShift.singleCmd, param1.getKey() + "=" + param1.getValue())
                        || !rendererMethod.setEffectParams(tiltShift.singleCmd, param2.getKey() + "=" + param2.getValue())) {
                    step2x = false;
                    GLogger.i("", "setEffect fail,childEffect=" + param1.getEffectKey() + ",params=" + param1.getKey() + ",value=" + param1.getValue());
                    break;
                }
            }

            if (!rendererMethod.make()) {
                step2x = false;
                GLogger.i("", "make in step1 fail");
                break;
            }
        } while (false);
        if (!step2x) {
            if (actionListener != null) {
                actionListener.fail();
            }
            return false;
        }

        // Logs the total time of both steps in milliseconds, tagged with the effect type.
        long t2 = System.currentTimeMillis();
        GLogger.i("", getEffect().type + " picture:" + (t2 - t1));
        return true;
    }

    /**
     * The sigma comes from "DynamicGaussBlursigma". The default of 1 is kept when the entry is
     * missing or its value is unparseable.
     */
    private boolean makeForGauss(EffectGroupRendererMethod rendererMethod, EffectGroupRendererMethod.RendererMethodActionListener actionListener) {
        ParamsModel sigmaParams = getParamsMap().get("DynamicGaussBlursigma");
        float sigmaVal = 1f;
        if (sigmaParams != null) {
            try {
                sigmaVal = Float.valueOf(sigmaParams.getValue());
            } catch (NumberFormatException e) {
            }
        }
        // %.2f is formatted with Locale.ENGLISH so the decimal separator is always '.' whatever
        // the device locale. For example, a sigma of 1 yields "<Sigma>1.00</Sigma>" and 1.5 yields
        // "<Sigma>1.50</Sigma>".
        String cmd = "DynamicGaussBlur;guassFrame=<StandLength>500</StandLength><BlurRadius>0</BlurRadius><Sigma>%.2f</Sigma>";

        if (!rendererMethod.setEffect("Effect=" + String.format(Locale.ENGLISH, cmd, sigmaVal))) {
            if (actionListener != null) {
                actionListener.fail();
            }
            return false;
        }
        // A failed make() notifies the listener and returns false.
        if (!rendererMethod.make()) {
            if (actionListener != null) {
                actionListener.fail();
            }
            return false;
        }
        return true;
    }

    /**
     * Preview runs a single render with maskCmd. Its parameters use the same _BBlur keys as
     * picture step 1 but are sent to maskCmd. No bokeh image or strength value is applied. The
     * time of each of the three steps is logged separately.
     */
    private boolean makeForPreview(EffectGroupRendererMethod rendererMethod, EffectGroupRendererMethod.RendererMethodActionListener actionListener) {
        boolean result = false;

        long t1 = System.currentTimeMillis();
        TiltShift tiltShift = (TiltShift) getEffect();

        do {//1-步
            // A rejected setEffect calls fail() and returns false, as the parameter steps do.
            if (!rendererMethod.setEffect("Effect=" + tiltShift.maskCmd)) {
                if (actionListener != null) {
                    actionListener.fail();
                }
                GLogger.i("", "setEffect fail,effect=" + tiltShift.maskCmd);
                return false;
            }
        } while (false);
        long t2 = System.currentTimeMillis();
        GLogger.i("", getEffect().type + " preview1:" + (t2 - t1));

        do {//2-步
            // Both branches require their parameters to be in the map, and each failure calls
            // fail() and returns at once instead of breaking out.
            if (tiltShift.key.equals("TiltShiftCircle")) {
                String key = "TiltShiftCircle_BBlur" + "tiltShiftCircleParam";
                ParamsModel tiltShiftCircleParam = getParamsMap().get(key);
                if (!rendererMethod.setEffectParams(tiltShift.maskCmd, tiltShiftCircleParam.getKey() + "=" + tiltShiftCircleParam.getValue())) {
                    if (actionListener != null) {
                        actionListener.fail();
                    }
                    GLogger.i("", "setEffect fail,childEffect=" + tiltShiftCircleParam.getEffectKey() + ",params=" + tiltShiftCircleParam.getKey() + ",value=" + tiltShiftCircleParam.getValue());
                    return false;
                }
            } else {
                String key1 = "TiltShiftLine_BBlur" + "tiltShiftLineParam1";
                String key2 = "TiltShiftLine_BBlur" + "tiltShiftLineParam2";
                ParamsModel param1 = getParamsMap().get(key1);
                ParamsModel param2 = getParamsMap().get(key2);
                if (!rendererMethod.setEffectParams(tiltShift.maskCmd, param1.getKey() + "=" + param1.getValue())
                        || !rendererMethod.setEffectParams(tiltShift.maskCmd, param2.getKey() + "=" + param2.getValue())) {
                    if (actionListener != null) {
                        actionListener.fail();
                    }
                    GLogger.i("", "setEffect fail,childEffect=" + param1.getEffectKey() + ",params=" + param1.getKey() + ",value=" + param1.getValue());
                    return false;
                }
            }

        } while (false);
        long t3 = System.currentTimeMillis();
        GLogger.i("", getEffect().type + " preview2:" + (t3 - t2));

        do {//3-步
            // Unlike the effect and parameter failures above, this path returns without calling
            // actionListener.fail().
            if (!rendererMethod.make()) {
                return false;
            }
            result = true;
        } while (false);
        long t4 = System.currentTimeMillis();
        GLogger.i("", getEffect().type + " preview3:" + (t4 - t3));

        return result;
    }

    /**
     * Looks up "<child>_BBlur" + "bokehType" and rounds its value, so "2.6" gives index 3. A
     * missing or unparseable value gives 0, and so does any index outside BOKEH_NAMES.
     */
    private String getBokehName(TiltShift tiltShift) {
        String blurcmd;
        if (tiltShift.key.equals("TiltShiftCircle")) {
            blurcmd = "TiltShiftCircle_BBlur" + "bokehType";
        } else {
            blurcmd = "TiltShiftLine_BBlur" + "bokehType";
        }
        ParamsModel param = getParamsMap().get(blurcmd);
        int index = 0;
        if (param != null) {
            index = Math.round(floatFromString(param.getValue()));
        }
        if (index < 0 || index >= TiltShift.BOKEH_NAMES.length) {
            index = 0;
        }
        return TiltShift.BOKEH_NAMES[index];
    }

    /**
     * Picture mode declares one texture with id 1, the same number passed to setResultImageToInput
     * in makeForPic. Every other make type declares none.
     */
    @Override
    public ArrayList<TextureBean> getTextureList() {
        ArrayList<TextureBean> textures = new ArrayList<>();
        if (mMakeType == MAKE_TYPE_PIC) {
            textures.add(new TextureBean(1, ""));
        }
        return textures;
    }

    /**
     * Read only on makeForPic's reload path, so it must be set before make() and may need setting
     * again after a reset.
     */
    public void setRotateAngle(int rotateAngle) {
        this.mRotateAngle = rotateAngle;
    }

    public int getMakeType() {
        return mMakeType;
    }

    /**
     * Also changes what getTextureList returns. Values other than the two constants make make() a
     * no-op that reports success for non-Gauss effects.
     */
    public void setMakeType(int makeType) {
        this.mMakeType = makeType;
    }
}
