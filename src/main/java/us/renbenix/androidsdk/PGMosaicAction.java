/*
 * Packages one request to a native mosaic or spot-removal renderer as a Runnable, so that it can
 * run on a render thread and its outcome can be read back later. Each constructor fills the inputs
 * for one kind of request and sets mType. run() switches on that kind's integer index, calls the
 * matching PGNativeMethod function with mRendererPointer, and stores the return value in one of
 * the result fields. The caller reads that field through its getter, so getters hold meaningful
 * values only once run() has finished.
 */
package us.renbenix.androidsdk;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.util.List;

import us.renbenix.pat360.basemodule.utils.BSLog;

class PGMosaicAction implements Runnable {
	
	/**
	 * These are the request kinds. run() switches on getIndex(), so each index here must equal its
	 * case label there. A kind whose index has no case, such as UNDEFINE, does nothing when run.
	 */
	enum ParamType {
		
		// 未定义
		UNDEFINE (0),
		
		// 设置底图
		SET_IMAGE_PATH		 		(1), 
		SET_IMAGE_BITMAP	 		(2), 	
		
		// 设置马赛克参数
		SET_MOSAIC_TYPE			 		(3), 	
		SET_BRUSH_THICKNESS				(4), 	
			
		// 绘制
		DRAW_MOSAIC_START				(5), 	
		DRAW_MOSAIC_AT_POINT			(6),	
		DRAW_MOSAIC_STOP				(7),
		
		// 设置预览图
		UPDATE_PREVIEW_IMAGE			(8),	
		
		// 获取绘制结果
		GET_MOSAIC_RESULT				(9),
		GET_DETAILS_RECT				(10), 	
		
		CLEAN_MOSAIC_IMAGE				(11),
		 
		// 获取马赛克图像宽高
		GET_MOSAIC_IMAGEWIDTH			(12),
		GET_MOSAIC_IMAGEHEIGHT			(13),
		
		// 切换马赛克操作
		SAVE_MOSAIC_IMAGETOSTEPLIST		(14),
		FORWARD_MOSAIC_STEP				(15),
		BACKWARD_MOSAIC_STEP			(16),
		
		//返回下标
		GET_CURRENT_STEPNUM				(17),
		//设置最大的步数
		SET_MAX_STEP					(18),
		
		//保存结果到路径
		SAVE_MOSAIC_RESULT				(19),
		
		/**
		 * run() has no work for this kind. isStopThreadAction() reports it so the executing thread
		 * can tell it apart from other requests.
		 */
		STOP_RENDER_THREAD				(20), 	// 退出GL线程
		
		// png存图
		SAVE_MOSAIC_RESULT_PNG			(21),
		SET_IMAGE_PATH_PNG		 		(22),			
		
		// 通过内存分配器
		GET_MOSAIC_RESULT_TO_PIXEL_ACCESSOR (23),
		SET_MOSAIC_IMAGE_BY_PIXEL_ACCESSOR	(24),
		
		// Spot Removal
		SPOT_REMOVAL_SET_IMAGE				(101),	
		SPOT_REMOVAL_CLEAN					(102),	
		SPOT_REMOVAL_DRAW_POINT				(103),	
		SPOT_REMOVAL_GET_DETAILS_RECT		(104),	
		SPOT_REMOVAL_GET_RESULT_TO_PIXEL_ACCCESSOR	(105),			
		SPOT_REMOVAL_SET_IMAGE_PNG	 		(106),					
		;
		
		private int index;		
		ParamType(int index) {
			this.index = index;
		}		
		public int getIndex() {
			return index;
		}		
	}
	
	/**
	 * This native renderer handle is passed unchanged to every native call. The stop constructor
	 * leaves it at 0.
	 */
	private long mRendererPointer	= 0;
	private String mImagePath		= null;
	/**
	 * This bitmap input is shared by the set-image, preview-update and both details-rect requests.
	 */
	private Bitmap mBitmap			= null;
	/**
	 * run() writes at most one of the result fields, chosen by the kind, and the others keep their
	 * initial values. For example, a GET_MOSAIC_IMAGEWIDTH action leaves this false.
	 */
	private boolean mBoolResult		= false;
	private byte[] mMosaicResult	= null;
	private String[] mTexturePaths;
	private AssetManager mAssetManager;
	/**
	 * SET_MAX_STEP reuses this field to carry its step limit.
	 */
	private int mBrushThickness;
	private int mLeft;
	private int mTop;
	private int mRight;
	private int mBottom;
	private PGMosaicRenderer.MosaicType mMosaicType;
	private int mIntResult			= 0;
	private ParamType mType			= ParamType.UNDEFINE;
	/**
	 * Points are stored interleaved as x0, y0, x1, y1 and so on. mPointsCount holds the number of
	 * points, not the number of array entries.
	 */
	private int[] mPointsBuffer;
	private int mPointsCount;
	private String mStringResult	= null;
	/**
	 * This quality value is forwarded for both the JPEG and the PNG save requests.
	 */
	private int mJpegQuality;
	private int mSpotRemovalRadius;
	
