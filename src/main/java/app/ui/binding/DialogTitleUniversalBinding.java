/*
 * Binds the universal dialog layout that has a fixed title, a scrolling body and left and right
 * buttons; inflate creates the view tree, and bind checks each required child and wraps them.
 */
package app.ui.binding;

import us.renbenix.cm.wdiget.v7.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import us.renbenix.cm.wdiget.v7.view.CMButtonF2F2F2;
import us.renbenix.cm.wdiget.v7.view.CMButtonFirstComBlueMiddleWithSmallIcon14sp;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddle14Gray999999;

/**
 * Binding for R.layout.dialog_title_universal. The scroller, both titles and both buttons are
 * required, and bind throws if any of them is absent.
 */
public final class DialogTitleUniversalBinding implements ViewBinding {

	/**
	 * getRoot hands back this RelativeLayout, and bind casts the passed root to it.
	 */
	private final RelativeLayout rootView;

	public final TextView fixTitle;

	public final CMButtonF2F2F2 leftButton;

	public final NestedScrollView scrollView;

	public final CMButtonFirstComBlueMiddleWithSmallIcon14sp rightButton;

	public final CMTextMiddle14Gray999999 titleText;

	/**
	 * The parameters come in lookup order, which differs from the field order above.
	 */
	private DialogTitleUniversalBinding(RelativeLayout rootView, NestedScrollView scrollView, TextView fixTitle, CMTextMiddle14Gray999999 titleText, CMButtonF2F2F2 leftButton, CMButtonFirstComBlueMiddleWithSmallIcon14sp rightButton) {
		this.rootView = rootView;
		this.scrollView = scrollView;
		this.fixTitle = fixTitle;
		this.titleText = titleText;
		this.leftButton = leftButton;
		this.rightButton = rightButton;
	}

	@Override
	public RelativeLayout getRoot() {
		return this.rootView;
	}

	public static DialogTitleUniversalBinding bind(View rootView) {
		// i starts at the first id and is reassigned before each lookup, so on failure it names
		// the child that was absent.
		int i = R.id.cm_dlg_main_body_scroller;

		missingView: {
			NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, i);
			if (scrollView == null) {
				break missingView;
			}

			i = R.id.fix_title_tv;
			TextView fixTitle = (TextView) ViewBindings.findChildViewById(rootView, i);
			if (fixTitle == null) {
				break missingView;
			}

			i = R.id.universal_dialog_title_text;
			// universal_dialog_title_text is cast to CMTextMiddle14Gray999999 here, while
			// DialogUniversalBinding casts the same id to CMTextMiddleBlack14, so each binding
			// fits only its own layout.
			CMTextMiddle14Gray999999 titleText = (CMTextMiddle14Gray999999) ViewBindings.findChildViewById(rootView, i);
			if (titleText == null) {
				break missingView;
			}

			i = R.id.universal_left_button;
			CMButtonF2F2F2 leftButton = (CMButtonF2F2F2) ViewBindings.findChildViewById(rootView, i);
			if (leftButton == null) {
				break missingView;
			}

			i = R.id.universal_right_button;
			CMButtonFirstComBlueMiddleWithSmallIcon14sp rightButton = (CMButtonFirstComBlueMiddleWithSmallIcon14sp) ViewBindings.findChildViewById(rootView, i);
			if (rightButton == null) {
				break missingView;
			}

			return new DialogTitleUniversalBinding((RelativeLayout)rootView, scrollView, fixTitle, titleText, leftButton, rightButton);
		}

		// Builds the exception text from the failing id's full resource name, such as the scroller
		// id when the body is absent.
		String missingId = rootView.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static DialogTitleUniversalBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static DialogTitleUniversalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// attachToParent true needs a non-null parent; the root is added after inflation so that
		// bind receives the new root, not the parent.
		View root = inflater.inflate(R.layout.dialog_title_universal, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}
}
