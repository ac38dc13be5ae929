package us.renbenix.old.mix.renderer.model;

import us.renbenix.old.mix.renderer.EffectGroupRendererMethod;

/**
 * Uses loading the image at mPath into slot 0 as the JPEG test.
 */
public class GetImageIsJpgMethod extends EffectGroupRendererMethod {
    private GetImageIsJpgMethodListener mListener;
    /**
     * Starts true and is never reset, so one failed load keeps it false.
     */
    private boolean mIsJpgFile = true;

    @Override
    protected boolean setPhotoInfo(){
        if (!setImageFromPath(0, mPath)) {
            mIsJpgFile = false;
        }

        if(mListener != null){
            mListener.end(mIsJpgFile);
        }

        // Always returns false; the result is reported only through the listener and isJpegFile().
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
