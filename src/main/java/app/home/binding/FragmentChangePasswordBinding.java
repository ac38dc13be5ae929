/*
 * Gives typed access to the eleven required children of a change-password layout: edit texts,
 * their ConstraintLayout containers, a title bar, a button and several text views. inflate creates
 * the view tree from the layout resource and hands the root to bind. bind resolves each child by
 * id in a fixed order, casting each to its declared class. It returns a binding only when every
 * lookup succeeds, otherwise it throws with the name of the first missing id, so callers never see
 * a null field.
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
import us.renbenix.cm.wdiget.v7.view.CMTextMiddle14Blue25B3ED;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddle14Gray666666;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlackBold14;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlackBold16;
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar;
import us.renbenix.pat360.obverio.home.R;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every child field is final and set once by the private constructor, so a binding always refers
   * to the views found when bind ran.
   */
  @NonNull
  public final CMTextMiddle14Blue25B3ED canNotReceiveText;

  @NonNull
  public final CMButtonFirstComBlueLarge changePasswordBottomBt;

  @NonNull
  public final ConstraintLayout changePasswordCl;

  @NonNull
  public final ConstraintLayout codeCl;

  @NonNull
  public final AppCompatEditText codeEt;

  @NonNull
  public final SecondLevelTitleBar padTitleBar;

  @NonNull
  public final ConstraintLayout phoneCl;

  @NonNull
  public final AppCompatEditText phoneEt;

  /**
   * The field is typed as CMTextMiddleBlackBold14, so the view under show_time_button must be of
   * that class or bind fails with ClassCastException.
   */
  @NonNull
  public final CMTextMiddleBlackBold14 showTimeButton;

  @NonNull
  public final CMTextMiddleBlackBold16 text1;

  @NonNull
  public final CMTextMiddle14Gray666666 text2;

  /**
   * The argument order matches the lookup order in bind, and each value has already passed a null
   * check there.
   */
  private FragmentChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull CMTextMiddle14Blue25B3ED canNotReceiveText,
      @NonNull CMButtonFirstComBlueLarge changePasswordBottomBt,
      @NonNull ConstraintLayout changePasswordCl, @NonNull ConstraintLayout codeCl,
      @NonNull AppCompatEditText codeEt, @NonNull SecondLevelTitleBar padTitleBar,
      @NonNull ConstraintLayout phoneCl, @NonNull AppCompatEditText phoneEt,
      @NonNull CMTextMiddleBlackBold14 showTimeButton, @NonNull CMTextMiddleBlackBold16 text1,
      @NonNull CMTextMiddle14Gray666666 text2) {
    this.rootView = rootView;
    this.canNotReceiveText = canNotReceiveText;
    this.changePasswordBottomBt = changePasswordBottomBt;
    this.changePasswordCl = changePasswordCl;
    this.codeCl = codeCl;
    this.codeEt = codeEt;
    this.padTitleBar = padTitleBar;
    this.phoneCl = phoneCl;
    this.phoneEt = phoneEt;
    this.showTimeButton = showTimeButton;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent, so attaching the root and supplying its layout params
    // is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done next through addView, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the child that was not
      // found.
      id = R.id.can_not_receive_text;
      CMTextMiddle14Blue25B3ED canNotReceiveText = (CMTextMiddle14Blue25B3ED) ViewBindings.findChildViewById(rootView, id);
      if (canNotReceiveText == null) {
        break missingId;
      }

      id = R.id.change_password_bottom_bt;
      // If the view under change_password_bottom_bt is not a CMButtonFirstComBlueLarge, this cast
      // throws ClassCastException rather than reaching the missing-id message.
      CMButtonFirstComBlueLarge changePasswordBottomBt =
          (CMButtonFirstComBlueLarge) ViewBindings.findChildViewById(rootView, id);
      if (changePasswordBottomBt == null) {
        break missingId;
      }

      id = R.id.change_password_cl;
      ConstraintLayout changePasswordCl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (changePasswordCl == null) {
        break missingId;
      }

      id = R.id.code_cl;
      ConstraintLayout codeCl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (codeCl == null) {
        break missingId;
      }

      id = R.id.code_et;
      AppCompatEditText codeEt = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.pad_title_bar;
      SecondLevelTitleBar padTitleBar = (SecondLevelTitleBar) ViewBindings.findChildViewById(rootView, id);
      if (padTitleBar == null) {
        break missingId;
      }

      id = R.id.phone_cl;
      ConstraintLayout phoneCl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (phoneCl == null) {
        break missingId;
      }

      id = R.id.phone_et;
      AppCompatEditText phoneEt = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.show_time_button;
      CMTextMiddleBlackBold14 showTimeButton = (CMTextMiddleBlackBold14) ViewBindings.findChildViewById(rootView, id);
      if (showTimeButton == null) {
        break missingId;
      }

      // The resource ids use underscores, as in text_1, while the fields drop them, as in text1.
      // The exception message reports the resource name.
      id = R.id.text_1;
      CMTextMiddleBlackBold16 text1 = (CMTextMiddleBlackBold16) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text_2;
      CMTextMiddle14Gray666666 text2 = (CMTextMiddle14Gray666666) ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // This line is reached only after all eleven lookups return views. The cast then requires
      // the layout's top view to be a ConstraintLayout.
      return new FragmentChangePasswordBinding((ConstraintLayout) rootView, canNotReceiveText,
          changePasswordBottomBt, changePasswordCl, codeCl, codeEt, padTitleBar, phoneCl, phoneEt,
          showTimeButton, text1, text2);
    }
    // Example: with phone_et and code_et both absent, code_et is looked up first, so the loop
    // breaks there and only code_et appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
