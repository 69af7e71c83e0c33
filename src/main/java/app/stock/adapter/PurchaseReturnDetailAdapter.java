/*
 * Displays the product lines of a purchase return, one
 * PurchaseReturnDetailBean.DataBean.ProductDataBean per item_pur_return_detail row, with no click
 * handling. Each bind fills name, code, plate number, size, return price, department and the two
 * return quantities. It hides the assist section when the product unit type is "1". replaceData
 * refills the held list and tells the attached view to redraw.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.PurchaseReturnDetailBean;

import java.util.List;

public class PurchaseReturnDetailAdapter extends BaseAdapter {
    public Context context;
    public List<PurchaseReturnDetailBean.DataBean.ProductDataBean> dataList;

    public PurchaseReturnDetailAdapter(Context context, List<PurchaseReturnDetailBean.DataBean.ProductDataBean> list) {
        this.context = context;
        this.dataList = list;
    }

    /**
     * Clears and refills the same list instance given to the constructor, then notifies observers
     * so that getCount and getView see the new rows.
     */
    public void replaceData(List<PurchaseReturnDetailBean.DataBean.ProductDataBean> data) {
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
        PurchaseReturnDetailHolder viewHolder;
        // Lookups run only for newly inflated rows; recycled rows reuse the holder stored in their
        // tag.
        if (convertView == null) {
            viewHolder = new PurchaseReturnDetailHolder();
            convertView = View.inflate(context, R.layout.item_pur_return_detail, null);
            viewHolder.productNameText = convertView.findViewById(R.id.tv_product_name);
            viewHolder.productCodeText = convertView.findViewById(R.id.tv_product_code);
            viewHolder.plateNoText = convertView.findViewById(R.id.tv_plate_no);
            viewHolder.sizeText = convertView.findViewById(R.id.tv_size);
            viewHolder.returnPriceText = convertView.findViewById(R.id.tv_return_price);
            viewHolder.returnAssistLayout = convertView.findViewById(R.id.ll_return_assist);
            viewHolder.deptNameText = convertView.findViewById(R.id.tv_return_dept);
            viewHolder.qtyText = convertView.findViewById(R.id.tv_qty);
            viewHolder.qtySecondText = convertView.findViewById(R.id.tv_qty_second);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PurchaseReturnDetailHolder) convertView.getTag();
        }

        PurchaseReturnDetailBean.DataBean.ProductDataBean data = dataList.get(position);
        viewHolder.productNameText.setText(data.getProduct_name());
        viewHolder.productCodeText.setText(data.getProduct_code());
        viewHolder.plateNoText.setText(data.getPlate_no());
        viewHolder.sizeText.setText(data.getSize());
        viewHolder.returnPriceText.setText(data.getReturn_price());
        viewHolder.deptNameText.setText(data.getDept_name());
        // Quantity and unit are joined with no space, so return qty "3" and unit "kg" show "3kg".
        // The assist text follows the same pattern with the second unit.
        viewHolder.qtyText.setText(data.getReturn_qty() + data.getUnit());
        viewHolder.qtySecondText.setText(data.getAssist_return_qty() + data.getSecond_unit());

        String unitType = data.getProduct_unit_type();
        // Both branches set visibility because a recycled row may still be hidden from a unit type
        // "1" product it showed before.
        if (unitType.equals("1")) {
            viewHolder.returnAssistLayout.setVisibility(View.GONE);
        } else {
            viewHolder.returnAssistLayout.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public class PurchaseReturnDetailHolder {
        public TextView productNameText, productCodeText, plateNoText, sizeText, deptNameText,
                qtyText, qtySecondText, returnPriceText;
        public View returnAssistLayout;
    }
}
