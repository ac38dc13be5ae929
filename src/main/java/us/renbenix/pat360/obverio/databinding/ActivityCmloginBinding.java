/*
 * Defines the typed handle for the login screen layout, giving direct fields to its views plus a
 * nested binding for its progress overlay. The static inflate and bind methods create or attach an
 * instance through ViewDataBinding, always naming the activity_cmlogin layout. The concrete
 * subclass assigns the fields once in the constructor. Callers supply a CMLoginPresenter and a
 * CMLoginViewModel through the abstract setters. The two protected fields hold them and are read
 * back during binding and on clicks.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.presenter.CMLoginPresenter;
import us.renbenix.pat360.obverio.viewmodel.CMLoginViewModel;

public abstract class ActivityCmloginBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgMobile;

  @NonNull
  public final ImageView loginBannerIv;

  @NonNull
  public final View loginMobileLine;

  @NonNull
  public final View loginPwdLine;

  @NonNull
  public final RelativeLayout loginRoot;

  @NonNull
  public final TextView loginTitle;

  /**
   * A binding object rather than a view. The subclass forwards invalidation, pending checks,
   * lifecycle owner and binding execution to it, so the progress overlay updates together with the
   * rest of the screen.
   */
  @NonNull
  public final WidgetCmProgressViewBinding progressLayer;

  @NonNull
  public final ImageView userImgCode;

  @NonNull
  public final ImageView userImgPwd;

  @NonNull
  public final TextView userLoginCannotGetCode;

  @NonNull
  public final RelativeLayout userLoginCannotGetCodeLay;

  @NonNull
  public final EditText userLoginCode;

  @NonNull
  public final View userLoginCodeLine;

  @NonNull
  public final TextView userLoginForget;

  @NonNull
  public final LinearLayout userLoginLinearLayout;

  @NonNull
  public final RelativeLayout userLoginLyCode;

  @NonNull
  public final RelativeLayout userLoginLyMobile;

  @NonNull
  public final RelativeLayout userLoginLyPwd;

  @NonNull
  public final EditText userLoginMobile;

  @NonNull
  public final EditText userLoginPwd;

  @NonNull
  public final CheckBox userLoginRemember;

  @NonNull
  public final RelativeLayout userLoginRememberLay;

  @NonNull
  public final TextView userLoginSendCode;

  @NonNull
  public final TextView userLoginSignInButton;

  @NonNull
  public final TextView userLoginSignUpButton;

  @NonNull
  public final TextView userLoginTypeCode;

  @NonNull
  public final View userLoginTypeCodeLine;

  @NonNull
  public final TextView userLoginTypePsw;

  @NonNull
  public final View userLoginTypePwdLine;

  /**
   * Holds whatever the last setPresenter call passed, possibly null. The subclass reads it when a
   * click arrives, not when binding, so a replaced presenter receives the next click without
   * waiting for a rebind.
   */
  @Bindable
  protected CMLoginPresenter mPresenter;

  /**
   * Source of the mobile, code, loading and pwd LiveData fields read by the subclass during
   * binding. While it is null those reads are skipped and the bound text fields receive null.
   */
  @Bindable
  protected CMLoginViewModel mViewModel;

  /**
   * Only stores the view references passed in, in parameter order. _localFieldCount sizes the
   * observer slots kept by ViewDataBinding, and the subclass passes 5, one slot per observed
   * field.
   */
  protected ActivityCmloginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgMobile, ImageView loginBannerIv, View loginMobileLine, View loginPwdLine,
      RelativeLayout loginRoot, TextView loginTitle, WidgetCmProgressViewBinding progressLayer,
      ImageView userImgCode, ImageView userImgPwd, TextView userLoginCannotGetCode,
      RelativeLayout userLoginCannotGetCodeLay, EditText userLoginCode, View userLoginCodeLine,
      TextView userLoginForget, LinearLayout userLoginLinearLayout, RelativeLayout userLoginLyCode,
      RelativeLayout userLoginLyMobile, RelativeLayout userLoginLyPwd, EditText userLoginMobile,
      EditText userLoginPwd, CheckBox userLoginRemember, RelativeLayout userLoginRememberLay,
      TextView userLoginSendCode, TextView userLoginSignInButton, TextView userLoginSignUpButton,
      TextView userLoginTypeCode, View userLoginTypeCodeLine, TextView userLoginTypePsw,
      View userLoginTypePwdLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgMobile = imgMobile;
    this.loginBannerIv = loginBannerIv;
    this.loginMobileLine = loginMobileLine;
    this.loginPwdLine = loginPwdLine;
    this.loginRoot = loginRoot;
    this.loginTitle = loginTitle;
    this.progressLayer = progressLayer;
    this.userImgCode = userImgCode;
    this.userImgPwd = userImgPwd;
    this.userLoginCannotGetCode = userLoginCannotGetCode;
    this.userLoginCannotGetCodeLay = userLoginCannotGetCodeLay;
    this.userLoginCode = userLoginCode;
    this.userLoginCodeLine = userLoginCodeLine;
    this.userLoginForget = userLoginForget;
    this.userLoginLinearLayout = userLoginLinearLayout;
    this.userLoginLyCode = userLoginLyCode;
    this.userLoginLyMobile = userLoginLyMobile;
    this.userLoginLyPwd = userLoginLyPwd;
    this.userLoginMobile = userLoginMobile;
    this.userLoginPwd = userLoginPwd;
    this.userLoginRemember = userLoginRemember;
    this.userLoginRememberLay = userLoginRememberLay;
    this.userLoginSendCode = userLoginSendCode;
    this.userLoginSignInButton = userLoginSignInButton;
    this.userLoginSignUpButton = userLoginSignUpButton;
    this.userLoginTypeCode = userLoginTypeCode;
    this.userLoginTypeCodeLine = userLoginTypeCodeLine;
    this.userLoginTypePsw = userLoginTypePsw;
    this.userLoginTypePwdLine = userLoginTypePwdLine;
  }

  /**
   * Implemented by the subclass. It stores the value, marks the presenter dirty, notifies property
   * observers and schedules a rebind.
   */
  public abstract void setPresenter(@Nullable CMLoginPresenter presenter);

  /**
   * Returns null until setPresenter has been called, and after it is called with null.
   */
  @Nullable
  public CMLoginPresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Implemented by the subclass the same way as setPresenter. The new view model's LiveData fields
   * are only read at the next binding pass.
   */
  public abstract void setViewModel(@Nullable CMLoginViewModel viewModel);

  @Nullable
  public CMLoginViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates to the four-argument overload with the default component held by DataBindingUtil.
   */
  @NonNull
  public static ActivityCmloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityCmloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the inflated views and may be null. With attachToRoot
    // true the inflated root is also added to it.
    return ViewDataBinding.<ActivityCmloginBinding>inflateInternal(inflater, R.layout.activity_cmlogin, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching. The caller must place getRoot() into a window
   * or container themselves.
   */
  @NonNull
  public static ActivityCmloginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static ActivityCmloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false here means the inflated layout has no parent to take layout
    // parameters from.
    return ViewDataBinding.<ActivityCmloginBinding>inflateInternal(inflater, R.layout.activity_cmlogin, null, false, component);
  }

  /**
   * For a view tree already inflated from activity_cmlogin. The binding wraps the existing views
   * instead of creating new ones.
   */
  public static ActivityCmloginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ActivityCmloginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view being the root of the activity_cmlogin layout, since
    // ViewDataBinding picks the binding class from that layout id.
    return (ActivityCmloginBinding)bind(component, view, R.layout.activity_cmlogin);
  }
}
