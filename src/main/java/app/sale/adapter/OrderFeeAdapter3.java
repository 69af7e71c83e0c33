/*
 * Lists an order's fee entries, one row each. A row shows the category, type, amount, remark, any
 * amount already refunded, and a refund control whose text is the requested refund amount. Tapping
 * that control passes the row's fee object to the DataCallback set through setReturnListener. The
 * adapter itself is the click listener, and each row's fee is stored as the control's tag so that
 * a recycled row reports the fee it currently shows.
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

import app.net.listener.DataCallback;

public class OrderFeeAdapter3 extends BaseAdapter implements View.OnClickListener {
    public Context context;
    public List<OrderDetailBean.DataBean.OrderFeeBean> fees;
    /**
     * Receives the tapped fee in onClick; it must be set through setReturnListener before any
     * refund control is tapped.
     */
    public DataCallback returnListener;

    public OrderFeeAdapter3(Context context, List<OrderDetailBean.DataBean.OrderFeeBean> fees) {
        this.context = context;
        this.fees = fees;
    }

    public void setReturnListener(DataCallback listener) {
        this.returnListener = listener;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeeViewHolder holder;
        if (convertView == null) {
            holder = new FeeViewHolder();
            convertView = View.inflate(context, R.layout.item_apply_fee, null);
            holder.feeCatView = convertView.findViewById(R.id.tv_fee_cat);//费用种类
            holder.feeTypeView = convertView.findViewById(R.id.tv_fee_type);//费用类型
            holder.feeView = convertView.findViewById(R.id.tv_fee);//费用金额
            holder.remarkView = convertView.findViewById(R.id.tv_remark);//费用说明
            holder.alreadyReturnView = convertView.findViewById(R.id.tv_already_return);//已退费
            holder.returnMoneyView = convertView.findViewById(R.id.tv_return_money);//退款按钮
            // The listener is attached once per inflated row; reused rows keep it, and only the
            // tag changes.
            holder.returnMoneyView.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (FeeViewHolder) convertView.getTag();
        }
        OrderDetailBean.DataBean.OrderFeeBean fee = fees.get(position);
        holder.feeCatView.setText(fee.getFee_cat());
        holder.feeTypeView.setText(fee.getFee_type());
        holder.remarkView.setText(fee.getRemark());
        String orderFee = fee.getFee();
        String apply_return_fee = fee.getApply_return_fee();
        String return_fee = fee.getReturn_fee();
        if (orderFee != null && orderFee.length() > 0) {
            // A non-empty amount gets a unit suffix, so "30" shows as "30 元". A null or empty
            // amount shows blank.
            holder.feeView.setText(orderFee + " 元");
        } else {
            holder.feeView.setText("");
        }
        if (return_fee != null && return_fee.length() > 0) {
            // A refund written as "0" or "0.00" is hidden. Any other non-empty value, such as
            // "12.50", shows as "(已退12.50元)".
            if (return_fee.equals("0") || return_fee.equals("0.00")) {
                holder.alreadyReturnView.setText("");
            } else {
                holder.alreadyReturnView.setText("(已退" + return_fee + "元)");
            }
        } else {
            holder.alreadyReturnView.setText("");
        }

        // Text is set on every bind so a recycled row never keeps the previous fee's text. Null
        // becomes blank.
        if (apply_return_fee != null) {
            holder.returnMoneyView.setText(apply_return_fee);
        } else {
            holder.returnMoneyView.setText("");
        }
        // Refreshed on every bind so that a recycled row's control refers to the fee now
        // displayed.
        holder.returnMoneyView.setTag(fee);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_return_money) {
            // Hands over the fee object stored by getView, not a position.
            returnListener.onData(v.getTag());
        }
    }


    public class FeeViewHolder {
        public TextView feeCatView;
        public TextView feeTypeView;
        public TextView feeView;
        public TextView remarkView;
        public TextView alreadyReturnView;
        public TextView returnMoneyView;
    }


}
