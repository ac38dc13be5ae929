/*
 * Holds typed references to the views of the fragment_info_status layout so callers can reach them
 * without their own findViewById calls. Either inflate overload inflates the layout and hands its
 * root to bind. bind looks up each required child by ID in a fixed order and builds the binding
 * only when every lookup succeeds; otherwise it throws with the name of the first ID it could not
 * find. The private constructor just stores what bind found, so every field is non-null once a
 * caller holds an instance.
 */
package app.photothumb.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.hjq.shape.view.ShapeTextView;

import us.renbenix.pat360.obverio.photothumb.R;

public final class InfoStatusBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, which is cast to LinearLayout only after all child lookups
   * pass, so a root of another type fails with ClassCastException at that point.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView allPhotoCount;

  @NonNull
  public final ImageView cleanCloseIv;

  @NonNull
  public final ImageView clearImg;

  @NonNull
  public final ConstraintLayout clearPhotoLay;

  @NonNull
  public final TextView clearTxt;

  @NonNull
  public final AppCompatTextView ftpState;

  @NonNull
  public final ShapeTextView goToCleanTxt;

  @NonNull
  public final AppCompatTextView importInfo;

  @NonNull
  public final ImageView ivFtpUploading;

  @NonNull
  public final LinearLayout llTransType;

  @NonNull
  public final FlexboxLayout main;

  @NonNull
  public final AppCompatTextView networkInfo;

  @NonNull
  public final AppCompatTextView settingPostProcess;

  @NonNull
  public final AppCompatTextView settingSize;

  @NonNull
  public final AppCompatTextView settingSyncType;

  @NonNull
  public final AppCompatTextView settingUpload;

  @NonNull
  public final AppCompatTextView storageInfo;

  @NonNull
  public final AppCompatTextView uploadedCount;

  @NonNull
  public final AppCompatTextView uploadingCount;

  /**
   * Private so that bind is the only way to create a binding, which is what keeps the non-null
   * guarantee on every field.
   */
  private InfoStatusBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView allPhotoCount,
      @NonNull ImageView cleanCloseIv, @NonNull ImageView clearImg,
      @NonNull ConstraintLayout clearPhotoLay, @NonNull TextView clearTxt,
      @NonNull AppCompatTextView ftpState, @NonNull ShapeTextView goToCleanTxt,
      @NonNull AppCompatTextView importInfo, @NonNull ImageView ivFtpUploading,
      @NonNull LinearLayout llTransType, @NonNull FlexboxLayout main,
      @NonNull AppCompatTextView networkInfo, @NonNull AppCompatTextView settingPostProcess,
      @NonNull AppCompatTextView settingSize, @NonNull AppCompatTextView settingSyncType,
      @NonNull AppCompatTextView settingUpload, @NonNull AppCompatTextView storageInfo,
      @NonNull AppCompatTextView uploadedCount, @NonNull AppCompatTextView uploadingCount) {
    this.rootView = rootView;
    this.allPhotoCount = allPhotoCount;
    this.cleanCloseIv = cleanCloseIv;
    this.clearImg = clearImg;
    this.clearPhotoLay = clearPhotoLay;
    this.clearTxt = clearTxt;
    this.ftpState = ftpState;
    this.goToCleanTxt = goToCleanTxt;
    this.importInfo = importInfo;
    this.ivFtpUploading = ivFtpUploading;
    this.llTransType = llTransType;
    this.main = main;
    this.networkInfo = networkInfo;
    this.settingPostProcess = settingPostProcess;
    this.settingSize = settingSize;
    this.settingSyncType = settingSyncType;
    this.settingUpload = settingUpload;
    this.storageInfo = storageInfo;
    this.uploadedCount = uploadedCount;
    this.uploadingCount = uploadingCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the inflated layout root, never the parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static InfoStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters declared on the XML root are not applied, and the
    // caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because LayoutInflater returns the parent when it
    // attaches and bind would then search the wrong tree; the parent still supplies layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.fragment_info_status, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if it throws, the root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static InfoStatusBinding bind(@NonNull View rootView) {
    // Updated before each lookup; its value when a break leaves the block is the ID the error
    // message names.
    int id;
    // Each break jumps past the return inside this block straight to the throw below it.
    missingId: {
      // Lookups run in a fixed order and stop at the first missing view: if all_photo_count is
      // found but clean_close_iv is not, id still holds clean_close_iv and that is the name
      // reported.
      id = R.id.all_photo_count;
      // A view that has the right ID but a different class causes ClassCastException here instead
      // of the missing-view error.
      AppCompatTextView allPhotoCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (allPhotoCount == null) {
        break missingId;
      }

      id = R.id.clean_close_iv;
      ImageView cleanCloseIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cleanCloseIv == null) {
        break missingId;
      }

      id = R.id.clear_img;
      ImageView clearImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearImg == null) {
        break missingId;
      }

      id = R.id.clear_photo_lay;
      ConstraintLayout clearPhotoLay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clearPhotoLay == null) {
        break missingId;
      }

      id = R.id.clear_txt;
      TextView clearTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clearTxt == null) {
        break missingId;
      }

      id = R.id.ftpState;
      AppCompatTextView ftpState = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ftpState == null) {
        break missingId;
      }

      id = R.id.go_to_clean_txt;
      ShapeTextView goToCleanTxt = (ShapeTextView) ViewBindings.findChildViewById(rootView, id);
      if (goToCleanTxt == null) {
        break missingId;
      }

      id = R.id.import_info;
      AppCompatTextView importInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (importInfo == null) {
        break missingId;
      }

      id = R.id.ivFtpUploading;
      ImageView ivFtpUploading = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFtpUploading == null) {
        break missingId;
      }

      id = R.id.llTransType;
      LinearLayout llTransType = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTransType == null) {
        break missingId;
      }

      id = R.id.main;
      FlexboxLayout main = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.network_info;
      AppCompatTextView networkInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (networkInfo == null) {
        break missingId;
      }

      id = R.id.setting_post_process;
      AppCompatTextView settingPostProcess =
          (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingPostProcess == null) {
        break missingId;
      }

      id = R.id.setting_size;
      AppCompatTextView settingSize = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingSize == null) {
        break missingId;
      }

      id = R.id.setting_sync_type;
      AppCompatTextView settingSyncType = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingSyncType == null) {
        break missingId;
      }

      id = R.id.setting_upload;
      AppCompatTextView settingUpload = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (settingUpload == null) {
        break missingId;
      }

      id = R.id.storage_info;
      AppCompatTextView storageInfo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (storageInfo == null) {
        break missingId;
      }

      id = R.id.uploaded_count;
      AppCompatTextView uploadedCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (uploadedCount == null) {
        break missingId;
      }

      id = R.id.uploading_count;
      AppCompatTextView uploadingCount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (uploadingCount == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view.
      return new InfoStatusBinding((LinearLayout) rootView, allPhotoCount, cleanCloseIv, clearImg,
          clearPhotoLay, clearTxt, ftpState, goToCleanTxt, importInfo, ivFtpUploading, llTransType,
          main, networkInfo, settingPostProcess, settingSize, settingSyncType, settingUpload,
          storageInfo, uploadedCount, uploadingCount);
    }
    // getResourceName turns the numeric ID into the resource name that appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is thrown as NullPointerException rather than returned as null, so a binding
    // is never partly filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
