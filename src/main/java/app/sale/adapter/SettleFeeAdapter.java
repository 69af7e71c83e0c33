/*
 * Renders the fee lines of one order, each as a category, a type and an amount, and serves as the
 * nested fee list inside SelectOrderAdapter and SettleDetailAdapter rows. Row views are inflated
 * once and reused through a ViewHolder kept in the view tag.
 */
package app.sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.SelectOrderBean;

import java.util.List;

/**
 * 公共适配器
 * 结算 销售费用
 */
public class SettleFeeAdapter extends BaseAdapter {

    public Context context;
    /**
     * Fee beans for a single order; getCount returns their size, and an empty list yields no rows.
     */
    public List<SelectOrderBean.DataBean.ListBean.FeeListBean> items;

    public SettleFeeAdapter(Context context, List<SelectOrderBean.DataBean.ListBean.FeeListBean> items) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {

            viewHolder = new ViewHolder();

            // Inflated without a parent, and the three text views are cached so that later reuse
            // skips lookups.
            convertView = View.inflate(context, R.layout.item_settle_detail_fee, null);

            viewHolder.catText = (TextView) convertView.findViewById(R.id.tv_fee_cat);
            viewHolder.typeText = (TextView) convertView.findViewById(R.id.tv_fee_type);
            viewHolder.feeText = (TextView) convertView.findViewById(R.id.tv_fee);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SelectOrderBean.DataBean.ListBean.FeeListBean bean = items.get(position);

        // 费用分类
        viewHolder.catText.setText(bean.getFee_cat());
        // 费用类型
        viewHolder.typeText.setText(bean.getFee_type());

        // 金额
        String fee = bean.getFee();
        // Example: a fee of "80" shows as "80 元". A null or empty fee clears the field, so a
        // recycled row keeps no older amount and no lone suffix appears.
        if(fee != null && fee.length() > 0) {
            viewHolder.feeText.setText(fee + " 元");
        } else {
            viewHolder.feeText.setText("");
        }

        return convertView;
    }


    /**
     * Holds the category, type and amount views of one fee row.
     */
    public class ViewHolder {
        public TextView catText;
        public TextView typeText;
        public TextView feeText;
    }
}
