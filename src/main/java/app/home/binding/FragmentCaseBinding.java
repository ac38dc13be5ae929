/*
 * Binds a list screen layout to three typed children: a TabLayout, a title bar and a RecyclerView,
 * under a ConstraintLayout root. The inflate overloads create the tree and delegate to bind. bind
 * looks up each child in turn and either builds the binding or throws naming the first absent id.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import us.renbenix.cm.wdiget.v7.view.CMPrevLevelTitleBar;
import us.renbenix.pat360.obverio.home.R;

public final class FragmentCaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * TabLayout comes from the Material Components library, while the title bar class is resolved
   * from its own package.
   */
  @NonNull
  public final TabLayout cmTabLayout;

  @NonNull
  public final CMPrevLevelTitleBar demoOrderListTitleBar;

  @NonNull
  public final RecyclerView demoRv;

  private FragmentCaseBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout cmTabLayout,
      @NonNull CMPrevLevelTitleBar demoOrderListTitleBar, @NonNull RecyclerView demoRv) {
    this.rootView = rootView;
    this.cmTabLayout = cmTabLayout;
    this.demoOrderListTitleBar = demoOrderListTitleBar;
    this.demoRv = demoRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. The explicit addView below needs it to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaseBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The order is cm_tab_layout, demo_order_list_title_bar, then demo_rv. Only the first
      // missing one in this order is reported.
      id = R.id.cm_tab_layout;
      TabLayout cmTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (cmTabLayout == null) {
        break missingId;
      }

      id = R.id.demo_order_list_title_bar;
      CMPrevLevelTitleBar demoOrderListTitleBar = (CMPrevLevelTitleBar) ViewBindings.findChildViewById(rootView, id);
      if (demoOrderListTitleBar == null) {
        break missingId;
      }

      id = R.id.demo_rv;
      RecyclerView demoRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (demoRv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; any other root type throws ClassCastException at
      // this point.
      return new FragmentCaseBinding((ConstraintLayout) rootView, cmTabLayout,
          demoOrderListTitleBar, demoRv);
    }
    // The numeric id is turned into its full resource name so that the exception identifies which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
