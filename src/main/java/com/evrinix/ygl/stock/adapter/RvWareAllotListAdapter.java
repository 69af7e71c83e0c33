/*
 * Lists transfer records, one row per record, showing the serial number, car number, source and
 * target warehouse names and expected quantity. onBindViewHolder tags the "see" button, the "in"
 * button and the row root with the record's serial number and makes this adapter their click
 * listener. onClick maps the clicked view's id to an action code and passes the code and the tag
 * to the callback given through setListener. The constructor keeps the caller's list, which
 * setItems and appendItems change in place.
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

import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.StockInIndexBean;

import java.util.List;

public class RvWareAllotListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * These are the action codes sent to the callback: 1 when the see button is tapped and 2 when
     * the in button is tapped.
     */
    public int actionSee = 1;
    public int actionIn = 2;

    public Context context;
    public List<StockInIndexBean.DataBean.ListBean> dataList;
    public ViewPositionCallback listener;

    public RvWareAllotListAdapter(Context context, List<StockInIndexBean.DataBean.ListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Adds after the last row and notifies only the inserted range; for example, 15 rows plus 5
     * items reports an insert at 15 of 5 rows.
     */
    public void appendItems(List<StockInIndexBean.DataBean.ListBean> items) {
        int start = dataList.size();
        dataList.addAll(start, items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * Refills the same list object and redraws every row.
     */
    public void setItems(List<StockInIndexBean.DataBean.ListBean> items) {
        dataList.clear();
        dataList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WareAllotViewHolder viewHolder = (WareAllotViewHolder) holder;
        StockInIndexBean.DataBean.ListBean bean = dataList.get(position);
        String allotSn = bean.getAllot_sn();
        String carNo = bean.getCar_no();
        String warehouseOutName = bean.getOut_warehouse_name();
        String warehouseInName = bean.getIn_warehouse_name();
        String expectNum = bean.getExpect_allot_qty();

        viewHolder.allotSnView.setText(allotSn);
        viewHolder.carNoView.setText(carNo);
        viewHolder.warehouseOutNameView.setText(warehouseOutName);
        viewHolder.warehouseInNameView.setText(warehouseInName);
        viewHolder.expectQtyView.setText(expectNum);

        // The tag carries the serial number so onClick can report the record without a position
        // lookup. It is reset on every bind because holders are reused.
        viewHolder.seeButton.setTag(allotSn);
        viewHolder.seeButton.setOnClickListener(this);
        viewHolder.inButton.setTag(allotSn);
        viewHolder.inButton.setOnClickListener(this);

        // The root also routes taps to onClick, but its id matches neither branch there, so a row
        // tap produces no callback.
        viewHolder.rootView.setTag(allotSn);
        viewHolder.rootView.setOnClickListener(this);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_warehousing_allot_list, parent, false);
        return new WareAllotViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        // setListener must have been called before a button is tapped, because the callback is
        // invoked without a check. The tag passed on is the serial number string set during bind.
        int id = v.getId();
        if (id == R.id.tv_see) {
            listener.onItemEvent(v, actionSee, v.getTag());
        } else if (id == R.id.tv_in) {
            listener.onItemEvent(v, actionIn, v.getTag());
        }
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }

    public class WareAllotViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView allotSnView;
        public TextView carNoView;
        public TextView warehouseOutNameView;
        public TextView warehouseInNameView;
        public TextView expectQtyView;

        public View inButton;
        public View seeButton;

        public WareAllotViewHolder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.ll_root);

            allotSnView = itemView.findViewById(R.id.tv_allot_sn);
            carNoView = itemView.findViewById(R.id.tv_car_no);
            warehouseOutNameView = itemView.findViewById(R.id.tv_warehouse_out_name);
            warehouseInNameView = itemView.findViewById(R.id.tv_warehouse_in_name);
            expectQtyView = itemView.findViewById(R.id.tv_expect_qty);

            inButton = itemView.findViewById(R.id.tv_in);
            seeButton = itemView.findViewById(R.id.tv_see);
        }
    }
}
