package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.renbenix.pat360.obverio.R;

/**
 * View binding of layout/view_sign_in_info.xml, in the form the view binding compiler writes.
 */
public final class ViewSignInInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstOption;

  @NonNull
  public final TextView secondOption;

  @NonNull
  public final TextView thirdOption;

  private ViewSignInInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView firstOption, @NonNull TextView secondOption, @NonNull TextView thirdOption) {
    this.rootView = rootView;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSignInInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSignInInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_sign_in_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSignInInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first_option;
      TextView firstOption = rootView.findViewById(id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.second_option;
      TextView secondOption = rootView.findViewById(id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.third_option;
      TextView thirdOption = rootView.findViewById(id);
      if (thirdOption == null) {
        break missingId;
      }

      return new ViewSignInInfoBinding((LinearLayout) rootView, firstOption, secondOption, thirdOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
