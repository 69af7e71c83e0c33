/*
 * Shows return records in a RecyclerView, with one item_return row for each element of a list it
 * holds by reference. Taps on each row's cancel and detail views go to a single
 * ViewPositionCallback. addItems and replaceItems change that list and send the matching change
 * notice. onCreateViewHolder builds a holder that looks up the row's views once, and
 * onBindViewHolder fills them and tags the cancel and detail views with the record. setListener
 * must be called before the first tap, because onClick calls the listener without a check.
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
import com.evrinix.ygl.sale.bean.ReturnIndexBean;

import java.util.List;

public class RvReturnAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    public List<ReturnIndexBean.DataBean.ListBean> items;
    public ViewPositionCallback listener;
    /**
     * These event codes go in the second argument of onItemEvent, so the callback can tell a
     * cancel tap (1) from a detail tap (2).
     */
    public int cancelType = 1;
    public int detailType = 2;

    public RvReturnAdapter(Context context, List<ReturnIndexBean.DataBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Appends at the end and reports only the new range, so rows already shown keep their
     * positions; with 10 items and 5 new ones, positions 10 to 14 are inserted, and an empty list
     * inserts nothing.
     */
    public void addItems(List<ReturnIndexBean.DataBean.ListBean> lstOut) {
        int start = items.size();
        items.addAll(start, lstOut);
        notifyItemRangeInserted(start, lstOut.size());
    }

    /**
     * Clears and refills the same list object instead of swapping the reference, then redraws
     * every row.
     */
    public void replaceItems(List<ReturnIndexBean.DataBean.ListBean> lstOut) {
        items.clear();
        items.addAll(lstOut);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ReturnViewHolder viewHolder = (ReturnViewHolder) holder;

        ReturnIndexBean.DataBean.ListBean model = items.get(position);

        String return_sn = model.getReturn_sn();//退货单号
        String order_sn = model.getOrder_sn();//订单编号
        String created_at = model.getCreated_at();//下单时间
        String customer_name = model.getCustomer_name();//客户名称
        String customer_user_code = model.getCustomer_user_code();//客户编号
        String cat_name = model.getCat_name();//品种
        String total_return_qty = model.getTotal_return_qty();//数量
        String product_return_amount = model.getProduct_return_amount();//金额
        String fee_return_amount = model.getFee_return_amount();//运费

        viewHolder.returnSnView.setText(return_sn);
        viewHolder.orderSnView.setText(order_sn);
        viewHolder.orderTimeView.setText(created_at);
        viewHolder.customerNameView.setText(customer_name);
        // A customer code of C001 is shown as (C001).
        viewHolder.customerCodeView.setText("(" + customer_user_code + ")");
        viewHolder.catView.setText(cat_name);
        viewHolder.qtyView.setText(total_return_qty);

        // A null or empty amount clears the text so a recycled row does not keep the previous
        // record's amount, while 12.50 shows as 12.50 元.
        if (product_return_amount != null && product_return_amount.length() > 0) {
            viewHolder.priceView.setText(product_return_amount + " 元");
        } else {
            viewHolder.priceView.setText("");
        }

        if (fee_return_amount != null && fee_return_amount.length() > 0) {
            viewHolder.feeView.setText(fee_return_amount + " 元");
        } else {
            viewHolder.feeView.setText("");
        }

        String settle_status = model.getSettle_status();
        String return_status = model.getReturn_status();//退货单状态，为1时可取消
        // return_status must be non-null; only the value "1" shows the cancel view, and any other
        // value hides it with GONE so it takes no space.
        if (return_status.equals("1")) {
            viewHolder.cancelView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cancelView.setVisibility(View.GONE);
        }

        // The tag is rewritten on every bind, so a recycled row reports the record now bound to
        // it, not an earlier one.
        viewHolder.cancelView.setTag(model);
        viewHolder.cancelView.setOnClickListener(this);

        viewHolder.detailView.setTag(model);
        viewHolder.detailView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // One listener instance serves every row, so the tapped view's id picks the event type and
        // its tag carries the record.
        int viewId = v.getId();

        if (viewId == R.id.tv_cancel) {
            listener.onItemEvent(v, cancelType, v.getTag());
        } else if (viewId == R.id.tv_detail) {
            listener.onItemEvent(v, detailType, v.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // With attachToRoot false, RecyclerView adds the row itself while the parent still
        // supplies its layout params; viewType is ignored because there is a single row layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_return, parent, false);
        return new ReturnViewHolder(view);
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }

    public class ReturnViewHolder extends RecyclerView.ViewHolder {

        public TextView returnSnView, orderSnView, orderTimeView, customerNameView, customerCodeView, catView, qtyView, priceView, feeView;
        public View cancelView, detailView;

        public ReturnViewHolder(@NonNull View itemView) {
            super(itemView);
            returnSnView = itemView.findViewById(R.id.tv_return_sn);
            orderSnView = itemView.findViewById(R.id.tv_order_sn);
            orderTimeView = itemView.findViewById(R.id.tv_order_time);
            customerNameView = itemView.findViewById(R.id.tv_customer_name);
            customerCodeView = itemView.findViewById(R.id.tv_customer_code);
            catView = itemView.findViewById(R.id.tv_cat);
            qtyView = itemView.findViewById(R.id.tv_qty);
            priceView = itemView.findViewById(R.id.tv_price);
            feeView = itemView.findViewById(R.id.tv_fee);
            cancelView = itemView.findViewById(R.id.tv_cancel);
            detailView = itemView.findViewById(R.id.tv_detail);
        }
    }
}
