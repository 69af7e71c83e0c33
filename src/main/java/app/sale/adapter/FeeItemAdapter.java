package app.sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.net.listener.DataCallback;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.FeeItemListBean;

import java.util.List;

/**
 * Lists the fee items attached to an order. Each row shows the fee name, fee type, amount and
 * remark. The fee, money and remark layouts carry the row's DataBean in their tag, while the
 * delete icon carries the Integer position. Taps on those four views go through onClick to the
 * DataCallback set by setListener, so the callback has to check the view id to know which kind of
 * tag it will get.
 */
public class FeeItemAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context;
    public List<FeeItemListBean.DataBean> feeItems;
    public DataCallback listener;

    public FeeItemAdapter(Context context, List<FeeItemListBean.DataBean> feeItems) {
        this.context = context;
        this.feeItems = feeItems;
    }

    /**
     * Must be set before any row is clicked, because onClick calls the listener without a null
     * check.
     */
    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return feeItems.size();
    }

    @Override
    public Object getItem(int i) {
        return feeItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids shift when an item is removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FeeItemHolder holder;
        // The four click listeners are attached once, when the row is inflated; recycled rows keep
        // them, and only the tags change on each bind.
        if (view == null) {
            view = View.inflate(context, R.layout.item_confirm_fee, null);
            holder = new FeeItemHolder();

            holder.feeName = view.findViewById(R.id.tv_fee);
            holder.feeType = view.findViewById(R.id.tv_type);
            holder.money = view.findViewById(R.id.tv_money);
            holder.remark = view.findViewById(R.id.tv_remark);

            holder.feeLayout = view.findViewById(R.id.ll_fee);
            holder.moneyLayout = view.findViewById(R.id.ll_money);
            holder.remarkLayout = view.findViewById(R.id.ll_remark);
            holder.deleteIcon = view.findViewById(R.id.iv_delete);

            holder.feeLayout.setOnClickListener(this);
            holder.moneyLayout.setOnClickListener(this);
            holder.remarkLayout.setOnClickListener(this);
            holder.deleteIcon.setOnClickListener(this);

            view.setTag(holder);
        } else {
            holder = (FeeItemHolder) view.getTag();
        }

        FeeItemListBean.DataBean dataBean = feeItems.get(i);

        String feeName = dataBean.getFee_item_name();
        String feeType = dataBean.getFee_type_name();
        String money = dataBean.getMoney();
        String remark = dataBean.getRemark();

        holder.feeName.setText(feeName);
        holder.feeType.setText(feeType);
        holder.money.setText(money);
        holder.remark.setText(remark);

        // The editable layouts carry the bean itself so the callback can change that item in
        // place. Delete carries the index so the item can be removed from the list.
        holder.feeLayout.setTag(dataBean);
        holder.moneyLayout.setTag(dataBean);
        holder.remarkLayout.setTag(dataBean);
        holder.deleteIcon.setTag(i);

        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the three layouts and the delete icon are forwarded; any other view is ignored.
        if (id == R.id.ll_fee || id == R.id.ll_money || id == R.id.ll_remark || id == R.id.iv_delete) {
            listener.onData(view);
        }
    }

    public class FeeItemHolder {
        public TextView feeName, feeType, money, remark;
        public View feeLayout, moneyLayout, remarkLayout, deleteIcon;
    }
}
