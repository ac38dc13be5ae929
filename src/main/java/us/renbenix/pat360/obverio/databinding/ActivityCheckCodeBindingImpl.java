/*
 * Binds the check-code screen both ways. executeBindings copies the view model's mobile and code
 * LiveData values into the two edit texts, and two InverseBindingListener fields copy edited text
 * back into the same LiveData objects. Changes are tracked as bits in mDirtyFlags: 0x1 mobile
 * value, 0x2 code value, 0x4 progress layer, 0x8 view model replaced and 0x10 full invalidation;
 * each bit is set under the object's lock and consumed in one pass. onFieldChange routes local
 * field 0 to mobile, 1 to code and 2 to the included progress binding, and every pass ends by
 * running that binding. Until setViewModel is called, both edit texts are set to null text.
 */
package us.renbenix.pat360.obverio.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ActivityCheckCodeBindingImpl extends ActivityCheckCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nineteen slots: 0 the root LinearLayout, 1 the mobile edit text, 2 the code edit text, 3
        // the included progress widget, and 4 to 18 the id-mapped views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"widget_cm_progress_view"},
            new int[] {3},
            new int[] {us.renbenix.pat360.obverio.R.layout.widget_cm_progress_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.check_code_title, 4);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.check_code_back_btn, 5);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.check_code_back_txt, 6);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.check_code_ly_mobile, 7);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.check_code_img_mobile, 8);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.check_code_user_mobile_txt, 9);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.check_code_mobile_line, 10);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.check_code_ly_code, 11);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.check_code_img_code, 12);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.check_code_send_code, 13);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.check_code_code_line, 14);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.check_code_cannot_get_code_lay, 15);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.check_code_cannot_get_code, 16);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.check_code_btn_check, 17);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.check_code_user_agreement_view, 18);
    }
    /**
     * Runs when the code field's text changes; it reads the text as a String and writes it into
     * viewModel.code, doing nothing when the view model or its code LiveData is null.
     */
    private InverseBindingListener checkCodeCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.code.getValue()
            //         is viewModel.code.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(checkCodeCode);
            // localize variables for thread safety
            // viewModel.code
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.code != null
            boolean viewModelCodeJavaLangObjectNull = false;
            // viewModel
            us.renbenix.pat360.obverio.viewmodel.CMCheckCodeViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCode = viewModel.getCode();

                viewModelCodeJavaLangObjectNull = (viewModelCode) != (null);
                if (viewModelCodeJavaLangObjectNull) {




                    // Example: typing 1234 sets code's value to the string 1234; with no view
                    // model the edit is dropped and the model sees nothing.
                    viewModelCode.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Mirrors the code listener for the mobile field, writing into viewModel.mobile behind the
     * same two null guards.
     */
    private InverseBindingListener checkCodeUserMobileandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.mobile.getValue()
            //         is viewModel.mobile.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(checkCodeUserMobile);
            // localize variables for thread safety
            // viewModel.mobile != null
            boolean viewModelMobileJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.mobile
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMobile = null;
            // viewModel
            us.renbenix.pat360.obverio.viewmodel.CMCheckCodeViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMobile = viewModel.getMobile();

                viewModelMobileJavaLangObjectNull = (viewModelMobile) != (null);
                if (viewModelMobileJavaLangObjectNull) {




                    // The value written is exactly the edit text's content, so an empty field
                    // stores an empty string rather than null.
                    viewModelMobile.setValue(callbackArg_0);
                }
            }
        }
    };

    public ActivityCheckCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 19-slot array from the tables above; the private constructor then
        // casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityCheckCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 matches the three cases onFieldChange handles.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.EditText) bindings[2]
            , (android.view.View) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[4]
            , (us.renbenix.pat360.obverio.widget.UserAgreementView) bindings[18]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding) bindings[3]
            );
        // Clears the tags of the three views mapped by position rather than by id, then setRootTag
        // ties this binding to root and invalidateAll schedules the first pass.
        this.checkCodeCode.setTag(null);
        this.checkCodeRoot.setTag(null);
        this.checkCodeUserMobile.setTag(null);
        setContainedBinding(this.progressLayer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 is set because it is the one bit that installs the text watchers, and
                // every mask in executeBindings includes it, so both fields are re-read as well.
                mDirtyFlags = 0x10L;
        }
        progressLayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included progress binding also counts, so a clean parent with a
        // dirty child reports true.
        if (progressLayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 33 is accepted; any other id returns false, and a value that is not a
        // CMCheckCodeViewModel throws ClassCastException.
        if (33 == variableId) {
            setViewModel((us.renbenix.pat360.obverio.viewmodel.CMCheckCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting 0x8 makes the next pass re-read both LiveData fields and re-register them against
     * the new model, so edits and updates follow the new instance.
     */
    public void setViewModel(@Nullable us.renbenix.pat360.obverio.viewmodel.CMCheckCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        progressLayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local fields 0 and 1 are registered by updateLiveDataRegistration in executeBindings; 2
        // is the included progress binding.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMobile((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeProgressLayer((us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMobile(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMobile, int fieldId) {
        // A LiveData change arrives with fieldId 0; bit 0x1 lies in mask 0x19 but not in 0x1a, so
        // the next pass refreshes only the mobile field.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCode, int fieldId) {
        // Bit 0x2 lies in mask 0x1a but not in 0x19, so only the code field is re-read and
        // rewritten.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProgressLayer(us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding ProgressLayer, int fieldId) {
        // Sets 0x4, which no mask in executeBindings tests; the progress layer is run by
        // executeBindingsOn at the end of every pass in any case.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and resets under the lock; a change during the pass sets fresh bits that a
            // later pass picks up.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.code.getValue()
        java.lang.String viewModelCodeGetValue = null;
        // viewModel
        us.renbenix.pat360.obverio.viewmodel.CMCheckCodeViewModel viewModel = mViewModel;
        // viewModel.mobile.getValue()
        java.lang.String viewModelMobileGetValue = null;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.code
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
        // viewModel.mobile
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMobile = null;

        // 0x1b is the union of 0x19 and 0x1a; when neither field can have changed, the view model
        // is not read at all.
        if ((dirtyFlags & 0x1bL) != 0) {


            // 0x19 combines 0x10, 0x8 and the mobile bit 0x1. Example: after setViewModel the
            // flags are 0x8, so both branches run; after a mobile change they are 0x1, so only
            // this branch runs.
            if ((dirtyFlags & 0x19L) != 0) {
                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelMobile = viewModel.getMobile();
                }


                // Runs even when viewModelMobile is null, so slot 0 always follows the current
                // model's mobile LiveData.
                updateLiveDataRegistration(0, viewModelMobile);

                if (viewModelMobile != null) {
                    // read viewModel.mobile.getValue()
                    viewModelMobileGetValue = viewModelMobile.getValue();
                }
            }
            // 0x1a combines 0x10, 0x8 and the code bit 0x2.
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewModel != null
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModelCode = viewModel.getCode();
                }


                // Same registration for slot 1 with the code LiveData, which may also be null.
                updateLiveDataRegistration(1, viewModelCode);

                if (viewModelCode != null) {
                    // read viewModel.code.getValue()
                    viewModelCodeGetValue = viewModelCode.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Writes the code text, which is null when there is no model, no LiveData or no value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkCodeCode, viewModelCodeGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Watchers are attached only under 0x10, not on each value change, so every field
            // carries its inverse listener from the first pass onward.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.checkCodeCode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, checkCodeCodeandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.checkCodeUserMobile, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, checkCodeUserMobileandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Writes the mobile text, which is null under the same conditions as the code text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkCodeUserMobile, viewModelMobileGetValue);
        }
        // The included progress binding runs on every pass, whichever bits were set.
        executeBindingsOn(progressLayer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
