package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar;
import us.renbenix.pat360.obverio.usercenter.view.CMSignInInfoLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.renbenix.pat360.obverio.R;

/**
 * View binding of layout/sign_up_info.xml, in the form the view binding compiler writes.
 */
public final class SignUpInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SecondLevelTitleBar titleBar;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final EditText nicknameEdit;

  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final CMSignInInfoLayout demandView;

  @NonNull
  public final TextView registerButton;

  private SignUpInfoBinding(@NonNull LinearLayout rootView, @NonNull SecondLevelTitleBar titleBar, @NonNull EditText phoneEdit, @NonNull EditText passwordEdit, @NonNull EditText nicknameEdit, @NonNull LinearLayout backButton, @NonNull CMSignInInfoLayout demandView, @NonNull TextView registerButton) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.phoneEdit = phoneEdit;
    this.passwordEdit = passwordEdit;
    this.nicknameEdit = nicknameEdit;
    this.backButton = backButton;
    this.demandView = demandView;
    this.registerButton = registerButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sign_up_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title_bar;
      SecondLevelTitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.phone_edit;
      EditText phoneEdit = rootView.findViewById(id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.password_edit;
      EditText passwordEdit = rootView.findViewById(id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.nickname_edit;
      EditText nicknameEdit = rootView.findViewById(id);
      if (nicknameEdit == null) {
        break missingId;
      }

      id = R.id.back_button;
      LinearLayout backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.demand_view;
      CMSignInInfoLayout demandView = rootView.findViewById(id);
      if (demandView == null) {
        break missingId;
      }

      id = R.id.register_button;
      TextView registerButton = rootView.findViewById(id);
      if (registerButton == null) {
        break missingId;
      }

      return new SignUpInfoBinding((LinearLayout) rootView, titleBar, phoneEdit, passwordEdit, nicknameEdit, backButton, demandView, registerButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
