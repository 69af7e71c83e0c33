/*
 * Lists a customer's purchasers as one text row each, in the form "name,mobile", and can highlight
 * one row as selected. getView uses the holder pattern. The highlight depends only on showSelected
 * and selectedPosition, which the caller changes through setSelectedPosition.
 */
package app.sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.CustomerCustomersBean;

import java.util.List;

public class CustomerSonAdapter extends BaseAdapter {
    public Context context;
    public List<CustomerCustomersBean.DataBean.ListBean.PurchaserListBean> purchasers;
    public boolean showSelected;
    /**
     * Index of the highlighted row. It is only compared with positions, so a value outside the
     * list highlights nothing.
     */
    public int selectedPosition;

    public CustomerSonAdapter(Context context, List<CustomerCustomersBean.DataBean.ListBean.PurchaserListBean> purchasers, boolean showSelected, int selectedPosition) {
        this.context = context;
        this.purchasers = purchasers;
        this.showSelected = showSelected;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Only stores the index. Rows change colour on their next getView, so the caller has to
     * refresh the list to show the change.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return purchasers.size();
    }

    @Override
    public Object getItem(int position) {
        return purchasers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomerSonHolder sonHolder;
        if (convertView == null) {
            sonHolder = new CustomerSonHolder();
            convertView = View.inflate(context, R.layout.item_customer_son, null);
            sonHolder.nameText = convertView.findViewById(R.id.tv_name);
            convertView.setTag(sonHolder);
        } else {
            sonHolder = (CustomerSonHolder) convertView.getTag();
        }

        CustomerCustomersBean.DataBean.ListBean.PurchaserListBean dataBean = purchasers.get(position);

        String purchaser_name = dataBean.getPurchaser_name();
        String mobile = dataBean.getMobile();
        // Plain concatenation, so a null name or mobile shows as the text "null".
        sonHolder.nameText.setText(purchaser_name + "," + mobile);//名称

        // Both branches set the colour and background because the row may be recycled from a
        // highlighted one.
        if (showSelected && position == selectedPosition) {
            sonHolder.nameText.setTextColor(context.getResources().getColor(R.color.colorTheme));
            sonHolder.nameText.setBackground(context.getResources().getDrawable(R.drawable.shape_unit));
        } else {
            sonHolder.nameText.setTextColor(context.getResources().getColor(R.color.colorEtHint));
            sonHolder.nameText.setBackground(context.getResources().getDrawable(R.drawable.shape_unit_second));
        }
        return convertView;
    }

    public class CustomerSonHolder {
        public TextView nameText;
    }
}
