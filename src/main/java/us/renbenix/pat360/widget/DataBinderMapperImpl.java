/*
 * Maps this module's four layouts to their binding classes. getDataBinder turns an R.layout id
 * into a local code from 1 to 4, checks the root view's tag against the expected "layout/<name>_0"
 * string, then builds the matching binding. getLayoutId runs the reverse lookup from tag to
 * R.layout id, and convertBrIdToString names binding variables 0 to 3. collectDependencies returns
 * the three other mappers to consult.
 */
package us.renbenix.pat360.widget;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.binding3.ItemOrderTagBindingImpl;
import ui.binding3.CameraProgressViewBindingImpl;
import ui.binding3.ProgressViewBindingImpl;
import ui.binding3.WidgetCmTopBarDarkBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of this module's.
   */
  private static final int LAYOUT_ITEMORDERTAG = 1;

  private static final int LAYOUT_WIDGETCMCAMERAPROGRESSVIEW = 2;

  private static final int LAYOUT_WIDGETCMPROGRESSVIEW = 3;

  private static final int LAYOUT_WIDGETCMTOPBARDARK = 4;

  @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.widget_cm_progress_view maps to 3; a root tag of
    // "layout/widget_cm_progress_view_0" then yields a ProgressViewBindingImpl.
    int localizedLayoutId = LayoutIdLookup.layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag on a mapped layout is an error, not a miss, so it throws instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMORDERTAG: {
          if ("layout/item_order_tag_0".equals(tag)) {
            return new ItemOrderTagBindingImpl(bindingComponent, view);
          }
          // A tag that does not match the mapped layout throws rather than building a binding for
          // a view with the wrong shape.
          throw new IllegalArgumentException("The tag for item_order_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETCMCAMERAPROGRESSVIEW: {
          if ("layout/widget_cm_camera_progress_view_0".equals(tag)) {
            return new CameraProgressViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_cm_camera_progress_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETCMPROGRESSVIEW: {
          if ("layout/widget_cm_progress_view_0".equals(tag)) {
            return new ProgressViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_cm_progress_view is invalid. Received: " + tag);
        }
        case  LAYOUT_WIDGETCMTOPBARDARK: {
          if ("layout/widget_cm_top_bar_dark_0".equals(tag)) {
            return new WidgetCmTopBarDarkBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_cm_top_bar_dark is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LayoutIdLookup.layoutIds.get(layoutId);
    // For the multi-view form only the first view's tag is checked, and even mapped layouts return
    // null here.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
    public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag returns 0, the same as an unknown tag, so callers see 0 as "no layout".
      return 0;
    }
    // Tags are the same "layout/<name>_0" strings that getDataBinder checks, so both lookups
    // agree.
    Integer tmpVal = InnerLayoutIdLookup.layoutIdMap.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    String tmpVal = BrLookup.sKeys.get(id);
    return tmpVal;
  }

  @Override
    public List<DataBinderMapper> collectDependencies() {
      // This list has one entry fewer than the photo mapper's, which also lists this mapper.
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new com.chad.library.DataBinderMapperImpl());
      result.add(new us.renbenix.cm.wdiget.v7.DataBinderMapperImpl());
      return result;
    }

  private static class BrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "listener");
      sKeys.put(2, "orderTag");
      sKeys.put(3, "viewModel");
    }
  }

  private static class LayoutIdLookup {
    /**
     * The keys are R.layout ids and the values are the codes 1 to 4 used by the switch in
     * getDataBinder.
     */
    static final SparseIntArray layoutIds = new SparseIntArray(4);

    static {
      layoutIds.put(R.layout.item_order_tag, LAYOUT_ITEMORDERTAG);
      layoutIds.put(R.layout.widget_cm_camera_progress_view, LAYOUT_WIDGETCMCAMERAPROGRESSVIEW);
      layoutIds.put(R.layout.widget_cm_progress_view, LAYOUT_WIDGETCMPROGRESSVIEW);
      layoutIds.put(R.layout.widget_cm_top_bar_dark, LAYOUT_WIDGETCMTOPBARDARK);
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps each view tag string back to its R.layout id for getLayoutId.
     */
    static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(4);

    static {
      layoutIdMap.put("layout/item_order_tag_0", R.layout.item_order_tag);
      layoutIdMap.put("layout/widget_cm_camera_progress_view_0", R.layout.widget_cm_camera_progress_view);
      layoutIdMap.put("layout/widget_cm_progress_view_0", R.layout.widget_cm_progress_view);
      layoutIdMap.put("layout/widget_cm_top_bar_dark_0", R.layout.widget_cm_top_bar_dark);
    }
  }
}
