/*
 * Declares the typed view holder for the fragment_vip layout. It holds six view references, set
 * once at construction, plus a view model and a presenter that a subclass pushes into the views.
 * Callers get an instance from an inflate overload, which builds the view tree, or from bind,
 * which wraps a tree that already exists. Every path ends in the ViewDataBinding helpers with
 * R.layout.fragment_vip. The setters are abstract, so a concrete subclass decides which view
 * updates each value triggers.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.presenter.CMVipPresenter;
import us.renbenix.pat360.obverio.viewmodel.CMVipViewModel;

public abstract class FragmentVipBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView vipCenterRv;

  @NonNull
  public final ImageView vipServiceImgIv;

  @NonNull
  public final TextView vipServiceTv;

  @NonNull
  public final TextView vipTitleText;

  @NonNull
  public final ImageView vipTopBack;

  @NonNull
  public final RelativeLayout vipTopRl;

  /**
   * Assigned by the subclass's setViewModel, which also schedules a rebind; getViewModel returns
   * it as stored, null until set.
   */
  @Bindable
  protected CMVipViewModel mViewModel;

  /**
   * Assigned by the subclass's setPresenter; getPresenter returns it as stored, null until set.
   */
  @Bindable
  protected CMVipPresenter mPresenter;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. The view
   * arguments arrive already resolved from the inflated tree and are kept final, so they stay the
   * same for the life of this instance.
   */
  protected FragmentVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView vipCenterRv, ImageView vipServiceImgIv, TextView vipServiceTv,
      TextView vipTitleText, ImageView vipTopBack, RelativeLayout vipTopRl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vipCenterRv = vipCenterRv;
    this.vipServiceImgIv = vipServiceImgIv;
    this.vipServiceTv = vipServiceTv;
    this.vipTitleText = vipTitleText;
    this.vipTopBack = vipTopBack;
    this.vipTopRl = vipTopRl;
  }

  public abstract void setViewModel(@Nullable CMVipViewModel viewModel);

  @Nullable
  public CMVipViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setPresenter(@Nullable CMVipPresenter presenter);

  @Nullable
  public CMVipPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; root and attachToRoot keep their usual LayoutInflater
    // meaning.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVipBinding>inflateInternal(inflater, R.layout.fragment_vip, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVipBinding>inflateInternal(inflater, R.layout.fragment_vip, null, false, component);
  }

  public static FragmentVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVipBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_vip tree for this cast to hold.
    return (FragmentVipBinding)bind(component, view, R.layout.fragment_vip);
  }
}
