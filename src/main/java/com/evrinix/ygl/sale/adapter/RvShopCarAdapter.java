/*
 * Shows shopping-cart rows stored as ShopCarDB records. Each row's main and second unit are styled
 * by which unit is current, and the second-unit controls are hidden for single-unit products.
 * Selection lives outside the adapter in selectedPositions, a list of position strings that
 * onBindViewHolder reads to pick the checked or unchecked image. The adapter never changes that
 * list, so a checkmark changes only after the owner edits it and rebinds the rows. Many row
 * controls use this adapter as click listener, but onClick forwards only iv_select taps, passing
 * the Integer position to the DataCallback.
 */
package com.evrinix.ygl.sale.adapter;

import app.net.listener.DataCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.evrinix.ygl.common.greendao.ShopCarDB;
import com.evrinix.ygl.sale.R;

import java.util.ArrayList;
import java.util.List;

public class RvShopCarAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    public List<ShopCarDB> items;
    /**
     * Holds row positions as strings, e.g. "3" for the fourth row, matched with position+"".
     * Entries are positions, not record ids, so after replaceItems the same strings point at
     * whatever records now sit there.
     */
    public ArrayList<String> selectedPositions;
    public DataCallback listener;

    public RvShopCarAdapter(Context context, List<ShopCarDB> items, ArrayList<String> selectedPositions) {
        this.context = context;
        this.items = items;
        this.selectedPositions = selectedPositions;
    }

    /**
     * Refills the caller's list object in place and rebinds every row; selectedPositions is left
     * untouched.
     */
    public void replaceItems(List<ShopCarDB> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ShopCarViewHolder viewHolder = (ShopCarViewHolder) holder;
        ShopCarDB item = items.get(position);

        String name = item.getProduct_name();
        String carNo = item.getCar_no();
        String planNo = item.getPlan_no();
        String qty = item.getQty();
        // In the code below, "1" is a single-unit product; "2" is a double-unit product whose
        // assist field is white with an auto-generate hint; any other value is a double unit with
        // an input-styled assist field.
        String pUnitType = item.getProduct_unit_type();//商品基本单位  1单单位
        String unitType = item.getUnit_type();
        String currentUnit = item.getUnit();//当前单位
        String currentSecondUnit = item.getUnit_second();//当前第二单位
        viewHolder.nameView.setText(name);
        viewHolder.carNoView.setText(carNo);
        viewHolder.planNoView.setText(planNo);

        // Unit labels come straight from the getters. currentUnit and currentSecondUnit hold the
        // same values and feed the price-unit and assist-unit labels.
        viewHolder.qtyView.setText(qty);
        viewHolder.unitView.setText(item.getUnit());
        viewHolder.secondUnitView.setText(item.getUnit_second());
        viewHolder.priceView.setText(item.getPrice());

        // unitType "0" makes the main unit current: it gets the theme colour and highlighted
        // shape, the price label reads 元/ plus the main unit, and the assist label shows the
        // second unit. Any other value swaps all of these. For example, with main unit A, second
        // unit B and unitType "1", the labels read 元/B and (A).
        if (unitType.equals("0")) {//第一单位
            viewHolder.unitView.setTextColor(context.getResources().getColor(R.color.colorTheme));
            viewHolder.unitView.setBackground(context.getResources().getDrawable(R.drawable.shape_unit));
            viewHolder.secondUnitView.setTextColor(context.getResources().getColor(R.color.colorEtHint));
            viewHolder.secondUnitView.setBackground(context.getResources().getDrawable(R.drawable.shape_unit_second));
            viewHolder.returnPriceUnitView.setText("元/" + currentUnit);

            //双单位辅单位数量和单位
            viewHolder.assistQtyView.setText(item.getQty_assist());
            viewHolder.assistUnitView.setText("(" + currentSecondUnit + ")");
        } else {
            viewHolder.unitView.setTextColor(context.getResources().getColor(R.color.colorEtHint));
            viewHolder.unitView.setBackground(context.getResources().getDrawable(R.drawable.shape_unit_second));
            viewHolder.secondUnitView.setTextColor(context.getResources().getColor(R.color.colorTheme));
            viewHolder.secondUnitView.setBackground(context.getResources().getDrawable(R.drawable.shape_unit));
            viewHolder.returnPriceUnitView.setText("元/" + currentSecondUnit);

            //双单位辅单位数量和单位
            viewHolder.assistQtyView.setText(item.getQty_assist());
            viewHolder.assistUnitView.setText("(" + currentUnit + ")");
        }
        // 只有单位
        if (pUnitType.equals("1")) {
            // Hiding the toggle and the assist row keeps the text and styles set above. A recycled
            // view that is later bound to a double-unit product is then already filled in.
            viewHolder.secondUnitView.setVisibility(View.GONE);
            viewHolder.assistLayout.setVisibility(View.GONE);
        } else {//双单位
            // The assist field's background and hint are set on every bind, so a recycled row does
            // not keep another product type's style.
            if (pUnitType.equals("2")) {
                viewHolder.assistQtyView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                viewHolder.assistQtyView.setHint("自动生成");
            } else {
                viewHolder.assistQtyView.setBackground(context.getResources().getDrawable(R.drawable.shape_input));
                viewHolder.assistQtyView.setHint("");
            }
            // Visibility is set back to VISIBLE because a recycled row may have been hidden for a
            // single-unit product.
            viewHolder.secondUnitView.setVisibility(View.VISIBLE);
            viewHolder.assistLayout.setVisibility(View.VISIBLE);
        }

        // The position is turned into a string to match the entries in selectedPositions. Picasso
        // then loads the matching drawable resource into the image.
        if (selectedPositions.contains(position+"")) {
            Picasso.get().load(R.mipmap.login_select).into(viewHolder.selectImage);
        } else {
            Picasso.get().load(R.mipmap.login_unselect).into(viewHolder.selectImage);
        }

        // Editable fields carry the whole ShopCarDB record as their tag, while delete and select
        // carry the Integer position. Any code that reads these tags must know which view the tag
        // came from.
        viewHolder.qtyView.setTag(item);
        viewHolder.unitView.setTag(item);
        viewHolder.secondUnitView.setTag(item);
        viewHolder.priceView.setTag(item);
        viewHolder.assistQtyView.setTag(item);

        viewHolder.deleteImage.setTag(position);
        viewHolder.selectImage.setTag(position);

        // All seven views get this adapter as listener, but onClick acts only on iv_select, so
        // taps on the others reach no callback here.
        viewHolder.qtyView.setOnClickListener(this);
        viewHolder.unitView.setOnClickListener(this);
        viewHolder.secondUnitView.setOnClickListener(this);
        viewHolder.priceView.setOnClickListener(this);
        viewHolder.assistQtyView.setOnClickListener(this);

        viewHolder.deleteImage.setOnClickListener(this);
        viewHolder.selectImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The tag is the Integer position from the last bind, and listener must be set before the
        // first tap.
        if(viewId == R.id.iv_select){
            listener.onData(view.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shopcar, parent, false);
        return new ShopCarViewHolder(view);
    }

    /**
     * assistLayout is the container hidden for single-unit products; deleteImage and selectImage
     * carry row positions as tags.
     */
    public class ShopCarViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public TextView carNoView;
        public TextView planNoView;
        public TextView qtyView;
        public TextView unitView;
        public TextView secondUnitView;
        public TextView priceView;
        public TextView returnPriceUnitView;
        public TextView assistQtyView;
        public TextView assistUnitView;
        public View assistLayout;
        public ImageView deleteImage;
        public ImageView selectImage;

        public ShopCarViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            carNoView = itemView.findViewById(R.id.tv_car_no);
            planNoView = itemView.findViewById(R.id.tv_plan_no);
            qtyView = itemView.findViewById(R.id.tv_qty);
            unitView = itemView.findViewById(R.id.tv_unit);
            secondUnitView = itemView.findViewById(R.id.tv_second_unit);
            priceView = itemView.findViewById(R.id.tv_price);
            returnPriceUnitView = itemView.findViewById(R.id.tv_return_price_unit);
            assistQtyView = itemView.findViewById(R.id.tv_assist_qty);
            assistUnitView = itemView.findViewById(R.id.tv_assist_unit);
            assistLayout = itemView.findViewById(R.id.ll_assist);
            deleteImage = itemView.findViewById(R.id.iv_delete);
            selectImage = itemView.findViewById(R.id.iv_select);
        }
    }

    public void setOnItemClickListener(DataCallback listener){
        this.listener = listener;
    }
}
