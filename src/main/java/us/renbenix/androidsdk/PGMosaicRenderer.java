/*
 * Gives callers a blocking API over a native mosaic and spot-removal renderer whose calls run on a
 * separate thread. The constructor starts a MosaicRenderThread, waits on a shared lock, then reads
 * the native handle from that thread. Each public operation builds a PGMosaicAction carrying that
 * handle, hands it over with setAction, waits on the action's own monitor, and returns the result
 * field the action filled. Every public operation except destroy is synchronized on the renderer,
 * so through them only one action is handed over at a time.
 */
package us.renbenix.androidsdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.PointF;

import java.util.List;

public class PGMosaicRenderer {

	/**
	 * This is an integer pixel coordinate. drawMosaicAtPoints flattens a list of these into an x,
	 * y array in list order.
	 */
	public static class PGMosaicPoint {
		
		int x;
		int y;
		
		public PGMosaicPoint() {
		}
		
		public PGMosaicPoint(int x, int y) {
			setXY(x, y);
		}
		
		public void setX(int x) {
			this.x = x;
		}
		
		public void setY(int y) {
			this.y = y;
		}
		
		public void setXY(int x, int y) {
			this.x = x;
			this.y = y;
		}
		
		public int getX() {
			return x;
		}
		
		public int getY() {
			return y;
		}
	}
	
	/**
	 * These are brush styles. getIndex() is the integer the native setMosaicType call receives, so
	 * these values are what crosses to native code.
	 */
	public enum MosaicType {
		
		MOSAIC_NORMAL		(0),
		MOSAIC_IMAGE		(1),
		MOSAIC_OILPAINT		(2),
		MOSAIC_ERASER		(3),
		MOSAIC_COLORLINE	(4),
		MOSAIC_PASTOSE		(5),
		MOSAIC_MULTIBRUSH	(6),
		MOSAIC_MULTIBRUSH2	(7),
		MOSAIC_FEATHER_ERASER	 		(8),
		MOSAIC_FEATHER_TEXTURELINE		(9),
		MOSAIC_FEATHER_TEXTURELINE2 	(10),
		MOSAIC_FEATHER_IMAGE	 		(11),
		;
		
		private int index;		
		MosaicType(int index) {
			this.index = index;
		}		
		public int getIndex(){
			return index;
		}
	}
	
	private static String LOG_TAG = PGMosaicRenderer.class.getSimpleName();

	/**
	 * This thread receives actions through setAction and supplies the native handle through
	 * GetSdkRendererPointer.
	 */
	private MosaicRenderThread mMosaicRenderThread;	
	/**
	 * This handle is copied into every new action. It is volatile so that the 0 written by destroy
	 * is seen by other threads, and actions built after that carry 0.
	 */
	private volatile long mRendererPointer = 0;
	/**
	 * This monitor is passed to the render thread and waited on during construction.
	 */
	private Object mRenderThreadLock = new Object();
	
	public PGMosaicRenderer(
			String hashKey,
			Context context) {
		// The lock is held while starting the thread, so the thread cannot notify before this
		// thread is waiting, as long as it synchronizes on the same lock. If the wait is
		// interrupted, it keeps waiting for the thread.
		synchronized (mRenderThreadLock) {
			mMosaicRenderThread = new MosaicRenderThread(hashKey, context, mRenderThreadLock);
			mMosaicRenderThread.start();
			while (true) {
				try {
					mRenderThreadLock.wait();
					break;
				} catch (InterruptedException e) {
					e.printStackTrace();
					// An interrupt ends the wait early only when the thread already reports a
					// nonzero handle. While the handle is still 0, the loop waits again.
					if (mMosaicRenderThread.GetSdkRendererPointer() != 0) {
						break;
					}
				}
			}
		}
		// The handle is read after the synchronized block. If the thread reports 0 here, every
		// later action carries 0.
		mRendererPointer = mMosaicRenderThread.GetSdkRendererPointer();
	}
	
