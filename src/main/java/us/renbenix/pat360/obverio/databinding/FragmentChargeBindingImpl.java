/*
 * Binds the charge screen. Whenever the presenter, the view model, or the view model's listPrice
 * or listContent LiveData change, executeBindings re-reads both lists and hands them, together
 * with the presenter, to CMChargeFragmentKt.loadDataNew for the chargeCenter RecyclerView. A click
 * on the LinearLayout in slot 2 goes through mCallback1 to _internalCallbackOnClick, which calls
 * clickService on whatever presenter is set at that moment. Setters and LiveData callbacks only OR
 * bits into mDirtyFlags and request a rebind; executeBindings takes and clears those bits under
 * the lock.
 */
package us.renbenix.pat360.obverio.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.renbenix.pat360.basemodule.bean.CMChargeContent;
import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.fragment.CMChargeFragmentKt;
import us.renbenix.pat360.obverio.generated.callback.OnClickListener;
import us.renbenix.pat360.obverio.lib.api.bean.Price;
import us.renbenix.pat360.obverio.presenter.CMChargePresenterNew;
import us.renbenix.pat360.obverio.viewmodel.CMChargeViewModelNew;

public class FragmentChargeBindingImpl extends FragmentChargeBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts; the five id'd views without expressions go to slots 3 to
        // 7, while slots 0 to 2 hold the tagged views.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.charge_top_img_iv, 3);
        sViewsWithIds.put(R.id.charge_top_rl, 4);
        sViewsWithIds.put(R.id.charge_title_text, 5);
        sViewsWithIds.put(R.id.charge_service_img_iv, 6);
        sViewsWithIds.put(R.id.charge_service_tv, 7);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    // Multi-Invalidated
    private long mDirtyFlags = -1;

    public FragmentChargeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root, chargeCenter, the clickable LinearLayout and the five views
        // listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentChargeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: listPrice (0) and listContent (1), matching the ids
        // onFieldChange switches on.
        super(bindingComponent, root, 2
            , (RecyclerView) bindings[1]
            , (ImageView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[4]
            );
        this.chargeCenter.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Flag 0x10 alone is enough, because it lies inside 0x1f; a full invalidate therefore reloads
     * the list and also reattaches the click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any id other than 27 or 33 returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 27 and 33 are the binding ids of presenter and viewModel
        if (27 == variableId) {
            setPresenter((CMChargePresenterNew) variable);
        }
        else if (33 == variableId) {
            setViewModel((CMChargeViewModelNew) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable CMChargePresenterNew Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Flag 0x4 lies inside 0x1f, so a new presenter reloads both lists into chargeCenter
            // even when neither list changed.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable CMChargeViewModelNew ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x8 makes executeBindings fetch listPrice and listContent from the new view
            // model and move the LiveData observers to them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the updateLiveDataRegistration slots in executeBindings: 0 for listPrice,
        // 1 for listContent.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelListPrice((MutableLiveData<List<Price>>) object, fieldId);
            case 1 :
                return onChangeViewModelListContent((MutableLiveData<List<CMChargeContent>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelListPrice(MutableLiveData<List<Price>> ViewModelListPrice, int fieldId) {
        // fieldId 0 is what a LiveData change reports; it sets flag 0x1 and returns true, so a
        // rebind is scheduled.
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeViewModelListContent(MutableLiveData<List<CMChargeContent>> ViewModelListContent, int fieldId) {
        // Same rule for listContent, which sets flag 0x2.
        switch (fieldId) {
            case 0:
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CMChargePresenterNew presenter = mPresenter;
        java.util.List<us.renbenix.pat360.obverio.lib.api.bean.Price> viewModelListPriceGetValue2 = null;
        androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.obverio.lib.api.bean.Price>> viewModelListPrice = null;
        java.util.List<us.renbenix.pat360.basemodule.bean.CMChargeContent> viewModelListContentGetValue1 = null;
        java.util.List<us.renbenix.pat360.obverio.lib.api.bean.Price> viewModelListPriceGetValue1 = null;
        CMChargeViewModelNew viewModel = mViewModel;
        java.util.List<us.renbenix.pat360.basemodule.bean.CMChargeContent> viewModelListContentGetValue2 = null;
        androidx.lifecycle.MutableLiveData<java.util.List<us.renbenix.pat360.basemodule.bean.CMChargeContent>> viewModelListContent = null;

        // 0x1f covers flags 0x1 through 0x10, so any dirty bit re-reads both lists. Example: only
        // listContent changed (0x2), yet listPrice is read and passed again as well.
        if ((dirtyFlags & 0x1fL) != 0) {

                    // read viewModel != null
                    boolean viewModelJavaLangObjectNull = false;



                    // With a null view model both LiveData stay null and are registered as null,
                    // dropping any earlier observers; loadDataNew then receives two null lists.
                    viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {


                        // read viewModel.listPrice
                        viewModelListPrice = viewModel.getListPrice();
                        // read viewModel.listContent
                        viewModelListContent = viewModel.getListContent();
                    }


                    updateLiveDataRegistration(0, viewModelListPrice);


                    if (viewModelListPrice != null) {
                        // read viewModel.listPrice.getValue()
                        viewModelListPriceGetValue2 = viewModelListPrice.getValue();
                    }
                    updateLiveDataRegistration(1, viewModelListContent);


                    if (viewModelListContent != null) {
                        // read viewModel.listContent.getValue()
                        viewModelListContentGetValue1 = viewModelListContent.getValue();
                    }

            // These copies carry the read values out of the dirty block; when the block is skipped
            // they stay null, but the loadDataNew call uses the same mask and is skipped too.
            viewModelListPriceGetValue1 = viewModelListPriceGetValue2;
            viewModelListContentGetValue2 = viewModelListContentGetValue1;
        }
        // batch finished
        if ((dirtyFlags & 0x1fL) != 0) {

            // The raw LiveData values are passed on, and either one may be null when the view
            // model, a LiveData or its value is missing.
            CMChargeFragmentKt.loadDataNew(this.chargeCenter, viewModelListPriceGetValue1, viewModelListContentGetValue2, presenter);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Installed only on a full invalidate; the listener reads mPresenter at click time, so
            // a presenter change needs no reinstall.
            this.mboundView2.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        CMChargePresenterNew presenter = mPresenter;



        // sourceId is not checked, since mCallback1 is the only callback here; a click while no
        // presenter is set does nothing.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {




            presenter.clickService();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.listPrice
        flag 1 (0x2L): viewModel.listContent
        flag 2 (0x4L): presenter
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
