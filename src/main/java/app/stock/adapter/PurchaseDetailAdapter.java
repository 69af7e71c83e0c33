/*
 * Binds each product line of a purchase request detail into a read-only list row, reusing rows
 * through a holder kept in the view's tag. Three string switches set by setters control each bind.
 * priceVisible shows the price rows, editable gives the sell cycle field an input background, and
 * unitMode picks whether the remaining quantities come from the unlocked fields or the undivided
 * fields. The bean's unit_type decides which unit goes with the main quantity. The sell cycle view
 * is the only one that reports clicks, and it passes the view with its bean tag to clickListener.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.PurchaseDetailBean;

import java.util.List;

import app.net.listener.ValueCallback;

/**
 * 采购申请详情
 */
public class PurchaseDetailAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context;
    public List<PurchaseDetailBean.DataBean.ProductListBean> products;
    public String priceVisible; // 1 显示单价、合计，其他不显示
    public String editable; // 是否可编辑 1可编辑
    /**
     * getView calls equals on this directly, so setUnitMode must be called before the list binds
     * its first row.
     */
    public String unitMode; // 1 显示未锁定数量，其他显示未分配数量
    /**
     * Can stay null; onClick checks it, so without a listener a tap does nothing.
     */
    public ValueCallback clickListener;

    public PurchaseDetailAdapter(Context context, List<PurchaseDetailBean.DataBean.ProductListBean> products) {
        this.context = context;
        this.products = products;
    }

    public void setEditable(String editable) {
        this.editable = editable;
    }

    public void setPriceVisible(String priceVisible) {
        this.priceVisible = priceVisible;
    }

    public void setUnitMode(String unitMode) {
        this.unitMode = unitMode;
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
        // Returns the position itself, so an id follows the slot rather than the product.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PurchaseDetailHolder holder;

        // Views are looked up once on inflation and kept in a holder in the row's tag.
        if (convertView == null) {
            holder = new PurchaseDetailHolder();
            convertView = View.inflate(context, R.layout.item_purchase_detail, null);
            holder.plateNo = convertView.findViewById(R.id.tv_plate_no);
            holder.productCode = convertView.findViewById(R.id.tv_product_code);
            holder.productName = convertView.findViewById(R.id.tv_product_name);
            holder.expectQty = convertView.findViewById(R.id.tv_expect_qty);
            holder.assistExpectQty = convertView.findViewById(R.id.tv_assist_expect_qty);
            holder.price = convertView.findViewById(R.id.tv_price);
            holder.priceTotal = convertView.findViewById(R.id.tv_price_total);
            holder.unLockQty = convertView.findViewById(R.id.tv_un_lock_qty);
            holder.unAssistLockQty = convertView.findViewById(R.id.tv_un_assist_lock_qty);
            holder.remark = convertView.findViewById(R.id.tv_remark);
            holder.sellCycle = convertView.findViewById(R.id.tv_sell_cycle);
            holder.assistQtyLayout = convertView.findViewById(R.id.rl_assist_qty);
            holder.unAssistLockQtyLayout = convertView.findViewById(R.id.rl_un_assist_lock_qty);
            holder.priceLayout = convertView.findViewById(R.id.ll_price);
            holder.priceTotalLayout = convertView.findViewById(R.id.ll_price_total);

            convertView.setTag(holder);
        } else {
            holder = (PurchaseDetailHolder) convertView.getTag();
        }

        PurchaseDetailBean.DataBean.ProductListBean bean = products.get(position);
        holder.plateNo.setText(bean.getPlate_no());
        holder.productCode.setText(bean.getProduct_code());
        holder.productName.setText(bean.getProduct_name());
        holder.remark.setText(bean.getRemark());
        // "天" is always appended, even when the value is missing.
        holder.sellCycle.setText(bean.getSell_cycle_day() + "天");

        String price = bean.getPurchase_price();
        // A missing price or total clears the field so that a recycled row does not show the
        // previous product's amounts. For example, "8" shows as "8 元".
        if (price == null || price.length() <= 0) {
            holder.price.setText("");
        } else {
            holder.price.setText(price + " 元");
        }

        String priceTotal = bean.getTotal_price();
        if (priceTotal == null || priceTotal.length() <= 0) {
            holder.priceTotal.setText("");
        } else {
            holder.priceTotal.setText(priceTotal + " 元");
        }

        String expectQty = bean.getExpect_qty();
        String assistExpectQty = bean.getAssist_expect_qty();
        String unLockQty = bean.getUn_lock_qty();
        String unAssistLockQty = bean.getUn_assist_lock_qty();
        String unDivideQty = bean.getUn_divide_qty();
        String unAssistDivideQty = bean.getUn_assist_divide_qty();

        String unitType = bean.getProduct_unit_type();
        String unit = bean.getUnit(); // 第一单位
        String secondUnit = bean.getSecond_unit(); // 第二单位

        // unit_type 为 "0" 时数量以第一单位显示，否则单位对调
        String firstUnitType = bean.getUnit_type();
        // With unit_type "0" the main quantities use the first unit and the assistant quantities
        // use the second unit; with any other value the two units swap. For example, an expected
        // quantity of "10" with first unit "box", second unit "piece" and unit_type "1" shows as
        // "10 piece". The same two views show either the unlocked or the undivided amounts,
        // depending on unitMode.
        if (firstUnitType.equals("0")) {
            holder.expectQty.setText(expectQty + " " + unit);
            holder.assistExpectQty.setText(assistExpectQty + " " + secondUnit);
            if (unitMode.equals("1")) {
                holder.unLockQty.setText(unLockQty + " " + unit);
                holder.unAssistLockQty.setText(unAssistLockQty + " " + secondUnit);
            } else {
                holder.unLockQty.setText(unDivideQty + " " + unit);
                holder.unAssistLockQty.setText(unAssistDivideQty + " " + secondUnit);
            }
        } else {
            holder.expectQty.setText(expectQty + " " + secondUnit);
            holder.assistExpectQty.setText(assistExpectQty + " " + unit);
            if (unitMode.equals("1")) {
                holder.unLockQty.setText(unLockQty + " " + secondUnit);
                holder.unAssistLockQty.setText(unAssistLockQty + " " + unit);
            } else {
                holder.unLockQty.setText(unDivideQty + " " + secondUnit);
                holder.unAssistLockQty.setText(unAssistDivideQty + " " + unit);
            }
        }

        // Product unit type "1" hides both assistant rows; any other value shows them.
        if (unitType.equals("1")) {
            holder.assistQtyLayout.setVisibility(View.GONE);
            holder.unAssistLockQtyLayout.setVisibility(View.GONE);
        } else {
            holder.assistQtyLayout.setVisibility(View.VISIBLE);
            holder.unAssistLockQtyLayout.setVisibility(View.VISIBLE);
        }

        // A null priceVisible hides the price rows, the same as any value other than "1".
        if (priceVisible != null && priceVisible.equals("1")) {
            holder.priceLayout.setVisibility(View.VISIBLE);
            holder.priceTotalLayout.setVisibility(View.VISIBLE);
        } else {
            holder.priceLayout.setVisibility(View.GONE);
            holder.priceTotalLayout.setVisibility(View.GONE);
        }

        // The background is set on every bind and cleared with null otherwise, so a recycled row
        // never keeps an input look it should not have.
        if (editable != null && editable.equals("1")) {
            holder.sellCycle.setBackground(context.getResources().getDrawable(R.drawable.shape_input));
        } else {
            holder.sellCycle.setBackground(null);
        }

        holder.sellCycle.setTag(bean);
        // The listener is attached whatever the value of editable; the caller decides what a tap
        // on a read-only row does.
        holder.sellCycle.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the sell cycle id is forwarded, and only when a listener has been set.
        if (id == R.id.tv_sell_cycle) {
            if (clickListener != null) {
                clickListener.onResult(v);
            }
        }
    }

    public void setClickListener(ValueCallback clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Keeps the row's child views so that a recycled row can be rebound without searching it
     * again.
     */
    public class PurchaseDetailHolder {
        public View assistQtyLayout, unAssistLockQtyLayout, priceLayout, priceTotalLayout;
        public TextView plateNo; // 板号
        public TextView productCode; // 物品编号
        public TextView productName; // 物品名称
        public TextView expectQty; // 预计采购
        public TextView assistExpectQty; // 第二预计采购数量
        public TextView price; // 单价
        public TextView priceTotal; // 总价
        public TextView unLockQty; // 未锁定数量
        public TextView unAssistLockQty; // 第二未锁定数量
        public TextView remark; // 备注
        public TextView sellCycle; // 可销售天数
    }
}
