/*
 * Supplies this module's data-binding lookups: layout tags, layout ids and binding-variable names.
 * It also lists the two other mappers it depends on, the base-adapters mapper and the stock
 * module's mapper, which the data-binding framework can consult for layouts and ids not known
 * here. Both getDataBinder overloads only check for a required view tag and then return null.
 */
package com.evrinix.ygl;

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
  /**
   * Layout id to tag-required marker, created empty with capacity 0. SparseIntArray.get returns 0
   * for an absent key, so the tag checks below run only for ids stored here with a positive value.
   */
  public static final SparseIntArray tagRequiredLayouts;
    static {
        final int _tagsCount = 0;
        tagRequiredLayouts = new SparseIntArray(_tagsCount);

    }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.evrinix.ygl.stock.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = tagRequiredLayouts.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = tagRequiredLayouts.get(layoutId);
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
    // A null tag gives 0 without a map lookup. Since InnerLayoutIdLookup.sKeys holds no entries,
    // every other tag also gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 7 map to the names below. Any other id gets null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "assist_no_shop_qty_ext");
      sKeys.put(2, "assist_shop_qty_ext");
      sKeys.put(3, "checkBean");
      sKeys.put(4, "local_check_total");
      sKeys.put(5, "local_check_total_assist");
      sKeys.put(6, "no_shop_qty_ext");
      sKeys.put(7, "shop_qty_ext");
    }
  }
}
