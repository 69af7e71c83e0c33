/*
 * Shows locked stock entries, one PurchaseLockViewBean.DataBeanX.DataBean per
 * item_purchase_lock_view row. Each row formats the locked quantity, and for products whose unit
 * type is not "1" also the assist quantity, with the unit order picked per row. The edit and
 * delete actions are hidden when the department name is "共享". Tapping edit or delete passes the
 * tapped view, tagged with its row bean, to the ValueCallback given to setItemClickListener.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.PurchaseLockViewBean;

import java.util.List;

import app.net.listener.ValueCallback;

public class PurchaseLockViewAdapter extends BaseAdapter implements View.OnClickListener {
    public Context context;
    public List<PurchaseLockViewBean.DataBeanX.DataBean> dataList;

    public ValueCallback itemClickListener;

    public PurchaseLockViewAdapter(Context context, List<PurchaseLockViewBean.DataBeanX.DataBean> list) {
        this.context = context;
        dataList = list;
    }

    /**
     * Copies into the list held since construction instead of swapping references, so the caller's
     * list changes too. Passing that same list would leave it empty, because it is cleared before
     * the copy.
     */
    public void replaceData(List<PurchaseLockViewBean.DataBeanX.DataBean> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PurchaseLockViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new PurchaseLockViewHolder();
            convertView = View.inflate(context, R.layout.item_purchase_lock_view, null);
            viewHolder.deptNameText = convertView.findViewById(R.id.tv_dept_name);
            viewHolder.plateNoText = convertView.findViewById(R.id.tv_plate_no);
            viewHolder.productCodeText = convertView.findViewById(R.id.tv_product_code);
            viewHolder.productNameText = convertView.findViewById(R.id.tv_product_name);
            viewHolder.qtyText = convertView.findViewById(R.id.tv_qty);
            viewHolder.assistQtyText = convertView.findViewById(R.id.tv_assist_qty);
            viewHolder.assistQtyLayout = convertView.findViewById(R.id.rl_assist_qty);
            viewHolder.modifyLayout = convertView.findViewById(R.id.ll_modify);
            viewHolder.deleteView = convertView.findViewById(R.id.tv_delete);
            viewHolder.editView = convertView.findViewById(R.id.tv_edit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PurchaseLockViewHolder) convertView.getTag();
        }

        PurchaseLockViewBean.DataBeanX.DataBean data = dataList.get(position);
        viewHolder.productNameText.setText(data.getProduct_name());
        viewHolder.productCodeText.setText(data.getProduct_code());
        viewHolder.plateNoText.setText(data.getPlate_no());

        String name = data.getDept_name();
        viewHolder.deptNameText.setText(name);
        String qty = data.getLock_qty(), assistQty = data.getAssist_lock_qty();
        String productUnitType = data.getProduct_unit_type(), unitType = data.getUnit_type();
        String unit = data.getUnit(), secondUnit = data.getSecond_unit();
        // Product unit type "1" shows one quantity only. Otherwise unit_type "0" pairs qty with
        // unit and the assist quantity with second unit, e.g. "5kg" and "2box". Any other value
        // swaps the units, giving "5box" and "2kg".
        if (productUnitType.equals("1")) {
            viewHolder.assistQtyLayout.setVisibility(View.GONE);
            viewHolder.qtyText.setText(qty + unit);
        } else {
            // Visibility is set in both branches because a recycled row may have been hidden by an
            // earlier bind.
            viewHolder.assistQtyLayout.setVisibility(View.VISIBLE);
            if (unitType.equals("0")) {
                viewHolder.qtyText.setText(qty + unit);
                viewHolder.assistQtyText.setText(assistQty + secondUnit);
            } else {
                viewHolder.qtyText.setText(qty + secondUnit);
                viewHolder.assistQtyText.setText(assistQty + unit);
            }
        }

        // The edit and delete strip is hidden for the "共享" department name and shown again
        // otherwise, for the same recycling reason.
        if (name.equals("共享")) {
            viewHolder.modifyLayout.setVisibility(View.GONE);
        } else {
            viewHolder.modifyLayout.setVisibility(View.VISIBLE);
        }

        // Tags and listeners are set on every bind, so a tap delivers the bean the row shows now,
        // not one from the row's earlier use.
        viewHolder.deleteView.setTag(data);
        viewHolder.editView.setTag(data);
        viewHolder.deleteView.setOnClickListener(this);
        viewHolder.editView.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_delete || id == R.id.tv_edit) {
            // The listener must already be set through setItemClickListener, because it is called
            // without a check.
            itemClickListener.onResult(v);
        }
    }

    public void setItemClickListener(ValueCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class PurchaseLockViewHolder {
        public TextView plateNoText, deptNameText, productCodeText, productNameText, qtyText, assistQtyText;
        public View deleteView, editView, assistQtyLayout, modifyLayout;
    }
}
