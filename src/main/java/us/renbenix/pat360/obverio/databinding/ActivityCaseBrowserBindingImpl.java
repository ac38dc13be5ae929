/*
 * Concrete binding for the case browser screen. The constructor maps the inflated tree into a
 * five-slot array, hands the typed views to the base constructor and forwards invalidation,
 * pending checks and lifecycle to the included progress binding. One observable is tracked, local
 * field 0, the progress layer; its change sets bit 0x1, while invalidateAll sets 0x8.
 * executeBindings clears the flags and runs the progress binding. No expression here reads the
 * view model or presenter, so setting them only stores the reference.
 */
package us.renbenix.pat360.obverio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class ActivityCaseBrowserBindingImpl extends ActivityCaseBrowserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root RelativeLayout, 1 the included progress widget, and 2 to 4 the
        // id-mapped views below; the include sits inside slot 0's view and lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"widget_cm_progress_view"},
            new int[] {1},
            new int[] {us.renbenix.pat360.obverio.R.layout.widget_cm_progress_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.case_top_bar_ll, 2);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.case_top_bar, 3);
        sViewsWithIds.put(us.renbenix.pat360.obverio.R.id.case_browView, 4);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityCaseBrowserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills the array using the two tables above; the private
        // constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityCaseBrowserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 matches the single case handled in onFieldChange.
        super(bindingComponent, root, 1
            , (us.renbenix.pat360.obverio.widget.X5WebView) bindings[4]
            , (us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        setContainedBinding(this.caseBrowserProgressLayer);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root view's tag, then setRootTag ties this binding to root, and invalidateAll
        // schedules the first pass.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because the full-refresh bit covers the same work as a
                // pending 0x1.
                mDirtyFlags = 0x8L;
        }
        caseBrowserProgressLayer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as well, so a clean parent with a dirty
        // child still reports true.
        if (caseBrowserProgressLayer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 27 goes to the presenter and 33 to the view model; any other id returns false, and a
        // value of the wrong type for 27 or 33 throws ClassCastException.
        if (27 == variableId) {
            setPresenter((us.renbenix.pat360.obverio.presenter.CMCaseBrowserPresenter) variable);
        }
        else if (33 == variableId) {
            setViewModel((us.renbenix.pat360.obverio.viewmodel.CMCaseBrowserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the presenter only; no dirty bit is set and no rebind is requested.
     */
    public void setPresenter(@Nullable us.renbenix.pat360.obverio.presenter.CMCaseBrowserPresenter Presenter) {
        this.mPresenter = Presenter;
    }
    /**
     * Stores the view model only, with no rebind, for the same reason as the presenter.
     */
    public void setViewModel(@Nullable us.renbenix.pat360.obverio.viewmodel.CMCaseBrowserViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The progress binding receives the same owner, so both bindings observe under one
        // lifecycle.
        caseBrowserProgressLayer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCaseBrowserProgressLayer((us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCaseBrowserProgressLayer(us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding CaseBrowserProgressLayer, int fieldId) {
        // Field id 0 signals a whole-object change and sets 0x1; any other property id is ignored
        // and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the child runs, so a change arriving during the pass leaves
            // its bit set for the next one.
            mDirtyFlags = 0;
        }
        executeBindingsOn(caseBrowserProgressLayer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
