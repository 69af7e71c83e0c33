/*
 * Shows the extra fee lines of an order, one row per fee with its category, type, amount and
 * remark. A holder cached in the row tag avoids repeated view lookups. The adapter is display-only
 * and keeps no selection or click state.
 */
package app.sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.OrderDetailBean;

import java.util.List;

public class OrderFeeAdapter extends BaseAdapter {

    public Context context;
    public List<OrderDetailBean.DataBean.OrderFeeBean> fees;

    public OrderFeeAdapter(Context context, List<OrderDetailBean.DataBean.OrderFeeBean> fees) {
        this.context = context;
        this.fees = fees;
    }

    @Override
    public int getCount() {
        return fees.size();
    }

    @Override
    public Object getItem(int position) {
        return fees.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Category, type and remark are set from the bean on every call, so a recycled row never keeps
     * old text.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderFeeHolder feeHolder;
        if (convertView == null) {
            feeHolder = new OrderFeeHolder();
            convertView = View.inflate(context, R.layout.item_order_detail_fee, null);
            feeHolder.feeCategory = convertView.findViewById(R.id.tv_fee_cat);
            feeHolder.feeType = convertView.findViewById(R.id.tv_fee_type);
            feeHolder.feeAmount = convertView.findViewById(R.id.tv_fee);
            feeHolder.remark = convertView.findViewById(R.id.tv_remark);
            convertView.setTag(feeHolder);
        } else {
            feeHolder = (OrderFeeHolder) convertView.getTag();
        }

        OrderDetailBean.DataBean.OrderFeeBean bean = fees.get(position);
        feeHolder.feeCategory.setText(bean.getFee_cat());

        feeHolder.feeType.setText(bean.getFee_type());
        feeHolder.remark.setText(bean.getRemark());

        String fee = bean.getFee();

        // The amount gets the currency suffix only when present: "12.5" is shown as "12.5 元",
        // while null or empty clears the field rather than showing a lone suffix.
        if (fee != null && fee.length() > 0) {
            feeHolder.feeAmount.setText(fee + " 元");
        } else {
            feeHolder.feeAmount.setText("");
        }

        return convertView;
    }

    public class OrderFeeHolder {
        public TextView feeCategory;
        public TextView feeType;
        public TextView feeAmount;
        public TextView remark;
    }
}
