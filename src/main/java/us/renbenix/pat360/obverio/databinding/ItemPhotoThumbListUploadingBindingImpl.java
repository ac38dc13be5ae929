/*
 * Binds an uploading photo thumbnail row from four values: fix model, handler, photo and uploading
 * state. Each arrives through its setter or setVariable, marks a bit in mDirtyFlags and requests a
 * rebind. executeBindings later reads and clears those bits under the same lock, then calls only
 * the view helpers whose inputs changed. Four other setters just store their value. The
 * constructor ends with invalidateAll, so the first pass sets the full-rebind bit and every helper
 * runs once.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.ui.CMPhotoThumbActivityKt;
import us.renbenix.pat360.obverio.view.CMProgressBarKt;
import us.renbenix.pat360.obverio.view.CMTryTxtKt;

public class ItemPhotoThumbListUploadingBindingImpl extends ItemPhotoThumbListUploadingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the card container is found by resource id, into slot 8. The other bound views
        // (slots 0–7) are found through layout tags, which is why the constructor clears tags on
        // those views and not on the card.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.thumb_photo_img_lay, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemPhotoThumbListUploadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-slot array, one slot per bound view, which the private constructor
        // then casts into the typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemPhotoThumbListUploadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (us.renbenix.pat360.obverio.view.CMTryTxt) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (us.renbenix.pat360.obverio.view.CMProgressBar) bindings[7]
            , (us.renbenix.pat360.obverio.view.CMTryTxt) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // These tags held the layout markers that mapBindings read to find the views; they are
        // cleared once the views are captured.
        this.mboundView0.setTag(null);
        this.photoMultiPhoto.setTag(null);
        this.thumbCancelUpdateBtn.setTag(null);
        this.thumbPhotoLength.setTag(null);
        this.thumbPhotoName.setTag(null);
        this.thumbPhotoSize.setTag(null);
        this.thumbProgressbar.setTag(null);
        this.thumbRetryBtn.setTag(null);
        setRootTag(root);
        // Must come after every view field is assigned, because the full pass it schedules touches
        // all of them. It also replaces the all-ones starting value of mDirtyFlags with just the
        // 0x100 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x100 is part of every mask in executeBindings, so the next pass runs each
                // helper.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or invalidateAll ran since executeBindings last cleared
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches by variable id to the matching typed setter and returns false for an id this
        // layout does not declare. The cast throws ClassCastException if the object is of the
        // wrong type.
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
        else if (16 == variableId) {
            setIsUploading((java.lang.Boolean) variable);
        }
        else if (15 == variableId) {
            setIsUploaded((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        // Only stores the value: no dirty bit is set, no rebind is requested, and executeBindings
        // never reads this field, so no view changes from it.
        this.mIsSelected = IsSelected;
    }
    @Override
    public void setFixModel(@Nullable java.lang.Integer FixModel) {
        this.mFixModel = FixModel;
        // The bit is set under the same lock executeBindings uses to take and reset the flags, so
        // this change is either in the current snapshot or in the next one.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        // Schedules executeBindings instead of running it here, so several setter calls in a row
        // fold into a single pass.
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable us.renbenix.pat360.obverio.presenter.CMPhotoThumbPresenter Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x4 reruns the cancel, retry and name helpers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setPhoto(@Nullable us.renbenix.pat360.basemodule.bean.CMPhoto Photo) {
        this.mPhoto = Photo;
        synchronized(this) {
            // Bit 0x8 is in every view mask, so a new photo refreshes all seven bound views.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setIsSelectedMode(@Nullable java.lang.Boolean IsSelectedMode) {
        // Stored only; no view depends on it here.
        this.mIsSelectedMode = IsSelectedMode;
    }
    @Override
    public void setIsUploadMode(@Nullable java.lang.Boolean IsUploadMode) {
        // Stored only; no view depends on it here.
        this.mIsUploadMode = IsUploadMode;
    }
    @Override
    public void setIsUploading(@Nullable java.lang.Boolean IsUploading) {
        this.mIsUploading = IsUploading;
        synchronized(this) {
            // Bit 0x40 reruns only the length, size and name helpers.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setIsUploaded(@Nullable java.lang.Boolean IsUploaded) {
        // Stored only; no view depends on it here.
        this.mIsUploaded = IsUploaded;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are watched; the local field count passed to
        // super is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and resetting the flags together means a setter that runs after this point
            // sets its bit again and gets its own pass, instead of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer fixModel = mFixModel;
        us.renbenix.pat360.obverio.presenter.CMPhotoThumbPresenter handler = mHandler;
        us.renbenix.pat360.basemodule.bean.CMPhoto photo = mPhoto;
        java.lang.Boolean isUploading = mIsUploading;
        int androidxDatabindingViewDataBindingSafeUnboxFixModel = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsUploading = false;

        // safeUnbox turns a null Integer into 0 and a null Boolean into false, so the helpers get
        // primitives even before those setters are called. Mask 0x14e covers every flag that feeds
        // the blocks below.
        if ((dirtyFlags & 0x14eL) != 0) {

                    //read fixModel
                    androidxDatabindingViewDataBindingSafeUnboxFixModel = androidx.databinding.ViewDataBinding.safeUnbox(fixModel);
                    //read isUploading
                    androidxDatabindingViewDataBindingSafeUnboxIsUploading = androidx.databinding.ViewDataBinding.safeUnbox(isUploading);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            CMPhotoThumbActivityKt.loadPhotoUrl(this.photoMultiPhoto, photo);
        }
        // Example: after only setHandler, dirtyFlags is 0x4. Both 0x4 & 0x10e and 0x4 & 0x14c are
        // nonzero, so cancel, retry and name rebind. The masks 0x108, 0x14a and 0x10a give zero,
        // so the image, length, size and progress views are left as they were.
        if ((dirtyFlags & 0x10eL) != 0) {
            CMTryTxtKt.showCancel(this.thumbCancelUpdateBtn, photo, androidxDatabindingViewDataBindingSafeUnboxFixModel, handler);
            CMTryTxtKt.showTry(this.thumbRetryBtn, photo, androidxDatabindingViewDataBindingSafeUnboxFixModel, handler);
        }
        if ((dirtyFlags & 0x14aL) != 0) {
            CMPhotoThumbActivityKt.showPhotoLength(this.thumbPhotoLength, photo, androidxDatabindingViewDataBindingSafeUnboxFixModel, androidxDatabindingViewDataBindingSafeUnboxIsUploading);
            CMPhotoThumbActivityKt.showPhotoSize(this.thumbPhotoSize, photo, androidxDatabindingViewDataBindingSafeUnboxFixModel, androidxDatabindingViewDataBindingSafeUnboxIsUploading);
        }
        if ((dirtyFlags & 0x14cL) != 0) {
            CMPhotoThumbActivityKt.showPhotoName(this.thumbPhotoName, photo, handler, androidxDatabindingViewDataBindingSafeUnboxIsUploading);
        }
        if ((dirtyFlags & 0x10aL) != 0) {
            CMProgressBarKt.showPhotoProgress(this.thumbProgressbar, photo, androidxDatabindingViewDataBindingSafeUnboxFixModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSelected
        flag 1 (0x2L): fixModel
        flag 2 (0x4L): handler
        flag 3 (0x8L): photo
        flag 4 (0x10L): isSelectedMode
        flag 5 (0x20L): isUploadMode
        flag 6 (0x40L): isUploading
        flag 7 (0x80L): isUploaded
        flag 8 (0x100L): null
    flag mapping end*/
}
