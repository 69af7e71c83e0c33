/*
 * Shows the products of an order in a rebate application. Each row shows the sold quantity, price
 * and total, any returned quantity and last rebate price, and the rebate quantity, unit price and
 * total. Rows reuse views through a holder, and the rebate price, rebate total and delete controls
 * send their clicks to the DataCallback. Each of those controls carries the product bean itself as
 * its tag rather than a position, so the callback can read or change the bean directly.
 */
package app.sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.net.listener.DataCallback;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.OrderDetailBean;

import java.util.List;

public class DiscountApplyGoodsAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context;
    public List<OrderDetailBean.DataBean.OrderProductBean> orderProducts;

    public DiscountApplyGoodsAdapter(Context context, List<OrderDetailBean.DataBean.OrderProductBean> orderProducts) {
        this.context = context;
        this.orderProducts = orderProducts;
    }


    /**
     * Called for rebate price, rebate total and delete clicks. onClick calls it without a check,
     * so it must be set before the user can tap a row.
     */
    public DataCallback clickListener;

    public void setClickListener(DataCallback clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return orderProducts.size();
    }

    @Override
    public Object getItem(int position) {
        return orderProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Listeners are attached only on inflate. Text and tags are set on every call so a recycled
     * row never shows or reports the previous product.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscountApplyGoodsHolder goodsHolder;
        if (convertView == null) {
            goodsHolder = new DiscountApplyGoodsHolder();

            convertView = View.inflate(context, R.layout.item_discount_apply_goods, null);
            goodsHolder.productName = convertView.findViewById(R.id.tv_name);
            goodsHolder.carNo = convertView.findViewById(R.id.tv_car_no);
            goodsHolder.planNo = convertView.findViewById(R.id.tv_plan_no);

            goodsHolder.qty = convertView.findViewById(R.id.tv_qty);
            goodsHolder.returnQty = convertView.findViewById(R.id.tv_return_qty);//已退货

            goodsHolder.price = convertView.findViewById(R.id.tv_price);

            //上次折让单价
            goodsHolder.rebatePriceLast = convertView.findViewById(R.id.tv_rebate_price_last);

            goodsHolder.totalPrice = convertView.findViewById(R.id.tv_total_price);

            goodsHolder.rebateQty = convertView.findViewById(R.id.tv_rebate_qty);
            goodsHolder.rebateUnit = convertView.findViewById(R.id.tv_rebate_unit);
            goodsHolder.rebatePrice = convertView.findViewById(R.id.tv_rebate_price);
            goodsHolder.rebateTotalPrice = convertView.findViewById(R.id.tv_rebate_total_price);

            goodsHolder.deleteView = convertView.findViewById(R.id.iv_delete);

            goodsHolder.rebatePrice.setOnClickListener(this);
            goodsHolder.rebateTotalPrice.setOnClickListener(this);
            goodsHolder.deleteView.setOnClickListener(this);

            convertView.setTag(goodsHolder);
        } else {
            goodsHolder = (DiscountApplyGoodsHolder) convertView.getTag();
        }

        OrderDetailBean.DataBean.OrderProductBean bean = orderProducts.get(position);

        goodsHolder.productName.setText(bean.getProduct_name());
        goodsHolder.carNo.setText(bean.getCar_no());
        goodsHolder.planNo.setText(bean.getPlate_no());

        String price = bean.getPrice();
        String total_price = bean.getTotal_price();

        String qty = bean.getQty();
        String sale_unit = bean.getSale_unit();

        // Quantity and price carry the sale unit. For example, qty "5", unit U and price "12" are
        // shown as "5 U" and "12 元/U"; a null value appears as the text "null".
        goodsHolder.qty.setText(qty + " " + sale_unit);
        goodsHolder.price.setText(price + " 元/" + sale_unit);
        goodsHolder.totalPrice.setText(total_price + " 元");

        String return_qty = bean.getReturn_qty();
        // The returned quantity is hidden when it is null or exactly "0". This is a string
        // comparison, so a value such as "0.00" is still shown.
        if (return_qty != null && !return_qty.equals("0")) {
            goodsHolder.returnQty.setText("(已退" + return_qty + sale_unit + ")");
        } else {
            goodsHolder.returnQty.setText("");
        }
        String last_rebate_price = bean.getLast_rebate_price();
        // The last rebate price follows the same rule: it is hidden only when null or the exact
        // string "0".
        if (last_rebate_price != null && !last_rebate_price.equals("0")) {
            goodsHolder.rebatePriceLast.setText("(上次折让单价：" + last_rebate_price + ")");
        } else {
            goodsHolder.rebatePriceLast.setText("");
        }

        String rebate_qty = bean.getRebate_qty();
        // Null rebate fields are shown as empty text. The explicit clear matters because the row
        // may still hold a previous product's values.
        if (rebate_qty != null) {
            goodsHolder.rebateQty.setText(rebate_qty);
        } else {
            goodsHolder.rebateQty.setText("");
        }
        // The rebate quantity is always expressed in the product's sale unit.
        goodsHolder.rebateUnit.setText(sale_unit);

        String rebate_price = bean.getRebate_price();//折让单价
        if (rebate_price != null) {
            goodsHolder.rebatePrice.setText(rebate_price);
        } else {
            goodsHolder.rebatePrice.setText("");
        }

        String rebate_price_total = bean.getRebate_price_total();//折让总额
        if (rebate_price_total != null) {
            goodsHolder.rebateTotalPrice.setText(rebate_price_total);
        } else {
            goodsHolder.rebateTotalPrice.setText("");
        }

        // The bean, not the position, is the tag, so whoever handles the click gets the product
        // object directly.
        goodsHolder.rebatePrice.setTag(bean);
        goodsHolder.rebateTotalPrice.setTag(bean);
        goodsHolder.deleteView.setTag(bean);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // These are the only three ids registered in getView, and the callback receives the view
        // together with its bean tag.
        if (id == R.id.tv_rebate_price || id == R.id.tv_rebate_total_price || id == R.id.iv_delete) {
            clickListener.onData(v);
        }
    }

    public class DiscountApplyGoodsHolder {
        public View deleteView;

        public TextView productName;
        public TextView carNo;
        public TextView planNo;

        public TextView qty;
        public TextView returnQty;

        public TextView price;
        public TextView rebatePriceLast;


        public TextView totalPrice;

        public TextView rebateQty;
        public TextView rebateUnit;
        public TextView rebatePrice;
        public TextView rebateTotalPrice;

    }
}