	/**
	 * No timeout is applied, so this blocks for as long as no thread notifies the action. Callers
	 * read the action's result fields only after this returns.
	 */
	private void RunActionInGLThread(PGMosaicAction action) {
		// The action's monitor is held while handing it over, so the render thread cannot notify
		// before wait() releases it. If interrupted, this keeps waiting for the action.
		synchronized (action) {
			mMosaicRenderThread.setAction(action);
			while (true) {
				try {
					action.wait();
					break;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Loads the base image from a file path and returns the boolean the native set-image call
	 * produced.
	 */
	public synchronized boolean setMosicImage(String bitmapPath) {
		PGMosaicAction action = new PGMosaicAction(mRendererPointer, bitmapPath);
		RunActionInGLThread(action);
		return action.GetBooleanResult();
	}
	
	public synchronized boolean setMosicImageByBitmap(Bitmap bitmap) {
		PGMosaicAction action = new PGMosaicAction(
				mRendererPointer, bitmap, PGMosaicAction.ParamType.SET_IMAGE_BITMAP);
		RunActionInGLThread(action);
		return action.GetBooleanResult();
	}
	
	public synchronized boolean setMosaicType(MosaicType type, List<String> texturePaths, AssetManager assetManager) {
		PGMosaicAction action = new PGMosaicAction(mRendererPointer, type, texturePaths, assetManager);
		RunActionInGLThread(action);
		return action.GetBooleanResult();
	}
	
	public synchronized boolean setBrushThickness(int brushThickness) {
		PGMosaicAction action = new PGMosaicAction(
		            mRendererPointer, brushThickness, PGMosaicAction.ParamType.SET_BRUSH_THICKNESS);
		RunActionInGLThread(action);
		return action.GetBooleanResult();
	}
	
	public synchronized boolean drawMosaicStart() {
		PGMosaicAction action = new PGMosaicAction(
                mRendererPointer, PGMosaicAction.ParamType.DRAW_MOSAIC_START);
		RunActionInGLThread(action);
		return action.GetBooleanResult();
	}
	
	public synchronized boolean drawMosaicStop() {
		PGMosaicAction action = new PGMosaicAction(
                mRendererPointer, PGMosaicAction.ParamType.DRAW_MOSAIC_STOP);
		RunActionInGLThread(action);
		return action.GetBooleanResult();
	}
	
	/**
	 * The point list becomes an interleaved array of 2 × size entries. An empty list is still
	 * sent, with a length of 0.
	 */
	public synchronized boolean drawMosaicAtPoints(List<PGMosaicPoint> points) {
		PGMosaicAction action = new PGMosaicAction(mRendererPointer, points);
		RunActionInGLThread(action);
		return action.GetBooleanResult();
	}
	
	public synchronized boolean updatePreviewImageWithSize(
			Bitmap bitmap) {
		PGMosaicAction action = new PGMosaicAction(
				mRendererPointer, bitmap, PGMosaicAction.ParamType.UPDATE_PREVIEW_IMAGE);
		RunActionInGLThread(action);
		return action.GetBooleanResult();
	}
	
	/**
	 * Returns the same array the action holds, or null if the action stored none.
	 */
	public synchronized byte[] getMosaicResult() {
		PGMosaicAction action = new PGMosaicAction(
                mRendererPointer, PGMosaicAction.ParamType.GET_MOSAIC_RESULT);
		RunActionInGLThread(action);
		return action.GetMosaicResult();
	}
	
	/**
	 * The rectangle edges and the details bitmap go straight to the native getDetailsRect, and its
	 * boolean is returned.
	 */
	public synchronized boolean getDetailsRect(int left, int top, int right, int bottom, Bitmap details) {		
		PGMosaicAction action = new PGMosaicAction(
				mRendererPointer, left, top, right, bottom, details);
		RunActionInGLThread(action);
		return action.GetBooleanResult();
	}
	
	/**
	 * Nothing is returned, and the action's boolean is left false.
	 */
	public synchronized void cleanMosaicImage() {
		PGMosaicAction action = new PGMosaicAction(
				mRendererPointer, PGMosaicAction.ParamType.CLEAN_MOSAIC_IMAGE);
		RunActionInGLThread(action);
	}
	
	public synchronized int getMosaicImageWidth() {
		PGMosaicAction action = new PGMosaicAction(
                mRendererPointer, PGMosaicAction.ParamType.GET_MOSAIC_IMAGEWIDTH);
		RunActionInGLThread(action);
		return action.GetIntResult();
	}
	
	public synchronized int getMosaicImageHeight() {
		PGMosaicAction action = new PGMosaicAction(
                    mRendererPointer, PGMosaicAction.ParamType.GET_MOSAIC_IMAGEHEIGHT);
		RunActionInGLThread(action);
		return action.GetIntResult();
	}

	/**
	 * This method, forwardMosaicStep, backwardMosaicStep, getCurrentStepNum and setMaxMosaicStep
	 * each forward to the same-named native step function and return its result unchanged.
	 */
	public synchronized boolean saveMosaicImageToStepList() {
		PGMosaicAction action = new PGMosaicAction(
                mRendererPointer, PGMosaicAction.ParamType.SAVE_MOSAIC_IMAGETOSTEPLIST);
		RunActionInGLThread(action);
		return action.GetBooleanResult();
	}
	
	public synchronized boolean forwardMosaicStep() {
		PGMosaicAction action = new PGMosaicAction(
                mRendererPointer, PGMosaicAction.ParamType.FORWARD_MOSAIC_STEP);
		RunActionInGLThread(action);
		return action.GetBooleanResult();
	}
		
	public synchronized boolean backwardMosaicStep() {
		PGMosaicAction action = new PGMosaicAction(
                mRendererPointer, PGMosaicAction.ParamType.BACKWARD_MOSAIC_STEP);
		RunActionInGLThread(action);
		return action.GetBooleanResult();
	}
	
	public synchronized int getCurrentStepNum() {
		PGMosaicAction action = new PGMosaicAction(
				mRendererPointer, PGMosaicAction.ParamType.GET_CURRENT_STEPNUM);
		RunActionInGLThread(action);
		return action.GetIntResult();
	}
	
	/**
	 * The step count travels in the action's brush-thickness field and is forwarded from there.
	 */
	public synchronized boolean setMaxMosaicStep(int step) {
		PGMosaicAction action = new PGMosaicAction(
				mRendererPointer, step, PGMosaicAction.ParamType.SET_MAX_STEP);
		RunActionInGLThread(action);
		return action.GetBooleanResult();
	}
	
	/**
	 * The quality value is forwarded as given, and no range is checked here.
	 */
	public synchronized boolean saveMosaicResult(String path, int Quality) {
		PGMosaicAction action = new PGMosaicAction(mRendererPointer, path, Quality);
		RunActionInGLThread(action);
		return action.GetBooleanResult();
	}
    
    /**
     * Quality is passed through to the PNG save unchanged, exactly as for the JPEG save.
     */
    public synchronized boolean saveMosaicResultAsPNG(String path, int Quality) {
        PGMosaicAction action = new PGMosaicAction(
                mRendererPointer, path, Quality, PGMosaicAction.ParamType.SAVE_MOSAIC_RESULT_PNG);
        RunActionInGLThread(action);
        return action.GetBooleanResult();
    }
    
    public synchronized boolean setMosaicImageByPNG(String pngImagePath) {
        PGMosaicAction action = new PGMosaicAction(
                mRendererPointer, pngImagePath, PGMosaicAction.ParamType.SET_IMAGE_PATH_PNG);
        RunActionInGLThread(action);
        return action.GetBooleanResult();
    }
    
    /**
     * 通过内存分配器获取马赛克结果图像数据.
     */
    public synchronized String getMosaicResultToPixelAccessor() {
        PGMosaicAction action = new PGMosaicAction(
                mRendererPointer, PGMosaicAction.ParamType.GET_MOSAIC_RESULT_TO_PIXEL_ACCESSOR);
        RunActionInGLThread(action);
        return action.GetStringResult();
    }
    
    /**
     * 通过内存分配器设置马赛克底图.
     */
    public synchronized Boolean setMosaicImageByPixelAccessor(String pixelAccessor) {
        // The boxed Boolean returned is never null, because it wraps the action's primitive
        // result.
        PGMosaicAction action = new PGMosaicAction(
                mRendererPointer, pixelAccessor, PGMosaicAction.ParamType.SET_MOSAIC_IMAGE_BY_PIXEL_ACCESSOR);
        RunActionInGLThread(action);
        return action.GetBooleanResult();
    }
	
    public synchronized boolean spotRemovalSetImage(final String path)  {
        PGMosaicAction action = new PGMosaicAction(
                mRendererPointer, path, PGMosaicAction.ParamType.SPOT_REMOVAL_SET_IMAGE);
        RunActionInGLThread(action);
        return action.GetBooleanResult();
    }
    
    public synchronized boolean spotRemovalSetImageByPNG(final String path)  {
        PGMosaicAction action = new PGMosaicAction(
                mRendererPointer, path, PGMosaicAction.ParamType.SPOT_REMOVAL_SET_IMAGE_PNG);
        RunActionInGLThread(action);
        return action.GetBooleanResult();
    }
    
    public synchronized void spotRemovalClean() {
        PGMosaicAction action = new PGMosaicAction(
                mRendererPointer, PGMosaicAction.ParamType.SPOT_REMOVAL_CLEAN);
        RunActionInGLThread(action);
    }
    
    /**
     * The coordinates are cast to int, truncating toward zero. For example, (12.7, -3.9) becomes
     * (12, -3) before reaching the native call. A null point throws NullPointerException here.
     */
    public synchronized boolean spotRemovalDrawPoint(final PointF point, final int radius)  {
        PGMosaicAction action = new PGMosaicAction(
                mRendererPointer, (int)point.x, (int)point.y, radius);
        RunActionInGLThread(action);
        return action.GetBooleanResult();
    }
    
    public synchronized boolean spotRemovalGetDetailsRect(final int left, final int top, final int right, final int bottom, Bitmap details)  {
        PGMosaicAction action = new PGMosaicAction(
                mRendererPointer, left, top, right, bottom, details, PGMosaicAction.ParamType.SPOT_REMOVAL_GET_DETAILS_RECT);
        RunActionInGLThread(action);
        return action.GetBooleanResult();
    }
    
    /**
     * Returns the string the native call produced, or null if the action stored none.
     */
    public synchronized String spotRemovalSaveResult2PixelAccessor()  {
        PGMosaicAction action = new PGMosaicAction(
                mRendererPointer, PGMosaicAction.ParamType.SPOT_REMOVAL_GET_RESULT_TO_PIXEL_ACCCESSOR);
        RunActionInGLThread(action);
        return action.GetStringResult();
    }
    
    /**
     * Returns 0 once destroy has finished.
     */
    public synchronized long GetSdkRendererPointer() {
		return mRendererPointer;
	}
	
	/**
	 * The stop action is sent only while the handle is nonzero, so a renderer that destroy has
	 * already cleared is not stopped a second time.
	 */
	@Override
	protected void finalize() throws Throwable {

		if (mRendererPointer != 0) {
			destroy();
		}		
		super.finalize();
	}
	
	/**
	 * Sends the stop action and waits for it like any other action. Unlike the operations, this
	 * method is not synchronized on the renderer.
	 */
	public void destroy() {
		RunActionInGLThread(new PGMosaicAction());
		// The handle is cleared only after the stop action's wait returns, so
		// GetSdkRendererPointer keeps returning the old handle until then.
		mRendererPointer = 0;
	}
	
}
