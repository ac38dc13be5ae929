package databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.databinding.MaskMenuBinding;
import us.renbenix.sdk.image.view.PGHollowEllipseView;
import us.renbenix.sdk.image.view.PGSdkCoverView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.renbenix.pat360.obverio.specialeffect.R;

/**
 * View binding of layout/special_effect.xml, in the form the view binding compiler writes: the special effect editor (CMSpecialEffectFragment): the render view with the original photo over it for comparison, the centre-point and mask editors, the effect list or the mask panel, and the effect's sliders.
 */
public final class SpecialEffectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextureView sdkView;

  @NonNull
  public final ImageView orgPreview;

  @NonNull
  public final PGSdkCoverView sdkCoverView;

  @NonNull
  public final PGHollowEllipseView maskingCircle;

  @NonNull
  public final TextView effectTitle;

  @NonNull
  public final FrameLayout secondParamLayer;

  @NonNull
  public final RecyclerView effectMenu;

  @NonNull
  public final MaskMenuBinding maskMenuBinding;

  @NonNull
  public final TextView btnBackOrClear;

  @NonNull
  public final TextView btnCompare;

  @NonNull
  public final TextView btnMasking;

  @NonNull
  public final TextView btnSelectOrMasking;

  private SpecialEffectBinding(@NonNull FrameLayout rootView, @NonNull TextureView sdkView, @NonNull ImageView orgPreview, @NonNull PGSdkCoverView sdkCoverView, @NonNull PGHollowEllipseView maskingCircle, @NonNull TextView effectTitle, @NonNull FrameLayout secondParamLayer, @NonNull RecyclerView effectMenu, @NonNull MaskMenuBinding maskMenuBinding, @NonNull TextView btnBackOrClear, @NonNull TextView btnCompare, @NonNull TextView btnMasking, @NonNull TextView btnSelectOrMasking) {
    this.rootView = rootView;
    this.sdkView = sdkView;
    this.orgPreview = orgPreview;
    this.sdkCoverView = sdkCoverView;
    this.maskingCircle = maskingCircle;
    this.effectTitle = effectTitle;
    this.secondParamLayer = secondParamLayer;
    this.effectMenu = effectMenu;
    this.maskMenuBinding = maskMenuBinding;
    this.btnBackOrClear = btnBackOrClear;
    this.btnCompare = btnCompare;
    this.btnMasking = btnMasking;
    this.btnSelectOrMasking = btnSelectOrMasking;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpecialEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.special_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialEffectBinding bind(@NonNull View rootView) {
    TextureView sdkView = rootView.findViewById(R.id.sdk_view);
    if (sdkView == null) {
      throw new NullPointerException("Missing required view with ID: sdk_view");
    }
    ImageView orgPreview = rootView.findViewById(R.id.org_preview);
    if (orgPreview == null) {
      throw new NullPointerException("Missing required view with ID: org_preview");
    }
    PGSdkCoverView sdkCoverView = rootView.findViewById(R.id.sdk_cover_view);
    if (sdkCoverView == null) {
      throw new NullPointerException("Missing required view with ID: sdk_cover_view");
    }
    PGHollowEllipseView maskingCircle = rootView.findViewById(R.id.masking_circle);
    if (maskingCircle == null) {
      throw new NullPointerException("Missing required view with ID: masking_circle");
    }
    TextView effectTitle = rootView.findViewById(R.id.effect_title);
    if (effectTitle == null) {
      throw new NullPointerException("Missing required view with ID: effect_title");
    }
    FrameLayout secondParamLayer = rootView.findViewById(R.id.second_param_layer);
    if (secondParamLayer == null) {
      throw new NullPointerException("Missing required view with ID: second_param_layer");
    }
    RecyclerView effectMenu = rootView.findViewById(R.id.effect_menu);
    if (effectMenu == null) {
      throw new NullPointerException("Missing required view with ID: effect_menu");
    }
    View maskMenuBinding = rootView.findViewById(R.id.mask_menu_binding);
    if (maskMenuBinding == null) {
      throw new NullPointerException("Missing required view with ID: mask_menu_binding");
    }
    MaskMenuBinding binding_maskMenuBinding = MaskMenuBinding.bind(maskMenuBinding);
    TextView btnBackOrClear = rootView.findViewById(R.id.btn_back_or_clear);
    if (btnBackOrClear == null) {
      throw new NullPointerException("Missing required view with ID: btn_back_or_clear");
    }
    TextView btnCompare = rootView.findViewById(R.id.btn_compare);
    if (btnCompare == null) {
      throw new NullPointerException("Missing required view with ID: btn_compare");
    }
    TextView btnMasking = rootView.findViewById(R.id.btn_masking);
    if (btnMasking == null) {
      throw new NullPointerException("Missing required view with ID: btn_masking");
    }
    TextView btnSelectOrMasking = rootView.findViewById(R.id.btn_select_or_masking);
    if (btnSelectOrMasking == null) {
      throw new NullPointerException("Missing required view with ID: btn_select_or_masking");
    }
    return new SpecialEffectBinding((FrameLayout) rootView, sdkView, orgPreview, sdkCoverView, maskingCircle, effectTitle, secondParamLayer, effectMenu, binding_maskMenuBinding, btnBackOrClear, btnCompare, btnMasking, btnSelectOrMasking);
  }
}
