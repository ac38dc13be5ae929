/*
 * Tests whether the image at mPath loads through setImageFromPath into slot 0, and counts a
 * successful load as a JPEG. The result goes to the listener and stays readable through
 * isJpegFile.
 */
package us.renbenix.old.mix.renderer.model;

import us.renbenix.old.mix.renderer.EffectGroupRendererMethod;

public class GetImageIsJpgMethod extends EffectGroupRendererMethod {
    private GetImageIsJpgMethodListener mListener;
    /**
     * Reset to true on each setPhotoInfo, so it reflects only the latest load.
     */
    private boolean mIsJpgFile = true;

    @Override
    protected boolean setPhotoInfo(){
        mIsJpgFile = true;
        if (!setImageFromPath(0, mPath)) {
            mIsJpgFile = false;
        }

        if(mListener != null){
            mListener.end(mIsJpgFile);
        }

        // Always returns false, whatever the load result; the outcome is carried only by the
        // listener and isJpegFile.
        return false;
    }

    public boolean isJpegFile(){
        return mIsJpgFile;
    }

    public static interface GetImageIsJpgMethodListener{
        void end(boolean isJpg);
    }

    public void setListener(GetImageIsJpgMethodListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected boolean needCleanColorInRenderAction(){
        return false;
    }

}
