package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import databinding.FeatherViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.renbenix.pat360.obverio.specialeffect.R;

/**
 * View binding of layout/mask_menu.xml, in the form the view binding compiler writes: the mask panel of the special effect page (mask shapes, reset, revert, subject protection and its feather).
 */
public final class MaskMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView maskRadial;

  @NonNull
  public final TextView maskGradient;

  @NonNull
  public final TextView maskSubjectProtection;

  @NonNull
  public final TextView maskRevert;

  @NonNull
  public final TextView maskReset;

  @NonNull
  public final FeatherViewBinding sbFeather;

  private MaskMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView maskRadial, @NonNull TextView maskGradient, @NonNull TextView maskSubjectProtection, @NonNull TextView maskRevert, @NonNull TextView maskReset, @NonNull FeatherViewBinding sbFeather) {
    this.rootView = rootView;
    this.maskRadial = maskRadial;
    this.maskGradient = maskGradient;
    this.maskSubjectProtection = maskSubjectProtection;
    this.maskRevert = maskRevert;
    this.maskReset = maskReset;
    this.sbFeather = sbFeather;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaskMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaskMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mask_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaskMenuBinding bind(@NonNull View rootView) {
    TextView maskRadial = rootView.findViewById(R.id.mask_radial);
    if (maskRadial == null) {
      throw new NullPointerException("Missing required view with ID: mask_radial");
    }
    TextView maskGradient = rootView.findViewById(R.id.mask_gradient);
    if (maskGradient == null) {
      throw new NullPointerException("Missing required view with ID: mask_gradient");
    }
    TextView maskSubjectProtection = rootView.findViewById(R.id.mask_subject_protection);
    if (maskSubjectProtection == null) {
      throw new NullPointerException("Missing required view with ID: mask_subject_protection");
    }
    TextView maskRevert = rootView.findViewById(R.id.mask_revert);
    if (maskRevert == null) {
      throw new NullPointerException("Missing required view with ID: mask_revert");
    }
    TextView maskReset = rootView.findViewById(R.id.mask_reset);
    if (maskReset == null) {
      throw new NullPointerException("Missing required view with ID: mask_reset");
    }
    View sbFeather = rootView.findViewById(R.id.sb_feather);
    if (sbFeather == null) {
      throw new NullPointerException("Missing required view with ID: sb_feather");
    }
    FeatherViewBinding binding_sbFeather = FeatherViewBinding.bind(sbFeather);
    return new MaskMenuBinding((LinearLayout) rootView, maskRadial, maskGradient, maskSubjectProtection, maskRevert, maskReset, binding_sbFeather);
  }
}
