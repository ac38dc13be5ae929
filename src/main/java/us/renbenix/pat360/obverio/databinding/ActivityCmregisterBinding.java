/*
 * Holds typed references to the views of the activity_cmregister layout and two bindable
 * variables, a presenter and a view model, and offers static factories that inflate that layout or
 * attach to a view already built from it. Each overload without a component argument fetches the
 * default component from DataBindingUtil and passes it to the overload that takes one. Every path
 * therefore ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_cmregister. The class is abstract: the two setters are left to a subclass,
 * while the getters read the protected fields directly.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.presenter.CMRegisterPresenter;
import us.renbenix.pat360.obverio.viewmodel.CMRegisterViewModel;

/**
 * Every view field is final and marked NonNull, and the constructor is the only place they are
 * assigned, so a layout that lacks any of these views cannot be described by this type.
 */
public abstract class ActivityCmregisterBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cmCompany;

  @NonNull
  public final CheckBox cmEnterpriseUser;

  @NonNull
  public final CheckBox cmIdentityObverio;

  @NonNull
  public final ConstraintLayout cmIdentityCl;

  @NonNull
  public final TextView cmIdentitySelect;

  @NonNull
  public final CheckBox cmManaging;

  @NonNull
  public final CheckBox cmRegisterBaidu;

  @NonNull
  public final ConstraintLayout cmRegisterCl;

  @NonNull
  public final CheckBox cmRegisterFriend;

  @NonNull
  public final CheckBox cmRegisterOffline;

  @NonNull
  public final CheckBox cmRegisterOther;

  @NonNull
  public final EditText cmRegisterOtherEt;

  @NonNull
  public final TextView cmRegisterSelect;

  @NonNull
  public final CheckBox cmRegisterStore;

  @NonNull
  public final CheckBox cmRegisterTaobao;

  @NonNull
  public final CheckBox cmRegisterWechat;

  @NonNull
  public final CheckBox cmRests;

  @NonNull
  public final CheckBox cmRetouch;

  /**
   * Marked Bindable so binding expressions can observe it; as a plain field it stays null until
   * something assigns it, which getPresenter reflects as is.
   */
  @Bindable
  protected CMRegisterPresenter mPresenter;

  /**
   * Same rule as mPresenter: null until assigned, and read back unchanged by getViewModel.
   */
  @Bindable
  protected CMRegisterViewModel mViewModel;

  /**
   * A nested binding for an included layout rather than a single view, so the progress views are
   * reached through this object's own fields.
   */
  @NonNull
  public final WidgetCmProgressViewBinding progressLayer;

  @NonNull
  public final ImageView registerBackBtn;

  @NonNull
  public final TextView registerBtnRegister;

  @NonNull
  public final ImageView registerImgName;

  @NonNull
  public final ImageView registerImgPwd1;

  @NonNull
  public final ImageView registerImgPwd2;

  @NonNull
  public final RelativeLayout registerLyName;

  @NonNull
  public final RelativeLayout registerLyPwd1;

  @NonNull
  public final RelativeLayout registerLyPwd2;

  @NonNull
  public final View registerNameLine;

  @NonNull
  public final ImageView registerPickerCityImg;

  @NonNull
  public final View registerPwd1Line;

  @NonNull
  public final View registerPwd2Line;

  @NonNull
  public final RelativeLayout registerRoot;

  @NonNull
  public final RelativeLayout registerTitle;

  @NonNull
  public final EditText registerUserName;

  @NonNull
  public final EditText registerUserPwd1;

  @NonNull
  public final EditText registerUserPwd2;

  @NonNull
  public final TextView signUpBtnCity;

  @NonNull
  public final RelativeLayout signUpShootProperty;

  /**
   * Takes the binding component, the root view and the local field count for the superclass, then
   * one argument per view field in a fixed order. Most arguments share a type such as CheckBox, so
   * a caller that passes two of them in swapped order still compiles but wires the wrong widgets.
   */
  protected ActivityCmregisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cmCompany, CheckBox cmEnterpriseUser, CheckBox cmIdentityObverio,
      ConstraintLayout cmIdentityCl, TextView cmIdentitySelect, CheckBox cmManaging,
      CheckBox cmRegisterBaidu, ConstraintLayout cmRegisterCl, CheckBox cmRegisterFriend,
      CheckBox cmRegisterOffline, CheckBox cmRegisterOther, EditText cmRegisterOtherEt,
      TextView cmRegisterSelect, CheckBox cmRegisterStore, CheckBox cmRegisterTaobao,
      CheckBox cmRegisterWechat, CheckBox cmRests, CheckBox cmRetouch,
      WidgetCmProgressViewBinding progressLayer, ImageView registerBackBtn,
      TextView registerBtnRegister, ImageView registerImgName, ImageView registerImgPwd1,
      ImageView registerImgPwd2, RelativeLayout registerLyName, RelativeLayout registerLyPwd1,
      RelativeLayout registerLyPwd2, View registerNameLine, ImageView registerPickerCityImg,
      View registerPwd1Line, View registerPwd2Line, RelativeLayout registerRoot,
      RelativeLayout registerTitle, EditText registerUserName, EditText registerUserPwd1,
      EditText registerUserPwd2, TextView signUpBtnCity, RelativeLayout signUpShootProperty) {
    // Java requires the superclass constructor to run first, before any final field of this class
    // is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.cmCompany = cmCompany;
    this.cmEnterpriseUser = cmEnterpriseUser;
    this.cmIdentityObverio = cmIdentityObverio;
    this.cmIdentityCl = cmIdentityCl;
    this.cmIdentitySelect = cmIdentitySelect;
    this.cmManaging = cmManaging;
    this.cmRegisterBaidu = cmRegisterBaidu;
    this.cmRegisterCl = cmRegisterCl;
    this.cmRegisterFriend = cmRegisterFriend;
    this.cmRegisterOffline = cmRegisterOffline;
    this.cmRegisterOther = cmRegisterOther;
    this.cmRegisterOtherEt = cmRegisterOtherEt;
    this.cmRegisterSelect = cmRegisterSelect;
    this.cmRegisterStore = cmRegisterStore;
    this.cmRegisterTaobao = cmRegisterTaobao;
    this.cmRegisterWechat = cmRegisterWechat;
    this.cmRests = cmRests;
    this.cmRetouch = cmRetouch;
    this.progressLayer = progressLayer;
    this.registerBackBtn = registerBackBtn;
    this.registerBtnRegister = registerBtnRegister;
    this.registerImgName = registerImgName;
    this.registerImgPwd1 = registerImgPwd1;
    this.registerImgPwd2 = registerImgPwd2;
    this.registerLyName = registerLyName;
    this.registerLyPwd1 = registerLyPwd1;
    this.registerLyPwd2 = registerLyPwd2;
    this.registerNameLine = registerNameLine;
    this.registerPickerCityImg = registerPickerCityImg;
    this.registerPwd1Line = registerPwd1Line;
    this.registerPwd2Line = registerPwd2Line;
    this.registerRoot = registerRoot;
    this.registerTitle = registerTitle;
    this.registerUserName = registerUserName;
    this.registerUserPwd1 = registerUserPwd1;
    this.registerUserPwd2 = registerUserPwd2;
    this.signUpBtnCity = signUpBtnCity;
    this.signUpShootProperty = signUpShootProperty;
  }

  /**
   * Abstract with a Nullable parameter, so passing null is allowed and what it stores is up to the
   * subclass.
   */
  public abstract void setPresenter(@Nullable CMRegisterPresenter presenter);

  @Nullable
  public CMRegisterPresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Also abstract and Nullable; getViewModel only sees what the subclass writes into mViewModel.
   */
  public abstract void setViewModel(@Nullable CMRegisterViewModel viewModel);

  @Nullable
  public CMRegisterViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Follows LayoutInflater rules: root supplies layout parameters, and when attachToRoot is true
   * the inflated hierarchy is also added to root.
   */
  @NonNull
  public static ActivityCmregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers of this overload never choose one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCmregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this binding type without a cast at
    // the call site.
    return ViewDataBinding.<ActivityCmregisterBinding>inflateInternal(inflater, R.layout.activity_cmregister, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCmregisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent argument; the delegate inflates with a null root and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCmregisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root, LayoutInflater cannot resolve the top view's layout parameters against a
    // parent, so the caller must add the view to a container itself.
    return ViewDataBinding.<ActivityCmregisterBinding>inflateInternal(inflater, R.layout.activity_cmregister, null, false, component);
  }

  /**
   * Builds a binding over an existing hierarchy instead of inflating a new one; the view is
   * expected to be the root of an inflated activity_cmregister layout.
   */
  public static ActivityCmregisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCmregisterBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with the layout id and casts the untyped result to this
    // class.
    return (ActivityCmregisterBinding)bind(component, view, R.layout.activity_cmregister);
  }
}
