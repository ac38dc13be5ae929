/*
 * Extends an effect-group renderer so that the source image is first cropped to an optional
 * normalized rectangle. A photo whose effect slots are all empty still gets a plain Normal render
 * before the group's own making step runs. mPGRect is read when setPhotoInfo runs, so it must be
 * set before then.
 */
package us.renbenix.mix.renderer.model;

import com.renbenix.Camera360Lib.log.GLogger;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.mix.renderer.EffectGroupRendererMethod;

/**
 * 切图合成效果组图
 */
public class CropEffectGroupRendererMethod extends EffectGroupRendererMethod {
    private static final String TAG = "CropEffectGroupRendererMethod";

    protected PGRect mPGRect;

    public void setPGRect(PGRect pgRect) {
        this.mPGRect = pgRect;
    }

    public PGRect getPGRect() {
        return this.mPGRect;
    }

    @Override
    protected boolean setPhotoInfo() {
        if (!super.setPhotoInfo()) {
            return false;
        }
        if (mPGRect != null) {
            // Cropping happens only after the parent setup succeeds. The rotation flag and angle
            // are passed as false and 0, so only the rectangle is applied. A null rectangle skips
            // cropping entirely.
            if (!adjustImage(0, false, 0, mPGRect, false, false, 0, true)) {
                GLogger.i(TAG, "adjust is fail");
                return false;
            }
        }
        return true;
    }

    @Override
    protected void makePhoto() {
        // Counts the null slots. If every slot is null, nothing is dirty and a Normal pass is
        // rendered first; an empty array also counts as clean, since 0 == 0. If that pass fails,
        // the listener is notified and the parent step is skipped. If it succeeds, the parent's
        // makePhoto still runs.
        int arrayLen = mEffectModelArray.length;
        int noAppliedCount = 0;
        for (MakePhotoModel m : mEffectModelArray) {
            if (m == null) noAppliedCount++;
        }
        boolean isDirty = arrayLen != noAppliedCount;
        if (!isDirty) {
            if (!setEffect("Effect=Normal")) {
                if (mRendererMethodActionListener != null) {
                    mRendererMethodActionListener.fail();
                }
                GLogger.i(TAG, "setEffect Normal is fail");
                return;
            }
            if (!make()) {
                if (mRendererMethodActionListener != null) {
                    mRendererMethodActionListener.fail();
                }
                GLogger.i(TAG, "make fail");
                return;
            }
        }
        super.makePhoto();
    }
}
