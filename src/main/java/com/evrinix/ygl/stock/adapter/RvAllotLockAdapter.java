/*
 * Shows allot-lock records in a RecyclerView, one card per ListBean, and forwards taps to a single
 * ValueCallback. onCreateViewHolder inflates item_allot_lock into an AllotLockHolder.
 * onBindViewHolder fills its text fields and attaches the record as a tag on the root and on the
 * three buttons. onClick then passes the tapped View itself to actionListener, so the receiver
 * reads the record with getTag() and tells the action apart by the view id. setActionListener must
 * be called before any tap reaches onClick.
 */
package com.evrinix.ygl.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.net.listener.ValueCallback;

import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.AllotLockIndexBean;

import java.util.List;

public class RvAllotLockAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;

    /**
     * Receives the clicked View for root, audit, delete and edit taps; it is set through
     * setActionListener.
     */
    public ValueCallback actionListener;

    /**
     * Backing list shared with the constructor's caller; setData empties and refills this same
     * object rather than replacing the reference.
     */
    public List<AllotLockIndexBean.DataBean.ListBean> items;

    public RvAllotLockAdapter(Context context, List<AllotLockIndexBean.DataBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the contents in place and redraws every row, so the list the adapter reads stays
     * the one the caller handed in.
     */
    public void setData(List<AllotLockIndexBean.DataBean.ListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        AllotLockHolder allotLockHolder = (AllotLockHolder) holder;
        AllotLockIndexBean.DataBean.ListBean item = items.get(position);

        String lockSn = item.getLock_sn();
        String carNo = item.getCar_no();
        String providerName = item.getProvider_name();
        String warehouseName = item.getWarehouse_name();
        String remark = item.getRemark();
        String createdBy = item.getCreated_by();
        String createdAt = item.getCreated_at();
        String statusName = item.getStatus_name();

        allotLockHolder.lockSn.setText(lockSn);
        allotLockHolder.carNo.setText(carNo);
        allotLockHolder.providerName.setText(providerName);
        allotLockHolder.warehouseName.setText(warehouseName);
        allotLockHolder.remark.setText(remark);
        allotLockHolder.createdBy.setText(createdBy);
        allotLockHolder.createdAt.setText(createdAt);
        allotLockHolder.status.setText(statusName);

        // Status "1" shows the bottom bar holding the audit, delete and edit buttons; any other
        // value hides it with GONE so it takes no space. getStatus() is compared directly, so each
        // item needs a non-null status.
        if(item.getStatus().equals("1")){
            allotLockHolder.bottomLayout.setVisibility(View.VISIBLE);
        }else{
            allotLockHolder.bottomLayout.setVisibility(View.GONE);
        }

        // Tagging with the item, not the position, lets the callback recover the record from the
        // view alone. The tag is reset on every bind, so a recycled holder never keeps an old
        // record.
        allotLockHolder.rootLayout.setTag(item);
        allotLockHolder.rootLayout.setOnClickListener(this);

        allotLockHolder.auditButton.setTag(item);
        allotLockHolder.auditButton.setOnClickListener(this);

        allotLockHolder.deleteButton.setTag(item);
        allotLockHolder.deleteButton.setOnClickListener(this);

        allotLockHolder.editButton.setTag(item);
        allotLockHolder.editButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Only the four tagged views pass. The callback gets the view, and its id decides which
        // action the receiver performs.
        int id = v.getId();
        if(id == R.id.ll_root||id == R.id.tv_audit||id == R.id.tv_delete||id == R.id.tv_edit){
            actionListener.onResult(v);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating with the parent and attachToRoot false keeps the RecyclerView's layout params
        // while leaving the attaching to the RecyclerView.
        LayoutInflater inflater =LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_allot_lock, parent, false);

        return new AllotLockHolder(view);
    }

    /**
     * Caches the views looked up once per inflated row, so binding needs no findViewById calls.
     */
    public class AllotLockHolder extends RecyclerView.ViewHolder{

        public TextView lockSn;
        public TextView carNo;
        public TextView providerName;
        public TextView warehouseName;
        public TextView remark;
        public TextView createdBy;
        public TextView createdAt;
        public TextView status;
        public View rootLayout;
        public View bottomLayout;
        public View auditButton;
        public View deleteButton;
        public View editButton;

        public AllotLockHolder(@NonNull View itemView) {
            super(itemView);

            lockSn = itemView.findViewById(R.id.tv_lock_sn);
            carNo = itemView.findViewById(R.id.tv_car_no);
            providerName = itemView.findViewById(R.id.tv_provider_name);
            warehouseName  = itemView.findViewById(R.id.tv_warehouse_name);
            remark = itemView.findViewById(R.id.tv_remark);
            createdBy = itemView.findViewById(R.id.tv_create_by);
            createdAt = itemView.findViewById(R.id.tv_create_at);
            status = itemView.findViewById(R.id.tv_status);
            rootLayout = itemView.findViewById(R.id.ll_root);
            bottomLayout = itemView.findViewById(R.id.ll_bottom);
            auditButton = itemView.findViewById(R.id.tv_audit);
            deleteButton = itemView.findViewById(R.id.tv_delete);
            editButton = itemView.findViewById(R.id.tv_edit);

        }
    }

    public void setActionListener(ValueCallback callback) {
        this.actionListener = callback;
    }
}
