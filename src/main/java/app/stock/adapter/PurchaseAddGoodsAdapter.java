/*
 * Binds each editable goods line of a purchase request into a list row and reuses inflated rows
 * through a holder kept in the view's tag. getView formats the optional sell cycle, price and
 * total, and clears them when they are empty. It shows the assistant-unit area and the picker
 * arrow according to the product unit type, and shows or hides the price rows according to mode.
 * Eight tappable views carry the bean as a tag and route clicks through onClick to clickListener.
 * The caller then reads the tag to find the item that was tapped.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.ProductIndexBean;

import java.util.List;

import app.net.listener.ValueCallback;

/**
 * 采购申请添加物品
 */
public class PurchaseAddGoodsAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context;
    public List<ProductIndexBean.DataBean.ListBean> goods;
    public ValueCallback clickListener;
    /**
     * Stays null until setMode is called; a null mode hides the price rows just as any value other
     * than "1" does.
     */
    public String mode;

    /**
     * Neither mode nor clickListener is set here, so both need their setters called before rows
     * are shown or tapped.
     */
    public PurchaseAddGoodsAdapter(Context context, List<ProductIndexBean.DataBean.ListBean> goods) {
        this.context = context;
        this.goods = goods;
    }

    /**
     * @param mode : 1 显示单价、合计，其他值隐藏单价、合计
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself, so an id follows the slot rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PurchaseAddGoodsHolder holder;

        // Views are looked up once on inflation and kept in a holder in the row's tag.
        if (convertView == null) {
            holder = new PurchaseAddGoodsHolder();
            convertView = View.inflate(context, R.layout.item_purchase_add_goods, null);
            holder.plateNo = convertView.findViewById(R.id.tv_plate_no);
            holder.productCode = convertView.findViewById(R.id.tv_product_code);
            holder.productName = convertView.findViewById(R.id.tv_product_name);
            holder.unit = convertView.findViewById(R.id.tv_unit);
            holder.qty = convertView.findViewById(R.id.tv_qty);
            holder.unitSecond = convertView.findViewById(R.id.tv_unit_second);
            holder.qtySecond = convertView.findViewById(R.id.tv_qty_second);
            holder.price = convertView.findViewById(R.id.tv_price);
            holder.priceTotal = convertView.findViewById(R.id.tv_price_total);
            holder.remark = convertView.findViewById(R.id.tv_remark);
            holder.sellCycle = convertView.findViewById(R.id.tv_sell_cycle);
            holder.deleteButton = convertView.findViewById(R.id.iv_delete);
            holder.unitLayout = convertView.findViewById(R.id.ll_unit);
            holder.unitSelect = convertView.findViewById(R.id.iv_unit_select);
            holder.assistLayout = convertView.findViewById(R.id.ll_assist);
            holder.priceLayout = convertView.findViewById(R.id.ll_price);
            holder.priceTotalLayout = convertView.findViewById(R.id.ll_price_total);

            convertView.setTag(holder);
        } else {
            holder = (PurchaseAddGoodsHolder) convertView.getTag();
        }

        ProductIndexBean.DataBean.ListBean bean = goods.get(position);
        holder.plateNo.setText(bean.getPlate_no());
        holder.productCode.setText(bean.getProduct_code());
        holder.productName.setText(bean.getProduct_name());
        holder.qty.setText(bean.getQty());
        holder.qtySecond.setText(bean.getQty_second());
        holder.unit.setText(bean.getSelect_unit());
        holder.unitSecond.setText(bean.getSelect_unit_un());
        holder.remark.setText(bean.getRemark());

        String cycleDay = bean.getSell_cycle_day();
        // A null or empty cycle sets empty text so that a recycled row does not keep the old
        // value. Otherwise "天" is added, so "30" shows as "30天".
        if (cycleDay == null || cycleDay.length() <= 0) {
            holder.sellCycle.setText("");
        } else {
            holder.sellCycle.setText(cycleDay + "天");
        }

        String price = bean.getPrice();
        // Same rule as the cycle: "12.5" shows as "12.5 元", and a missing price clears the field.
        if (price == null || price.length() <= 0) {
            holder.price.setText("");
        } else {
            holder.price.setText(price + " 元");
        }

        String priceTotal = bean.getPrice_total();
        if (priceTotal == null || priceTotal.length() <= 0) {
            holder.priceTotal.setText("");
        } else {
            holder.priceTotal.setText(priceTotal + " 元");
        }

        String unitType = bean.getProduct_unit_type();
        // Unit type "1" hides the assistant area and the picker arrow. Type "2" shows the arrow
        // and a hint that the second quantity comes from the purchase quantity. Other types hide
        // the arrow and ask for manual entry.
        if (unitType.equals("1")) {
            holder.assistLayout.setVisibility(View.GONE);
            holder.unitSelect.setVisibility(View.GONE);
        } else {
            holder.assistLayout.setVisibility(View.VISIBLE);

            if (unitType.equals("2")) {
                holder.qtySecond.setHint("根据采购数量生成");
                holder.unitSelect.setVisibility(View.VISIBLE);
            } else {
                holder.qtySecond.setHint("请输入辅助单位数量");
                holder.unitSelect.setVisibility(View.GONE);
            }
        }

        // mode is read on every bind, so calling setMode and then refreshing the list changes the
        // price rows for every row.
        if (mode != null && mode.equals("1")) {
            holder.priceLayout.setVisibility(View.VISIBLE);
            holder.priceTotalLayout.setVisibility(View.VISIBLE);
        } else {
            holder.priceLayout.setVisibility(View.GONE);
            holder.priceTotalLayout.setVisibility(View.GONE);
        }

        // Tags are renewed on each bind so that a tap on a recycled view reports the bean it shows
        // now, not an earlier one.
        holder.sellCycle.setTag(bean);
        holder.plateNo.setTag(bean);
        holder.qty.setTag(bean);
        holder.qtySecond.setTag(bean);
        holder.unitLayout.setTag(bean);
        holder.price.setTag(bean);
        holder.remark.setTag(bean);
        holder.deleteButton.setTag(bean);

        holder.sellCycle.setOnClickListener(this);
        holder.plateNo.setOnClickListener(this);
        holder.qty.setOnClickListener(this);
        holder.qtySecond.setOnClickListener(this);
        holder.unitLayout.setOnClickListener(this);
        holder.price.setOnClickListener(this);
        holder.remark.setOnClickListener(this);
        holder.deleteButton.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only these eight ids are forwarded, and clickListener must be set before any of them is
        // tapped.
        if (id == R.id.tv_sell_cycle || id == R.id.tv_plate_no || id == R.id.tv_qty
                || id == R.id.tv_qty_second || id == R.id.ll_unit || id == R.id.tv_price
                || id == R.id.tv_remark || id == R.id.iv_delete) {
            clickListener.onResult(v);
        }
    }

    public void setClickListener(ValueCallback clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Keeps the row's child views so that a recycled row can be rebound without searching it
     * again.
     */
    public class PurchaseAddGoodsHolder {
        public View assistLayout, priceLayout, priceTotalLayout;
        public TextView plateNo; // 板号
        public TextView productCode; // 物品编号
        public TextView productName; // 物品名称
        public TextView unit; // 单位
        public TextView qty; // 数量
        public TextView unitSecond; // 第二单位
        public TextView qtySecond; // 第二数量
        public TextView price; // 单价
        public TextView priceTotal; // 总价
        public TextView remark; // 备注
        public TextView sellCycle; // 可销售天数
        public View unitLayout, unitSelect; // 单位选择

        public View deleteButton;
    }
}
