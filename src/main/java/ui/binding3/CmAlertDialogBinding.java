/*
 * Binds the fragment_cmalert_dialog layout with plain view binding and no data model. inflate()
 * creates the layout and hands the root to bind(). bind() looks up four required children by id:
 * two text buttons, the body text and its NestedScrollView. If any one is absent, bind() throws
 * with that view's resource name. Otherwise it returns an object whose fields hold those views.
 */
package ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.pat360.widget.R;

public final class CmAlertDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnLeft;

  @NonNull
  public final AppCompatTextView btnRight;

  @NonNull
  public final AppCompatTextView mainBody;

  @NonNull
  public final NestedScrollView mainBodyScroller;

  private CmAlertDialogBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView btnLeft,
      @NonNull AppCompatTextView btnRight, @NonNull AppCompatTextView mainBody,
      @NonNull NestedScrollView mainBodyScroller) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.mainBody = mainBody;
    this.mainBodyScroller = mainBodyScroller;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, so the root is returned rather than attached. The parent is used
    // only for layout parameters.
    View root = inflater.inflate(R.layout.fragment_cmalert_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmAlertDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cm_dlg_btn_left;
      // findChildViewById searches below rootView, so an id on the root itself is not found.
      AppCompatTextView btnLeft = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.cm_dlg_btn_right;
      AppCompatTextView btnRight = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.cm_dlg_main_body;
      AppCompatTextView mainBody = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (mainBody == null) {
        break missingId;
      }

      id = R.id.cm_dlg_main_body_scroller;
      NestedScrollView mainBodyScroller = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (mainBodyScroller == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new CmAlertDialogBinding((FrameLayout) rootView, btnLeft, btnRight, mainBody,
          mainBodyScroller);
    }
    // id still holds the last id tried. Example: if the body scroller lookup fails, the message
    // names cm_dlg_main_body_scroller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
