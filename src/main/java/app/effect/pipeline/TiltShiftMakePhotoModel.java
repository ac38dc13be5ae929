/*
 * Configures an EffectGroupRenderer for a tilt-shift effect and reports failures through a
 * RenderCallback and a false return. The Gauss variant always gets a single Gaussian blur.
 * Otherwise mode 0 builds a mask preview, and mode 1 runs a two-step picture render: a blur, with
 * an optional bokeh texture from the app assets, is composited with a sharpened copy of the
 * original. Effect parameters come from getParams(), looked up by an effect-name prefix joined to
 * a parameter name. The mode also decides which textures getTextures requests. setRotation stores
 * a rotation that the picture path applies once, when it has to reload the original image.
 */
package app.effect.pipeline;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.renbenix.Camera360Lib.log.GLogger;
import app.remotelog.RemoteLogger;
import app.renderer.RenderCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import us.renbenix.mix.effects.model.entity.type.TiltShift;
import us.renbenix.mix.effects.model.entity.type.TiltShiftCircle;
import us.renbenix.mix.effects.model.entity.type.TiltShiftGauss;
import us.renbenix.mix.renderer.EffectGroupRenderer;
import us.renbenix.pat360.basemodule.FwApp;

public class TiltShiftMakePhotoModel extends EffectPipeline {
    /**
     * 0 selects the preview and 1 the full picture; any other value makes applyToRenderer do
     * nothing and return true, unless the effect is the Gauss variant.
     */
    private int mode;
    /**
     * Rotation in degrees, consumed by makeForPic only when it reloads the original from a path,
     * and then reset to 0.
     */
    private int pendingRotation;

    public TiltShiftMakePhotoModel() {
        this.mode = 0;
    }

    /**
     * Matches one exact brand and model pair from the build properties.
     */
    private static boolean isHongmiDevice() {
        return "Xiaomi".equals(Build.BRAND) && "2014813".equals(Build.MODEL);
    }

    /**
     * Returns 0 for null or non-numeric text, so a bad parameter never throws.
     */
    private static float parseFloatOrZero(String str) {
        if (str != null) {
            try {
                return Float.valueOf(str).floatValue();
            } catch (NumberFormatException e) {
                return 0.0f;
            }
        }
        return 0.0f;
    }

