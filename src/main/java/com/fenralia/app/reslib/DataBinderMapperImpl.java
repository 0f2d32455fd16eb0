/*
 * Data-binding mapper for this module's two layouts. A global layout resource ID is turned into a
 * local constant, then the view's tag is checked, and the matching generated binding is created.
 * The reverse lookups use lazily initialised holder classes, one from tag to layout ID and one
 * from BR ID to name. The base-adapters mapper is listed as a dependency, so it is consulted as
 * well.
 */
package com.fenralia.app.reslib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBindingImpl;
import com.fenralia.app.reslib.databinding.UpdateLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_LIBREQUESTLOADINGLAYOUT = 1;

  private static final int LAYOUT_UPDATELAYOUT = 2;

  /**
   * Maps layout resource IDs to the local constants 1 and 2; SparseIntArray.get returns 0 for a
   * missing key, which is why the lookups test for a value greater than 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lib_request_loading_layout, LAYOUT_LIBREQUESTLOADINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.update_layout, LAYOUT_UPDATELAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout from another module gives 0 and falls through to return null, so another mapper can
    // handle it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is the layout marker written by data binding; a known layout without a tag throws
      // instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LIBREQUESTLOADINGLAYOUT: {
          // Only the "_0" tag variant is accepted; a tag such as
          // "layout/lib_request_loading_layout_1" reaches the IllegalArgumentException.
          if ("layout/lib_request_loading_layout_0".equals(tag)) {
            return new LibRequestLoadingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lib_request_loading_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_UPDATELAYOUT: {
          if ("layout/update_layout_0".equals(tag)) {
            return new UpdateLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for update_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For a null or empty array, and for every other input, this overload returns null; it throws
    // only when a known layout's first root view has no tag.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
      return 0;
    }
    // Reverse lookup from tag to layout ID; an unknown tag gives 0, the same value returned for a
    // null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any ID other than 0, because only "_all" is registered.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the library's base-adapters mapper so the framework also consults it for bindings this
    // class does not handle.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose static block runs on first access, so the table is built only when
   * convertBrIdToString is first called.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder class for the tag-to-layout table; its keys must match the tag strings checked in
   * getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/lib_request_loading_layout_0", com.fenralia.app.reslib.R.layout.lib_request_loading_layout);
      sKeys.put("layout/update_layout_0", com.fenralia.app.reslib.R.layout.update_layout);
    }
  }
}
