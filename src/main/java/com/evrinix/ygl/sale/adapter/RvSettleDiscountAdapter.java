/*
 * Lists rebate records as selectable rows. Each bind fills an item_settle_discout row from the
 * held list and shows a selected or unselected icon, depending on whether the shared
 * selectedPositions list contains the row's position as a string. A tap on a row's root view
 * passes its position and record to the ViewPositionCallback. The adapter never changes the
 * selection itself, so the caller must update selectedPositions and rebind for the icon to change.
 * addItems and replaceItems edit the held list in place and send the matching notice.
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
import com.evrinix.ygl.sale.bean.DiscountIndexBean;

import java.util.ArrayList;
import java.util.List;

public class RvSettleDiscountAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    public List<DiscountIndexBean.DataBean.ListBean> items;
    public ViewPositionCallback listener;
    /**
     * Positions are held as decimal strings, so position 3 counts as selected only if the list
     * contains "3"; the list object given to the constructor is kept rather than copied, so its
     * owner's changes appear on the next bind.
     */
    public ArrayList<String> selectedPositions;

    public RvSettleDiscountAdapter(Context context, List<DiscountIndexBean.DataBean.ListBean> items, ArrayList<String> selectedPositions) {
        this.context = context;
        this.items = items;
        this.selectedPositions = selectedPositions;
    }

    /**
     * Appending leaves earlier positions unchanged, so entries in selectedPositions keep pointing
     * at the same rows; with 4 rows and 2 added, positions 4 and 5 are inserted.
     */
    public void addItems(List<DiscountIndexBean.DataBean.ListBean> lstOut) {
        int start = items.size();
        items.addAll(start, lstOut);
        notifyItemRangeInserted(start, lstOut.size());
    }

    /**
     * selectedPositions is not touched here, so any indexes in it now refer to whatever rows sit
     * at those positions in the new list.
     */
    public void replaceItems(List<DiscountIndexBean.DataBean.ListBean> lstOut) {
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
        DiscountViewHolder discountViewHolder = (DiscountViewHolder) holder;

        DiscountIndexBean.DataBean.ListBean model = items.get(position);

        String rebate_sn = model.getRebate_sn();//返利单号
        String order_sn = model.getOrder_sn();//订单编号
        String created_at = model.getCreated_at();//下单时间
        String customer_name = model.getCustomer_name();//客户名称
        String customer_user_code = model.getCustomer_user_code();//客户编号
        String cat_name = model.getCat_name();//品种
        String total_rebate_amount = model.getTotal_rebate_amount();//返利金额

        discountViewHolder.discountSnView.setText(rebate_sn);
        discountViewHolder.orderSnView.setText(order_sn);
        discountViewHolder.createTimeView.setText(created_at);
        discountViewHolder.customerNameView.setText(customer_name);
        discountViewHolder.customerCodeView.setText("(" + customer_user_code + ")");
        discountViewHolder.catView.setText(cat_name);

        // A null or empty amount blanks the view so a recycled row drops the last record's amount,
        // while 45 shows as 45 元.
        if (total_rebate_amount != null && total_rebate_amount.length() > 0) {
            discountViewHolder.rebateAmountView.setText(total_rebate_amount + " 元");
        } else {
            discountViewHolder.rebateAmountView.setText("");
        }

        // Both branches load an icon, so a recycled row never keeps the state of the row it showed
        // before.
        if (selectedPositions.contains(position + "")) {
            Picasso.get().load(R.mipmap.select_yes).into(discountViewHolder.selectImage);
        } else {
            Picasso.get().load(R.mipmap.select_no).into(discountViewHolder.selectImage);
        }

        // Two keyed tags let one view carry both the Integer position and the record; onClick
        // reads the position back and unboxes it.
        discountViewHolder.rootView.setTag(R.id.lv_tag_one, position);
        discountViewHolder.rootView.setTag(R.id.lv_tag_two, model);
        discountViewHolder.rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();

        // Only the root row view is registered with this listener, so any other id is ignored.
        if (viewId == R.id.ll_root) {
            listener.onItemEvent(v, (int) v.getTag(R.id.lv_tag_one), v.getTag(R.id.lv_tag_two));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_settle_discout, parent, false);
        return new DiscountViewHolder(view);
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }

    public class DiscountViewHolder extends RecyclerView.ViewHolder {

        public TextView discountSnView, orderSnView, createTimeView, customerNameView, customerCodeView, catView, rebateAmountView;
        public View rootView;
        public ImageView selectImage;

        public DiscountViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each view is looked up once per holder, so binding does no view searches.
            rootView = itemView.findViewById(R.id.ll_root);
            discountSnView = itemView.findViewById(R.id.tv_discount_sn);
            orderSnView = itemView.findViewById(R.id.tv_order_sn);
            createTimeView = itemView.findViewById(R.id.tv_create_time);
            customerNameView = itemView.findViewById(R.id.tv_customer_name);
            customerCodeView = itemView.findViewById(R.id.tv_customer_code);
            catView = itemView.findViewById(R.id.tv_cat);
            rebateAmountView = itemView.findViewById(R.id.rebate_amount);
            selectImage = itemView.findViewById(R.id.iv_select);
        }
    }
}
