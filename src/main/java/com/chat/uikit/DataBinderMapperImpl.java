/*
 * Maps layout resource ids to generated binding classes so the data binding runtime can build
 * them. A layout id is first turned into a small local number through layoutTypes. The root view's
 * tag must then match the string expected for that layout before FirstLayoutBinding or
 * SecondLayoutBinding is created. The nested tables work in reverse, from tag string to layout id
 * and from binding variable id to name.
 */
package com.chat.uikit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import apkmanager.stringen.v1.Hd47efa63;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import binding.FirstLayoutBinding;
import binding.SecondLayoutBinding;

import app.res.LayoutIds;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an unregistered layout, and
   * getDataBinder reads 0 as a layout it does not handle.
   */
  private static final SparseIntArray layoutTypes = new SparseIntArray(2);

  static {
    layoutTypes.put(LayoutIds.firstLayout, 1);
    layoutTypes.put(LayoutIds.secondLayout, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lets the runtime also resolve binders from the base adapters module.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0, which is the only registered entry.
    String localizedName = InnerBrLookup.sKeys.get(localId);
    return localizedName;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutTypes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag cannot be matched to a binding, so this throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException(Hd47efa63._se_v1("")
        .intern());
      }
      switch(localizedLayoutId) {
        case  1: {
          // If the tag differs from the one expected for this layout, the code throws with the tag
          // appended rather than building a binding.
          if(Hd47efa63._se_v1("")
        .intern().equals(tag)) {
            return new FirstLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(Hd47efa63._se_v1("")
        .intern() + tag);
        }
        case  2: {
          if(Hd47efa63._se_v1("")
        .intern().equals(tag)) {
            return new SecondLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(Hd47efa63._se_v1("")
        .intern() + tag);
        }
      }
    }
    // Layouts missing from layoutTypes fall through to null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutTypes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked, and this method returns null for both layouts
      // even when that tag is present.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException(Hd47efa63._se_v1("")
        .intern());
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for a null tag and for an unregistered one.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private abstract static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put(Hd47efa63._se_v1("")
        .intern(), LayoutIds.firstLayout);
      sKeys.put(Hd47efa63._se_v1("")
        .intern(), LayoutIds.secondLayout);
    }
  }

  private abstract static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, Hd47efa63._se_v1("").intern());
    }
  }
}
