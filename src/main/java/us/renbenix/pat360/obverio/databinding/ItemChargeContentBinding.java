/*
 * Declares the typed holder for item_charge_content. It has one image view resolved at
 * construction plus two bindable values, a CMChargePresenterNew and a CMChargeContent item. New
 * instances come from the inflate overloads, which build the tree from the layout, or from bind on
 * an existing tree. Each ends in the ViewDataBinding helpers with R.layout.item_charge_content.
 * Both setters are abstract, so the subclass decides which views each value refreshes.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.pat360.basemodule.bean.CMChargeContent;
import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.presenter.CMChargePresenterNew;

public abstract class ItemChargeContentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgContentItem;

  /**
   * Null until setPresenter runs; getPresenter returns it as stored.
   */
  @Bindable
  protected CMChargePresenterNew mPresenter;

  /**
   * Null until setCmContent runs; getCmContent returns it as stored.
   */
  @Bindable
  protected CMChargeContent mCmContent;

  /**
   * imgContentItem is kept final, so it points at the same view for the life of this binding.
   */
  protected ItemChargeContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgContentItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgContentItem = imgContentItem;
  }

  public abstract void setPresenter(@Nullable CMChargePresenterNew presenter);

  @Nullable
  public CMChargePresenterNew getPresenter() {
    return mPresenter;
  }

  public abstract void setCmContent(@Nullable CMChargeContent cmContent);

  @Nullable
  public CMChargeContent getCmContent() {
    return mCmContent;
  }

  @NonNull
  public static ItemChargeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; root and attachToRoot work as in LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChargeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChargeContentBinding>inflateInternal(inflater, R.layout.item_charge_content, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChargeContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemChargeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChargeContentBinding>inflateInternal(inflater, R.layout.item_charge_content, null, false, component);
  }

  public static ItemChargeContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChargeContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_charge_content tree for the cast to hold.
    return (ItemChargeContentBinding)bind(component, view, R.layout.item_charge_content);
  }
}
