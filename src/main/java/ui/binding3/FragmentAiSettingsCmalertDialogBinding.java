/*
 * Binds the fragment_ai_settings_cmalert_dialog layout, a FrameLayout holding a title TextView and
 * a main body TextView, to final fields. inflate builds the tree and bind resolves main_body_text
 * before title_text, so when both are missing the error names main_body_text.
 */
package ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.renbenix.pat360.widget.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAiSettingsCmalertDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  public final TextView mainBodyText;

  public final TextView titleText;

  /**
   * Private, so instances come only from bind, after both views were found non-null.
   */
  private FragmentAiSettingsCmalertDialogBinding(@NonNull FrameLayout root, TextView mainBodyText,
      TextView titleText) {
    this.root = root;
    this.mainBodyText = mainBodyText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAiSettingsCmalertDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the code after the labelled block knows which ID failed.
    int id;
    missingId: {
      id = R.id.main_body_text;
      TextView mainBodyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mainBodyText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root. The block is left here by return, so the error code
      // below runs only after a break.
      return new FragmentAiSettingsCmalertDialogBinding((FrameLayout) rootView, mainBodyText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentAiSettingsCmalertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiSettingsCmalertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is bound as inflated, whether or not it is then added to parent.
    View root = inflater.inflate(R.layout.fragment_ai_settings_cmalert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
