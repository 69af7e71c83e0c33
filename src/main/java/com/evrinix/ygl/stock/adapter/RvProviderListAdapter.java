/*
 * Lists suppliers with name and code, plus a check icon whose state comes from the caller's
 * selectedPositions list of positions held as strings. Binding only reads that list to choose the
 * icon. Changing a selection is left to the listener. A row tap sends the row's position and a
 * single "id,name" string built from the supplier's id and name. The list given to the constructor
 * is shared and changed in place by addItems and setItems.
 */
package com.evrinix.ygl.stock.adapter;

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
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.PurchaseProvidersBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:供应商列表适配器
 */
public class RvProviderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public Context context;
    public List<PurchaseProvidersBean.DataBean.ListBean> items;
    public ViewPositionCallback listener;
    //被选中item的位置
    public ArrayList<String> selectedPositions;

    public RvProviderListAdapter(Context context, List<PurchaseProvidersBean.DataBean.ListBean> items, ArrayList<String> selectedPositions) {
        this.context = context;
        this.items = items;
        this.selectedPositions = selectedPositions;
    }

    /**
     * Appends after the last row and notifies only the new range, e.g. 5 rows plus 3 new ones
     * report positions 5 to 7.
     */
    public void addItems(List<PurchaseProvidersBean.DataBean.ListBean> items) {
        int size = this.items.size();
        this.items.addAll(size, items);
        notifyItemRangeInserted(size, items.size());
    }

    /**
     * Clears and refills the shared list and redraws every row; the argument must be a different
     * list, or clear empties it first.
     */
    public void setItems(List<PurchaseProvidersBean.DataBean.ListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ProviderViewHolder myViewHolder = (ProviderViewHolder) holder;
        final PurchaseProvidersBean.DataBean.ListBean itemBean = items.get(position);
        String provider_name = itemBean.getProvider_name();
        String provider_id = itemBean.getProvider_id();
        String provider_code = itemBean.getProvider_code();

        // Labels are joined onto the values here; provider_id is not shown and only travels in the
        // click tag.
        myViewHolder.providerNameView.setText("供应商:  " + provider_name);
        myViewHolder.codeView.setText("供应商编码:  " + provider_code);

        //图标勾选
        if (selectedPositions.contains(position + "")) {//选中
            // position + "" matches the string form kept in selectedPositions; both branches set
            // the icon so a recycled row never keeps an old state.
            Picasso.get()
                    .load(R.mipmap.select_yes)
                    .into(myViewHolder.selectView);
        } else {
            Picasso.get()
                    .load(R.mipmap.select_no)
                    .into(myViewHolder.selectView);
        }

        //设置监听事件
        myViewHolder.rootView.setTag(R.id.lv_tag_one, position);
        // The value tag joins id and name with a comma, e.g. id "7" and name "North" give
        // "7,North", and the position is tagged under a separate key.
        myViewHolder.rootView.setTag(R.id.lv_tag_two, provider_id + "," + provider_name);
        myViewHolder.rootView.setOnClickListener(this);
    }


    /**
     * The position tag is cast back to Integer and passed as the second argument of onItemEvent,
     * with the "id,name" string as the value.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_root) {
            listener.onItemEvent(v, (Integer) v.getTag(R.id.lv_tag_one), v.getTag(R.id.lv_tag_two));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_provider_list, parent, false);
        return new ProviderViewHolder(view);
    }

    /**
     * Resolves each row view once when the holder is created, so binding only sets text and the
     * icon.
     */
    public class ProviderViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView selectView;
        public TextView providerNameView, codeView;

        public ProviderViewHolder(@NonNull View view) {
            super(view);
            rootView = view.findViewById(R.id.rl_root);
            providerNameView = view.findViewById(R.id.tv_provider_name);
            codeView = view.findViewById(R.id.tv_code);
            selectView = view.findViewById(R.id.iv_select);
        }
    }

    // 设置监听器
    public void setOnItemClickListener(ViewPositionCallback listener) {
        // Replaces any earlier listener; only one receives row taps.
        this.listener = listener;
    }
}
