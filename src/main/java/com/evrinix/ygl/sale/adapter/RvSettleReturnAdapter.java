/*
 * Lists return records as selectable rows for settlement. Each item_settle_return row shows the
 * return and order numbers, customer, quantity, amount and freight, plus a selected or unselected
 * icon chosen by whether selectedPositions holds the row's position as a string. A tap on a row's
 * root view passes its position and record to the ViewPositionCallback. The adapter only reads
 * selectedPositions, so the caller changes it and triggers a rebind for the icon to follow.
 * addItems and replaceItems edit the held list in place and send the matching notices.
 */
package com.evrinix.ygl.sale.adapter;

import app.net.listener.ViewPositionCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.ReturnIndexBean;

import java.util.ArrayList;
import java.util.List;

public class RvSettleReturnAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    public List<ReturnIndexBean.DataBean.ListBean> items;
    public ViewPositionCallback listener;
    /**
     * The caller's list is kept rather than copied; position 2 counts as selected when the list
     * contains the string "2".
     */
    public ArrayList<String> selectedPositions;

    public RvSettleReturnAdapter(Context context, List<ReturnIndexBean.DataBean.ListBean> items, ArrayList<String> selectedPositions) {
        this.context = context;
        this.items = items;
        this.selectedPositions = selectedPositions;
    }

    /**
     * New records go after the last row, so stored positions stay valid; 5 rows plus 1 new one
     * inserts position 5.
     */
    public void addItems(List<ReturnIndexBean.DataBean.ListBean> lstOut) {
        int start = items.size();
        items.addAll(start, lstOut);
        notifyItemRangeInserted(start, lstOut.size());
    }

    /**
     * Indexes already in selectedPositions are not cleared and now point at the new rows at those
     * places.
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
        SettleReturnViewHolder settleReturnViewHolder = (SettleReturnViewHolder) holder;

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

        settleReturnViewHolder.returnSnView.setText(return_sn);
        settleReturnViewHolder.orderSnView.setText(order_sn);
        settleReturnViewHolder.orderTimeView.setText(created_at);
        settleReturnViewHolder.customerNameView.setText(customer_name);
        // Customer code C001 is shown as (C001).
        settleReturnViewHolder.customerCodeView.setText("(" + customer_user_code + ")");
        settleReturnViewHolder.catView.setText(cat_name);
        settleReturnViewHolder.qtyView.setText(total_return_qty);

        // Both amounts follow the same rule: a null or empty value clears the view so a recycled
        // row drops the old figure, while 30 shows as 30 元.
        if (product_return_amount != null && product_return_amount.length() > 0) {
            settleReturnViewHolder.priceView.setText(product_return_amount + " 元");
        } else {
            settleReturnViewHolder.priceView.setText("");
        }

        if (fee_return_amount != null && fee_return_amount.length() > 0) {
            settleReturnViewHolder.feeView.setText(fee_return_amount + " 元");
        } else {
            settleReturnViewHolder.feeView.setText("");
        }

        // Setting an icon in both branches keeps a reused row from showing another position's
        // selection.
        if (selectedPositions.contains(position + "")) {
            Picasso.get().load(R.mipmap.select_yes).into(settleReturnViewHolder.selectImage);
        } else {
            Picasso.get().load(R.mipmap.select_no).into(settleReturnViewHolder.selectImage);
        }

        // The tags are rewritten on each bind, so a tap reports the position and record currently
        // shown in that row.
        settleReturnViewHolder.rootView.setTag(R.id.lv_tag_one, position);
        settleReturnViewHolder.rootView.setTag(R.id.lv_tag_two, model);
        settleReturnViewHolder.rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The root view is the only view registered with this listener in this adapter.
        int viewId = v.getId();

        // The cast unboxes the Integer position tag, and the record tag passes through as an
        // Object.
        if (viewId == R.id.ll_root) {
            listener.onItemEvent(v, (int) v.getTag(R.id.lv_tag_one), v.getTag(R.id.lv_tag_two));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // With attachToRoot false, RecyclerView adds the row itself; viewType is unused because
        // every row shares one layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_settle_return, parent, false);
        return new SettleReturnViewHolder(view);
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }

    public class SettleReturnViewHolder extends RecyclerView.ViewHolder {

        public TextView returnSnView, orderSnView, orderTimeView, customerNameView, customerCodeView, catView;
        public TextView qtyView, priceView, feeView;
        public ImageView selectImage;
        public View rootView;

        public SettleReturnViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_root);
            returnSnView = itemView.findViewById(R.id.tv_return_sn);
            orderSnView = itemView.findViewById(R.id.tv_order_sn);
            orderTimeView = itemView.findViewById(R.id.tv_order_time);
            customerNameView = itemView.findViewById(R.id.tv_customer_name);
            customerCodeView = itemView.findViewById(R.id.tv_customer_code);
            catView = itemView.findViewById(R.id.tv_cat);
            qtyView = itemView.findViewById(R.id.tv_qty);
            priceView = itemView.findViewById(R.id.tv_price);
            feeView = itemView.findViewById(R.id.tv_fee);
            selectImage = itemView.findViewById(R.id.iv_select);
        }
    }
}
