package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.renbenix.pat360.obverio.cloudai.R;

/**
 * View binding of layout/new_preset_dialog.xml, in the form the view binding compiler writes: the name field of a new AI preset and its two buttons.
 */
public final class NewPresetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText aiNewPresetNameEt;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView cancelBtn;

  private NewPresetDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText aiNewPresetNameEt, @NonNull TextView confirmBtn, @NonNull TextView cancelBtn) {
    this.rootView = rootView;
    this.aiNewPresetNameEt = aiNewPresetNameEt;
    this.confirmBtn = confirmBtn;
    this.cancelBtn = cancelBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPresetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPresetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_preset_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewPresetDialogBinding bind(@NonNull View rootView) {
    EditText aiNewPresetNameEt = rootView.findViewById(R.id.ai_new_preset_name_et);
    if (aiNewPresetNameEt == null) {
      throw new NullPointerException("Missing required view with ID: ai_new_preset_name_et");
    }
    TextView confirmBtn = rootView.findViewById(R.id.confirm_btn);
    if (confirmBtn == null) {
      throw new NullPointerException("Missing required view with ID: confirm_btn");
    }
    TextView cancelBtn = rootView.findViewById(R.id.cancel_btn);
    if (cancelBtn == null) {
      throw new NullPointerException("Missing required view with ID: cancel_btn");
    }
    return new NewPresetDialogBinding((LinearLayout) rootView, aiNewPresetNameEt, confirmBtn, cancelBtn);
  }
}
