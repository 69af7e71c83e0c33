/*
 * Binds one inventory-count row to a check bean. Four quantity EditTexts stay in two-way sync with
 * the bean's quantity fields, and two TextViews show the bean's totals one way. setBean stores the
 * bean, registers it for change callbacks under local id 0 and marks it dirty. onChangeBean then
 * turns each changed bean property into its own bit in mDirtyFlags, and executeBindings takes and
 * clears those bits and writes only the affected views. In the other direction, text watchers
 * attached on a full invalidation call the four inverse listeners, which copy edited text back
 * through the bean's setters; every method here reads or writes mDirtyFlags inside
 * synchronized(this).
 */
package com.evrinix.ygl.stock.databinding;

import com.evrinix.ygl.stock.BR;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.evrinix.ygl.stock.R;

public class ItemInventoryMakeAnotherBindingImpl extends ItemInventoryMakeAnotherBinding  {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 7–28 of the bindings array. Slots 0–6 (root, four EditTexts, two
        // totals) are not in this table, so they are located without it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wv, 7);
        sViewsWithIds.put(R.id.tv_name, 8);
        sViewsWithIds.put(R.id.tv_code, 9);
        sViewsWithIds.put(R.id.tv_car_no, 10);
        sViewsWithIds.put(R.id.tv_plan_no, 11);
        sViewsWithIds.put(R.id.ll_stock_qty, 12);
        sViewsWithIds.put(R.id.tv_stock_qty, 13);
        sViewsWithIds.put(R.id.tv_assist_stock_qty, 14);
        sViewsWithIds.put(R.id.ll_order_occupy_qty, 15);
        sViewsWithIds.put(R.id.tv_order_occupy_qty, 16);
        sViewsWithIds.put(R.id.ll_other_occupy_qty, 17);
        sViewsWithIds.put(R.id.tv_other_occupy_qty, 18);
        sViewsWithIds.put(R.id.tv_shop_title, 19);
        sViewsWithIds.put(R.id.tv_no_shop_title, 20);
        sViewsWithIds.put(R.id.tv_unit, 21);
        sViewsWithIds.put(R.id.tv_unit_un, 22);
        sViewsWithIds.put(R.id.ll_check_assist_qty, 23);
        sViewsWithIds.put(R.id.tv_second_unit, 24);
        sViewsWithIds.put(R.id.tv_second_unit_un, 25);
        sViewsWithIds.put(R.id.ll_diff, 26);
        sViewsWithIds.put(R.id.tv_qty_diff, 27);
        sViewsWithIds.put(R.id.tv_diff_assist_qty, 28);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    // Inverse Binding Event Handlers
    public InverseBindingListener etAssistShopQtyandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.assistShopQtyExt
            String bindingvalue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAssistShopQty);
            // Reading the field once keeps the null check and the setter call on the same
            // reference.
            com.evrinix.ygl.stock.bean.CheckViewBean.DataBeanX.DataBean beanGet = bean;
            // bean != null
            boolean bean1 = (beanGet) != null;
            // With no bean bound, the typed text is kept only in the view.
            if (bean1) {
                beanGet.setAssist_shop_qty_ext(bindingvalue);
            }
        }
    };
    /**
     * Same flow as above, for etAssistNoShopQty into the bean's assist no-shop quantity.
     */
    public InverseBindingListener etAssistNoShopQtyandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.assistNoShopQtyExt
            String bindingvalue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAssistNoShopQty);
            com.evrinix.ygl.stock.bean.CheckViewBean.DataBeanX.DataBean beanGet = bean;
            // bean != null
            boolean bean1 = (beanGet) != null;
            if (bean1) {
                beanGet.setAssist_no_shop_qty_ext(bindingvalue);
            }
        }
    };
    /**
     * Same flow, for etShopQty into the bean's shop quantity.
     */
    public InverseBindingListener etShopQtyandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.shopQtyExt
            String bindingvalue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etShopQty);
            com.evrinix.ygl.stock.bean.CheckViewBean.DataBeanX.DataBean beanGet = bean;
            // bean != null
            boolean bean1 = (beanGet) != null;
            if (bean1) {
                beanGet.setShop_qty_ext(bindingvalue);
            }
        }
    };
    /**
     * Same flow, for etNoShopQty into the bean's no-shop quantity.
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

    public ItemInventoryMakeAnotherBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 29-element array, one slot per
        // view, using sViewsWithIds for slots 7 and up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    public ItemInventoryMakeAnotherBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable locals, which is just the bean at local id 0. Each cast
        // slot must match the view type at that index in sViewsWithIds or the layout.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (com.evrinix.ygl.common.view.WatermarkView) bindings[7]
            );
        // These views had tags only so they could be found by slot; clearing them leaves their
        // tags null.
        this.etAssistShopQty.setTag(null);
        this.etAssistNoShopQty.setTag(null);
        this.etShopQty.setTag(null);
        this.etNoShopQty.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvCheckTotalAssist.setTag(null);
        this.tvCheckTotal.setTag(null);
        // Stores this binding on the root view so the binding can be fetched from the view later.
        setRootTag(root);
        // Overwrites the all-ones start value of mDirtyFlags with 0x80 and schedules the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 7 alone refreshes everything, because every value mask in executeBindings
                // includes 0x80 (for example, 0x80 & 0x83 = 0x80 sets etShopQty). It is also the
                // only bit that attaches the text watchers.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x80 right after invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only checkBean is accepted; any other id returns false. A wrong object type for
        // checkBean fails at the cast.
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
        // Moves the change listener to the new bean, so the old bean's property changes no longer
        // reach onFieldChange.
        updateRegistration(0, bean);
        this.bean = bean;
        synchronized(this) {
            // Bit 0 is in every mask, so a new bean, or null, rewrites all six views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.checkBean);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the bean registered in setBean. A true return tells the base class a
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeBean((com.evrinix.ygl.stock.bean.CheckViewBean.DataBeanX.DataBean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeBean(com.evrinix.ygl.stock.bean.CheckViewBean.DataBeanX.DataBean Bean, int fieldId) {
        // BR._all means the bean reported all properties changed; it maps to bit 0 and refreshes
        // every view, as a new bean would.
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
        else if (fieldId == BR.assist_shop_qty_ext) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.assist_no_shop_qty_ext) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.local_check_total) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.local_check_total_assist) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Other bean properties return false and trigger no rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving mid-bind sets fresh bits
            // for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start null, so a null bean leaves every bound view with null text.
        java.lang.String beanCheckTotalAssist = null;
        java.lang.String beanAssistNoShopQtyExt = null;
        com.evrinix.ygl.stock.bean.CheckViewBean.DataBeanX.DataBean bean = this.bean;
        java.lang.String beanAssistShopQtyExt = null;
        java.lang.String beanShopQtyExt = null;
        java.lang.String beanNoShopQtyExt = null;
        java.lang.String beanCheckTotal = null;

        // 0xff covers all eight flag bits, so this holds whenever any bit was set.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0x83 = bit 7 | bit 1 (shop qty) | bit 0 (bean).
            if (((dirtyFlags & 0x83L) != 0)) {
                    if (bean != null) {
                        // read bean.shopQtyExt
                        beanShopQtyExt = bean.getShop_qty_ext();
                    }
            }
            if (((dirtyFlags & 0x85L) != 0)) {
                    if (bean != null) {
                        // read bean.noShopQtyExt
                        beanNoShopQtyExt = bean.getNo_shop_qty_ext();
                    }
            }
            // 0xa1 = 0x80 | 0x20 | 0x01, the bits for local_check_total.
            if (((dirtyFlags & 0xa1L) != 0)) {
                    if (bean != null) {
                        // read bean.checkTotal
                        beanCheckTotal = bean.getLocal_check_total();
                    }
            }
            // 0xc1 = 0x80 | 0x40 | 0x01, the bits for local_check_total_assist.
            if (((dirtyFlags & 0xc1L) != 0)) {
                    if (bean != null) {
                        // read bean.checkTotalAssist
                        beanCheckTotalAssist = bean.getLocal_check_total_assist();
                    }
            }
            if (((dirtyFlags & 0x89L) != 0)) {
                    if (bean != null) {
                        // read bean.assistShopQtyExt
                        beanAssistShopQtyExt = bean.getAssist_shop_qty_ext();
                    }
            }
            if (((dirtyFlags & 0x91L) != 0)) {
                    if (bean != null) {
                        // read bean.assistNoShopQtyExt
                        beanAssistNoShopQtyExt = bean.getAssist_no_shop_qty_ext();
                    }
            }
        }
        // Each write uses the same mask as its read. A view is written only when its value was
        // actually fetched; otherwise the still-null local would blank it.
        if ((dirtyFlags & 0x89L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAssistShopQty, beanAssistShopQtyExt);
        }
        // Only invalidateAll sets bit 7, so setting a new bean does not re-add watchers. The
        // watchers feed the inverse listeners, carrying user edits back to the bean.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAssistShopQty, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAssistShopQtyandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAssistNoShopQty, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAssistNoShopQtyandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etShopQty, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etShopQtyandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNoShopQty, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNoShopQtyandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAssistNoShopQty, beanAssistNoShopQtyExt);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etShopQty, beanShopQtyExt);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNoShopQty, beanNoShopQtyExt);
        }
        // The totals are display-only TextViews with no watcher, so they flow bean-to-view only.
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCheckTotalAssist, beanCheckTotalAssist);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCheckTotal, beanCheckTotal);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): bean.shopQtyExt
        flag 2 (0x4L): bean.noShopQtyExt
        flag 3 (0x8L): bean.assistShopQtyExt
        flag 4 (0x10L): bean.assistNoShopQtyExt
        flag 5 (0x20L): bean.checkTotal
        flag 6 (0x40L): bean.checkTotalAssist
        flag 7 (0x80L): null
    flag mapping end*/
}
