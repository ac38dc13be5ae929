/*
 * Stacks a PGGLSurfaceView and a compare ImageView from the inflated binding in one
 * RelativeLayout, so another photo can be shown in place of the rendered result.
 * showCompareImageView and hideCompareImageView switch between the two by toggling the image
 * view's visibility and the surface's alpha. The GL surface is never hidden through visibility.
 * setLayoutParamSize and the matrix setters keep the two children the same size and position, so
 * they line up when swapped.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import ui.binding.CompareSurfaceBinding;

import us.renbenix.androidsdk.PGGLSurfaceView;

/**
 * 给glsurfaceview加一个ImageView进行对比效果
 *
 */
public class ComparePGGLSurfaceViewForPhoto extends RelativeLayout implements View.OnTouchListener {

	private static final String TAG = "ComparePGGLSurfaceViewF";

	private final CompareSurfaceBinding binding;

	public ComparePGGLSurfaceViewForPhoto(Context context, AttributeSet attrs) {
		super(context, attrs);
		binding = CompareSurfaceBinding.inflate(LayoutInflater.from(context), this, true);
		init();
	}

	public ComparePGGLSurfaceViewForPhoto(Context context) {
		super(context);
		binding = CompareSurfaceBinding.inflate(LayoutInflater.from(context), this, true);
		init();
	}

	private void init() {
		hidePGGLSurfaceView();
		setOnTouchListener(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children still get the event, but returning false reports it as unconsumed. After an
		// ACTION_DOWN, the parent therefore sends no more of that gesture here.
		super.dispatchTouchEvent(ev);
		return false;
	}

	public PGGLSurfaceView getPGGLSurfaceView() {
		return binding.glSurfaceView;
	}

	public void hideCompareImageView() {
		binding.compareImageView.setVisibility(View.INVISIBLE);
		binding.glSurfaceView.setAlpha(1);
	}

	public void hidePGGLSurfaceView() {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	public void setComparePhoto(Bitmap bitmap) {
		binding.compareImageView.setImageBitmap(bitmap);
	}

	public void setImageMatrix(Matrix matrix){
		binding.glSurfaceView.setMatrix(matrix);
	}

	public void setLayoutParamSize(int width, int height) {
		// Both children share this one LayoutParams instance, so they get the same size and the
		// same centring.
		RelativeLayout.LayoutParams layoutParams = new LayoutParams(width, height);
		layoutParams.addRule(CENTER_IN_PARENT);
		binding.glSurfaceView.setLayoutParams(layoutParams);
		binding.compareImageView.setLayoutParams(layoutParams);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
	}

	public void showCompareImageView() {
		binding.compareImageView.setVisibility(View.VISIBLE);
		// Alpha 0 hides the rendered result without changing the surface's visibility, leaving the
		// compare image on show.
		binding.glSurfaceView.setAlpha(0);
	}

	public void setComparePhoto(Bitmap bitmap, Matrix matrix) {
		binding.compareImageView.setImageBitmap(bitmap);
		binding.compareImageView.setImageMatrix(matrix);
	}
}
