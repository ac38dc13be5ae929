package app.clear.databinding;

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
import androidx.databinding.o_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.k0_2;
import androidx.lifecycle.p0_2;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import callback.ClickCallbackImpl;

import ui.binding3.ProgressViewBinding;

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
 * 0x20 storageItems, 0x40 presenter, 0x80 view model, 0x100 full rebind. The masks in j() are
 * built from these bits, so a new source needs its own bit.
 */
public class ActivityCmClearBindingImpl extends ActivityCmClearBinding implements ClickCallbackImpl.ClickCallbackListener {

    @Nullable
    private static final o_2.i_2 includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Twelve slots: the root at 0, bound views 1 to 6, the two includes at 7 and 8, and plain
        // id views 9 to 11.
        includes = new o_2.i_2(12);
        includes.a(
                0
                , new String[]{"widget_cm_top_bar_clear", "widget_cm_progress_view"}
                , new int[]{7, 8}
                , new int[]{R.layout.widget_cm_top_bar_clear, us.renbenix.pat360.widget.R.layout.widget_cm_progress_view});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.clear_info_layer, 9);
        viewsWithIds.put(R.id.clear_info_title, 10);
        viewsWithIds.put(R.id.clear_top_text_ll, 11);
    }

    /**
     * Starts with every bit set. The constructor then replaces this with the full-rebind bit.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final View.OnClickListener clickListener;

    public ActivityCmClearBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, o_2.A(bindingComponent, root, 12, includes, viewsWithIds));

    }

    private ActivityCmClearBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six observed fields, matching the field ids 0 to 5 handled in B.
        super(bindingComponent, root, 6
                , (CMButtonFirstComBlueMiddle) bindings[6]
                , (ConstraintLayout) bindings[9]
                , (CMTextMiddleBlack14) bindings[10]
                , (TextView) bindings[1]
                , (ProgressViewBinding) bindings[8]
                , (RecyclerView) bindings[3]
                , (ImageView) bindings[5]
                , (RelativeLayout) bindings[4]
                , (WidgetCmTopBarClearBinding) bindings[7]
                , (LinearLayout) bindings[11]
                , (ProgressBar) bindings[2]
        );
        this.clearButton.setTag(null);
        this.topText.setTag(null);
        J(this.progressView);
        this.storageList.setTag(null);
        this.storageIcon.setTag(null);
        this.storageLayout.setTag(null);
        J(this.topBar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        L(root);
        // listeners
        this.clickListener = new ClickCallbackImpl(this, 1);
        // invalidate all and re-binding
        u();
    }

    @Override
    public boolean s() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending changes in either include also count, so the whole tree is reported as needing a
        // pass.
        if (topBar.s()) {
            return true;
        }
        if (progressView.s()) {
            return true;
        }
        return false;
    }

    @Override
    public void u() {
        synchronized (this) {
            // Assigned, not OR-ed. Dropping other pending bits loses nothing, because 0x100 is
            // part of every mask that updates a view.
            dirtyFlags = 256;
        }
        // Both includes are invalidated as well, so a full rebind reaches their views.
        topBar.u();
        progressView.u();
        G();
    }

    @Override
    public void K(@NonNull LifecycleOwner lifecycleOwner) {
        super.K(lifecycleOwner);
        topBar.K(lifecycleOwner);
        progressView.K(lifecycleOwner);
    }

    @Override
    protected boolean B(int fieldId, Object object, int fieldIndex) {
        // Case numbers must match the slot passed to O for each observable. A mismatch would set
        // the wrong dirty bit.
        switch (fieldId) {
            case 0:
                return onChangeTopBar((WidgetCmTopBarClearBinding) object, fieldIndex);
            case 1:
                return onChangeHasStorage((p0_2<Boolean>) object, fieldIndex);
            case 2:
                return onChangeProgressValue((p0_2<Integer>) object, fieldIndex);
            case 3:
                return onChangeProgressView((ProgressViewBinding) object, fieldIndex);
            case 4:
                return onChangeTitleText((p0_2<String>) object, fieldIndex);
            case 5:
                return onChangeStorageList((k0_2<List<AlbumStorageInfo>>) object, fieldIndex);
        }
        return false;
    }

    /**
     * Only the whole-object field id marks the screen dirty. Any other id returns false and leaves
     * the flags untouched.
     */
    private boolean onChangeProgressView(ProgressViewBinding progressViewBinding, int localFieldId) {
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

    private boolean onChangeStorageList(k0_2<List<AlbumStorageInfo>> storageList, int localFieldId) {
        if (localFieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHasStorage(p0_2<Boolean> hasStorage, int localFieldId) {
        if (localFieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleText(p0_2<String> titleText, int localFieldId) {
        if (localFieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeProgressValue(p0_2<Integer> progressValue, int localFieldId) {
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
        this.presenter = Presenter;
        synchronized (this) {
            // No view mask contains 0x40. The presenter is read only when the button is clicked,
            // so this pass changes no view.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.presenter);
        super.G();
    }

    @Override
    public void setViewModel(@Nullable CMClearViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x80 is in every view mask, so a new view model refreshes all bound values but does
            // not touch the click listener.
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.G();
    }

    @Override
    protected void j() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock. A change arriving during the pass sets fresh bits
            // and is handled by the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.util.List<us.renbenix.pat360.obverio.redux.bo.AlbumStorageInfo> storageListGetValue = null;
        int progressValueInt = 0;
        k0_2<java.util.List<us.renbenix.pat360.obverio.redux.bo.AlbumStorageInfo>> viewModelStorageList = null;
        boolean hasStorageSafeUnbox = false;
        p0_2<java.lang.Boolean> viewModelHasStorage = null;
        Boolean hasStorageGetValue = null;
        k0_2<java.lang.Integer> viewModelProgressValue = null;
        CMClearViewModel viewModel = this.viewModel;
        Integer progressValueGetValue = null;
        p0_2<java.lang.String> viewModelTitleText = null;
        String titleTextGetValue = null;

        // 0x1b6 is the union of the three read masks below. The top bar, progress view and
        // presenter bits (0x1, 0x8, 0x40) never cause a read from the view model.
        if ((dirtyFlags & 0x1b6L) != 0) {


            // The "hasStorage" names hold the deleteFinished value. It is read together with
            // storageItems because the empty view needs both.
            if ((dirtyFlags & 0x1a2L) != 0) {

                // With a null view model, every observable stays null and O receives null for each
                // slot.
                if (viewModel != null) {
                    // read viewModel.deleteFinished
                    viewModelHasStorage = viewModel.getDeleteFinished();
                    // read viewModel.storageItems
                    viewModelStorageList = viewModel.getStorageItems();
                }
                O(1, viewModelHasStorage);
                O(5, viewModelStorageList);


                if (viewModelHasStorage != null) {
                    // read viewModel.deleteFinished.getValue()
                    hasStorageGetValue = viewModelHasStorage.f();
                }
                if (viewModelStorageList != null) {
                    // read viewModel.storageItems.getValue()
                    storageListGetValue = viewModelStorageList.f();
                }

                hasStorageSafeUnbox = o_2.I(hasStorageGetValue);
            }
            // Example: a progress change sets only 0x4. 0x4 & 0x184 is nonzero, while 0x4 & 0x190
            // and 0x4 & 0x1a0 are zero, so only the progress bar is updated.
            if ((dirtyFlags & 0x184L) != 0) {

                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgressValue = viewModel.getProgress();
                }
                O(2, viewModelProgressValue);


                if (viewModelProgressValue != null) {
                    // read viewModel.progress.getValue()
                    progressValueGetValue = viewModelProgressValue.f();
                }

                progressValueInt = o_2.H(progressValueGetValue);
            }
            if ((dirtyFlags & 0x190L) != 0) {

                if (viewModel != null) {
                    // read viewModel.sizeText
                    viewModelTitleText = viewModel.getSizeText();
                }
                O(4, viewModelTitleText);


                if (viewModelTitleText != null) {
                    // read viewModel.sizeText.getValue()
                    titleTextGetValue = viewModelTitleText.f();
                }
            }
        }
        // The listener never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x100L) != 0) {
            // bind action listener
            this.clearButton.setOnClickListener(this.clickListener);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            TextViewBindingAdapter.setText(this.topText, titleTextGetValue);
        }
        // The view model is passed along with the list, which is why 0x80 is also in this mask.
        if ((dirtyFlags & 0x1a0L) != 0) {

            ClearBindingsKt.bindRecyclerView(this.storageList, storageListGetValue, viewModel);
            ClearBindingsKt.showEmptyThumb(this.storageIcon, storageListGetValue);
        }
        // Depends on both the list and deleteFinished, so this mask adds 0x2 to 0x1a0.
        if ((dirtyFlags & 0x1a2L) != 0) {

            ClearBindingsKt.toggleEmptyView(this.storageLayout, storageListGetValue, hasStorageSafeUnbox);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            this.progressBar.setProgress(progressValueInt);
        }
        // The included bindings run after this binding's views are set, even when none of its own
        // bits were dirty.
        o_2.l(this.topBar);
        o_2.l(this.progressView);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        ClearPresenter presenter = this.presenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;

        // The presenter was copied to a local, so a concurrent setPresenter cannot null it between
        // the check and the call. With no presenter, the click does nothing. sourceId is unchecked
        // because only id 1 is ever created.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {

            presenter.showDeleteConfirm();
        }
    }
}
