package com.evrinix.ygl.stock;

/**
 * The data-binding ids of the stock module (what the data-binding compiler generates as BR): the
 * bindable properties of CheckViewBean's rows and the binding variable of item_inventory_make(_another),
 * numbered as DataBinderMapperImpl.InnerBrLookup lists them.
 */
public class BR {
    public static final int _all = 0;
    public static final int assist_no_shop_qty_ext = 1;
    public static final int assist_shop_qty_ext = 2;
    public static final int checkBean = 3;
    public static final int local_check_total = 4;
    public static final int local_check_total_assist = 5;
    public static final int no_shop_qty_ext = 6;
    public static final int shop_qty_ext = 7;
}
