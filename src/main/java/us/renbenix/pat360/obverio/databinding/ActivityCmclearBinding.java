/*
 * Declares the typed view references and bindable state for the clear screen's layout,
 * activity_cmclear. The constructor stores views already located by a concrete subclass. That
 * subclass also implements the setters for the CMClearViewModel and CMClearPresenter held in the
 * protected fields. The static inflate and bind factories are the entry points, and each resolves
 * against R.layout.activity_cmclear. The overloads without a component fall back to
 * DataBindingUtil's default component. The progress layer and top bar come from included layouts,
 * so they are exposed as their own binding types rather than as plain views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.presenter.CMClearPresenter;
import us.renbenix.pat360.obverio.viewmodel.CMClearViewModel;

public abstract class ActivityCmclearBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout clearAction;

  @NonNull
  public final ConstraintLayout clearInfoLayer;

  @NonNull
  public final TextView clearInfoTitle;

  @NonNull
  public final TextView clearInfoUsageInfo;

  /**
   * Included layouts are held as their own binding objects; their inner views are reached through
   * these fields.
   */
  @NonNull
  public final WidgetCmProgressViewBinding clearProgressLayer;

  @NonNull
  public final RecyclerView clearRecyclerView;

  @NonNull
  public final ImageView clearThumbOrderImage;

  @NonNull
  public final RelativeLayout clearThumbOrderLl;

  @NonNull
  public final WidgetCmTopBarClearBinding clearTopBar;

  @NonNull
  public final LinearLayout clearTopTextLl;

  /**
   * Holds the last value passed to setViewmodel; it stays null until a view model is set, and
   * getViewmodel returns it unchanged.
   */
  @Bindable
  protected CMClearViewModel mViewmodel;

  /**
   * Holds the presenter set through setPresenter; getPresenter reads it back without scheduling
   * any binding work.
   */
  @Bindable
  protected CMClearPresenter mPresenter;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass tracks; the
   * remaining arguments are views already cast from the inflated hierarchy.
   */
  protected ActivityCmclearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout clearAction, ConstraintLayout clearInfoLayer, TextView clearInfoTitle,
      TextView clearInfoUsageInfo, WidgetCmProgressViewBinding clearProgressLayer,
      RecyclerView clearRecyclerView, ImageView clearThumbOrderImage,
      RelativeLayout clearThumbOrderLl, WidgetCmTopBarClearBinding clearTopBar,
      LinearLayout clearTopTextLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearAction = clearAction;
    this.clearInfoLayer = clearInfoLayer;
    this.clearInfoTitle = clearInfoTitle;
    this.clearInfoUsageInfo = clearInfoUsageInfo;
    this.clearProgressLayer = clearProgressLayer;
    this.clearRecyclerView = clearRecyclerView;
    this.clearThumbOrderImage = clearThumbOrderImage;
    this.clearThumbOrderLl = clearThumbOrderLl;
    this.clearTopBar = clearTopBar;
    this.clearTopTextLl = clearTopTextLl;
  }

  /**
   * Implementations store the value and are expected to schedule a rebind so the views pick up the
   * new model.
   */
  public abstract void setViewmodel(@Nullable CMClearViewModel viewmodel);

  @Nullable
  public CMClearViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setPresenter(@Nullable CMClearPresenter presenter);

  @Nullable
  public CMClearPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityCmclearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmclearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated root is added to root only when attachToRoot is true; otherwise root serves
    // only for layout parameters.
    return ViewDataBinding.<ActivityCmclearBinding>inflateInternal(inflater, R.layout.activity_cmclear, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCmclearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmclearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<ActivityCmclearBinding>inflateInternal(inflater, R.layout.activity_cmclear, null, false, component);
  }

  public static ActivityCmclearBinding bind(@NonNull View view) {
    // Uses the default component; the view must be the root of an activity_cmclear hierarchy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCmclearBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_cmclear.
    return (ActivityCmclearBinding)bind(component, view, R.layout.activity_cmclear);
  }
}
