/*
 * Shows the orders inside a sales settlement detail, one row per order with its number and nested
 * goods and fee lists. Unlike SelectOrderAdapter, it reads the order number straight from the list
 * item and takes products from the order product list. It reuses the same row layout and the same
 * SettleGoodsAdapter and SettleFeeAdapter. That works because the item's lists are typed with
 * SelectOrderBean's product and fee beans.
 */
package app.sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.SelectOrderBean;
import com.evrinix.ygl.sale.bean.SettleDetailBean;

import java.util.List;

/**
 * 销售结算 销售结算适配器
 */
public class SettleDetailAdapter extends BaseAdapter {

    public Context context;
    public List<SettleDetailBean.DataBean.ListBean> items;

    public SettleDetailAdapter(Context context, List<SettleDetailBean.DataBean.ListBean> items) {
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

            // Same layout as the order selection list, so both screens share ids tv_sn, lv_goods
            // and lv_fee.
            convertView = View.inflate(context, R.layout.item_settle_settle, null);

            viewHolder.snText = (TextView) convertView.findViewById(R.id.tv_sn);
            viewHolder.goodsList = (NoScrollLv) convertView.findViewById(R.id.lv_goods);
            viewHolder.feeList = (NoScrollLv) convertView.findViewById(R.id.lv_fee);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SettleDetailBean.DataBean.ListBean bean = items.get(position);
        String orderSn = bean.getOrder_sn();
        // These lists use SelectOrderBean's nested bean types, which is what allows the shared
        // child adapters to render them unchanged.
        List<SelectOrderBean.DataBean.ListBean.OpListBean> products = bean.getOrder_product_list();
        List<SelectOrderBean.DataBean.ListBean.FeeListBean> fees = bean.getFee_list();

        viewHolder.snText.setText(orderSn);

        // 商品列表
        SettleGoodsAdapter goodsAdapter = new SettleGoodsAdapter(context, products);
        // Replacing both child adapters on each bind keeps a recycled row from showing another
        // order's goods or fees.
        viewHolder.goodsList.setAdapter(goodsAdapter);
        // 费用列表
        SettleFeeAdapter feeAdapter = new SettleFeeAdapter(context, fees);
        viewHolder.feeList.setAdapter(feeAdapter);

        return convertView;
    }

    /**
     * Caches the number text and the two nested lists found once at inflate time.
     */
    public class ViewHolder {
        public TextView snText;
        public NoScrollLv goodsList;
        public NoScrollLv feeList;
    }
}
