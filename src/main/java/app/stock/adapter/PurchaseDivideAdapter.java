/*
 * Binds each purchase product line into a row of the order-splitting form, with a nested
 * PurchaseDividePlateAdapter under each row listing that product's plate entries. The caller
 * builds it with the product list and a price mode, then sets a DataCallback for the row's add
 * area and a ViewDualCallback for the nested lists. Tapping the add area sends that row's
 * ProductListBean to the DataCallback. Each nested adapter copies the ViewDualCallback when its
 * row is bound, and sends plate taps there with the parent row position and the plate position, so
 * setPlateListener must be called before rows are bound.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.PurchaseDetailBean;
import com.evrinix.ygl.stock.bean.PurchaseDetailPlantBean;

import java.util.List;

import app.net.listener.DataCallback;
import app.net.listener.ViewDualCallback;

// 采购单拆分列表(父)
public class PurchaseDivideAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context;
    public List<PurchaseDetailBean.DataBean.ProductListBean> productList;
    public DataCallback divideListener;
    public ViewDualCallback plateListener;
    /**
     * Compared with "0" on every bind: "0" hides the unit price and total price rows, and any
     * other value shows them. It must be non-null because equals is called on it.
     */
    public String priceMode;

    public PurchaseDivideAdapter(Context ctx, List<PurchaseDetailBean.DataBean.ProductListBean> list, String price_mode) {

        context = ctx;
        productList = list;
        priceMode = price_mode;
    }

    public void setDivideListener(DataCallback listener) {
        divideListener = listener;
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

        // The row layout is inflated once and its child views are cached in the view's tag, so
        // recycled rows skip findViewById. Every text and visibility below is reset on each bind,
        // because a recycled row still holds the previous item's state.
        PurchaseDivideHolder holder = null;
        if (convertView == null) {

            holder = new PurchaseDivideHolder();
            convertView = View.inflate(context, R.layout.item_purchase_divide, null);
            holder.plateNoView = ((TextView) convertView.findViewById(R.id.tv_plate_no));
            holder.productCodeView = ((TextView) convertView.findViewById(R.id.tv_product_code));
            holder.productNameView = ((TextView) convertView.findViewById(R.id.tv_product_name));
            holder.expectQtyView = ((TextView) convertView.findViewById(R.id.tv_expect_qty));
            holder.assistExpectQtyView = ((TextView) convertView.findViewById(R.id.tv_assist_expect_qty));
            holder.priceView = ((TextView) convertView.findViewById(R.id.tv_price));
            holder.priceTotalView = ((TextView) convertView.findViewById(R.id.tv_price_total));
            holder.unlockQtyView = ((TextView) convertView.findViewById(R.id.tv_un_lock_qty));
            holder.unAssistUnlockQtyView = ((TextView) convertView.findViewById(R.id.tv_un_assist_lock_qty));
            holder.remarkView = ((TextView) convertView.findViewById(R.id.tv_remark));
            holder.plateListView = ((NoScrollLv) convertView.findViewById(R.id.lv_plate));
            holder.assistQtyRow = convertView.findViewById(R.id.rl_assist_qty);
            holder.unAssistLockRow = convertView.findViewById(R.id.rl_un_assist_lock_qty);
            holder.priceRow = convertView.findViewById(R.id.ll_price);
            holder.priceTotalRow = convertView.findViewById(R.id.ll_price_total);
            holder.addRow = convertView.findViewById(R.id.rl_add);
            convertView.setTag(holder);
        } else {
            holder = (PurchaseDivideHolder) convertView.getTag();
        }

        String expectQty = "";
        String assistExpectQty = "";
        String unlockQty = "";
        String unAssistUnlockQty = "";
        String productUnitType = "";
        String unit = "";
        String secondUnit = "";
        String unitType = "";

        PurchaseDetailBean.DataBean.ProductListBean bean = productList.get(position);
        holder.plateNoView.setText(bean.getPlate_no());
        holder.productCodeView.setText(bean.getProduct_code());
        holder.productNameView.setText(bean.getProduct_name());
        holder.remarkView.setText(bean.getRemark());

        // The yuan suffix is added only to a non-empty value, so "12.5" shows "12.5 元". Null or ""
        // clears the view, so a recycled row never keeps an older price.
        String price = bean.getPurchase_price();
        if (price != null && price.length() > 0) {
            price += " 元";
            holder.priceView.setText(price);
        } else {
            holder.priceView.setText("");
        }

        String priceTotal = bean.getTotal_price();
        if (priceTotal != null && priceTotal.length() > 0) {
            priceTotal += " 元";
            holder.priceTotalView.setText(priceTotal);
        } else {
            holder.priceTotalView.setText("");
        }

        expectQty = bean.getExpect_qty();
        assistExpectQty = bean.getAssist_expect_qty();
        // The outstanding views here show the not-yet-divided quantities, while
        // PurchaseLockAdapter fills the same views with not-yet-locked quantities.
        unlockQty = bean.getUn_divide_qty();
        unAssistUnlockQty = bean.getUn_assist_divide_qty();
        productUnitType = bean.getProduct_unit_type();
        unit = bean.getUnit();
        secondUnit = bean.getSecond_unit();
        unitType = bean.getUnit_type();

        // 0: 以 unit 为主, 其他: 以 second_unit 为主
        if (unitType.equals("0")) {
            holder.expectQtyView.setText(expectQty + " " + unit);
            holder.assistExpectQtyView.setText(assistExpectQty + " " + secondUnit);
            holder.unlockQtyView.setText(unlockQty + " " + unit);
            holder.unAssistUnlockQtyView.setText(unAssistUnlockQty + " " + secondUnit);
        } else {
            holder.expectQtyView.setText(expectQty + " " + secondUnit);
            holder.assistExpectQtyView.setText(assistExpectQty + " " + unit);
            holder.unlockQtyView.setText(unlockQty + " " + secondUnit);
            holder.unAssistUnlockQtyView.setText(unAssistUnlockQty + " " + unit);
        }


        // Product unit type "1" hides both assist rows, so the assist texts set above appear only
        // for other types.
        if (productUnitType.equals("1")) {
            holder.assistQtyRow.setVisibility(View.GONE);
            holder.unAssistLockRow.setVisibility(View.GONE);
        } else {
            holder.assistQtyRow.setVisibility(View.VISIBLE);
            holder.unAssistLockRow.setVisibility(View.VISIBLE);
        }

        List<PurchaseDetailPlantBean> plantList = bean.getPlate_list();
        if (plantList != null) {

            // A fresh nested adapter is built on each bind and carries this row's position, so
            // child taps can name their parent row. A null plate list hides the nested list, so a
            // recycled row never shows an earlier product's plates.
            PurchaseDividePlateAdapter adapter = new PurchaseDividePlateAdapter(context, position, plantList, productUnitType, unit, secondUnit, unitType);
            adapter.setPlateListener(plateListener);
            holder.plateListView.setAdapter(adapter);
            holder.plateListView.setVisibility(View.VISIBLE);
        } else {
            holder.plateListView.setVisibility(View.GONE);
        }

        if (priceMode.equals("0")) {
            holder.priceRow.setVisibility(View.GONE);
            holder.priceTotalRow.setVisibility(View.GONE);
        } else {
            holder.priceRow.setVisibility(View.VISIBLE);
            holder.priceTotalRow.setVisibility(View.VISIBLE);
        }

        // onClick reads the bean back from this tag, so the tag must be refreshed on every bind or
        // a recycled row would report the wrong product.
        holder.addRow.setTag(bean);
        holder.addRow.setOnClickListener(this);

        return convertView;
    }

    /**
     * Cached child views of one inflated item_purchase_divide row, kept as that row view's tag.
     */
    public class PurchaseDivideHolder {
        public TextView plateNoView;
        public TextView productCodeView;
        public TextView productNameView;
        public TextView expectQtyView;
        public TextView priceView;
        public TextView priceTotalView;
        public TextView assistExpectQtyView;
        public TextView unlockQtyView;
        public TextView unAssistUnlockQtyView;
        public TextView remarkView;
        public NoScrollLv plateListView;

        public View addRow;
        public View assistQtyRow;
        public View unAssistLockRow;
        public View priceRow;
        public View priceTotalRow;
    }

    @Override
    public void onClick(View view) {
        // Only the add area registers this listener, and it forwards the ProductListBean stored in
        // its tag. divideListener must be set before any tap arrives.
        int id = view.getId();

        if (id == R.id.rl_add) {

            divideListener.onData(view.getTag());
        }
    }

    /**
     * Rows already bound keep the listener their nested adapters copied at bind time, so set this
     * before the list is shown.
     */
    public void setPlateListener(ViewDualCallback listener) {
        this.plateListener = listener;
    }
}
