/*
 * Gives typed access to the four required children of a ConstraintLayout-rooted list entry: three
 * styled text views and one LinearLayout. Both inflate overloads hand the built tree to bind. bind
 * checks the children in a fixed order and builds the instance only when every one exists;
 * otherwise it throws, naming the first missing child.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMTextSmall10Bark333333;
import us.renbenix.cm.wdiget.v7.view.CMTextSmall12Gray999999;
import us.renbenix.pat360.obverio.home.R;

/**
 * Viewbinding class for meal_info_item.xml
 */
public final class MealInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CMTextSmall12Gray999999 freeText;

  @NonNull
  public final LinearLayout orderTopLayout;

  @NonNull
  public final CMTextSmall10Bark333333 payText;

  @NonNull
  public final CMTextSmall12Gray999999 titleText;

  private MealInfoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CMTextSmall12Gray999999 freeText, @NonNull LinearLayout orderTopLayout,
      @NonNull CMTextSmall10Bark333333 payText, @NonNull CMTextSmall12Gray999999 titleText) {
    this.rootView = rootView;
    this.freeText = freeText;
    this.orderTopLayout = orderTopLayout;
    this.payText = payText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MealInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree whose root gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MealInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root LayoutParams of the parent's
    // type and returns the root itself for bind. A null parent with attachToParent true is not
    // allowed.
    View root = inflater.inflate(R.layout.meal_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MealInfoItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block.
    int id;
    missingId: {
      id = R.id.free_text;
      // If a view with this id is of a different class, this cast throws ClassCastException rather
      // than breaking to the error message.
      CMTextSmall12Gray999999 freeText = (CMTextSmall12Gray999999) ViewBindings.findChildViewById(rootView, id);
      if (freeText == null) {
        break missingId;
      }

      id = R.id.order_top_data_cl;
      LinearLayout orderTopLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (orderTopLayout == null) {
        break missingId;
      }

      id = R.id.pay_text;
      CMTextSmall10Bark333333 payText = (CMTextSmall10Bark333333) ViewBindings.findChildViewById(rootView, id);
      if (payText == null) {
        break missingId;
      }

      id = R.id.title_text;
      CMTextSmall12Gray999999 titleText = (CMTextSmall12Gray999999) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new MealInfoItemBinding((ConstraintLayout) rootView, freeText, orderTopLayout,
          payText, titleText);
    }
    // For example, if pay_text and title_text are both absent, lookups stop at pay_text, so only
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
