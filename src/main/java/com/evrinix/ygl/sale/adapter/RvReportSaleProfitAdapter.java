/*
 * Shows one row per product in the sales profit report, with name, quantity, total price and
 * profit price (both amounts suffixed with " 元") and batch number. The adapter keeps the caller's
 * list by reference and changes it in place: appendItems adds further pages and replaceItems swaps
 * the whole content. A tap on a row's root view sends that row's bean to the DataCallback given to
 * setListener.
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
import com.evrinix.ygl.sale.bean.SalesProfitListBean;

import java.util.List;

/**
 * 销售利润报表
 */
public class RvReportSaleProfitAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    /**
     * This is the same list object the constructor received, so appending or replacing here also
     * changes it for the caller.
     */
    public List<SalesProfitListBean.DataBean.ListBean> items;
    public DataCallback listener;

    public RvReportSaleProfitAdapter(Context context, List<SalesProfitListBean.DataBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Adds a page at the end and announces only the new range, so existing rows are not rebound;
     * for example, 20 rows plus 10 new ones is reported as an insert of 10 starting at position
     * 20.
     */
    public void appendItems(List<SalesProfitListBean.DataBean.ListBean> list) {
        int startPosition = items.size();
        items.addAll(startPosition, list);
        notifyItemRangeInserted(startPosition, list.size());
    }

    /**
     * Clears and refills the list, then forces a full rebind of every visible row, as needed when
     * a new query replaces the data instead of extending it.
     */
    public void replaceItems(List<SalesProfitListBean.DataBean.ListBean> list) {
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
        SaleProfitHolder holder = (SaleProfitHolder) viewHolder;
        SalesProfitListBean.DataBean.ListBean listBean = this.items.get(position);

        holder.nameView.setText(listBean.getProduct_name());
        holder.qtyView.setText(listBean.getQty());
        holder.priceView.setText(listBean.getTotal_price() + " 元");
        holder.profitPriceView.setText(listBean.getProfit_price() + " 元");
        holder.batchNoView.setText(listBean.getBatch_no());
        // The bean is stored on the root view on every bind, so a recycled view always reports the
        // row it currently shows, and the adapter serves as the one click listener for all rows.
        holder.rootView.setTag(listBean);
        holder.rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is used directly here, so setListener must be called before rows can be
        // tapped.
        if (v.getId() == R.id.rl_root) {
            listener.onData(v.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_sale_profit, parent, false);
        return new SaleProfitHolder(view);
    }

    public class SaleProfitHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameView, qtyView, priceView, profitPriceView, batchNoView;

        public SaleProfitHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rl_root);
            nameView = itemView.findViewById(R.id.tv_name);
            qtyView = itemView.findViewById(R.id.tv_qty);
            priceView = itemView.findViewById(R.id.tv_price);
            profitPriceView = itemView.findViewById(R.id.tv_price_profit);
            batchNoView = itemView.findViewById(R.id.tv_batch_no);
        }
    }

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }
}
