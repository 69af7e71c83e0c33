/*
 * Shows, read-only, the products of one split purchase order, with one adapter built per row by
 * PurchaseDivideViewAdapter. Each row shows the product name, code and plate number. It also joins
 * the split quantity and assist quantity to unit names according to the product's unit type and
 * unit-priority settings. No click handling is attached.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.PurchaseDivideViewBean;

import java.util.List;

// 已拆分采购单查询列表(子)
public class PurchaseDivideViewProductAdapter extends BaseAdapter {

    public Context context;
    public List<PurchaseDivideViewBean.DataBean.ProductListBean> productList;

    public PurchaseDivideViewProductAdapter(Context ctx, List<PurchaseDivideViewBean.DataBean.ProductListBean> list) {

        context = ctx;
        productList = list;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int postion) {
        return productList.get(postion);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The usual holder pattern: views are looked up on first inflation and reused through the
        // row tag afterwards.
        PurchaseDivideViewProductHolder holder = null;
        if (convertView == null) {

            holder = new PurchaseDivideViewProductHolder();
            convertView = View.inflate(context, R.layout.item_purchase_divide_view_son, null);
            holder.productNameView = ((TextView) convertView.findViewById(R.id.tv_product_name));
            holder.productCodeView = ((TextView) convertView.findViewById(R.id.tv_product_code));
            holder.plateNoView = ((TextView) convertView.findViewById(R.id.tv_plate_no));
            holder.qtyView = ((TextView) convertView.findViewById(R.id.tv_qty));
            holder.assistQtyView = ((TextView) convertView.findViewById(R.id.tv_assist_qty));
            holder.assistQtyRow = convertView.findViewById(R.id.rl_assist_qty);

            convertView.setTag(holder);

        } else {
            holder = (PurchaseDivideViewProductHolder) convertView.getTag();
        }

        PurchaseDivideViewBean.DataBean.ProductListBean bean = productList.get(position);

        holder.productNameView.setText(bean.getProduct_name());
        holder.productCodeView.setText(bean.getProduct_code());
        holder.plateNoView.setText(bean.getPlate_no());

        // Units are appended with no space here, unlike the split and lock forms, which insert
        // one. A split quantity of "10" with unit "kg" shows "10kg".
        String qty = bean.getDivide_qty();
        String assistQty = bean.getAssist_divide_qty();
        String productUnitType = bean.getProduct_unit_type();
        String unitType = bean.getUnit_type();
        String unit = bean.getUnit();
        String secondUnit = bean.getSecond_unit();
        // Product unit type "1" shows only the main quantity with its unit and hides the assist
        // row. Every other type shows both quantities.
        if (productUnitType.equals("1")) {
            holder.assistQtyRow.setVisibility(View.GONE);
            qty = qty + unit;
            holder.qtyView.setText(qty);

        } else {
            holder.assistQtyRow.setVisibility(View.VISIBLE);
            // 0: 以 unit 为主, 其他: 以 second_unit 为主
            if (unitType.equals("0")) {
                qty = qty + unit;
                assistQty = assistQty + secondUnit;
                holder.qtyView.setText(qty);
                holder.assistQtyView.setText(assistQty);
            } else {
                qty = qty + secondUnit;
                assistQty = assistQty + unit;
                holder.qtyView.setText(qty);
                holder.assistQtyView.setText(assistQty);
            }
        }

        return convertView;
    }

    /**
     * Cached child views of one item_purchase_divide_view_son row.
     */
    public class PurchaseDivideViewProductHolder {

        public TextView productNameView;
        public TextView productCodeView;
        public TextView plateNoView;
        public TextView qtyView;
        public TextView assistQtyView;

        public View assistQtyRow;
    }
}
