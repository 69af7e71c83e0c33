/*
 * Lists purchase orders that have already been split. Each row shows one order's merchant, split
 * order number and status, plus a nested PurchaseDivideViewProductAdapter for its products. The
 * delete view appears only when the order's can-delete flag is "1". Tapping it sends that row's
 * split order number, not the bean, to the DataCallback given through setDivideListener.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.PurchaseDivideViewBean;

import java.util.List;

import app.net.listener.DataCallback;

// 已拆分采购单查询列表(父)
public class PurchaseDivideViewAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context;
    public List<PurchaseDivideViewBean.DataBean> dataList;
    public DataCallback divideListener;

    public PurchaseDivideViewAdapter(Context ctx, List<PurchaseDivideViewBean.DataBean> list) {

        context = ctx;
        dataList = list;
    }
    public void setDivideListener(DataCallback listener) {
        this.divideListener = listener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int postion) {
        return dataList.get(postion);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Child views are found once per inflated row and cached in its tag, and recycled rows are
        // fully rebound below.
        PurchaseDivideViewHolder holder = null;
        if (convertView == null) {

            holder = new PurchaseDivideViewHolder();
            convertView = View.inflate(context, R.layout.item_purchase_divide_view, null);
            holder.merchantNameView = ((TextView) convertView.findViewById(R.id.tv_merchant_name));
            holder.purchaseSnView = ((TextView) convertView.findViewById(R.id.tv_purchase_sn));
            holder.statusView = ((TextView) convertView.findViewById(R.id.tv_status));
            holder.deleteView = ((TextView) convertView.findViewById(R.id.tv_delete));
            holder.productListView = ((NoScrollLv) convertView.findViewById(R.id.lv_data));

            convertView.setTag(holder);

        } else {
            holder = (PurchaseDivideViewHolder) convertView.getTag();
        }

        PurchaseDivideViewBean.DataBean bean = dataList.get(position);

        holder.merchantNameView.setText(bean.getMerchant_name());
        String purchaseSn = bean.getDivide_purchase_sn();
        holder.purchaseSnView.setText(purchaseSn);
        holder.statusView.setText(bean.getPurchase_status_name());

        // A new product adapter is created on each bind. A null product list hides the nested list
        // instead of leaving an earlier order's products visible.
        List<PurchaseDivideViewBean.DataBean.ProductListBean> productList = bean.getProduct_list();
        if (productList != null) {
            PurchaseDivideViewProductAdapter adapter = new PurchaseDivideViewProductAdapter(context, productList);
            holder.productListView.setAdapter(adapter);
            holder.productListView.setVisibility(View.VISIBLE);
        } else {
            holder.productListView.setVisibility(View.GONE);
        }

        // Only "1" shows the delete view, and the flag must be non-null. The listener and tag are
        // set even when the view is hidden, and the tag is refreshed each bind so a recycled row
        // deletes its current order.
        if(bean.getCan_delete().equals("1")){

            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }
        holder.deleteView.setOnClickListener(this);
        holder.deleteView.setTag(purchaseSn);

        return convertView;
    }

    public class PurchaseDivideViewHolder {

        public TextView merchantNameView;
        public TextView purchaseSnView;
        public TextView statusView;
        public TextView deleteView;

        public NoScrollLv productListView;
    }

    @Override
    public void onClick(View view) {

        // Only the delete view registers this listener, so the only value forwarded is the split
        // order number tag.
        int id=view.getId();
        if(id == R.id.tv_delete) {

            divideListener.onData(view.getTag());
        }
    }
}
