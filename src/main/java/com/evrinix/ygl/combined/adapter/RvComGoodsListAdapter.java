/*
 * Binds a selectable list of product records to RecyclerView rows, each showing labelled code,
 * name, category, brand, size and weight fields plus a selected or unselected icon. The selection
 * state is the caller's list of position strings, which this adapter only reads while binding, so
 * the caller must change that list and refresh the adapter to move an icon. A row tap goes through
 * onClick to the registered callback with the row position and its bean, so setListener has to be
 * called before any row can be tapped.
 */
package com.evrinix.ygl.combined.adapter;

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
import com.evrinix.ygl.combined.R;
import com.evrinix.ygl.combined.bean.ProductIndexComBean;

import java.util.ArrayList;
import java.util.List;

public class RvComGoodsListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public ViewPositionCallback listener; //设置监听
    public List<ProductIndexComBean.DataBean.ListBean> items; // 数据
    public Context context;
    /**
     * Positions of selected rows stored as decimal strings, for example row 3 counts as selected
     * when this list holds "3".
     */
    public ArrayList<String> selectedIds;


    public RvComGoodsListAdapter(Context context, List<ProductIndexComBean.DataBean.ListBean> items, ArrayList<String> selectedIds) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so appendItems and replaceItems also
        // change the list the caller holds.
        this.items = items;
        this.selectedIds = selectedIds;

    }

    // 追加数据
    public void appendItems(List<ProductIndexComBean.DataBean.ListBean> newItems) {
        int originCount = this.items.size();
        // Inserting at the old size appends to the end, and announcing only the inserted range
        // keeps existing rows bound: 10 existing items plus 5 new ones gives an insert of 5
        // starting at position 10.
        this.items.addAll(originCount, newItems);
        notifyItemRangeInserted(originCount, newItems.size());
    }

    // 设置数据
    public void replaceItems(List<ProductIndexComBean.DataBean.ListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
        ProductIndexComBean.DataBean.ListBean data = items.get(position);
        String productCode = data.getProduct_code();
        String productName = data.getProduct_name();
        String catName = data.getFou_cat_name();
        String brandName = data.getBrand_name();
        String size = data.getSize();
        String weight = data.getWeight();
        String unit = data.getWeight_unit();
        viewHolder.productCodeView.setText("商品编码: " + productCode);
        viewHolder.productNameView.setText("商品名称: " + productName);
        viewHolder.categoryView.setText("商品品种: " + catName);
        viewHolder.brandView.setText("商品品牌: " + brandName);
        viewHolder.sizeView.setText("商品规格: " + size);
        // Weight and unit are joined with no space, so "5" and "kg" show as "5kg".
        viewHolder.weightView.setText("标准重量: " + weight + unit);
        // Both branches load an icon because a recycled holder would otherwise keep the image of
        // the row it showed before.
        if (selectedIds.contains("" + position)) {
            Picasso.get().load(R.mipmap.select_yes).into(viewHolder.selectView);
        } else {
            Picasso.get().load(R.mipmap.select_no).into(viewHolder.selectView);
        }
        // Position and bean go on separate keyed tags so onClick can read both straight from the
        // tapped view without looking into items.
        viewHolder.rootView.setTag(R.id.lv_tag_one, position);
        viewHolder.rootView.setTag(R.id.lv_tag_two, data);
        viewHolder.rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_root) {
            // The tagged position is passed as the int argument and the bean as the payload.
            listener.onItemEvent(view, (Integer) view.getTag(R.id.lv_tag_one), view.getTag(R.id.lv_tag_two));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_com_goods_list, viewGroup, false);
        return new GoodsViewHolder(view);
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView productCodeView, productNameView, categoryView, brandView, sizeView, weightView;
        public ImageView selectView;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_root);
            productCodeView = itemView.findViewById(R.id.tv_product_code);
            productNameView = itemView.findViewById(R.id.tv_product_name);
            categoryView = itemView.findViewById(R.id.tv_fou_cat_name);
            brandView = itemView.findViewById(R.id.tv_brand_name);
            sizeView = itemView.findViewById(R.id.tv_size);
            weightView = itemView.findViewById(R.id.tv_weight);
            selectView = itemView.findViewById(R.id.iv_select);
        }
    }

    //设置监听（需要调用接口）
    public void setListener(ViewPositionCallback listener) {

        this.listener = listener;

    }


}
