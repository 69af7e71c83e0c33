/*
 * Lists stock grouped by category and brand, with the remaining quantity and a progress bar plus
 * label for stock age. All rows share one bar scale, maxValue, which the caller supplies through
 * setMaxValue; the data is only ever replaced whole through replaceItems, with no paging. Tapping
 * a category or brand name sends that name, the tapped view and event code 0 to the
 * ViewPositionCallback.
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
import com.evrinix.ygl.sale.bean.StockAnalyseBean;

import java.util.List;

/**
 * 库存分析报表
 */
public class RvReportStockAnalyseAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    public List<StockAnalyseBean.DataBean> items;
    /**
     * This is the common maximum for every row's age bar. It stays 0 until setMaxValue is called,
     * and only the caller decides its value.
     */
    public int maxValue;
    public ViewPositionCallback listener;

    public RvReportStockAnalyseAdapter(Context context, List<StockAnalyseBean.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Clears and refills the caller's list, which is held by reference, then rebinds every row;
     * setMaxValue should be called before this so the rebind uses the new scale.
     */
    public void replaceItems(List<StockAnalyseBean.DataBean> list) {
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
        StockAnalyseHolder holder = (StockAnalyseHolder) viewHolder;
        StockAnalyseBean.DataBean dataBean = this.items.get(position);

        String catName = dataBean.getCat_name();
        holder.catNameView.setText(catName);
        String brandName = dataBean.getBrand_name();
        holder.brandNameView.setText(brandName);
        holder.remainQtyView.setText(dataBean.getRemain_qty());
        holder.ageProgressBar.setMax(maxValue);

        String stockAge = dataBean.getStock_age();
        // stock_age must be numeric text, or Float.parseFloat throws NumberFormatException. The
        // bar drops the fraction while the label keeps the original text; for example, "12.8"
        // gives progress 12 and the label "12.8".
        int progressValue = (int) Float.parseFloat(stockAge);
        holder.ageProgressBar.setProgress(progressValue);
        holder.progressTextView.setText(stockAge);

        // Each name view carries its own name as a tag, reset on every bind so recycled views
        // report the current row.
        holder.catNameView.setTag(catName);
        holder.catNameView.setOnClickListener(this);
        holder.brandNameView.setTag(brandName);
        holder.brandNameView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both clickable views report event code 0, so the receiver tells category from brand by
        // the view's id; the listener must already be set.
        if (id == R.id.cat_name || id == R.id.brand_name) {
            listener.onItemEvent(v, 0, v.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_stock_analyse, parent, false);
        return new StockAnalyseHolder(view);
    }

    public class StockAnalyseHolder extends RecyclerView.ViewHolder {
        public TextView catNameView, brandNameView, remainQtyView, progressTextView;
        public ProgressBar ageProgressBar;

        public StockAnalyseHolder(@NonNull View itemView) {
            super(itemView);
            catNameView = itemView.findViewById(R.id.cat_name);
            brandNameView = itemView.findViewById(R.id.brand_name);
            remainQtyView = itemView.findViewById(R.id.remain_qty);
            progressTextView = itemView.findViewById(R.id.tv_progress);
            ageProgressBar = itemView.findViewById(R.id.pb_age);
        }
    }

    /**
     * Only stores the value and does not rebind anything; rows pick it up on their next bind, for
     * example after replaceItems.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }
}
