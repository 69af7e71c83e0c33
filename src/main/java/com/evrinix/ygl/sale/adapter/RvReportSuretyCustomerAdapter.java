/*
 * Lists customers in the surety quota report with repay amount, debt amount and the account_at
 * value, all shown as given. The caller's list is held by reference, grows through appendItems for
 * further pages and is swapped by replaceItems. Tapping a customer name sends the name string, the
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
import com.evrinix.ygl.sale.bean.SuretyUserCustomerBean;

import java.util.List;

/**
 * 担保额度报表-客户统计列表
 */
public class RvReportSuretyCustomerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    /**
     * This is the constructor's list object, not a copy, so both appending and replacing change it
     * for the caller.
     */
    public List<SuretyUserCustomerBean.DataBean.ListBean> items;
    public ViewPositionCallback listener;

    public RvReportSuretyCustomerAdapter(Context context, List<SuretyUserCustomerBean.DataBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Adds a page after the last row and announces only the new range; for example, 40 rows plus
     * 20 new ones is reported as an insert of 20 starting at position 40.
     */
    public void appendItems(List<SuretyUserCustomerBean.DataBean.ListBean> list) {
        int startPosition = items.size();
        items.addAll(startPosition, list);
        notifyItemRangeInserted(startPosition, list.size());
    }

    /**
     * Clears and refills the list and rebinds every visible row, as needed for a fresh query
     * rather than a further page.
     */
    public void replaceItems(List<SuretyUserCustomerBean.DataBean.ListBean> list) {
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
        SuretyCustomerHolder holder = (SuretyCustomerHolder) viewHolder;
        SuretyUserCustomerBean.DataBean.ListBean listBean = this.items.get(position);
        String customerName = listBean.getCustomer_name();
        holder.nameView.setText(customerName);
        holder.repayAmountView.setText(listBean.getRepay_amount());
        holder.debtAmountView.setText(listBean.getDebt_amount());
        holder.accountAtView.setText(listBean.getAccount_at());

        // Only the customer name is tagged, reset on each bind, so a recycled name view reports
        // the row it currently shows.
        holder.nameView.setTag(customerName);
        holder.nameView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The event code is always 0 here, and the listener must be set before names can be
        // tapped.
        if (v.getId() == R.id.tv_user_name) {
            listener.onItemEvent(v, 0, v.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_surety_customer, parent, false);
        return new SuretyCustomerHolder(view);
    }

    public class SuretyCustomerHolder extends RecyclerView.ViewHolder {
        public TextView nameView, repayAmountView, debtAmountView,accountAtView;

        public SuretyCustomerHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_user_name);
            repayAmountView = itemView.findViewById(R.id.tv_repay_amount);
            debtAmountView = itemView.findViewById(R.id.tv_debt_amount);
            accountAtView = itemView.findViewById(R.id.tv_account_at);
        }
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }
}
