/*
 * Shows a read-only list of order fees, one row per fee bean, each with a fee category and an
 * amount. The list view asks getCount for the row count and getView for each row. getView inflates
 * a row only when no recycled view is offered, and caches the row's two text views in an
 * OrderFeeHolder kept in the view's tag.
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

/**
 * 订单费用列表，只展示
 */
public class OrderFeeAdapter2 extends BaseAdapter {
    public Context context;
    public List<OrderDetailBean.DataBean.OrderFeeBean> items;

    public OrderFeeAdapter2(Context context, List<OrderDetailBean.DataBean.OrderFeeBean> items) {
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
        OrderFeeHolder holder;
        View view = convertView;
        if(convertView == null){
            holder = new OrderFeeHolder();
            view = View.inflate(context, R.layout.item_order_settle_fee, null);
            holder.feeCat = (TextView) view.findViewById(R.id.tv_fee_cat);
            holder.fee = (TextView) view.findViewById(R.id.tv_fee);
            view.setTag(holder);
        }else{
            holder = (OrderFeeHolder) view.getTag();
        }
        OrderDetailBean.DataBean.OrderFeeBean item = items.get(position);

        holder.feeCat.setText(item.getFee_cat());
        String fee = item.getFee();
        // Both branches set the text because a recycled row still shows the previous fee. An
        // amount of 12.5 shows as "12.5 元", while a null or empty amount clears the field.
        if(fee != null && fee.length() > 0){
            holder.fee.setText(fee + " 元");
        }else{
            holder.fee.setText("");
        }

        return view;
    }

    public class OrderFeeHolder{
        public TextView feeCat;         //费用类目
        public TextView fee;            //金额
    }
}
