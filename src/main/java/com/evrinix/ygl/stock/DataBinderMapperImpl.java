/*
 * Picks the data binding class for the two inventory item layouts and translates between layout
 * ids, view tags and binding variable names. getDataBinder maps a layout resource id to a local
 * constant through INTERNAL_LAYOUT_ID_LOOKUP, then builds the binding only when the root view's
 * tag is exactly the expected string. getLayoutId runs the other way, from a tag string to a
 * resource id. convertBrIdToString turns a binding variable id into its name, and
 * collectDependencies adds the base adapters mapper.
 */
package com.evrinix.ygl.stock;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrinix.ygl.stock.databinding.ItemInventoryMakeAnotherBindingImpl;
import com.evrinix.ygl.stock.databinding.ItemInventoryMakeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not handled here.
   */
  private static final int LAYOUT_ITEMINVENTORYMAKE = 1;

  private static final int LAYOUT_ITEMINVENTORYMAKEANOTHER = 2;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_inventory_make, LAYOUT_ITEMINVENTORYMAKE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_inventory_make_another, LAYOUT_ITEMINVENTORYMAKEANOTHER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id reads as 0, skips this block and ends in the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMINVENTORYMAKE: {
          // Only this exact tag is accepted; a known layout with any other tag throws instead of
          // returning null.
          if ("layout/item_inventory_make_0".equals(tag)) {
            return new ItemInventoryMakeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_inventory_make is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINVENTORYMAKEANOTHER: {
          if ("layout/item_inventory_make_another_0".equals(tag)) {
            return new ItemInventoryMakeAnotherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_inventory_make_another is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get gives null for an unknown tag, and that is turned into 0, the same value a null
    // tag returns.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 to 7 have names; any other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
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

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/item_inventory_make_0", R.layout.item_inventory_make);
      sKeys.put("layout/item_inventory_make_another_0", R.layout.item_inventory_make_another);
    }
  }
}
