/*
 * Extends the effect-group renderer with an optional rectangular crop and a fallback for groups
 * with no effect models. During photo setup the parent's setup runs first, then adjustImage is
 * applied with the stored rectangle. During rendering, an array of all-null models first renders
 * the Normal effect before the parent's makePhoto runs.
 */
package us.renbenix.old.mix.renderer.model;

import com.renbenix.Camera360Lib.log.GLogger;

import us.renbenix.androidsdk.PGRect;
import us.renbenix.old.mix.renderer.EffectGroupRendererMethod;

/*
 *按矩形裁剪并显示的效果RendererMethod
 * */
public class CropEffectGroupRendererMethod extends EffectGroupRendererMethod {
    private static final String TAG = "CropEffectGroupRendererMethod";
    /*
     *矩形
     * */
    protected PGRect mPGRect;
    /*
     *重写了父类的setPhotoInfo，添加了按矩形裁剪的调整
     * */

    @Override
    protected boolean setPhotoInfo() {

        if (super.setPhotoInfo() == false) {
            return false;
        }

        // Skipped when no rectangle is set; a failed adjustment fails setup the same way as a
        // failure in the parent's setup.
        if (mPGRect != null && adjustImage(0, false, 0, mPGRect, false, false, 0, true) == false) {
            GLogger.i(TAG, "adjust is fail");
            return false;
        }
        return true;
    }

    /*
     *重写了父类的makePhoto，添加了判空和设置normal操作
     * */
    @Override
    protected void makePhoto() {
        int length = mEffectModelArray.length;
        boolean isNeedMake = true;

        /*
        *若数组均为空，则进行设置normal和渲染操作
        * */
        int nullLength = 0;
        for (MakePhotoModel effectModel : mEffectModelArray) {
            if (effectModel == null) {
                ++nullLength;
            }
        }

        // An empty array also counts as all-null here, since 0 equals 0, so it too takes the
        // Normal path.
        if (length == nullLength) {
            isNeedMake = true;
        } else {
            isNeedMake = false;
        }
        if (isNeedMake) {
            /*
             *设置normal并渲染，若失败直接返回失败
             * */
            if (setEffect("Effect=Normal") == false) {
                // Either failure on this path notifies the listener and returns without calling
                // the parent's makePhoto.
                if (mRendererMethodActionListener != null) {
                    mRendererMethodActionListener.fail();
                }
                GLogger.i(TAG, "setEffect Normal is fail");
                return;
            }

            if (make() == false) {
                if (mRendererMethodActionListener != null) {
                    mRendererMethodActionListener.fail();
                }
                GLogger.i(TAG, "make fail");
                return;
            }
        }

        /*
        *调用父类的makePhoto，去渲染后面的素材
        * */

        super.makePhoto();
    }

    public void setPGRect(PGRect pgRect) {
        mPGRect = pgRect;
    }

    public PGRect getPGRect() {
        return mPGRect;
    }
}
