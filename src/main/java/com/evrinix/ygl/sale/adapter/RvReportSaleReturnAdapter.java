/*
 * Shows one row per returned product in the sales return report, with name, batch number, returned
 * quantity and total return amount, the amount suffixed with " 元". Rows come from a caller-owned
 * list held by reference: appendItems adds pages at the end and replaceItems swaps everything.
 * Tapping a row's root view hands that row's bean to the DataCallback set through setListener.
 */
package com.evrinix.ygl.sale.adapter;

import app.net.listener.DataCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.SalesReturnListBean;

import java.util.List;

/**
 * 销售退货报表
 */
public class RvReportSaleReturnAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    /**
     * This is the caller's list object, not a copy, so changes made through this adapter are
     * visible to the caller.
     */
    public List<SalesReturnListBean.DataBean.ListBean> items;
    public DataCallback listener;

    public RvReportSaleReturnAdapter(Context context, List<SalesReturnListBean.DataBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Appends a page and announces only the new positions; for example, 30 rows plus 10 more is
     * reported as an insert of 10 starting at position 30.
     */
    public void appendItems(List<SalesReturnListBean.DataBean.ListBean> list) {
        int startPosition = items.size();
        items.addAll(startPosition, list);
        notifyItemRangeInserted(startPosition, list.size());
    }

    /**
     * Clears and refills the list, then rebinds every visible row, as needed when a fresh query
     * replaces the data.
     */
    public void replaceItems(List<SalesReturnListBean.DataBean.ListBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SaleReturnHolder holder = (SaleReturnHolder) viewHolder;
        SalesReturnListBean.DataBean.ListBean listBean = this.items.get(position);
        holder.nameView.setText(listBean.getProduct_name());
        holder.batchNoView.setText(listBean.getBatch_no());
        holder.qtyView.setText(listBean.getReturn_qty());
        // Only the amount gets the currency suffix; the returned quantity is shown as given.
        holder.priceView.setText(listBean.getTotal_return_price() + " 元");
        // The bean is stored as the tag on each bind, so a recycled root view always reports the
        // row it currently shows.
        holder.rootView.setTag(listBean);
        holder.rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // setListener must be called before rows can be tapped, since the listener is used
        // directly.
        if (v.getId() == R.id.rl_root) {
            listener.onData(v.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_sale_return, parent, false);
        return new SaleReturnHolder(view);
    }

    public class SaleReturnHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameView, batchNoView, qtyView, priceView;

        public SaleReturnHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rl_root);
            nameView = itemView.findViewById(R.id.tv_name);
            batchNoView = itemView.findViewById(R.id.tv_batch_no);
            qtyView = itemView.findViewById(R.id.tv_qty);
            priceView = itemView.findViewById(R.id.tv_price);
        }
    }

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }
}
