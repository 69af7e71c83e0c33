/*
 * Renders the product lines of one order for the settlement screens and serves as the nested goods
 * list in SelectOrderAdapter and SettleDetailAdapter rows. For each product, getView fills the
 * name, code, car number, plate number, quantity with sale unit, price, total and remark. It then
 * applies two flag-driven rules: a price-audit flag recolours the price, and the product unit type
 * shows or hides the assist quantity. The sale unit type picks which unit labels the assist
 * quantity. Row views are inflated once and reused through a ViewHolder kept in the view tag.
 */
package app.sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.SelectOrderBean;

import java.util.List;

/**
 * 公共适配器
 * 结算 销售商品
 */
public class SettleGoodsAdapter extends BaseAdapter {

    public Context context;
    /**
     * Products of a single order; the list is held by reference, so row count and content follow
     * it.
     */
    public List<SelectOrderBean.DataBean.ListBean.OpListBean> items;

    public SettleGoodsAdapter(Context context, List<SelectOrderBean.DataBean.ListBean.OpListBean> items) {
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

        ViewHolder viewHolder;

        if (convertView == null) {

            viewHolder = new ViewHolder();

            // Ten text views are looked up once here and cached, since this row has the most
            // fields of the adapters.
            convertView = View.inflate(context, R.layout.item_settle_detail_goods, null);

            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.codeText = (TextView) convertView.findViewById(R.id.tv_code);
            viewHolder.carNoText = (TextView) convertView.findViewById(R.id.tv_car_no);
            viewHolder.plateNoText = (TextView) convertView.findViewById(R.id.tv_plan_no);
            viewHolder.qtyText = (TextView) convertView.findViewById(R.id.tv_qty);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.totalPriceText = (TextView) convertView.findViewById(R.id.tv_total_price);
            viewHolder.assistQtyText = (TextView) convertView.findViewById(R.id.tv_assist_qty);
            viewHolder.assistTitleText = (TextView) convertView.findViewById(R.id.tv_assist_title);
            viewHolder.remarkText = (TextView) convertView.findViewById(R.id.tv_remark);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every field below is rewritten on each bind, because a recycled row still holds the
        // previous product's values.
        SelectOrderBean.DataBean.ListBean.OpListBean bean = items.get(position);
        // 商品名称
        viewHolder.nameText.setText(bean.getProduct_name());

        // 商品编号
        viewHolder.codeText.setText(bean.getProduct_code());

        // 车号
        viewHolder.carNoText.setText(bean.getCar_no());

        // 车牌号
        viewHolder.plateNoText.setText(bean.getPlate_no());

        // 数量
        viewHolder.qtyText.setText(bean.getQty() + " " + bean.getSale_unit());

        // 销售单价
        String price = bean.getPrice();
        // Example: a price of "25.00" shows as "25.00 元". A null or empty price clears the field
        // instead.
        if(price != null && price.length() > 0) {
            viewHolder.priceText.setText(price + " 元");
        } else {
            viewHolder.priceText.setText("");
        }
        // 销售单价 文本颜色处理
        if(bean.getBatch_price_need_audit().equals("1")) {
            // A batch price audit flag of "1" paints the price in the red status colour. Any other
            // value restores the normal colour, which recycled rows need because text colour
            // persists across reuse.
            viewHolder.priceText.setTextColor(context.getResources().getColor(R.color.colorStatusRed));
        } else {
            viewHolder.priceText.setTextColor(context.getResources().getColor(R.color.colorTvNormal));
        }

        // 销售金额
        String totalPrice = bean.getTotal_price();
        // Example: a total of "75.00" shows as "75.00 元". A null or empty total clears the field.
        if(totalPrice != null && totalPrice.length() > 0) {
            viewHolder.totalPriceText.setText(totalPrice + " 元");
        } else {
            viewHolder.totalPriceText.setText("");
        }

        // The product unit type governs visibility below, while the sale unit type chooses the
        // unit that labels the assist quantity.
        String productUnitType = bean.getProduct_unit_type();

        String unit = bean.getUnit();
        String secondUnit = bean.getSecond_unit();

        String saleUnitType = bean.getSale_unit_type();
        String assist_qty = bean.getAssist_qty();
        // 开单单位类型为"1"时显示基本单位 否则显示辅单位
        if(saleUnitType.equals("0")) {
            // The assist quantity is set here without an emptiness check and joined to its unit by
            // a space. For example, "2" with second unit "kg" gives "2 kg". Type "0" and any
            // unrecognised value both use the second unit.
            viewHolder.assistQtyText.setText(assist_qty + " " + secondUnit);
        } else if(saleUnitType.equals("1")) {
            viewHolder.assistQtyText.setText(assist_qty + " " + unit);
        } else {
            viewHolder.assistQtyText.setText(assist_qty + " " + secondUnit);
        }
        // Type "1" is a single-unit product, so the title and the assist quantity are hidden; any
        // other type shows both. Both branches are set so recycled rows reset correctly.
        if(productUnitType.equals("1")) {
            // 单单位 隐藏辅数量
            viewHolder.assistTitleText.setVisibility(View.GONE);
            viewHolder.assistQtyText.setVisibility(View.GONE);
        } else {
            viewHolder.assistTitleText.setVisibility(View.VISIBLE);
            viewHolder.assistQtyText.setVisibility(View.VISIBLE);
        }

        // 备注
        viewHolder.remarkText.setText(bean.getProduct_remark());

        return convertView;
    }


    /**
     * Holds the ten text views of a goods row, looked up once at inflate time.
     */
    public class ViewHolder {
        public TextView nameText;
        public TextView codeText;
        public TextView carNoText;
        public TextView plateNoText;
        public TextView priceText;
        public TextView totalPriceText;
        public TextView qtyText;
        public TextView assistQtyText;
        public TextView assistTitleText;
        public TextView remarkText;
    }
}
