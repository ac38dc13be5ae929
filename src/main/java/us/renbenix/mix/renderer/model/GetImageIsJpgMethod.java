package us.renbenix.mix.renderer.model;

import us.renbenix.mix.renderer.EffectGroupRendererMethod;

public class GetImageIsJpgMethod extends EffectGroupRendererMethod{
	
	private GetImageIsJpgMethodListener mListener;

	private boolean mIsJpgFile = true;

	
	/**
	 * This always returns false. mIsJpgFile is reset to true on each call, so it reflects
	 * only the latest load.
	 */
	@Override
	protected boolean setPhotoInfo() {
		mIsJpgFile = true;
		if (!setImageFromPath(0, mPath)) {
			mIsJpgFile = false;
		}
		if (mListener != null) {
			mListener.end(mIsJpgFile);
		}
		return false;
	}

	public boolean isJpegFile() {
		return mIsJpgFile;
	}
	
	@Override
	protected boolean needCleanColorInRenderAction() {
		return false;
	}
	
	public void setListener(GetImageIsJpgMethodListener listener) {
		mListener = listener;
	}

	public static interface GetImageIsJpgMethodListener {
		public void end(boolean isJpgFile);
	}
}
