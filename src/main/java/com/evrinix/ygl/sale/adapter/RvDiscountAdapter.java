/*
 * Shows rebate records in a RecyclerView, one item_discout card per row, and passes taps on the
 * delete and detail views to a DataCallback. The list passed to the constructor is kept by
 * reference, and addData and replaceData change it in place before notifying. onBindViewHolder
 * fills the text fields, adds a currency suffix to non-empty amounts, and shows the delete view
 * only when the record's cancel flag is "1". Both action views carry the row's bean as a tag, so
 * the callback gets the View and can read the record from getTag().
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

import com.evrinix.ygl.sale.bean.DiscountIndexBean;

import java.util.List;

public class RvDiscountAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    public List<DiscountIndexBean.DataBean.ListBean> discounts;
    public DataCallback listener;

    public RvDiscountAdapter(Context context, List<DiscountIndexBean.DataBean.ListBean> discounts) {
        this.context = context;
        this.discounts = discounts;
    }

    /**
     * For example, with 15 records and 5 new ones, positions 15 to 19 are reported as inserted.
     */
    public void addData(List<DiscountIndexBean.DataBean.ListBean> discounts) {
        int start = this.discounts.size();
        this.discounts.addAll(start, discounts);
        notifyItemRangeInserted(start, discounts.size());
    }

    /**
     * An empty input leaves no rows, and every visible row is rebound.
     */
    public void replaceData(List<DiscountIndexBean.DataBean.ListBean> discounts) {
        this.discounts.clear();
        this.discounts.addAll(discounts);
        notifyDataSetChanged();
    }

    /**
     * Must be set before a delete or detail tap, because onClick calls it directly.
     */
    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return discounts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DiscountViewHolder viewHolder = (DiscountViewHolder) holder;
        DiscountIndexBean.DataBean.ListBean bean = discounts.get(position);
        String discountSn = bean.getRebate_sn();
        String orderSn = bean.getOrder_sn();
        String createTime = bean.getCreated_at();
        String customerName = bean.getCustomer_name();
        String customerCode = bean.getCustomer_user_code();
        String cat = bean.getCat_name();
        String amount = bean.getTotal_rebate_amount();
        viewHolder.discountSnText.setText(discountSn);
        viewHolder.orderSnText.setText(orderSn);
        viewHolder.createTimeText.setText(createTime);
        viewHolder.customerNameText.setText(customerName);
        // The customer code is shown in parentheses next to the name, for example "(A12)".
        viewHolder.customerCodeText.setText("(" + customerCode + ")");
        viewHolder.catText.setText(cat);
        // A null or empty amount blanks the field instead of leaving text from a recycled row. For
        // example, "120.5" is shown with the suffix after a space.
        if (amount != null && amount.length() > 0) {
            viewHolder.rebateAmountText.setText(amount + " 元");
        } else {
            viewHolder.rebateAmountText.setText("");
        }
        // Only the exact value "1" shows the delete view, and every other value hides it.
        if (bean.getCan_cancel().equals("1")) {
            viewHolder.deleteView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.deleteView.setVisibility(View.GONE);
        }
        // The bean is attached as a tag so the callback can find the record from the tapped View.
        viewHolder.deleteView.setTag(bean);
        viewHolder.deleteView.setOnClickListener(this);
        viewHolder.detailView.setTag(bean);
        viewHolder.detailView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_discout, parent, false);
        return new DiscountViewHolder(itemView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Forwards only delete and detail taps; the receiver can tell them apart with getId().
        if (id == R.id.tv_delete || id == R.id.tv_detail) {
            listener.onData(v);
        }
    }

    /**
     * Caches the views of one rebate card, looked up once when the item is inflated.
     */
    public class DiscountViewHolder extends RecyclerView.ViewHolder {
        public TextView discountSnText;
        public TextView orderSnText;
        public TextView createTimeText;
        public TextView customerNameText;
        public TextView customerCodeText;
        public TextView catText;
        public TextView rebateAmountText;
        public View deleteView;
        public View detailView;

        public DiscountViewHolder(@NonNull View itemView) {
            super(itemView);
            this.discountSnText = (TextView) itemView.findViewById(R.id.tv_discount_sn);
            this.orderSnText = (TextView) itemView.findViewById(R.id.tv_order_sn);
            this.createTimeText = (TextView) itemView.findViewById(R.id.tv_create_time);
            this.customerNameText = (TextView) itemView.findViewById(R.id.tv_customer_name);
            this.customerCodeText = (TextView) itemView.findViewById(R.id.tv_customer_code);
            this.catText = (TextView) itemView.findViewById(R.id.tv_cat);
            this.rebateAmountText = (TextView) itemView.findViewById(R.id.rebate_amount);
            this.deleteView = itemView.findViewById(R.id.tv_delete);
            this.detailView = itemView.findViewById(R.id.tv_detail);
        }
    }
}
