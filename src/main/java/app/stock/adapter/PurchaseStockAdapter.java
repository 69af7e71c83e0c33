/*
 * Backs an editable return list in which each PurchaseStockBean.DataBean fills an
 * item_pur_return_add row. A row shows product details, usable quantities, return price and the
 * values chosen for the return. Every bind fills the texts, shapes the assist quantity parts by
 * product unit type, tags six interactive views with the row bean and points their clicks at this
 * adapter. onClick forwards any of those views to the ValueCallback, which reads the bean back
 * from the view tag. The copy view also carries the row position under lv_tag_one.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.PurchaseStockBean;

import java.util.List;

import app.net.listener.ValueCallback;

public class PurchaseStockAdapter extends BaseAdapter implements View.OnClickListener {
    public Context context;
    public List<PurchaseStockBean.DataBean> dataList;

    public ValueCallback itemClickListener;

    public PurchaseStockAdapter(Context context, List<PurchaseStockBean.DataBean> list) {
        this.context = context;
        dataList = list;
    }

    /**
     * Refills the list instance held since construction, so the caller's list changes as well,
     * then notifies the view to redraw.
     */
    public void replaceData(List<PurchaseStockBean.DataBean> data) {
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
        PurchaseStockHolder viewHolder;
        // Only a newly inflated row runs the lookups; a recycled row gets its holder back from the
        // view tag.
        if (convertView == null) {
            viewHolder = new PurchaseStockHolder();
            convertView = View.inflate(context, R.layout.item_pur_return_add, null);
            viewHolder.productNameText = convertView.findViewById(R.id.tv_product_name);
            viewHolder.productCodeText = convertView.findViewById(R.id.tv_product_code);
            viewHolder.plateNoText = convertView.findViewById(R.id.tv_plate_no);
            viewHolder.sizeText = convertView.findViewById(R.id.tv_size);
            viewHolder.numberText = convertView.findViewById(R.id.tv_number);
            viewHolder.numberAssistText = convertView.findViewById(R.id.tv_number_assist);
            viewHolder.returnPriceText = convertView.findViewById(R.id.tv_return_price);
            viewHolder.numberAssistLayout = convertView.findViewById(R.id.ll_number_assist);
            viewHolder.returnAssistLayout = convertView.findViewById(R.id.ll_return_assist);
            viewHolder.unitLayout = convertView.findViewById(R.id.ll_unit);
            viewHolder.unitSelectView = convertView.findViewById(R.id.iv_unit_select);
            viewHolder.returnDeptText = convertView.findViewById(R.id.tv_return_dept);
            viewHolder.qtyText = convertView.findViewById(R.id.tv_qty);
            viewHolder.qtySecondText = convertView.findViewById(R.id.tv_qty_second);
            viewHolder.unitText = convertView.findViewById(R.id.tv_unit);
            viewHolder.unitSecondText = convertView.findViewById(R.id.tv_unit_second);
            viewHolder.deleteView = convertView.findViewById(R.id.tv_delete);
            viewHolder.copyView = convertView.findViewById(R.id.tv_copy);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PurchaseStockHolder) convertView.getTag();
        }

        PurchaseStockBean.DataBean data = dataList.get(position);
        viewHolder.productNameText.setText(data.getProduct_name());
        viewHolder.productCodeText.setText(data.getProduct_code());
        viewHolder.plateNoText.setText(data.getPlate_no());
        viewHolder.sizeText.setText(data.getProduct_size());
        // Usable quantity is joined to the base unit with no space, e.g. "10" and "kg" give
        // "10kg"; the assist line does the same with the second unit.
        viewHolder.numberText.setText(data.getUsable_qty() + data.getUnit());
        viewHolder.numberAssistText.setText(data.getAssist_usable_qty() + data.getSecond_unit());
        viewHolder.returnPriceText.setText(data.getReturn_price());

        viewHolder.unitText.setText(data.getUnit());
        viewHolder.unitSecondText.setText(data.getSecond_unit());

        // Unit type "1" hides the assist usable, assist return and unit selector views. Type "2"
        // shows the assist parts, hints that the assist quantity comes from the purchase quantity,
        // and shows the selector. Any other type shows the assist parts, prompts for the assist
        // quantity and hides the selector. Each branch sets every view it touches, so recycled
        // rows are reset.
        String unitType = data.getProduct_unit_type();
        if (unitType.equals("1")) {
            viewHolder.numberAssistLayout.setVisibility(View.GONE);
            viewHolder.returnAssistLayout.setVisibility(View.GONE);
            viewHolder.unitSelectView.setVisibility(View.GONE);
        } else {
            viewHolder.numberAssistLayout.setVisibility(View.VISIBLE);
            viewHolder.returnAssistLayout.setVisibility(View.VISIBLE);
            if (unitType.equals("2")) {
                viewHolder.qtySecondText.setHint("根据采购数量生成");
                viewHolder.unitSelectView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.qtySecondText.setHint("请输入辅助单位数量");
                viewHolder.unitSelectView.setVisibility(View.GONE);
            }
        }

        viewHolder.returnDeptText.setText(data.getReturn_dept_name());
        viewHolder.qtyText.setText(data.getReturn_qty());
        viewHolder.qtySecondText.setText(data.getReturn_qty_second());
        // These replace the base and second unit texts set above with the units chosen for this
        // row, so the chosen units are what stays on screen.
        viewHolder.unitText.setText(data.getSelect_unit());
        viewHolder.unitSecondText.setText(data.getSelect_unit_un());

        // The bean is stored as the default tag of each clickable view. A receiver calling
        // getTag() gets the same object that dataList holds, so edits made to it show up on the
        // next redraw.
        viewHolder.returnDeptText.setTag(data);
        viewHolder.qtyText.setTag(data);
        viewHolder.qtySecondText.setTag(data);
        viewHolder.unitLayout.setTag(data);
        viewHolder.deleteView.setTag(data);
        viewHolder.copyView.setTag(data);
        // The position is stored under lv_tag_one so that it sits beside the bean in the default
        // tag instead of replacing it.
        viewHolder.copyView.setTag(R.id.lv_tag_one, position);

        // Listeners are reattached on every bind; because they all point at this adapter, this
        // only repeats the same wiring on recycled rows.
        viewHolder.returnDeptText.setOnClickListener(this);
        viewHolder.qtyText.setOnClickListener(this);
        viewHolder.qtySecondText.setOnClickListener(this);
        viewHolder.unitLayout.setOnClickListener(this);
        viewHolder.deleteView.setOnClickListener(this);
        viewHolder.copyView.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each branch hands over only the view. The callback tells the actions apart by v.getId()
        // and finds the row through the view tag. The listener must be set before any tap, as it
        // is used without a check.
        if (id == R.id.tv_return_dept || id == R.id.tv_qty || id == R.id.tv_qty_second) {
            itemClickListener.onResult(v);
        } else if (id == R.id.ll_unit) {
            itemClickListener.onResult(v);
        } else if (id == R.id.tv_delete || id == R.id.tv_copy) {
            itemClickListener.onResult(v);
        }
    }

    public void setItemClickListener(ValueCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class PurchaseStockHolder {
        public TextView productNameText, productCodeText, plateNoText, sizeText, numberText,
                numberAssistText, returnPriceText, returnDeptText, qtyText, qtySecondText;
        public TextView unitText, unitSecondText;
        public View numberAssistLayout, returnAssistLayout, unitLayout, unitSelectView;
        public View deleteView, copyView;
    }
}
