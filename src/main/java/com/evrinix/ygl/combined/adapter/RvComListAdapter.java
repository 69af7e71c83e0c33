/*
 * Shows purchase records in RecyclerView rows with text fields and a set of action buttons whose
 * visibility is decided per row from string flags on the bean. Every button click comes back
 * through this adapter's onClick, which turns the view id into one of seven action codes and
 * forwards it to the single registered callback, together with the tag set during binding. Most
 * buttons carry the purchase serial number as their tag, while the see and edit buttons carry the
 * whole bean, so the receiver must cast the payload according to the code. The caller's list is
 * held by reference and changed in place by appendItems and replaceItems.
 */
package com.evrinix.ygl.combined.adapter;

import app.net.listener.ViewPositionCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.combined.R;
import com.evrinix.ygl.combined.bean.CombinedIndexBean;

import java.util.List;

public class RvComListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public ViewPositionCallback listener; //设置监听
    public List<CombinedIndexBean.DataBean.ListBean> items; // 数据
    public Context context;

    /**
     * Action codes sent as the int argument of onItemEvent. They are plain numbers matched by the
     * receiver, and the price adapter reuses 1 and 2 for different buttons, so a shared receiver
     * must know which adapter raised the event.
     */
    public int detailAction = 1;
    public int auditAction = 2;
    public int auditBackAction = 3;
    public int deleteAction = 4;
    public int lockAction = 5;
    public int seeAction = 6;
    public int editAction = 7;


    public RvComListAdapter(Context context, List<CombinedIndexBean.DataBean.ListBean> items) {
        this.context = context;
        this.items = items;

    }

    // 追加数据
    public void appendItems(List<CombinedIndexBean.DataBean.ListBean> newItems) {
        int originCount = this.items.size();
        // Appends at the end and announces only the new range: 20 existing and 10 new rows gives
        // an insert of 10 starting at position 20.
        this.items.addAll(originCount, newItems);
        notifyItemRangeInserted(originCount, newItems.size());
    }

    // 设置数据
    public void replaceItems(List<CombinedIndexBean.DataBean.ListBean> items) {
        this.items.clear();
        // A full refresh is needed here because every position may now hold a different record.
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListViewHolder viewHolder = (ListViewHolder) holder;
        CombinedIndexBean.DataBean.ListBean data = items.get(position);
        String purchaseSn = data.getPurchase_sn();
        String carNo = data.getCar_no();
        String providerName = data.getProvider_name();
        String expectQty = data.getExpect_purchase_qty();
        String unlockQty = data.getUn_divide_qty();
        String catName = data.getCat_name();
        String status = data.getPurchase_status_name();
        String lockStatus = data.getDivide_status();
        String linkSn = data.getLink_sn();
        viewHolder.purchaseSnView.setText(purchaseSn);
        viewHolder.carNoView.setText(carNo);
        viewHolder.providerNameView.setText(providerName);
        viewHolder.expectQtyView.setText(expectQty);
        viewHolder.unlockQtyView.setText(unlockQty);
        viewHolder.catNameView.setText(catName);
        viewHolder.statusView.setText(status);
        // A null or empty link serial hides both its label and its value. The old text stays in
        // the view but is not visible.
        if (linkSn != null && linkSn.length() > 0) {
            viewHolder.linkSnView.setText(linkSn);
            viewHolder.linkSnTitleView.setVisibility(View.VISIBLE);
            viewHolder.linkSnView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linkSnTitleView.setVisibility(View.GONE);
            viewHolder.linkSnView.setVisibility(View.GONE);
        }

        String canAudit = data.getCan_audit();
        String canUnAudit = data.getCan_unaudit();
        String canDelete = data.getCan_delete();
        String canDivide = data.getCan_divide();
        String canEdit = data.getCan_edit();
        // Each flag hides its button only when it is exactly "0" and shows it for any other value.
        // Both branches set visibility because a recycled holder keeps the previous row's state.
        if (canAudit.equals("0")) {
            viewHolder.auditButton.setVisibility(View.GONE);
        } else {
            viewHolder.auditButton.setVisibility(View.VISIBLE);
        }
        if (canUnAudit.equals("0")) {
            viewHolder.auditBackButton.setVisibility(View.GONE);
        } else {
            viewHolder.auditBackButton.setVisibility(View.VISIBLE);
        }
        if (canDelete.equals("0")) {
            viewHolder.deleteButton.setVisibility(View.GONE);
        } else {
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        }
        if (canDivide.equals("0")) {
            viewHolder.lockButton.setVisibility(View.GONE);
        } else {
            viewHolder.lockButton.setVisibility(View.VISIBLE);
        }
        // The see button follows the divide status of the record rather than a permission flag, so
        // it shows for any status other than "0".
        if (lockStatus.equals("0")) {
            viewHolder.seeButton.setVisibility(View.GONE);
        } else {
            viewHolder.seeButton.setVisibility(View.VISIBLE);
        }
        if (canEdit.equals("0")) {
            viewHolder.editButton.setVisibility(View.GONE);
        } else {
            viewHolder.editButton.setVisibility(View.VISIBLE);
        }

        // Tags and listeners are set again on every bind, so a recycled button reports the record
        // it now shows, not the one it showed before.
        viewHolder.auditButton.setTag(purchaseSn);
        viewHolder.auditButton.setOnClickListener(this);
        viewHolder.auditBackButton.setTag(purchaseSn);
        viewHolder.auditBackButton.setOnClickListener(this);
        viewHolder.deleteButton.setTag(purchaseSn);
        viewHolder.deleteButton.setOnClickListener(this);
        viewHolder.lockButton.setTag(purchaseSn);
        viewHolder.lockButton.setOnClickListener(this);
        // See and edit get the whole bean rather than the serial number, so their handlers receive
        // a different payload type.
        viewHolder.seeButton.setTag(data);
        viewHolder.seeButton.setOnClickListener(this);
        viewHolder.editButton.setTag(data);
        viewHolder.editButton.setOnClickListener(this);
        viewHolder.detailButton.setTag(purchaseSn);
        viewHolder.detailButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Matches the clicked view's id to its button, and a click from any other id raises no
        // event. For example, a tap on tv_delete sends deleteAction 4 with the serial string as
        // payload.
        int id = view.getId();
        if (id == R.id.tv_audit) {
            listener.onItemEvent(view, auditAction, view.getTag());
        } else if (id == R.id.tv_audit_back) {
            listener.onItemEvent(view, auditBackAction, view.getTag());
        } else if (id == R.id.tv_delete) {
            listener.onItemEvent(view, deleteAction, view.getTag());
        } else if (id == R.id.tv_lock) {
            listener.onItemEvent(view, lockAction, view.getTag());
        } else if (id == R.id.tv_see) {
            listener.onItemEvent(view, seeAction, view.getTag());
        } else if (id == R.id.tv_edit) {
            listener.onItemEvent(view, editAction, view.getTag());
        } else if (id == R.id.tv_detail) {
            listener.onItemEvent(view, detailAction, view.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_combined_list, viewGroup, false);
        return new ListViewHolder(view);
    }

    /**
     * Finds all row views once per inflated layout, so binding only has to set text, visibility
     * and tags.
     */
    public class ListViewHolder extends RecyclerView.ViewHolder {

        public TextView purchaseSnView, carNoView, providerNameView, expectQtyView, unlockQtyView, statusView, catNameView, linkSnView, linkSnTitleView;
        public View auditButton, deleteButton, auditBackButton, seeButton, lockButton, editButton,detailButton;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            purchaseSnView = itemView.findViewById(R.id.tv_purchase_sn);
            carNoView = itemView.findViewById(R.id.tv_car_no);
            providerNameView = itemView.findViewById(R.id.tv_provider_name);
            expectQtyView = itemView.findViewById(R.id.tv_expect_qty);
            unlockQtyView = itemView.findViewById(R.id.tv_unlock_qty);
            statusView = itemView.findViewById(R.id.tv_status);
            catNameView = itemView.findViewById(R.id.tv_cat_name);
            linkSnView = itemView.findViewById(R.id.tv_link_sn);
            linkSnTitleView = itemView.findViewById(R.id.tv_link_sn_title);
            auditButton = itemView.findViewById(R.id.tv_audit);
            deleteButton = itemView.findViewById(R.id.tv_delete);
            auditBackButton = itemView.findViewById(R.id.tv_audit_back);
            seeButton = itemView.findViewById(R.id.tv_see);
            lockButton = itemView.findViewById(R.id.tv_lock);
            editButton = itemView.findViewById(R.id.tv_edit);
            detailButton = itemView.findViewById(R.id.tv_detail);
        }
    }

    //设置监听（需要调用接口）
    public void setListener(ViewPositionCallback listener) {

        this.listener = listener;

    }


}
