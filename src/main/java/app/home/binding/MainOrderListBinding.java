/*
 * Wraps the fragment_mian_order_list layout and holds typed references to seventeen of its child
 * views, among them an AppBarLayout, a CoordinatorLayout, a RecyclerView, a placeholder group, a
 * search box and three AppCompatTextView entries. inflate creates the layout and hands its root to
 * bind. bind finds each view by id in a fixed order and builds the holder only when all are
 * present. The first absent id ends binding with a NullPointerException that names it.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.hjq.shape.layout.ShapeConstraintLayout;

import us.renbenix.cm.wdiget.v7.view.CMPrevLevelTitleBar;
import us.renbenix.cm.wdiget.v7.view.CMTextLargeBlackBold18;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddle14Gray999999;
import us.renbenix.cm.wdiget.v7.view.CMTextSmall12Gray999EA8;
import us.renbenix.pat360.obverio.home.CMBannerView;
import us.renbenix.pat360.obverio.home.R;
import us.renbenix.pat360.obverio.home.view.CMMainOrderTabLayout;
import us.renbenix.pat360.obverio.view.CMSwipeRefreshLayout;

public final class MainOrderListBinding implements ViewBinding {
  /**
   * The view given to bind. It must be a ConstraintLayout for the cast in bind, and getRoot
   * returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.black_black_bold. The field name does not follow that id, so search the layout
   * by the id when changing it.
   */
  @NonNull
  public final CMTextLargeBlackBold18 blackBoldText;

  @NonNull
  public final TextView clearStorageTip;

  /**
   * Declared here between clearStorageTip and bannerView, but the constructor takes it after the
   * three AppCompatTextView views. Field order and argument order are independent of each other.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CMBannerView bannerView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * homeAiIntroduce, homeCustomerServiceStaff and homeTyroCourse share the type AppCompatTextView.
   * Swapping two of their ids or constructor arguments still compiles and binds the wrong view
   * silently.
   */
  @NonNull
  public final AppCompatTextView homeAiIntroduce;

  @NonNull
  public final AppCompatTextView homeCustomerServiceStaff;

  @NonNull
  public final AppCompatTextView homeTyroCourse;

  @NonNull
  public final CMPrevLevelTitleBar orderListTitleBar;

  @NonNull
  public final RecyclerView orderRecycler;

  @NonNull
  public final CMSwipeRefreshLayout orderSwipe;

  @NonNull
  public final CMMainOrderTabLayout orderTab;

  @NonNull
  public final ConstraintLayout placeholderCl;

  @NonNull
  public final ImageView placeholderIm;

  @NonNull
  public final CMTextMiddle14Gray999999 placeholderTv;

  @NonNull
  public final ShapeConstraintLayout search;

  @NonNull
  public final CMTextSmall12Gray999EA8 searchText;

  /**
   * Private, so instances come only from bind. Its parameter order differs from the field order
   * above, and bind's call must follow it. Same-typed arguments, such as the three
   * AppCompatTextView views or rootView and placeholderCl, would not be caught by the compiler if
   * swapped.
   */
  private MainOrderListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CMTextLargeBlackBold18 blackBoldText, @NonNull TextView clearStorageTip,
      @NonNull AppCompatTextView homeAiIntroduce,
      @NonNull AppCompatTextView homeCustomerServiceStaff,
      @NonNull AppCompatTextView homeTyroCourse, @NonNull AppBarLayout appBarLayout,
      @NonNull CMBannerView bannerView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull CMPrevLevelTitleBar orderListTitleBar, @NonNull RecyclerView orderRecycler,
      @NonNull CMSwipeRefreshLayout orderSwipe, @NonNull CMMainOrderTabLayout orderTab,
      @NonNull ConstraintLayout placeholderCl, @NonNull ImageView placeholderIm,
      @NonNull CMTextMiddle14Gray999999 placeholderTv, @NonNull ShapeConstraintLayout search,
      @NonNull CMTextSmall12Gray999EA8 searchText) {
    this.rootView = rootView;
    this.blackBoldText = blackBoldText;
    this.clearStorageTip = clearStorageTip;
    this.homeAiIntroduce = homeAiIntroduce;
    this.homeCustomerServiceStaff = homeCustomerServiceStaff;
    this.homeTyroCourse = homeTyroCourse;
    this.appBarLayout = appBarLayout;
    this.bannerView = bannerView;
    this.coordinatorLayout = coordinatorLayout;
    this.orderListTitleBar = orderListTitleBar;
    this.orderRecycler = orderRecycler;
    this.orderSwipe = orderSwipe;
    this.orderTab = orderTab;
    this.placeholderCl = placeholderCl;
    this.placeholderIm = placeholderIm;
    this.placeholderTv = placeholderTv;
    this.search = search;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; parent only supplies layout params. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_mian_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any attachment has already happened when bind runs, so a failed lookup can leave root inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static MainOrderListBinding bind(@NonNull View rootView) {
    // Any view that is not found leaves the block with its id still set in "id".
    int id;
    // The lookup order decides which id an error names. With both main_order_tab and searchText
    // absent, main_order_tab is reported because it is checked first.
    missingId: {
      id = R.id.black_black_bold;
      CMTextLargeBlackBold18 blackBoldText = ViewBindings.findChildViewById(rootView, id);
      if (blackBoldText == null) {
        break missingId;
      }

      id = R.id.clear_storage_tip;
      TextView clearStorageTip = ViewBindings.findChildViewById(rootView, id);
      if (clearStorageTip == null) {
        break missingId;
      }

      id = R.id.home_ai_introduce;
      AppCompatTextView homeAiIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (homeAiIntroduce == null) {
        break missingId;
      }

      id = R.id.home_customer_service_staff;
      AppCompatTextView homeCustomerServiceStaff = ViewBindings.findChildViewById(rootView, id);
      if (homeCustomerServiceStaff == null) {
        break missingId;
      }

      id = R.id.home_tyro_course;
      AppCompatTextView homeTyroCourse = ViewBindings.findChildViewById(rootView, id);
      if (homeTyroCourse == null) {
        break missingId;
      }

      // Ids with a main_ prefix map to fields without it, for example main_app_bar_layout to
      // appBarLayout and main_order_swipe to orderSwipe.
      id = R.id.main_app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.main_banner_view;
      CMBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.main_coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.main_order_list_title_bar;
      CMPrevLevelTitleBar orderListTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (orderListTitleBar == null) {
        break missingId;
      }

      id = R.id.main_order_recycler;
      RecyclerView orderRecycler = ViewBindings.findChildViewById(rootView, id);
      if (orderRecycler == null) {
        break missingId;
      }

      id = R.id.main_order_swipe;
      CMSwipeRefreshLayout orderSwipe = ViewBindings.findChildViewById(rootView, id);
      if (orderSwipe == null) {
        break missingId;
      }

      id = R.id.main_order_tab;
      CMMainOrderTabLayout orderTab = ViewBindings.findChildViewById(rootView, id);
      if (orderTab == null) {
        break missingId;
      }

      id = R.id.order_placeholder_cl;
      ConstraintLayout placeholderCl = ViewBindings.findChildViewById(rootView, id);
      if (placeholderCl == null) {
        break missingId;
      }

      id = R.id.order_placeholder_im;
      ImageView placeholderIm = ViewBindings.findChildViewById(rootView, id);
      if (placeholderIm == null) {
        break missingId;
      }

      id = R.id.order_placeholder_tv;
      CMTextMiddle14Gray999999 placeholderTv = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTv == null) {
        break missingId;
      }

      id = R.id.search;
      ShapeConstraintLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Unlike the other ids, this one is camelCase, and it must match the layout entry exactly.
      id = R.id.searchText;
      CMTextSmall12Gray999EA8 searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the field order. The cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new MainOrderListBinding((ConstraintLayout) rootView, blackBoldText, clearStorageTip,
          homeAiIntroduce, homeCustomerServiceStaff, homeTyroCourse, appBarLayout, bannerView,
          coordinatorLayout, orderListTitleBar, orderRecycler, orderSwipe, orderTab,
          placeholderCl, placeholderIm, placeholderTv, search, searchText);
    }
    // Turns the failed id into its package:id/entry name. The method throws instead of returning
    // null, so no caller sees a partly bound holder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
