/*
 * Binds each returned product of a return settlement to one list row, reusing inflated rows
 * through a ViewHolder stored as the row's tag. getView reads the name, return price, return
 * quantity and assist quantity from the bean. It adds a yuan suffix to the price and the unit in
 * parentheses to the quantities, and blanks any text whose source string is null or empty. The
 * product unit type then decides whether the assist quantity and its title are shown at all.
 */
package app.sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.ReturnDetailBean;

import java.util.List;

/**
 * 退货结算 退货商品适配器
 */
public class ReturnDetailGoodsAdapter extends BaseAdapter {

    public Context context;
    /**
     * The list is held by reference, not copied, so getCount and getView see later changes made to
     * it by the caller.
     */
    public List<ReturnDetailBean.DataBean.ReturnProductListBean> products;

    public ReturnDetailGoodsAdapter(Context context, List<ReturnDetailBean.DataBean.ReturnProductListBean> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they carry no identity for a product once the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated once
        // and its child views are cached in the holder; later reuse skips every findViewById call.
        if (convertView == null) {

            viewHolder = new ViewHolder();

            convertView = View.inflate(context, R.layout.item_return_settle_goods, null);

            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_return_price);
            viewHolder.qtyText = (TextView) convertView.findViewById(R.id.tv_return_qty);
            viewHolder.assistQtyText = (TextView) convertView.findViewById(R.id.tv_return_assist_qty);
            viewHolder.assistTitleText = (TextView) convertView.findViewById(R.id.tv_return_assist_title);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ReturnDetailBean.DataBean.ReturnProductListBean bean = products.get(position);

        String name = bean.getProduct_name();

        String returnPrice = bean.getReturn_price();
        String returnQty = bean.getReturn_qty();
        String returnAssistQty = bean.getReturn_assist_qty();

        String saleUnit = bean.getSale_unit();
        String unit = bean.getUnit();
        String secondUnit = bean.getSecond_unit();
        String saleUnitType = bean.getSale_unit_type();
        String unitType = bean.getProduct_unit_type();


        viewHolder.nameText.setText(name);

        // 1.设置单价
        if(returnPrice != null && returnPrice.length() > 0) {
            // Example: a return price of "12.50" shows as "12.50 元".
            viewHolder.priceText.setText(returnPrice + " 元");
        } else {
            // Clearing the text matters because a recycled row may still show the previous
            // product's price.
            viewHolder.priceText.setText("");
        }

        // 2.设置数量
        if(returnQty != null && returnQty.length() > 0) {
            // The sale unit is appended in parentheses, so a quantity "3" with sale unit "box"
            // shows as "3 (box)".
            viewHolder.qtyText.setText(returnQty + " (" + saleUnit + ")");
        } else {
            viewHolder.qtyText.setText("");
        }

        // 3.设置辅数量 开单单位类型为"1"时显示基本单位 否则显示辅单位
        if(returnAssistQty != null && returnAssistQty.length() > 0) {
            // Only sale unit type "1" switches the label to the base unit; "0" and any other value
            // both use the second unit.
            if(saleUnitType.equals("0")) {
                viewHolder.assistQtyText.setText(returnAssistQty + " (" + secondUnit + ")");
            } else if(saleUnitType.equals("1")) {
                viewHolder.assistQtyText.setText(returnAssistQty + " (" + unit + ")");
            } else {
                viewHolder.assistQtyText.setText(returnAssistQty + " (" + secondUnit + ")");
            }
        } else {
            viewHolder.assistQtyText.setText("");
        }

        // 4.单/多单位
        // 单单位
        if(unitType.equals("1")) {
            viewHolder.assistQtyText.setVisibility(View.GONE);
            viewHolder.assistTitleText.setVisibility(View.GONE);
        } else {
            viewHolder.assistQtyText.setVisibility(View.VISIBLE);
            viewHolder.assistTitleText.setVisibility(View.VISIBLE);
        }

        return convertView;
    }


    /**
     * Caches the five text views of a row so each bind only sets text and visibility.
     */
    public class ViewHolder {
        public TextView nameText;
        public TextView priceText;
        public TextView qtyText;
        public TextView assistQtyText;
        public TextView assistTitleText;
    }
}
