/*
 * Shows purchase records with the same text fields as the main purchase list, but with only a
 * price button and a detail button. Binding fills the text, toggles the linked serial line, and
 * shows the price button only for records whose priced flag is "0". Both buttons are tagged with
 * the purchase serial number, and onClick turns their clicks into action code 1 or 2 before
 * forwarding them to the callback set with setListener.
 */
package com.evrinix.ygl.combined.adapter;

import app.net.listener.ViewPositionCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.combined.R;
import com.evrinix.ygl.combined.bean.CombinedIndexBean;

import java.util.List;

public class RvComListPriceAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public ViewPositionCallback listener; //设置监听
    public List<CombinedIndexBean.DataBean.ListBean> items; // 数据
    public Context context;

    /**
     * Codes passed as the int argument of onItemEvent. Detail is 2 here, while the main list
     * adapter uses 2 for audit.
     */
    public int priceAction = 1;
    public int detailAction = 2;

    public RvComListPriceAdapter(Context context, List<CombinedIndexBean.DataBean.ListBean> items) {
        this.context = context;
        this.items = items;

    }

    // 追加数据
    public void appendItems(List<CombinedIndexBean.DataBean.ListBean> newItems) {
        int originCount = this.items.size();
        // Inserting at the current size appends to the end, and only the new range is announced:
        // 15 rows plus 5 gives an insert of 5 at position 15.
        this.items.addAll(originCount, newItems);
        notifyItemRangeInserted(originCount, newItems.size());
    }

    // 设置数据
    public void replaceItems(List<CombinedIndexBean.DataBean.ListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        // A full refresh is needed because every position may now hold a different record.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListPriceViewHolder viewHolder = (ListPriceViewHolder) holder;
        CombinedIndexBean.DataBean.ListBean data = items.get(position);
        String purchaseSn = data.getPurchase_sn();
        String carNo = data.getCar_no();
        String providerName = data.getProvider_name();
        String expectQty = data.getExpect_purchase_qty();
        String unlockQty = data.getUn_divide_qty();
        String catName = data.getCat_name();
        String status = data.getPurchase_status_name();
        String linkSn = data.getLink_sn();

        viewHolder.purchaseSnView.setText(purchaseSn);
        viewHolder.carNoView.setText(carNo);
        viewHolder.providerNameView.setText(providerName);
        viewHolder.expectQtyView.setText(expectQty);
        viewHolder.unlockQtyView.setText(unlockQty);
        viewHolder.catNameView.setText(catName);
        viewHolder.statusView.setText(status);

        // A null or empty link serial hides the label and the value together; otherwise both are
        // shown with the new text.
        if (linkSn != null && linkSn.length() > 0) {
            viewHolder.linkSnView.setText(linkSn);
            viewHolder.linkSnTitleView.setVisibility(View.VISIBLE);
            viewHolder.linkSnView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linkSnTitleView.setVisibility(View.GONE);
            viewHolder.linkSnView.setVisibility(View.GONE);
        }

        String isPrice = data.getIs_priced();

        // This is the opposite of the flags in the main list adapter: "0" here shows the price
        // button, and any other value hides it.
        if (isPrice.equals("0")) {
            viewHolder.priceButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.priceButton.setVisibility(View.GONE);
        }

        // Both buttons carry the same serial string, so the receiver tells them apart only by the
        // action code.
        viewHolder.priceButton.setTag(purchaseSn);
        viewHolder.priceButton.setOnClickListener(this);
        viewHolder.detailButton.setTag(purchaseSn);
        viewHolder.detailButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks from any view id other than the two buttons are ignored.
        int id = view.getId();
        if (id == R.id.tv_price) {
            listener.onItemEvent(view, priceAction, view.getTag());
        } else if (id == R.id.tv_detail) {
            listener.onItemEvent(view, detailAction, view.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_combined_list_price, viewGroup, false);
        return new ListPriceViewHolder(view);
    }

    public class ListPriceViewHolder extends RecyclerView.ViewHolder {

        public TextView purchaseSnView, carNoView, providerNameView, expectQtyView, unlockQtyView, catNameView, statusView, linkSnView,linkSnTitleView;
        public View priceButton,detailButton;

        public ListPriceViewHolder(@NonNull View itemView) {
            super(itemView);
            purchaseSnView = itemView.findViewById(R.id.tv_purchase_sn);
            carNoView = itemView.findViewById(R.id.tv_car_no);
            providerNameView = itemView.findViewById(R.id.tv_provider_name);
            expectQtyView = itemView.findViewById(R.id.tv_expect_qty);
            unlockQtyView = itemView.findViewById(R.id.tv_unlock_qty);
            statusView = itemView.findViewById(R.id.tv_status);
            catNameView = itemView.findViewById(R.id.tv_cat_name);
            linkSnView = itemView.findViewById(R.id.tv_link_sn);
            linkSnTitleView = itemView.findViewById(R.id.tv_link_sn_title);
            priceButton = itemView.findViewById(R.id.tv_price);
            detailButton = itemView.findViewById(R.id.tv_detail);
        }
    }

    //设置监听（需要调用接口）
    public void setListener(ViewPositionCallback listener) {

        this.listener = listener;

    }


}
