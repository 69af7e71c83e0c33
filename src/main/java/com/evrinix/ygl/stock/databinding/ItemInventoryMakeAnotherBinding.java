/*
 * Holds the views of a stock-count row that has assist-unit inputs, plus the row bean bound to it.
 * The constructor passes the binding component, root and local-field count to ViewDataBinding and
 * then stores each view in a final field, so the view references never change for the life of the
 * binding. setBean is abstract, so a subclass decides how a bean reaches the views. Callers read
 * the EditText fields to take typed quantities and the TextView and layout fields to show or hide
 * figures.
 */
package com.evrinix.ygl.stock.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evrinix.ygl.common.view.WatermarkView;
import com.evrinix.ygl.stock.bean.CheckViewBean;

/**
 * The binding of item_inventory_make_another, the row of goods counted in two units (what the
 * data-binding compiler generates for a layout): its views by id and the bound row, variable
 * "checkBean". ItemInventoryMakeAnotherBindingImpl fills it.
 */
public abstract class ItemInventoryMakeAnotherBinding extends ViewDataBinding {
    /**
     * These four quantity inputs are the only EditText views in this binding: two for the main
     * unit and two prefixed assist.
     */
    public final EditText etAssistShopQty;
    public final EditText etAssistNoShopQty;
    public final EditText etShopQty;
    public final EditText etNoShopQty;
    /**
     * llCheckAssistQty is the only RelativeLayout here. If the layout's view type changes, this
     * field type and the matching constructor parameter must change with it.
     */
    public final RelativeLayout llCheckAssistQty;
    public final LinearLayout llDiff;
    public final LinearLayout llOrderOccupyQty;
    public final LinearLayout llOtherOccupyQty;
    public final LinearLayout llStockQty;
    /**
     * Compared with ItemInventoryMakeBinding, the extra text views are tvAssistStockQty,
     * tvDiffAssistQty, tvSecondUnit, tvSecondUnitUn and tvCheckTotalAssist.
     */
    public final TextView tvAssistStockQty;
    public final TextView tvCarNo;
    public final TextView tvCode;
    public final TextView tvDiffAssistQty;
    public final TextView tvName;
    public final TextView tvNoShopTitle;
    public final TextView tvOrderOccupyQty;
    public final TextView tvOtherOccupyQty;
    public final TextView tvPlanNo;
    public final TextView tvQtyDiff;
    public final TextView tvSecondUnit;
    public final TextView tvSecondUnitUn;
    public final TextView tvShopTitle;
    public final TextView tvStockQty;
    public final TextView tvCheckTotalAssist;
    public final TextView tvCheckTotal;
    public final TextView tvUnit;
    public final TextView tvUnitUn;
    /**
     * This is the same WatermarkView type as the wv field of ItemInventoryMakeBinding.
     */
    public final WatermarkView wv;

    /**
     * Holds the bound row and stays null until a subclass stores one. It is protected so that the
     * subclass's setBean can write it.
     */
    @Nullable
    protected CheckViewBean.DataBeanX.DataBean bean;

    /**
     * All arguments are positional and many share a type. Swapping two TextViews or two EditTexts
     * would still compile but would store the wrong view in a field.
     */
    protected ItemInventoryMakeAnotherBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                              EditText etAssistShopQty, EditText etAssistNoShopQty, EditText etShopQty, EditText etNoShopQty,
                                              RelativeLayout llCheckAssistQty, LinearLayout llDiff, LinearLayout llOrderOccupyQty,
                                              LinearLayout llOtherOccupyQty, LinearLayout llStockQty, TextView tvAssistStockQty, TextView tvCarNo,
                                              TextView tvCode, TextView tvDiffAssistQty, TextView tvName, TextView tvNoShopTitle,
                                              TextView tvOrderOccupyQty, TextView tvOtherOccupyQty, TextView tvPlanNo, TextView tvQtyDiff,
                                              TextView tvSecondUnit, TextView tvSecondUnitUn, TextView tvShopTitle, TextView tvStockQty,
                                              TextView tvCheckTotalAssist, TextView tvCheckTotal, TextView tvUnit, TextView tvUnitUn,
                                              WatermarkView wv) {
        // Java requires the super call first. localFieldCount tells ViewDataBinding how many
        // observable values the subclass listens to.
        super(bindingComponent, root, localFieldCount);
        this.etAssistShopQty = etAssistShopQty;
        this.etAssistNoShopQty = etAssistNoShopQty;
        this.etShopQty = etShopQty;
        this.etNoShopQty = etNoShopQty;
        this.llCheckAssistQty = llCheckAssistQty;
        this.llDiff = llDiff;
        this.llOrderOccupyQty = llOrderOccupyQty;
        this.llOtherOccupyQty = llOtherOccupyQty;
        this.llStockQty = llStockQty;
        this.tvAssistStockQty = tvAssistStockQty;
        this.tvCarNo = tvCarNo;
        this.tvCode = tvCode;
        this.tvDiffAssistQty = tvDiffAssistQty;
        this.tvName = tvName;
        this.tvNoShopTitle = tvNoShopTitle;
        this.tvOrderOccupyQty = tvOrderOccupyQty;
        this.tvOtherOccupyQty = tvOtherOccupyQty;
        this.tvPlanNo = tvPlanNo;
        this.tvQtyDiff = tvQtyDiff;
        this.tvSecondUnit = tvSecondUnit;
        this.tvSecondUnitUn = tvSecondUnitUn;
        this.tvShopTitle = tvShopTitle;
        this.tvStockQty = tvStockQty;
        this.tvCheckTotalAssist = tvCheckTotalAssist;
        this.tvCheckTotal = tvCheckTotal;
        this.tvUnit = tvUnit;
        this.tvUnitUn = tvUnitUn;
        this.wv = wv;
    }

    public abstract void setBean(@Nullable CheckViewBean.DataBeanX.DataBean bean);
}
