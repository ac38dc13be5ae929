/*
 * Typed view holder for the activity_news layout. It exposes that layout's views as final fields
 * and keeps a presenter and a view model as bindable variables. The static inflate and bind
 * overloads all end in ViewDataBinding.inflateInternal or bind for R.layout.activity_news, and
 * they fill in DataBindingUtil's default component when the caller gives none. A concrete subclass
 * supplies the two setters and decides how a new presenter or view model reaches the views.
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

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.presenter.CMNewsPresenter;
import us.renbenix.pat360.obverio.viewmodel.CMNewsViewModel;

public abstract class ActivityNewsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView newsBackBtn;

  @NonNull
  public final TextView newsBackTxt;

  @NonNull
  public final ImageView newsListNullIm;

  /**
   * Binding of the included progress layout, held as a nested binding rather than as a single
   * view.
   */
  @NonNull
  public final WidgetCmProgressViewBinding newsProgressLayer;

  @NonNull
  public final RelativeLayout newsTitle;

  @NonNull
  public final PullLoadMoreRecyclerView pullLoadMoreRecyclerView;

  /**
   * Set through setPresenter and read back unchanged by getPresenter; it stays null until a setter
   * runs.
   */
  @Bindable
  protected CMNewsPresenter mPresenter;

  @Bindable
  protected CMNewsViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots a subclass watches. The view
   * arguments are stored exactly as given, so a subclass must pass them in this order.
   */
  protected ActivityNewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView newsBackBtn, TextView newsBackTxt, ImageView newsListNullIm,
      WidgetCmProgressViewBinding newsProgressLayer, RelativeLayout newsTitle,
      PullLoadMoreRecyclerView pullLoadMoreRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newsBackBtn = newsBackBtn;
    this.newsBackTxt = newsBackTxt;
    this.newsListNullIm = newsListNullIm;
    this.newsProgressLayer = newsProgressLayer;
    this.newsTitle = newsTitle;
    this.pullLoadMoreRecyclerView = pullLoadMoreRecyclerView;
  }

  public abstract void setPresenter(@Nullable CMNewsPresenter Presenter);

  @Nullable
  public CMNewsPresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setViewModel(@Nullable CMNewsViewModel ViewModel);

  @Nullable
  public CMNewsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNewsBinding>inflateInternal(inflater, R.layout.activity_news, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root is detached and gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNewsBinding>inflateInternal(inflater, R.layout.activity_news, null, false, component);
  }

  public static ActivityNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an activity_news layout, the layout id passed here, and
    // the result is cast to this type.
    return (ActivityNewsBinding)bind(component, view, R.layout.activity_news);
  }
}
