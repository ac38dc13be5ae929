/*
 * Turns an inflated album settings layout, whose root is a LinearLayout, into an object with one
 * final field for each required child. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated root to bind. Both paths end in bind, which looks up
 * each child by id and builds the binding only after every lookup has succeeded. A layout that
 * lacks any required child never yields a binding, because bind throws before the constructor
 * runs.
 */
package app.photothumb.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.shape.layout.ShapeLinearLayout;

import us.renbenix.pat360.obverio.aiconfig.SettingPhotoEditProgressView;
import us.renbenix.pat360.obverio.photothumb.R;
import us.renbenix.pat360.obverio.setting.component.CMPhotoReadTypeComponent;
import us.renbenix.pat360.obverio.setting.component.CMPhotoUploadTypeComponent;
import us.renbenix.pat360.obverio.setting.component.CMSdCardSelectComponent;
import us.renbenix.pat360.obverio.setting.component.CMUploadModeComponent;
import us.renbenix.pat360.obverio.setting.component.CMWirelessSettingComponent;

public final class AlbumSettingBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SettingPhotoEditProgressView faceView;

  public final ShapeLinearLayout contentLayout;

  /**
   * Not looked up by id: bind fills this with the root view itself, so it and getRoot return the
   * same object.
   */
  public final LinearLayout rootContainer;

  public final CMPhotoReadTypeComponent photoReadComponent;

  public final CMSdCardSelectComponent sdCardComponent;

  public final CMUploadModeComponent uploadModeComponent;

  public final CMPhotoUploadTypeComponent uploadTypeComponent;

  public final CMWirelessSettingComponent wirelessComponent;

  /**
   * Private, so bind is the only caller, and bind calls it only after all seven lookups have
   * returned non-null views, so no field is ever null.
   */
  private AlbumSettingBinding(LinearLayout rootView, SettingPhotoEditProgressView faceView,
      ShapeLinearLayout contentLayout, LinearLayout rootContainer,
      CMPhotoReadTypeComponent photoReadComponent, CMSdCardSelectComponent sdCardComponent,
      CMUploadModeComponent uploadModeComponent, CMPhotoUploadTypeComponent uploadTypeComponent,
      CMWirelessSettingComponent wirelessComponent) {
    this.rootView = rootView;
    this.faceView = faceView;
    this.contentLayout = contentLayout;
    this.rootContainer = rootContainer;
    this.photoReadComponent = photoReadComponent;
    this.sdCardComponent = sdCardComponent;
    this.uploadModeComponent = uploadModeComponent;
    this.uploadTypeComponent = uploadTypeComponent;
    this.wirelessComponent = wirelessComponent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the inflater has no parent from which to
   * build layout params for the root.
   */
  @NonNull
  public static AlbumSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so the inflater still uses parent to build layout params, and
    // the view is attached by hand below. The parent must be non-null when attachToParent is true,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_cm_album_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block
    // with its id, which is reported below.
    int id;
    // Worked case: if fixFace and llContent are found but photoReadType is not, id still holds
    // R.id.photoReadType at the break. The message names that id, and the later ids are never
    // searched.
    missingId: {
      id = R.id.fixFace;
      SettingPhotoEditProgressView faceView = ViewBindings.findChildViewById(rootView, id);
      if (faceView == null) {
        break missingId;
      }

      id = R.id.llContent;
      ShapeLinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only at views
      // below rootView. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.photoReadType;
      CMPhotoReadTypeComponent photoReadComponent = ViewBindings.findChildViewById(rootView, id);
      if (photoReadComponent == null) {
        break missingId;
      }

      id = R.id.sdCardSelect;
      CMSdCardSelectComponent sdCardComponent = ViewBindings.findChildViewById(rootView, id);
      if (sdCardComponent == null) {
        break missingId;
      }

      id = R.id.uploadMode;
      CMUploadModeComponent uploadModeComponent = ViewBindings.findChildViewById(rootView, id);
      if (uploadModeComponent == null) {
        break missingId;
      }

      id = R.id.uploadType;
      CMPhotoUploadTypeComponent uploadTypeComponent = ViewBindings.findChildViewById(rootView, id);
      if (uploadTypeComponent == null) {
        break missingId;
      }

      id = R.id.wirelessSetting;
      CMWirelessSettingComponent wirelessComponent = ViewBindings.findChildViewById(rootView, id);
      if (wirelessComponent == null) {
        break missingId;
      }

      // Reached only when all seven children were found. The cast repeats the one made for
      // rootContainer, so both fields refer to the root.
      return new AlbumSettingBinding((LinearLayout) rootView, faceView, contentLayout, rootContainer,
          photoReadComponent, sdCardComponent, uploadModeComponent, uploadTypeComponent,
          wirelessComponent);
    }
    // getResourceName returns the full package:type/entry name, so the message reads "Missing
    // required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
