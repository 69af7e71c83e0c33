/*
 * Lists product entries in item_quality_select_pro rows, showing code, name, plate number,
 * expected quantity and assist expected quantity. Each row carries a selection mark read from the
 * caller-owned selectedPositions, where a row is marked when its index as a string is present. A
 * tap on a row root hands that index and the bean to the ViewPositionCallback. The caller changes
 * the selection list itself and must rebind rows for the marks to follow.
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
import com.evrinix.ygl.stock.bean.QualityProductListBean;

import java.util.ArrayList;
import java.util.List;

public class QualitySelectProAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    public Context context;
    public List<QualityProductListBean.ProductListBean> dataList;
    /**
     * Row indexes as strings; for example, "0" marks the first row. This adapter reads the list
     * but never changes it.
     */
    public ArrayList<String> selectedPositions;
    public ViewPositionCallback listener;

    public QualitySelectProAdapter(Context context, List<QualityProductListBean.ProductListBean> dataList
            , ArrayList<String> selectedPositions) {
        this.context = context;
        this.dataList = dataList;
        this.selectedPositions = selectedPositions;
    }

    public class QualitySelectProViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView productCodeText, productNameText, qtyText, plateNoText, qtySecondText;
        public ImageView selectIcon;

        public QualitySelectProViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_root);
            View assistView = itemView.findViewById(R.id.ll_assist);
            productCodeText = itemView.findViewById(R.id.tv_product_code);
            productNameText = itemView.findViewById(R.id.tv_product_name);
            selectIcon = itemView.findViewById(R.id.iv_select);
            plateNoText =itemView.findViewById(R.id.tv_plate_no);

            productCodeText = itemView.findViewById(R.id.tv_product_code);
            productNameText = itemView.findViewById(R.id.tv_product_name);
            TextView unitText = itemView.findViewById(R.id.tv_unit);
            qtyText = itemView.findViewById(R.id.tv_qty);
            TextView unitSecondText = itemView.findViewById(R.id.tv_unit_second);
            qtySecondText = itemView.findViewById(R.id.tv_qty_second);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Clears and refills the same list object and redraws every row. selectedPositions holds
     * indexes, so its entries apply to whatever item now sits at each index.
     */
    public void setItems(List<QualityProductListBean.ProductListBean> newItems){
        dataList.clear();
        dataList.addAll(newItems);
        notifyDataSetChanged();
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        QualitySelectProViewHolder myHolder = (QualitySelectProViewHolder)holder;
        QualityProductListBean.ProductListBean productListBean = dataList.get(position);
        String productCode = productListBean.getProduct_code();
        String productName = productListBean.getProduct_name();
        myHolder.productCodeText.setText(productCode);
        myHolder.productNameText.setText(productName);
        myHolder.plateNoText.setText(productListBean.getPlate_no());
        // Both quantity fields show the bean's expected values as given; a null string shows as
        // empty text in a TextView.
        myHolder.qtyText.setText(productListBean.getExpect_qty());
        myHolder.qtySecondText.setText(productListBean.getAssist_expect_qty());

        // The selection mark is reloaded through Picasso on each bind, so a recycled row shows the
        // mark for its current index.
        if (selectedPositions.contains(position+"")) {
            Picasso.get().load(R.mipmap.select_yes).into(myHolder.selectIcon);
        } else {
            Picasso.get().load(R.mipmap.select_no).into(myHolder.selectIcon);
        }

        // The index and bean go into keyed tags that onClick reads back. They are rewritten on
        // each bind, so a recycled root reports the row it now shows.
        myHolder.rootView.setTag(R.id.lv_tag_one, position);
        myHolder.rootView.setTag(R.id.lv_tag_two, productListBean);
        myHolder.rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_root) {
            // The index tag is cast to Integer and unboxed for the code argument. A tap before
            // setListener would fail, because listener is still null.
            listener.onItemEvent(v, (Integer)v.getTag(R.id.lv_tag_one), v.getTag(R.id.lv_tag_two));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while parent still supplies
        // the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_quality_select_pro, parent, false);
        return new QualitySelectProViewHolder(view);
    }

}
