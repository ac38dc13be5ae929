/*
 * Binds the export dialog layout, giving typed access to its progress view and three text views;
 * inflate creates the layout and bind resolves and checks each child.
 */
package app.ui.binding;

import us.renbenix.cm.wdiget.v7.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hjq.shape.layout.ShapeConstraintLayout;

import us.renbenix.cm.wdiget.v7.view.CMCircleProcessView;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleWhite14;
import us.renbenix.cm.wdiget.v7.view.CMTextSmall12White99FFFFFF;

/**
 * Binding for R.layout.dialog_export. All four child views are required, and bind throws if any of
 * them is absent.
 */
public final class DialogExportBinding implements ViewBinding {

	/**
	 * Typed as ShapeConstraintLayout, so bind accepts only a root of that class.
	 */
	private final ShapeConstraintLayout rootView;

	public final CMCircleProcessView processView;

	public final CMTextMiddleWhite14 exportTip1;

	public final CMTextSmall12White99FFFFFF exportTip2;

	public final CMTextMiddleWhite14 processText;

	private DialogExportBinding(ShapeConstraintLayout rootView, CMCircleProcessView processView, CMTextMiddleWhite14 exportTip1, CMTextSmall12White99FFFFFF exportTip2, CMTextMiddleWhite14 processText) {
		this.rootView = rootView;
		this.processView = processView;
		this.exportTip1 = exportTip1;
		this.exportTip2 = exportTip2;
		this.processText = processText;
	}

	@Override
	public ShapeConstraintLayout getRoot() {
		return this.rootView;
	}

	public static DialogExportBinding bind(View rootView) {
		// Children are checked in the order progress view, first tip, second tip, progress text;
		// the first missing one stops the search and its id is reported.
		int i = R.id.processView;

		missingView: {
			// findChildViewById searches below rootView for the id, and the cast fails if the
			// found view is of another class.
			CMCircleProcessView processView = (CMCircleProcessView) ViewBindings.findChildViewById(rootView, i);
			if (processView == null) {
				break missingView;
			}

			i = R.id.tvExportTip1;
			CMTextMiddleWhite14 exportTip1 = (CMTextMiddleWhite14) ViewBindings.findChildViewById(rootView, i);
			if (exportTip1 == null) {
				break missingView;
			}

			i = R.id.tvExportTip2;
			CMTextSmall12White99FFFFFF exportTip2 = (CMTextSmall12White99FFFFFF) ViewBindings.findChildViewById(rootView, i);
			if (exportTip2 == null) {
				break missingView;
			}

			i = R.id.tvProcess;
			CMTextMiddleWhite14 processText = (CMTextMiddleWhite14) ViewBindings.findChildViewById(rootView, i);
			if (processText == null) {
				break missingView;
			}

			return new DialogExportBinding((ShapeConstraintLayout)rootView, processView, exportTip1, exportTip2, processText);
		}

		// Reaching here means a break fired, so i is the id that was not found.
		String missingId = rootView.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static DialogExportBinding inflate(LayoutInflater inflater) {
		// Same as passing a null parent without attaching.
		return inflate(inflater, null, false);
	}

	public static DialogExportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.dialog_export, parent, false);
		// addView is called only after inflating with attach false, so the method returns the
		// binding of the new root even when it is attached; a null parent here throws.
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}
}
