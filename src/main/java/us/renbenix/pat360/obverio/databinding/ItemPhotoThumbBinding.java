package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.basemodule.bean.CMPhoto;
import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.presenter.CMPhotoThumbPresenter;
import us.renbenix.pat360.obverio.view.CMProgressNumTextView;

/**
 * Holds the views of item_photo_thumb that ItemPhotoThumbBindingImpl hands up, and the bindable
 * values its setters store. Each getter returns the last value passed to its setter, or null.
 */
public abstract class ItemPhotoThumbBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView photoMultiPhoto;

  @NonNull
  public final AppCompatImageView photoMultiSelect;

  @NonNull
  public final CMProgressNumTextView thumbProgressLive;

  @NonNull
  public final LinearLayout uploadingLl;

  @Bindable
  protected Boolean mIsSelected;

  @Bindable
  protected Integer mFixModel;

  @Bindable
  protected CMPhotoThumbPresenter mHandler;

  @Bindable
  protected CMPhoto mPhoto;

  @Bindable
  protected Boolean mIsSelectedMode;

  @Bindable
  protected Boolean mIsUploadMode;

  @Bindable
  protected Boolean mIsUploaded;

  protected ItemPhotoThumbBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView photoMultiPhoto, AppCompatImageView photoMultiSelect,
      CMProgressNumTextView thumbProgressLive, LinearLayout uploadingLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photoMultiPhoto = photoMultiPhoto;
    this.photoMultiSelect = photoMultiSelect;
    this.thumbProgressLive = thumbProgressLive;
    this.uploadingLl = uploadingLl;
  }

  public abstract void setIsSelected(@Nullable Boolean isSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  public abstract void setFixModel(@Nullable Integer fixModel);

  @Nullable
  public Integer getFixModel() {
    return mFixModel;
  }

  public abstract void setHandler(@Nullable CMPhotoThumbPresenter handler);

  @Nullable
  public CMPhotoThumbPresenter getHandler() {
    return mHandler;
  }

  public abstract void setPhoto(@Nullable CMPhoto photo);

  @Nullable
  public CMPhoto getPhoto() {
    return mPhoto;
  }

  public abstract void setIsSelectedMode(@Nullable Boolean isSelectedMode);

  @Nullable
  public Boolean getIsSelectedMode() {
    return mIsSelectedMode;
  }

  public abstract void setIsUploadMode(@Nullable Boolean isUploadMode);

  @Nullable
  public Boolean getIsUploadMode() {
    return mIsUploadMode;
  }

  public abstract void setIsUploaded(@Nullable Boolean isUploaded);

  @Nullable
  public Boolean getIsUploaded() {
    return mIsUploaded;
  }

  @NonNull
  public static ItemPhotoThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ItemPhotoThumbBinding>inflateInternal(inflater, R.layout.item_photo_thumb, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemPhotoThumbBinding bind(@NonNull View view) {
    return (ItemPhotoThumbBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_photo_thumb);
  }
}
