/*
 * Shows entries in item_allot_list rows, each with an allot number, an out warehouse, an in
 * warehouse and a status name. The root, audit, delete and edit views are all tagged with the
 * row's bean and share this adapter as their click listener. onClick passes only the clicked view
 * to a ValueCallback, so the receiver tells the action apart by the view's id and finds the bean
 * in its tag. The bottom view is shown only when the raw status is "1".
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
import com.evrinix.ygl.stock.bean.AllotIndexBean;

import java.util.List;

public class RvAllotListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    public List<AllotIndexBean.DataBean.ListBean> dataList;
    /**
     * Receives only the clicked View, with no code or object argument, unlike the
     * ViewPositionCallback the other adapters use.
     */
    public ValueCallback listener;

    public RvAllotListAdapter(Context context, List<AllotIndexBean.DataBean.ListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public class RvAllotListViewHolder extends RecyclerView.ViewHolder {
        public TextView allotSnText, outWarehouseText, inWarehouseText, statusText;
        public View rootView, bottomView, auditView, deleteView, editView;

        public RvAllotListViewHolder(@NonNull View itemView) {
            super(itemView);
            allotSnText = itemView.findViewById(R.id.tv_sn);
            outWarehouseText = itemView.findViewById(R.id.tv_warehouse_out);
            inWarehouseText = itemView.findViewById(R.id.tv_warehouse_in);
            statusText = itemView.findViewById(R.id.tv_status);

            rootView = itemView.findViewById(R.id.ll_root);
            bottomView = itemView.findViewById(R.id.ll_bottom);
            auditView = itemView.findViewById(R.id.tv_audit);
            deleteView = itemView.findViewById(R.id.tv_delete);
            editView = itemView.findViewById(R.id.tv_edit);
        }
    }

    /**
     * Clears and refills the same list object in place and then redraws all rows.
     */
    public void setItems(List<AllotIndexBean.DataBean.ListBean> newItems) {
        dataList.clear();
        dataList.addAll(newItems);
        notifyDataSetChanged();
    }

    public void setListener(ValueCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RvAllotListViewHolder myHolder = (RvAllotListViewHolder) holder;
        AllotIndexBean.DataBean.ListBean bean = dataList.get(position);
        String allot_sn = bean.getAllot_sn();
        String out_warehouse_name = bean.getOut_warehouse_name();
        String in_warehouse_name = bean.getIn_warehouse_name();
        String status_name = bean.getStatus_name();

        myHolder.allotSnText.setText(allot_sn);
        myHolder.outWarehouseText.setText(out_warehouse_name);
        myHolder.inWarehouseText.setText(in_warehouse_name);
        myHolder.statusText.setText(status_name);

        // The raw status must be non-null because equals is called on it. "1" shows the bottom
        // view and every other value hides it, so recycled rows are always reset.
        String status = bean.getStatus();
        if (status.equals("1")) {
            myHolder.bottomView.setVisibility(View.VISIBLE);
        } else {
            myHolder.bottomView.setVisibility(View.GONE);
        }

        // Tags are rewritten on each bind, so a recycled view reports the bean of the row it now
        // shows.
        myHolder.rootView.setTag(bean);
        myHolder.rootView.setOnClickListener(this);
        myHolder.auditView.setTag(bean);
        myHolder.auditView.setOnClickListener(this);
        myHolder.deleteView.setTag(bean);
        myHolder.deleteView.setOnClickListener(this);
        myHolder.editView.setTag(bean);
        myHolder.editView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Root taps and the three action taps all lead to the same call, and any other id is
        // ignored. setListener must have been called first, since listener is used without a null
        // check.
        if (id == R.id.ll_root || id == R.id.tv_audit || id == R.id.tv_delete || id == R.id.tv_edit) {
            listener.onResult(v);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while parent still supplies
        // the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_allot_list, parent, false);
        return new RvAllotListViewHolder(view);
    }
}