	/**
	 * Builds the stop request. Every other field keeps its default.
	 */
	PGMosaicAction() {
		mType = ParamType.STOP_RENDER_THREAD;
	}
	
	/**
	 * Copies texturePaths into a new array in list order, so later changes to the list do not
	 * reach the request. An empty list gives a zero-length array.
	 */
	PGMosaicAction(long rendererPointer, PGMosaicRenderer.MosaicType type, List<String> texturePaths, AssetManager assetManager) {
		mRendererPointer = rendererPointer;
		mMosaicType = type;
		mAssetManager = assetManager;
		int nTexture = texturePaths.size();
		mTexturePaths = new String[nTexture];
		for (int i = 0; i < nTexture; i++) {
			mTexturePaths[i] = texturePaths.get(i);
		}			
		mType = ParamType.SET_MOSAIC_TYPE;
	}
		
	/**
	 * Serves both SET_BRUSH_THICKNESS and SET_MAX_STEP, and the int lands in mBrushThickness
	 * either way.
	 */
	PGMosaicAction(long rendererPointer, int brushThickness, ParamType type) {
		mRendererPointer = rendererPointer;
		mBrushThickness = brushThickness;
		mType = type;
	}
	
	/**
	 * Acts like the three-argument String constructor with the kind fixed to SET_IMAGE_PATH.
	 */
	PGMosaicAction(long rendererPointer, String imagePath) {
		mRendererPointer = rendererPointer;
		mImagePath = imagePath;
		mType = ParamType.SET_IMAGE_PATH;
	}
	
	PGMosaicAction(long rendererPointer, Bitmap bitmap, ParamType type) {
		mRendererPointer = rendererPointer;
		mBitmap = bitmap;
		mType = type;
	}
	
	/**
	 * Serves the PNG-path, pixel-accessor and spot-removal image kinds. The String goes into
	 * mImagePath whatever it names.
	 */
	PGMosaicAction(long rendererPointer, String imagePath, ParamType type) {
		mRendererPointer = rendererPointer;
		mImagePath = imagePath;
		mType = type;
	}
	
	/**
	 * Stores the rectangle edges and bitmap for GET_DETAILS_RECT. The seven-argument form below
	 * takes the kind explicitly and is used for the spot-removal variant.
	 */
	PGMosaicAction(long rendererPointer, int left, int top, int right, int bottom, Bitmap bitmap) {
		mRendererPointer = rendererPointer;
		mType = ParamType.GET_DETAILS_RECT;
		mBitmap = bitmap;
		mLeft = left;
		mTop = top;
		mRight = right;
		mBottom = bottom;
	}	
	
	PGMosaicAction(long rendererPointer, int left, int top, int right, int bottom, Bitmap bitmap, ParamType type) {
		mRendererPointer = rendererPointer;
		mType = type;
		mBitmap = bitmap;
		mLeft = left;
		mTop = top;
		mRight = right;
		mBottom = bottom;
	}
	
	/**
	 * Flattens the points into mPointsBuffer. For example, points (3,4), (10,7) and (5,5) give
	 * [3,4,10,7,5,5] with mPointsCount 3. An empty list yields an empty buffer and a count of 0.
	 */
	PGMosaicAction(long rendererPointer, List<PGMosaicRenderer.PGMosaicPoint> points) {
		mRendererPointer = rendererPointer;
		mType = ParamType.DRAW_MOSAIC_AT_POINT;
		int nPoints = points.size();
		mPointsCount = nPoints;
		mPointsBuffer = new int[nPoints * 2];
		for (int i = 0, j = 0; i < nPoints; i++) {
			mPointsBuffer[j++] = points.get(i).getX();
			mPointsBuffer[j++] = points.get(i).getY();
		}
	}
	
