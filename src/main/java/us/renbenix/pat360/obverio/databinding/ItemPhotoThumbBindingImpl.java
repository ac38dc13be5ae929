/*
 * Binds one photo thumbnail item view to its state. Seven setters each store a value, set a bit in
 * mDirtyFlags and request a rebind. executeBindings later reads and clears those bits and updates
 * only the views whose inputs changed. Photo upload and filter states drive the three progress
 * labels and the loading indicator, the select and upload modes drive the selection views, and
 * photo, fixModel and isUploaded feed the progress and cancel helpers. Taps on the select and
 * cancel layouts reach the presenter through _internalCallbackOnClick. The constructor ends with
 * invalidateAll, so the first pass binds every view and attaches both listeners.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the generated Listener so that the two click proxies can call
 * _internalCallbackOnClick with their source id.
 */
public class ItemPhotoThumbBindingImpl extends ItemPhotoThumbBinding implements us.renbenix.pat360.obverio.generated.callback.OnClickListener.Listener {

    /**
     * Both are null because the layout has no included layouts and no views that are found only by
     * id, so mapBindings locates every view by its binding tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final us.renbenix.pat360.obverio.view.CMProgressCancelRelativeLayout cancelLayout;
    @NonNull
    private final com.wang.avi.AVLoadingIndicatorView loadingIndicator;
    @NonNull
    private final us.renbenix.pat360.obverio.view.CMProgressTextView progressText3;
    @NonNull
    private final us.renbenix.pat360.obverio.view.CMProgressTextView progressText4;
    @NonNull
    private final us.renbenix.pat360.obverio.view.CMProgressTextView progressText5;
    @NonNull
    private final android.widget.TextView photoName;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout selectLayout;
    @NonNull
    private final us.renbenix.pat360.obverio.view.CMProgressNumTextView progressNumBack;
    // listeners
    private final android.view.View.OnClickListener mCallback50;
    /**
     * mCallback50 is built with source id 1 and attached to selectLayout, while mCallback51
     * carries id 2 and is attached to cancelLayout. Both are created once and kept for the life of
     * the binding.
     */
    private final android.view.View.OnClickListener mCallback51;

