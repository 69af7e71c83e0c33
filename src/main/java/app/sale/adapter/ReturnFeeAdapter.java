/*
 * Shows the fee lines of a return, each with category, type, current fee and returned fee. getView
 * inflates a row only when no recycled view is supplied, and caches its four text views in a
 * ReturnFeeHolder. It then copies the fee bean's strings into them. It also stores the bound fee
 * bean as the tag of the return-fee view, so code holding that view can reach the bean of its
 * current row.
 */
package app.sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.ReturnDetailBean;

import java.util.List;

/**
 * 退货费用adapter
 */
public class ReturnFeeAdapter extends BaseAdapter {
    public Context context;
    public List<ReturnDetailBean.DataBean.FeeListBean> items;

    public ReturnFeeAdapter(Context context, List<ReturnDetailBean.DataBean.FeeListBean> items) {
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
        ReturnFeeHolder holder;
        View view = convertView;
        if(convertView == null){
            holder = new ReturnFeeHolder();
            view = View.inflate(context, R.layout.item_return_detail_fee, null);
            holder.feeCat = (TextView) view.findViewById(R.id.tv_fee_cat);
            holder.feeType = (TextView) view.findViewById(R.id.tv_fee_type);
            holder.totalFee = (TextView) view.findViewById(R.id.tv_fee);
            holder.returnFee = (TextView) view.findViewById(R.id.tv_return_money);
            view.setTag(holder);
        }else{
            holder = (ReturnFeeHolder) view.getTag();
        }

        ReturnDetailBean.DataBean.FeeListBean item = items.get(position);

        String feeCat = item.getFee_cat();
        String feeType = item.getFee_type();
        String totalFee = item.getTotal_fee();
        String returnFee = item.getReturn_fee();

        holder.feeCat.setText(feeCat);
        holder.feeType.setText(feeType);
        // Only the current fee gets the " 元" suffix. For example, 80 shows as "80 元", and a null
        // or empty value clears the text.
        if(totalFee != null && totalFee.length() > 0){
            holder.totalFee.setText(totalFee + " 元");
        }else{
            holder.totalFee.setText("");
        }

        // The return fee is checked only for null and is shown with no suffix, so an empty string
        // simply leaves the field blank.
        if(returnFee != null){
            holder.returnFee.setText(returnFee);
        }else{
            holder.returnFee.setText("");
        }

        // Set on every bind so that a recycled view always points to the bean now shown, not the
        // one it held before.
        holder.returnFee.setTag(item);

        return view;
    }
    public class ReturnFeeHolder{
        public TextView feeCat;            //费用类目
        public TextView feeType;           //费用类型
        public TextView totalFee;          //当前费用
        public TextView returnFee;         //退货费用
    }
}
