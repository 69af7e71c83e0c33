/*
 * Shows AllotAddDB records in item_allot_local rows, each with its operation date and its out and
 * in warehouse names. The root and delete views are both tagged with the row's record and report
 * taps through a ViewPositionCallback. A tap on the delete icon sends deleteCode and a tap on the
 * row sends rootCode. setItems replaces the content in place and redraws every row.
 */
package com.evrinix.ygl.stock.adapter;

import app.net.listener.ViewPositionCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.common.greendao.AllotAddDB;
import com.evrinix.ygl.stock.R;

import java.util.List;

public class RvAllotLocalAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    public Context context;
    public ViewPositionCallback listener;
    public List<AllotAddDB> dataList;

    /**
     * Codes passed as the second argument of onItemEvent: 1 for the delete icon and 2 for the row
     * root. The receiver must compare against these same values.
     */
    public int deleteCode = 1;
    public int rootCode = 2;

    public RvAllotLocalAdapter(Context context, List<AllotAddDB> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public class RvAllotLocalViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView timeText, outWarehouseNameText, inWarehouseNameText;
        public View deleteView;

        public RvAllotLocalViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_root);
            timeText = itemView.findViewById(R.id.tv_time);
            outWarehouseNameText = itemView.findViewById(R.id.tv_warehouse_out_name);
            inWarehouseNameText = itemView.findViewById(R.id.tv_warehouse_in_name);
            deleteView = itemView.findViewById(R.id.iv_delete);
        }
    }

    /**
     * Clears and refills the same list object the constructor received, then redraws all rows.
     */
    public void setItems(List<AllotAddDB> newItems){
        dataList.clear();
        dataList.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RvAllotLocalViewHolder myHolder = (RvAllotLocalViewHolder)holder;
        AllotAddDB allotAddDB = dataList.get(position);
        allotAddDB.getOperation_time();
        String operation_date = allotAddDB.getOperation_date();
        String warehouse_out_name = allotAddDB.getWarehouse_out_name();
        String warehouse_in_name = allotAddDB.getWarehouse_in_name();

        myHolder.timeText.setText(operation_date);
        myHolder.outWarehouseNameText.setText(warehouse_out_name);
        myHolder.inWarehouseNameText.setText(warehouse_in_name);

        // Both views are retagged on every bind, so a recycled row reports the record it now
        // shows.
        myHolder.deleteView.setTag(allotAddDB);
        myHolder.deleteView.setOnClickListener(this);

        myHolder.rootView.setTag(allotAddDB);
        myHolder.rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the delete icon and the root are ignored. listener must have been set
        // through setListener before any tap, since it is called without a null check.
        int id = v.getId();
        if (id == R.id.iv_delete) {
            listener.onItemEvent(v, deleteCode, v.getTag());
        } else if (id == R.id.ll_root) {
            listener.onItemEvent(v, rootCode, v.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while parent still supplies
        // the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_allot_local, parent, false);
        return new RvAllotLocalViewHolder(view);
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }
}
