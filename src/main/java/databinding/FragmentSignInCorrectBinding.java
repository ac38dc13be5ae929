package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.renbenix.pat360.obverio.R;

/**
 * View binding of layout/fragment_sign_in_correct.xml, in the form the view binding compiler writes.
 */
public final class FragmentSignInCorrectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SecondLevelTitleBar closedTitle;

  @NonNull
  public final TextView btnBack;

  private FragmentSignInCorrectBinding(@NonNull LinearLayout rootView, @NonNull SecondLevelTitleBar closedTitle, @NonNull TextView btnBack) {
    this.rootView = rootView;
    this.closedTitle = closedTitle;
    this.btnBack = btnBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInCorrectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInCorrectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_in_correct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInCorrectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closed_title;
      SecondLevelTitleBar closedTitle = rootView.findViewById(id);
      if (closedTitle == null) {
        break missingId;
      }

      id = R.id.btn_back;
      TextView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      return new FragmentSignInCorrectBinding((LinearLayout) rootView, closedTitle, btnBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
