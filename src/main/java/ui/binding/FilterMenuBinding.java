/*
 * Binds the photo page's bottom filter menu layout, rooted at an OnMenuChangeView, to 26 typed
 * child references. These include backup and restore buttons, a batch-apply switch, three seek
 * bars with their labels and value texts, an empty-state view, a recycler list, a revert button
 * and a nested filter group item. Both inflate overloads end in bind, which resolves every child
 * by id in a fixed order. bind either builds a fully populated instance or throws on the first
 * absent view. Callers reach the views through the public final fields and the root through
 * getRoot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renbenix.ui.widget.SeekBar;

import us.renbenix.mix.modules.beauty.view.EmptyRecyclerView;
import us.renbenix.mix.modules.beauty.view.OnMenuChangeView;
import us.renbenix.mix.widget.PgTintImageView;
import us.renbenix.pat360.obverio.mix.R;

/**
 * edit_bottom_menu_composite_layout_for_photo_page binding
 */
public final class FilterMenuBinding implements ViewBinding {
    /**
     * Kept private and exposed only via getRoot, whose covariant return type lets callers use
     * OnMenuChangeView methods without a cast.
     */
    private final OnMenuChangeView rootView;

    /**
     * Typed as plain View, so bind accepts any class carrying barrier_btn_filter_backup with no
     * cast involved.
     */
    public final View barrierBtnFilterBackup;

    public final Switch batchApplyNewPhoto;

    public final TextView btnFilterBackup;

    public final TextView btnFilterRestore;

    public final PgTintImageView editBottomSecondBack;

    public final LinearLayout editSecondFilter;

    /**
     * This is com.renbenix.ui.widget.SeekBar, not the android.widget one; the import decides which
     * class the typed lookups in bind cast to.
     */
    public final SeekBar editSecondFilterBar;

    public final TextView editSecondFilterLabel;

    public final RelativeLayout editSecondFilterLayout;

    public final TextView editSecondFilterValue;

    public final LinearLayout editSecondTexture;

    public final SeekBar editSecondTextureBar;

    public final TextView editSecondTextureLabel;

    public final LinearLayout editSecondTextureLayout;

    public final SeekBar editSecondTextureRotationBar;

    public final TextView editSecondTextureRotationLabel;

    public final TextView editSecondTextureRotationValue;

    public final TextView editSecondTextureValue;

    public final LinearLayout emptyView;

    public final TextView emptyViewContext;

    public final LinearLayout filterSecondEdit;

    public final RelativeLayout filterSecondTab;

    /**
     * A nested binding rather than a view. Its root and its icon, select_frame and title children
     * come from FilterGroupItemBinding.bind, so all of them are non-null once this object exists.
     */
    public final FilterGroupItemBinding imgSaveFilter;

    public final EmptyRecyclerView mainBottomComposites;

    public final AppCompatImageView revertToOrg;

    public final TextView textApplyToNewPhoto;

    /**
     * Private, so instances come only from bind after every lookup has succeeded. Arguments are
     * stored as given, in the same order as the field list.
     */
    private FilterMenuBinding(OnMenuChangeView rootView, View barrierBtnFilterBackup,
            Switch batchApplyNewPhoto, TextView btnFilterBackup, TextView btnFilterRestore,
            PgTintImageView editBottomSecondBack, LinearLayout editSecondFilter,
            SeekBar editSecondFilterBar, TextView editSecondFilterLabel,
            RelativeLayout editSecondFilterLayout, TextView editSecondFilterValue,
            LinearLayout editSecondTexture, SeekBar editSecondTextureBar,
            TextView editSecondTextureLabel, LinearLayout editSecondTextureLayout,
            SeekBar editSecondTextureRotationBar, TextView editSecondTextureRotationLabel,
            TextView editSecondTextureRotationValue, TextView editSecondTextureValue,
            LinearLayout emptyView, TextView emptyViewContext, LinearLayout filterSecondEdit,
            RelativeLayout filterSecondTab, FilterGroupItemBinding imgSaveFilter,
            EmptyRecyclerView mainBottomComposites, AppCompatImageView revertToOrg,
            TextView textApplyToNewPhoto) {
        this.rootView = rootView;
        this.barrierBtnFilterBackup = barrierBtnFilterBackup;
        this.batchApplyNewPhoto = batchApplyNewPhoto;
        this.btnFilterBackup = btnFilterBackup;
        this.btnFilterRestore = btnFilterRestore;
        this.editBottomSecondBack = editBottomSecondBack;
        this.editSecondFilter = editSecondFilter;
        this.editSecondFilterBar = editSecondFilterBar;
        this.editSecondFilterLabel = editSecondFilterLabel;
        this.editSecondFilterLayout = editSecondFilterLayout;
        this.editSecondFilterValue = editSecondFilterValue;
        this.editSecondTexture = editSecondTexture;
        this.editSecondTextureBar = editSecondTextureBar;
        this.editSecondTextureLabel = editSecondTextureLabel;
        this.editSecondTextureLayout = editSecondTextureLayout;
        this.editSecondTextureRotationBar = editSecondTextureRotationBar;
        this.editSecondTextureRotationLabel = editSecondTextureRotationLabel;
        this.editSecondTextureRotationValue = editSecondTextureRotationValue;
        this.editSecondTextureValue = editSecondTextureValue;
        this.emptyView = emptyView;
        this.emptyViewContext = emptyViewContext;
        this.filterSecondEdit = filterSecondEdit;
        this.filterSecondTab = filterSecondTab;
        this.imgSaveFilter = imgSaveFilter;
        this.mainBottomComposites = mainBottomComposites;
        this.revertToOrg = revertToOrg;
        this.textApplyToNewPhoto = textApplyToNewPhoto;
    }

