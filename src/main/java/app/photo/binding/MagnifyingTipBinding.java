/*
 * Binds the button, the summery and title texts and the top image of the dlg_magnifying_tip
 * layout, rooted at a FrameLayout. Callers either inflate a new tree or bind an existing one.
 * Either way, bind finds the four children in order and stops at the first absent one with a
 * NullPointerException carrying its resource name.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMButtonFirstComBlueLargeR4;
import us.renbenix.pat360.obverio.photo.R;

public final class MagnifyingTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CMButtonFirstComBlueLargeR4 button;

  /**
   * Field and resource are both spelled summery; bind looks this view up by R.id.summery.
   */
  @NonNull
  public final AppCompatTextView summery;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatImageView topBg;

  private MagnifyingTipBinding(@NonNull FrameLayout rootView,
      @NonNull CMButtonFirstComBlueLargeR4 button, @NonNull AppCompatTextView summery,
      @NonNull AppCompatTextView title, @NonNull AppCompatImageView topBg) {
    this.rootView = rootView;
    this.button = button;
    this.summery = summery;
    this.title = title;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagnifyingTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagnifyingTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflate itself; with attachToParent true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dlg_magnifying_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagnifyingTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      CMButtonFirstComBlueLargeR4 button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.summery;
      AppCompatTextView summery = ViewBindings.findChildViewById(rootView, id);
      if (summery == null) {
        break missingId;
      }

      // R.id.title is also used in FilterRestoreBinding with a different view class. Each binding
      // casts to its own type, so a view of the wrong class throws ClassCastException.
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bg;
      AppCompatImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // A top view other than FrameLayout makes this cast throw ClassCastException.
      return new MagnifyingTipBinding((FrameLayout) rootView, button, summery, title, topBg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
