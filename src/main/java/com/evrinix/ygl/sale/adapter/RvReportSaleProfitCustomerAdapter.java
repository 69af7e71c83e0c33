/*
 * Lists customers in the sales profit report, showing total quantity, total price and total profit
 * for each, with amounts shown as given and no currency suffix. The caller's list is kept by
 * reference, grows through appendItems for further pages and is swapped by replaceItems. Only the
 * customer name is clickable: a tap sends the name string to the ViewPositionCallback together
 * with the tapped view and event code 0.
 */
package com.evrinix.ygl.sale.adapter;

import app.net.listener.ViewPositionCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.SalesProfitCustomerListBean;

import java.util.List;

/**
 * 销售利润报表-客户统计列表
 */
public class RvReportSaleProfitCustomerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    /**
     * The constructor stores the caller's list without copying it, so both sides see every append
     * and replace.
     */
    public List<SalesProfitCustomerListBean.DataBean.ListBean> items;
    public ViewPositionCallback listener;

    public RvReportSaleProfitCustomerAdapter(Context context, List<SalesProfitCustomerListBean.DataBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Inserts the new page after the current last row and announces just that range; for example,
     * 15 rows plus 5 new ones is reported as an insert of 5 starting at position 15.
     */
    public void appendItems(List<SalesProfitCustomerListBean.DataBean.ListBean> list) {
        int startPosition = items.size();
        items.addAll(startPosition, list);
        notifyItemRangeInserted(startPosition, list.size());
    }

    /**
     * Replaces all rows and triggers a full rebind, as needed for a new query rather than a
     * further page.
     */
    public void replaceItems(List<SalesProfitCustomerListBean.DataBean.ListBean> list) {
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
        SaleProfitCustomerHolder holder = (SaleProfitCustomerHolder) viewHolder;
        SalesProfitCustomerListBean.DataBean.ListBean listBean = this.items.get(position);
        String customerName = listBean.getCustomer_name();
        holder.nameView.setText(customerName);
        holder.qtyView.setText(listBean.getTotal_qty());
        holder.priceView.setText(listBean.getTotal_price());
        holder.profitView.setText(listBean.getTotal_profit());

        // The tag holds the name string rather than the bean, so the listener receives only the
        // customer name; it is reset on each bind to match the recycled row.
        holder.nameView.setTag(customerName);
        holder.nameView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The event code is always 0 here, and setListener must have been called before any name
        // can be tapped.
        if (v.getId() == R.id.tv_user_name) {
            listener.onItemEvent(v, 0, v.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_sale_profit_customer, parent, false);
        return new SaleProfitCustomerHolder(view);
    }

    public class SaleProfitCustomerHolder extends RecyclerView.ViewHolder {
        public TextView nameView, priceView, qtyView, profitView;

        public SaleProfitCustomerHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_user_name);
            priceView = itemView.findViewById(R.id.tv_price);
            qtyView = itemView.findViewById(R.id.tv_qty);
            profitView = itemView.findViewById(R.id.tv_profit);
        }
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }
}
