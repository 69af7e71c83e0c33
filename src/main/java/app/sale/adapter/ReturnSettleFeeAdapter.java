/*
 * Shows the fee lines of a return at settlement time, each with its fee category and returned
 * amount. getView caches the two text views of each inflated row in a ReturnSettleFeeHolder and
 * reuses them for recycled rows. It then stores the bound fee bean as the tag of the return-amount
 * view.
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
 * 退货结算费用adapter
 */
public class ReturnSettleFeeAdapter extends BaseAdapter {
    public Context context;
    public List<ReturnDetailBean.DataBean.FeeListBean> items;

    public ReturnSettleFeeAdapter(Context context, List<ReturnDetailBean.DataBean.FeeListBean> items) {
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
        ReturnSettleFeeHolder holder;
        View view = convertView;
        if(convertView == null){
            holder = new ReturnSettleFeeHolder();
            view = View.inflate(context, R.layout.item_return_settle_fee, null);
            holder.feeCat = (TextView) view.findViewById(R.id.tv_fee_cat);
            holder.returnFee = (TextView) view.findViewById(R.id.tv_return_money);
            view.setTag(holder);
        }else{
            holder = (ReturnSettleFeeHolder) view.getTag();
        }

        ReturnDetailBean.DataBean.FeeListBean item = items.get(position);

        String feeCat = item.getFee_cat();
        String returnFee = item.getReturn_fee();
        holder.feeCat.setText(feeCat);

        // Only null is checked here. So 20 shows as "20 元", an empty string shows just " 元", and
        // null clears the field.
        if(returnFee != null){
            holder.returnFee.setText(returnFee + " 元");
        }else{
            holder.returnFee.setText("");
        }

        // Rewritten on each bind so that a recycled view always refers to the bean it now shows.
        holder.returnFee.setTag(item);

        return view;
    }
    public class ReturnSettleFeeHolder{
        public TextView feeCat;            //费用类目
        public TextView returnFee;         //退货费用
    }
}