    @Override
    public OnMenuChangeView getRoot() {
        return rootView;
    }

    public static FilterMenuBinding inflate(LayoutInflater inflater) {
        // Shorthand for a detached inflate: the returned root is not added to any container.
        return inflate(inflater, null, false);
    }

    public static FilterMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the inflater only takes layout params from parent, and
        // attachment, if requested, happens next. Passing attachToParent true with a null parent
        // throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.edit_bottom_menu_composite_layout_for_photo_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws while the root is already
        // attached to parent.
        return bind(root);
    }

    public static FilterMenuBinding bind(View rootView) {
        int id;
        // The labeled block gives all 26 lookups one throw site. Each null lookup breaks out with
        // id still set to the id just searched, and the code after the block turns it into the
        // error message.
        missingId: {
            // Lookups run in a fixed order, so when several views are absent only the first in
            // this sequence is reported.
            id = R.id.barrier_btn_filter_backup;
            View barrierBtnFilterBackup = ViewBindings.findChildViewById(rootView, id);
            if (barrierBtnFilterBackup == null) {
                break missingId;
            }

            id = R.id.batch_apply_new_photo;
            // findChildViewById returns null when no descendant has the id. A view with the id but
            // a class other than the declared local fails with ClassCastException at the
            // assignment instead of reaching the null check.
            Switch batchApplyNewPhoto = ViewBindings.findChildViewById(rootView, id);
            if (batchApplyNewPhoto == null) {
                break missingId;
            }

            id = R.id.btn_filter_backup;
            TextView btnFilterBackup = ViewBindings.findChildViewById(rootView, id);
            if (btnFilterBackup == null) {
                break missingId;
            }

            id = R.id.btn_filter_restore;
            TextView btnFilterRestore = ViewBindings.findChildViewById(rootView, id);
            if (btnFilterRestore == null) {
                break missingId;
            }

            id = R.id.edit_bottom_second_back;
            PgTintImageView editBottomSecondBack = ViewBindings.findChildViewById(rootView, id);
            if (editBottomSecondBack == null) {
                break missingId;
            }

            id = R.id.edit_second_filter;
            LinearLayout editSecondFilter = ViewBindings.findChildViewById(rootView, id);
            if (editSecondFilter == null) {
                break missingId;
            }

            id = R.id.edit_second_filter_bar;
            // If the layout declared a stock android.widget.SeekBar under this id, this typed
            // assignment would throw ClassCastException rather than the missing-view exception.
            SeekBar editSecondFilterBar = ViewBindings.findChildViewById(rootView, id);
            if (editSecondFilterBar == null) {
                break missingId;
            }

            id = R.id.edit_second_filter_label;
            TextView editSecondFilterLabel = ViewBindings.findChildViewById(rootView, id);
            if (editSecondFilterLabel == null) {
                break missingId;
            }

            id = R.id.edit_second_filter_layout;
            RelativeLayout editSecondFilterLayout = ViewBindings.findChildViewById(rootView, id);
            if (editSecondFilterLayout == null) {
                break missingId;
            }

            id = R.id.edit_second_filter_value;
            TextView editSecondFilterValue = ViewBindings.findChildViewById(rootView, id);
            if (editSecondFilterValue == null) {
                break missingId;
            }

            id = R.id.edit_second_texture;
            LinearLayout editSecondTexture = ViewBindings.findChildViewById(rootView, id);
            if (editSecondTexture == null) {
                break missingId;
            }

            id = R.id.edit_second_texture_bar;
            SeekBar editSecondTextureBar = ViewBindings.findChildViewById(rootView, id);
            if (editSecondTextureBar == null) {
                break missingId;
            }

            id = R.id.edit_second_texture_label;
            TextView editSecondTextureLabel = ViewBindings.findChildViewById(rootView, id);
            if (editSecondTextureLabel == null) {
                break missingId;
            }

            id = R.id.edit_second_texture_layout;
            LinearLayout editSecondTextureLayout = ViewBindings.findChildViewById(rootView, id);
            if (editSecondTextureLayout == null) {
                break missingId;
            }

            id = R.id.edit_second_texture_rotation_bar;
            SeekBar editSecondTextureRotationBar = ViewBindings.findChildViewById(rootView, id);
            if (editSecondTextureRotationBar == null) {
                break missingId;
            }

            id = R.id.edit_second_texture_rotation_label;
            TextView editSecondTextureRotationLabel = ViewBindings.findChildViewById(rootView, id);
            if (editSecondTextureRotationLabel == null) {
                break missingId;
            }

            id = R.id.edit_second_texture_rotation_value;
            TextView editSecondTextureRotationValue = ViewBindings.findChildViewById(rootView, id);
            if (editSecondTextureRotationValue == null) {
                break missingId;
            }

            id = R.id.edit_second_texture_value;
            TextView editSecondTextureValue = ViewBindings.findChildViewById(rootView, id);
            if (editSecondTextureValue == null) {
                break missingId;
            }

            id = R.id.empty_view;
            LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.empty_view_context;
            TextView emptyViewContext = ViewBindings.findChildViewById(rootView, id);
            if (emptyViewContext == null) {
                break missingId;
            }

            id = R.id.filter_second_edit;
            LinearLayout filterSecondEdit = ViewBindings.findChildViewById(rootView, id);
            if (filterSecondEdit == null) {
                break missingId;
            }

            id = R.id.filter_second_tab;
            RelativeLayout filterSecondTab = ViewBindings.findChildViewById(rootView, id);
            if (filterSecondTab == null) {
                break missingId;
            }

            // Fetched as a plain View because its subtree is wrapped by FilterGroupItemBinding
            // below rather than stored directly.
            id = R.id.imgSaveFilter;
            View imgSaveFilter = ViewBindings.findChildViewById(rootView, id);
            if (imgSaveFilter == null) {
                break missingId;
            }
            // The nested bind casts this view to DoubleClickLayout and checks its icon,
            // select_frame and title. If one is absent it throws its own exception naming that
            // inner id, before main_bottom_composites and the later views are checked. Example:
            // with both select_frame and revert_to_org missing, the message names select_frame.
            FilterGroupItemBinding _imgSaveFilter = FilterGroupItemBinding.bind(imgSaveFilter);

            id = R.id.main_bottom_composites;
            EmptyRecyclerView mainBottomComposites = ViewBindings.findChildViewById(rootView, id);
            if (mainBottomComposites == null) {
                break missingId;
            }

            id = R.id.revert_to_org;
            AppCompatImageView revertToOrg = ViewBindings.findChildViewById(rootView, id);
            if (revertToOrg == null) {
                break missingId;
            }

            id = R.id.text_apply_to_new_photo;
            TextView textApplyToNewPhoto = ViewBindings.findChildViewById(rootView, id);
            if (textApplyToNewPhoto == null) {
                break missingId;
            }

            // Reached only after all 26 lookups succeed. The root cast requires the layout's top
            // view to be an OnMenuChangeView and throws ClassCastException otherwise.
            return new FilterMenuBinding((OnMenuChangeView) rootView, barrierBtnFilterBackup,
                    batchApplyNewPhoto, btnFilterBackup, btnFilterRestore, editBottomSecondBack,
                    editSecondFilter, editSecondFilterBar, editSecondFilterLabel,
                    editSecondFilterLayout, editSecondFilterValue, editSecondTexture,
                    editSecondTextureBar, editSecondTextureLabel, editSecondTextureLayout,
                    editSecondTextureRotationBar, editSecondTextureRotationLabel,
                    editSecondTextureRotationValue, editSecondTextureValue, emptyView,
                    emptyViewContext, filterSecondEdit, filterSecondTab, _imgSaveFilter,
                    mainBottomComposites, revertToOrg, textApplyToNewPhoto);
        }
        // getResourceName turns the numeric id into its full resource name of the form
        // package:type/entry. For example, the message ends in id/empty_view when emptyView was
        // the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
