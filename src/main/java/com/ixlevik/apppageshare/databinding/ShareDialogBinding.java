package com.ixlevik.apppageshare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlevik.apppageshare.R;

/**
 * Viewbinding class for share_dialog.xml
 */
public final class ShareDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView btnXiaohongshu;

  @NonNull
  public final TextView btnShareInternal;

  @NonNull
  public final TextView btnShareExternal;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final TextView btnCancel;

  private ShareDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPhoto,
      @NonNull TextView btnXiaohongshu, @NonNull TextView btnShareInternal,
      @NonNull TextView btnShareExternal, @NonNull TextView btnSave, @NonNull TextView btnCancel) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.btnXiaohongshu = btnXiaohongshu;
    this.btnShareInternal = btnShareInternal;
    this.btnShareExternal = btnShareExternal;
    this.btnSave = btnSave;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }
      id = R.id.btn_xiaohongshu;
      TextView btnXiaohongshu = ViewBindings.findChildViewById(rootView, id);
      if (btnXiaohongshu == null) {
        break missingId;
      }
      id = R.id.btn_share_internal;
      TextView btnShareInternal = ViewBindings.findChildViewById(rootView, id);
      if (btnShareInternal == null) {
        break missingId;
      }
      id = R.id.btn_share_external;
      TextView btnShareExternal = ViewBindings.findChildViewById(rootView, id);
      if (btnShareExternal == null) {
        break missingId;
      }
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }
      return new ShareDialogBinding((LinearLayout) rootView, ivPhoto, btnXiaohongshu,
          btnShareInternal, btnShareExternal, btnSave, btnCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
