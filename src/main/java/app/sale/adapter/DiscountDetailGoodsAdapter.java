/*
 * Displays the products of an existing rebate as read-only rows. Each row shows the name, car and
 * plate numbers, sold quantity, unit price and amount, and the rebate quantity, unit price and
 * total. Views are inflated once and cached in a holder kept as the row tag. No clicks are
 * registered, so the adapter only renders what the bean list holds.
 */
package app.sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.DiscountDetailBean;

import java.util.List;

public class DiscountDetailGoodsAdapter extends BaseAdapter {

    public Context context;

    public List<DiscountDetailBean.DataBean.RebateProductBean> rebateProducts;

    public DiscountDetailGoodsAdapter(Context context, List<DiscountDetailBean.DataBean.RebateProductBean> rebateProducts) {
        this.context = context;
        this.rebateProducts = rebateProducts;
    }

    @Override
    public int getCount() {
        return rebateProducts.size();
    }

    @Override
    public Object getItem(int position) {
        return rebateProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every field is written on each call so a reused row shows only the current product. Null
     * rebate values become empty text instead of keeping the old row's values.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscountDetailGoodsHolder goodsHolder;
        if (convertView == null) {
            goodsHolder = new DiscountDetailGoodsHolder();

            convertView = View.inflate(context, R.layout.item_discount_detail_goods, null);

            goodsHolder.productName = convertView.findViewById(R.id.tv_name);
            goodsHolder.carNo = convertView.findViewById(R.id.tv_car_no);
            goodsHolder.planNo = convertView.findViewById(R.id.tv_plan_no);

            goodsHolder.qty = convertView.findViewById(R.id.tv_qty);
            goodsHolder.price = convertView.findViewById(R.id.tv_price);
            goodsHolder.totalPrice = convertView.findViewById(R.id.tv_total_price);

            goodsHolder.rebateQty = convertView.findViewById(R.id.tv_rebate_qty);
            goodsHolder.rebateUnit = convertView.findViewById(R.id.tv_rebate_unit);
            goodsHolder.rebatePrice = convertView.findViewById(R.id.tv_rebate_price);
            goodsHolder.totalRebatePrice = convertView.findViewById(R.id.tv_rebate_total_price);

            convertView.setTag(goodsHolder);
        } else {
            goodsHolder = (DiscountDetailGoodsHolder) convertView.getTag();
        }

        DiscountDetailBean.DataBean.RebateProductBean bean = rebateProducts.get(position);

        goodsHolder.productName.setText(bean.getProduct_name());
        goodsHolder.carNo.setText(bean.getCar_no());
        goodsHolder.planNo.setText(bean.getPlate_no());

        String price = bean.getPrice();
        String product_price = bean.getProduct_price();

        String qty = bean.getQty();
        String sale_unit = bean.getSale_unit();

        // Quantity and unit price get the sale unit as a suffix, and the amount comes from
        // product_price. For example, product_price "60" is shown as "60 元". A null qty or unit
        // appears as the text "null".
        goodsHolder.qty.setText(qty + " " + sale_unit);
        goodsHolder.price.setText(price + " 元/" + sale_unit);
        goodsHolder.totalPrice.setText(product_price + " 元");


        // The three rebate fields are each checked for null separately, so one missing value
        // clears only its own field.
        String rebate_qty = bean.getRebate_qty();
        if (rebate_qty != null) {
            goodsHolder.rebateQty.setText(rebate_qty);
        } else {
            goodsHolder.rebateQty.setText("");
        }

        // The rebate quantity uses the same sale unit as the sold quantity.
        goodsHolder.rebateUnit.setText(sale_unit);

        String rebate_price = bean.getRebate_price();//折让单价
        if (rebate_price != null) {
            goodsHolder.rebatePrice.setText(rebate_price);
        } else {
            goodsHolder.rebatePrice.setText("");
        }

        String rebate_price_total = bean.getTotal_rebate_price();//折让总额
        if (rebate_price_total != null) {
            goodsHolder.totalRebatePrice.setText(rebate_price_total);
        } else {
            goodsHolder.totalRebatePrice.setText("");
        }


        return convertView;
    }

    public class DiscountDetailGoodsHolder {
        public TextView productName;
        public TextView carNo;
        public TextView planNo;

        public TextView qty;
        public TextView price;
        public TextView totalPrice;

        public TextView rebateQty;
        public TextView rebateUnit;
        public TextView rebatePrice;
        public TextView totalRebatePrice;


    }
}
