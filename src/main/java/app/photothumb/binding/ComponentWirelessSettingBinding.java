/*
 * Binds fifteen views of the component_wireless_setting layout to typed fields: text views, an
 * icon, a check box, a switch, a group, a divider, a row container and a shaped layout. inflate
 * adds the layout's views into the given parent and binds that parent, so getRoot returns the
 * caller's container. bind looks the ids up one by one in the constructor's order and throws,
 * naming the id, at the first one missing. Only a binding with all fifteen views found is ever
 * built.
 */
package app.photothumb.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeConstraintLayout;

import us.renbenix.cm.wdiget.v7.view.CMTextMiddle14Blue25B3ED;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddle14Gray666666;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlack14;
import us.renbenix.pat360.obverio.photothumb.R;

public final class ComponentWirelessSettingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Bound from id autoDeleteBroken; the field name and the id differ.
   */
  @NonNull
  public final CheckBox checkBox;

  /**
   * Bound from id connectionsNum.
   */
  @NonNull
  public final CMTextMiddle14Blue25B3ED connectionsNum;

  @NonNull
  public final CMTextMiddle14Gray666666 connectionsNumTip;

  /**
   * Bound from id doubt.
   */
  @NonNull
  public final AppCompatImageView doubtIcon;

  @NonNull
  public final CMTextMiddle14Blue25B3ED doubtText;

  /**
   * Bound from id ftp_group; a ConstraintLayout Group, a helper that refers to other views by id
   * and can change their visibility together.
   */
  @NonNull
  public final Group ftpGroup;

  /**
   * Bound from id ftp_ip; ftpName, ftpPort and ftpPwd below come from ftp_name, ftp_port and
   * ftp_pwd in the same way.
   */
  @NonNull
  public final AppCompatTextView ftpIp;

  @NonNull
  public final AppCompatTextView ftpName;

  @NonNull
  public final AppCompatTextView ftpPort;

  @NonNull
  public final AppCompatTextView ftpPwd;

  /**
   * Bound from id ftpStatus, in camel case unlike the ftp_ ids above.
   */
  @NonNull
  public final ShapeConstraintLayout ftpStatus;

  /**
   * Bound from id ftpSwitch; typed as the platform Switch, unlike the CMSwitchButton2 used in the
   * other bindings.
   */
  @NonNull
  public final Switch ftpSwitch;

  /**
   * Bound from id gridLine and typed as a plain View, so only View methods are available on it.
   */
  @NonNull
  public final View gridLine;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final CMTextMiddleBlack14 title;

  private ComponentWirelessSettingBinding(@NonNull View rootView, @NonNull CheckBox checkBox,
      @NonNull CMTextMiddle14Blue25B3ED connectionsNum,
      @NonNull CMTextMiddle14Gray666666 connectionsNumTip, @NonNull AppCompatImageView doubtIcon,
      @NonNull CMTextMiddle14Blue25B3ED doubtText, @NonNull Group ftpGroup,
      @NonNull AppCompatTextView ftpIp, @NonNull AppCompatTextView ftpName,
      @NonNull AppCompatTextView ftpPort, @NonNull AppCompatTextView ftpPwd,
      @NonNull ShapeConstraintLayout ftpStatus, @NonNull Switch ftpSwitch, @NonNull View gridLine,
      @NonNull LinearLayout llInfo, @NonNull CMTextMiddleBlack14 title) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.connectionsNum = connectionsNum;
    this.connectionsNumTip = connectionsNumTip;
    this.doubtIcon = doubtIcon;
    this.doubtText = doubtText;
    this.ftpGroup = ftpGroup;
    this.ftpIp = ftpIp;
    this.ftpName = ftpName;
    this.ftpPort = ftpPort;
    this.ftpPwd = ftpPwd;
    this.ftpStatus = ftpStatus;
    this.ftpSwitch = ftpSwitch;
    this.gridLine = gridLine;
    this.llInfo = llInfo;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentWirelessSettingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent must exist, as it receives the inflated views and becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the views to parent at once, which is why parent is then passed to bind.
    inflater.inflate(R.layout.component_wireless_setting, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentWirelessSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so on a break id holds the failing id. With fifteen
      // steps, a missing title is reported only after the other fourteen lookups succeed.
      id = R.id.autoDeleteBroken;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.connectionsNum;
      CMTextMiddle14Blue25B3ED connectionsNum = ViewBindings.findChildViewById(rootView, id);
      if (connectionsNum == null) {
        break missingId;
      }

      id = R.id.connectionsNumTip;
      CMTextMiddle14Gray666666 connectionsNumTip = ViewBindings.findChildViewById(rootView, id);
      if (connectionsNumTip == null) {
        break missingId;
      }

      id = R.id.doubt;
      AppCompatImageView doubtIcon = ViewBindings.findChildViewById(rootView, id);
      if (doubtIcon == null) {
        break missingId;
      }

      id = R.id.doubtText;
      CMTextMiddle14Blue25B3ED doubtText = ViewBindings.findChildViewById(rootView, id);
      if (doubtText == null) {
        break missingId;
      }

      // Ids from here switch between snake case (ftp_group, ftp_ip, ftp_name, ftp_port, ftp_pwd)
      // and camel case (ftpStatus, ftpSwitch); each must match the layout exactly.
      id = R.id.ftp_group;
      Group ftpGroup = ViewBindings.findChildViewById(rootView, id);
      if (ftpGroup == null) {
        break missingId;
      }

      id = R.id.ftp_ip;
      AppCompatTextView ftpIp = ViewBindings.findChildViewById(rootView, id);
      if (ftpIp == null) {
        break missingId;
      }

      id = R.id.ftp_name;
      AppCompatTextView ftpName = ViewBindings.findChildViewById(rootView, id);
      if (ftpName == null) {
        break missingId;
      }

      id = R.id.ftp_port;
      AppCompatTextView ftpPort = ViewBindings.findChildViewById(rootView, id);
      if (ftpPort == null) {
        break missingId;
      }

      id = R.id.ftp_pwd;
      AppCompatTextView ftpPwd = ViewBindings.findChildViewById(rootView, id);
      if (ftpPwd == null) {
        break missingId;
      }

      id = R.id.ftpStatus;
      ShapeConstraintLayout ftpStatus = ViewBindings.findChildViewById(rootView, id);
      if (ftpStatus == null) {
        break missingId;
      }

      id = R.id.ftpSwitch;
      Switch ftpSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ftpSwitch == null) {
        break missingId;
      }

      id = R.id.gridLine;
      View gridLine = ViewBindings.findChildViewById(rootView, id);
      if (gridLine == null) {
        break missingId;
      }

      id = R.id.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.title;
      CMTextMiddleBlack14 title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order above.
      return new ComponentWirelessSettingBinding(rootView, checkBox, connectionsNum,
          connectionsNumTip, doubtIcon, doubtText, ftpGroup, ftpIp, ftpName, ftpPort, ftpPwd,
          ftpStatus, ftpSwitch, gridLine, llInfo, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
