/*
 * Holds typed references to the views of the fragment_order_settings layout, built by bind after
 * an inflate overload creates the layout. bind fetches ten child views by ID in a fixed order and
 * also exposes the root itself as rootLayout. If a child is missing, the first missing ID is
 * reported in a NullPointerException and no binding is created.
 */
package app.photothumb.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import us.renbenix.cm.wdiget.v7.view.CMButtonFirstComBlueMiddle;
import us.renbenix.cm.wdiget.v7.view.CMButtonFirstComBlueMiddleSmall;
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar;
import us.renbenix.pat360.obverio.photothumb.R;

public final class OrderSettingsBinding implements ViewBinding {
  /**
   * Holds the same object as rootLayout; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout orderSettingsWxCl;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView settingEndTv;

  @NonNull
  public final ImageView settingIconIm;

  @NonNull
  public final AppCompatImageView settingIconPcIm;

  @NonNull
  public final SecondLevelTitleBar settingOrderTitleBar;

  @NonNull
  public final CMButtonFirstComBlueMiddle settingSavePc;

  @NonNull
  public final CMButtonFirstComBlueMiddleSmall settingSaveWx;

  @NonNull
  public final TextView settingStartTv;

  @NonNull
  public final LinearLayout settingWxLl;

  @NonNull
  public final LinearLayout settingsPcLl;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private OrderSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout orderSettingsWxCl, @NonNull LinearLayout rootLayout,
      @NonNull TextView settingEndTv, @NonNull ImageView settingIconIm,
      @NonNull AppCompatImageView settingIconPcIm, @NonNull SecondLevelTitleBar settingOrderTitleBar,
      @NonNull CMButtonFirstComBlueMiddle settingSavePc,
      @NonNull CMButtonFirstComBlueMiddleSmall settingSaveWx, @NonNull TextView settingStartTv,
      @NonNull LinearLayout settingWxLl, @NonNull LinearLayout settingsPcLl) {
    this.rootView = rootView;
    this.orderSettingsWxCl = orderSettingsWxCl;
    this.rootLayout = rootLayout;
    this.settingEndTv = settingEndTv;
    this.settingIconIm = settingIconIm;
    this.settingIconPcIm = settingIconPcIm;
    this.settingOrderTitleBar = settingOrderTitleBar;
    this.settingSavePc = settingSavePc;
    this.settingSaveWx = settingSaveWx;
    this.settingStartTv = settingStartTv;
    this.settingWxLl = settingWxLl;
    this.settingsPcLl = settingsPcLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout parameters on the XML root are ignored, and the caller must add
    // the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned View is the layout root rather than the
    // parent; a true attachToParent then needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_order_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderSettingsBinding bind(@NonNull View rootView) {
    int id;
    // A break from any failed lookup skips the return and falls through to the throw after this
    // block.
    missingId: {
      // If this view is found but setting_end_tv is not, id holds setting_end_tv at the break and
      // that name is reported.
      id = R.id.order_settings_wx_cl;
      ConstraintLayout orderSettingsWxCl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (orderSettingsWxCl == null) {
        break missingId;
      }

      // The root view is also exposed as its own field.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // The rootLayout step above does not change id, so the lookup chain continues unaffected; a
      // root that is not a LinearLayout has already thrown ClassCastException there, before any
      // later view is checked.
      id = R.id.setting_end_tv;
      // A view with this ID but another class throws ClassCastException rather than the
      // missing-view error.
      TextView settingEndTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingEndTv == null) {
        break missingId;
      }

      id = R.id.setting_icon_im;
      ImageView settingIconIm = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingIconIm == null) {
        break missingId;
      }

      id = R.id.setting_icon_pc_im;
      AppCompatImageView settingIconPcIm = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingIconPcIm == null) {
        break missingId;
      }

      id = R.id.setting_order_title_bar;
      SecondLevelTitleBar settingOrderTitleBar =
          (SecondLevelTitleBar) ViewBindings.findChildViewById(rootView, id);
      if (settingOrderTitleBar == null) {
        break missingId;
      }

      id = R.id.setting_save_pc;
      CMButtonFirstComBlueMiddle settingSavePc =
          (CMButtonFirstComBlueMiddle) ViewBindings.findChildViewById(rootView, id);
      if (settingSavePc == null) {
        break missingId;
      }

      id = R.id.setting_save_wx;
      CMButtonFirstComBlueMiddleSmall settingSaveWx =
          (CMButtonFirstComBlueMiddleSmall) ViewBindings.findChildViewById(rootView, id);
      if (settingSaveWx == null) {
        break missingId;
      }

      id = R.id.setting_start_tv;
      TextView settingStartTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (settingStartTv == null) {
        break missingId;
      }

      id = R.id.setting_wx_ll;
      LinearLayout settingWxLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingWxLl == null) {
        break missingId;
      }

      id = R.id.settings_pc_ll;
      LinearLayout settingsPcLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsPcLl == null) {
        break missingId;
      }

      // rootView and rootLayout are passed the same object.
      return new OrderSettingsBinding((LinearLayout) rootView, orderSettingsWxCl, rootLayout,
          settingEndTv, settingIconIm, settingIconPcIm, settingOrderTitleBar, settingSavePc,
          settingSaveWx, settingStartTv, settingWxLl, settingsPcLl);
    }
    // id still holds the ID whose lookup failed, and getResourceName converts it to the readable
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
