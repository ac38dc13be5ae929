/*
 * Typed view holder for the activity_order_fix layout that holds the layout's views as final
 * fields, plus a bindable view model and presenter. Among the fields are three RecyclerView lists,
 * one EditText, two plain View fields and a nested binding for an included progress layout. Every
 * inflate and bind overload resolves to ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_order_fix, supplying DataBindingUtil's default component when the caller gives
 * none. A subclass implements the two setters.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import us.renbenix.pat360.obverio.presenter.CMOrderFixPresenter;
import us.renbenix.pat360.obverio.viewmodel.CMOrderFixViewModel;

public abstract class ActivityOrderFixBinding extends ViewDataBinding {
  @NonNull
  public final TextView fixAddTips;

  /**
   * The only EditText among these fields.
   */
  @NonNull
  public final EditText fixEdit;

  @NonNull
  public final ImageView fixSearchCancelBtn;

  @NonNull
  public final ConstraintLayout fixSearchEditLay;

  @NonNull
  public final ImageView fixSearchEmptyImg;

  @NonNull
  public final ConstraintLayout fixSearchEmptyLay;

  @NonNull
  public final TextView fixSearchEmptyTips1;

  @NonNull
  public final TextView fixSearchEmptyTips2;

  /**
   * Declared as plain View, like orderSetFixTipsLay, so only View methods are available without a
   * cast.
   */
  @NonNull
  public final View fixSearchLine;

  /**
   * One of three RecyclerView fields, together with orderFixLastList and orderFixList.
   */
  @NonNull
  public final RecyclerView fixSearchList;

  @NonNull
  public final ImageView fixSearchSearchBtn;

  @NonNull
  public final TextView fixSearchTips;

  @NonNull
  public final TextView orderFixEmptyImg;

  @NonNull
  public final RecyclerView orderFixLastList;

  @NonNull
  public final RelativeLayout orderFixLay;

  @NonNull
  public final RecyclerView orderFixList;

  /**
   * Nested binding for the included progress layout; its views are reached through this object
   * rather than as fields here.
   */
  @NonNull
  public final WidgetCmProgressViewBinding orderFixProgressLayer;

  @NonNull
  public final TextView orderSetFixAdd;

  @NonNull
  public final ConstraintLayout orderSetFixAddLay;

  @NonNull
  public final TextView orderSetFixAddTips;

  @NonNull
  public final ConstraintLayout orderSetFixCenter;

  @NonNull
  public final ConstraintLayout orderSetFixLay;

  @NonNull
  public final ConstraintLayout orderSetFixListLay;

  @NonNull
  public final TextView orderSetFixProcess;

  @NonNull
  public final TextView orderSetFixQualityH;

  @NonNull
  public final TextView orderSetFixTips;

  @NonNull
  public final View orderSetFixTipsLay;

  @NonNull
  public final ConstraintLayout orderSetFixTopLay;

  @NonNull
  public final TextView orderTopBar;

  /**
   * The only LinearLayout field, just as orderFixLay is the only RelativeLayout.
   */
  @NonNull
  public final LinearLayout orderTopBarLl;

  /**
   * Null until setViewModel runs, and read back unchanged by getViewModel.
   */
  @Bindable
  protected CMOrderFixViewModel mViewModel;

  @Bindable
  protected CMOrderFixPresenter mPresenter;

  /**
   * _localFieldCount is the number of observable slots a subclass watches. Parameters arrive in
   * the same order as the fields, and many share a type: eleven are TextView and seven are
   * ConstraintLayout. A subclass passing them in another order would still compile but would bind
   * the wrong views.
   */
  protected ActivityOrderFixBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fixAddTips, EditText fixEdit, ImageView fixSearchCancelBtn,
      ConstraintLayout fixSearchEditLay, ImageView fixSearchEmptyImg,
      ConstraintLayout fixSearchEmptyLay, TextView fixSearchEmptyTips1,
      TextView fixSearchEmptyTips2, View fixSearchLine, RecyclerView fixSearchList,
      ImageView fixSearchSearchBtn, TextView fixSearchTips, TextView orderFixEmptyImg,
      RecyclerView orderFixLastList, RelativeLayout orderFixLay, RecyclerView orderFixList,
      WidgetCmProgressViewBinding orderFixProgressLayer, TextView orderSetFixAdd,
      ConstraintLayout orderSetFixAddLay, TextView orderSetFixAddTips,
      ConstraintLayout orderSetFixCenter, ConstraintLayout orderSetFixLay,
      ConstraintLayout orderSetFixListLay, TextView orderSetFixProcess,
      TextView orderSetFixQualityH, TextView orderSetFixTips, View orderSetFixTipsLay,
      ConstraintLayout orderSetFixTopLay, TextView orderTopBar, LinearLayout orderTopBarLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fixAddTips = fixAddTips;
    this.fixEdit = fixEdit;
    this.fixSearchCancelBtn = fixSearchCancelBtn;
    this.fixSearchEditLay = fixSearchEditLay;
    this.fixSearchEmptyImg = fixSearchEmptyImg;
    this.fixSearchEmptyLay = fixSearchEmptyLay;
    this.fixSearchEmptyTips1 = fixSearchEmptyTips1;
    this.fixSearchEmptyTips2 = fixSearchEmptyTips2;
    this.fixSearchLine = fixSearchLine;
    this.fixSearchList = fixSearchList;
    this.fixSearchSearchBtn = fixSearchSearchBtn;
    this.fixSearchTips = fixSearchTips;
    this.orderFixEmptyImg = orderFixEmptyImg;
    this.orderFixLastList = orderFixLastList;
    this.orderFixLay = orderFixLay;
    this.orderFixList = orderFixList;
    this.orderFixProgressLayer = orderFixProgressLayer;
    this.orderSetFixAdd = orderSetFixAdd;
    this.orderSetFixAddLay = orderSetFixAddLay;
    this.orderSetFixAddTips = orderSetFixAddTips;
    this.orderSetFixCenter = orderSetFixCenter;
    this.orderSetFixLay = orderSetFixLay;
    this.orderSetFixListLay = orderSetFixListLay;
    this.orderSetFixProcess = orderSetFixProcess;
    this.orderSetFixQualityH = orderSetFixQualityH;
    this.orderSetFixTips = orderSetFixTips;
    this.orderSetFixTipsLay = orderSetFixTipsLay;
    this.orderSetFixTopLay = orderSetFixTopLay;
    this.orderTopBar = orderTopBar;
    this.orderTopBarLl = orderTopBarLl;
  }

  /**
   * Abstract: a subclass decides how the value is stored and applied, while getViewModel only
   * returns mViewModel.
   */
  public abstract void setViewModel(@Nullable CMOrderFixViewModel ViewModel);

  @Nullable
  public CMOrderFixViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setPresenter(@Nullable CMOrderFixPresenter Presenter);

  @Nullable
  public CMOrderFixPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityOrderFixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not pass one; with attachToRoot false the
    // view comes back not yet added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityOrderFixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderFixBinding>inflateInternal(inflater, R.layout.activity_order_fix, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderFixBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root view is inflated detached and without parent layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityOrderFixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // component may be null and is handed to inflateInternal as is.
    return ViewDataBinding.<ActivityOrderFixBinding>inflateInternal(inflater, R.layout.activity_order_fix, null, false, component);
  }

  public static ActivityOrderFixBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityOrderFixBinding bind(@NonNull View view, @Nullable Object component) {
    // view is expected to be the root of an activity_order_fix layout, and the result is cast to
    // this type.
    return (ActivityOrderFixBinding)bind(component, view, R.layout.activity_order_fix);
  }
}
