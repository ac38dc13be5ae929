/*
 * Declares the common shape of the uploading-list thumbnail binding. It holds eight view
 * references handed in at construction and eight @Bindable state fields, each with a getter and an
 * abstract setter. Instances come only from the static inflate and bind factories, which go
 * through ViewDataBinding for R.layout.item_photo_thumb_list_uploading. Each getter returns what
 * the concrete class's setter last stored, and returns null until that setter runs.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.basemodule.bean.CMPhoto;
import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.presenter.CMPhotoThumbPresenter;
import us.renbenix.pat360.obverio.view.CMProgressBar;
import us.renbenix.pat360.obverio.view.CMTryTxt;

public abstract class ItemPhotoThumbListUploadingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView photoMultiPhoto;

  @NonNull
  public final CMTryTxt thumbCancelUpdateBtn;

  @NonNull
  public final CardView thumbPhotoImgLay;

  @NonNull
  public final TextView thumbPhotoLength;

  @NonNull
  public final TextView thumbPhotoName;

  @NonNull
  public final TextView thumbPhotoSize;

  @NonNull
  public final CMProgressBar thumbProgressbar;

  @NonNull
  public final CMTryTxt thumbRetryBtn;

  @Bindable
  protected Boolean mIsUploadMode;

  @Bindable
  protected Boolean mIsSelected;

  @Bindable
  protected Boolean mIsSelectedMode;

  @Bindable
  protected CMPhoto mPhoto;

  @Bindable
  protected CMPhotoThumbPresenter mHandler;

  @Bindable
  protected Integer mFixModel;

  @Bindable
  protected Boolean mIsUploaded;

  @Bindable
  protected Boolean mIsUploading;

  /**
   * The subclass passes in the views after mapping the layout. _localFieldCount tells the base
   * class how many observable fields to track.
   */
  protected ItemPhotoThumbListUploadingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView photoMultiPhoto, CMTryTxt thumbCancelUpdateBtn,
      CardView thumbPhotoImgLay, TextView thumbPhotoLength, TextView thumbPhotoName,
      TextView thumbPhotoSize, CMProgressBar thumbProgressbar, CMTryTxt thumbRetryBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoMultiPhoto = photoMultiPhoto;
    this.thumbCancelUpdateBtn = thumbCancelUpdateBtn;
    this.thumbPhotoImgLay = thumbPhotoImgLay;
    this.thumbPhotoLength = thumbPhotoLength;
    this.thumbPhotoName = thumbPhotoName;
    this.thumbPhotoSize = thumbPhotoSize;
    this.thumbProgressbar = thumbProgressbar;
    this.thumbRetryBtn = thumbRetryBtn;
  }

  /**
   * The setters are abstract, so storing the value and scheduling a rebind is left to the concrete
   * class.
   */
  public abstract void setIsUploadMode(@Nullable Boolean isUploadMode);

  @Nullable
  public Boolean getIsUploadMode() {
    return mIsUploadMode;
  }

  public abstract void setIsSelected(@Nullable Boolean isSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  public abstract void setIsSelectedMode(@Nullable Boolean isSelectedMode);

  @Nullable
  public Boolean getIsSelectedMode() {
    return mIsSelectedMode;
  }

  public abstract void setPhoto(@Nullable CMPhoto photo);

  @Nullable
  public CMPhoto getPhoto() {
    return mPhoto;
  }

  public abstract void setHandler(@Nullable CMPhotoThumbPresenter handler);

  @Nullable
  public CMPhotoThumbPresenter getHandler() {
    return mHandler;
  }

  public abstract void setFixModel(@Nullable Integer fixModel);

  @Nullable
  public Integer getFixModel() {
    return mFixModel;
  }

  public abstract void setIsUploaded(@Nullable Boolean isUploaded);

  @Nullable
  public Boolean getIsUploaded() {
    return mIsUploaded;
  }

  public abstract void setIsUploading(@Nullable Boolean isUploading);

  @Nullable
  public Boolean getIsUploading() {
    return mIsUploading;
  }

  @NonNull
  public static ItemPhotoThumbListUploadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, using the application-wide default component, which
    // may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPhotoThumbListUploadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, and when attachToRoot is true it adds the result to
    // root.
    return ViewDataBinding.<ItemPhotoThumbListUploadingBinding>inflateInternal(inflater, R.layout.item_photo_thumb_list_uploading, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPhotoThumbListUploadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPhotoThumbListUploadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPhotoThumbListUploadingBinding>inflateInternal(inflater, R.layout.item_photo_thumb_list_uploading, null, false, component);
  }

  public static ItemPhotoThumbListUploadingBinding bind(@NonNull View view) {
    // Wraps an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPhotoThumbListUploadingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout.
    return (ItemPhotoThumbListUploadingBinding)bind(component, view, R.layout.item_photo_thumb_list_uploading);
  }
}
