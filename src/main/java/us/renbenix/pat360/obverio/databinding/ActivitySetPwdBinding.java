/*
 * Declares the abstract binding for the activity_set_pwd layout: it holds one field per view plus
 * an included progress-view binding, and it exposes a bindable CMSetPwdViewModel. The static
 * inflate and bind helpers all resolve to the same layout id, and each one casts the result to
 * this type. The concrete subclass supplies setViewModel and the binding logic.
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

import us.renbenix.pat360.obverio.viewmodel.CMSetPwdViewModel;

public abstract class ActivitySetPwdBinding extends ViewDataBinding {

    /**
     * Binding of the included progress layout, not a plain view.
     */
    public final WidgetCmProgressViewBinding progressLayer;
    public final ImageView setPwdBackBtn;
    public final TextView setPwdBackTxt;
    public final TextView setPwdBtnOk;
    public final ImageView setPwdImgOne;
    public final ImageView setPwdImgTwo;
    public final RelativeLayout setPwdLyOne;
    public final RelativeLayout setPwdLyTwo;
    public final View setPwdMobileLine;
    public final View setPwdMobileOne;
    public final LinearLayout setPwdRoot;
    public final EditText setPwdUserOne;
    public final EditText setPwdUserTwo;
    public final RelativeLayout setTittle;

    /**
     * Read by getViewModel; because setViewModel is abstract, storing the value and rebinding are
     * left to the concrete subclass.
     */
    @Bindable
    protected CMSetPwdViewModel mViewModel;

    /**
     * Each view reference is assigned once here and never changes; _localFieldCount sets how many
     * observable fields the subclass can track.
     */
    protected ActivitySetPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
        WidgetCmProgressViewBinding progressLayer, ImageView setPwdBackBtn,
        TextView setPwdBackTxt, TextView setPwdBtnOk, ImageView setPwdImgOne,
        ImageView setPwdImgTwo, RelativeLayout setPwdLyOne, RelativeLayout setPwdLyTwo,
        View setPwdMobileLine, View setPwdMobileOne, LinearLayout setPwdRoot, EditText setPwdUserOne,
        EditText setPwdUserTwo, RelativeLayout setTittle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressLayer = progressLayer;
        this.setPwdBackBtn = setPwdBackBtn;
        this.setPwdBackTxt = setPwdBackTxt;
        this.setPwdBtnOk = setPwdBtnOk;
        this.setPwdImgOne = setPwdImgOne;
        this.setPwdImgTwo = setPwdImgTwo;
        this.setPwdLyOne = setPwdLyOne;
        this.setPwdLyTwo = setPwdLyTwo;
        this.setPwdMobileLine = setPwdMobileLine;
        this.setPwdMobileOne = setPwdMobileOne;
        this.setPwdRoot = setPwdRoot;
        this.setPwdUserOne = setPwdUserOne;
        this.setPwdUserTwo = setPwdUserTwo;
        this.setTittle = setTittle;
    }

    public abstract void setViewModel(@Nullable CMSetPwdViewModel viewModel);

    @Nullable
    public CMSetPwdViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Uses the default binding component; attachToRoot decides whether the inflated tree is added
     * to root.
     */
    @NonNull
    public static ActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivitySetPwdBinding>inflateInternal(inflater, us.renbenix.pat360.obverio.R.layout.activity_set_pwd, root, attachToRoot, component);
    }

    @NonNull
    public static ActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and no attaching, so the caller must add the returned root view
     * wherever it is needed.
     */
    @NonNull
    @Deprecated
    public static ActivitySetPwdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivitySetPwdBinding>inflateInternal(inflater, us.renbenix.pat360.obverio.R.layout.activity_set_pwd, null, false, component);
    }

    /**
     * Wraps a view that has already been inflated from activity_set_pwd.
     */
    public static ActivitySetPwdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySetPwdBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from this layout; the layout id is handed to the
        // superclass bind to pick the matching binding class.
        return (ActivitySetPwdBinding)bind(component, view, us.renbenix.pat360.obverio.R.layout.activity_set_pwd);
    }
}