	PGMosaicAction(long rendererPointer, ParamType type) {
		mRendererPointer = rendererPointer;
		mType = type;
	}
	
	PGMosaicAction(long rendererPointer, String imagePath, int quality, ParamType type) {
		mRendererPointer = rendererPointer;
		mImagePath = imagePath;
		mJpegQuality = quality;
		mType = type;
	}
	
	/**
	 * Fixes the kind to SAVE_MOSAIC_RESULT. The four-argument form above is used with
	 * SAVE_MOSAIC_RESULT_PNG.
	 */
	PGMosaicAction(long rendererPointer, String ImagePath, int JpegQuality) {
		mRendererPointer = rendererPointer;
		mImagePath = ImagePath;
		mJpegQuality = JpegQuality;
		mType = ParamType.SAVE_MOSAIC_RESULT;
	}
		
	/**
	 * Keeps a single spot-removal point in the same buffer layout as drawn points, so run() reads
	 * x at index 0 and y at index 1.
	 */
	PGMosaicAction(long rendererPointer, int x, int y, int radius) {
		mRendererPointer = rendererPointer;
		mType = ParamType.SPOT_REMOVAL_DRAW_POINT;
		mPointsCount = 1;
		mPointsBuffer = new int[mPointsCount * 2];
		mPointsBuffer[0] = x;
		mPointsBuffer[1] = y;
		mSpotRemovalRadius = radius;
	}
	
	/**
	 * Each result getter returns whatever run() stored. Called before run(), or for a kind that
	 * writes a different field, it returns the initial false, null or 0.
	 */
	boolean GetBooleanResult() {
		return mBoolResult;
	}
	
	String GetStringResult() {
		return mStringResult;
	}
	
	byte[] GetMosaicResult() {
		return mMosaicResult;
	}
	
	int GetIntResult() {
		return mIntResult;
	}
	
	boolean isStopThreadAction() {
		return mType == ParamType.STOP_RENDER_THREAD;
	}
		
