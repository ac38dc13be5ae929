package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import us.renbenix.sdk.image.view.PGSeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.renbenix.pat360.obverio.specialeffect.R;

/**
 * View binding of layout/feather_view.xml, in the form the view binding compiler writes: one labelled slider (title, bar, value), as the mask's feather and the effect parameters use it.
 */
public final class FeatherViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final PGSeekBar seekBar;

  @NonNull
  public final TextView tvValue;

  private FeatherViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull PGSeekBar seekBar, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.seekBar = seekBar;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatherViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatherViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.feather_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatherViewBinding bind(@NonNull View rootView) {
    TextView tvTitle = rootView.findViewById(R.id.tv_title);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: tv_title");
    }
    PGSeekBar seekBar = rootView.findViewById(R.id.seek_bar);
    if (seekBar == null) {
      throw new NullPointerException("Missing required view with ID: seek_bar");
    }
    TextView tvValue = rootView.findViewById(R.id.tv_value);
    if (tvValue == null) {
      throw new NullPointerException("Missing required view with ID: tv_value");
    }
    return new FeatherViewBinding((LinearLayout) rootView, tvTitle, seekBar, tvValue);
  }
}
