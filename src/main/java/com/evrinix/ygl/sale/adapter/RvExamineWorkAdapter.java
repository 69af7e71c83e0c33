/*
 * Shows work audit bill entries as rows inflated from item_examine_work and passes taps on the
 * adopt, reject and detail buttons of each row to one ViewPositionCallback. Binding copies bean
 * fields into a cached ExamineWorkViewHolder, shows adopt and reject only for pending items, and
 * tags all three buttons with the row's bean. The adapter is the single click listener for all
 * rows, and its onClick maps the tapped view's id to an event code and hands the tagged bean to
 * the listener. addItems appends to the list given at construction, and replaceItems clears and
 * refills that same list.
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
import com.evrinix.ygl.sale.bean.AuditBillWorkIndexBean;

import java.util.List;

public class RvExamineWorkAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    public List<AuditBillWorkIndexBean.DataBean.ListBean> items;
    /**
     * Codes sent with onItemEvent: the adopt button reports cancelType (1), reject reports 2 and
     * detail reports 3.
     */
    public int cancelType  = 1;
    public int rejectType  = 2;
    public int detailType  = 3;
    public ViewPositionCallback listener;

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }

    /**
     * The given list is kept by reference, so later appends and replacements change it in place.
     */
    public RvExamineWorkAdapter(Context context, List<AuditBillWorkIndexBean.DataBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    public void addItems(List<AuditBillWorkIndexBean.DataBean.ListBean> items) {
        // This appends at the end and notifies only the added range. With 15 rows and 5 new ones,
        // positions 15 to 19 are inserted.
        int beginPos = this.items.size();
        this.items.addAll(beginPos, items);
        notifyItemRangeInserted(beginPos, items.size());
    }

    public void replaceItems(List<AuditBillWorkIndexBean.DataBean.ListBean> items) {
        // The same list instance is cleared and refilled, then every row is redrawn, since any
        // position may now hold different content.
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
        // The cast holds because onCreateViewHolder only creates ExamineWorkViewHolder.
        ExamineWorkViewHolder viewHolder = (ExamineWorkViewHolder)holder;
        AuditBillWorkIndexBean.DataBean.ListBean item = items.get(position);
        String title = item.getTitle();
        String startUserName = item.getStart_user_name();
        String linkSn = item.getLink_sn();
        String billSn = item.getBill_sn();
        String workSn = item.getWork_sn();
        String billRemark = item.getBill_remark();
        String createdAt = item.getCreated_at();
        String billStatusName = item.getBill_status_name();
        String auditStatus = item.getAudit_status();

        viewHolder.title.setText(title);
        viewHolder.userName.setText(startUserName);
        viewHolder.orderSn.setText(linkSn);
        viewHolder.billSn.setText(billSn);
        viewHolder.workSn.setText(workSn);
        viewHolder.remark.setText(billRemark);
        viewHolder.orderTime.setText(createdAt);
        viewHolder.status.setText(billStatusName);

        // Adopt and reject appear together only while audit_status is "0". Each branch sets both
        // buttons so a recycled row never keeps buttons from its previous item.
        if (auditStatus.equals("0")) {
            viewHolder.adoptView.setVisibility(View.VISIBLE);
            viewHolder.rejectView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.adoptView.setVisibility(View.GONE);
            viewHolder.rejectView.setVisibility(View.GONE);
        }

        String billType = item.getBill_type();
        // Bill type "2" reveals the guarantee block with customer name and total amount; null or
        // any other type hides it.
        if (billType!=null && billType.equals("2")) {
            viewHolder.guaranteeView.setVisibility(View.VISIBLE);
            String customerName = item.getCustomer_name();
            String totalAmount = item.getTotal_amount();
            viewHolder.customerName.setText(customerName);
            viewHolder.money.setText(totalAmount);
        } else {
            viewHolder.guaranteeView.setVisibility(View.GONE);
        }

        // Each button carries the bean so onClick can pass it on without needing the adapter
        // position.
        viewHolder.adoptView.setTag(item);
        viewHolder.adoptView.setOnClickListener(this);
        viewHolder.rejectView.setTag(item);
        viewHolder.rejectView.setOnClickListener(this);
        viewHolder.detailView.setTag(item);
        viewHolder.detailView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the three bound ids raise an event, and each id maps to exactly one code.
        int id = view.getId();
        if (id == R.id.tv_adopt) {
            listener.onItemEvent(view, cancelType, view.getTag());
        } else if (id == R.id.tv_reject) {
            listener.onItemEvent(view, rejectType, view.getTag());
        } else if (id == R.id.tv_detail) {
            listener.onItemEvent(view, detailType, view.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against parent for its layout params but not attached, which
        // RecyclerView does itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_examine_work, parent, false);
        return new ExamineWorkViewHolder(view);
    }


    /**
     * Child views are looked up once per created row, so rebinding a recycled row reuses them.
     */
    public class ExamineWorkViewHolder extends RecyclerView.ViewHolder {

        public TextView title, userName, orderSn, billSn, workSn, remark, orderTime, status;
        public View adoptView, rejectView, detailView;
        public View guaranteeView;
        public TextView customerName, money;

        public ExamineWorkViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            userName = itemView.findViewById(R.id.tv_user_name);
            orderSn = itemView.findViewById(R.id.tv_order_sn);
            billSn = itemView.findViewById(R.id.tv_bill_sn);
            workSn = itemView.findViewById(R.id.tv_work_sn);
            remark = itemView.findViewById(R.id.tv_remark);
            orderTime = itemView.findViewById(R.id.tv_order_time);
            status = itemView.findViewById(R.id.tv_status);
            adoptView = itemView.findViewById(R.id.tv_adopt);
            rejectView = itemView.findViewById(R.id.tv_reject);
            detailView = itemView.findViewById(R.id.tv_detail);
            guaranteeView = itemView.findViewById(R.id.rl_guarantee);
            customerName = itemView.findViewById(R.id.tv_customer_name);
            money = itemView.findViewById(R.id.tv_money);
        }
    }

}