	/**
	 * Executes the request synchronously on the calling thread and logs its kind before and after.
	 * Exceptions from the native calls are not caught here, so a throwing call skips the closing
	 * log.
	 */
	@Override
	public void run() {
		BSLog.ds("PGMosaicAction, start, type = " + mType);
		
		int type = mType.getIndex();
		switch (type)
		{
		case 1:	// SET_IMAGE_PATH
			mBoolResult = true;
			mBoolResult = PGNativeMethod.setMosaicImage(mRendererPointer, mImagePath);			
		break;
		case 2: // SET_IMAGE_BITMAP
			mBoolResult = PGNativeMethod.setMosaicImageByBitmap(mRendererPointer, mBitmap);
		break;
		case 3: // SET_MOSAIC_TYPE
			mBoolResult = PGNativeMethod.setMosaicType(mRendererPointer, mMosaicType.getIndex(), mTexturePaths, mAssetManager);
		break;
		case 4: // SET_BRUSH_THICKNESS
			mBoolResult = PGNativeMethod.setBrushThickness(mRendererPointer, mBrushThickness);
		break;
		case 5: // DRAW_MOSAIC_START
			mBoolResult = PGNativeMethod.drawMosaicStart(mRendererPointer);
		break;
		case 6: // DRAW_MOSAIC_AT_POINT
			// The length passed is the array entry count, twice the point count. For example, 3
			// points pass 6.
			mBoolResult = PGNativeMethod.drawMosaicAtPoints(mRendererPointer, mPointsBuffer, mPointsCount * 2);
		break;
		case 7: // DRAW_MOSAIC_STOP
			mBoolResult = PGNativeMethod.drawMosaicStop(mRendererPointer); 
		break;
		case 8: // UPDATE_PREVIEW_IMAGE
			mBoolResult = PGNativeMethod.updatePreviewImageWithSize(mRendererPointer, mBitmap);
		break;		
		case 9:	 // GET_MOSAIC_RESULT					
			mMosaicResult = PGNativeMethod.getMosaicResult(mRendererPointer);
		break;
		case 10: // GET_DETAILS_RECT
			mBoolResult = PGNativeMethod.getDetailsRect(mRendererPointer, mLeft, mTop, mRight, mBottom, mBitmap);
		break;
		case 11: // CLEAN_MOSAIC_IMAGE
			// The native clean call's outcome is not captured, so mBoolResult stays false for this
			// kind.
			PGNativeMethod.cleanMosaicImage(mRendererPointer);	
		break;
		case 12: // GET_MOSAIC_IMAGEWIDTH
			mIntResult = PGNativeMethod.getMosaicImageWidth(mRendererPointer);
		break;
		case 13: // GET_MOSAIC_IMAGEHEIGHT
			mIntResult = PGNativeMethod.getMosaicImageHeight(mRendererPointer);
		break;
		case 14: // SAVE_MOSAIC_IMAGETOSTEPLIST
			mBoolResult = PGNativeMethod.saveMosaicImageToStepList(mRendererPointer);
		break;
		case 15: // FORWARD_MOSAIC_STEP
			mBoolResult = PGNativeMethod.forwardMosaicStep(mRendererPointer);
		break;
		case 16: // BACKWARD_MOSAIC_STEP
			mBoolResult = PGNativeMethod.backwardMosaicStep(mRendererPointer);
		break;
		case 17: // GET_CURRENT_STEPNUM
			mIntResult = PGNativeMethod.getCurrentStepNum(mRendererPointer);
		break;
		case 18: // SET_MAX_STEP
			// The maximum step count arrives in mBrushThickness, filled by the (long, int,
			// ParamType) constructor.
			mBoolResult = PGNativeMethod.setMaxMosaicStep(mRendererPointer, mBrushThickness);
		break;
		case 19: // SAVE_MOSAIC_RESULT
			mBoolResult = PGNativeMethod.saveMosaicResult(mRendererPointer, mImagePath, mJpegQuality);
		break;
		case 20: //STOP_RENDER_THREAD
			;
		break;
		case 21: // SAVE_MOSAIC_RESULT_PNG
			// The same quality field used for JPEG saving is forwarded to the PNG save.
			mBoolResult = PGNativeMethod.saveMosaicResultAsPNG(mRendererPointer, mImagePath, mJpegQuality);
		break;
		case 22: // SET_IMAGE_PATH_PNG
			mBoolResult = PGNativeMethod.setMosaicImageByPNG(mRendererPointer, mImagePath);
		break;
		case 23: // GET_MOSAIC_RESULT_TO_PIXEL_ACCESSOR
			mStringResult = PGNativeMethod.getMosaicResultToPixelAccessor(mRendererPointer);
		break;		
		case 24: // SET_MOSAIC_IMAGE_BY_PIXEL_ACCESSOR
			// Here mImagePath holds the pixel-accessor string supplied by the caller rather than a
			// file path.
			mBoolResult = PGNativeMethod.setMosaicImageByPixelAccessor(mRendererPointer, mImagePath);
		break;
		case 101: // SPOT_REMOVAL_SET_IMAGE
			mBoolResult = PGNativeMethod.PortraitEditorSetImageByPath(mRendererPointer, mImagePath);
		break;
		case 102: // SPOT_REMOVAL_CLEAN
			// The native clean call returns nothing here, and success is reported regardless.
			PGNativeMethod.PortraitEditorClean(mRendererPointer);
			mBoolResult = true;
		break;
		case 103: // SPOT_REMOVAL_DRAW_POINT
			mBoolResult = PGNativeMethod.PortraitEditorCleanAcne(mRendererPointer, mPointsBuffer[0], mPointsBuffer[1], mSpotRemovalRadius);
		break;
		case 104: // SPOT_REMOVAL_GET_DETAILS_RECT		
			mBoolResult = PGNativeMethod.PortraitEditorGetDetailsRect(mRendererPointer, mLeft, mTop, mRight, mBottom, mBitmap);
		break;
		case 105: // SPOT_REMOVAL_GET_RESULT_TO_PIXEL_ACCCESSOR
			mStringResult = PGNativeMethod.PortraitEditorGetImageToPixelAccessor(mRendererPointer);
		break;		
		case 106: // SPOT_REMOVAL_SET_IMAGE_PNG
			mBoolResult = PGNativeMethod.PortraitEditorSetImageByPngPath(mRendererPointer, mImagePath);
		break;					
		// Unknown indexes and UNDEFINE fall through to here and leave every result at its initial
		// value.
		default:
		}
		
		
		BSLog.ds("PGMosaicAction, end, type = " + mType);
	}
	

}
