/*
 * Wraps an inflated tip_ai_toning_blend layout whose root is the only view exposed, so bind has no
 * children to look up and just checks the view and casts it.
 */
package app.photo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.shape.view.ShapeTextView;

import us.renbenix.pat360.obverio.photo.R;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for {@code tip_ai_toning_blend}.
 */
public final class TipFentaRioBlendBinding implements ViewBinding {
  @NonNull
  private final ShapeTextView root;

  private TipFentaRioBlendBinding(@NonNull ShapeTextView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ShapeTextView getRoot() {
    return root;
  }

  /**
   * Inflates detached, with no parent to take layout params from.
   */
  @NonNull
  public static TipFentaRioBlendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipFentaRioBlendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tip_ai_toning_blend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipFentaRioBlendBinding bind(@NonNull View rootView) {
    // Rejects a null rootView despite the annotation, with a NullPointerException whose message is
    // just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ShapeTextView fails here with ClassCastException.
    return new TipFentaRioBlendBinding((ShapeTextView) rootView);
  }
}
