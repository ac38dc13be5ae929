/*
 * Typed binding for the fragment_demo_order layout. It holds the tab strip and the pull-to-load
 * list, plus the view model and presenter that the concrete subclass applies to them. Callers get
 * an instance from an inflate overload, or bind one to a view that already exists. They then pass
 * in the view model and presenter through the abstract setters, whose subclass bodies mark the
 * binding dirty and ask for a rebind.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.presenter.CMDemoOrderPresenter;
import us.renbenix.pat360.obverio.viewmodel.CMDemoOrderViewModel;

public abstract class FragmentDemoOrderBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout cmTabLayout;

  @NonNull
  public final PullLoadMoreRecyclerView pullLoadMoreRecyclerView;

  /**
   * Stays null until setViewModel is called; getViewModel returns it as stored.
   */
  @Bindable
  protected CMDemoOrderViewModel mViewModel;

  @Bindable
  protected CMDemoOrderPresenter mPresenter;

  /**
   * _localFieldCount is the number of observable slots the subclass registers. The two views come
   * from the subclass's binding array and are fixed for the binding's life.
   */
  protected FragmentDemoOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout cmTabLayout, PullLoadMoreRecyclerView pullLoadMoreRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cmTabLayout = cmTabLayout;
    this.pullLoadMoreRecyclerView = pullLoadMoreRecyclerView;
  }

  public abstract void setViewModel(@Nullable CMDemoOrderViewModel viewModel);

  @Nullable
  public CMDemoOrderViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setPresenter(@Nullable CMDemoOrderPresenter presenter);

  @Nullable
  public CMDemoOrderPresenter getPresenter() {
    return mPresenter;
  }

  /**
   * Uses the default binding component. With attachToRoot true the inflated layout is added to
   * root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static FragmentDemoOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDemoOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDemoOrderBinding>inflateInternal(inflater, R.layout.fragment_demo_order, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static FragmentDemoOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDemoOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDemoOrderBinding>inflateInternal(inflater, R.layout.fragment_demo_order, null, false, component);
  }

  /**
   * Wraps a view that already holds the fragment_demo_order layout instead of inflating a new one.
   */
  public static FragmentDemoOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDemoOrderBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDemoOrderBinding)bind(component, view, R.layout.fragment_demo_order);
  }
}
