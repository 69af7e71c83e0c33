/*
 * Shows the read-only product lines of an order detail. Lines with a special type also get a
 * caption and a four-column grid of special-explanation pictures. getView fills a cached
 * OrderProductHolder per row, then converts the line's ProductImageBean list into
 * FileSuccessPathBean objects. It hands these, with the row position, to a nested
 * RvPicAddSonAdapter. That adapter receives the ValueCallback held when the row is bound, so
 * setPicListener must be called before binding for picture taps to reach it.
 */
package app.sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.listener.ValueCallback;
import com.evrinix.ygl.common.adapter.RvPicAddSonAdapter;
import com.evrinix.ygl.common.bean.FileSuccessPathBean;
import com.evrinix.ygl.common.bean.ProductImageBean;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.OrderDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情商品列表，可查看特殊说明图片，只展示
 */
public class OrderProductAdapter2 extends BaseAdapter {
    public Context context;
    public List<OrderDetailBean.DataBean.OrderProductBean> items;

    /**
     * Read only while a row with pictures is being bound, so a later setPicListener reaches a row
     * only after that row is bound again.
     */
    public ValueCallback picListener;

    public OrderProductAdapter2(Context context, List<OrderDetailBean.DataBean.OrderProductBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setPicListener(ValueCallback picListener) {
        this.picListener = picListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderProductHolder holder;
        View view = convertView;
        if(convertView == null){
            holder = new OrderProductHolder();
            view = View.inflate(context, R.layout.item_order_detail_goods, null);
            holder.name = (TextView) view.findViewById(R.id.tv_name);
            holder.code = (TextView) view.findViewById(R.id.tv_code);
            holder.carNo = (TextView) view.findViewById(R.id.tv_car_no);
            holder.planNo = (TextView) view.findViewById(R.id.tv_plan_no);
            holder.qty = (TextView) view.findViewById(R.id.tv_qty);
            holder.price = (TextView) view.findViewById(R.id.tv_price);
            holder.totalPrice = (TextView) view.findViewById(R.id.tv_total_price);
            holder.assistQty = (TextView) view.findViewById(R.id.tv_assist_qty);
            holder.assistTitle = (TextView) view.findViewById(R.id.tv_assist_title);
            holder.remark = (TextView) view.findViewById(R.id.tv_remark);
            holder.specialType = (TextView) view.findViewById(R.id.tv_special_type);
            holder.specialLayout = view.findViewById(R.id.ll_special);
            holder.picView = (RecyclerView) view.findViewById(R.id.rv_image);
            view.setTag(holder);
        }else{
            holder = (OrderProductHolder) view.getTag();
        }

        OrderDetailBean.DataBean.OrderProductBean item = items.get(position);
        holder.name.setText(item.getProduct_name());
        holder.code.setText(item.getProduct_code());
        holder.carNo.setText(item.getCar_no());
        holder.planNo.setText(item.getPlate_no());

        String qty = item.getQty();

        holder.qty.setText(qty + " " + item.getSale_unit());

        String price = item.getPrice();
        // Unlike the price-tap list, the unit price here carries the " 元" suffix. A null or empty
        // price clears the text so that a recycled row keeps no old price.
        if(price != null && price.length() > 0){
            holder.price.setText(price + " 元");
        }else{
            holder.price.setText("");
        }

        // The audit flag must be non-null. A value of "1" turns the price red, and any other value
        // restores the normal colour.
        if(item.getBatch_price_need_audit().equals("1")){
            holder.price.setTextColor(context.getResources().getColor(R.color.colorStatusRed));
        }else{
            holder.price.setTextColor(context.getResources().getColor(R.color.colorTvNormal));
        }

        String totalPrice = item.getTotal_price();
        if(totalPrice != null && totalPrice.length() > 0){
            holder.totalPrice.setText(totalPrice + " 元");
        }else{
            holder.totalPrice.setText("");
        }

        String product_unit_type = item.getProduct_unit_type();
        String unit = item.getUnit();
        String secondUnit = item.getSecond_unit();
        String saleUnitType = item.getSale_unit_type();
        String assistQty = item.getAssist_qty();
        // Sale unit type "1" pairs the assist quantity with the base unit, while "0" and all other
        // values use the second unit. For example, 3 with second unit box gives "3 box" for type
        // "0".
        if(saleUnitType.equals("0")){
            holder.assistQty.setText(assistQty + " " + secondUnit);
        }else if(saleUnitType.equals("1")){
            holder.assistQty.setText(assistQty + " " + unit);
        }else{
            holder.assistQty.setText(assistQty + " " + secondUnit);
        }

        // Product unit type "1" hides both assist views. Any other value shows them again on a row
        // that was hidden before recycling.
        if(product_unit_type.equals("1")){
            holder.assistTitle.setVisibility(View.GONE);
            holder.assistQty.setVisibility(View.GONE);
        }else{
            holder.assistTitle.setVisibility(View.VISIBLE);
            holder.assistQty.setVisibility(View.VISIBLE);
        }

        holder.remark.setText(item.getProduct_remark());

        String specialType = item.getSpecial_type();
        String specialName = item.getSpecial_type_name();
        List<ProductImageBean> specialPics = item.getSpecial_pics();

        // A null or empty special type hides the whole special block, leaving the grid's last
        // adapter in place but unseen.
        if(specialType == null || specialType.length() == 0){
            holder.specialLayout.setVisibility(View.GONE);
        }else{
            holder.specialType.setText(specialName);

            ArrayList<FileSuccessPathBean> beanList = new ArrayList<>();
            // The picture list must be non-null whenever a special type is set, since the loop
            // walks it directly. Each entry keeps its path and URL.
            for(ProductImageBean imageBean : specialPics){
                FileSuccessPathBean pathBean = new FileSuccessPathBean();
                pathBean.setFile_path(imageBean.getPics_path());
                pathBean.setFile_url(imageBean.getPics_url());
                beanList.add(pathBean);
            }

            // A new four-column layout manager and picture adapter are built on each bind, so a
            // recycled row never shows the pictures of the line it held before.
            holder.picView.setLayoutManager(new GridLayoutManager(context, 4));
            RvPicAddSonAdapter picAddSonAdapter = new RvPicAddSonAdapter(context, beanList, position, false);
            picAddSonAdapter.setOnItemClickListener(picListener);
            holder.picView.setAdapter(picAddSonAdapter);

            // Made visible last, after the caption and grid are filled, so a row hidden for an
            // earlier item without a special type shows again.
            holder.specialLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }


    public class OrderProductHolder{
        public TextView name;
        public TextView code;
        public TextView carNo;
        public TextView planNo;
        public TextView qty;             //数量
        public TextView assistQty;       //辅助数量
        public TextView price;           //价格
        public TextView totalPrice;      //总价
        public TextView assistTitle;
        public TextView remark;

        public View specialLayout;
        public TextView specialType;
        public RecyclerView picView;
    }
}