    public ItemPhotoThumbBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root into an array of 13 slots, and each index from 0 to 12 is either
        // cast below or passed to the base constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ItemPhotoThumbBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, so onFieldChange is never given one to
        // handle. Indices 1, 11, 8 and 2 become the base class's public views.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (us.renbenix.pat360.obverio.view.CMProgressNumTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the binding marker that mapBindings used to find the view.
        this.rootLayout.setTag(null);
        this.cancelLayout = (us.renbenix.pat360.obverio.view.CMProgressCancelRelativeLayout) bindings[10];
        this.cancelLayout.setTag(null);
        this.loadingIndicator = (com.wang.avi.AVLoadingIndicatorView) bindings[12];
        this.loadingIndicator.setTag(null);
        this.progressText3 = (us.renbenix.pat360.obverio.view.CMProgressTextView) bindings[3];
        this.progressText3.setTag(null);
        this.progressText4 = (us.renbenix.pat360.obverio.view.CMProgressTextView) bindings[4];
        this.progressText4.setTag(null);
        this.progressText5 = (us.renbenix.pat360.obverio.view.CMProgressTextView) bindings[5];
        this.progressText5.setTag(null);
        this.photoName = (android.widget.TextView) bindings[6];
        this.photoName.setTag(null);
        this.selectLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.selectLayout.setTag(null);
        this.progressNumBack = (us.renbenix.pat360.obverio.view.CMProgressNumTextView) bindings[9];
        this.progressNumBack.setTag(null);
        this.photoMultiPhoto.setTag(null);
        this.photoMultiSelect.setTag(null);
        this.thumbProgressLive.setTag(null);
        this.uploadingLl.setTag(null);
        // Stores this binding on root so that a later bind or lookup on the same view finds it.
        setRootTag(root);
        // listeners
        mCallback50 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 1);
        mCallback51 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 2);
        // Overwrites the all-ones field initializer, which has already run by this point, with
        // 0x80. Every mask in executeBindings includes 0x80, so the first pass updates every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 sits just above the seven per-variable bits 0x1 through 0x40 and stands for
                // the whole binding.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true whenever a setter or invalidateAll has run since the last
            // executeBindings. There are no child bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id leaves the binding untouched and returns false, so the caller can tell
        // that the variable does not belong to this layout.
        boolean variableSet = true;
        if (12 == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (9 == variableId) {
            setFixModel((java.lang.Integer) variable);
        }
        else if (10 == variableId) {
            setHandler((us.renbenix.pat360.obverio.presenter.CMPhotoThumbPresenter) variable);
        }
        else if (25 == variableId) {
            setPhoto((us.renbenix.pat360.basemodule.bean.CMPhoto) variable);
        }
        else if (13 == variableId) {
            setIsSelectedMode((java.lang.Boolean) variable);
        }
        else if (14 == variableId) {
            setIsUploadMode((java.lang.Boolean) variable);
        }
        else if (15 == variableId) {
            setIsUploaded((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        // Each setter stores the field before it sets its bit under the lock, so a pass that sees
        // the bit also sees the new value. The bits are 0x1 isSelected, 0x2 fixModel, 0x4 handler,
        // 0x8 photo, 0x10 isSelectedMode, 0x20 isUploadMode and 0x40 isUploaded.
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setFixModel(@Nullable java.lang.Integer FixModel) {
        this.mFixModel = FixModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public void setHandler(@Nullable us.renbenix.pat360.obverio.presenter.CMPhotoThumbPresenter Handler) {
        // No mask in executeBindings tests 0x4. The handler takes effect only when the click
        // callback reads mHandler at tap time.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setPhoto(@Nullable us.renbenix.pat360.basemodule.bean.CMPhoto Photo) {
        this.mPhoto = Photo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public void setIsSelectedMode(@Nullable java.lang.Boolean IsSelectedMode) {
        this.mIsSelectedMode = IsSelectedMode;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setIsUploadMode(@Nullable java.lang.Boolean IsUploadMode) {
        this.mIsUploadMode = IsUploadMode;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public void setIsUploaded(@Nullable java.lang.Boolean IsUploaded) {
        this.mIsUploaded = IsUploaded;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock so that a setter running during this
            // pass sets a fresh bit and schedules another pass, and its change is not wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied into locals so the whole pass works from one consistent set of
        // values.
        java.lang.Boolean isSelected = mIsSelected;
        java.lang.Integer fixModel = mFixModel;
        us.renbenix.pat360.obverio.presenter.CMPhotoThumbPresenter handler = mHandler;
        us.renbenix.pat360.basemodule.bean.CMPhoto photo = mPhoto;
        java.lang.Boolean isSelectedMode = mIsSelectedMode;
        java.lang.Boolean isUploadMode = mIsUploadMode;
        java.lang.Boolean isUploaded = mIsUploaded;
        boolean isSelectedUnboxed = false;
        int fixModelUnboxed = 0;
        boolean isUploadedUnboxed = false;
        int uploadStateRawVisibility = 0;
        int uploadStateJpgLiveVisibility = 0;
        int uploadStateJpgBackVisibility = 0;
        int loadingVisibility = 0;
        int selectVisibility = 0;
        int uploadingVisibility = 0;

        // 0x81 covers full invalidation or isSelected. safeUnbox turns a null Boolean into false.
        if ((dirtyFlags & 0x81L) != 0) {
            isSelectedUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isSelected);
        }
        // 0xca is 0x80, 0x40, 0x8 and 0x2, meaning full invalidation, isUploaded, photo or
        // fixModel. A null fixModel unboxes to 0.
        if ((dirtyFlags & 0xcaL) != 0) {
            fixModelUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(fixModel);
            isUploadedUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isUploaded);
            // The photo-derived visibilities are computed only for a photo change or full
            // invalidation (0x88). A change to fixModel alone leaves them at 0, and they are not
            // applied, because the block that sets them also requires 0x88.
            if ((dirtyFlags & 0x88L) != 0) {
                us.renbenix.pat360.basemodule.bean.CMPhoto.UploadState photoUploadStateRaw = null;
                us.renbenix.pat360.basemodule.bean.CMPhoto.UploadState photoUploadStateJpgLive = null;
                us.renbenix.pat360.basemodule.bean.CMPhoto.UploadState photoUploadStateJpgBack = null;
                us.renbenix.pat360.basemodule.bean.CMPhoto.FilterState photoFilterStatePreview = null;
                // With a null photo, all four states stay null.
                if (photo != null) {
                    // read photo.getUploadStateRaw()
                    photoUploadStateRaw = photo.getUploadStateRaw();
                    // read photo.getUploadStateJpgLive()
                    photoUploadStateJpgLive = photo.getUploadStateJpgLive();
                    // read photo.getUploadStateJpgBack()
                    photoUploadStateJpgBack = photo.getUploadStateJpgBack();
                    // read photo.getFilterStatePreview()
                    photoFilterStatePreview = photo.getFilterStatePreview();
                }
                // A null state is not NOPE, so with no photo all three progress labels are shown.
                // Because null is also not OK, the loading indicator is shown too.
                boolean hasUploadStateRaw = photoUploadStateRaw != us.renbenix.pat360.basemodule.bean.CMPhoto.UploadState.NOPE;
                boolean hasUploadStateJpgLive = photoUploadStateJpgLive != us.renbenix.pat360.basemodule.bean.CMPhoto.UploadState.NOPE;
                boolean hasUploadStateJpgBack = photoUploadStateJpgBack != us.renbenix.pat360.basemodule.bean.CMPhoto.UploadState.NOPE;
                boolean previewFiltered = photoFilterStatePreview == us.renbenix.pat360.basemodule.bean.CMPhoto.FilterState.OK;
                if((dirtyFlags & 0x88L) != 0) {
                    if(hasUploadStateRaw) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0x88L) != 0) {
                    if(hasUploadStateJpgLive) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0x88L) != 0) {
                    if(hasUploadStateJpgBack) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x88L) != 0) {
                    if(previewFiltered) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // For example, if the raw upload state is NOPE, progressText4 gets GONE; any other
                // state, including null, gets VISIBLE.
                uploadStateRawVisibility = ((hasUploadStateRaw) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                uploadStateJpgLiveVisibility = ((hasUploadStateJpgLive) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                uploadStateJpgBackVisibility = ((hasUploadStateJpgBack) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // the loading indicator hides once the preview filter is done
                loadingVisibility = ((previewFiltered) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // 0x90 covers full invalidation or isSelectedMode. A null isSelectedMode unboxes to false,
        // so photoMultiSelect becomes GONE.
        if ((dirtyFlags & 0x90L) != 0) {
            boolean isSelectedModeUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isSelectedMode);
            if ((dirtyFlags & 0x90L) != 0) {
                if(isSelectedModeUnboxed) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            selectVisibility = ((isSelectedModeUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xa0 covers full invalidation or isUploadMode, and a null value hides uploadingLl.
        if ((dirtyFlags & 0xa0L) != 0) {
            boolean isUploadModeUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isUploadMode);
            if ((dirtyFlags & 0xa0L) != 0) {
                if(isUploadModeUnboxed) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            uploadingVisibility = ((isUploadModeUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
            if ((dirtyFlags & 0x80L) != 0) {
                // The listeners never change, so they are attached only on full invalidation.
                this.cancelLayout.setOnClickListener(mCallback51);
                this.selectLayout.setOnClickListener(mCallback50);
            }
            if ((dirtyFlags & 0x8aL) != 0) {
                // 0x8a covers photo, fixModel or full invalidation. The helper receives fixModel
                // as 0 when it is null, and it receives photo even when photo is null.
                us.renbenix.pat360.obverio.view.CMProgressCancelRelativeLayoutKt.viewShowPhotoCancel(this.cancelLayout, fixModelUnboxed, photo);
            }
            if ((dirtyFlags & 0x88L) != 0) {
                // Each progress label gets its visibility first, then the VdsAgent hook is told of
                // the change, and then uploadingPhoto receives the photo. After the labels, the
                // name is set and the thumbnail image is loaded from the same photo.
                this.loadingIndicator.setVisibility(loadingVisibility);
                this.progressText3.setVisibility(uploadStateJpgLiveVisibility);
                com.growingio.android.sdk.autoburry.VdsAgent.onSetViewVisibility(this.progressText3, uploadStateJpgLiveVisibility);
                us.renbenix.pat360.obverio.view.CMProgressTextViewKt.uploadingPhoto(this.progressText3, photo);
                this.progressText4.setVisibility(uploadStateRawVisibility);
                com.growingio.android.sdk.autoburry.VdsAgent.onSetViewVisibility(this.progressText4, uploadStateRawVisibility);
                us.renbenix.pat360.obverio.view.CMProgressTextViewKt.uploadingPhoto(this.progressText4, photo);
                this.progressText5.setVisibility(uploadStateJpgBackVisibility);
                com.growingio.android.sdk.autoburry.VdsAgent.onSetViewVisibility(this.progressText5, uploadStateJpgBackVisibility);
                us.renbenix.pat360.obverio.view.CMProgressTextViewKt.uploadingPhoto(this.progressText5, photo);
                us.renbenix.pat360.obverio.ui.CMPhotoThumbActivityKt.photoNameCoder(this.photoName, photo);
                us.renbenix.pat360.obverio.ui.CMPhotoThumbActivityKt.loadPhotoUrl(this.photoMultiPhoto, photo);
            }
            if ((dirtyFlags & 0x90L) != 0) {
                // showSelectMode receives the boxed isSelectedMode, which may be null, while
                // photoMultiSelect uses the unboxed visibility computed above.
                us.renbenix.pat360.obverio.ui.CMPhotoThumbActivityKt.showSelectMode(this.selectLayout, isSelectedMode);
                this.photoMultiSelect.setVisibility(selectVisibility);
                us.renbenix.pat360.obverio.ui.CMPhotoThumbActivityKt.showSelectMode(this.uploadingLl, isSelectedMode);
            }
            if ((dirtyFlags & 0xcaL) != 0) {
                // This block uses the same 0xca mask as the unboxing step above, so
                // fixModelUnboxed and isUploadedUnboxed are current whenever these helpers run.
                us.renbenix.pat360.obverio.view.CMProgressNumTextViewKt.uploadingPhotoBack(this.progressNumBack, photo, fixModelUnboxed, isUploadedUnboxed);
                us.renbenix.pat360.obverio.view.CMProgressNumTextViewKt.uploadingPhotoLive(this.thumbProgressLive, photo, fixModelUnboxed, isUploadedUnboxed);
            }
            if ((dirtyFlags & 0x81L) != 0) {
                this.photoMultiSelect.setSelected(isSelectedUnboxed);
            }
            if ((dirtyFlags & 0xa0L) != 0) {
                this.uploadingLl.setVisibility(uploadingVisibility);
                com.growingio.android.sdk.autoburry.VdsAgent.onSetViewVisibility(this.uploadingLl, uploadingVisibility);
            }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 comes from selectLayout and id 2 from cancelLayout. Any other id does
        // nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                us.renbenix.pat360.obverio.presenter.CMPhotoThumbPresenter handler = mHandler;
                us.renbenix.pat360.basemodule.bean.CMPhoto photo = mPhoto;

                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // mHandler and mPhoto are read at tap time, so a handler set after the last pass
                // is still used. A null handler makes the tap do nothing, and a null photo is
                // passed on unchanged.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.uploadPhoto(photo);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                us.renbenix.pat360.obverio.presenter.CMPhotoThumbPresenter handler = mHandler;
                us.renbenix.pat360.basemodule.bean.CMPhoto photo = mPhoto;

                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // Uses the same tap-time read and null check as case 1, but calls clickCancel
                // instead of uploadPhoto.
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.clickCancel(photo);
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to report.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
