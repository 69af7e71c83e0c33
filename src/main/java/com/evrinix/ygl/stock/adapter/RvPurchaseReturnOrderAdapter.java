/*
 * Shows purchase return orders from PurchaseReturnIndexBean in item_purchase_return_order rows.
 * Each row displays the return number, car number, category, return quantity, remark, creator,
 * creation time, provider and status. The audit, delete and edit buttons appear unless their can_*
 * flag is exactly "0". The root view and all three buttons are tagged with the return number
 * string, not the bean. onClick forwards the view to ValueCallback, which must use the view id to
 * pick the action and the tag to identify the order.
 */
package com.evrinix.ygl.stock.adapter;

import app.net.listener.ValueCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.PurchaseReturnIndexBean;

import java.util.List;

public class RvPurchaseReturnOrderAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    public List<PurchaseReturnIndexBean.DataBean.ListBean> items;
    public ValueCallback listener;

    public RvPurchaseReturnOrderAdapter(Context context, List<PurchaseReturnIndexBean.DataBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Refills the constructor's list in place, so it must be mutable; passing the same list object
     * empties it before the copy.
     */
    public void replaceData(List<PurchaseReturnIndexBean.DataBean.ListBean> items) {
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
        PurchaseReturnOrderViewHolder h = (PurchaseReturnOrderViewHolder) holder;
        PurchaseReturnIndexBean.DataBean.ListBean data = items.get(position);
        String sn = data.getPurchase_return_sn();
        String carNo = data.getCar_no();
        String catName = data.getCat_name();
        // The return quantity, creator and creation time are displayed exactly as the bean holds
        // them, as strings.
        String returnQty = data.getReturn_qty();
        String remark = data.getRemark();
        String createdBy = data.getCreated_by();
        String createdAt = data.getCreated_at();
        String providerName = data.getProvider_name();
        String status = data.getReturn_status_name();

        h.snView.setText(sn);
        h.carNoView.setText(carNo);
        h.catNameView.setText(catName);
        h.returnQtyView.setText(returnQty);
        h.remarkView.setText(remark);
        h.createByView.setText(createdBy);
        h.createAtView.setText(createdAt);
        h.providerView.setText(providerName);
        h.statusView.setText(status);
        // 审核
        String canAudit = data.getCan_audit();
        // 删除
        String canDelete = data.getCan_delete();
        // 编辑
        String canEdit = data.getCan_edit();

        // Each flag hides its button only when it equals "0"; "1", "" or any other value shows the
        // button, and a null flag would throw at equals.
        if (canAudit.equals("0")) {
            h.auditView.setVisibility(View.GONE);
        } else {
            h.auditView.setVisibility(View.VISIBLE);
        }
        if (canDelete.equals("0")) {
            h.deleteView.setVisibility(View.GONE);
        } else {
            h.deleteView.setVisibility(View.VISIBLE);
        }
        if (canEdit.equals("0")) {
            h.editView.setVisibility(View.GONE);
        } else {
            h.editView.setVisibility(View.VISIBLE);
        }

        // Unlike the purchase list adapter, the tag here is only the return number, so the
        // receiver gets a String from getTag() and must look up anything else itself.
        h.rootView.setTag(sn);
        h.rootView.setOnClickListener(this);
        h.auditView.setTag(sn);
        h.auditView.setOnClickListener(this);
        h.deleteView.setTag(sn);
        h.deleteView.setOnClickListener(this);
        h.editView.setTag(sn);
        h.editView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // Root, delete, edit and audit clicks all go through the same callback, so the receiver
        // tells them apart by view id; the listener must already be set.
        if (viewId == R.id.ll_root || viewId == R.id.tv_delete || viewId == R.id.tv_edit
                || viewId == R.id.tv_audit) {
            listener.onResult(v);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_purchase_return_order, parent, false);
        return new PurchaseReturnOrderViewHolder(view);
    }

    /**
     * Must be called before any row is clicked, since onClick uses the listener without a check.
     */
    public void setListener(ValueCallback listener) {
        this.listener = listener;
    }

    public class PurchaseReturnOrderViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView snView;
        public TextView carNoView;
        public TextView catNameView;
        public TextView returnQtyView;
        public TextView remarkView;
        public TextView createByView;
        public TextView createAtView;
        public TextView providerView;
        public TextView statusView;
        public View auditView;
        public View deleteView;
        public View editView;

        public PurchaseReturnOrderViewHolder(@NonNull View v) {
            super(v);

            // The number view is tv_return_sn and the quantity view is tv_return_num in this
            // layout, unlike the ids used by the purchase list rows.
            rootView = v.findViewById(R.id.ll_root);
            snView = v.findViewById(R.id.tv_return_sn);
            carNoView = v.findViewById(R.id.tv_car_no);
            catNameView = v.findViewById(R.id.tv_cat_name);
            returnQtyView = v.findViewById(R.id.tv_return_num);
            remarkView = v.findViewById(R.id.tv_remark);
            createByView = v.findViewById(R.id.tv_create_by);
            createAtView = v.findViewById(R.id.tv_create_at);
            providerView = v.findViewById(R.id.tv_provider_name);
            statusView = v.findViewById(R.id.tv_status);
            auditView = v.findViewById(R.id.tv_audit);
            deleteView = v.findViewById(R.id.tv_delete);
            editView = v.findViewById(R.id.tv_edit);
        }
    }
}
