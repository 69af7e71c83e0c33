/*
 * Binds CombinedDetailBean product list entries to price rows and forwards taps on a row's unit
 * price to a DataCallback. getView fills plate number, product code and name, remark, unit price,
 * total price with a suffix, and expected and assist quantities whose units depend on the unit
 * type. It also stores the row position as the price view's tag. onClick reads that tag back and
 * passes it to the listener, so setListener has to be called before any price is tapped, and the
 * caller can use the position to find the item in the list.
 */
package app.combined.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.net.listener.DataCallback;

import com.evrinix.ygl.combined.R;
import com.evrinix.ygl.combined.bean.CombinedDetailBean;

import java.util.List;

public class CombinedPriceAdapter extends BaseAdapter implements View.OnClickListener {
    public Context context;
    public List<CombinedDetailBean.DataBean.ProductListBean> items;

    public CombinedPriceAdapter(Context context, List<CombinedDetailBean.DataBean.ProductListBean> items) {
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

    /**
     * Holds the row's child views, which are looked up once when the row is inflated.
     */
    public class ViewHolder {
        public TextView plateNoView;
        public TextView productCodeView;
        public TextView productNameView;

        public TextView expectQtyView;
        public TextView assistExpectQtyView;

        public TextView remarkView;

        public TextView priceView;
        public TextView totalPriceView;

        public View assistQtyLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;

        if(convertView == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_combined_price, null);

            viewHolder.plateNoView = (TextView)view.findViewById(R.id.tv_plate_no);
            viewHolder.productCodeView = (TextView)view.findViewById(R.id.tv_product_code);
            viewHolder.productNameView = (TextView)view.findViewById(R.id.tv_product_name);
            viewHolder.expectQtyView = (TextView)view.findViewById(R.id.tv_expect_qty);
            viewHolder.assistExpectQtyView = (TextView)view.findViewById(R.id.tv_assist_expect_qty);
            viewHolder.remarkView = (TextView)view.findViewById(R.id.tv_remark);
            viewHolder.priceView = (TextView)view.findViewById(R.id.tv_price);
            // The adapter itself is the click listener and is attached once at inflation; the
            // position tag set on each bind tells onClick which item was tapped.
            viewHolder.priceView.setOnClickListener(this);
            viewHolder.totalPriceView = (TextView)view.findViewById(R.id.tv_price_total);
            viewHolder.assistQtyLayout = view.findViewById(R.id.rl_assist_qty);

            view.setTag(viewHolder);
        }
        else {
            view = convertView;
            viewHolder = (ViewHolder)convertView.getTag();
        }

        CombinedDetailBean.DataBean.ProductListBean bean = items.get(position);

        viewHolder.plateNoView.setText(bean.getPlate_no());
        viewHolder.productCodeView.setText(bean.getProduct_code());
        viewHolder.productNameView.setText(bean.getProduct_name());

        viewHolder.remarkView.setText(bean.getRemark());

        String purchasePrice = bean.getPurchase_price();
        // The unit price is shown bare, while the total price below gets a space and a suffix;
        // null or empty values clear the text so a recycled row keeps no old value.
        if(purchasePrice!=null && purchasePrice.length()>0) {
            viewHolder.priceView.setText(purchasePrice);
        }
        else {
            viewHolder.priceView.setText("");
        }

        String totalPrice = bean.getTotal_price();
        if(totalPrice!=null && totalPrice.length()>0) {
            viewHolder.totalPriceView.setText(totalPrice + " 元");
        }
        else {
            viewHolder.totalPriceView.setText("");
        }

        String expectQty = bean.getExpect_qty();
        String assistExpectQty = bean.getAssist_expect_qty();
        String productUnitType = bean.getProduct_unit_type();
        String unit = bean.getUnit();
        String secondUnit = bean.getSecond_unit();

        String unitType = bean.getUnit_type();
        // Unit type "0" pairs the expected qty with unit and the assist expected qty with
        // secondUnit, and any other value swaps the two units. Parts are joined with a space, so
        // "5" and "box" give "5 box", and unitType must be non-null.
        if(unitType.equals("0")) {
            viewHolder.expectQtyView.setText(expectQty + " " + unit);
            viewHolder.assistExpectQtyView.setText(assistExpectQty + " " + secondUnit);
        }
        else {
            viewHolder.expectQtyView.setText(expectQty + " " + secondUnit);
            viewHolder.assistExpectQtyView.setText(assistExpectQty + " " + unit);
        }

        // Only product unit type "1" hides the assist quantity row; both quantity texts are still
        // set above in either case.
        if(productUnitType.equals("1")) {
            viewHolder.assistQtyLayout.setVisibility(View.GONE);
        }
        else {
            viewHolder.assistQtyLayout.setVisibility(View.VISIBLE);
        }

        // The tag is rewritten on every bind because recycled rows move between positions;
        // position is stored boxed as an Integer.
        viewHolder.priceView.setTag(position);

        return view;
    }

    /**
     * Receives the tapped row's position as an Object from onClick.
     */
    public DataCallback listener;
    public void setListener(DataCallback l) {
        listener = l;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only views with the price id forward the click, so other views sharing this listener do
        // not trigger the callback.
        if(viewId == R.id.tv_price) {
            listener.onData(v.getTag());
        }
    }

}
