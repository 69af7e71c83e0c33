/*
 * Shows surety debt entries as tappable rows and reports the bill number of a tapped row through a
 * DataCallback. Binding writes each field with a fixed label in front and stores bill_sn as the
 * tag on the row's root view. The adapter is the click listener for every root view, so one
 * onClick handles all rows. addItems and replaceItems change the list passed to the constructor,
 * and replaceItems redraws all rows.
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
import com.evrinix.ygl.sale.bean.SuretyDebtBean;

import java.util.List;

public class RvGuaranteeListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    public List<SuretyDebtBean.DataBean.ListBean> items;
    public DataCallback listener;

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    /**
     * The caller's list is kept, not copied, so both update methods mutate it.
     */
    public RvGuaranteeListAdapter(Context context, List<SuretyDebtBean.DataBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    public void addItems(List<SuretyDebtBean.DataBean.ListBean> items) {
        // The new items are placed at the current size, which is the end of the list. For example,
        // 8 rows plus 4 new ones notifies positions 8 to 11.
        int beginPos = this.items.size();
        this.items.addAll(beginPos, items);
        notifyItemRangeInserted(beginPos, items.size());
    }

    public void replaceItems(List<SuretyDebtBean.DataBean.ListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GuaranteeViewHolder viewHolder = (GuaranteeViewHolder)holder;
        SuretyDebtBean.DataBean.ListBean item = items.get(position);
        String customerName = item.getCustomer_name();
        String customerId = item.getCustomer_id();
        String orderSn = item.getOrder_sn();
        String debtAmount = item.getDebt_amount();
        String repayAmount = item.getRepay_amount();
        String billSn = item.getBill_sn();

        // Each value is joined after a fixed label and two spaces, so a null field shows up as the
        // text "null" after the label.
        viewHolder.customerName.setText("客户名称:  " + customerName);
        viewHolder.customerId.setText("客户ID:  " + customerId);
        viewHolder.orderSn.setText("订单号:  " + orderSn);
        viewHolder.debtAmount.setText("担保金额:  " + debtAmount);
        viewHolder.repayAmount.setText("还款金额:  " + repayAmount);

        // Only the bill number string is tagged, not the whole bean, so the callback receives a
        // String.
        viewHolder.rootView.setTag(billSn);
        viewHolder.rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // After the callback gets the tag, every row is rebound so the list reflects any state the
        // callback changed.
        if (view.getId() == R.id.ll_root) {
            listener.onData(view.getTag());
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_guarantee_list, parent, false);
        return new GuaranteeViewHolder(view);
    }


    /**
     * The root view is cached separately from the text fields because it is the click target.
     */
    public class GuaranteeViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView customerName, customerId, orderSn, debtAmount, repayAmount;

        public GuaranteeViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_root);
            customerName = itemView.findViewById(R.id.tv_customer_name);
            customerId = itemView.findViewById(R.id.tv_customer_id);
            orderSn = itemView.findViewById(R.id.tv_order_sn);
            debtAmount = itemView.findViewById(R.id.tv_debt_amount);
            repayAmount = itemView.findViewById(R.id.tv_repay_amount);
        }
    }

}
