/*
 * Customer picker with the same selection model as the full customer list, but with a compact
 * item_customer_list_simple row showing name, alias and customer code, and no quota, days or
 * watermark. Selection is a customer position plus a purchaser position. A root tap selects the
 * customer and clears the purchaser, while a purchaser tap selects both. Each tap sends the
 * customer bean to the DataCallback and rebinds the list, and row position and bean reach the
 * handlers through view tags.
 */
package com.evrinix.ygl.sale.adapter;

import app.net.listener.DataCallback;
import app.sale.adapter.CustomerSonAdapter;

import android.content.Context;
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
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.CustomerCustomersBean;

import java.util.List;

public class RvCustomerListSimpleAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    public DataCallback listener;
    public List<CustomerCustomersBean.DataBean.ListBean> customers;
    /**
     * Index of the chosen customer row. It starts at 0, and reset() sets -1 so that no row
     * matches.
     */
    public int selectedPosition;// 选择客户position
    /**
     * Purchaser index inside the selected row, returned by getPurchaserPosition; -1 means no
     * purchaser is chosen.
     */
    public int purchaserPosition;// 选择采购商position

    public RvCustomerListSimpleAdapter(Context context, List<CustomerCustomersBean.DataBean.ListBean> customers) {
        this.context = context;
        this.customers = customers;
    }

    /**
     * Full refresh that keeps the current selection indices; call reset() if old positions no
     * longer apply.
     */
    public void replaceData(List<CustomerCustomersBean.DataBean.ListBean> customers) {
        this.customers.clear();
        this.customers.addAll(customers);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current last row and reports only the inserted range.
     */
    public void addData(List<CustomerCustomersBean.DataBean.ListBean> customers) {
        int start = this.customers.size();
        this.customers.addAll(start, customers);
        notifyItemRangeInserted(start, customers.size());
    }

    /**
     * Clears the selection without redrawing, so the icons update on the next bind.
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
        SimpleCustomerViewHolder simpleCustomerHolder = (SimpleCustomerViewHolder) holder;
        CustomerCustomersBean.DataBean.ListBean bean = customers.get(position);
        String name = bean.getCustomer_name();
        String aliasName = bean.getAlias_name();
        String customerCode = bean.getCustomer_code();
        simpleCustomerHolder.nameText.setText("客户名称:  " + name);
        simpleCustomerHolder.aliasNameText.setText("客户简称:  " + aliasName);
        simpleCustomerHolder.customerCodeText.setText("客户简称:  " + aliasName);
        // The code is wrapped in parentheses, for example "C001" shows as "(C001)".
        simpleCustomerHolder.customerCodeText.setText("(" + customerCode + ")");
        // Only the selected row expands its purchaser list and shows the checked icon.
        boolean expand = false;
        if (position == selectedPosition) {
            expand = true;
            Picasso.get().load(R.mipmap.select_yes).into(simpleCustomerHolder.selectIcon);
        } else {
            Picasso.get().load(R.mipmap.select_no).into(simpleCustomerHolder.selectIcon);
        }

        // 更新采购商列表
        List<CustomerCustomersBean.DataBean.ListBean.PurchaserListBean> purchasers = bean.getPurchaser_list();
        // Every row's nested adapter receives purchaserPosition, together with that row's own
        // expand flag.
        CustomerSonAdapter adapter = new CustomerSonAdapter(context, purchasers, expand, purchaserPosition);
        simpleCustomerHolder.purchaserList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The customer index is taken from the tag written at bind time, and the purchaser
                // index is this click's position.
                selectedPosition = (Integer) parent.getTag(R.id.lv_tag_one);
                purchaserPosition = position;
                listener.onData(parent.getTag(R.id.lv_tag_two));
                notifyDataSetChanged();
            }
        });
        simpleCustomerHolder.purchaserList.setAdapter(adapter);
        // 设置标签，方便回调传参
        simpleCustomerHolder.purchaserList.setTag(R.id.lv_tag_one, position);
        simpleCustomerHolder.purchaserList.setTag(R.id.lv_tag_two, bean);

        // 顶层容器，点击后，无论客户还是采购商变化，采购商一律选中为-1,即重置
        simpleCustomerHolder.rootView.setTag(R.id.lv_tag_one, position);
        simpleCustomerHolder.rootView.setTag(R.id.lv_tag_two, bean);
        simpleCustomerHolder.rootView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_customer_list_simple, parent, false);
        return new SimpleCustomerViewHolder(itemView);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_root) {
            // A root tap always clears the purchaser to -1, both when the customer changes and
            // when the same customer is tapped again.
            selectedPosition = (Integer) v.getTag(R.id.lv_tag_one);
            purchaserPosition = -1;
            listener.onData(v.getTag(R.id.lv_tag_two));
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the views of one compact customer row, looked up once per inflated item.
     */
    public class SimpleCustomerViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView nameText;
        public TextView customerCodeText;
        public TextView aliasNameText;
        public NoScrollLv purchaserList;
        public ImageView selectIcon;

        public SimpleCustomerViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.rl_root);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_name);
            this.customerCodeText = (TextView) itemView.findViewById(R.id.tv_customer_code);
            this.aliasNameText = (TextView) itemView.findViewById(R.id.tv_alias_name);
            this.purchaserList = (NoScrollLv) itemView.findViewById(R.id.lv_pur);
            this.selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }
}
