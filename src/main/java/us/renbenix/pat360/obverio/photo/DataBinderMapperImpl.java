/*
 * Provides the data-binding mapper for this package and chains to four dependent mappers through
 * collectDependencies. Its layout tables are empty, so it maps no layout itself:
 * SparseIntArray.get returns 0 for unknown ids, both getDataBinder methods return null, and
 * getLayoutId returns 0. Only the binding-variable names 0 to 3 resolve to strings.
 */
package us.renbenix.pat360.obverio.photo;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      // The table is empty, so this lookup gives 0 and the tag check never runs.
      if (LayoutIdLookup.layoutIds.get(layoutId) > 0) {
        if (view.getTag() == null) {
          throw new RuntimeException("view must have a tag");
        }
      }
      return null;
    }

  @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      if(views == null || views.length == 0) {
          return null;
      }
      if (LayoutIdLookup.layoutIds.get(layoutId) > 0) {
          if (views[0].getTag() == null) {
              throw new RuntimeException("view must have a tag");
          }
      }
      return null;
  }

  @Override
    public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for any id outside 0 to 3.
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  @Override
    public List<DataBinderMapper> collectDependencies() {
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      // The widget mapper in the list below brings in that package's layout bindings and its own
      // dependencies.
      result.add(new com.chad.library.DataBinderMapperImpl());
      result.add(new us.renbenix.cm.wdiget.v7.DataBinderMapperImpl());
      result.add(new us.renbenix.pat360.widget.DataBinderMapperImpl());
      return result;
    }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "listener");
      sKeys.put(2, "orderTag");
      sKeys.put(3, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }

  private static class LayoutIdLookup {
    static final SparseIntArray layoutIds = new SparseIntArray(0);
  }
}
