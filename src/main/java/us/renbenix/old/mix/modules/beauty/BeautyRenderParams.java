/*
 * Holds the beauty correction state for one image: four correction amounts plus a main and a
 * preview DistortRenderMethod. Each setter stores its value in its correction object and then
 * hands that object to the main renderer only. loadImage decodes the image once and gives the same
 * Bitmap to both renderers. updateRenderers later re-sends the stored path and sample size to
 * both. The list getters report values in one fixed order: tone, color, image, barrel.
 */
package us.renbenix.old.mix.modules.beauty;

import android.graphics.Bitmap;

import java.util.ArrayList;

import app.bitmap.EffectBitmapUtils;
import app.bitmap.FloatMath;
import app.effect.pipeline.DistortRenderMethod;
import app.effect.pipeline.PhotoEffectRenderer;

import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.old.mix.effects.model.entity.type.BarrelDisort;
import us.renbenix.old.mix.effects.model.entity.type.Distortion;
import us.renbenix.old.mix.effects.model.entity.type.ImageCorrection;

public class BeautyRenderParams {
    /**
     * Starts at -2 until setEffectType is called.
     */
    private int effectType = -2;
    private ImageCorrection imageCorrection = new ImageCorrection();
    private ImageCorrection colorCorrection = new ImageCorrection();
    private ImageCorrection toneCorrection = new ImageCorrection();
    private BarrelDisort barrelDistort = new BarrelDisort();
    /**
     * In this class, the correction setters reach only `renderer`. `previewRenderer` receives the
     * source image, path and callback.
     */
    private DistortRenderMethod renderer = new DistortRenderMethod();
    private DistortRenderMethod previewRenderer = new DistortRenderMethod();
    private PhotoEffectRenderer imageSource;
    private String imagePath;
    private int sampleSize;

    /**
     * Re-sends the path and sample size saved by loadImage. Before loadImage runs, these are null
     * and 0.
     */
    public void updateRenderers() {
        if (renderer != null) {
            renderer.setSourcePath(imagePath, sampleSize);
        }
        if (previewRenderer != null) {
            previewRenderer.setSourcePath(imagePath, sampleSize);
        }
    }

    public int getEffectType() {
        return effectType;
    }

    /**
     * Builds a new list on each call, in the same order as getCorrectionValues, so indices in the
     * two lists line up.
     */
    public ArrayList<Distortion> getDistortions() {
        ArrayList<Distortion> list = new ArrayList();
        list.add(this.toneCorrection);
        list.add(this.colorCorrection);
        list.add(this.imageCorrection);
        list.add(this.barrelDistort);
        return list;
    }

    public float getColorCorrectionValue() {
        return this.colorCorrection.getChangeValues();
    }

    public float getToneCorrectionValue() {
        return this.toneCorrection.getChangeValues();
    }

    public float getImageCorrectionValue() {
        return this.imageCorrection.getChangeValues();
    }

    public ArrayList<Float> getCorrectionValues() {
        ArrayList<Float> list = new ArrayList();
        list.add(this.toneCorrection.getChangeValues());
        list.add(this.colorCorrection.getChangeValues());
        list.add(this.imageCorrection.getChangeValues());
        list.add(this.barrelDistort.getChangeValues());
        return list;
    }

    public PGRendererMethod getRenderer() {
        return renderer;
    }

    public PGRendererMethod getPreviewRenderer() {
        return previewRenderer;
    }

    public boolean hasCorrection() {
        // True when any of the four amounts is not near zero by FloatMath.isNearZero. After
        // resetCorrections it returns false.
        return !FloatMath.isNearZero(this.toneCorrection.getChangeValues()) ||
                !FloatMath.isNearZero(this.colorCorrection.getChangeValues()) ||
                !FloatMath.isNearZero(this.imageCorrection.getChangeValues()) ||
                !FloatMath.isNearZero(this.barrelDistort.getChangeValues());
    }


    /**
     * 重置修正
     */
    public void resetCorrections() {
        // Only the stored objects are changed; no renderer setter is called here.
        this.toneCorrection.setChangeValue(0.0F);
        this.colorCorrection.setChangeValue(0.0F);
        this.imageCorrection.setChangeValue(0.0F);
        this.barrelDistort.setChangeValue(0.0F);
    }


    /**
     * 设置桶形失真
     */
    public void setBarrelDistort(float value) {
        this.barrelDistort.setChangeValue(value);
        // Barrel distortion is the one setter whose method name matches its renderer call.
        this.renderer.setBarrelDisort(this.barrelDistort);
    }

    public void setEffectType(int effectType) {
        this.effectType = effectType;
    }

    public void setRendererListener(DistortRenderMethod.Callback callback) {
        this.renderer.setCallback(callback);
    }

    public void setPreviewRendererListener(DistortRenderMethod.Callback callback) {
        this.previewRenderer.setCallback(callback);
    }

    /**
     * 设置颜色修正
     */
    public void setColorCorrection(float value) {
        this.colorCorrection.setChangeValue(value);
        // Color correction goes to the renderer's second slot. Image correction uses the first
        // slot and tone uses the third.
        this.renderer.setSecondCorrection(this.colorCorrection);
    }

    /**
     * 设置图像修正
     */
    public void setImageCorrection(float value) {
        this.imageCorrection.setChangeValue(value);
        this.renderer.setFirstCorrection(this.imageCorrection);
    }

    /**
     * 设置色调修正
     */
    public void setToneCorrection(float value) {
        this.toneCorrection.setChangeValue(value);
        this.renderer.setThirdCorrection(this.toneCorrection);
    }

    public void loadImage(String imagePath, int sampleSize) {
        // Kept so updateRenderers can push the same source again.
        this.imagePath = imagePath;
        this.sampleSize = sampleSize;

        // 两个渲染器共用同一张源图
        Bitmap bitmap = EffectBitmapUtils.decodeRotated(imagePath, sampleSize);
        renderer.setSourceBitmap(bitmap);
        previewRenderer.setSourceBitmap(bitmap);

        // Replaces any source created by an earlier load.
        imageSource = new PhotoEffectRenderer(imagePath);
    }
}
