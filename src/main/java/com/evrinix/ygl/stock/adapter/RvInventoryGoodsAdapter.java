/*
 * Shows stock records picked for an inventory count, each with a delete button that reports back.
 * Binding fills the product, car, plate and department text, the usable and occupied quantities
 * with their unit, and a watermark built from the original provider and stock-in date. The delete
 * button carries the row's position and record as tags, and onClick forwards them to the
 * ViewPositionCallback when one is set. The adapter has no method to change items, so the caller
 * edits the list it passed in and notifies the adapter itself.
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

import com.evrinix.ygl.common.bean.StockIndexBean;
import com.evrinix.ygl.common.view.WatermarkView;
import com.evrinix.ygl.stock.R;

import java.util.List;

public class RvInventoryGoodsAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    public ViewPositionCallback listener;
    /**
     * The list object given by the caller; it is read here and changed only from outside.
     */
    public List<StockIndexBean.DataBean.ListBean> items;

    public RvInventoryGoodsAdapter(Context context, List<StockIndexBean.DataBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        InventoryGoodsHolder goodsHolder = (InventoryGoodsHolder) holder;
        StockIndexBean.DataBean.ListBean item = items.get(position);

        goodsHolder.name.setText(item.getProduct_name());
        goodsHolder.code.setText(item.getProduct_code());
        goodsHolder.carNo.setText(item.getCar_no());
        goodsHolder.plateNo.setText(item.getPlate_no());
        goodsHolder.deptName.setText(item.getDept_name());

        String useable = item.getUsable_qty();
        String occupy = item.getOccupy_qty();
        String unit = item.getUnit();

        // Quantity and unit are separated by one space, e.g. "8" and "pcs" give "8 pcs".
        goodsHolder.usableQty.setText(useable+" "+unit);
        goodsHolder.occupyQty.setText(occupy+" "+unit);

        String proProvName = item.getOriginal_provider_name();
        String stockInData = item.getStockin_date();
        // A null or "0" provider means none, and the watermark then shows only the stock-in date
        // on its first line.
        if(proProvName!=null&&!proProvName.equals("0")){
            goodsHolder.watermark.setWatermarkText(proProvName,stockInData);
        }else{
            goodsHolder.watermark.setWatermarkText(stockInData,"");
        }

        // The position and item ride on the button under two keyed tags so the handler can report
        // both; the position is the one from this bind.
        goodsHolder.deleteButton.setTag(R.id.lv_tag_one,position);
        goodsHolder.deleteButton.setTag(R.id.lv_tag_two,item);
        goodsHolder.deleteButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if(id==R.id.iv_delete){
            // Without a listener the tap is dropped instead of failing.
            if(listener!=null){
                listener.onItemEvent(v,(int) v.getTag(R.id.lv_tag_one),v.getTag(R.id.lv_tag_two));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater =LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_inventory_goods, parent, false);

        return new InventoryGoodsHolder(view);
    }

    public class InventoryGoodsHolder extends RecyclerView.ViewHolder{

        public TextView name;
        public TextView code;
        public TextView carNo;
        public TextView plateNo;
        public TextView deptName;
        public TextView usableQty;
        public TextView occupyQty;
        public WatermarkView watermark;
        public ImageView deleteButton;

        public InventoryGoodsHolder(@NonNull View itemView) {
            super(itemView);

            itemView.findViewById(R.id.ll_root);
            name = itemView.findViewById(R.id.tv_name);
            code = itemView.findViewById(R.id.tv_code);
            carNo = itemView.findViewById(R.id.tv_car_no);
            plateNo = itemView.findViewById(R.id.tv_plan_no);
            deptName = itemView.findViewById(R.id.tv_dept_name);
            usableQty = itemView.findViewById(R.id.tv_usable_qty);
            occupyQty = itemView.findViewById(R.id.tv_occupy_qty);
            deleteButton = itemView.findViewById(R.id.iv_delete);
            watermark = itemView.findViewById(R.id.wv);

        }
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }
}
