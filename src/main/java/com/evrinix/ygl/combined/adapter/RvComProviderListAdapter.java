/*
 * Binds a selectable list of providers, with each row showing the provider name and code and a
 * selected or unselected icon. The icon is chosen from the caller's list of selected positions,
 * which this adapter only reads. A row tap sends the position and an id-and-name string to the
 * callback set with setListener. The caller's item list is held by reference and changed in place
 * by appendItems and replaceItems.
 */
package com.evrinix.ygl.combined.adapter;

import app.net.listener.ViewPositionCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.evrinix.ygl.combined.R;
import com.evrinix.ygl.combined.bean.PurchaseProvidersComBean;

import java.util.ArrayList;
import java.util.List;

public class RvComProviderListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public ViewPositionCallback listener; //设置监听
    public List<PurchaseProvidersComBean.DataBean.ListBean> items; // 数据
    public Context context;
    /**
     * Positions of selected rows stored as decimal strings, for example row 0 counts as selected
     * when the list holds "0".
     */
    public ArrayList<String> selectedIds;

    public RvComProviderListAdapter(Context context, List<PurchaseProvidersComBean.DataBean.ListBean> items, ArrayList<String> selectedIds) {
        this.context = context;
        this.items = items;
        this.selectedIds = selectedIds;
    }

    // 追加数据
    public void appendItems(List<PurchaseProvidersComBean.DataBean.ListBean> newItems) {
        int originCount = this.items.size();
        this.items.addAll(originCount, newItems);
        // Appends at the end and announces only the new rows: 8 old and 4 new gives an insert of 4
        // at position 8.
        notifyItemRangeInserted(originCount, newItems.size());
    }

    // 设置数据
    public void replaceItems(List<PurchaseProvidersComBean.DataBean.ListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProviderListViewHolder viewHolder = (ProviderListViewHolder) holder;
        PurchaseProvidersComBean.DataBean.ListBean data = items.get(position);
        String providerName = data.getProvider_name();
        String providerId = data.getProvider_id();
        String providerCode = data.getProvider_code();
        viewHolder.providerNameView.setText("供应商:  "+providerName);
        viewHolder.providerCodeView.setText("供应商编码:  "+providerCode);
        // Both branches load an icon, so a recycled row does not keep the mark of the row it
        // showed before.
        if (selectedIds.contains(""+position)) {
            Picasso.get().load(R.mipmap.select_yes).into(viewHolder.selectView);
        } else {
            Picasso.get().load(R.mipmap.select_no).into(viewHolder.selectView);
        }
        viewHolder.rootView.setTag(R.id.lv_tag_one, position);
        // Id and name are joined with a comma as the payload, for example id "12" and name "A"
        // give "12,A".
        viewHolder.rootView.setTag(R.id.lv_tag_two, providerId + "," + providerName);
        viewHolder.rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The root id here is rl_root, unlike ll_root in the goods list adapter, so this check has
        // to match this row layout.
        if (view.getId() == R.id.rl_root) {
            // The position travels as the int argument and the joined string as the payload.
            listener.onItemEvent(view, (Integer) view.getTag(R.id.lv_tag_one), view.getTag(R.id.lv_tag_two));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_com_provider_list, viewGroup, false);
        return new ProviderListViewHolder(view);
    }

    public class ProviderListViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView providerNameView, providerCodeView;
        public ImageView selectView;

        public ProviderListViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rl_root);
            providerNameView = itemView.findViewById(R.id.tv_provider_name);
            providerCodeView = itemView.findViewById(R.id.tv_code);
            selectView = itemView.findViewById(R.id.iv_select);
        }
    }

    //设置监听（需要调用接口）
    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }
}
