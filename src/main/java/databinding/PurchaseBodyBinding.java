package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import us.renbenix.pat360.obverio.R;

/**
 * View binding of layout/purchase_body.xml, in the form the view binding compiler writes: one body of the purchase
 * page, its goods, tips and the included purchase component.
 */
public final class PurchaseBodyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PurchaseComponentBinding cptPurchase;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final RecyclerView rvTips;

  private PurchaseBodyBinding(@NonNull LinearLayout rootView,
      @NonNull PurchaseComponentBinding cptPurchase, @NonNull RecyclerView rvGoods,
      @NonNull RecyclerView rvTips) {
    this.rootView = rootView;
    this.cptPurchase = cptPurchase;
    this.rvGoods = rvGoods;
    this.rvTips = rvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.purchase_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseBodyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cpt_purchase;
      View cptPurchase = rootView.findViewById(id);
      if (cptPurchase == null) {
        break missingId;
      }
      PurchaseComponentBinding binding_cptPurchase = PurchaseComponentBinding.bind(cptPurchase);
      id = R.id.rv_goods;
      RecyclerView rvGoods = rootView.findViewById(id);
      if (rvGoods == null) {
        break missingId;
      }
      id = R.id.rv_tips;
      RecyclerView rvTips = rootView.findViewById(id);
      if (rvTips == null) {
        break missingId;
      }
      return new PurchaseBodyBinding((LinearLayout) rootView, binding_cptPurchase, rvGoods, rvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
