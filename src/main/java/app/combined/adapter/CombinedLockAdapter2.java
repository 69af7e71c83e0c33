/*
 * Binds CombinedViewBean.DataBean records to ListView rows, inflating a row layout only when no
 * recycled row is offered and reusing rows through a ViewHolder kept in the view's tag. Each row
 * shows merchant name, plate number, product code and name, a price with a suffix, and one or two
 * quantity lines. The record's product unit type and unit type decide which quantity lines appear
 * and which unit goes with each. The priceFlag given at construction decides, for every row alike,
 * whether the price block is visible.
 */
package app.combined.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.combined.R;
import com.evrinix.ygl.combined.bean.CombinedViewBean;

import java.util.List;

public class CombinedLockAdapter2 extends BaseAdapter {
    public Context context;
    /**
     * The list reference passed in is kept as-is, and getCount and getView read it directly, so
     * changes to that list appear after notifyDataSetChanged.
     */
    public List<CombinedViewBean.DataBean> beans;
    /**
     * Compared with "0" on every getView call: "0" hides the price layout and any other value
     * shows it; it must be non-null because equals is called on it.
     */
    public String priceFlag;

    public CombinedLockAdapter2(Context context, List<CombinedViewBean.DataBean> beans, String priceFlag) {
        this.context = context;
        this.beans = beans;
        this.priceFlag = priceFlag;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    public class ViewHolder {
        public TextView deptNameView;
        public TextView plateNoView;
        public TextView productCodeView;
        public TextView productNameView;
        public TextView qtyView;
        public TextView assistQtyView;

        public TextView priceView;

        public View assistQtyLayout;
        public View priceLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;

        // A null convertView means there is no recycled row, so a new row is inflated and its
        // holder stored in the tag; otherwise the holder is read back from the recycled row's tag.
        if(convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_combined_lock_view, null);

            viewHolder.deptNameView = (TextView)view.findViewById(R.id.tv_dept_name);
            viewHolder.plateNoView = (TextView)view.findViewById(R.id.tv_plate_no);
            viewHolder.productCodeView = (TextView)view.findViewById(R.id.tv_product_code);
            viewHolder.productNameView = (TextView)view.findViewById(R.id.tv_product_name);
            viewHolder.qtyView = (TextView)view.findViewById(R.id.tv_qty);
            viewHolder.assistQtyView = (TextView)view.findViewById(R.id.tv_assist_qty);

            viewHolder.priceView = (TextView)view.findViewById(R.id.tv_price);

            viewHolder.assistQtyLayout = view.findViewById(R.id.rl_assist_qty);
            viewHolder.priceLayout = view.findViewById(R.id.ll_price);

            view.setTag(viewHolder);
        }
        else {
            view = convertView;
            viewHolder = (ViewHolder)convertView.getTag();
        }

        CombinedViewBean.DataBean bean = beans.get(position);

        viewHolder.deptNameView.setText(bean.getMerchant_name());
        viewHolder.plateNoView.setText(bean.getPlate_no());
        viewHolder.productCodeView.setText(bean.getProduct_code());
        viewHolder.productNameView.setText(bean.getProduct_name());

        // price
        String purchasePrice = bean.getPurchase_price();
        // A null or empty price clears the text explicitly, because a recycled row may still show
        // the previous record's price; for example "12.5" is shown as "12.5" followed by a space
        // and the suffix.
        if(purchasePrice!=null && purchasePrice.length()>0) {
            viewHolder.priceView.setText(purchasePrice + " 元");
        }
        else {
            viewHolder.priceView.setText("");
        }

        String qty = bean.getDivide_qty();
        String assistQty = bean.getAssist_divide_qty();
        String productUnitType = bean.getProduct_unit_type();
        String unitType = bean.getUnit_type();
        String unit = bean.getUnit();
        String secondUnit = bean.getSecond_unit();

        // Product unit type "1" gives a single line: the assist row is hidden and qty is shown
        // with unit. Any other value shows the assist row, and unitType then pairs qty with unit
        // and assistQty with secondUnit when it is "0", or swaps the two units otherwise. Both
        // type strings must be non-null, and values are joined with no space, so qty "3" with unit
        // "kg" shows "3kg".
        if(productUnitType.equals("1")) {
            viewHolder.assistQtyLayout.setVisibility(View.GONE);
            viewHolder.qtyView.setText(qty + unit);
        }
        else {
            viewHolder.assistQtyLayout.setVisibility(View.VISIBLE);
            if(unitType.equals("0")) {
                viewHolder.qtyView.setText(qty + unit);
                viewHolder.assistQtyView.setText(assistQty + secondUnit);
            }
            else {
                viewHolder.qtyView.setText(qty + secondUnit);
                viewHolder.assistQtyView.setText(assistQty + unit);
            }

        }

        // Visibility is set in both branches on every bind, so a recycled row never keeps the
        // state from its previous position.
        if(priceFlag.equals("0")) {
            viewHolder.priceLayout.setVisibility(View.GONE);
        }
        else {
            viewHolder.priceLayout.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
