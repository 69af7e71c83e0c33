/*
 * Shows stock records with quantities, a watermark and a position-based selection icon, and
 * reports row taps. Items grow through addData for paging and are reset through replaceData.
 * onBindViewHolder formats the usable and occupied quantities with the standard unit and shows or
 * hides the auxiliary-unit quantities by product unit type. It also sets the watermark from the
 * original provider and the stock-in date. The selected list of position strings is read only
 * during binding, and a tap on the row root passes the view, the bound position and the record to
 * the ViewPositionCallback set by setListener.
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
import com.evrinix.ygl.common.bean.StockIndexBean;
import com.evrinix.ygl.common.view.WatermarkView;
import com.evrinix.ygl.stock.R;

import java.util.ArrayList;
import java.util.List;

public class RvGoodsStockAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    public ViewPositionCallback listener;
    public List<StockIndexBean.DataBean.ListBean> items;
    /**
     * Positions of chosen rows as strings, e.g. "0" for the first row; the caller keeps and
     * changes this list.
     */
    public ArrayList<String> selected;

    public RvGoodsStockAdapter(Context context, List<StockIndexBean.DataBean.ListBean> items, ArrayList<String> selected) {
        this.context = context;
        this.items = items;
        this.selected = selected;
    }

    /**
     * Example: 20 rows plus a page of 10 puts the new records at positions 20 to 29 and notifies
     * only that range, leaving the rows already shown untouched.
     */
    public void addData(List<StockIndexBean.DataBean.ListBean> items) {
        int positionStart = this.items.size();
        this.items.addAll(positionStart,items);
        notifyItemRangeInserted(positionStart, items.size());
    }
    //  能减少item
    public void replaceData(List<StockIndexBean.DataBean.ListBean> list) {

        // Old and new sizes can differ either way, so everything is redrawn instead of a range.
        items.clear();
        items.addAll(list);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        GoodsStockHolder goodsStockHolder = (GoodsStockHolder) holder;
        StockIndexBean.DataBean.ListBean item = items.get(position);

        String useable = item.getUsable_qty();
        String occupy = item.getOccupy_qty();
        String assistUseable = item.getAssist_usable_qty_ext();
        String assistOccupy = item.getAssist_occupy_qty_ext();
        String unit = item.getUnit();
        String secondUnit = item.getSecond_unit();

        goodsStockHolder.name.setText(item.getProduct_name());
        goodsStockHolder.code.setText(item.getProduct_code());
        goodsStockHolder.carNo.setText(item.getCar_no());
        goodsStockHolder.plateNo.setText(item.getPlate_no());
        goodsStockHolder.deptName.setText(item.getDept_name());
        goodsStockHolder.warehouseName.setText(item.getWarehouse_name());

        // Standard quantities get a space before the unit, e.g. "5" and "kg" give "5 kg". The
        // auxiliary ones below are joined directly, e.g. "2" and "box" give "2box".
        goodsStockHolder.usableQty.setText(useable+" "+unit);
        goodsStockHolder.occupyQty.setText(occupy+" "+unit);
        goodsStockHolder.assistUsableQty.setText(assistUseable+secondUnit);
        goodsStockHolder.assistOccupyQty.setText(assistOccupy+secondUnit);

        // Any type other than "1" shows all four auxiliary views again, which a recycled row needs
        // after it displayed a type-1 product. getProduct_unit_type() is compared directly, so it
        // must not be null.
        String unitType = item.getProduct_unit_type();
        if(unitType.equals("1")){ //不显示辅助单位数据
            goodsStockHolder.assistUsableQty.setVisibility(View.GONE);
            goodsStockHolder.assistOccupyTitle.setVisibility(View.GONE);
            goodsStockHolder.assistOccupyQty.setVisibility(View.GONE);
            goodsStockHolder.assistUsableTitle.setVisibility(View.GONE);
        }else{
            goodsStockHolder.assistUsableQty.setVisibility(View.VISIBLE);
            goodsStockHolder.assistOccupyTitle.setVisibility(View.VISIBLE);
            goodsStockHolder.assistOccupyQty.setVisibility(View.VISIBLE);
            goodsStockHolder.assistUsableTitle.setVisibility(View.VISIBLE);
        }

        // A provider name that is null or the string "0" counts as absent; the stock-in date then
        // moves to the first watermark line and the second line is empty. Example: provider "A"
        // with date D gives lines A and D, while provider "0" gives D and "".
        String proProvName = item.getOriginal_provider_name();
        String stockInData = item.getStockin_date();
        if(proProvName!=null&&!proProvName.equals("0")){
            goodsStockHolder.watermark.setWatermarkText(proProvName,stockInData);
        }else{
            goodsStockHolder.watermark.setWatermarkText(stockInData,"");
        }

        // Position strings decide the icon, so selection follows rows, not stock records.
        if(selected.contains(""+position)){
            Picasso.get().load(R.mipmap.select_yes).into(goodsStockHolder.selectIcon);
        }else{
            Picasso.get().load(R.mipmap.select_no).into(goodsStockHolder.selectIcon);
        }

        // The row carries its position and record so onClick can hand both to the listener.
        goodsStockHolder.root.setTag(R.id.lv_tag_one,position);
        goodsStockHolder.root.setTag(R.id.lv_tag_two,item);
        goodsStockHolder.root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if(id==R.id.ll_root){

            // The position is unboxed from the Integer tag and comes from the last bind; the
            // listener must already be set.
            int position = (int) v.getTag(R.id.lv_tag_one);
            listener.onItemEvent(v,position,v.getTag(R.id.lv_tag_two));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater =LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_goods_stock, parent, false);

        return new GoodsStockHolder(view);
    }

    public class GoodsStockHolder extends RecyclerView.ViewHolder{

        public View root;
        public TextView name;
        public TextView code;
        public TextView carNo;
        public TextView plateNo;
        public TextView deptName;
        public TextView warehouseName;
        public TextView usableQty;
        public TextView occupyQty;
        public TextView assistUsableQty;
        public TextView assistOccupyQty;
        public View assistOccupyTitle;
        public View assistUsableTitle;
        public ImageView selectIcon;
        public WatermarkView watermark;

        public GoodsStockHolder(@NonNull View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.ll_root);
            name = itemView.findViewById(R.id.tv_name);
            code = itemView.findViewById(R.id.tv_code);
            carNo = itemView.findViewById(R.id.tv_car_no);
            plateNo = itemView.findViewById(R.id.tv_plan_no);
            deptName = itemView.findViewById(R.id.tv_dept_name);
            warehouseName = itemView.findViewById(R.id.tv_warehouse_name);
            usableQty = itemView.findViewById(R.id.tv_usable_qty);
            occupyQty = itemView.findViewById(R.id.tv_occupy_qty);
            assistUsableQty = itemView.findViewById(R.id.tv_assist_usable_qty);
            assistOccupyQty = itemView.findViewById(R.id.tv_assist_occupy_qty);

            assistOccupyTitle = itemView.findViewById(R.id.tv_assist_occupy_title);
            assistUsableTitle = itemView.findViewById(R.id.tv_assist_usable_title);

            selectIcon = itemView.findViewById(R.id.iv_select);
            watermark = itemView.findViewById(R.id.wv);

        }
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }
}
