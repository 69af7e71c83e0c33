/*
 * Lists orders as selectable rows for settlement. Each item_settle_order row shows the order's
 * fields and a selected or unselected icon, depending on whether the shared selectedPositions list
 * holds the row's position as a string. Tapping a row's root view sends its position and order to
 * the ViewPositionCallback. The adapter only reads selectedPositions, so the caller must update it
 * and rebind to change an icon. addItems and replaceItems change the held list in place and send
 * the matching notice, and setListener must be called before the first tap.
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
import com.evrinix.ygl.sale.bean.OrderIndexBean;

import java.util.ArrayList;
import java.util.List;

public class RvSettleOrderAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    public List<OrderIndexBean.DataBean.ListBean> items;
    public ViewPositionCallback listener;
    /**
     * Positions are compared as strings, so row 0 is selected when the list contains "0"; the
     * constructor keeps the caller's list, so its later changes show on the next bind.
     */
    public ArrayList<String> selectedPositions;

    public RvSettleOrderAdapter(Context context, List<OrderIndexBean.DataBean.ListBean> items, ArrayList<String> selectedPositions) {
        this.context = context;
        this.items = items;
        this.selectedPositions = selectedPositions;
    }

    /**
     * Appending keeps existing indexes stable, so stored selected positions keep pointing at the
     * same orders; 8 rows plus 2 new ones inserts positions 8 and 9.
     */
    public void addItems(List<OrderIndexBean.DataBean.ListBean> lstOut) {
        int start = items.size();
        items.addAll(start, lstOut);
        notifyItemRangeInserted(start, lstOut.size());
    }

    /**
     * selectedPositions is left as it is, so any indexes in it now match the rows at those places
     * in the new list.
     */
    public void replaceItems(List<OrderIndexBean.DataBean.ListBean> lstOut) {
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
        OrderViewHolder orderViewHolder = (OrderViewHolder) holder;

        OrderIndexBean.DataBean.ListBean model = items.get(position);

        String order_sn = model.getOrder_sn();//订单编号
        String created_at = model.getCreated_at();//下单时间
        String customer_name = model.getCustomer_name();//客户名称
        String customer_user_code = model.getCustomer_user_code();//客户编号
        String car_no = model.getCar_no();//车牌号
        String cat_name = model.getCat_name();//品种
        String settle_type_name = model.getSettle_type_name();//结算方式
        String trade_mode_name = model.getTrade_mode_name();//贸易方式
        String delivery_mode_name = model.getDelivery_mode_name();//交货方式
        String is_pricing_name = model.getIs_pricing_name();//是否定价
        String order_qty = model.getOrder_qty();//数量
        String total_amount = model.getTotal_amount();//金额

        // The settlement, trade, delivery and pricing names below are shown as delivered, with no
        // formatting.
        orderViewHolder.orderSnView.setText(order_sn);
        orderViewHolder.orderTimeView.setText(created_at);
        orderViewHolder.customerNameView.setText(customer_name);
        orderViewHolder.customerCodeView.setText("(" + customer_user_code + ")");
        orderViewHolder.carNoView.setText(car_no);
        orderViewHolder.catView.setText(cat_name);
        orderViewHolder.settleView.setText(settle_type_name);
        orderViewHolder.tradeView.setText(trade_mode_name);
        orderViewHolder.deliveryView.setText(delivery_mode_name);
        orderViewHolder.isPricingView.setText(is_pricing_name);
        orderViewHolder.qtyView.setText(order_qty);

        // An empty or null total clears the view so a reused row does not keep the previous
        // amount, while 1500 shows as 1500 元.
        if (total_amount != null && total_amount.length() > 0) {
            orderViewHolder.priceView.setText(total_amount + " 元");
        } else {
            orderViewHolder.priceView.setText("");
        }

        // Each bind sets one of the two icons, so a recycled row never shows the selection of its
        // former position.
        if (selectedPositions.contains(position + "")) {
            Picasso.get().load(R.mipmap.select_yes).into(orderViewHolder.selectImage);
        } else {
            Picasso.get().load(R.mipmap.select_no).into(orderViewHolder.selectImage);
        }

        // The position goes under one key and the order under another, so onClick can return both
        // from the same view; the stored Integer is unboxed there.
        orderViewHolder.rootView.setTag(R.id.lv_tag_one, position);
        orderViewHolder.rootView.setTag(R.id.lv_tag_two, model);
        orderViewHolder.rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();

        // Taps on any other view id are ignored.
        if (viewId == R.id.ll_root) {
            listener.onItemEvent(v, (int) v.getTag(R.id.lv_tag_one), v.getTag(R.id.lv_tag_two));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The parent is passed for layout params, and attachToRoot false leaves adding the row to
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_settle_order, parent, false);
        return new OrderViewHolder(view);
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {

        public TextView orderSnView, orderTimeView, customerNameView, customerCodeView, carNoView, catView, qtyView, priceView;
        public TextView settleView, tradeView, deliveryView, isPricingView;
        public View rootView;
        public ImageView selectImage;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            // The root is the view whose clicks are dispatched and whose tags hold the position
            // and the order.
            rootView = itemView.findViewById(R.id.ll_root);
            orderSnView = itemView.findViewById(R.id.tv_order_sn);
            orderTimeView = itemView.findViewById(R.id.tv_order_time);
            customerNameView = itemView.findViewById(R.id.tv_customer_name);
            customerCodeView = itemView.findViewById(R.id.tv_customer_code);
            carNoView = itemView.findViewById(R.id.tv_car_no);
            catView = itemView.findViewById(R.id.tv_cat);
            qtyView = itemView.findViewById(R.id.tv_qty);
            priceView = itemView.findViewById(R.id.tv_price);
            settleView = itemView.findViewById(R.id.tv_settle);
            tradeView = itemView.findViewById(R.id.tv_trade);
            deliveryView = itemView.findViewById(R.id.tv_delivery);
            isPricingView = itemView.findViewById(R.id.tv_is_price);
            selectImage = itemView.findViewById(R.id.iv_select);
        }
    }
}
