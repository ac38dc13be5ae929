/*
 * Exposes typed references to the views of the activity_check_code layout: image views, text
 * views, two edit texts, plain views, relative and linear layouts, a UserAgreementView and an
 * included progress widget binding. One bindable view model is kept in mViewModel, written by the
 * abstract setViewModel and read back by getViewModel. The static inflate overloads build the
 * binding from the layout resource, and bind wraps a view that is already inflated. Overloads
 * without a component argument use DataBindingUtil's default component and delegate to the
 * deprecated ones.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.obverio.viewmodel.CMCheckCodeViewModel;
import us.renbenix.pat360.obverio.widget.UserAgreementView;

public abstract class ActivityCheckCodeBinding extends ViewDataBinding {
    /**
     * Every view field is final and set once by the constructor, so callers may hold on to these
     * references.
     */
    @NonNull
    public final ImageView checkCodeBackBtn;
    @NonNull
    public final TextView checkCodeBackTxt;
    @NonNull
    public final TextView checkCodeBtnCheck;
    @NonNull
    public final TextView checkCodeCannotGetCode;
    @NonNull
    public final RelativeLayout checkCodeCannotGetCodeLay;
    /**
     * Edit text whose content the subclass binds both ways to the view model's code LiveData.
     */
    @NonNull
    public final EditText checkCodeCode;
    @NonNull
    public final View checkCodeCodeLine;
    @NonNull
    public final ImageView checkCodeImgCode;
    @NonNull
    public final ImageView checkCodeImgMobile;
    @NonNull
    public final RelativeLayout checkCodeLyCode;
    @NonNull
    public final RelativeLayout checkCodeLyMobile;
    @NonNull
    public final View checkCodeMobileLine;
    /**
     * Root of the layout; the subclass takes it from slot 0 of the mapped array.
     */
    @NonNull
    public final LinearLayout checkCodeRoot;
    @NonNull
    public final TextView checkCodeSendCode;
    @NonNull
    public final RelativeLayout checkCodeTitle;
    @NonNull
    public final UserAgreementView checkCodeUserAgreementView;
    /**
     * Edit text that the subclass binds both ways to the view model's mobile LiveData.
     */
    @NonNull
    public final EditText checkCodeUserMobile;
    @NonNull
    public final TextView checkCodeUserMobileTxt;
    /**
     * The included progress widget is exposed as a binding, so its inner views are reached through
     * it.
     */
    @NonNull
    public final WidgetCmProgressViewBinding progressLayer;
    @Bindable
    protected CMCheckCodeViewModel mViewModel;

    /**
     * Takes every view in a fixed parameter order; swapping two arguments of the same type, such
     * as two TextViews or two RelativeLayouts, would still compile but assign the wrong views.
     */
    protected ActivityCheckCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView checkCodeBackBtn, TextView checkCodeBackTxt, TextView checkCodeBtnCheck,
        TextView checkCodeCannotGetCode, RelativeLayout checkCodeCannotGetCodeLay, EditText checkCodeCode,
        View checkCodeCodeLine, ImageView checkCodeImgCode, ImageView checkCodeImgMobile,
        RelativeLayout checkCodeLyCode, RelativeLayout checkCodeLyMobile, View checkCodeMobileLine,
        LinearLayout checkCodeRoot, TextView checkCodeSendCode, RelativeLayout checkCodeTitle,
        UserAgreementView checkCodeUserAgreementView, EditText checkCodeUserMobile, TextView checkCodeUserMobileTxt,
        WidgetCmProgressViewBinding progressLayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkCodeBackBtn = checkCodeBackBtn;
        this.checkCodeBackTxt = checkCodeBackTxt;
        this.checkCodeBtnCheck = checkCodeBtnCheck;
        this.checkCodeCannotGetCode = checkCodeCannotGetCode;
        this.checkCodeCannotGetCodeLay = checkCodeCannotGetCodeLay;
        this.checkCodeCode = checkCodeCode;
        this.checkCodeCodeLine = checkCodeCodeLine;
        this.checkCodeImgCode = checkCodeImgCode;
        this.checkCodeImgMobile = checkCodeImgMobile;
        this.checkCodeLyCode = checkCodeLyCode;
        this.checkCodeLyMobile = checkCodeLyMobile;
        this.checkCodeMobileLine = checkCodeMobileLine;
        this.checkCodeRoot = checkCodeRoot;
        this.checkCodeSendCode = checkCodeSendCode;
        this.checkCodeTitle = checkCodeTitle;
        this.checkCodeUserAgreementView = checkCodeUserAgreementView;
        this.checkCodeUserMobile = checkCodeUserMobile;
        this.checkCodeUserMobileTxt = checkCodeUserMobileTxt;
        this.progressLayer = progressLayer;
    }

    /**
     * The subclass stores the value in mViewModel and marks it dirty, so the two bound edit texts
     * refresh on the next pass.
     */
    public abstract void setViewModel(@Nullable CMCheckCodeViewModel viewModel);

    @Nullable
    public CMCheckCodeViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityCheckCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // Delegates with the default component; with attachToRoot false, root only supplies layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCheckCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCheckCodeBinding>inflateInternal(inflater, us.renbenix.pat360.obverio.R.layout.activity_check_code, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCheckCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, since the component overload passes null
        // and false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCheckCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityCheckCodeBinding>inflateInternal(inflater, us.renbenix.pat360.obverio.R.layout.activity_check_code, null, false, component);
    }

    public static ActivityCheckCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCheckCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of an activity_check_code layout, since the
        // lookup is keyed on that layout id.
        return (ActivityCheckCodeBinding)bind(component, view, us.renbenix.pat360.obverio.R.layout.activity_check_code);
    }
}
