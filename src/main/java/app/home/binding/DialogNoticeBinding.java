/*
 * Gives typed access to the four required children of a notice layout: a CardView, two
 * AppCompatImageViews and a button, all under a ConstraintLayout root. The inflate overloads build
 * the tree from the layout resource and delegate to bind. bind either returns a fully populated
 * binding or throws a NullPointerException naming the first child it could not find.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import us.renbenix.cm.wdiget.v7.view.CMButtonFirstComBlueLarge;
import us.renbenix.pat360.obverio.home.R;

public final class DialogNoticeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fields are final and public, so callers read the views directly but cannot replace them
   * after bind.
   */
  @NonNull
  public final CardView extensionCv;

  @NonNull
  public final AppCompatImageView extensionHelperClose;

  @NonNull
  public final AppCompatImageView extensionIm;

  @NonNull
  public final CMButtonFirstComBlueLarge extensionText;

  private DialogNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull CardView extensionCv,
      @NonNull AppCompatImageView extensionHelperClose, @NonNull AppCompatImageView extensionIm,
      @NonNull CMButtonFirstComBlueLarge extensionText) {
    this.rootView = rootView;
    this.extensionCv = extensionCv;
    this.extensionHelperClose = extensionHelperClose;
    this.extensionIm = extensionIm;
    this.extensionText = extensionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the returned root is detached and carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoticeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The lookups run extension_cv, extension_helper_close, extension_im, then extension_text,
      // and the first null ends the block with id left on that entry.
      id = R.id.extension_cv;
      CardView extensionCv = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (extensionCv == null) {
        break missingId;
      }

      id = R.id.extension_helper_close;
      AppCompatImageView extensionHelperClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (extensionHelperClose == null) {
        break missingId;
      }

      id = R.id.extension_im;
      AppCompatImageView extensionIm = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (extensionIm == null) {
        break missingId;
      }

      id = R.id.extension_text;
      CMButtonFirstComBlueLarge extensionText = (CMButtonFirstComBlueLarge) ViewBindings.findChildViewById(rootView, id);
      if (extensionText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; otherwise bind
      // throws ClassCastException here.
      return new DialogNoticeBinding((ConstraintLayout) rootView, extensionCv, extensionHelperClose,
          extensionIm, extensionText);
    }
    // getResourceName converts the numeric id into its full resource name, so the error names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
