/*
 * Shows unpaid orders in a RecyclerView, with one item_settle_nopay_order row for each element of
 * a list held by reference and a settle view on each row. Binding writes the order fields into the
 * row and tags the settle view with its order. A tap on that view hands the order to a
 * DataCallback through onData. addItems and replaceItems change the list in place and send the
 * matching notice, and setListener must run before the first tap because onClick uses the listener
 * directly.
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
import com.evrinix.ygl.sale.bean.OrderIndexBean;

import java.util.List;

public class RvSettleNoPayOrderAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    public List<OrderIndexBean.DataBean.ListBean> items;
    /**
     * This callback receives only the tapped order, not its position, unlike the position-based
     * callbacks used by the selectable lists.
     */
    public DataCallback listener;

    public RvSettleNoPayOrderAdapter(Context context, List<OrderIndexBean.DataBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Appends after the last row and notifies only that range; 6 rows plus 3 new ones gives
     * positions 6 to 8.
     */
    public void addItems(List<OrderIndexBean.DataBean.ListBean> lstOut) {
        int start = items.size();
        items.addAll(start, lstOut);
        notifyItemRangeInserted(start, lstOut.size());
    }

    /**
     * The same list object is kept and refilled, then every row is redrawn.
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
        NoPayOrderViewHolder noPayOrderViewHolder = (NoPayOrderViewHolder) holder;

        OrderIndexBean.DataBean.ListBean model = items.get(position);
        String order_sn = model.getOrder_sn();//订单编号
        String created_at = model.getCreated_at();//下单时间
        String customer_name = model.getCustomer_name();//客户名称
        String car_no = model.getCar_no();//车牌号
        String cat_name = model.getCat_name();//品种
        String order_qty = model.getOrder_qty();//数量
        String total_amount = model.getTotal_amount();//金额
        String staff_name = model.getStaff_name();//导购员
        String customer_user_code = model.getCustomer_user_code();//客户编号

        noPayOrderViewHolder.orderSnView.setText(order_sn);
        noPayOrderViewHolder.orderTimeView.setText(created_at);
        noPayOrderViewHolder.customerNameView.setText(customer_name);
        noPayOrderViewHolder.carNoView.setText(car_no);
        noPayOrderViewHolder.staffView.setText(staff_name);
        noPayOrderViewHolder.catView.setText(cat_name);
        noPayOrderViewHolder.qtyView.setText(order_qty);
        // The amount gets the " 元" suffix as it is, so 880 is shown as 880 元.
        noPayOrderViewHolder.priceView.setText(total_amount + " 元");
        // A customer code of C001 is shown in brackets as (C001).
        noPayOrderViewHolder.customerCodeView.setText("(" + customer_user_code + ")");

        // The tag is rewritten on every bind, so a recycled row's settle view carries the order
        // now shown in it.
        noPayOrderViewHolder.settleView.setTag(model);
        noPayOrderViewHolder.settleView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();

        // The settle view is the only view registered with this listener, so any other id is
        // ignored.
        if (viewId == R.id.tv_settle) {
            listener.onData(v.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // With attachToRoot false, RecyclerView attaches the row itself while the parent supplies
        // the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_settle_nopay_order, parent, false);
        return new NoPayOrderViewHolder(view);
    }

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    public class NoPayOrderViewHolder extends RecyclerView.ViewHolder {
        public TextView orderSnView, orderTimeView, customerNameView, customerCodeView, carNoView, staffView, catView, qtyView, priceView;
        public View settleView;

        /**
         * Each view is found once per holder, so later binds only set text.
         */
        public NoPayOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            orderSnView = itemView.findViewById(R.id.tv_order_sn);
            orderTimeView = itemView.findViewById(R.id.tv_order_time);
            customerNameView = itemView.findViewById(R.id.tv_customer_name);
            customerCodeView = itemView.findViewById(R.id.tv_customer_code);
            carNoView = itemView.findViewById(R.id.tv_car_no);
            staffView = itemView.findViewById(R.id.tv_staff);
            catView = itemView.findViewById(R.id.tv_cat);
            qtyView = itemView.findViewById(R.id.tv_qty);
            priceView = itemView.findViewById(R.id.tv_price);
            settleView = itemView.findViewById(R.id.tv_settle);
        }
    }
}
