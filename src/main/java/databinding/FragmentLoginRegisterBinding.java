package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import us.renbenix.cm.wdiget.v7.view.CMInputTextView;
import us.renbenix.pat360.obverio.usercenter.loginregister.CMSendCodeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.renbenix.pat360.obverio.R;

/**
 * View binding of layout/fragment_login_register.xml, in the form the view binding compiler writes.
 */
public final class FragmentLoginRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CMInputTextView mobile;

  @NonNull
  public final EditText pwdInput;

  @NonNull
  public final CMSendCodeView sendVerCode;

  @NonNull
  public final TextView switchMode;

  @NonNull
  public final TextView forgetPwd;

  @NonNull
  public final CheckBox agreementCheck;

  @NonNull
  public final TextView userAgreement;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView loginBtn;

  private FragmentLoginRegisterBinding(@NonNull LinearLayout rootView, @NonNull CMInputTextView mobile, @NonNull EditText pwdInput, @NonNull CMSendCodeView sendVerCode, @NonNull TextView switchMode, @NonNull TextView forgetPwd, @NonNull CheckBox agreementCheck, @NonNull TextView userAgreement, @NonNull TextView privacyPolicy, @NonNull TextView loginBtn) {
    this.rootView = rootView;
    this.mobile = mobile;
    this.pwdInput = pwdInput;
    this.sendVerCode = sendVerCode;
    this.switchMode = switchMode;
    this.forgetPwd = forgetPwd;
    this.agreementCheck = agreementCheck;
    this.userAgreement = userAgreement;
    this.privacyPolicy = privacyPolicy;
    this.loginBtn = loginBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginRegisterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mobile;
      CMInputTextView mobile = rootView.findViewById(id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.pwd_input;
      EditText pwdInput = rootView.findViewById(id);
      if (pwdInput == null) {
        break missingId;
      }

      id = R.id.send_ver_code;
      CMSendCodeView sendVerCode = rootView.findViewById(id);
      if (sendVerCode == null) {
        break missingId;
      }

      id = R.id.switch_mode;
      TextView switchMode = rootView.findViewById(id);
      if (switchMode == null) {
        break missingId;
      }

      id = R.id.forget_pwd;
      TextView forgetPwd = rootView.findViewById(id);
      if (forgetPwd == null) {
        break missingId;
      }

      id = R.id.agreement_check;
      CheckBox agreementCheck = rootView.findViewById(id);
      if (agreementCheck == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = rootView.findViewById(id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      return new FragmentLoginRegisterBinding((LinearLayout) rootView, mobile, pwdInput, sendVerCode, switchMode, forgetPwd, agreementCheck, userAgreement, privacyPolicy, loginBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
