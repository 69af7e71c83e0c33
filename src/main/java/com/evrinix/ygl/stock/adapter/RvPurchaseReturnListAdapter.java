/*
 * Lists purchase orders (the PurchaseIndexBean item type) in item_purchase_return_list rows. Each
 * row shows numbers, provider, category, expected, actual and assist-actual quantities, price and
 * status, plus a return button. The return button is the only clickable view: it carries the row's
 * bean as its tag. onClick passes just the view to the ValueCallback, so the receiver must read
 * the bean from getTag().
 */
package com.evrinix.ygl.stock.adapter;

import app.net.listener.ValueCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.PurchaseIndexBean;

import java.util.List;

public class RvPurchaseReturnListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    public List<PurchaseIndexBean.DataBean.ListBean> items;
    public ValueCallback listener;

    public RvPurchaseReturnListAdapter(Context context, List<PurchaseIndexBean.DataBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Refills the constructor's list in place; it must be mutable, and passing the same list
     * object clears it and leaves zero rows.
     */
    public void replaceData(List<PurchaseIndexBean.DataBean.ListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PurchaseReturnListViewHolder h = (PurchaseReturnListViewHolder) holder;
        PurchaseIndexBean.DataBean.ListBean data = items.get(position);
        String sn = data.getPurchase_sn();
        String carNo = data.getCar_no();
        String providerName = data.getProvider_name();
        String catName = data.getCat_name();
        String expectPurchaseQty = data.getExpect_purchase_qty();
        String actualPurchaseQty = data.getActual_purchase_qty();
        // The assist actual quantity and the purchase price are shown as the raw strings from the
        // bean, without any formatting.
        String assistActualPurchaseQty = data.getAssist_actual_purchase_qty();
        String purchasePrice= data.getPurchase_price();
        String status = data.getPurchase_status_name();
        String linkSn = data.getLink_sn();

        h.snView.setText(sn);
        h.carNoView.setText(carNo);
        h.providerView.setText(providerName);
        h.catNameView.setText(catName);
        h.expectQtyView.setText(expectPurchaseQty);
        h.actualQtyView.setText(actualPurchaseQty);
        h.actualQtyAssistView.setText(assistActualPurchaseQty);
        h.purchasePriceView.setText(purchasePrice);
        h.statusView.setText(status);
        // The link number and its title appear only for a non-null, non-empty link number;
        // otherwise both are hidden, so recycled rows do not show an old value.
        if (linkSn != null && linkSn.length() > 0) {
            h.linkSnView.setText(linkSn);
            h.linkSnTitleView.setVisibility(View.VISIBLE);
            h.linkSnView.setVisibility(View.VISIBLE);
        } else {
            h.linkSnTitleView.setVisibility(View.GONE);
            h.linkSnView.setVisibility(View.GONE);
        }

        // The bean travels as the button's tag, because ValueCallback receives only the view.
        h.returnButton.setTag(data);
        h.returnButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener must be set through setListener before a click, since it is called without
        // a check.
        if (v.getId() == R.id.tv_return) {
            listener.onResult(v);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_purchase_return_list, parent, false);
        return new PurchaseReturnListViewHolder(view);
    }

    public void setListener(ValueCallback listener) {
        this.listener = listener;
    }

    /**
     * Holds the row's views; the root is looked up but not kept, because only the return button
     * takes clicks.
     */
    public class PurchaseReturnListViewHolder extends RecyclerView.ViewHolder {
        public TextView snView;
        public TextView linkSnView;
        public TextView linkSnTitleView;
        public TextView carNoView;
        public TextView providerView;
        public TextView catNameView;
        public TextView expectQtyView;
        public TextView actualQtyView;
        public TextView actualQtyAssistView;
        public TextView purchasePriceView;
        public TextView statusView;
        public View returnButton;

        public PurchaseReturnListViewHolder(@NonNull View v) {
            super(v);

            v.findViewById(R.id.ll_root);
            snView = v.findViewById(R.id.tv_purchase_sn);
            linkSnView = v.findViewById(R.id.tv_link_sn);
            linkSnTitleView = v.findViewById(R.id.tv_link_sn_title);
            carNoView = v.findViewById(R.id.tv_car_no);
            providerView = v.findViewById(R.id.tv_provider_name);
            catNameView = v.findViewById(R.id.tv_cat_name);
            expectQtyView = v.findViewById(R.id.tv_expect_qty);
            actualQtyView = v.findViewById(R.id.tv_actual_qty);
            actualQtyAssistView = v.findViewById(R.id.tv_actual_qty_assist);
            purchasePriceView = v.findViewById(R.id.tv_purchase_price);
            statusView = v.findViewById(R.id.tv_status);
            returnButton = v.findViewById(R.id.tv_return);
        }
    }
}
