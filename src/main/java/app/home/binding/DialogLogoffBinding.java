/*
 * Binds a dialog layout whose root is a RelativeLayout to six typed child fields. inflate creates
 * the view tree and passes its root to bind. bind resolves each child by id in the order the
 * fields are declared and throws on the first one that is absent, so a returned binding has every
 * field set.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import us.renbenix.cm.wdiget.v7.view.CMButtonF2F2F2;
import us.renbenix.cm.wdiget.v7.view.CMButtonFirstComBlueMiddleWithSmallIcon14sp;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddle14Gray666666;
import us.renbenix.pat360.obverio.home.R;

public final class DialogLogoffBinding implements ViewBinding {
  /**
   * The root is kept private and exposed through getRoot, which returns the RelativeLayout type,
   * so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fixTitleTv;

  @NonNull
  public final ConstraintLayout inputCl;

  @NonNull
  public final AppCompatEditText inputEt;

  @NonNull
  public final CMButtonFirstComBlueMiddleWithSmallIcon14sp leftButton;

  @NonNull
  public final CMButtonF2F2F2 rightButton;

  @NonNull
  public final CMTextMiddle14Gray666666 titleText;

  private DialogLogoffBinding(@NonNull RelativeLayout rootView, @NonNull TextView fixTitleTv,
      @NonNull ConstraintLayout inputCl, @NonNull AppCompatEditText inputEt,
      @NonNull CMButtonFirstComBlueMiddleWithSmallIcon14sp leftButton,
      @NonNull CMButtonF2F2F2 rightButton, @NonNull CMTextMiddle14Gray666666 titleText) {
    this.rootView = rootView;
    this.fixTitleTv = fixTitleTv;
    this.inputCl = inputCl;
    this.inputEt = inputEt;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLogoffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogoffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens in the next step,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_logoff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogoffBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.fix_title_tv;
      TextView fixTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fixTitleTv == null) {
        break missingId;
      }

      id = R.id.input_cl;
      ConstraintLayout inputCl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputCl == null) {
        break missingId;
      }

      id = R.id.input_et;
      AppCompatEditText inputEt = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.left_button;
      // The cast target must match the class declared for left_button in the layout; any other
      // type throws ClassCastException here.
      CMButtonFirstComBlueMiddleWithSmallIcon14sp leftButton =
          (CMButtonFirstComBlueMiddleWithSmallIcon14sp) ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      CMButtonF2F2F2 rightButton = (CMButtonF2F2F2) ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      CMTextMiddle14Gray666666 titleText = (CMTextMiddle14Gray666666) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout. A root of another type fails this cast even though
      // every child was found.
      return new DialogLogoffBinding((RelativeLayout) rootView, fixTitleTv, inputCl, inputEt,
          leftButton, rightButton, titleText);
    }
    // For example, if input_et is absent, the first two lookups pass and the third breaks out with
    // id still set to input_et. The message then ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
