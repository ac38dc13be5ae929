/*
 * Typed binding for the fragment_setting layout. It exposes eleven views as final fields, plus a
 * settings view model and presenter. Instances come from the inflate overloads, or from bind on a
 * view already inflated from that layout. The concrete subclass implements setViewModel and
 * setPresenter and applies the view model to some of these views.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import us.renbenix.pat360.obverio.presenter.CMSettingPresenter;
import us.renbenix.pat360.obverio.viewmodel.CMSettingViewModel;

public abstract class FragmentSettingBinding extends ViewDataBinding {
  /**
   * Typed as LinearLayout; the subclass fills it from binding slot 0.
   */
  @NonNull
  public final LinearLayout relativeLayout;

  /**
   * settingEndTv and settingStartTv are the two fields the subclass passes, with the unboxed
   * computer flag, to the endTextColor and startTextColor helpers.
   */
  @NonNull
  public final TextView settingEndTv;

  /**
   * settingIconIm, settingIconPcIm, settingSavePc, settingSaveWx, settingTopIm, settingTopRl,
   * settingTopTitleTv and settingView are found by id, and no binding expression in the subclass
   * touches them.
   */
  @NonNull
  public final ImageView settingIconIm;

  @NonNull
  public final ImageView settingIconPcIm;

  @NonNull
  public final TextView settingSavePc;

  @NonNull
  public final TextView settingSaveWx;

  @NonNull
  public final TextView settingStartTv;

  @NonNull
  public final ImageView settingTopIm;

  @NonNull
  public final RelativeLayout settingTopRl;

  @NonNull
  public final TextView settingTopTitleTv;

  @NonNull
  public final View settingView;

  /**
   * Set through setViewModel; the subclass reads its computer LiveData.
   */
  @Bindable
  protected CMSettingViewModel mViewModel;

  /**
   * Returned by getPresenter. The subclass's setter writes it without marking anything dirty or
   * scheduling a rebind.
   */
  @Bindable
  protected CMSettingPresenter mPresenter;

  /**
   * The eleven view arguments come in alphabetical field order, not in layout or slot order. The
   * subclass casts each one from its own binding slot, so the two lists must stay in step.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout relativeLayout, TextView settingEndTv, ImageView settingIconIm,
      ImageView settingIconPcIm, TextView settingSavePc, TextView settingSaveWx,
      TextView settingStartTv, ImageView settingTopIm, RelativeLayout settingTopRl,
      TextView settingTopTitleTv, View settingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.relativeLayout = relativeLayout;
    this.settingEndTv = settingEndTv;
    this.settingIconIm = settingIconIm;
    this.settingIconPcIm = settingIconPcIm;
    this.settingSavePc = settingSavePc;
    this.settingSaveWx = settingSaveWx;
    this.settingStartTv = settingStartTv;
    this.settingTopIm = settingTopIm;
    this.settingTopRl = settingTopRl;
    this.settingTopTitleTv = settingTopTitleTv;
    this.settingView = settingView;
  }

  public abstract void setViewModel(@Nullable CMSettingViewModel viewModel);

  @Nullable
  public CMSettingViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setPresenter(@Nullable CMSettingPresenter presenter);

  @Nullable
  public CMSettingPresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Default-component form. With attachToRoot true the inflated layout is added to root; otherwise
   * root only supplies layout parameters.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
  }

  /**
   * No parent and no attach; the caller must add getRoot() to its hierarchy.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
  }

  /**
   * Binds a view already holding the fragment_setting layout instead of inflating one.
   */
  public static FragmentSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingBinding)bind(component, view, R.layout.fragment_setting);
  }
}
