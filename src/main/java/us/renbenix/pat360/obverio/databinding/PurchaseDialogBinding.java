package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.pat360.obverio.R;

/**
 * View binding of R.layout.purchase_dialog (the payment-method dialog), in the form the view
 * binding generator gives.
 */
public final class PurchaseDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox alipayCheckBox;

  @NonNull
  public final LinearLayout alipayLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button payButton;

  @NonNull
  public final CheckBox wechatCheckBox;

  @NonNull
  public final LinearLayout wechatLayout;

  private PurchaseDialogBinding(@NonNull LinearLayout rootView, @NonNull CheckBox alipayCheckBox,
      @NonNull LinearLayout alipayLayout, @NonNull Button cancelButton, @NonNull Button payButton,
      @NonNull CheckBox wechatCheckBox, @NonNull LinearLayout wechatLayout) {
    this.rootView = rootView;
    this.alipayCheckBox = alipayCheckBox;
    this.alipayLayout = alipayLayout;
    this.cancelButton = cancelButton;
    this.payButton = payButton;
    this.wechatCheckBox = wechatCheckBox;
    this.wechatLayout = wechatLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.purchase_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alipay_check_box;
      CheckBox alipayCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (alipayCheckBox == null) {
        break missingId;
      }
      id = R.id.alipay_layout;
      LinearLayout alipayLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (alipayLayout == null) {
        break missingId;
      }
      id = R.id.cancel_button;
      Button cancelButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.pay_button;
      Button payButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }
      id = R.id.wechat_check_box;
      CheckBox wechatCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (wechatCheckBox == null) {
        break missingId;
      }
      id = R.id.wechat_layout;
      LinearLayout wechatLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wechatLayout == null) {
        break missingId;
      }
      return new PurchaseDialogBinding((LinearLayout) rootView, alipayCheckBox, alipayLayout,
          cancelButton, payButton, wechatCheckBox, wechatLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
