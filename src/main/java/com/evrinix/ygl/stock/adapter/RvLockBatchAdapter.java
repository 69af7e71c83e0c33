/*
 * Shows purchase batches as selectable rows, each with purchase number, car and plate numbers,
 * product, category, and unlocked quantity in the main and auxiliary units. Which rows count as
 * selected comes from the caller's selectedPositions list. Binding only reads that list to pick
 * the checked or unchecked icon, and the adapter never changes it. A tap on a row sends its
 * position and the whole item to the listener. The icon changes only after the caller edits
 * selectedPositions and notifies the adapter.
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
import com.evrinix.ygl.stock.bean.LockBatchGetBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:批次适配器
 */
public class RvLockBatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public Context context;
    /**
     * Shared with the caller; addItems and setItems change this list in place.
     */
    public List<LockBatchGetBean.DataBean.ListBean> items;
    public ViewPositionCallback listener;
    //被选中item的位置
    public ArrayList<String> selectedPositions;

    public RvLockBatchAdapter(Context context, List<LockBatchGetBean.DataBean.ListBean> items, ArrayList<String> selectedPositions) {
        this.context = context;
        this.items = items;
        this.selectedPositions = selectedPositions;
    }

    /**
     * Appends after the last row and notifies only the added range, e.g. 8 rows plus 4 new ones
     * report positions 8 to 11.
     */
    public void addItems(List<LockBatchGetBean.DataBean.ListBean> items) {
        int size = this.items.size();
        this.items.addAll(size, items);
        notifyItemRangeInserted(size, items.size());
    }

    /**
     * Clears and refills the shared list and redraws all rows; passing this same list would empty
     * it before the copy.
     */
    public void setItems(List<LockBatchGetBean.DataBean.ListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Safe cast because onCreateViewHolder only ever returns LockBatchViewHolder.
        LockBatchViewHolder myViewHolder = (LockBatchViewHolder) holder;
        final LockBatchGetBean.DataBean.ListBean itemBean = items.get(position);
        String purchase_sn = itemBean.getPurchase_sn();
        String car_no = itemBean.getCar_no();
        String plate_no = itemBean.getPlate_no();
        String product_name = itemBean.getProduct_name();
        String cat_name = itemBean.getCat_name();
        String un_lock_qty = itemBean.getUn_lock_qty();
        String un_assist_lock_qty = itemBean.getUn_assist_lock_qty();
        String unit_type_name = itemBean.getUnit_type_name();
        String assist_unit_type_name = itemBean.getAssist_unit_type_name();

        myViewHolder.purchaseSnView.setText(purchase_sn);
        myViewHolder.carNoView.setText(car_no);
        myViewHolder.plateNoView.setText(plate_no);
        myViewHolder.productNameView.setText(product_name);
        myViewHolder.catNameView.setText(cat_name);
        // Each quantity is shown with its unit name after a space, e.g. quantity "12" and unit
        // "box" give "12 box".
        myViewHolder.unLockQtyView.setText(un_lock_qty + " " + unit_type_name);
        myViewHolder.unLockQtyAssistView.setText(un_assist_lock_qty + " " + assist_unit_type_name);
        //图标勾选
        if (selectedPositions.contains(position + "")) {//选中
            // position + "" turns the int into the same string form stored in selectedPositions,
            // so contains matches by text; both branches set the icon so a recycled row never
            // keeps the previous row's state.
            Picasso.get()
                    .load(R.mipmap.select_yes)
                    .into(myViewHolder.selectView);
        } else {
            Picasso.get()
                    .load(R.mipmap.select_no)
                    .into(myViewHolder.selectView);
        }

        //设置监听事件
        myViewHolder.rootView.setTag(R.id.lv_tag_one, position);
        // Two keyed tags keep the position and the item apart on the one root view; onClick reads
        // them back with the same keys.
        myViewHolder.rootView.setTag(R.id.lv_tag_two, itemBean);
        myViewHolder.rootView.setOnClickListener(this);
    }


    /**
     * The position tag is cast back to Integer and passed as the second argument of onItemEvent,
     * with the item bean as the value.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_root) {
            listener.onItemEvent(v, (Integer) v.getTag(R.id.lv_tag_one), v.getTag(R.id.lv_tag_two));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself while using parent for layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_lock_batch, parent, false);
        return new LockBatchViewHolder(view);
    }

    /**
     * Finds every row view once when the holder is created, so binding only sets text and icons.
     */
    public class LockBatchViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView selectView;
        public TextView purchaseSnView, carNoView, plateNoView, productNameView, catNameView, unLockQtyView, unLockQtyAssistView;

        public LockBatchViewHolder(@NonNull View view) {
            super(view);
            rootView = view.findViewById(R.id.ll_root);
            purchaseSnView = view.findViewById(R.id.tv_purchase_sn);
            carNoView = view.findViewById(R.id.tv_car_no);
            plateNoView = view.findViewById(R.id.tv_plate_no);
            productNameView = view.findViewById(R.id.tv_product_name);
            catNameView = view.findViewById(R.id.tv_cat_name);
            unLockQtyView = view.findViewById(R.id.tv_un_lock_qty);
            unLockQtyAssistView = view.findViewById(R.id.tv_un_lock_qty_assist);
            selectView = view.findViewById(R.id.iv_select);
        }
    }

    // 设置监听器
    public void setOnItemClickListener(ViewPositionCallback listener) {
        // Replaces any earlier listener; only one receives row taps.
        this.listener = listener;
    }
}