    /**
     * Opens the named file under the "newBlur/" asset folder, decodes it with default options, and
     * closes the stream even when decoding throws.
     */
    private static Bitmap loadBokehAsset(String str) {
        InputStream inputStream = null;
        try {
            inputStream = FwApp.sApp.getAssets().open("newBlur/" + str);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            return BitmapFactory.decodeStream(inputStream, null, new BitmapFactory.Options());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An empty name or "none" means no bokeh texture; otherwise a name like "x" loads the asset
     * "newBlur/bokeh_x.jpg".
     */
    private static Bitmap loadBokehBitmap(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (str.equals("none")) {
            return null;
        }
        return loadBokehAsset("bokeh_" + str + ".jpg");
    }

    /**
     * The circle and line variants store the bokeh type under different keys. The value is rounded
     * to an index, so "2.6" selects entry 3, and anything outside BOKEH_NAMES falls back to entry
     * 0.
     */
    private String getBokehName(TiltShift tiltShift) {
        String str;
        if (tiltShift.key.equals(TiltShiftCircle.class.getSimpleName())) {
            str = "TiltShiftCircle_BBlurbokehType";
        } else {
            str = "TiltShiftLine_BBlurbokehType";
        }
        ParamEntry paramEntry = getParams().get(str);
        int i = 0;
        if (paramEntry != null) {
            i = Math.round(parseFloatOrZero(paramEntry.getValue()));
        }
        if (i < 0 || i >= TiltShift.BOKEH_NAMES.length) {
            i = 0;
        }
        return TiltShift.BOKEH_NAMES[i];
    }

    /**
     * Maps the input range 0.3 to 1.5 linearly onto 0.3 to 1.35 and clamps the result to 0.3 to
     * 1.5. A missing or unparsable value yields "0.3", and 0.9 yields about 0.825.
     */
    private static String computeStrongValue(String str) {
        float f = 0.3f;
        if (str != null) {
            try {
                f = Float.valueOf(str).floatValue();
            } catch (NumberFormatException e) {
                f = 0.3f;
            }
        }
        return String.valueOf(Math.min(1.5f, Math.max(0.3f, (((f - 0.3f) / 1.2f) * 1.05f) + 0.3f)));
    }

    /**
     * A missing or unparsable sigma defaults to 1.0. A rejected setEffect or a failed make returns
     * false and calls fail.
     */
    private boolean makeForGauss(EffectGroupRenderer effectGroupRenderer, RenderCallback renderCallback) {
        float f;
        ParamEntry paramEntry = getParams().get("DynamicGaussBlursigma");
        if (paramEntry != null) {
            try {
                f = Float.valueOf(paramEntry.getValue()).floatValue();
            } catch (NumberFormatException e) {
                f = 1.0f;
            }
        } else {
            f = 1.0f;
        }
        // The English locale keeps '.' as the decimal separator, so a sigma of 1.5 is written as
        // 1.50.
        String str = "DynamicGaussBlur;guassFrame=<StandLength>500</StandLength><BlurRadius>0</BlurRadius><Sigma>" + String.format(Locale.ENGLISH, "%.2f", new Object[]{Float.valueOf(f)}) + "</Sigma>";
        if (effectGroupRenderer.setEffect("Effect=" + str) && effectGroupRenderer.make()) {
            return true;
        }
        RemoteLogger.INSTANCE.logWithTag("TiltShiftMakePhotoModel", "setEffect or make fail : " + str);
        if (renderCallback != null) {
            renderCallback.fail();
        }
        return false;
    }

    private boolean makeForPic(EffectGroupRenderer effectGroupRenderer, RenderCallback renderCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        TiltShift tiltShift = (TiltShift) getEffect();
        // A bokeh texture selects blurCmd; without one, noBokehBlurCmd is used.
        Bitmap loadBokehBitmap = loadBokehBitmap(getBokehName(tiltShift));
        String str;
        if (loadBokehBitmap == null) {
            str = tiltShift.noBokehBlurCmd;
        } else {
            str = tiltShift.blurCmd;
        }
        // This device model uses its own variant of the blur effect.
        if (isHongmiDevice()) {
            str = str + "_HONGMI";
        }
        boolean applied = false;
        make: {
            // Step one: the image is adjusted and the blur effect is set, and a failure in either
            // aborts the whole picture render.
            if (!effectGroupRenderer.adjustImage(0, false, 0, null, false, false, 500, false) || !effectGroupRenderer.setEffect("Effect=" + str)) {
                break make;
            }
            if (tiltShift.key.equals(TiltShiftCircle.class.getSimpleName())) {
                ParamEntry paramEntry = getParams().get("TiltShiftCircle_BBlur" + "tiltShiftCircleParam");
                // The circle parameter is optional here; when it is present, a rejected value
                // aborts the render.
                if (paramEntry != null && !effectGroupRenderer.setEffectParams(str, paramEntry.getKey() + "=" + paramEntry.getValue())) {
                    GLogger.i("", "setEffect fail,childEffect=" + paramEntry.getEffectKey() + ",params=" + paramEntry.getKey() + ",value=" + paramEntry.getValue());
                    break make;
                }
                ParamEntry paramEntry2 = getParams().get("TiltShiftCircle_BBlur" + "Strong");
                if (paramEntry2 != null) {
                    // The strength is remapped by computeStrongValue before it is passed on, not
                    // used raw.
                    String strongValue = computeStrongValue(paramEntry2.getValue());
                    if (!effectGroupRenderer.setEffectParams(str, paramEntry2.getKey() + "=" + strongValue)) {
                        GLogger.i("", "setEffect fail,childEffect=" + paramEntry2.getEffectKey() + ",params=" + paramEntry2.getKey() + ",value=" + strongValue);
                        break make;
                    }
                }
            } else {
                ParamEntry paramEntry3 = getParams().get("TiltShiftLine_BBlur" + "tiltShiftLineParam1");
                ParamEntry paramEntry4 = getParams().get("TiltShiftLine_BBlur" + "tiltShiftLineParam2");
                if (!effectGroupRenderer.setEffectParams(str, paramEntry3.getKey() + "=" + paramEntry3.getValue()) || !effectGroupRenderer.setEffectParams(str, paramEntry4.getKey() + "=" + paramEntry4.getValue())) {
                    GLogger.i("", "setEffect fail,childEffect=" + paramEntry3.getEffectKey() + ",params=" + paramEntry3.getKey() + ",value=" + paramEntry3.getValue());
                    break make;
                }
                ParamEntry paramEntry5 = getParams().get("TiltShiftLine_BBlur" + "Strong");
                if (paramEntry5 != null) {
                    String strongValue = computeStrongValue(paramEntry5.getValue());
                    if (!effectGroupRenderer.setEffectParams(str, paramEntry5.getKey() + "=" + strongValue)) {
                        GLogger.i("", "setEffect fail,childEffect=" + paramEntry5.getEffectKey() + ",params=" + paramEntry5.getKey() + ",value=" + strongValue);
                        break make;
                    }
                }
            }
            if (loadBokehBitmap != null) {
                // The bokeh texture goes into input slot 8 before the blur make runs.
                effectGroupRenderer.setImageFromBitmap(8, loadBokehBitmap);
            }
            if (!effectGroupRenderer.make()) {
                GLogger.i("", "make in step1 fail");
                break make;
            }
            // The blurred result becomes the second input; the original image is loaded again as the first.
            effectGroupRenderer.setResultImageToInput(1);
            // A bitmap already held by the renderer is reused as the original. Otherwise the image
            // is reloaded from the filter-key path, with a PNG loader as fallback, and
            // pendingRotation is applied, swapping dimensions for 90 and 270.
            Bitmap inputBitmap = effectGroupRenderer.getInputBitmap();
            if (inputBitmap == null) {
                if (!effectGroupRenderer.setImageFromPath(0, effectGroupRenderer.getFilterKey()) && !effectGroupRenderer.setSupportImageFromPNGPath(0, effectGroupRenderer.getFilterKey())) {
                    GLogger.i("", "setImageFromPath fail");
                    break make;
                }
                int rotation = this.pendingRotation;
                if (!effectGroupRenderer.adjustImage(0, rotation == 90 || rotation == 270, rotation, null, false, false, 0, false)) {
                    GLogger.i("", "adjustImage fail");
                    break make;
                }
                this.pendingRotation = 0;
            } else if (!effectGroupRenderer.setImageFromBitmap(0, inputBitmap)) {
                break make;
            }
            // Step two chains a fast sharpen at sharpness 0.5 with the single-image effect. Its
            // parameters are looked up under the singleCmd prefix rather than the blur prefix.
            if (!effectGroupRenderer.setEffect("Effect=FastSharpen_AutoFit|Effect=" + tiltShift.singleCmd) || !effectGroupRenderer.setEffectParams("FastSharpen_AutoFit", "sharpness=0.5;")) {
                break make;
            }
            if (tiltShift.key.equals(TiltShiftCircle.class.getSimpleName())) {
                ParamEntry paramEntry6 = getParams().get(tiltShift.singleCmd + "tiltShiftCircleParam");
                if (!effectGroupRenderer.setEffectParams(tiltShift.singleCmd, paramEntry6.getKey() + "=" + paramEntry6.getValue())) {
                    GLogger.i("", "setEffect fail,childEffect=" + paramEntry6.getEffectKey() + ",params=" + paramEntry6.getKey() + ",value=" + paramEntry6.getValue());
                    break make;
                }
            } else {
                ParamEntry paramEntry7 = getParams().get(tiltShift.singleCmd + "tiltShiftLineParam1");
                ParamEntry paramEntry8 = getParams().get(tiltShift.singleCmd + "tiltShiftLineParam2");
                if (!effectGroupRenderer.setEffectParams(tiltShift.singleCmd, paramEntry7.getKey() + "=" + paramEntry7.getValue()) || !effectGroupRenderer.setEffectParams(tiltShift.singleCmd, paramEntry8.getKey() + "=" + paramEntry8.getValue())) {
                    GLogger.i("", "setEffect fail,childEffect=" + paramEntry7.getEffectKey() + ",params=" + paramEntry7.getKey() + ",value=" + paramEntry7.getValue());
                    break make;
                }
            }
            if (effectGroupRenderer.make()) {
                long currentTimeMillis2 = System.currentTimeMillis();
                // Logs the elapsed milliseconds for the whole two-step picture render.
                GLogger.i("", getEffect().type + " picture:" + (currentTimeMillis2 - currentTimeMillis));
                applied = true;
            } else {
                GLogger.i("", "make in step1 fail");
            }
        }
        // Every break above ends up here, so a failure is reported once through the remote log and
        // the callback.
        if (!applied) {
            RemoteLogger.INSTANCE.logWithTag("TiltShiftMakePhotoModel", "makeForPic fail");
            if (renderCallback != null) {
                renderCallback.fail();
            }
        }
        return applied;
    }

    /**
     * Only effect and parameter failures report through the callback. A failed make() just returns
     * false.
     */
    private boolean makePreview(EffectGroupRenderer effectGroupRenderer, RenderCallback renderCallback) {
        long currentTimeMillis = System.currentTimeMillis();
        TiltShift tiltShift = (TiltShift) getEffect();
        // The preview applies only the mask command and does no blur pass or texture loading.
        if (!effectGroupRenderer.setEffect("Effect=" + tiltShift.maskCmd)) {
            RemoteLogger.INSTANCE.logWithTag("TiltShiftMakePhotoModel", "setEffect fail : " + tiltShift.maskCmd);
            if (renderCallback != null) {
                renderCallback.fail();
            }
            return false;
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        // The three preview timing logs measure setEffect, the parameter calls and make, in that
        // order.
        GLogger.i("", getEffect().type + " preview1:" + (currentTimeMillis2 - currentTimeMillis));
        if (tiltShift.key.equals(TiltShiftCircle.class.getSimpleName())) {
            ParamEntry paramEntry = getParams().get("TiltShiftCircle_BBlurtiltShiftCircleParam");
            if (!effectGroupRenderer.setEffectParams(tiltShift.maskCmd, paramEntry.getKey() + "=" + paramEntry.getValue())) {
                RemoteLogger.INSTANCE.logWithTag("TiltShiftMakePhotoModel", "setEffectParams fail,childEffect=" + paramEntry.getEffectKey() + ",params=" + paramEntry.getKey() + ",value=" + paramEntry.getValue());
                if (renderCallback != null) {
                    renderCallback.fail();
                }
                return false;
            }
        } else {
            ParamEntry paramEntry2 = getParams().get("TiltShiftLine_BBlurtiltShiftLineParam1");
            ParamEntry paramEntry3 = getParams().get("TiltShiftLine_BBlurtiltShiftLineParam2");
            // The second line parameter is only set when the first one succeeds, but both entries
            // are logged on failure.
            if (!effectGroupRenderer.setEffectParams(tiltShift.maskCmd, paramEntry2.getKey() + "=" + paramEntry2.getValue()) || !effectGroupRenderer.setEffectParams(tiltShift.maskCmd, paramEntry3.getKey() + "=" + paramEntry3.getValue())) {
                RemoteLogger.INSTANCE.logWithTag("TiltShiftMakePhotoModel", "setEffect fail,childEffect=" + paramEntry2.getEffectKey() + ",params=" + paramEntry2.getKey() + ",value=" + paramEntry2.getValue());
                RemoteLogger.INSTANCE.logWithTag("TiltShiftMakePhotoModel", "setEffect fail,childEffect=" + paramEntry3.getEffectKey() + ",params=" + paramEntry3.getKey() + ",value=" + paramEntry3.getValue());
                if (renderCallback != null) {
                    renderCallback.fail();
                }
                return false;
            }
        }
        long currentTimeMillis3 = System.currentTimeMillis();
        GLogger.i("", getEffect().type + " preview2:" + (currentTimeMillis3 - currentTimeMillis2));
        if (!effectGroupRenderer.make()) {
            return false;
        }
        long currentTimeMillis4 = System.currentTimeMillis();
        GLogger.i("", getEffect().type + " preview3:" + (currentTimeMillis4 - currentTimeMillis3));
        return true;
    }

    public int getMode() {
        return this.mode;
    }

    public void setMode(int i) {
        this.mode = i;
    }

    public void setRotation(int i) {
        this.pendingRotation = i;
    }

    @Override
    public ArrayList<TextureEntry> getTextures() {
        ArrayList<TextureEntry> arrayList = new ArrayList<>();
        if (this.mode == 1) {
            arrayList.add(new TextureEntry(1, ""));
        }
        return arrayList;
    }

    // Mode 0 renders the preview mask, mode 1 the full picture.
    @Override
    public boolean applyToRenderer(EffectGroupRenderer effectGroupRenderer, RenderCallback renderCallback) {
        // The Gauss variant is checked first, so it takes the blur path whatever the mode is.
        if (((TiltShift) getEffect()).key.equals(TiltShiftGauss.class.getSimpleName())) {
            return makeForGauss(effectGroupRenderer, renderCallback);
        }
        if (this.mode == 0) {
            return makePreview(effectGroupRenderer, renderCallback);
        }
        if (this.mode == 1) {
            return makeForPic(effectGroupRenderer, renderCallback);
        }
        return true;
    }
}
