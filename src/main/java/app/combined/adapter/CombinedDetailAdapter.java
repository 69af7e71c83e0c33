/*
 * Binds product rows from a combined-detail response into read-only list items. getView inflates
 * item_combined_detail only for a fresh row and keeps its child views in a DetailViewHolder stored
 * as the view's tag. It then fills text and visibility from the bean at the requested position.
 * The bean's unit_type and product_unit_type decide which unit labels each quantity and which rows
 * appear, while priceMode decides whether prices show. priceMode is set only in the constructor,
 * so it stays fixed for the adapter's lifetime.
 */
package app.combined.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.combined.R;
import com.evrinix.ygl.combined.bean.CombinedDetailBean;

import java.util.List;

public class CombinedDetailAdapter extends BaseAdapter {

    public Context context;
    public List<CombinedDetailBean.DataBean.ProductListBean> items;
    /**
     * Compared with "0" in getView: "0" hides both price rows and any other value shows them, so
     * it must be non-null.
     */
    public String priceMode;

    public CombinedDetailAdapter(Context context, List<CombinedDetailBean.DataBean.ProductListBean> items, String priceMode) {
        this.context = context;
        this.items = items;
        this.priceMode = priceMode;
    }

    @Override
    public int getCount() {
        // Counts the caller's list directly rather than a copy, so the owner's edits appear once
        // the list is rebound.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        DetailViewHolder holder;
        CombinedDetailBean.DataBean.ProductListBean bean;

        // Inflation and findViewById run only for a fresh row; a recycled convertView already
        // carries its holder in its tag.
        if(convertView == null) {

            holder = new DetailViewHolder();
            convertView = View.inflate(context, R.layout.item_combined_detail, null);

            holder.plateNo = (TextView) convertView.findViewById(R.id.tv_plate_no);
            holder.productCode = (TextView) convertView.findViewById(R.id.tv_product_code);
            holder.productName = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.expectQty = (TextView) convertView.findViewById(R.id.tv_expect_qty);
            holder.assistExpectQty = (TextView) convertView.findViewById(R.id.tv_assist_expect_qty);
            holder.unLockQty = (TextView) convertView.findViewById(R.id.tv_un_lock_qty);
            holder.unAssistLockQty = (TextView) convertView.findViewById(R.id.tv_un_assist_lock_qty);
            holder.remark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            holder.priceTotal = (TextView) convertView.findViewById(R.id.tv_price_total);
            holder.priceLayout = convertView.findViewById(R.id.ll_price);
            holder.priceTotalLayout = convertView.findViewById(R.id.ll_price_total);
            holder.assistQtyLayout = convertView.findViewById(R.id.rl_assist_qty);
            holder.unAssistLockLayout = convertView.findViewById(R.id.rl_un_assist_lock_qty);

            convertView.setTag(holder);
        } else {
            holder = (DetailViewHolder) convertView.getTag();
        }

        bean = items.get(position);

        holder.plateNo.setText(bean.getPlate_no());
        holder.productCode.setText(bean.getProduct_code());
        holder.productName.setText(bean.getProduct_name());
        holder.remark.setText(bean.getRemark());

        // A null or empty price clears the field so a recycled row does not keep another item's
        // price; a value such as "12.5" shows as "12.5 元".
        String purchasePrice = bean.getPurchase_price();
        if(purchasePrice != null && purchasePrice.length() > 0) {
            holder.priceText.setText(purchasePrice + " 元");
        } else {
            holder.priceText.setText("");
        }

        String totalPrice = bean.getTotal_price();
        if(totalPrice != null && totalPrice.length() > 0) {
            holder.priceTotal.setText(totalPrice + " 元");
        } else {
            holder.priceTotal.setText("");
        }

        String expectQty = bean.getExpect_qty();
        String unDivideQty = bean.getUn_divide_qty();
        String assistExpectQty = bean.getAssist_expect_qty();
        String unAssistDivideQty = bean.getUn_assist_divide_qty();

        String productUnitType = bean.getProduct_unit_type();
        String unit = bean.getUnit();
        String secondUnit = bean.getSecond_unit();

        // unit_type "0" labels the expected and undivided quantities with the primary unit and the
        // assist quantities with the second unit; any other value swaps the two. For example, with
        // unit "box", second unit "piece", expect_qty "10" and unit_type "1", the row shows "10
        // piece".
        if(bean.getUnit_type().equals("0")) {

            holder.expectQty.setText(expectQty + " " + unit);
            holder.unLockQty.setText(unDivideQty + " " + unit);

            holder.assistExpectQty.setText(assistExpectQty + " " + secondUnit);
            holder.unAssistLockQty.setText(unAssistDivideQty + " " + secondUnit);

        } else {

            holder.expectQty.setText(expectQty + " " + secondUnit);
            holder.unLockQty.setText(unDivideQty + " " + secondUnit);

            holder.assistExpectQty.setText(assistExpectQty + " " + unit);
            holder.unAssistLockQty.setText(unAssistDivideQty + " " + unit);
        }

        // product_unit_type "1" hides both assist-quantity rows and every other value shows them.
        // Both branches set visibility so a recycled row never keeps the previous item's state.
        if(productUnitType.equals("1")) {
            holder.assistQtyLayout.setVisibility(View.GONE);
            holder.unAssistLockLayout.setVisibility(View.GONE);
        } else {
            holder.assistQtyLayout.setVisibility(View.VISIBLE);
            holder.unAssistLockLayout.setVisibility(View.VISIBLE);
        }

        if (priceMode.equals("0")) {
            holder.priceLayout.setVisibility(View.GONE);
            holder.priceTotalLayout.setVisibility(View.GONE);
        } else {
            holder.priceLayout.setVisibility(View.VISIBLE);
            holder.priceTotalLayout.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the child views of one inflated row so later binds skip repeated findViewById
     * lookups.
     */
    public class DetailViewHolder {

        public TextView plateNo;
        public TextView productCode;
        public TextView productName;

        public TextView expectQty, assistExpectQty;
        public TextView unLockQty, unAssistLockQty;
        public TextView remark;
        public TextView priceText;
        public TextView priceTotal;

        public View assistQtyLayout, unAssistLockLayout;
        public View priceLayout;
        public View priceTotalLayout;
    }
}
