package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.purchase.component.CMComponentPurchase;

/**
 * View binding of layout/purchase_component.xml, in the form the view binding compiler writes: the purchase body's
 * AI, coupon and balance choices, the price and the pay button.
 */
public final class PurchaseComponentBinding implements ViewBinding {
  @NonNull
  private final CMComponentPurchase rootView;

  @NonNull
  public final TextView btnAi;

  @NonNull
  public final TextView btnCoupon;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final CheckBox ctAi;

  @NonNull
  public final CheckBox ctBalance;

  @NonNull
  public final CheckBox ctCoupon;

  @NonNull
  public final TextView tvPrice;

  private PurchaseComponentBinding(@NonNull CMComponentPurchase rootView, @NonNull TextView btnAi,
      @NonNull TextView btnCoupon, @NonNull Button btnPay, @NonNull CheckBox ctAi,
      @NonNull CheckBox ctBalance, @NonNull CheckBox ctCoupon, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.btnAi = btnAi;
    this.btnCoupon = btnCoupon;
    this.btnPay = btnPay;
    this.ctAi = ctAi;
    this.ctBalance = ctBalance;
    this.ctCoupon = ctCoupon;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public CMComponentPurchase getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.purchase_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseComponentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_ai;
      TextView btnAi = rootView.findViewById(id);
      if (btnAi == null) {
        break missingId;
      }
      id = R.id.btn_coupon;
      TextView btnCoupon = rootView.findViewById(id);
      if (btnCoupon == null) {
        break missingId;
      }
      id = R.id.btn_pay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }
      id = R.id.ct_ai;
      CheckBox ctAi = rootView.findViewById(id);
      if (ctAi == null) {
        break missingId;
      }
      id = R.id.ct_balance;
      CheckBox ctBalance = rootView.findViewById(id);
      if (ctBalance == null) {
        break missingId;
      }
      id = R.id.ct_coupon;
      CheckBox ctCoupon = rootView.findViewById(id);
      if (ctCoupon == null) {
        break missingId;
      }
      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }
      return new PurchaseComponentBinding((CMComponentPurchase) rootView, btnAi, btnCoupon, btnPay, ctAi,
          ctBalance, ctCoupon, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
