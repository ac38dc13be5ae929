/*
 * Wraps the fragment_new_order layout as a typed holder for its ConstraintLayout root and 20
 * required child views. The inflate overloads inflate that layout and delegate to bind. bind
 * resolves each child by resource ID in declaration order and calls the private constructor only
 * when all of them were found. Otherwise it throws a NullPointerException naming the first missing
 * ID. The instance holds only final view references and never repeats a lookup after construction.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMButtonFirstComBlueLarge;
import us.renbenix.cm.wdiget.v7.view.CMTextLargeBlueBold24;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlue14;
import us.renbenix.cm.wdiget.v7.view.CMTextSmall12Black333333;
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar;
import us.renbenix.pat360.obverio.home.R;

public final class NewOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only ProgressBar in this binding; any code that shows or hides loading state works through
   * this reference.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final CMButtonFirstComBlueLarge newOrderBottom;

  @NonNull
  public final ConstraintLayout newOrderCl;

  /**
   * Starts the group of newOrderFreeCl, newOrderFreeCountTv, newOrderFreeIm and
   * newOrderFreeNameTv, which uses the same four view types in the same order as the newOrderPay
   * group below.
   */
  @NonNull
  public final ConstraintLayout newOrderFreeCl;

  @NonNull
  public final CMTextMiddleBlue14 newOrderFreeCountTv;

  @NonNull
  public final ImageView newOrderFreeIm;

  @NonNull
  public final CMTextLargeBlueBold24 newOrderFreeNameTv;

  /**
   * Starts the newOrderPay group, typed one-for-one like the newOrderFree group, so both groups
   * can be filled through the same widget types.
   */
  @NonNull
  public final ConstraintLayout newOrderPayCl;

  @NonNull
  public final CMTextMiddleBlue14 newOrderPayCountTv;

  @NonNull
  public final ImageView newOrderPayIm;

  @NonNull
  public final CMTextLargeBlueBold24 newOrderPayNameTv;

  @NonNull
  public final SecondLevelTitleBar newOrderTitleBar;

  @NonNull
  public final CMTextSmall12Black333333 newOrderTitleCountTv;

  /**
   * The only editable field in this binding; as an AppCompatEditText, its text is read from this
   * reference rather than from any view the binding creates.
   */
  @NonNull
  public final AppCompatEditText newOrderTitleEv;

  /**
   * A ConstraintLayout, whereas orderTopDataCl below is a LinearLayout, so the two are distinct
   * views with different layout types despite their similar names.
   */
  @NonNull
  public final ConstraintLayout newOrderTopDataCl;

  @NonNull
  public final LinearLayout newOrderTopLl;

  @NonNull
  public final TextView newOrderTv;

  @NonNull
  public final CardView orderBannerCv;

  @NonNull
  public final RecyclerView orderDataRv;

  /**
   * Declared as LinearLayout, so the view under R.id.order_top_data_cl must be a LinearLayout or
   * the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout orderTopDataCl;

  /**
   * Private so that only bind can construct an instance, after every argument has passed its null
   * check.
   */
  private NewOrderBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loading,
      @NonNull CMButtonFirstComBlueLarge newOrderBottom, @NonNull ConstraintLayout newOrderCl,
      @NonNull ConstraintLayout newOrderFreeCl,
      @NonNull CMTextMiddleBlue14 newOrderFreeCountTv, @NonNull ImageView newOrderFreeIm,
      @NonNull CMTextLargeBlueBold24 newOrderFreeNameTv, @NonNull ConstraintLayout newOrderPayCl,
      @NonNull CMTextMiddleBlue14 newOrderPayCountTv, @NonNull ImageView newOrderPayIm,
      @NonNull CMTextLargeBlueBold24 newOrderPayNameTv,
      @NonNull SecondLevelTitleBar newOrderTitleBar,
      @NonNull CMTextSmall12Black333333 newOrderTitleCountTv,
      @NonNull AppCompatEditText newOrderTitleEv, @NonNull ConstraintLayout newOrderTopDataCl,
      @NonNull LinearLayout newOrderTopLl, @NonNull TextView newOrderTv,
      @NonNull CardView orderBannerCv, @NonNull RecyclerView orderDataRv,
      @NonNull LinearLayout orderTopDataCl) {
    this.rootView = rootView;
    this.loading = loading;
    this.newOrderBottom = newOrderBottom;
    this.newOrderCl = newOrderCl;
    this.newOrderFreeCl = newOrderFreeCl;
    this.newOrderFreeCountTv = newOrderFreeCountTv;
    this.newOrderFreeIm = newOrderFreeIm;
    this.newOrderFreeNameTv = newOrderFreeNameTv;
    this.newOrderPayCl = newOrderPayCl;
    this.newOrderPayCountTv = newOrderPayCountTv;
    this.newOrderPayIm = newOrderPayIm;
    this.newOrderPayNameTv = newOrderPayNameTv;
    this.newOrderTitleBar = newOrderTitleBar;
    this.newOrderTitleCountTv = newOrderTitleCountTv;
    this.newOrderTitleEv = newOrderTitleEv;
    this.newOrderTopDataCl = newOrderTopDataCl;
    this.newOrderTopLl = newOrderTopLl;
    this.newOrderTv = newOrderTv;
    this.orderBannerCv = orderBannerCv;
    this.orderDataRv = orderDataRv;
    this.orderTopDataCl = orderTopDataCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root already cast to ConstraintLayout in bind, so callers get the concrete
    // layout type without a cast.
    return rootView;
  }

  @NonNull
  public static NewOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container LayoutParams and stays unattached until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root; a non-null parent still
    // supplies LayoutParams for that root.
    View root = inflater.inflate(R.layout.fragment_new_order, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child fails only after the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static NewOrderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is updated before each lookup, so whichever check breaks out leaves id naming the view
    // that was not found.
    missingId: {
      id = R.id.loading;
      // findChildViewById yields null for an absent ID, and the check below turns that into the
      // break that leads to the exception.
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.new_order_bottom;
      CMButtonFirstComBlueLarge newOrderBottom = ViewBindings.findChildViewById(rootView, id);
      if (newOrderBottom == null) {
        break missingId;
      }

      id = R.id.new_order_cl;
      ConstraintLayout newOrderCl = ViewBindings.findChildViewById(rootView, id);
      if (newOrderCl == null) {
        break missingId;
      }

      id = R.id.new_order_free_cl;
      ConstraintLayout newOrderFreeCl = ViewBindings.findChildViewById(rootView, id);
      if (newOrderFreeCl == null) {
        break missingId;
      }

      id = R.id.new_order_free_count_tv;
      CMTextMiddleBlue14 newOrderFreeCountTv = ViewBindings.findChildViewById(rootView, id);
      if (newOrderFreeCountTv == null) {
        break missingId;
      }

      id = R.id.new_order_free_im;
      ImageView newOrderFreeIm = ViewBindings.findChildViewById(rootView, id);
      if (newOrderFreeIm == null) {
        break missingId;
      }

      id = R.id.new_order_free_name_tv;
      CMTextLargeBlueBold24 newOrderFreeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (newOrderFreeNameTv == null) {
        break missingId;
      }

      id = R.id.new_order_pay_cl;
      ConstraintLayout newOrderPayCl = ViewBindings.findChildViewById(rootView, id);
      if (newOrderPayCl == null) {
        break missingId;
      }

      id = R.id.new_order_pay_count_tv;
      CMTextMiddleBlue14 newOrderPayCountTv = ViewBindings.findChildViewById(rootView, id);
      if (newOrderPayCountTv == null) {
        break missingId;
      }

      id = R.id.new_order_pay_im;
      ImageView newOrderPayIm = ViewBindings.findChildViewById(rootView, id);
      if (newOrderPayIm == null) {
        break missingId;
      }

      id = R.id.new_order_pay_name_tv;
      CMTextLargeBlueBold24 newOrderPayNameTv = ViewBindings.findChildViewById(rootView, id);
      if (newOrderPayNameTv == null) {
        break missingId;
      }

      id = R.id.new_order_title_bar;
      SecondLevelTitleBar newOrderTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (newOrderTitleBar == null) {
        break missingId;
      }

      id = R.id.new_order_title_count_tv;
      // The widest lookup line here; its result is typed CMTextSmall12Black333333, so a different
      // widget class in the XML fails at this assignment with ClassCastException rather than at
      // the null check.
      CMTextSmall12Black333333 newOrderTitleCountTv = ViewBindings.findChildViewById(rootView, id);
      if (newOrderTitleCountTv == null) {
        break missingId;
      }

      id = R.id.new_order_title_ev;
      AppCompatEditText newOrderTitleEv = ViewBindings.findChildViewById(rootView, id);
      if (newOrderTitleEv == null) {
        break missingId;
      }

      id = R.id.new_order_top_data_cl;
      ConstraintLayout newOrderTopDataCl = ViewBindings.findChildViewById(rootView, id);
      if (newOrderTopDataCl == null) {
        break missingId;
      }

      id = R.id.new_order_top_ll;
      LinearLayout newOrderTopLl = ViewBindings.findChildViewById(rootView, id);
      if (newOrderTopLl == null) {
        break missingId;
      }

      id = R.id.new_order_tv;
      TextView newOrderTv = ViewBindings.findChildViewById(rootView, id);
      if (newOrderTv == null) {
        break missingId;
      }

      id = R.id.order_banner_cv;
      CardView orderBannerCv = ViewBindings.findChildViewById(rootView, id);
      if (orderBannerCv == null) {
        break missingId;
      }

      id = R.id.order_data_rv;
      RecyclerView orderDataRv = ViewBindings.findChildViewById(rootView, id);
      if (orderDataRv == null) {
        break missingId;
      }

      id = R.id.order_top_data_cl;
      LinearLayout orderTopDataCl = ViewBindings.findChildViewById(rootView, id);
      if (orderTopDataCl == null) {
        break missingId;
      }

      // Reached only when all 20 lookups returned views; argument order must match the
      // constructor's parameters, which share types such as ConstraintLayout, so a swap would
      // still compile.
      return new NewOrderBinding((ConstraintLayout) rootView, loading, newOrderBottom, newOrderCl,
          newOrderFreeCl, newOrderFreeCountTv, newOrderFreeIm, newOrderFreeNameTv, newOrderPayCl,
          newOrderPayCountTv, newOrderPayIm, newOrderPayNameTv, newOrderTitleBar,
          newOrderTitleCountTv, newOrderTitleEv, newOrderTopDataCl, newOrderTopLl, newOrderTv,
          orderBannerCv, orderDataRv, orderTopDataCl);
    }
    // Only a break reaches this line; a layout without order_data_rv gives a message ending in
    // ":id/order_data_rv".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so code that guards against a missing view must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
