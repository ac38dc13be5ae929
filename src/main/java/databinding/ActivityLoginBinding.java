package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import us.renbenix.pat360.obverio.usercenter.view.CMUserAgreement;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import us.renbenix.pat360.obverio.R;

/**
 * View binding of layout/activity_login.xml, in the form the view binding compiler writes.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView loginClose;

  @NonNull
  public final TextView tabCode;

  @NonNull
  public final View lineCode;

  @NonNull
  public final TextView tabPwd;

  @NonNull
  public final View lineCodePasswd;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView btnGetCode;

  @NonNull
  public final ImageView ivToRightCode;

  @NonNull
  public final LinearLayout layoutPwd;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final CMUserAgreement userAgreement;

  @NonNull
  public final LinearLayout llUserAgreementContainer;

  @NonNull
  public final TextView checkPrivacy;

  @NonNull
  public final TextView btnLogin;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView loginClose, @NonNull TextView tabCode, @NonNull View lineCode, @NonNull TextView tabPwd, @NonNull View lineCodePasswd, @NonNull EditText etPhone, @NonNull EditText etCode, @NonNull TextView btnGetCode, @NonNull ImageView ivToRightCode, @NonNull LinearLayout layoutPwd, @NonNull EditText etPwd, @NonNull CMUserAgreement userAgreement, @NonNull LinearLayout llUserAgreementContainer, @NonNull TextView checkPrivacy, @NonNull TextView btnLogin) {
    this.rootView = rootView;
    this.loginClose = loginClose;
    this.tabCode = tabCode;
    this.lineCode = lineCode;
    this.tabPwd = tabPwd;
    this.lineCodePasswd = lineCodePasswd;
    this.etPhone = etPhone;
    this.etCode = etCode;
    this.btnGetCode = btnGetCode;
    this.ivToRightCode = ivToRightCode;
    this.layoutPwd = layoutPwd;
    this.etPwd = etPwd;
    this.userAgreement = userAgreement;
    this.llUserAgreementContainer = llUserAgreementContainer;
    this.checkPrivacy = checkPrivacy;
    this.btnLogin = btnLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.login_close;
      ImageView loginClose = rootView.findViewById(id);
      if (loginClose == null) {
        break missingId;
      }

      id = R.id.tab_code;
      TextView tabCode = rootView.findViewById(id);
      if (tabCode == null) {
        break missingId;
      }

      id = R.id.line_code;
      View lineCode = rootView.findViewById(id);
      if (lineCode == null) {
        break missingId;
      }

      id = R.id.tab_pwd;
      TextView tabPwd = rootView.findViewById(id);
      if (tabPwd == null) {
        break missingId;
      }

      id = R.id.line_code_passwd;
      View lineCodePasswd = rootView.findViewById(id);
      if (lineCodePasswd == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.btn_get_code;
      TextView btnGetCode = rootView.findViewById(id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.iv_to_right_code;
      ImageView ivToRightCode = rootView.findViewById(id);
      if (ivToRightCode == null) {
        break missingId;
      }

      id = R.id.layout_pwd;
      LinearLayout layoutPwd = rootView.findViewById(id);
      if (layoutPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      CMUserAgreement userAgreement = rootView.findViewById(id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.ll_user_agreement_container;
      LinearLayout llUserAgreementContainer = rootView.findViewById(id);
      if (llUserAgreementContainer == null) {
        break missingId;
      }

      id = R.id.check_privacy;
      TextView checkPrivacy = rootView.findViewById(id);
      if (checkPrivacy == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, loginClose, tabCode, lineCode, tabPwd, lineCodePasswd, etPhone, etCode, btnGetCode, ivToRightCode, layoutPwd, etPwd, userAgreement, llUserAgreementContainer, checkPrivacy, btnLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
