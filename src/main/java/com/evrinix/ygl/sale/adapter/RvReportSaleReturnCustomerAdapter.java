/*
 * Lists customers in the sales return report with their total returned quantity and total return
 * amount, both shown as given. The caller's list is held by reference, extended page by page with
 * appendItems or replaced with replaceItems. Tapping a customer name sends the name string, the
 * tapped view and event code 0 to the ViewPositionCallback set through setListener.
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
import com.evrinix.ygl.sale.bean.SalesReturnCustomerListBean;

import java.util.List;

/**
 * 销售退货报表-客户统计列表
 */
public class RvReportSaleReturnCustomerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    /**
     * This is the same list the constructor received; appending or replacing here changes it for
     * the caller as well.
     */
    public List<SalesReturnCustomerListBean.DataBean.ListBean> items;
    public ViewPositionCallback listener;

    public RvReportSaleReturnCustomerAdapter(Context context, List<SalesReturnCustomerListBean.DataBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Adds a page after the last row and announces only that range; for example, 12 rows plus 8
     * new ones is reported as an insert of 8 starting at position 12.
     */
    public void appendItems(List<SalesReturnCustomerListBean.DataBean.ListBean> list) {
        int startPosition = items.size();
        items.addAll(startPosition, list);
        notifyItemRangeInserted(startPosition, list.size());
    }

    /**
     * Swaps the whole content and rebinds all visible rows, as needed for a new query.
     */
    public void replaceItems(List<SalesReturnCustomerListBean.DataBean.ListBean> list) {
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
        SaleReturnCustomerHolder holder = (SaleReturnCustomerHolder) viewHolder;
        SalesReturnCustomerListBean.DataBean.ListBean listBean = this.items.get(position);
        String customerName = listBean.getCustomer_name();
        holder.nameView.setText(customerName);
        holder.qtyView.setText(listBean.getTotal_return_qty());
        holder.priceView.setText(listBean.getTotal_return_price());

        // Only the name string is tagged, so the listener gets the customer name but no other
        // fields of the row.
        holder.nameView.setTag(customerName);
        holder.nameView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The event code is fixed at 0, and the listener must be set before names are tappable.
        if (v.getId() == R.id.tv_user_name) {
            listener.onItemEvent(v, 0, v.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_sale_return_customer, parent, false);
        return new SaleReturnCustomerHolder(view);
    }

    public class SaleReturnCustomerHolder extends RecyclerView.ViewHolder {
        public TextView nameView, priceView, qtyView;

        public SaleReturnCustomerHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_user_name);
            priceView = itemView.findViewById(R.id.tv_price);
            qtyView = itemView.findViewById(R.id.tv_qty);
        }
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }
}
