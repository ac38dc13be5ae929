/*
 * Binds the universal dialog layout with a scrolling body, a hint checkbox row, a title and two
 * buttons; inflate builds the tree, and bind verifies each child before building the holder.
 */
package app.ui.binding;

import us.renbenix.cm.wdiget.v7.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;

import com.hjq.shape.view.ShapeTextView;

import us.renbenix.cm.wdiget.v7.view.CMButtonF2F2F2;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlack14;

/**
 * Binding for R.layout.dialog_universal. All six child views are required, including the hint
 * checkbox and its row, and bind throws if any of them is absent.
 */
public final class DialogUniversalBinding implements ViewBinding {

	/**
	 * Returned by getRoot; bind requires the passed root to be a RelativeLayout.
	 */
	private final RelativeLayout rootView;

	public final NestedScrollView bodyScroller;

	public final AppCompatCheckBox hintCheck;

	public final LinearLayout hintCheckLayout;

	public final CMTextMiddleBlack14 titleText;

	public final CMButtonF2F2F2 leftButton;

	/**
	 * The right button is a ShapeTextView, not a CMButtonF2F2F2 like the left one.
	 */
	public final ShapeTextView rightButton;

	private DialogUniversalBinding(RelativeLayout rootView, NestedScrollView bodyScroller, AppCompatCheckBox hintCheck, LinearLayout hintCheckLayout, CMTextMiddleBlack14 titleText, CMButtonF2F2F2 leftButton, ShapeTextView rightButton) {
		this.rootView = rootView;
		this.bodyScroller = bodyScroller;
		this.hintCheck = hintCheck;
		this.hintCheckLayout = hintCheckLayout;
		this.titleText = titleText;
		this.leftButton = leftButton;
		this.rightButton = rightButton;
	}

	@Override
	public RelativeLayout getRoot() {
		return this.rootView;
	}

	public static DialogUniversalBinding bind(View rootView) {
		// Ids are tried in the order body scroller, hint checkbox, hint row, title, left button,
		// right button; the first absent one is the one reported.
		int i = R.id.cm_dlg_main_body_scroller;

		missingView: {
			NestedScrollView bodyScroller = (NestedScrollView) ViewBindings.findChildViewById(rootView, i);
			if (bodyScroller == null) {
				break missingView;
			}

			i = R.id.hint_check;
			// A view under hint_check that is not an AppCompatCheckBox makes this cast throw
			// instead of taking the missing-view path.
			AppCompatCheckBox hintCheck = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, i);
			if (hintCheck == null) {
				break missingView;
			}

			i = R.id.hint_check_ll;
			LinearLayout hintCheckLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
			if (hintCheckLayout == null) {
				break missingView;
			}

			i = R.id.universal_dialog_title_text;
			CMTextMiddleBlack14 titleText = (CMTextMiddleBlack14) ViewBindings.findChildViewById(rootView, i);
			if (titleText == null) {
				break missingView;
			}

			i = R.id.universal_left_button;
			CMButtonF2F2F2 leftButton = (CMButtonF2F2F2) ViewBindings.findChildViewById(rootView, i);
			if (leftButton == null) {
				break missingView;
			}

			i = R.id.universal_right_button;
			ShapeTextView rightButton = (ShapeTextView) ViewBindings.findChildViewById(rootView, i);
			if (rightButton == null) {
				break missingView;
			}

			// Every required child was found; the root cast fails unless the layout root is a
			// RelativeLayout.
			return new DialogUniversalBinding((RelativeLayout)rootView, bodyScroller, hintCheck, hintCheckLayout, titleText, leftButton, rightButton);
		}

		// Reached only through a break, with i left at the id whose lookup returned null.
		String missingId = rootView.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static DialogUniversalBinding inflate(LayoutInflater inflater) {
		// Inflates with no parent and without attaching, so the root's layout_ attributes have no
		// parent to be resolved against.
		return inflate(inflater, null, false);
	}

	public static DialogUniversalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// attach is false here and addView runs afterwards, so bind always sees the inflated root;
		// attachToParent true with a null parent throws NullPointerException.
		View root = inflater.inflate(R.layout.dialog_universal, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}
}
