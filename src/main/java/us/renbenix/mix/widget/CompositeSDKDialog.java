/*
 * Shows a modal dialog with an optional title, message, scrollable info text, check box and up to
 * two buttons, all inflated from one fixed layout. The setters only store values in fields, and
 * onCreate reads them once when the dialog is first shown, so they must be called before the first
 * show() to take effect. onCreate sets the window width to 80% of the screen, and show() replaces
 * it with dialogWidth when that is positive. Every key event is consumed, so the back key cannot
 * close the dialog.
 */
package us.renbenix.mix.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import us.renbenix.pat360.obverio.mix.R;

public class CompositeSDKDialog extends Dialog {
	
	// 背景
	private Drawable background;
	
	/**
	 * Dialog标题
	 */
	private String title;
	
	/**
	 * 信息
	 */
	private CharSequence info;
	
	/**
	 * Dialog信息<br>
	 * <b>特别的:</b>没有标题的情况下，信息文字使用标题的字体颜色
	 */
	private CharSequence message;
	
	/**
	 * 显示宽度	 */
	private int dialogWidth;
	
	/**
	 * 选择框是否可见
	 */
	private boolean checkVisible;
	
	/**
	 * 选择框的文字Id，为-1时使用布局中的默认文字
	 */
	private int checkTextId = -1;
	
	/**
	 * 取消按钮背景
	 */
	private Drawable negativeDrawable;
	
	/**
	 * 取消按钮文字
	 */
	private String negativeText;
	
	/**
	 * 取消按钮的监听
	 */
	private View.OnClickListener negativeListener;
	
	/**
	 * 确认按钮背景
	 */
	private Drawable positiveDrawable;
	/**
	 * 确认按钮文字
	 */
	private String positiveText;
	
	/**
	 * 确认按钮的监听
	 */
	private View.OnClickListener positiveListener;
	
	/**
	 * 复选框
	 */
	private View checkBox;
	
	private boolean canceledOnTouchOutside = false;
	
	/**
	 * Uses the full-screen dialog style from the app resources; because the content fields start
	 * empty, a dialog shown without any setter hides both buttons, the title, the message and the
	 * info text.
	 */
	public CompositeSDKDialog(Context context) {
		super(context, R.style.CompositeSDKFullScreenDialog);
	}

	/**
	 * 设置对话框内容
	 * @param resId 资源Id
	 */
	public void setMessage(int resId){
		setMessage(getContext().getString(resId));
	}
	
	/**
	 * 设置对话框内容
	 * @param message 内容
	 */
	public void setMessage(CharSequence message) {
		this.message = message;
	}
	
	/**
	 * 设置取消按钮
	 * @param negativeBtnId 按钮背景Id 
	 * @param title 按钮内容
	 * @param listener 相关监听 
	 */
	public void setNegativeButton(int negativeBtnId,int title,View.OnClickListener listener) {
		Resources res = getContext().getResources();
		
		// A zero id means no resource: the button keeps the layout's default background, and a
		// zero title gives an empty string, which keeps the button visible with no text, unlike a
		// null title, which hides it.
		Drawable btnDrawable = (negativeBtnId==0) ? null: res.getDrawable(negativeBtnId);
		String text = (title==0)?"" : res.getString(title);
		setNegativeButton(btnDrawable,text, listener);
	}
	
	/**
	 * 设置取消按钮
	 * @param btnDrawable 按钮背景 
	 * @param title 按钮内容
	 * @param listener 相关监听 
	 */
	public void setNegativeButton(Drawable btnDrawable,String title,View.OnClickListener listener){
		this.negativeDrawable = btnDrawable;
		this.negativeText = title;
		this.negativeListener = listener;
	}
	
	/**
	 * 设置取消按钮
	 * @param text 按钮内容
	 * @param listener 按钮监听
	 */
	public void setNegativeButton(String text, View.OnClickListener listener){
		// Passing no drawable keeps the layout's default button background.
		setNegativeButton((Drawable)null, text, listener);
	}
	
	/**
	 * 设置确认按钮
	 * @param positionBtnId 确认按钮背景Id
	 * @param title 文字
	 * @param listener 点击事件监听
	 */
	public void setPositiveButton(int positionBtnId,int title,View.OnClickListener listener){
		Resources res = getContext().getResources();
		
		Drawable btnDrawable = (positionBtnId==0) ? null : res.getDrawable(positionBtnId);
		String text = (title==0) ? "" : res.getString(title);
		setPositiveButton(btnDrawable,text, listener);
	}
	
	/**
	 * 设置确认按钮
	 * @param btnDrawable 按钮背景 
	 * @param title 按钮内容
	 * @param listener 相关监听 
	 */
	public void setPositiveButton(Drawable btnDrawable,String title,View.OnClickListener listener){
		this.positiveDrawable = btnDrawable;
		this.positiveText = title;
		this.positiveListener = listener;
	}
	
