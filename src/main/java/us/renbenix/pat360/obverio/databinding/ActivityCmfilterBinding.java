/*
 * Declares the view fields and the presenter and view-model slots of the filter screen's binding,
 * along with the static factories that inflate or bind the activity_cmfilter layout. The fields
 * are final and filled once by the constructor, while setPresenter and setViewModel are left to
 * the concrete subclass, which decides how a new value reaches the views. Each overload without a
 * component argument forwards DataBindingUtil's default component, so the four-argument inflate,
 * the two-argument inflate taking a component and the two-argument bind do the actual work.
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
import us.renbenix.pat360.obverio.presenter.CMFilterPresenter;
import us.renbenix.pat360.obverio.viewmodel.CMFilterViewModel;

public abstract class ActivityCmfilterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView filterEmptyImg;

  @NonNull
  public final RelativeLayout filterEmptyLy;

  @NonNull
  public final TextView filterEmptyText;

  @NonNull
  public final RelativeLayout filterFragment;

  @NonNull
  public final LinearLayout filterTagLy;

  @NonNull
  public final TextView filterTitleCustom;

  @NonNull
  public final TextView filterTitleDefault;

  @NonNull
  public final TextView filterTitleFavorite;

  @NonNull
  public final LinearLayout filterTopBar;

  /**
   * Holds the binding of the included progress view layout rather than a plain view, so that
   * layout keeps its own variables and pending bindings.
   */
  @NonNull
  public final WidgetCmProgressViewBinding photoProgressLayer;

  /**
   * Marked Bindable so a change can be reported under its property id; the getters below only
   * return these fields.
   */
  @Bindable
  protected CMFilterPresenter mPresenter;

  @Bindable
  protected CMFilterViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed fields, and each view argument is
   * stored unchanged.
   */
  protected ActivityCmfilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView filterEmptyImg, RelativeLayout filterEmptyLy, TextView filterEmptyText,
      RelativeLayout filterFragment, LinearLayout filterTagLy, TextView filterTitleCustom,
      TextView filterTitleDefault, TextView filterTitleFavorite, LinearLayout filterTopBar,
      WidgetCmProgressViewBinding photoProgressLayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterEmptyImg = filterEmptyImg;
    this.filterEmptyLy = filterEmptyLy;
    this.filterEmptyText = filterEmptyText;
    this.filterFragment = filterFragment;
    this.filterTagLy = filterTagLy;
    this.filterTitleCustom = filterTitleCustom;
    this.filterTitleDefault = filterTitleDefault;
    this.filterTitleFavorite = filterTitleFavorite;
    this.filterTopBar = filterTopBar;
    this.photoProgressLayer = photoProgressLayer;
  }

  public abstract void setPresenter(@Nullable CMFilterPresenter presenter);

  @Nullable
  public CMFilterViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable CMFilterViewModel viewModel);

  @Nullable
  public CMFilterPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityCmfilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityCmfilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the returned binding's
    // root view is not added to it.
    return ViewDataBinding.<ActivityCmfilterBinding>inflateInternal(inflater, R.layout.activity_cmfilter, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCmfilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityCmfilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the root view gets no parent layout parameters and is attached to
    // nothing.
    return ViewDataBinding.<ActivityCmfilterBinding>inflateInternal(inflater, R.layout.activity_cmfilter, null, false, component);
  }

  public static ActivityCmfilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of 
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityCmfilterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base class which binding to build for the given view, and the result
    // is cast to this type.
    return (ActivityCmfilterBinding)bind(component, view, R.layout.activity_cmfilter);
  }
}
