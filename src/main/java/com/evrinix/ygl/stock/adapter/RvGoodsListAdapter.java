/*
 * Shows a product list whose rows are chosen by position; it pages by appending and resets by
 * replacing. Binding writes labeled product fields and shows the secondary unit row only when one
 * exists. It also picks the select_yes or select_no icon by whether the row's position, as a
 * decimal string, is in the caller's selected list. A tap on the row root hands the view, its
 * bound position and its ListBean to the ViewPositionCallback, which must be set by setListener
 * first; the adapter itself never changes selected.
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
import com.evrinix.ygl.stock.bean.ProductIndexBean;

import java.util.ArrayList;
import java.util.List;

public class RvGoodsListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    public ViewPositionCallback listener;
    public List<ProductIndexBean.DataBean.ListBean> items;
    /**
     * Selected rows as position strings, such as "3" for the fourth row. The caller owns and
     * updates it, and icons only change when rows are rebound after the caller notifies the
     * adapter.
     */
    public ArrayList<String> selected;

    public RvGoodsListAdapter(Context context, List<ProductIndexBean.DataBean.ListBean> items, ArrayList<String> selected) {
        this.context = context;
        this.items = items;
        this.selected = selected;
    }

    /**
     * Appends a page at the end and announces just the new range, so rows already shown are not
     * rebound. Example: with 10 rows and a page of 5, positions 10 to 14 are inserted.
     */
    public void addData(List<ProductIndexBean.DataBean.ListBean> items) {
        int positionStart = this.items.size();
        this.items.addAll(positionStart,items);
        notifyItemRangeInserted(positionStart, items.size());
    }
    //  能减少item
    public void replaceData(List<ProductIndexBean.DataBean.ListBean> list) {

        // Old and new sizes can differ in either direction, so a full notifyDataSetChanged is used
        // instead of a range notice.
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

        GoodsListHolder goodsListHolder = (GoodsListHolder) holder;
        ProductIndexBean.DataBean.ListBean item = items.get(position);

        String productCode = item.getProduct_code();
        String productName = item.getProduct_name();
        String fouCatName = item.getFou_cat_name();
        String brandName = item.getBrand_name();
        String size = item.getSize();
        String weight = item.getWeight();
        String weightUnit = item.getWeight_unit();
        String standardUnit = item.getUnit();
        String secondUnit = item.getSecond_unit();

        goodsListHolder.productName.setText(productName);
        goodsListHolder.productCode.setText("商品编码: "+productCode);
        goodsListHolder.fouCatName.setText("商品品种: "+fouCatName);
        goodsListHolder.brandName.setText("商品品牌: "+brandName);
        goodsListHolder.size.setText("商品规格: "+size);
        // Weight and its unit are joined with no space, e.g. "2.5" and "kg" give "标准重量: 2.5kg".
        goodsListHolder.weight.setText("标准重量: "+weight+weightUnit);
        goodsListHolder.unit.setText("标准单位: "+standardUnit);

        // A null or empty secondary unit hides the row with GONE; the text is only set when the
        // row is shown.
        if(secondUnit!=null&&secondUnit.length()>0){
            goodsListHolder.secondUnit.setText("辅助单位: "+secondUnit);
            goodsListHolder.secondUnit.setVisibility(View.VISIBLE);
        }else{
            goodsListHolder.secondUnit.setVisibility(View.GONE);
        }

        // Selection is keyed on the adapter position turned into a string, so it refers to rows,
        // not products; after replaceData the same positions point at new items.
        if(selected.contains(""+position)){
            Picasso.get().load(R.mipmap.select_yes).into(goodsListHolder.selectIcon);
        }else{
            Picasso.get().load(R.mipmap.select_no).into(goodsListHolder.selectIcon);
        }

        // Two keyed tags carry the position as an Integer and the item, so the click handler can
        // report both without looking them up.
        goodsListHolder.root.setTag(R.id.lv_tag_one,position);
        goodsListHolder.root.setTag(R.id.lv_tag_two,item);
        goodsListHolder.root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if(id==R.id.ll_root){

            // The Integer tag is unboxed; it holds the position from the last bind of this row.
            int position = (int) v.getTag(R.id.lv_tag_one);
            listener.onItemEvent(v,position,v.getTag(R.id.lv_tag_two));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater =LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_goods_list, parent, false);

        return new GoodsListHolder(view);
    }

    public class GoodsListHolder extends RecyclerView.ViewHolder{

        public View root;
        public TextView productCode;
        public TextView productName;
        public TextView fouCatName;
        public TextView brandName;
        public TextView size;
        public TextView weight;
        public TextView unit;
        public TextView secondUnit;
        public ImageView selectIcon;

        public GoodsListHolder(@NonNull View itemView) {
            super(itemView);

            root = itemView.findViewById(R.id.ll_root);
            productCode = itemView.findViewById(R.id.tv_product_code);
            productName = itemView.findViewById(R.id.tv_product_name);
            fouCatName = itemView.findViewById(R.id.tv_fou_cat_name);
            brandName = itemView.findViewById(R.id.tv_brand_name);
            size = itemView.findViewById(R.id.tv_size);
            weight = itemView.findViewById(R.id.tv_weight);
            unit = itemView.findViewById(R.id.tv_unit);
            secondUnit = itemView.findViewById(R.id.tv_unit_second);
            selectIcon = itemView.findViewById(R.id.iv_select);

        }
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }
}
