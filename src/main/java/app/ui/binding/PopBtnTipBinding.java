/*
 * Gives typed access to the arrow, the close button and the tip text of the pop_btn_tip layout.
 * inflate produces the root and bind resolves the three required descendants in order, arrow,
 * btn_close, tip_text. A missing one stops the lookup with a NullPointerException carrying its
 * resource name. The root must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.R;

public final class PopBtnTipBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatImageView arrow;

  public final AppCompatImageView btnClose;

  public final AppCompatTextView tipText;

  private PopBtnTipBinding(LinearLayout rootView, AppCompatImageView arrow,
      AppCompatImageView btnClose, AppCompatTextView tipText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.btnClose = btnClose;
    this.tipText = tipText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PopBtnTipBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PopBtnTipBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching happens only through the
    // addView call that follows, when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_btn_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PopBtnTipBinding bind(View rootView) {
    int id;
    // id tracks the lookup in progress; if arrow exists but btn_close does not, the thrown message
    // names btn_close and tip_text is never searched.
    missingId: {
      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tip_text;
      AppCompatTextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The cast to LinearLayout is reached only when all three children are present.
      return new PopBtnTipBinding((LinearLayout) rootView, arrow, btnClose, tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
