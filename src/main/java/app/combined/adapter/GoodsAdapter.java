/*
 * Shows the goods lines being added to a combined order and turns taps on editable fields into
 * numbered events for the owner. The adapter itself is the click listener for every tappable view.
 * getView tags those views with the row's bean, or with the row position for the delete icon.
 * onClick picks an action code from the view id and passes the view, the code and the tag to
 * clickListener. product_unit_type controls how the assist-unit row looks and whether its unit and
 * quantity taps are forwarded, and priceMode hides or shows the price rows. setClickListener must
 * be called before any tap reaches onClick.
 */
package app.combined.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.net.listener.ViewPositionCallback;

import com.evrinix.ygl.combined.R;
import com.evrinix.ygl.combined.bean.ProductIndexComBean;

import java.util.List;

public class GoodsAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context;
    public List<ProductIndexComBean.DataBean.ListBean> items;
    public ViewPositionCallback clickListener;

    /**
     * Action codes passed as the second argument of onItemEvent: 1 plate number, 2 unit, 3
     * quantity, 4 second quantity, 5 price, 6 remark, 7 delete.
     */
    public int actionPlateNo = 1;
    public int actionUnit = 2;
    public int actionQty = 3;
    public int actionQtySecond = 4;
    public int actionPrice = 5;
    public int actionRemark = 6;
    public int actionDelete = 7;
    public String priceMode;

    public GoodsAdapter(Context context, List<ProductIndexComBean.DataBean.ListBean> items, String priceMode) {
        this.context = context;
        this.items = items;
        this.priceMode = priceMode;
    }
    /**
     * Only rows bound after the change pick up the new mode; rows already drawn keep their price
     * visibility until the list is rebound, for example through notifyDataSetChanged.
     */
    public void setPriceMode(String priceMode) {
        this.priceMode = priceMode;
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

        ProductIndexComBean.DataBean.ListBean bean;
        GoodsViewHolder holder;

        if(convertView == null) {

            holder = new GoodsViewHolder();
            convertView = View.inflate(context, R.layout.item_combined_add_goods, null);

            holder.plateNo = (TextView) convertView.findViewById(R.id.tv_plate_no);
            holder.productCode = (TextView) convertView.findViewById(R.id.tv_product_code);
            holder.productName = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.unit = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.qty = (TextView) convertView.findViewById(R.id.tv_qty);
            holder.unitSecond = (TextView) convertView.findViewById(R.id.tv_unit_second);
            holder.qtySecond = (TextView) convertView.findViewById(R.id.tv_qty_second);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.priceTotal = (TextView) convertView.findViewById(R.id.tv_price_total);
            holder.remark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.deleteView = convertView.findViewById(R.id.iv_delete);
            holder.unitSelectView = convertView.findViewById(R.id.iv_unit_select);
            holder.assistLayout = convertView.findViewById(R.id.ll_assist);
            holder.priceLayout = convertView.findViewById(R.id.ll_price);
            holder.priceTotalLayout = convertView.findViewById(R.id.ll_price_total);

            // A single shared listener serves every row. It tells fields apart by view id and rows
            // by the tag set in each bind; product code, name, total price and second unit get no
            // listener.
            holder.plateNo.setOnClickListener(GoodsAdapter.this);
            holder.unit.setOnClickListener(GoodsAdapter.this);
            holder.qty.setOnClickListener(GoodsAdapter.this);
            holder.qtySecond.setOnClickListener(GoodsAdapter.this);
            holder.price.setOnClickListener(GoodsAdapter.this);
            holder.remark.setOnClickListener(GoodsAdapter.this);
            holder.deleteView.setOnClickListener(GoodsAdapter.this);

            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        bean = items.get(position);

        holder.plateNo.setText(bean.getPlate_no());
        holder.productCode.setText(bean.getProduct_code());
        holder.productName.setText(bean.getProduct_name());

        holder.qty.setText(bean.getQty());
        holder.qtySecond.setText(bean.getQty_second());

        // A null or empty price clears the field so a recycled row does not show another line's
        // price; "8" shows as "8 元".
        String price = bean.getPrice();
        if(price != null && price.length() > 0) {
            holder.price.setText(price + " 元");
        } else {
            holder.price.setText("");
        }

        String priceTotal = bean.getPrice_total();
        if(priceTotal != null && priceTotal.length() > 0) {
            holder.priceTotal.setText(priceTotal + " 元");
        } else {
            holder.priceTotal.setText("");
        }

        holder.unit.setText(bean.getSelect_unit());
        holder.unitSecond.setText(bean.getSelect_unit_un());

        holder.remark.setText(bean.getRemark());

        String productUnitType = bean.getProduct_unit_type();
        // "1" has no assist unit, so the assist row and unit selector are hidden. "2" gives the
        // second quantity a plain background, a hint saying it is generated from the purchase
        // quantity, and a visible unit selector. Any other value styles the second quantity as an
        // input with its own hint and hides the selector.
        if (productUnitType.equals("1")) {

            holder.assistLayout.setVisibility(View.GONE);
            holder.unitSelectView.setVisibility(View.GONE);

        } else {

            holder.assistLayout.setVisibility(View.VISIBLE);

            if (productUnitType.equals("2")) {

                holder.qtySecond.setHint("根据采购数量生成");
                holder.qtySecond.setBackground(context.getResources().getDrawable(R.drawable.shape_white_simple));
                holder.unitSelectView.setVisibility(View.VISIBLE);

            } else {

                holder.qtySecond.setHint("请输入辅助单位数量");
                holder.qtySecond.setBackground(context.getResources().getDrawable(R.drawable.shape_input));
                holder.unitSelectView.setVisibility(View.GONE);
            }
        }

        if (priceMode.equals("0")) {
            holder.priceLayout.setVisibility(View.GONE);
            holder.priceTotalLayout.setVisibility(View.GONE);
        } else {
            holder.priceLayout.setVisibility(View.VISIBLE);
            holder.priceTotalLayout.setVisibility(View.VISIBLE);
        }

        // Tags are refreshed on every bind so onClick sees the bean now shown in a recycled row;
        // the delete icon carries the Integer position instead of a bean.
        holder.plateNo.setTag(bean);
        holder.unit.setTag(bean);
        holder.qty.setTag(bean);
        holder.qtySecond.setTag(bean);
        holder.price.setTag(bean);
        holder.remark.setTag(bean);
        holder.deleteView.setTag(position);

        return convertView;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        if(id == R.id.tv_plate_no) {

            clickListener.onItemEvent(view, actionPlateNo, view.getTag());

        } else if(id == R.id.tv_unit) {

            // Unit taps are forwarded only for product_unit_type "2", the one case where the unit
            // selector is shown; other types drop the tap.
            ProductIndexComBean.DataBean.ListBean bean = (ProductIndexComBean.DataBean.ListBean) view.getTag();
            if(bean.getProduct_unit_type().equals("2")) {
                clickListener.onItemEvent(view, actionUnit, bean);
            }

        } else if(id == R.id.tv_qty) {

            clickListener.onItemEvent(view, actionQty, view.getTag());

        } else if(id == R.id.tv_qty_second) {

            // Second-quantity taps are forwarded only for product_unit_type "3"; with "2" the
            // value is not opened for editing.
            ProductIndexComBean.DataBean.ListBean bean = (ProductIndexComBean.DataBean.ListBean) view.getTag();
            if(bean.getProduct_unit_type().equals("3")) {
                clickListener.onItemEvent(view, actionQtySecond, bean);
            }

        } else if(id == R.id.tv_price) {

            clickListener.onItemEvent(view, actionPrice, view.getTag());

        } else if(id == R.id.tv_remark) {

            clickListener.onItemEvent(view, actionRemark, view.getTag());

        } else if(id == R.id.iv_delete) {

            // The third argument here is the Integer row position from the tag, not a bean.
            clickListener.onItemEvent(view, actionDelete, view.getTag());

        }
    }

    /**
     * Holds one row's child views so binds avoid repeated findViewById calls.
     */
    public class GoodsViewHolder {

        public TextView plateNo;
        public TextView productCode;
        public TextView productName;
        public TextView unit;
        public TextView qty;
        public TextView unitSecond;
        public TextView qtySecond;
        public TextView price;
        public TextView priceTotal;
        public TextView remark;
        public View deleteView;
        public View unitSelectView;
        public View priceLayout;
        public View priceTotalLayout;
        public View assistLayout;
    }

    public void setClickListener(ViewPositionCallback clickListener) {
        this.clickListener = clickListener;
    }
}
