/*
 * View binding for a dialog layout: inflate builds the layout and hands it to bind, which looks up
 * each child by id and returns an object holding typed references to them.
 */
package app.ui.binding;

import us.renbenix.cm.wdiget.v7.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import us.renbenix.cm.wdiget.v7.view.CMButtonFirstComBlueLarge;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddle14Gray666666;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlack16;

/**
 * Binding for R.layout.dialog_common. All five child views are required, and bind throws if any of
 * them is absent.
 */
public final class DialogCommonBinding implements ViewBinding {

	private final ConstraintLayout rootView;

	public final CMButtonFirstComBlueLarge button;

	public final AppCompatImageView closeView;

	public final LinearLayout contentLayout;

	public final CMTextMiddle14Gray666666 contentText;

	public final CMTextMiddleBlack16 titleText;

	private DialogCommonBinding(ConstraintLayout rootView, CMButtonFirstComBlueLarge button, AppCompatImageView closeView, LinearLayout contentLayout, CMTextMiddle14Gray666666 contentText, CMTextMiddleBlack16 titleText) {
		this.rootView = rootView;
		this.button = button;
		this.closeView = closeView;
		this.contentLayout = contentLayout;
		this.contentText = contentText;
		this.titleText = titleText;
	}

	@Override
	public ConstraintLayout getRoot() {
		return this.rootView;
	}

	/**
	 * i always holds the id being looked up, so when a lookup fails it still names the missing
	 * view for the exception.
	 */
	public static DialogCommonBinding bind(View rootView) {
		int i = R.id.btn;

		missingView: {
			// If the view found under this id is of another class, this cast throws
			// ClassCastException.
			CMButtonFirstComBlueLarge button = (CMButtonFirstComBlueLarge) ViewBindings.findChildViewById(rootView, i);
			if (button == null) {
				break missingView;
			}

			i = R.id.ivClose;
			AppCompatImageView closeView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
			if (closeView == null) {
				break missingView;
			}

			i = R.id.linearLayout;
			LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
			if (contentLayout == null) {
				break missingView;
			}

			i = R.id.tvContent;
			CMTextMiddle14Gray666666 contentText = (CMTextMiddle14Gray666666) ViewBindings.findChildViewById(rootView, i);
			if (contentText == null) {
				break missingView;
			}

			i = R.id.tvTitle;
			CMTextMiddleBlack16 titleText = (CMTextMiddleBlack16) ViewBindings.findChildViewById(rootView, i);
			if (titleText == null) {
				break missingView;
			}

			// The root must itself be a ConstraintLayout, or this cast throws.
			return new DialogCommonBinding((ConstraintLayout)rootView, button, closeView, contentLayout, contentText, titleText);
		}

		// getResourceName gives the full package:type/name of the id for the message.
		String missingId = rootView.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static DialogCommonBinding inflate(LayoutInflater inflater) {
		// With no parent, the root's layout_ attributes are not turned into layout params.
		return inflate(inflater, null, false);
	}

	public static DialogCommonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// The layout is inflated with attach false and then added by hand, so bind always gets the
		// inflated root rather than the parent; attachToParent true with a null parent throws
		// NullPointerException.
		View root = inflater.inflate(R.layout.dialog_common, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}
}
