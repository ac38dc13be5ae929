/*
 * Binds four views of the component_upload_type layout: a switch, an icon with a text beside it,
 * and a Compose host view. inflate adds the layout's views into the given parent and binds that
 * parent as root, so getRoot returns the caller's container. bind looks the four ids up in order
 * and throws naming the first that is not found, so a returned binding has every field set.
 */
package app.photothumb.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMSwitchButton2;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddle14Blue25B3ED;
import us.renbenix.pat360.obverio.photothumb.R;

public final class ComponentUploadTypeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CMSwitchButton2 switchButton;

  /**
   * Bound from id doubt.
   */
  @NonNull
  public final AppCompatImageView doubtIcon;

  @NonNull
  public final CMTextMiddle14Blue25B3ED doubtText;

  /**
   * A ComposeView that hosts Compose UI inside this View layout; the binding only holds it and
   * sets no content on it.
   */
  @NonNull
  public final ComposeView uploadScreen;

  private ComponentUploadTypeBinding(@NonNull View rootView,
      @NonNull CMSwitchButton2 switchButton, @NonNull AppCompatImageView doubtIcon,
      @NonNull CMTextMiddle14Blue25B3ED doubtText, @NonNull ComposeView uploadScreen) {
    this.rootView = rootView;
    this.switchButton = switchButton;
    this.doubtIcon = doubtIcon;
    this.doubtText = doubtText;
    this.uploadScreen = uploadScreen;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentUploadTypeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent here, so bind below searches parent for them.
    inflater.inflate(R.layout.component_upload_type, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentUploadTypeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Lookup order is csb, doubt, doubtText, uploadScreen; if, say, doubt is absent, the
      // exception names doubt and the last two ids are never looked up.
      id = R.id.csb;
      CMSwitchButton2 switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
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

      id = R.id.uploadScreen;
      ComposeView uploadScreen = ViewBindings.findChildViewById(rootView, id);
      if (uploadScreen == null) {
        break missingId;
      }

      return new ComponentUploadTypeBinding(rootView, switchButton, doubtIcon, doubtText,
          uploadScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