	/**
	 * 设置标题
	 * @param title 标题
	 */
	public void setDialogTitle(String title){
		this.title = title;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.composite_sdk_common_dialog);
		// This is always false here, so touching outside the window does not cancel the dialog.
		setCanceledOnTouchOutside(canceledOnTouchOutside);
		/*
		 * 按钮均被屏蔽
		 */
		setOnKeyListener(new Dialog.OnKeyListener(){

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (event.getRepeatCount() == 0) {						
					}
				}
				// Returning true for every key marks it handled, so the back key never reaches the
				// dialog's default cancel handling.
				return true;
			}});
		
		
		TextView positiveBtn = (TextView) findViewById(R.id.positive_btn);
		if(this.positiveDrawable!=null)
			positiveBtn.setBackgroundDrawable(positiveDrawable);
		// Null text hides the button entirely; any non-null text, even an empty one, is shown
		// upper-cased in the default locale.
		if(null != this.positiveText){
			positiveBtn.setText(positiveText.toUpperCase());
			
		}else{
			positiveBtn.setVisibility(View.GONE);
		}
		// No code in this class dismisses the dialog on a button click, so the listener has to do
		// that itself.
		if(positiveListener!=null)
			positiveBtn.setOnClickListener(this.positiveListener);
		
		TextView negativeBtn = (TextView) findViewById(R.id.negative_btn);
		if(this.negativeDrawable!=null)
			negativeBtn.setBackgroundDrawable(negativeDrawable);
		
		if(null != this.negativeText){
			negativeBtn.setText(negativeText.toUpperCase());
			
		}else{
			negativeBtn.setVisibility(View.GONE);
		}

		if(negativeListener!=null)
			negativeBtn.setOnClickListener(this.negativeListener);
		final TextView titleLabel = (TextView) findViewById(R.id.dialog_title);
		// TextUtils.isEmpty treats null and an empty string alike, so an empty title also hides
		// the label.
		if(!TextUtils.isEmpty(this.title)){
			titleLabel.setVisibility(View.VISIBLE);
			titleLabel.setText(this.title);
		}else
			titleLabel.setVisibility(View.GONE);
		final TextView dialogTV = (TextView) findViewById(R.id.dialog_tv);
		if(!TextUtils.isEmpty(this.message)){
			// This check relies on the title visibility set just above, so it must stay after the
			// title block.
			if(titleLabel.getVisibility()!=View.VISIBLE){
				//如果标题不是可见状态，则切换信息显示的字体色dialogTV
				dialogTV.setTextColor(titleLabel.getCurrentTextColor());
			}
			dialogTV.setVisibility(View.VISIBLE);
			
			dialogTV.setText(message);
		}else
			dialogTV.setVisibility(View.GONE);
		
		TextView dialogInfo = (TextView)findViewById(R.id.dialog_info);
		if(!TextUtils.isEmpty(this.info)){
			Paint p = dialogInfo.getPaint();
			Rect r = new Rect();
			// Measures the height of one character to size the box: a glyph 20 px tall caps the
			// info view at Math.round(20*4.5) = 90 px, about four and a half lines, and the text
			// scrolls beyond that.
			p.getTextBounds("海报", 0, 1, r);
			
			dialogInfo.setMaxHeight(Math.round(r.height()*4.5f));
			dialogInfo.setText(this.info);
			dialogInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
			dialogInfo.setVisibility(View.VISIBLE);
		}else{
			dialogInfo.setVisibility(View.GONE);
		}
		
		// The check state is kept as this view's selected flag, which each click toggles.
		checkBox=findViewById(R.id.check);
		if(this.checkVisible){
			if(checkTextId!=-1){
				((TextView)findViewById(R.id.check_text)).setText(checkTextId);
			}
			findViewById(R.id.check_layout).setVisibility(View.VISIBLE);
			// Tapping the label forwards to the box through performClick, so both toggle the same
			// state.
			findViewById(R.id.check_text).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					checkBox.performClick();
				}
			});
			checkBox.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(checkBox.isSelected()){
						checkBox.setSelected(false);
					}else{
						checkBox.setSelected(true);
					}
				}
			});
			
		}
		if(this.background!=null)
			findViewById(R.id.dialog_layout).setBackgroundDrawable(background);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The width is 80% of the screen width in pixels, truncated: a screen 1080 px wide gives
		// 864 px.
		params.width = (int)(getContext().getResources().getDisplayMetrics().widthPixels*0.8);
		getWindow().setAttributes(params);
	}
	
	@Override
	public void setTitle(int titleId) {
		// Routes the resource title into the dialog's own title label instead of the window title;
		// like the other setters, it only takes effect if called before the first show.
		this.setDialogTitle(getContext().getResources().getString(titleId));
	}
	
	
	@Override
	public void show() {
		super.show();
		// super.show() runs onCreate on the first show, which sets the 80% width, so a positive
		// dialogWidth applied afterwards wins; zero or less keeps the 80% width.
		if(this.dialogWidth > 0){
			Window window = getWindow();  //得到对话框窗口
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.width = this.dialogWidth;
			window.setAttributes(wl);
		}
	}
	
	/**
	 * Stores only a context and offers no build methods.
	 */
	public static class Builder{
		private Context context;
		public Builder(Context context){
			this.context = context;
		}
	}
}
