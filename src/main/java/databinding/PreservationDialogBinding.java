package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.renbenix.pat360.obverio.cloudai.R;

/**
 * View binding of layout/preservation_dialog.xml, in the form the view binding compiler writes: saving the AI settings as a new preset, into the current one, or not at all.
 */
public final class PreservationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView preserveBtn;

  @NonNull
  public final TextView updateBtn;

  private PreservationDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn, @NonNull TextView preserveBtn, @NonNull TextView updateBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.preserveBtn = preserveBtn;
    this.updateBtn = updateBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreservationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreservationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preservation_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreservationDialogBinding bind(@NonNull View rootView) {
    TextView cancelBtn = rootView.findViewById(R.id.cancel_btn);
    if (cancelBtn == null) {
      throw new NullPointerException("Missing required view with ID: cancel_btn");
    }
    TextView preserveBtn = rootView.findViewById(R.id.preserve_btn);
    if (preserveBtn == null) {
      throw new NullPointerException("Missing required view with ID: preserve_btn");
    }
    TextView updateBtn = rootView.findViewById(R.id.update_btn);
    if (updateBtn == null) {
      throw new NullPointerException("Missing required view with ID: update_btn");
    }
    return new PreservationDialogBinding((LinearLayout) rootView, cancelBtn, preserveBtn, updateBtn);
  }
}
