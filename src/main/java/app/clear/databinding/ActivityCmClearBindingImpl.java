/*
 * Implements the clear-storage screen binding: it maps the inflated views, watches the view
 * model's LiveData sources and pushes their values into the views when a rebind runs. Setters and
 * LiveData change callbacks only OR bits into dirtyFlags and request a rebind. executeBindings
 * later swaps the flags out under the lock, recomputes only the values whose mask bits are set,
 * and then lets the two included bindings run. The single click listener forwards clear-button
 * clicks to whichever presenter is current at click time.
 */
package app.clear.databinding;

import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.renbenix.pat360.obverio.generated.callback.OnClickListener;

import us.renbenix.pat360.obverio.databinding.WidgetCmProgressViewBinding;

import us.renbenix.cm.wdiget.v7.view.CMButtonFirstComBlueMiddle;
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlack14;
import us.renbenix.pat360.obverio.clear.BR;
import us.renbenix.pat360.obverio.clear.CMClearViewModel;
import us.renbenix.pat360.obverio.clear.ClearBindingsKt;
import us.renbenix.pat360.obverio.clear.ClearPresenter;
import us.renbenix.pat360.obverio.clear.R;
import us.renbenix.pat360.obverio.redux.bo.AlbumStorageInfo;

/**
 * Dirty bits: 0x1 top bar, 0x2 deleteFinished, 0x4 progress, 0x8 progress view, 0x10 sizeText,
 * 0x20 storageItems, 0x40 presenter, 0x80 view model, 0x100 full rebind. The masks in executeBindings() are
 * built from these bits, so a new source needs its own bit.
 */
public class ActivityCmClearBindingImpl extends ActivityCmClearBinding implements OnClickListener.Listener {

