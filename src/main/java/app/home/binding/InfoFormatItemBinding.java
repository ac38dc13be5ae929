/*
 * Wraps a RelativeLayout-rooted item that holds a single required text view. bind finds that view
 * after either inflate overload has built the tree.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.pat360.obverio.home.R;

/**
 * Viewbinding class for item_info_format.xml
 */
public final class InfoFormatItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView formatText;

  private InfoFormatItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView formatText) {
    this.rootView = rootView;
    this.formatText = formatText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoFormatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoFormatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attachment happens afterwards, so the returned
    // view is always the inflated root, and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_info_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoFormatItemBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing the block is left.
    int id;
    missingId: {
      id = R.id.item_info_format_tv;
      AppCompatTextView formatText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (formatText == null) {
        break missingId;
      }

      // Only the child is checked for null; the root must also be a RelativeLayout, or this cast
      // throws ClassCastException.
      return new InfoFormatItemBinding((RelativeLayout) rootView, formatText);
    }
    // Reached only when item_info_format_tv is absent; getResourceName turns the id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
