/*
 * Binds the dialog_toggle_filter layout, a ShapeLinearLayout holding two CMTextMiddleWhite14
 * options named auto and manual, to typed fields. bind looks up auto, then manual, and throws a
 * NullPointerException naming the first one it cannot find, so a returned binding always holds
 * both.
 */
package ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.shape.layout.ShapeLinearLayout;

import us.renbenix.cm.wdiget.v7.view.CMTextMiddleWhite14;
import us.renbenix.pat360.widget.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogToggleFilterBinding implements ViewBinding {
  @NonNull
  private final ShapeLinearLayout root;

  public final CMTextMiddleWhite14 autoText;

  public final CMTextMiddleWhite14 manualText;

  private DialogToggleFilterBinding(@NonNull ShapeLinearLayout root, CMTextMiddleWhite14 autoText,
      CMTextMiddleWhite14 manualText) {
    this.root = root;
    this.autoText = autoText;
    this.manualText = manualText;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogToggleFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.auto;
      // A view under this ID of another class fails here with ClassCastException instead of taking
      // the missing-view path.
      CMTextMiddleWhite14 autoText = (CMTextMiddleWhite14) ViewBindings.findChildViewById(rootView, id);
      if (autoText == null) {
        break missingId;
      }

      id = R.id.manual;
      CMTextMiddleWhite14 manualText = (CMTextMiddleWhite14) ViewBindings.findChildViewById(rootView, id);
      if (manualText == null) {
        break missingId;
      }

      // The root must be a ShapeLinearLayout; the cast throws otherwise, even when both options
      // were found.
      return new DialogToggleFilterBinding((ShapeLinearLayout) rootView, autoText, manualText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogToggleFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogToggleFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_toggle_filter, parent, false);
    if (attachToParent) {
      // parent is dereferenced only here, so a null parent works as long as attachToParent is
      // false.
      parent.addView(root);
    }
    return bind(root);
  }
}
