/*
 * Holds typed references to the views of the fragment_customer_service_staff layout so callers can
 * reach them without repeating id lookups. Either inflate overload creates the layout and hands
 * its root to bind. bind resolves all seventeen child ids in a fixed order and builds the holder
 * only when every one is found. A missing view ends binding with a NullPointerException that names
 * the first absent id. Every view reference is final and fixed at construction.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMButtonFirstComBlueMiddleSmall;
import us.renbenix.cm.wdiget.v7.view.CMButtonTheSecondWhiteLarge;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddle14Blue367DF7;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddle14Gray666666;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlack14;
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar;
import us.renbenix.pat360.obverio.home.R;

public final class CustomerServiceStaffBinding implements ViewBinding {
  /**
   * The view passed to bind, which must itself be a ConstraintLayout. It is not looked up by id,
   * so it is not among the checked children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is filled by bind from the matching snake_case id, here
   * R.id.call_phone_button. The fields are non-null because the constructor runs only after every
   * lookup succeeds.
   */
  @NonNull
  public final CMButtonFirstComBlueMiddleSmall callPhoneButton;

  @NonNull
  public final ConstraintLayout callPhoneCl;

  /**
   * This field, callPhoneButton and updateDateBt all have the type
   * CMButtonFirstComBlueMiddleSmall. A swapped id or constructor argument among them would still
   * compile and would wire the wrong button without any error.
   */
  @NonNull
  public final CMButtonFirstComBlueMiddleSmall lineServiceBt;

  @NonNull
  public final ImageView lineServiceIm;

  @NonNull
  public final CMButtonTheSecondWhiteLarge serviceBottomBt;

  @NonNull
  public final ConstraintLayout serviceCodeCl;

  @NonNull
  public final ImageView serviceIm;

  @NonNull
  public final SecondLevelTitleBar serviceStaffTitleBar;

  @NonNull
  public final CMTextMiddleBlack14 serviceTitleText;

  @NonNull
  public final ConstraintLayout serviceUrlCl;

  @NonNull
  public final ImageView serviceUrlIm;

  @NonNull
  public final CMTextMiddle14Blue367DF7 serviceUrlText;

  @NonNull
  public final CMButtonFirstComBlueMiddleSmall updateDateBt;

  @NonNull
  public final ConstraintLayout updateDateCl;

  @NonNull
  public final ImageView updateDateIm;

  @NonNull
  public final CMTextMiddle14Gray666666 urlText;

  @NonNull
  public final ConstraintLayout vxPhoneCl;

  /**
   * Private, so bind is the only way to build an instance. Arguments are positional and several
   * share a type, so this order must match the call in bind exactly.
   */
  private CustomerServiceStaffBinding(@NonNull ConstraintLayout rootView,
      @NonNull CMButtonFirstComBlueMiddleSmall callPhoneButton,
      @NonNull ConstraintLayout callPhoneCl, @NonNull CMButtonFirstComBlueMiddleSmall lineServiceBt,
      @NonNull ImageView lineServiceIm, @NonNull CMButtonTheSecondWhiteLarge serviceBottomBt,
      @NonNull ConstraintLayout serviceCodeCl, @NonNull ImageView serviceIm,
      @NonNull SecondLevelTitleBar serviceStaffTitleBar,
      @NonNull CMTextMiddleBlack14 serviceTitleText, @NonNull ConstraintLayout serviceUrlCl,
      @NonNull ImageView serviceUrlIm, @NonNull CMTextMiddle14Blue367DF7 serviceUrlText,
      @NonNull CMButtonFirstComBlueMiddleSmall updateDateBt, @NonNull ConstraintLayout updateDateCl,
      @NonNull ImageView updateDateIm, @NonNull CMTextMiddle14Gray666666 urlText,
      @NonNull ConstraintLayout vxPhoneCl) {
    this.rootView = rootView;
    this.callPhoneButton = callPhoneButton;
    this.callPhoneCl = callPhoneCl;
    this.lineServiceBt = lineServiceBt;
    this.lineServiceIm = lineServiceIm;
    this.serviceBottomBt = serviceBottomBt;
    this.serviceCodeCl = serviceCodeCl;
    this.serviceIm = serviceIm;
    this.serviceStaffTitleBar = serviceStaffTitleBar;
    this.serviceTitleText = serviceTitleText;
    this.serviceUrlCl = serviceUrlCl;
    this.serviceUrlIm = serviceUrlIm;
    this.serviceUrlText = serviceUrlText;
    this.updateDateBt = updateDateBt;
    this.updateDateCl = updateDateCl;
    this.updateDateIm = updateDateIm;
    this.urlText = urlText;
    this.vxPhoneCl = vxPhoneCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view that bind received, not a wrapper, so the caller adds or returns the
    // layout's top-level ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static CustomerServiceStaffBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerServiceStaffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; passing parent only lets the inflater build layout params for
    // the root. Attachment, if requested, happens next, so parent must be non-null whenever
    // attachToParent is true or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_customer_service_staff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so a missing id throws while root may already sit inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static CustomerServiceStaffBinding bind(@NonNull View rootView) {
    // Any view that is not found leaves the block with its id still set in "id".
    int id;
    // Every lookup below follows one pattern: record the id, search rootView's descendants for it,
    // and leave the block on null. Because the order is fixed, only the first absent view is
    // reported. For example, a layout lacking both call_phone_cl and url_text reports
    // call_phone_cl.
    missingId: {
      id = R.id.call_phone_button;
      CMButtonFirstComBlueMiddleSmall callPhoneButton = ViewBindings.findChildViewById(rootView, id);
      if (callPhoneButton == null) {
        break missingId;
      }

      id = R.id.call_phone_cl;
      ConstraintLayout callPhoneCl = ViewBindings.findChildViewById(rootView, id);
      if (callPhoneCl == null) {
        break missingId;
      }

      id = R.id.line_service_bt;
      CMButtonFirstComBlueMiddleSmall lineServiceBt = ViewBindings.findChildViewById(rootView, id);
      if (lineServiceBt == null) {
        break missingId;
      }

      id = R.id.line_service_im;
      ImageView lineServiceIm = ViewBindings.findChildViewById(rootView, id);
      if (lineServiceIm == null) {
        break missingId;
      }

      id = R.id.service_bottom_bt;
      CMButtonTheSecondWhiteLarge serviceBottomBt = ViewBindings.findChildViewById(rootView, id);
      if (serviceBottomBt == null) {
        break missingId;
      }

      id = R.id.service_code_cl;
      ConstraintLayout serviceCodeCl = ViewBindings.findChildViewById(rootView, id);
      if (serviceCodeCl == null) {
        break missingId;
      }

      id = R.id.service_im;
      ImageView serviceIm = ViewBindings.findChildViewById(rootView, id);
      if (serviceIm == null) {
        break missingId;
      }

      id = R.id.service_staff_title_bar;
      SecondLevelTitleBar serviceStaffTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (serviceStaffTitleBar == null) {
        break missingId;
      }

      id = R.id.service_title_text;
      CMTextMiddleBlack14 serviceTitleText = ViewBindings.findChildViewById(rootView, id);
      if (serviceTitleText == null) {
        break missingId;
      }

      id = R.id.service_url_cl;
      ConstraintLayout serviceUrlCl = ViewBindings.findChildViewById(rootView, id);
      if (serviceUrlCl == null) {
        break missingId;
      }

      id = R.id.service_url_im;
      ImageView serviceUrlIm = ViewBindings.findChildViewById(rootView, id);
      if (serviceUrlIm == null) {
        break missingId;
      }

      id = R.id.service_url_text;
      CMTextMiddle14Blue367DF7 serviceUrlText = ViewBindings.findChildViewById(rootView, id);
      if (serviceUrlText == null) {
        break missingId;
      }

      id = R.id.update_date_bt;
      CMButtonFirstComBlueMiddleSmall updateDateBt = ViewBindings.findChildViewById(rootView, id);
      if (updateDateBt == null) {
        break missingId;
      }

      id = R.id.update_date_cl;
      ConstraintLayout updateDateCl = ViewBindings.findChildViewById(rootView, id);
      if (updateDateCl == null) {
        break missingId;
      }

      id = R.id.update_date_im;
      ImageView updateDateIm = ViewBindings.findChildViewById(rootView, id);
      if (updateDateIm == null) {
        break missingId;
      }

      id = R.id.url_text;
      CMTextMiddle14Gray666666 urlText = ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      id = R.id.vx_phone_cl;
      ConstraintLayout vxPhoneCl = ViewBindings.findChildViewById(rootView, id);
      if (vxPhoneCl == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned views. The cast throws ClassCastException
      // if rootView is not a ConstraintLayout, which bind does not check beforehand.
      return new CustomerServiceStaffBinding((ConstraintLayout) rootView, callPhoneButton,
          callPhoneCl, lineServiceBt, lineServiceIm, serviceBottomBt, serviceCodeCl, serviceIm,
          serviceStaffTitleBar, serviceTitleText, serviceUrlCl, serviceUrlIm, serviceUrlText,
          updateDateBt, updateDateCl, updateDateIm, urlText, vxPhoneCl);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, of the form
    // package:id/entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so no caller ever receives a partly bound
    // holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
