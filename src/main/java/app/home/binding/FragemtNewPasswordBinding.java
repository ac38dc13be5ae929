/*
 * Maps a password-entry layout onto seven typed child fields and a ConstraintLayout root. inflate
 * builds the view tree and passes it to bind. bind looks up each child by id, casts it to its
 * declared class and either constructs the binding or throws on the first missing id. Only the
 * private constructor sets the fields, and only bind calls it.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import us.renbenix.cm.wdiget.v7.view.CMButtonFirstComBlueLarge;
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar;
import us.renbenix.pat360.obverio.home.R;

public final class FragemtNewPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText confirmPasswordEt;

  @NonNull
  public final SecondLevelTitleBar newPadTitleBar;

  @NonNull
  public final CMButtonFirstComBlueLarge newPasswordBottomBt;

  @NonNull
  public final ConstraintLayout newPasswordCl;

  @NonNull
  public final ConstraintLayout passwordCl;

  @NonNull
  public final AppCompatEditText passwordEt;

  /**
   * This field is typed as plain View, so bind does no cast for it and any view class under that
   * id is accepted.
   */
  @NonNull
  public final View view;

  /**
   * The arguments arrive in the same order as the lookups in bind, and each has already been
   * checked for null.
   */
  private FragemtNewPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText confirmPasswordEt, @NonNull SecondLevelTitleBar newPadTitleBar,
      @NonNull CMButtonFirstComBlueLarge newPasswordBottomBt,
      @NonNull ConstraintLayout newPasswordCl, @NonNull ConstraintLayout passwordCl,
      @NonNull AppCompatEditText passwordEt, @NonNull View view) {
    this.rootView = rootView;
    this.confirmPasswordEt = confirmPasswordEt;
    this.newPadTitleBar = newPadTitleBar;
    this.newPasswordBottomBt = newPasswordBottomBt;
    this.newPasswordCl = newPasswordCl;
    this.passwordCl = passwordCl;
    this.passwordEt = passwordEt;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragemtNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent and no attach, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragemtNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching is done separately below and
    // fails with a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragemt_new_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragemtNewPasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // id is updated before each lookup, so when any check breaks out, the code after the block
      // reports that exact child.
      id = R.id.confirm_password_et;
      AppCompatEditText confirmPasswordEt = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEt == null) {
        break missingId;
      }

      id = R.id.new_pad_title_bar;
      SecondLevelTitleBar newPadTitleBar = (SecondLevelTitleBar) ViewBindings.findChildViewById(rootView, id);
      if (newPadTitleBar == null) {
        break missingId;
      }

      id = R.id.new_password_bottom_bt;
      CMButtonFirstComBlueLarge newPasswordBottomBt = (CMButtonFirstComBlueLarge) ViewBindings.findChildViewById(rootView, id);
      if (newPasswordBottomBt == null) {
        break missingId;
      }

      id = R.id.new_password_cl;
      ConstraintLayout newPasswordCl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (newPasswordCl == null) {
        break missingId;
      }

      id = R.id.password_cl;
      ConstraintLayout passwordCl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordCl == null) {
        break missingId;
      }

      id = R.id.password_et;
      AppCompatEditText passwordEt = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.view;
      // This lookup has no cast, unlike the others, so it can only fail through a null result.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a different root type throws ClassCastException even
      // after all seven children are found.
      return new FragemtNewPasswordBinding((ConstraintLayout) rootView, confirmPasswordEt,
          newPadTitleBar, newPasswordBottomBt, newPasswordCl, passwordCl, passwordEt, view);
    }
    // Example: when confirm_password_et is missing, the very first check breaks, and the message
    // names confirm_password_et even if other children are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
