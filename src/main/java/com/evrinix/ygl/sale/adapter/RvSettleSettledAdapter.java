/*
 * Binds a list of settlement records to rows of item_settle_settled. The number, label and amount
 * each row shows are chosen by the adapter-wide settleType, not by the record. The list passed to
 * the constructor is kept and changed in place by addItems and replaceItems, so the caller and the
 * adapter share it. Each row's detail button carries a String tag, and onClick hands that tag to
 * the DataCallback set through setOnItemClickListener, which must be set before that button is
 * tapped.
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
import com.evrinix.ygl.sale.bean.SettleIndexBean;

import java.util.List;

/**
 * The adapter is its own click listener, so one instance serves every row; which row was tapped
 * travels in the view tag, not in a captured position.
 */
public class RvSettleSettledAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    public List<SettleIndexBean.DataBean.ListBean> items;
    /**
     * Mode for the whole list: "1" shows the order number and settle amount, "2" the return number
     * and total return amount, and any other value the rebate number and total rebate amount. It
     * must be non-null because onBindViewHolder calls equals on it.
     */
    public String settleType;
    public DataCallback listener;

    public RvSettleSettledAdapter(Context context, List<SettleIndexBean.DataBean.ListBean> items, String settleType) {
        this.context = context;
        this.items = items;
        this.settleType = settleType;
    }

    /**
     * Appends a page and announces only the inserted range. With 10 items and 5 new ones,
     * positions 10 to 14 are inserted and existing rows are not rebound.
     */
    public void addItems(List<SettleIndexBean.DataBean.ListBean> list){
        int start = items.size();
        items.addAll(start, list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Clears and refills the same list object instead of swapping references, so a caller holding
     * that list sees the new contents; every visible row is then rebound.
     */
    public void replaceItems(List<SettleIndexBean.DataBean.ListBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SettledViewHolder viewHolder = (SettledViewHolder) holder;
        SettleIndexBean.DataBean.ListBean item = items.get(position);

        String settleSn = item.getSettle_sn();//结算单号
        String orderSn = item.getOrder_sn();//订单编号
        // This local shadows the field. The record's type name is only displayed, and the mode
        // branches below test this.settleType.
        String settleType = item.getSettle_type_name();//结算类型
        String customerName = item.getCustomer_name();//客户名称
        String settleAmount = item.getSettle_amount();
        String totalReturnAmount = item.getTotal_return_amount();
        String totalRebateAmount = item.getTotal_rebate_amount();
        String returnSn = item.getReturn_sn();//退货单号
        String rebateSn = item.getRebate_sn();//折让单号
        String settleStatus = item.getSettle_status();//结单状态  0未结单

        viewHolder.settleSnView.setText(settleSn);
        viewHolder.settleTypeView.setText(settleType);
        viewHolder.customerNameView.setText(customerName);
        // The detail tag depends on the mode: the settlement number in mode "1", the return number
        // in mode "2", and the rebate number otherwise.
        if(this.settleType.equals("1")){
            viewHolder.snTitleView.setText("订单号：");
            viewHolder.orderSnView.setText(orderSn);
            viewHolder.detailView.setTag(settleSn);
            // A null or empty amount sets empty text explicitly, because a recycled row would
            // otherwise keep the previous record's amount text.
            if(settleAmount != null && settleAmount.length() > 0){
                viewHolder.settleAmountView.setText(settleAmount+" 元");
            }else {
                viewHolder.settleAmountView.setText("");
            }
        }else if(this.settleType.equals("2")){
            viewHolder.snTitleView.setText("退货单号：");
            viewHolder.orderSnView.setText(returnSn);
            viewHolder.detailView.setTag(returnSn);
            if(totalReturnAmount != null && totalReturnAmount.length() > 0){
                viewHolder.settleAmountView.setText(totalReturnAmount+" 元");
            }else {
                viewHolder.settleAmountView.setText("");
            }
        }else {
            viewHolder.snTitleView.setText("折让单号：");
            viewHolder.orderSnView.setText(rebateSn);
            viewHolder.detailView.setTag(rebateSn);
            if(totalRebateAmount != null && totalRebateAmount.length() > 0){
                viewHolder.settleAmountView.setText(totalRebateAmount+" 元");
            }else {
                viewHolder.settleAmountView.setText("");
            }
        }
        // Status "0" labels the button with the settle text and any other value with the detail
        // text. The tag carries no status, so the callback receives only the number either way.
        // settleStatus must be non-null here.
        if(settleStatus.equals("0")){
            viewHolder.detailView.setText("结算");
        }else {
            viewHolder.detailView.setText("详情");
        }
        viewHolder.detailView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Only tv_detail is handled; the tag is whatever String the matching getter returned
        // during binding, null included.
        if(viewId == R.id.tv_detail){
            listener.onData(view.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_settle_settled, parent, false);
        return new SettledViewHolder(view);
    }

    public void setOnItemClickListener(DataCallback listener){
        this.listener = listener;
    }

    /**
     * Looks up the seven TextViews once per inflated row, so rebinding a recycled row reuses them
     * without new lookups.
     */
    public class SettledViewHolder extends RecyclerView.ViewHolder{

        public TextView detailView;
        public TextView settleSnView;
        public TextView snTitleView;
        public TextView orderSnView;
        public TextView settleTypeView;
        public TextView customerNameView;
        public TextView settleAmountView;

        public SettledViewHolder(@NonNull View itemView) {
            super(itemView);
            detailView = itemView.findViewById(R.id.tv_detail);
            settleSnView = itemView.findViewById(R.id.tv_settle_sn);
            snTitleView = itemView.findViewById(R.id.tv_sn_title);
            orderSnView = itemView.findViewById(R.id.tv_order_sn);
            settleTypeView = itemView.findViewById(R.id.tv_settle_type);
            customerNameView = itemView.findViewById(R.id.tv_customer_name);
            settleAmountView = itemView.findViewById(R.id.tv_settle_amount);
        }
    }
}
