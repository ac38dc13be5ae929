/*
 * Binds the three required children of a ConstraintLayout-rooted screen: a title bar, a content
 * ConstraintLayout and a bottom button. Both inflate overloads lead into bind. bind checks the
 * children in order and either builds the holder or throws a NullPointerException naming the first
 * absent id.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMButtonTheSecondWhiteLarge;
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar;
import us.renbenix.pat360.obverio.home.R;

/**
 * Viewbinding class for fragment_settings_pwd_succeed.xml
 */
public final class SettingsPwdSucceedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CMButtonTheSecondWhiteLarge bottomButton;

  /**
   * Found by the id succeed_pwd_cl among the root's descendants, so it is never the root itself,
   * even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SecondLevelTitleBar titleBar;

  private SettingsPwdSucceedBinding(@NonNull ConstraintLayout rootView,
      @NonNull CMButtonTheSecondWhiteLarge bottomButton,
      @NonNull ConstraintLayout contentLayout, @NonNull SecondLevelTitleBar titleBar) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.contentLayout = contentLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPwdSucceedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and attaches nothing; the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPwdSucceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the new root and the parent only provides
    // layout parameters. Attaching afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_settings_pwd_succeed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPwdSucceedBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.succeed_pwd_bottom;
      CMButtonTheSecondWhiteLarge bottomButton = (CMButtonTheSecondWhiteLarge) ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.succeed_pwd_cl;
      // If succeed_pwd_cl exists but is some other view class, this cast throws ClassCastException
      // rather than breaking to the error path.
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.succeed_pwd_title_bar;
      SecondLevelTitleBar titleBar = (SecondLevelTitleBar) ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new SettingsPwdSucceedBinding((ConstraintLayout) rootView, bottomButton,
          contentLayout, titleBar);
    }
    // For example, with the bottom button present but succeed_pwd_cl missing, the title bar is
    // never checked and the message names succeed_pwd_cl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
