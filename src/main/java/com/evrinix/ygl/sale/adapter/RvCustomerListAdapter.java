/*
 * Lists customers, each with a nested purchaser ListView, and tracks one selection made of a
 * customer position and a purchaser position. Tapping a row's root selects that customer and
 * clears the purchaser, while tapping a purchaser inside a row selects both. Either way the
 * customer bean goes to the DataCallback and the whole list is rebound. Only the selected row then
 * shows the checked icon and passes expand=true to its CustomerSonAdapter. Row position and bean
 * reach the click handlers through view tags written in onBindViewHolder.
 */
package com.evrinix.ygl.sale.adapter;

import app.net.listener.DataCallback;
import app.sale.adapter.CustomerSonAdapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.common.view.WatermarkView;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.CustomerCustomersBean;

import java.util.List;

public class RvCustomerListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Tag for the remaining-days debug line written in onBindViewHolder.
     */
    public String TAG = "RvCustomerListAdapter";

    public Context context;
    public DataCallback listener;
    public List<CustomerCustomersBean.DataBean.ListBean> customers;
    /**
     * Index into customers of the chosen row. It starts at the int default 0, and reset() sets -1,
     * which matches no row, so every icon then shows unselected.
     */
    public int selectedPosition;// 选择客户position
    /**
     * Index inside the selected customer's purchaser list, read by callers through
     * getPurchaserPosition; -1 means the customer was picked without a purchaser.
     */
    public int purchaserPosition;// 选择采购商position

    public RvCustomerListAdapter(Context context, List<CustomerCustomersBean.DataBean.ListBean> customers) {
        this.context = context;
        this.customers = customers;
    }

    /**
     * Selection indices are kept as they are, so after a replacement they point at whatever now
     * sits at those positions unless reset() is called.
     */
    public void replaceData(List<CustomerCustomersBean.DataBean.ListBean> customers) {
        this.customers.clear();
        this.customers.addAll(customers);
        notifyDataSetChanged();
    }

    /**
     * For example, with 20 customers and 10 new ones, positions 20 to 29 are reported as inserted,
     * and the selection indices stay valid because nothing before them moves.
     */
    public void addData(List<CustomerCustomersBean.DataBean.ListBean> customers) {
        int start = this.customers.size();
        this.customers.addAll(start, customers);
        notifyItemRangeInserted(start, customers.size());
    }

    /**
     * Clears both selections without notifying, so icons change only when rows are next bound, for
     * example after replaceData.
     */
    public void reset() {
        selectedPosition = -1;
        purchaserPosition = -1;
    }

    public int getPurchaserPosition() {
        return purchaserPosition;
    }

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CustomerViewHolder customerViewHolder = (CustomerViewHolder) holder;
        CustomerCustomersBean.DataBean.ListBean bean = customers.get(position);
        String name = bean.getCustomer_name();
        String aliasName = bean.getAlias_name();
        String baseRemainQuota = bean.getRemain_quota();
        String upperRemainQuota = bean.getRemain_max_quota();
        String remainDay = bean.getCurrent_account_remain_day();
        Log.d(TAG, "account_remain_day" + remainDay);
        customerViewHolder.nameText.setText("客户名称:  " + name);
        customerViewHolder.aliasNameText.setText("客户简称:  " + aliasName);
        // Each optional line is shown only for a non-null, non-empty value and hidden otherwise.
        // Setting visibility in both branches matters because holders are recycled. For example,
        // remainDay "5" shows the line with the day suffix, while "" hides it.
        if (baseRemainQuota != null && baseRemainQuota.length() > 0) {
            customerViewHolder.remainQuotaText.setText("基础额度余额:  " + baseRemainQuota);
            customerViewHolder.remainQuotaText.setVisibility(View.VISIBLE);
        } else {
            customerViewHolder.remainQuotaText.setVisibility(View.GONE);
        }
        if (upperRemainQuota != null && upperRemainQuota.length() > 0) {
            customerViewHolder.remainMaxQuotaText.setText("上限额度余额:  " + upperRemainQuota);
            customerViewHolder.remainMaxQuotaText.setVisibility(View.VISIBLE);
        } else {
            customerViewHolder.remainMaxQuotaText.setVisibility(View.GONE);
        }
        if (remainDay != null && remainDay.length() > 0) {
            customerViewHolder.remainDayText.setText("剩余天数:  " + remainDay + "天");
            customerViewHolder.remainDayText.setVisibility(View.VISIBLE);
        } else {
            customerViewHolder.remainDayText.setVisibility(View.GONE);
        }
        // expand is true only for the selected row. purchaserPosition goes to every row's nested
        // adapter, not just the selected one.
        boolean expand = false;
        if (position == selectedPosition) {
            expand = true;
            Picasso.get().load(R.mipmap.select_yes).into(customerViewHolder.selectIcon);
        } else {
            Picasso.get().load(R.mipmap.select_no).into(customerViewHolder.selectIcon);
        }
        String customerTypeName = bean.getDic_customer_type_name();
        if (customerTypeName != null && customerTypeName.length() > 0) {
            customerViewHolder.watermarkView.setWatermarkText(customerTypeName, "");
            customerViewHolder.watermarkView.setVisibility(View.VISIBLE);
        } else {
            customerViewHolder.watermarkView.setVisibility(View.GONE);
        }

        // 更新采购商列表
        List<CustomerCustomersBean.DataBean.ListBean.PurchaserListBean> purchasers = bean.getPurchaser_list();
        // A new nested adapter is built on every bind, so the purchaser list always reflects the
        // current selection state.
        CustomerSonAdapter adapter = new CustomerSonAdapter(context, purchasers, expand, purchaserPosition);
        customerViewHolder.purchaserList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedPosition = (Integer) parent.getTag(R.id.lv_tag_one);
                purchaserPosition = position;
                // Passes the customer bean, not the purchaser. The purchaser index is available
                // afterwards through getPurchaserPosition.
                listener.onData(parent.getTag(R.id.lv_tag_two));
                notifyDataSetChanged();
            }
        });
        customerViewHolder.purchaserList.setAdapter(adapter);
        // 设置标签，方便回调传参
        customerViewHolder.purchaserList.setTag(R.id.lv_tag_one, position);
        customerViewHolder.purchaserList.setTag(R.id.lv_tag_two, bean);

        // 顶层容器，点击后，无论客户还是采购商变化，采购商一律选中为-1,即重置
        customerViewHolder.rootView.setTag(R.id.lv_tag_one, position);
        customerViewHolder.rootView.setTag(R.id.lv_tag_two, bean);
        customerViewHolder.rootView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_customer_list, parent, false);
        return new CustomerViewHolder(itemView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_root) {
            // The order matters: the selection is updated before the callback, so a listener that
            // calls getPurchaserPosition sees -1. The list is redrawn last.
            selectedPosition = (Integer) v.getTag(R.id.lv_tag_one);
            purchaserPosition = -1;
            listener.onData(v.getTag(R.id.lv_tag_two));
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the views of one item_customer_list row once, when the item is inflated.
     */
    public class CustomerViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameText;
        public TextView aliasNameText;
        public TextView remainQuotaText;
        public TextView remainMaxQuotaText;
        public TextView remainDayText;
        public NoScrollLv purchaserList;
        public ImageView selectIcon;
        public WatermarkView watermarkView;

        public CustomerViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.rl_root);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_name);
            this.aliasNameText = (TextView) itemView.findViewById(R.id.tv_alias_name);
            this.remainQuotaText = (TextView) itemView.findViewById(R.id.tv_remain_quota);
            this.remainMaxQuotaText = (TextView) itemView.findViewById(R.id.tv_remain_max_quota);
            this.remainDayText = (TextView) itemView.findViewById(R.id.tv_remain_day);
            this.purchaserList = (NoScrollLv) itemView.findViewById(R.id.lv_pur);
            this.selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
            this.watermarkView = (WatermarkView) itemView.findViewById(R.id.wv);
        }
    }
}
