/*
 * Gives one object holding typed references to the views of the activity_cmmain layout and to six
 * variables bound into it: two models, a tab model and three presenters. The static inflate
 * methods build the view tree from that layout, while bind wraps a tree that already exists; both
 * go through ViewDataBinding with the layout's resource id. Each view field is final and set once
 * in the constructor, so callers reach views directly instead of looking them up by id. The
 * variable setters are abstract, so a concrete subclass decides how a new value is stored and
 * applied, while the getters only return the protected fields.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.presenter.CMChargePresenterNew;
import us.renbenix.pat360.obverio.presenter.CMMainPresenter;
import us.renbenix.pat360.obverio.presenter.adapterPresenter.CMMainOrderPresenter;
import us.renbenix.pat360.obverio.view.RippleView;
import us.renbenix.pat360.obverio.view.VpSwipeRefreshLayout;
import us.renbenix.pat360.obverio.view.banner.MZBannerView;
import us.renbenix.pat360.obverio.viewmodel.CMMainViewModel;
import us.renbenix.pat360.obverio.viewmodel.adapterModel.CMMainOrderModel;
import us.renbenix.pat360.obverio.viewmodel.adapterModel.CMTabLayout;

public abstract class ActivityCmmainBinding extends ViewDataBinding {
  @NonNull
  public final View bottomMineNewsView;

  @NonNull
  public final RelativeLayout chargeFragmentRl;

  @NonNull
  public final LinearLayout cmCreateOrderLl;

  @NonNull
  public final LinearLayout cmDemoOrderLl;

  @NonNull
  public final FrameLayout cmMainCreateFragment;

  @NonNull
  public final ImageView cmMainImageView;

  @NonNull
  public final RelativeLayout cmMainImageViewBg;

  @NonNull
  public final VpSwipeRefreshLayout cmMainRefreshLayout;

  @NonNull
  public final RippleView cmMainRippleView;

  @NonNull
  public final TextView cmNewMainTextView;

  @NonNull
  public final AppBarLayout mainAppBarLayout;

  @NonNull
  public final MZBannerView mainBanner;

  @NonNull
  public final LinearLayout mainBottomTabLl;

  @NonNull
  public final CoordinatorLayout mainCoordinatorLayout;

  @NonNull
  public final AppCompatTextView mainEnterConnection;

  @NonNull
  public final AppCompatTextView mainEnterIssues;

  @NonNull
  public final AppCompatTextView mainEnterReadme;

  @NonNull
  public final LinearLayout mainPhotographerInformationMain;

  /**
   * Unlike the other fields this holds a binding object rather than a View, so the views inside it
   * are reached through mainProgressLayer's own fields.
   */
  @NonNull
  public final WidgetCmProgressViewBinding mainProgressLayer;

  @NonNull
  public final RecyclerView mainRecycler;

  @NonNull
  public final LinearLayout mainTabLl;

  @NonNull
  public final RelativeLayout mainTopRl;

  @NonNull
  public final View mainTopTitleView;

  @NonNull
  public final ImageView mainUserInfoAvatarBackground;

  @NonNull
  public final RelativeLayout mainUserInfoAvatarLl;

  @NonNull
  public final TextView mainUserName;

  @NonNull
  public final View mainView;

  @NonNull
  public final Button mainWeixinRechargeBu;

  @NonNull
  public final RelativeLayout mineFragmentRl;

  @NonNull
  public final FrameLayout mineMoreFrgLayer;

  @NonNull
  public final CardView nullOrderCv;

  @NonNull
  public final ImageView nullOrderIv;

  @NonNull
  public final LinearLayout serviceLl;

  @NonNull
  public final TextView tabAllTv;

  @NonNull
  public final TextView tabCloseTv;

  @NonNull
  public final TextView tabWaltTv;

  @NonNull
  public final TextView titleText;

  @Bindable
  protected CMMainViewModel mViewmodel;

  /**
   * Same pattern as mViewmodel: read by getPresenter and given a value only through the abstract
   * setPresenter.
   */
  @Bindable
  protected CMMainPresenter mPresenter;

  @Bindable
  protected CMTabLayout mTabModel;

  @Bindable
  protected CMMainOrderModel mOrderModel;

  /**
   * mOrderModel and mOrderPresenter use adapter-level types, yet they are bound at this activity
   * level alongside the screen's own presenter.
   */
  @Bindable
  protected CMMainOrderPresenter mOrderPresenter;

  @Bindable
  protected CMChargePresenterNew mChargePresenter;

  /**
   * Receives every view already found in the inflated tree and assigns each one to the field with
   * the same name. The argument order must match exactly, and because many parameters share a
   * type, such as the several LinearLayout and TextView ones, a swapped pair would still compile
   * and wire the wrong view.
   */
  protected ActivityCmmainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomMineNewsView, RelativeLayout chargeFragmentRl, LinearLayout cmCreateOrderLl,
      LinearLayout cmDemoOrderLl, FrameLayout cmMainCreateFragment, ImageView cmMainImageView,
      RelativeLayout cmMainImageViewBg, VpSwipeRefreshLayout cmMainRefreshLayout,
      RippleView cmMainRippleView, TextView cmNewMainTextView, AppBarLayout mainAppBarLayout,
      MZBannerView mainBanner, LinearLayout mainBottomTabLl,
      CoordinatorLayout mainCoordinatorLayout, AppCompatTextView mainEnterConnection,
      AppCompatTextView mainEnterIssues, AppCompatTextView mainEnterReadme,
      LinearLayout mainPhotographerInformationMain, WidgetCmProgressViewBinding mainProgressLayer,
      RecyclerView mainRecycler, LinearLayout mainTabLl, RelativeLayout mainTopRl,
      View mainTopTitleView, ImageView mainUserInfoAvatarBackground,
      RelativeLayout mainUserInfoAvatarLl, TextView mainUserName, View mainView,
      Button mainWeixinRechargeBu, RelativeLayout mineFragmentRl, FrameLayout mineMoreFrgLayer,
      CardView nullOrderCv, ImageView nullOrderIv, LinearLayout serviceLl, TextView tabAllTv,
      TextView tabCloseTv, TextView tabWaltTv, TextView titleText) {
    // The binding component, root view and local field count go straight to ViewDataBinding, which
    // uses the count to size its tracking of observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMineNewsView = bottomMineNewsView;
    this.chargeFragmentRl = chargeFragmentRl;
    this.cmCreateOrderLl = cmCreateOrderLl;
    this.cmDemoOrderLl = cmDemoOrderLl;
    this.cmMainCreateFragment = cmMainCreateFragment;
    this.cmMainImageView = cmMainImageView;
    this.cmMainImageViewBg = cmMainImageViewBg;
    this.cmMainRefreshLayout = cmMainRefreshLayout;
    this.cmMainRippleView = cmMainRippleView;
    this.cmNewMainTextView = cmNewMainTextView;
    this.mainAppBarLayout = mainAppBarLayout;
    this.mainBanner = mainBanner;
    this.mainBottomTabLl = mainBottomTabLl;
    this.mainCoordinatorLayout = mainCoordinatorLayout;
    this.mainEnterConnection = mainEnterConnection;
    this.mainEnterIssues = mainEnterIssues;
    this.mainEnterReadme = mainEnterReadme;
    this.mainPhotographerInformationMain = mainPhotographerInformationMain;
    this.mainProgressLayer = mainProgressLayer;
    this.mainRecycler = mainRecycler;
    this.mainTabLl = mainTabLl;
    this.mainTopRl = mainTopRl;
    this.mainTopTitleView = mainTopTitleView;
    this.mainUserInfoAvatarBackground = mainUserInfoAvatarBackground;
    this.mainUserInfoAvatarLl = mainUserInfoAvatarLl;
    this.mainUserName = mainUserName;
    this.mainView = mainView;
    this.mainWeixinRechargeBu = mainWeixinRechargeBu;
    this.mineFragmentRl = mineFragmentRl;
    this.mineMoreFrgLayer = mineMoreFrgLayer;
    this.nullOrderCv = nullOrderCv;
    this.nullOrderIv = nullOrderIv;
    this.serviceLl = serviceLl;
    this.tabAllTv = tabAllTv;
    this.tabCloseTv = tabCloseTv;
    this.tabWaltTv = tabWaltTv;
    this.titleText = titleText;
  }

  /**
   * Only the getter is concrete here; how a new value reaches mViewmodel and the views is left to
   * the subclass that implements this.
   */
  public abstract void setViewmodel(CMMainViewModel viewmodel);

  public CMMainViewModel getViewmodel() {
    return mViewmodel;
  }

  public abstract void setPresenter(CMMainPresenter presenter);

  public CMMainPresenter getPresenter() {
    return mPresenter;
  }

  public abstract void setTabModel(CMTabLayout tabModel);

  public CMTabLayout getTabModel() {
    return mTabModel;
  }

  public abstract void setOrderModel(CMMainOrderModel orderModel);

  public CMMainOrderModel getOrderModel() {
    return mOrderModel;
  }

  public abstract void setOrderPresenter(CMMainOrderPresenter orderPresenter);

  public CMMainOrderPresenter getOrderPresenter() {
    return mOrderPresenter;
  }

  public abstract void setChargePresenter(CMChargePresenterNew chargePresenter);

  public CMChargePresenterNew getChargePresenter() {
    return mChargePresenter;
  }

  @NonNull
  public static ActivityCmmainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless the app has set
    // one, so most callers use this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes the component explicitly; the non-deprecated form above passes
   * the default one into it.
   */
  @NonNull
  @Deprecated
  public static ActivityCmmainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_cmmain, attaching it to root only when
    // attachToRoot is true, and returns the binding for the new tree. If root is null, the top
    // view's layout params are not resolved against any parent.
    return ViewDataBinding.<ActivityCmmainBinding>inflateInternal(inflater, R.layout.activity_cmmain, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCmmainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and the default component; the deprecated overload
    // below does the work.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCmmainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and attachToRoot false leave the returned tree detached, so the caller must attach
    // binding.getRoot() itself, for example through setContentView.
    return ViewDataBinding.<ActivityCmmainBinding>inflateInternal(inflater, R.layout.activity_cmmain, null, false, component);
  }

  public static ActivityCmmainBinding bind(@NonNull View view) {
    // Wraps an existing tree rather than inflating a new one, using the same default component as
    // the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCmmainBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id, and the cast assumes the result is
    // this class, so view is expected to be the root of an inflated activity_cmmain tree.
    return (ActivityCmmainBinding)bind(component, view, R.layout.activity_cmmain);
  }
}
