/*
 * Shows orders that occupy stock as rows inflated from item_occupy_order and passes taps on each
 * row's cancel and detail buttons to a ViewPositionCallback. Binding fills the row's text fields,
 * shows the assist quantity row only when an assist unit exists, and shows cancel only for
 * unsettled orders. Both buttons are tagged with the order number, so onClick sends that String,
 * not the bean, along with cancelType or detailType. The adapter is the one click listener for all
 * rows, and addItems and replaceItems change the list passed to the constructor.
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
import com.evrinix.ygl.sale.bean.OrderOccupyOrderBean;

import java.util.List;

public class RvOccupyOrderAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    public List<OrderOccupyOrderBean.DataBean.ListBean> items;
    /**
     * Codes passed to onItemEvent: 1 for cancel and 2 for detail.
     */
    public int cancelType = 1;
    public int detailType = 2;
    public ViewPositionCallback listener;

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }

    /**
     * The list is stored by reference, so both update methods modify the caller's list.
     */
    public RvOccupyOrderAdapter(Context context, List<OrderOccupyOrderBean.DataBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    public void addItems(List<OrderOccupyOrderBean.DataBean.ListBean> items) {
        // Appends at the end and notifies only the inserted range. For example, 12 rows plus 6 new
        // ones inserts positions 12 to 17.
        int beginPos = this.items.size();
        this.items.addAll(beginPos, items);
        notifyItemRangeInserted(beginPos, items.size());
    }

    public void replaceItems(List<OrderOccupyOrderBean.DataBean.ListBean> items) {
        // Clears and refills the same list, then redraws every row.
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
        OccupyOrderViewHolder viewHolder = (OccupyOrderViewHolder)holder;
        OrderOccupyOrderBean.DataBean.ListBean item = items.get(position);
        String orderSn = item.getOrder_sn();
        String cat = item.getCat_name();
        String saleQty = item.getSale_qty();
        String saleUnit = item.getSale_unit();
        String assistQty = item.getAssist_qty();
        String assistUnit = item.getAssist_unit();
        String payStatus = item.getSettle_status();  // 0:未结算  else:已结算
        String customerName = item.getCustomer_name();

        viewHolder.orderSn.setText(orderSn);
        viewHolder.cat.setText(cat);
        // Quantity and unit are joined with no separator, so "12" and "kg" display as "12kg".
        viewHolder.qty.setText(saleQty + saleUnit);
        viewHolder.customerName.setText(customerName);
        // A null or empty assist unit hides the assist row and also clears its text, so a recycled
        // row cannot show the previous order's assist quantity. Otherwise the assist quantity and
        // unit are joined like the main quantity.
        if (assistUnit==null || assistUnit.length()<=0) {
            viewHolder.qtyAssist.setText("");
            viewHolder.assistView.setVisibility(View.GONE);
        } else {
            viewHolder.qtyAssist.setText(assistQty + assistUnit);
            viewHolder.assistView.setVisibility(View.VISIBLE);
        }

        // Only settle status "0" gets the unsettled label and a visible cancel button. Every other
        // value, including codes not listed, is treated as settled.
        if (payStatus.equals("0")) {
            viewHolder.payStatus.setText("未结算");
            viewHolder.cancelView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.payStatus.setText("已结算");
            viewHolder.cancelView.setVisibility(View.GONE);
        }

        // Both buttons carry the order number, so the callback receives a String order number for
        // either event.
        viewHolder.detailView.setTag(orderSn);
        viewHolder.detailView.setOnClickListener(this);
        viewHolder.cancelView.setTag(orderSn);
        viewHolder.cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The tapped view's id selects the event code, and taps on other ids are ignored.
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            listener.onItemEvent(view, cancelType, view.getTag());
        } else if (id == R.id.tv_detail) {
            listener.onItemEvent(view, detailType, view.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_occupy_order, parent, false);
        return new OccupyOrderViewHolder(view);
    }


    public class OccupyOrderViewHolder extends RecyclerView.ViewHolder {

        public TextView orderSn, cat, qty, qtyAssist, payStatus, customerName;
        public View assistView, cancelView, detailView;

        /**
         * Child views, including the assist container and both buttons, are resolved once per
         * created row.
         */
        public OccupyOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            orderSn = itemView.findViewById(R.id.tv_order_sn);
            cat = itemView.findViewById(R.id.tv_cat);
            qty = itemView.findViewById(R.id.tv_qty);
            qtyAssist = itemView.findViewById(R.id.tv_qty_assist);
            payStatus = itemView.findViewById(R.id.tv_pay_status);
            customerName = itemView.findViewById(R.id.tv_customer_name);
            assistView = itemView.findViewById(R.id.ll_assist);
            detailView = itemView.findViewById(R.id.tv_detail);
            cancelView = itemView.findViewById(R.id.tv_cancel);
        }
    }

}
