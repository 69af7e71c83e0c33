/*
 * Shows purchase entries in item_quality_purchase_list rows with a selection mark, and reports a
 * tapped row to a ViewPositionCallback. The caller owns selectedPositions, a list of row indexes
 * stored as strings, and this adapter only reads it. On each bind, a row whose index string is
 * present gets the select_yes image and any other row gets select_no, so the caller must rebind
 * rows after changing the list. A tap on a row root calls onItemEvent with the row index in the
 * code argument and the bean as the object. setItems replaces the content and appendItems adds a
 * page at the end.
 */
package com.evrinix.ygl.stock.adapter;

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
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.PurchaseIndexBean;

import java.util.ArrayList;
import java.util.List;

public class QualityPurchaseListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    /**
     * Holds indexes as strings; for example, row 3 counts as selected only when the list contains
     * "3".
     */
    public ArrayList<String> selectedPositions; // 已选择的索引
    public List<PurchaseIndexBean.DataBean.ListBean> dataList;
    public ViewPositionCallback listener;

    public QualityPurchaseListAdapter(Context context, List<PurchaseIndexBean.DataBean.ListBean> dataList, ArrayList<String> selectedPositions) {
        this.context = context;
        this.dataList = dataList;
        this.selectedPositions = selectedPositions;
    }

    public class QualityPurchaseListViewHolder extends RecyclerView.ViewHolder {
        public TextView purchaseSnText, carNoText, providerNameText, expectQtyText, unlockQtyText,
                actualQtyText, catNameText, expectDateText, linkSnText, linkSnTitleText, actualLabelText, statusText;
        public View rootView;
        public ImageView selectIcon;

        public QualityPurchaseListViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_root);
            purchaseSnText = itemView.findViewById(R.id.tv_purchase_sn);
            carNoText = itemView.findViewById(R.id.tv_car_no);
            providerNameText = itemView.findViewById(R.id.tv_provider_name);
            expectQtyText = itemView.findViewById(R.id.tv_expect_qty);
            unlockQtyText = itemView.findViewById(R.id.tv_unlock_qty);
            actualQtyText = itemView.findViewById(R.id.tv_actual_qty);
            actualLabelText = itemView.findViewById(R.id.tv_actual);
            catNameText = itemView.findViewById(R.id.tv_cat_name);
            expectDateText = itemView.findViewById(R.id.tv_expect_date);
            linkSnText = itemView.findViewById(R.id.tv_link_sn);
            linkSnTitleText = itemView.findViewById(R.id.tv_link_sn_title);
            selectIcon = itemView.findViewById(R.id.iv_select);
            statusText = itemView.findViewById(R.id.tv_status);
        }
    }


    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }

    /**
     * Appends at the current end and notifies only the new range, so rows already shown are not
     * rebound. With 10 rows and 5 new items, indexes 10 to 14 are reported as inserted.
     */
    public void appendItems(List<PurchaseIndexBean.DataBean.ListBean> newItems){
        int origin = dataList.size();
        dataList.addAll(origin, newItems);
        notifyItemRangeInserted(origin, newItems.size());
    }

    /**
     * Replaces the content in place, so the list object passed to the constructor stays the one in
     * use, and then redraws every row.
     */
    public void setItems(List<PurchaseIndexBean.DataBean.ListBean> newItems){
        dataList.clear();
        dataList.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        QualityPurchaseListViewHolder myHolder = (QualityPurchaseListViewHolder)holder;
        PurchaseIndexBean.DataBean.ListBean bean = dataList.get(position);
        String purchase_sn = bean.getPurchase_sn();
        String car_no = bean.getCar_no();
        String provider_name = bean.getProvider_name();
        String expect_purchase_qty = bean.getExpect_purchase_qty();
        String un_lock_qty = bean.getUn_lock_qty();
        String actual_purchase_qty = bean.getActual_purchase_qty();
        String cat_name = bean.getCat_name();
        String expect_date = bean.getExpect_date();
        String link_sn = bean.getLink_sn();
        String purchase_status_name = bean.getPurchase_status_name();

        // The actual quantity and its label are hidden on every bind, so the quantity text set
        // below does not show.
        myHolder.actualQtyText.setVisibility(View.GONE);
        myHolder.actualLabelText.setVisibility(View.GONE);
        myHolder.statusText.setText(purchase_status_name);
        myHolder.purchaseSnText.setText(purchase_sn);
        myHolder.carNoText.setText(car_no);
        myHolder.providerNameText.setText(provider_name);
        myHolder.expectQtyText.setText(expect_purchase_qty);
        myHolder.unlockQtyText.setText(un_lock_qty);
        myHolder.actualQtyText.setText(actual_purchase_qty);
        myHolder.catNameText.setText(cat_name);
        myHolder.expectDateText.setText(expect_date);
        // The linked number and its title appear only for a non-null, non-empty value. Both
        // branches set visibility, so a recycled row never keeps the previous row's state.
        if (link_sn != null && link_sn.length() > 0) {
            myHolder.linkSnText.setText(link_sn);
            myHolder.linkSnTitleText.setVisibility(View.VISIBLE);
            myHolder.linkSnText.setVisibility(View.VISIBLE);
        } else {
            myHolder.linkSnTitleText.setVisibility(View.GONE);
            myHolder.linkSnText.setVisibility(View.GONE);
        }

        // position+"" turns the index into the string form held in selectedPositions; for example,
        // 0 becomes "0".
        if (selectedPositions.contains(position+"")) {
            // Picasso loads the mipmap resource into selectIcon, and a recycled row is reloaded on
            // each bind so its mark matches the current index.
            Picasso.get().load(R.mipmap.select_yes).into(myHolder.selectIcon);
        } else {
            Picasso.get().load(R.mipmap.select_no).into(myHolder.selectIcon);
        }

        // The default tag holds the purchase number, while the keyed tags lv_tag_one and
        // lv_tag_two hold the index and the bean. Keyed tags are stored apart from the default
        // tag, so none of them overwrites another.
        myHolder.rootView.setTag(purchase_sn);
        myHolder.rootView.setOnClickListener(this);
        myHolder.rootView.setTag(R.id.lv_tag_one, position);
        myHolder.rootView.setTag(R.id.lv_tag_two, bean);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_root) {
             // The index tag is unboxed to int and passed as the code argument. listener must have
             // been set before any tap, since it is called without a null check.
             listener.onItemEvent(v, (int)v.getTag(R.id.lv_tag_one), v.getTag(R.id.lv_tag_two));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while parent still supplies
        // the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_quality_purchase_list, parent, false);
        return new QualityPurchaseListViewHolder(view);
    }
}
