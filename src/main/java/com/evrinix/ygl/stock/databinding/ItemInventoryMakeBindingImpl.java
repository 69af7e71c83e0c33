/*
 * Binds a simpler inventory-count row to the same check bean. Two quantity EditTexts sync both
 * ways with the bean's shop and no-shop quantity fields, and one TextView shows the total. setBean
 * registers the bean at local id 0 and flags it. onChangeBean maps property changes to bits in
 * mDirtyFlags. executeBindings then clears the bits and writes only the affected views, while
 * watchers attached on the first pass send edits back through the two inverse listeners.
 */
package com.evrinix.ygl.stock.databinding;

import com.evrinix.ygl.stock.BR;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.evrinix.ygl.stock.R;

public class ItemInventoryMakeBindingImpl extends ItemInventoryMakeBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because no included layouts.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps ids to slots 4–20. Slots 0–3 (root, two EditTexts, tvCheckTotal) are located
        // without this table.
        sViewsWithIds.put(R.id.wv, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
        sViewsWithIds.put(R.id.tv_code, 6);
        sViewsWithIds.put(R.id.tv_car_no, 7);
        sViewsWithIds.put(R.id.tv_plan_no, 8);
        sViewsWithIds.put(R.id.ll_stock_qty, 9);
        sViewsWithIds.put(R.id.tv_stock_qty, 10);
        sViewsWithIds.put(R.id.ll_order_occupy_qty, 11);
        sViewsWithIds.put(R.id.tv_order_occupy_qty, 12);
        sViewsWithIds.put(R.id.ll_other_occupy_qty, 13);
        sViewsWithIds.put(R.id.tv_other_occupy_qty, 14);
        sViewsWithIds.put(R.id.tv_shop_title, 15);
        sViewsWithIds.put(R.id.tv_no_shop_title, 16);
        sViewsWithIds.put(R.id.tv_unit, 17);
        sViewsWithIds.put(R.id.tv_unit_un, 18);
        sViewsWithIds.put(R.id.ll_diff, 19);
        sViewsWithIds.put(R.id.tv_qty_diff, 20);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    // Inverse Binding Event Handlers
    public InverseBindingListener etShopQtyandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.shopQtyExt
            String bindingvalue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etShopQty);
            com.evrinix.ygl.stock.bean.CheckViewBean.DataBeanX.DataBean beanGet = bean;
            // bean != null
            boolean bean1 = (beanGet) != null;
            // If no bean is bound, the edit remains only in the view.
            if (bean1) {
                beanGet.setShop_qty_ext(bindingvalue);
            }
        }
    };
    /**
     * Same flow, for etNoShopQty into the no-shop quantity.
     */
    public InverseBindingListener etNoShopQtyandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.noShopQtyExt
            String bindingvalue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etNoShopQty);
            com.evrinix.ygl.stock.bean.CheckViewBean.DataBeanX.DataBean beanGet = bean;
            // bean != null
            boolean bean1 = (beanGet) != null;
            if (bean1) {
                beanGet.setNo_shop_qty_ext(bindingvalue);
            }
        }
    };

    public ItemInventoryMakeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 21-element array, slots 0–20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    public ItemInventoryMakeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local, the bean. The slot indices cast here must match the view types at
        // those slots.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (com.evrinix.ygl.common.view.WatermarkView) bindings[4]
            );
        // Clears the lookup tags of the views found by slot.
        this.etShopQty.setTag(null);
        this.etNoShopQty.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCheckTotal.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones mask with 0x10 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here 0x10 plays the role of the one-time bit. Masks 0x13, 0x15 and 0x19 all
                // include it, so this single bit refreshes all three views and also attaches the
                // watchers.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false; a wrong type for checkBean fails at the cast.
        if (BR.checkBean == variableId) {
            setBean((com.evrinix.ygl.stock.bean.CheckViewBean.DataBeanX.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.evrinix.ygl.stock.bean.CheckViewBean.DataBeanX.DataBean bean) {
        // Moves the change listener from the old bean to the new one.
        updateRegistration(0, bean);
        this.bean = bean;
        synchronized(this) {
            // Bit 0 lies in every mask, so all three views are rewritten.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.checkBean);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBean((com.evrinix.ygl.stock.bean.CheckViewBean.DataBeanX.DataBean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeBean(com.evrinix.ygl.stock.bean.CheckViewBean.DataBeanX.DataBean Bean, int fieldId) {
        // A whole-bean notification is treated like setting a new bean.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.shop_qty_ext) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.no_shop_qty_ext) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.local_check_total) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Any other property returns false and causes no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and clear happen under the lock, so changes during binding land in the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evrinix.ygl.stock.bean.CheckViewBean.DataBeanX.DataBean bean = this.bean;
        java.lang.String beanShopQtyExt = null;
        java.lang.String beanNoShopQtyExt = null;
        java.lang.String beanCheckTotal = null;
        // Gets a value on both branches; the null branch is never written out, because 0x19 being
        // set implies 0x1f is set.
        java.lang.String beanCheckTotal1;

        // 0x1f covers all five flag bits.
        if ((dirtyFlags & 0x1fL) != 0) {


            if (((dirtyFlags & 0x13L) != 0)) {
                    if (bean != null) {
                        // read bean.shopQtyExt
                        beanShopQtyExt = bean.getShop_qty_ext();
                    }
            }
            if (((dirtyFlags & 0x15L) != 0)) {
                    if (bean != null) {
                        // read bean.noShopQtyExt
                        beanNoShopQtyExt = bean.getNo_shop_qty_ext();
                    }
            }
            if (((dirtyFlags & 0x19L) != 0)) {
                    if (bean != null) {
                        // read bean.checkTotal
                        beanCheckTotal = bean.getLocal_check_total();
                    }
            }
                beanCheckTotal1 = beanCheckTotal;
        }
        else {
            beanCheckTotal1 = null;
        }
        if ((dirtyFlags & 0x13L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etShopQty, beanShopQtyExt);
        }
        // Only invalidateAll sets 0x10, so the watchers are attached on full invalidation and not
        // on a bean swap.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etShopQty, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etShopQtyandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNoShopQty, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNoShopQtyandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNoShopQty, beanNoShopQtyExt);
        }
        // One-way display of the total; no watcher feeds it back.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCheckTotal, beanCheckTotal1);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): bean.shopQtyExt
        flag 2 (0x4L): bean.noShopQtyExt
        flag 3 (0x8L): bean.checkTotal
        flag 4 (0x10L): null
    flag mapping end*/
}
