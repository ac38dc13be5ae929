/*
 * Binds the camera screen's views to a CMCameraViewModel and a CMCameraPresenter. The binding
 * tracks pending work as bits in mDirtyFlags, which are set by the setters, by LiveData change
 * callbacks and by invalidateAll. executeBindings takes and clears those bits, then refreshes only
 * the views that depend on them. It watches the view model's action LiveData, which supplies the
 * photo text, and its photoIds LiveData, which fills the thumbnail list together with the
 * presenter. The three clickable text views and the checkbox route through shared callback objects
 * back into this class. Those callbacks forward to the presenter only when one is set.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.renbenix.pat360.obverio.R;

public class ActivityCmcameraBindingImpl extends ActivityCmcameraBinding implements us.renbenix.pat360.obverio.generated.callback.OnClickListener.Listener, us.renbenix.pat360.obverio.generated.callback.OnCheckedChangeListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Ten binding slots in all; the root at slot 0 hosts the two included layouts, which land
        // in slots 6 and 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"widget_cm_top_bar", "widget_cm_camera_progress_view"},
            new int[] {6, 7},
            new int[] {R.layout.widget_cm_top_bar,
                R.layout.widget_cm_camera_progress_view});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that carry only an id, without expressions, are placed in slots 8 and 9 so the
        // base fields can still reference them.
        sViewsWithIds.put(R.id.camera_bottom_action_bar, 8);
        sViewsWithIds.put(R.id.ac_photo_thumb_bottom_action_divider, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Exposed by no public field; it is driven only through loadThumbsFromCamera in
     * executeBindings.
     */
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView thumbRecyclerView;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView leftActionText;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCmcameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 10-entry array indexed by the slot numbers above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityCmcameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local field slots match the four cases in onFieldChange.
        super(bindingComponent, root, 4
            , (android.view.View) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (us.renbenix.pat360.obverio.databinding.WidgetCmCameraProgressViewBinding) bindings[7]
            , (us.renbenix.pat360.obverio.databinding.WidgetCmTopBarBinding) bindings[6]
            );
        // Each tag is cleared once its view has been located and stored.
        this.cameraBottomRightBottom.setTag(null);
        this.cameraPhotoIgnore.setTag(null);
        this.cameraPhotoText.setTag(null);
        // Registers the included bindings so their changes reach onChangeCameraTopBar and
        // onChangeCameraProgressLayer.
        setContainedBinding(this.cameraProgressLayer);
        setContainedBinding(this.cameraTopBar);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thumbRecyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.thumbRecyclerView.setTag(null);
        this.leftActionText = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.leftActionText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 3);
        // The second argument is the sourceId the callback methods switch on: 2 photo text, 3 left
        // action text, 4 right bottom text, 1 the checkbox.
        mCallback12 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 4);
        mCallback13 = new us.renbenix.pat360.obverio.generated.callback.OnCheckedChangeListener(this, 1);
        mCallback10 = new us.renbenix.pat360.obverio.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones initial flag value with the full-rebind bit and schedules the
        // first bind.
        invalidateAll();
    }

    /**
     * Flag bits: 0x1 action LiveData, 0x2 top bar, 0x4 progress layer, 0x8 photoIds LiveData, 0x10
     * presenter, 0x20 view model, 0x40 full rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because 0x40 falls inside every mask executeBindings
                // tests and so causes all views to be refreshed.
                mDirtyFlags = 0x40L;
        }
        // Included bindings are invalidated too, so hasPendingBindings and executeBindingsOn see
        // work in them.
        cameraTopBar.invalidateAll();
        cameraProgressLayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included layout counts as pending for this binding as well.
        if (cameraTopBar.hasPendingBindings()) {
            return true;
        }
        if (cameraProgressLayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids change nothing and return false.
        boolean variableSet = true;
        // 27: presenter, 34: viewmodel
        if (27 == variableId) {
            setPresenter((us.renbenix.pat360.obverio.presenter.CMCameraPresenter) variable);
        }
        else if (34 == variableId) {
            setViewmodel((us.renbenix.pat360.obverio.viewmodel.CMCameraViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable us.renbenix.pat360.obverio.presenter.CMCameraPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x10 lies only in the 0x78 mask, so a new presenter reloads the thumbnails but
            // leaves the photo text alone.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    public void setViewmodel(@Nullable us.renbenix.pat360.obverio.viewmodel.CMCameraViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            // Bit 0x20 lies in both 0x61 and 0x78, so a new view model re-reads both LiveData
            // fields and re-registers their observers.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passed down so the included layouts observe their own LiveData with the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        cameraTopBar.setLifecycleOwner(lifecycleOwner);
        cameraProgressLayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 3 are registered in executeBindings through updateLiveDataRegistration;
        // slots 1 and 2 are the contained bindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelAction((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeCameraTopBar((us.renbenix.pat360.obverio.databinding.WidgetCmTopBarBinding) object, fieldId);
            case 2 :
                return onChangeCameraProgressLayer((us.renbenix.pat360.obverio.databinding.WidgetCmCameraProgressViewBinding) object, fieldId);
            case 3 :
                return onChangeViewmodelPhotoIds((androidx.lifecycle.MutableLiveData<int[]>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelAction(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelAction, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other id returns false and schedules
        // nothing.
        switch (fieldId) {
            // all properties
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCameraTopBar(us.renbenix.pat360.obverio.databinding.WidgetCmTopBarBinding CameraTopBar, int fieldId) {
        switch (fieldId) {
            // all properties
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeCameraProgressLayer(us.renbenix.pat360.obverio.databinding.WidgetCmCameraProgressViewBinding CameraProgressLayer, int fieldId) {
        switch (fieldId) {
            // all properties
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewmodelPhotoIds(androidx.lifecycle.MutableLiveData<int[]> ViewmodelPhotoIds, int fieldId) {
        switch (fieldId) {
            // all properties
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a change arriving during binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewmodelActionGetValue = null;
        // The presenter and view model are read once into locals, so the whole pass uses the same
        // pair.
        us.renbenix.pat360.obverio.presenter.CMCameraPresenter presenter = mPresenter;
        androidx.lifecycle.MutableLiveData<int[]> viewmodelPhotoIds = null;
        us.renbenix.pat360.obverio.viewmodel.CMCameraViewModel viewmodel = mViewmodel;
        int[] viewmodelPhotoIdsGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelAction = null;

        // 0x79 combines every bit that requires reading the view model: 0x40, 0x20, 0x10, 0x8 and
        // 0x1.
        if ((dirtyFlags & 0x79L) != 0) {


            // Runs for a full rebind, a new view model or an action change; for example, an action
            // change alone sets 0x1, which hits this mask but not 0x78.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.action
                        viewmodelAction = viewmodel.getAction();
                    }
                    // Called even when viewmodelAction is null, which drops any observer left from
                    // an earlier view model.
                    updateLiveDataRegistration(0, viewmodelAction);


                    if (viewmodelAction != null) {
                        // read viewmodel.action.getValue()
                        viewmodelActionGetValue = viewmodelAction.getValue();
                    }
            }
            // Runs for a full rebind, a new view model, a new presenter or a photoIds change
            // (0x40, 0x20, 0x10, 0x8).
            if ((dirtyFlags & 0x78L) != 0) {

                    if (viewmodel != null) {
                        // read viewmodel.photoIds
                        viewmodelPhotoIds = viewmodel.getPhotoIds();
                    }
                    updateLiveDataRegistration(3, viewmodelPhotoIds);


                    if (viewmodelPhotoIds != null) {
                        // read viewmodel.photoIds.getValue()
                        viewmodelPhotoIdsGetValue = viewmodelPhotoIds.getValue();
                    }
            }
        }
        // Listeners are attached only on a full rebind, since the callback objects never change
        // after construction.
        if ((dirtyFlags & 0x40L) != 0) {

            this.cameraBottomRightBottom.setOnClickListener(mCallback12);
            // Only the checked-change listener is set; no inverse listener is passed, so the
            // checkbox state is not written back to the model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cameraPhotoIgnore, mCallback13, (androidx.databinding.InverseBindingListener)null);
            this.cameraPhotoText.setOnClickListener(mCallback10);
            this.leftActionText.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Receives null when there is no view model or no action value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cameraPhotoText, viewmodelActionGetValue);
        }
        if ((dirtyFlags & 0x78L) != 0) {

            // Gets the photo id array, which may be null, and the current presenter together,
            // which is why a presenter change also triggers this call.
            us.renbenix.pat360.obverio.ui.CMCameraActivityKt.loadThumbsFromCamera(this.thumbRecyclerView, viewmodelPhotoIdsGetValue, presenter);
        }
        // Included layouts are bound after this layout's own views, in the same pass.
        executeBindingsOn(cameraTopBar);
        executeBindingsOn(cameraProgressLayer);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 2 is the photo text, 3 the left action text and 4 the right bottom text, as
        // assigned in the constructor.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // presenter
                us.renbenix.pat360.obverio.presenter.CMCameraPresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.clickALLSelected();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // presenter
                us.renbenix.pat360.obverio.presenter.CMCameraPresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.clickBottomActionLeft();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // presenter
                us.renbenix.pat360.obverio.presenter.CMCameraPresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.clickBottomActionRight();
                }
                break;
            }
        }
    }
    /**
     * sourceId is not inspected because the checkbox is the only checked-change source;
     * callbackArg_1 is its new checked state.
     */
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // presenter
        us.renbenix.pat360.obverio.presenter.CMCameraPresenter presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {




            presenter.onFilterClick(callbackArg_1);
        }
    }
}
