/*
 * Lists order products for settlement, showing only each product's name and total price. A row is
 * inflated only when no recycled view is given, and its two text views are cached in an
 * OrderSettleGoodsHolder stored in the view tag.
 */
package app.sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.OrderDetailBean;

import java.util.List;

public class OrderSettleGoodsAdapter extends BaseAdapter {
    public Context context;
    public List<OrderDetailBean.DataBean.OrderProductBean> items;

    public OrderSettleGoodsAdapter(Context context, List<OrderDetailBean.DataBean.OrderProductBean> items) {
        this.context = context;
        this.items = items;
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
        OrderSettleGoodsHolder holder;
        View view = convertView;
        if(convertView == null){
            holder = new OrderSettleGoodsHolder();
            view = View.inflate(context, R.layout.item_order_settle_goods, null);
            holder.name = (TextView) view.findViewById(R.id.tv_name);
            // The total is bound to the view with id tv_price in the settle layout, so the holder
            // field name and the view id differ.
            holder.totalPrice = (TextView) view.findViewById(R.id.tv_price);
            view.setTag(holder);
        }else{
            holder = (OrderSettleGoodsHolder) view.getTag();
        }

        OrderDetailBean.DataBean.OrderProductBean item = items.get(position);
        holder.name.setText(item.getProduct_name());

        String totalPrice = item.getTotal_price();
        // A total of 250 shows as "250 元". A null or empty total sets empty text, so a recycled
        // row loses the previous total.
        if(totalPrice != null && totalPrice.length() > 0){
            holder.totalPrice.setText(totalPrice + " 元");
        }else{
            holder.totalPrice.setText("");
        }
        return view;
    }


    public class OrderSettleGoodsHolder{
        public TextView name;
        public TextView totalPrice;      //总价
    }
}