    /**
     * Index 0, the root, contains two included layouts: the top bar lands in bindings[7] and the
     * progress view in bindings[8].
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Views that carry an id but no binding expression are placed at indices 9 to 11 of the
     * bindings array.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = new ViewDataBinding.IncludedLayouts(12);
        includes.setIncludes(
                0
                , new String[]{"clear_widget_cm_top_bar_clear", "widget_cm_progress_view"}
                , new int[]{7, 8}
                , new int[]{R.layout.clear_widget_cm_top_bar_clear, us.renbenix.pat360.widget.R.layout.widget_cm_progress_view});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.clear_info_layer, 9);
        viewsWithIds.put(R.id.clear_info_title, 10);
        viewsWithIds.put(R.id.clear_top_text_ll, 11);
    }

    /**
     * Starts as all ones, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to the full-rebind bit.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View.OnClickListener clickListener;

    public ActivityCmClearBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 12-slot array; indices 1 to 6 hold the
        // views whose tags are cleared in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewsWithIds));

    }

    private ActivityCmClearBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots, matching cases 0 to 5 in onFieldChange.
        super(bindingComponent, root, 6
                , (CMButtonFirstComBlueMiddle) bindings[6]
                , (ConstraintLayout) bindings[9]
                , (CMTextMiddleBlack14) bindings[10]
                , (TextView) bindings[1]
                , (WidgetCmProgressViewBinding) bindings[8]
                , (RecyclerView) bindings[3]
                , (ImageView) bindings[5]
                , (RelativeLayout) bindings[4]
                , (WidgetCmTopBarClearBinding) bindings[7]
                , (LinearLayout) bindings[11]
                , (ProgressBar) bindings[2]
        );
        // Tags are cleared once the views are mapped, and setRootTag associates the root with this
        // binding so the binding can be found from the view later.
        this.clearButton.setTag(null);
        this.topText.setTag(null);
        // Makes progressView a contained child of this binding; its views are then updated by
        // executeBindingsOn at the end of executeBindings.
        setContainedBinding(this.progressView);
        this.storageList.setTag(null);
        this.storageIcon.setTag(null);
        this.storageLayout.setTag(null);
        setContainedBinding(this.topBar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new OnClickListener(this, 1);
        // invalidate all and re-binding
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked under the lock and the children are asked
        // afterwards, so a pending change in either included layout also reports this binding as
        // pending.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (topBar.hasPendingBindings()) {
            return true;
        }
        if (progressView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: any pending partial bits are replaced by 0x100,
            // which every mask in executeBindings contains, so the next pass recomputes every
            // view.
            dirtyFlags = 256;
        }
        topBar.invalidateAll();
        progressView.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@NonNull LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData observed by the included layouts is tied to the same
        // lifecycle as this screen's.
        topBar.setLifecycleOwner(lifecycleOwner);
        progressView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int fieldId, Object object, int fieldIndex) {
        // fieldId is the slot number a source was registered under, and each case maps it to that
        // source's dirty bit. Example: a new value in viewModel.progress arrives as fieldId 2 and
        // sets 0x4.
        switch (fieldId) {
            case 0:
                return onChangeTopBar((WidgetCmTopBarClearBinding) object, fieldIndex);
            case 1:
                return onChangeHasStorage((MutableLiveData<Boolean>) object, fieldIndex);
            case 2:
                return onChangeProgressValue((MutableLiveData<Integer>) object, fieldIndex);
            case 3:
                return onChangeProgressView((WidgetCmProgressViewBinding) object, fieldIndex);
            case 4:
                return onChangeTitleText((MutableLiveData<String>) object, fieldIndex);
            case 5:
                return onChangeStorageList((LiveData<List<AlbumStorageInfo>>) object, fieldIndex);
        }
        return false;
    }

    private boolean onChangeProgressView(WidgetCmProgressViewBinding progressViewBinding, int localFieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty; a change to any other
        // single property returns false and is ignored.
        if (localFieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTopBar(WidgetCmTopBarClearBinding topBarBinding, int localFieldId) {
        if (localFieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStorageList(LiveData<List<AlbumStorageInfo>> storageList, int localFieldId) {
        if (localFieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 holds viewModel.deleteFinished, as registered in executeBindings; its bit 0x2 leads
     * only to toggleEmptyView.
     */
    private boolean onChangeHasStorage(MutableLiveData<Boolean> hasStorage, int localFieldId) {
        if (localFieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4 holds viewModel.sizeText, whose value ends up in topText.
     */
    private boolean onChangeTitleText(MutableLiveData<String> titleText, int localFieldId) {
        if (localFieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProgressValue(MutableLiveData<Integer> progressValue, int localFieldId) {
        if (localFieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable ClearPresenter Presenter) {
        // The presenter is not pushed into any view: 0x40 is in none of the masks in
        // executeBindings, and the click callback reads mPresenter when a click happens.
        this.mPresenter = Presenter;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable CMClearViewModel ViewModel) {
        // Swapping the view model sets 0x80, which is in every data mask, so every LiveData
        // registration is redone against the new instance.
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and reset in one locked step, so a change that arrives during the
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.util.List<us.renbenix.pat360.obverio.redux.bo.AlbumStorageInfo> storageListGetValue = null;
        int progressValueInt = 0;
        LiveData<java.util.List<us.renbenix.pat360.obverio.redux.bo.AlbumStorageInfo>> viewModelStorageList = null;
        boolean hasStorageSafeUnbox = false;
        MutableLiveData<java.lang.Boolean> viewModelHasStorage = null;
        Boolean hasStorageGetValue = null;
        LiveData<java.lang.Integer> viewModelProgressValue = null;
        CMClearViewModel viewModel = this.mViewModel;
        Integer progressValueGetValue = null;
        MutableLiveData<java.lang.String> viewModelTitleText = null;
        String titleTextGetValue = null;

        // 0x1b6 is the union of the inner masks. Bits 0x1, 0x8 and 0x40 fall outside it, so a top
        // bar, progress view or presenter change reads no LiveData here.
        if ((dirtyFlags & 0x1b6L) != 0) {


            // deleteFinished and storageItems are read together because toggleEmptyView needs
            // both. Example: only deleteFinished changes, giving flags 0x2; mask 0x1a2 matches and
            // both values are reread, but 0x1a0 does not, so the list itself is not rebound.
            if ((dirtyFlags & 0x1a2L) != 0) {

                if (viewModel != null) {
                    // read viewModel.deleteFinished
                    viewModelHasStorage = viewModel.getDeleteFinished();
                    // read viewModel.storageItems
                    viewModelStorageList = viewModel.getStorageItems();
                }
                // Called even when the source is null, so an observer left from a previous view
                // model is dropped for this slot.
                updateLiveDataRegistration(1, viewModelHasStorage);
                updateLiveDataRegistration(5, viewModelStorageList);


                if (viewModelHasStorage != null) {
                    // read viewModel.deleteFinished.getValue()
                    hasStorageGetValue = viewModelHasStorage.getValue();
                }
                if (viewModelStorageList != null) {
                    // read viewModel.storageItems.getValue()
                    storageListGetValue = viewModelStorageList.getValue();
                }

                // safeUnbox turns a null Boolean into false, so an unset deleteFinished counts as
                // false.
                hasStorageSafeUnbox = safeUnbox(hasStorageGetValue);
            }
            if ((dirtyFlags & 0x184L) != 0) {

                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgressValue = viewModel.getProgress();
                }
                updateLiveDataRegistration(2, viewModelProgressValue);


                if (viewModelProgressValue != null) {
                    // read viewModel.progress.getValue()
                    progressValueGetValue = viewModelProgressValue.getValue();
                }

                // A null progress value becomes 0, so the bar is reset and not left at its old
                // value.
                progressValueInt = safeUnbox(progressValueGetValue);
            }
            if ((dirtyFlags & 0x190L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sizeText
                    viewModelTitleText = viewModel.getSizeText();
                }
                updateLiveDataRegistration(4, viewModelTitleText);


                if (viewModelTitleText != null) {
                    // read viewModel.sizeText.getValue()
                    titleTextGetValue = viewModelTitleText.getValue();
                }
            }
        }
        // The listener is attached only on a full rebind; it never needs replacing because it
        // reads the presenter at click time.
        if ((dirtyFlags & 0x100L) != 0) {
            // bind action listener
            this.clearButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // A null sizeText clears the text; the old text is not kept.
            TextViewBindingAdapter.setText(this.topText, titleTextGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            // Both calls receive the same list read above; with a null view model the list stays
            // null and is passed on as null.
            ClearBindingsKt.bindRecyclerView(this.storageList, storageListGetValue, viewModel);
            ClearBindingsKt.showEmptyThumb(this.storageIcon, storageListGetValue);
        }
        if ((dirtyFlags & 0x1a2L) != 0) {

            ClearBindingsKt.toggleEmptyView(this.storageLayout, storageListGetValue, hasStorageSafeUnbox);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // Example: viewModel.progress posts 40; slot 2 sets 0x4, mask 0x184 matches, and the
            // bar receives 40 while the text and the list stay untouched.
            this.progressBar.setProgress(progressValueInt);
        }
        // The included bindings are executed after this binding's own views, within the same pass.
        executeBindingsOn(this.topBar);
        executeBindingsOn(this.progressView);
    }

    /**
     * sourceId is not checked because the only listener is id 1 on the clear button; a null
     * presenter makes the click do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        ClearPresenter presenter = this.mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {

            presenter.showDeleteConfirm();
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids this layout does not declare, so callers can tell an unknown
        // variable from one that was set.
        if (BR.presenter == variableId) {
            setPresenter((us.renbenix.pat360.obverio.clear.ClearPresenter) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((us.renbenix.pat360.obverio.clear.CMClearViewModel) variable);
        }
        else {
            return false;
        }
        return true;
    }
}
