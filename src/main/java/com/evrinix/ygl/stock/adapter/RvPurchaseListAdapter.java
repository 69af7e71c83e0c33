/*
 * Binds purchase order entries from PurchaseIndexBean to item_purchase_list rows, with one action
 * button per operation the server allows. The mode string switches the row between two
 * presentations. In mode "1" it shows unlocked and actual quantities and drives the lock and see
 * buttons from can_lock and lock_status. Any other mode shows un_divide_qty in the same slot,
 * hides the actual quantity, and drives those buttons from can_divide and divide_status instead.
 * Every clickable view carries the whole bean as its tag, and onClick hands the view and bean to
 * the ViewCallback set through setIOneListener.
 */
package com.evrinix.ygl.stock.adapter;

import app.net.listener.ViewCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.PurchaseIndexBean;

import java.util.List;

public class RvPurchaseListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    /**
     * Only compared against "1" through mode.equals, so it must be non-null; any other value
     * selects the divide presentation.
     */
    public String mode;
    public List<PurchaseIndexBean.DataBean.ListBean> items;
    public ViewCallback listener;

    public RvPurchaseListAdapter(Context context, String mode, List<PurchaseIndexBean.DataBean.ListBean> items) {
        this.context = context;
        this.mode = mode;
        this.items = items;
    }

    /**
     * Refills the constructor's list in place, so that list must be mutable; passing the same list
     * object clears it before copying and leaves it empty.
     */
    public void replaceData(List<PurchaseIndexBean.DataBean.ListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PurchaseListViewHolder h = (PurchaseListViewHolder) holder;
        PurchaseIndexBean.DataBean.ListBean data = items.get(position);
        String sn = data.getPurchase_sn();
        String carNo = data.getCar_no();
        String providerName = data.getProvider_name();
        String expectPurchaseQty = data.getExpect_purchase_qty();
        String unLockQty = data.getUn_lock_qty();
        String actualPurchaseQty = data.getActual_purchase_qty();
        String catName = data.getCat_name();
        String expectDate = data.getExpect_date();
        String status = data.getPurchase_status_name();
        String lockStatus = data.getLock_status();
        String linkSn = data.getLink_sn();
        String divideStatus = data.getDivide_status();
        String canDivide = data.getCan_divide();
        String unDivideQty = data.getUn_divide_qty();

        h.snView.setText(sn);
        h.carNoView.setText(carNo);
        h.providerView.setText(providerName);
        h.expectQtyView.setText(expectPurchaseQty);
        // Both branches set text and visibility, because a recycled holder would otherwise keep
        // whatever the previous bind left there.
        if (mode.equals("1")) {
            h.unlockQtyView.setText(unLockQty);
            h.actualQtyView.setText(actualPurchaseQty);
            h.actualQtyView.setVisibility(View.VISIBLE);
            h.actualQtyTitleView.setVisibility(View.VISIBLE);
        } else {
            // Outside mode "1", the unlock-quantity slot shows the undivided quantity instead, and
            // the actual quantity and its title are hidden.
            h.unlockQtyView.setText(unDivideQty);
            h.actualQtyView.setText("");
            h.actualQtyView.setVisibility(View.GONE);
            h.actualQtyTitleView.setVisibility(View.GONE);
        }
        h.catNameView.setText(catName);
        h.expectDateView.setText(expectDate);
        h.statusView.setText(status);
        // The link number and its title are shown only for a non-null, non-empty value; otherwise
        // both are hidden, and stale text may remain in the hidden view.
        if (linkSn != null && linkSn.length() > 0) {
            h.linkSnView.setText(linkSn);
            h.linkSnTitleView.setVisibility(View.VISIBLE);
            h.linkSnView.setVisibility(View.VISIBLE);
        } else {
            h.linkSnTitleView.setVisibility(View.GONE);
            h.linkSnView.setVisibility(View.GONE);
        }
        // 审核
        String canAudit = data.getCan_audit();
        // 反审
        String canUnAudit = data.getCan_unaudit();
        // 删除
        String canDelete = data.getCan_delete();
        // 锁定
        String canLock = data.getCan_lock();
        // 编辑
        String canEdit = data.getCan_edit();
        // 驳回
        String canReject = data.getCan_reject();

        // Each permission flag hides its button only when it is exactly "0"; any other value,
        // including "" or "1", shows it, and a null flag would throw at equals.
        if (canAudit.equals("0")) {
            h.auditView.setVisibility(View.GONE);
        } else {
            h.auditView.setVisibility(View.VISIBLE);
        }

        if (canUnAudit.equals("0")) {
            h.auditBackView.setVisibility(View.GONE);
        } else {
            h.auditBackView.setVisibility(View.VISIBLE);
        }

        if (canDelete.equals("0")) {
            h.deleteView.setVisibility(View.GONE);
        } else {
            h.deleteView.setVisibility(View.VISIBLE);
        }

        // lockView does double duty: in mode "1" it follows can_lock, otherwise it follows
        // can_divide, so the listener must check the mode to know which action a tap means.
        if (mode.equals("1")) {
            if (canLock.equals("0")) {
                h.lockView.setVisibility(View.GONE);
            } else {
                h.lockView.setVisibility(View.VISIBLE);
            }
        } else {
            if (canDivide.equals("0")) {
                h.lockView.setVisibility(View.GONE);
            } else {
                h.lockView.setVisibility(View.VISIBLE);
            }
        }

        // seeView follows the current state rather than a permission: lock_status in mode "1",
        // divide_status otherwise, and it is hidden when that value is "0".
        if (mode.equals("1")) {
            if (lockStatus.equals("0")) {
                h.seeView.setVisibility(View.GONE);
            } else {
                h.seeView.setVisibility(View.VISIBLE);
            }
        } else {
            if (divideStatus.equals("0")) {
                h.seeView.setVisibility(View.GONE);
            } else {
                h.seeView.setVisibility(View.VISIBLE);
            }
        }

        if (canReject.equals("0")) {
            h.rejectView.setVisibility(View.GONE);
        } else {
            h.rejectView.setVisibility(View.VISIBLE);
        }

        if (canEdit.equals("0")) {
            h.editView.setVisibility(View.GONE);
        } else {
            h.editView.setVisibility(View.VISIBLE);
        }

        // The whole bean is the tag, so the listener gets the item directly, without a position
        // lookup that could go stale after replaceData.
        h.rootView.setTag(data);
        h.rootView.setOnClickListener(this);
        h.auditView.setTag(data);
        h.auditView.setOnClickListener(this);
        h.auditBackView.setTag(data);
        h.auditBackView.setOnClickListener(this);
        h.deleteView.setTag(data);
        h.deleteView.setOnClickListener(this);
        h.lockView.setTag(data);
        h.lockView.setOnClickListener(this);
        h.seeView.setTag(data);
        h.seeView.setOnClickListener(this);
        h.rejectView.setTag(data);
        h.rejectView.setOnClickListener(this);
        h.editView.setTag(data);
        h.editView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // The button is told apart only by view id, and the listener must already be set, since it
        // is called without a check.
        if (viewId == R.id.ll_root || viewId == R.id.tv_audit || viewId == R.id.tv_audit_back
                || viewId == R.id.tv_delete || viewId == R.id.tv_lock || viewId == R.id.tv_see
                || viewId == R.id.tv_reject || viewId == R.id.tv_edit) {
            listener.onViewEvent(v, v.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_purchase_list, parent, false);
        return new PurchaseListViewHolder(view);
    }

    /**
     * Must be called before any row is clicked.
     */
    public void setIOneListener(ViewCallback listener) {
        this.listener = listener;
    }

    /**
     * Holds the row's views, which are found once when the holder is created and reused on every
     * bind.
     */
    public class PurchaseListViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView snView;
        public TextView carNoView;
        public TextView providerView;
        public TextView expectQtyView;
        public TextView unlockQtyView;
        public TextView actualQtyTitleView;
        public TextView actualQtyView;
        public TextView statusView;
        public TextView catNameView;
        public TextView expectDateView;
        public TextView linkSnView;
        public TextView linkSnTitleView;
        public View auditView;
        public View deleteView;
        public View auditBackView;
        public View seeView;
        public View lockView;
        public View editView;
        public View rejectView;

        public PurchaseListViewHolder(@NonNull View v) {
            super(v);

            rootView = v.findViewById(R.id.ll_root);
            snView = v.findViewById(R.id.tv_purchase_sn);
            carNoView = v.findViewById(R.id.tv_car_no);
            providerView = v.findViewById(R.id.tv_provider_name);
            expectQtyView = v.findViewById(R.id.tv_expect_qty);
            unlockQtyView = v.findViewById(R.id.tv_unlock_qty);
            actualQtyTitleView = v.findViewById(R.id.tv_actual_qty_title);
            actualQtyView = v.findViewById(R.id.tv_actual_qty);
            statusView = v.findViewById(R.id.tv_status);
            catNameView = v.findViewById(R.id.tv_cat_name);
            expectDateView = v.findViewById(R.id.tv_expect_date);
            linkSnView = v.findViewById(R.id.tv_link_sn);
            linkSnTitleView = v.findViewById(R.id.tv_link_sn_title);
            auditView = v.findViewById(R.id.tv_audit);
            deleteView = v.findViewById(R.id.tv_delete);
            auditBackView = v.findViewById(R.id.tv_audit_back);
            seeView = v.findViewById(R.id.tv_see);
            lockView = v.findViewById(R.id.tv_lock);
            editView = v.findViewById(R.id.tv_edit);
            rejectView = v.findViewById(R.id.tv_reject);
        }
    }
}
