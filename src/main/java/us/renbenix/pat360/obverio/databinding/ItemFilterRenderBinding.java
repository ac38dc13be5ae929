/*
 * Declares the typed binding for the item_filter_render layout. It exposes the lock image, the
 * name text, the PhotoView icon and the selection view, and holds one presenter variable. The
 * subclass implements setPresenter, and getPresenter reads the protected field that the subclass
 * writes. The static inflate and bind overloads all end in ViewDataBinding.inflateInternal or bind
 * with R.layout.item_filter_render. The overloads without a component fill in DataBindingUtil's
 * default component.
 */
package us.renbenix.pat360.obverio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import us.renbenix.old.mix.modules.beauty.realtimerender.PhotoView;
import us.renbenix.pat360.obverio.R;
import us.renbenix.pat360.obverio.presenter.CMFilterPresenter;

public abstract class ItemFilterRenderBinding extends ViewDataBinding {
  /**
   * Lock image view. The subclass takes it from slot 3 of the mapped array.
   */
  @NonNull
  public final ImageView lock;

  /**
   * Name text view, from slot 2.
   */
  @NonNull
  public final TextView renderFiliterName;

  /**
   * PhotoView icon, from slot 1.
   */
  @NonNull
  public final PhotoView renderIcon;

  /**
   * Selection view, held as a plain View, from slot 4.
   */
  @NonNull
  public final View renderSelect;

  /**
   * Presenter for this item. The layout's expressions do not read it, and only the getter exposes
   * it.
   */
  @Bindable
  protected CMFilterPresenter mPresenter;

  /**
   * Receives the views the subclass already located. Their argument order differs from their slot
   * order.
   */
  protected ItemFilterRenderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView lock, TextView renderFiliterName, PhotoView renderIcon, View renderSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lock = lock;
    this.renderFiliterName = renderFiliterName;
    this.renderIcon = renderIcon;
    this.renderSelect = renderSelect;
  }

  public abstract void setPresenter(@Nullable CMFilterPresenter presenter);

  @Nullable
  public CMFilterPresenter getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ItemFilterRenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is false, a non-null root only
    // supplies the layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemFilterRenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_filter_render and casts the result to this binding type.
    return ViewDataBinding.<ItemFilterRenderBinding>inflateInternal(inflater, R.layout.item_filter_render, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFilterRenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemFilterRenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<ItemFilterRenderBinding>inflateInternal(inflater, R.layout.item_filter_render, null, false, component);
  }

  public static ItemFilterRenderBinding bind(@NonNull View view) {
    // The view must be the root of an inflated item_filter_render layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ItemFilterRenderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The component is passed through as an Object, and the result is cast to this type.
    return (ItemFilterRenderBinding)bind(component, view, R.layout.item_filter_render);
  }
}
