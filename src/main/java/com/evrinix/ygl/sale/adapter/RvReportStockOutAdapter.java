/*
 * Lists product batches with a progress bar and label showing each batch's sell-out rate. Bars
 * share one scale, maxValue, set by the caller through setMaxValue, and the data is only replaced
 * whole through replaceItems. A tap on the batch number or the product name sends the tapped text
 * and view to the ViewPositionCallback, with event code 0 for the batch number and 1 for the
 * product name.
 */
package com.evrinix.ygl.sale.adapter;

import app.net.listener.ViewPositionCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.StockSellOutRateBean;

import java.util.List;

/**
 * 出货报表
 */
public class RvReportStockOutAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    public List<StockSellOutRateBean.DataBean> items;
    /**
     * This is the shared bar maximum for all rows. It stays 0 until setMaxValue is called.
     */
    public int maxValue;
    public ViewPositionCallback listener;

    public RvReportStockOutAdapter(Context context, List<StockSellOutRateBean.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the caller's list in place, since it is held by reference, and rebinds all rows;
     * set maxValue first so the rebind uses the new scale.
     */
    public void replaceItems(List<StockSellOutRateBean.DataBean> list) {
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
        StockOutHolder holder = (StockOutHolder) viewHolder;
        StockSellOutRateBean.DataBean dataBean = this.items.get(position);

        String productName = dataBean.getProduct_name();
        String batchNo = dataBean.getBatch_no();
        holder.batchNoView.setText(batchNo);
        holder.productNameView.setText(productName);
        holder.ageProgressBar.setMax(maxValue);

        String outRate = dataBean.getSell_out_rate();

        // Takes the text before the first "%" and truncates it to an int; for example, "45.6%"
        // becomes "45.6" and then progress 45. Text without "%" is parsed whole, and non-numeric
        // text makes Float.parseFloat throw NumberFormatException.
        int progressValue = (int) Float.parseFloat(outRate.split("%")[0]);
        holder.ageProgressBar.setProgress(progressValue);
        // The label shows the rate exactly as received, with its percent sign.
        holder.progressTextView.setText(outRate);

        // Tags are reset on every bind, so a recycled view reports the batch number or product
        // name of the row it currently shows.
        holder.batchNoView.setTag(batchNo);
        holder.batchNoView.setOnClickListener(this);
        holder.productNameView.setTag(productName);
        holder.productNameView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Distinct codes let the listener tell a batch tap from a product tap without checking
        // view ids; the listener must be set before taps arrive.
        if (id == R.id.batch_no) {
            listener.onItemEvent(v, 0, v.getTag());
        } else if (id == R.id.product_name) {
            listener.onItemEvent(v, 1, v.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_stock_out, parent, false);
        return new StockOutHolder(view);
    }

    public class StockOutHolder extends RecyclerView.ViewHolder {
        public TextView productNameView, batchNoView, progressTextView;
        public ProgressBar ageProgressBar;

        public StockOutHolder(@NonNull View itemView) {
            super(itemView);
            batchNoView = itemView.findViewById(R.id.batch_no);
            productNameView = itemView.findViewById(R.id.product_name);
            progressTextView = itemView.findViewById(R.id.tv_progress);
            ageProgressBar = itemView.findViewById(R.id.pb_age);
        }
    }

    /**
     * Only stores the value; rows use it on their next bind.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }
}
