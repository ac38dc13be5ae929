/*
 * Wraps the fragment_news_number layout as a typed holder for its ConstraintLayout root and four
 * required child views. inflate produces the root and passes it to bind, which resolves each child
 * by ID in field order. bind builds the instance only when all of them exist, and otherwise throws
 * a NullPointerException naming the first ID it could not find.
 */
package app.home.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar;
import us.renbenix.pat360.obverio.home.R;

public final class NewsNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * newsPlaceholderCl and newsRv are separate views, each with its own ID, so code can change the
   * visibility of one without touching the other.
   */
  @NonNull
  public final ConstraintLayout newsPlaceholderCl;

  @NonNull
  public final ImageView newsPlaceholderIm;

  @NonNull
  public final RecyclerView newsRv;

  @NonNull
  public final SecondLevelTitleBar newsTitleBar;

  /**
   * Private, so instances come only from bind after its null checks.
   */
  private NewsNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout newsPlaceholderCl, @NonNull ImageView newsPlaceholderIm,
      @NonNull RecyclerView newsRv, @NonNull SecondLevelTitleBar newsTitleBar) {
    this.rootView = rootView;
    this.newsPlaceholderCl = newsPlaceholderCl;
    this.newsPlaceholderIm = newsPlaceholderIm;
    this.newsRv = newsRv;
    this.newsTitleBar = newsTitleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no container LayoutParams and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the layout root; parent, when
    // present, still supplies its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_news_number, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsNumberBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id tracks the current lookup, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.news_placeholder_cl;
      ConstraintLayout newsPlaceholderCl = ViewBindings.findChildViewById(rootView, id);
      if (newsPlaceholderCl == null) {
        break missingId;
      }

      id = R.id.news_placeholder_im;
      ImageView newsPlaceholderIm = ViewBindings.findChildViewById(rootView, id);
      if (newsPlaceholderIm == null) {
        break missingId;
      }

      id = R.id.news_rv;
      RecyclerView newsRv = ViewBindings.findChildViewById(rootView, id);
      if (newsRv == null) {
        break missingId;
      }

      id = R.id.news_title_bar;
      SecondLevelTitleBar newsTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (newsTitleBar == null) {
        break missingId;
      }

      // Reached only when all four views were found; rootView must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new NewsNumberBinding((ConstraintLayout) rootView, newsPlaceholderCl, newsPlaceholderIm,
          newsRv, newsTitleBar);
    }
    // For a layout lacking news_rv, the message ends in ":id/news_rv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
