/*
 * Binds the widget_home_bottom_navigation layout by inflating it straight into a parent the caller
 * supplies, then finding six required children under that parent. The parent itself becomes the
 * binding's root, so getRoot hands back the caller's own container rather than a view made from
 * the layout. bind can also be called alone on any view that already holds these children. It
 * either returns a binding with every field set or throws with the first id it could not find.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.CMButtonFirstComBlueMiddleWithRightIcon;
import us.renbenix.pat360.obverio.home.R;

public final class HomeBottomNavigationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView demoText;

  @NonNull
  public final LinearLayout mainBottomLl;

  @NonNull
  public final CMButtonFirstComBlueMiddleWithRightIcon mainCreationOrderButton;

  @NonNull
  public final AppCompatTextView mainText;

  @NonNull
  public final AppCompatTextView mineText;

  @NonNull
  public final AppCompatTextView purchaseText;

  private HomeBottomNavigationBinding(@NonNull View rootView, @NonNull AppCompatTextView demoText,
      @NonNull LinearLayout mainBottomLl,
      @NonNull CMButtonFirstComBlueMiddleWithRightIcon mainCreationOrderButton,
      @NonNull AppCompatTextView mainText, @NonNull AppCompatTextView mineText,
      @NonNull AppCompatTextView purchaseText) {
    this.rootView = rootView;
    this.demoText = demoText;
    this.mainBottomLl = mainBottomLl;
    this.mainCreationOrderButton = mainCreationOrderButton;
    this.mainText = mainText;
    this.mineText = mineText;
    this.purchaseText = purchaseText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBottomNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Java callers can still pass null despite @NonNull, and this fails at once with the message
    // "parent" instead of later inside the inflater or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument form attaches the inflated views to parent. Its
    // return value is not needed, because bind then searches parent for the children.
    inflater.inflate(R.layout.widget_home_bottom_navigation, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeBottomNavigationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.demo_text;
      AppCompatTextView demoText = ViewBindings.findChildViewById(rootView, id);
      if (demoText == null) {
        break missingId;
      }

      id = R.id.main_bottom_ll;
      LinearLayout mainBottomLl = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomLl == null) {
        break missingId;
      }

      id = R.id.main_creation_order_button;
      CMButtonFirstComBlueMiddleWithRightIcon mainCreationOrderButton =
          ViewBindings.findChildViewById(rootView, id);
      if (mainCreationOrderButton == null) {
        break missingId;
      }

      id = R.id.main_text;
      AppCompatTextView mainText = ViewBindings.findChildViewById(rootView, id);
      if (mainText == null) {
        break missingId;
      }

      id = R.id.mine_text;
      AppCompatTextView mineText = ViewBindings.findChildViewById(rootView, id);
      if (mineText == null) {
        break missingId;
      }

      id = R.id.purchase_text;
      AppCompatTextView purchaseText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseText == null) {
        break missingId;
      }

      return new HomeBottomNavigationBinding(rootView, demoText, mainBottomLl,
          mainCreationOrderButton, mainText, mineText, purchaseText);
    }
    // Reached only through a break, so id is the first child not found in lookup order. For
    // example, if main_text is absent, demo_text, main_bottom_ll and main_creation_order_button
    // were found, and the message names main_text's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
