/*
 * Binds the dialog_modify_time layout, a ShapeLinearLayout holding a calendar wheel and a confirm
 * text, to two typed fields. inflate builds the tree, and bind resolves the wheel first and then
 * the confirm view. bind throws a NullPointerException naming the first of the two it cannot find.
 */
package ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.shape.layout.ShapeLinearLayout;

import us.renbenix.cm.wdiget.v7.view.CMCalendarSelectorWheelView;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlue14;
import us.renbenix.pat360.widget.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogModifyTimeBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout root;

  public final CMCalendarSelectorWheelView wheelView;

  public final CMTextMiddleBlue14 confirmText;

  private DialogModifyTimeBinding(@NonNull ShapeLinearLayout root,
      CMCalendarSelectorWheelView wheelView, CMTextMiddleBlue14 confirmText) {
    this.root = root;
    this.wheelView = wheelView;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    // Returns the view passed to bind, not a fresh lookup, so it stays the same object for the
    // binding's life.
    return root;
  }

  @NonNull
  public static DialogModifyTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.calendarWheelView;
      CMCalendarSelectorWheelView wheelView = (CMCalendarSelectorWheelView) ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      id = R.id.confirm;
      CMTextMiddleBlue14 confirmText = (CMTextMiddleBlue14) ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is anything but a ShapeLinearLayout,
      // even when both children were found.
      return new DialogModifyTimeBinding((ShapeLinearLayout) rootView, wheelView, confirmText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogModifyTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_modify_time, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this fails with a NullPointerException after
      // the layout has already been inflated.
      parent.addView(root);
    }
    return bind(root);
  }
}
