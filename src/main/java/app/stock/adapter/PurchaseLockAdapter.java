/*
 * Binds each purchase product line into a row of the stock-locking form, with a nested
 * PurchaseDetailPlantAdapter listing that product's plate entries. Its binding follows
 * PurchaseDivideAdapter, except the outstanding quantities come from the not-yet-locked fields
 * instead of the not-yet-divided ones. The add area hands the row's ProductListBean to the
 * DataCallback. The ViewDualCallback from setPlateListener is passed to each nested adapter as its
 * child click listener when the row is bound, so it must be set first.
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

// 采购单锁库列表 (父)
public class PurchaseLockAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context;
    public List<PurchaseDetailBean.DataBean.ProductListBean> productList;
    /**
     * Receives the ProductListBean of the row whose add area was tapped, and must be set before
     * any tap arrives.
     */
    public DataCallback divideListener;
    public ViewDualCallback plateListener;
    public String priceMode;

    public PurchaseLockAdapter(Context ctx, List<PurchaseDetailBean.DataBean.ProductListBean> list, String price_mode) {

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
    public Object getItem(int i) {
        return productList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // The layout is inflated once per row view and its children are cached as the tag.
        // Everything below is rebound on each call because recycled views keep the previous item's
        // text and visibility.
        PurchaseLockHolder holder = null;
        if (view == null) {

            holder = new PurchaseLockHolder();
            view = View.inflate(context, R.layout.item_purchase_lock, null);
            holder.plateNoView = ((TextView) view.findViewById(R.id.tv_plate_no));
            holder.productCodeView = ((TextView) view.findViewById(R.id.tv_product_code));
            holder.productNameView = ((TextView) view.findViewById(R.id.tv_product_name));
            holder.expectQtyView = ((TextView) view.findViewById(R.id.tv_expect_qty));
            holder.assistExpectQtyView = ((TextView) view.findViewById(R.id.tv_assist_expect_qty));
            holder.priceView = ((TextView) view.findViewById(R.id.tv_price));
            holder.priceTotalView = ((TextView) view.findViewById(R.id.tv_price_total));
            holder.unlockQtyView = ((TextView) view.findViewById(R.id.tv_un_lock_qty));
            holder.unAssistUnlockQtyView = ((TextView) view.findViewById(R.id.tv_un_assist_lock_qty));
            holder.remarkView = ((TextView) view.findViewById(R.id.tv_remark));
            holder.plateListView = ((NoScrollLv) view.findViewById(R.id.lv_plate));
            holder.assistQtyRow = view.findViewById(R.id.rl_assist_qty);
            holder.unAssistLockRow = view.findViewById(R.id.rl_un_assist_lock_qty);
            holder.priceRow = view.findViewById(R.id.ll_price);
            holder.priceTotalRow = view.findViewById(R.id.ll_price_total);
            holder.addRow = view.findViewById(R.id.rl_add);
            view.setTag(holder);
        } else {
            holder = (PurchaseLockHolder) view.getTag();
        }

        String expectQty = "";
        String assistExpectQty = "";
        String unlockQty = "";
        String unAssistUnlockQty = "";
        String productUnitType = "";
        String unit = "";
        String secondUnit = "";
        String unitType = "";

        PurchaseDetailBean.DataBean.ProductListBean bean = productList.get(i);
        holder.plateNoView.setText(bean.getPlate_no());
        holder.productCodeView.setText(bean.getProduct_code());
        holder.productNameView.setText(bean.getProduct_name());
        holder.remarkView.setText(bean.getRemark());

        // The yuan suffix is appended only to non-empty amounts. Null or "" clears the view so a
        // recycled row never shows an older amount.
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
        // The outstanding views show the not-yet-locked amounts here, taken from the un_lock
        // fields.
        unlockQty = bean.getUn_lock_qty();
        unAssistUnlockQty = bean.getUn_assist_lock_qty();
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

        // Product unit type "1" hides both assist rows, and every other type shows them.
        if (productUnitType.equals("1")) {
            holder.assistQtyRow.setVisibility(View.GONE);
            holder.unAssistLockRow.setVisibility(View.GONE);
        } else {
            holder.assistQtyRow.setVisibility(View.VISIBLE);
            holder.unAssistLockRow.setVisibility(View.VISIBLE);
        }

        List<PurchaseDetailPlantBean> plantList = bean.getPlate_list();
        if (plantList != null) {

            // The nested adapter is rebuilt on each bind with this row's position i. The plate
            // listener is handed over through setChildClickListener, not the setPlateListener used
            // by the split flow's nested adapter.
            PurchaseDetailPlantAdapter adapter = new PurchaseDetailPlantAdapter(context, i, plantList, productUnitType, unit, secondUnit, unitType);
            adapter.setChildClickListener(plateListener);
            holder.plateListView.setAdapter(adapter);
            holder.plateListView.setVisibility(View.VISIBLE);
        } else {
            holder.plateListView.setVisibility(View.GONE);
        }

        // Price mode "0" hides the price and total rows, and any other value shows them. priceMode
        // must be non-null.
        if (priceMode.equals("0")) {
            holder.priceRow.setVisibility(View.GONE);
            holder.priceTotalRow.setVisibility(View.GONE);
        } else {
            holder.priceRow.setVisibility(View.VISIBLE);
            holder.priceTotalRow.setVisibility(View.VISIBLE);
        }

        // onClick reads the bean back from this tag, so it is reset each bind to follow the
        // recycled row's current product.
        holder.addRow.setTag(bean);
        holder.addRow.setOnClickListener(this);

        return view;
    }

    public class PurchaseLockHolder {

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
        // Only the add area registers this listener, and it forwards the bean tag to
        // divideListener.
        int id = view.getId();

        if (id == R.id.rl_add) {

            divideListener.onData(view.getTag());
        }
    }

    /**
     * Nested adapters copy this listener when their row is bound, so it must be set before the
     * list is displayed.
     */
    public void setPlateListener(ViewDualCallback listener) {

        this.plateListener = listener;
    }
}
