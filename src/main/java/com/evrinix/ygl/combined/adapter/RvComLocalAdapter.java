/*
 * Lists locally stored purchase entries held as CombinedAddDB records, showing the date, car
 * number and provider name in each row. Both the delete icon and the row itself are tagged with
 * the entry's operation time, which serves as the key handed to the callback, with code 1 for
 * delete and code 2 for a row tap. Only replaceItems updates the list here, so every change
 * reloads it whole.
 */
package com.evrinix.ygl.combined.adapter;

import app.net.listener.ViewPositionCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.combined.R;
import com.evrinix.ygl.common.greendao.CombinedAddDB;

import java.util.List;

public class RvComLocalAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public ViewPositionCallback listener; //设置监听
    public List<CombinedAddDB> items; // 数据
    public Context context;

    /**
     * Action codes sent as the int argument of onItemEvent.
     */
    public int deleteAction = 1;
    public int rootAction = 2;


    public RvComLocalAdapter(Context context, List<CombinedAddDB> items) {
        this.context = context;
        this.items = items;

    }


    // 设置数据
    public void replaceItems(List<CombinedAddDB> items) {
        // Clears the caller's own list, which is held by reference, before copying the new records
        // in.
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
        LocalViewHolder viewHolder = (LocalViewHolder) holder;
        CombinedAddDB data = items.get(position);

        // The date is displayed, while the time is used only as the tag, so two entries sharing a
        // date still reach the receiver as different keys when their times differ.
        String time = data.getOperation_time();
        String purchaseTime = data.getOperation_date();
        String carNo = data.getCar_no();
        String providerName = data.getProvider_name();

        viewHolder.purchaseTimeView.setText(purchaseTime);
        viewHolder.carNoView.setText(carNo);
        viewHolder.providerNameView.setText(providerName);
        // The same time string goes on both views, so delete and open both identify the entry by
        // it.
        viewHolder.deleteButton.setTag(time);
        viewHolder.deleteButton.setOnClickListener(this);
        viewHolder.rootView.setTag(time);
        viewHolder.rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The row and the delete icon share this handler, and the view id decides which code is
        // sent.
        int id = view.getId();
        if (id == R.id.iv_delete) {
            listener.onItemEvent(view, deleteAction, view.getTag());
        } else if (id == R.id.ll_root) {
            listener.onItemEvent(view, rootAction, view.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_combined_local, viewGroup, false);
        return new LocalViewHolder(view);
    }

    public class LocalViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView purchaseTimeView, carNoView, providerNameView;
        public View deleteButton;

        public LocalViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_root);
            purchaseTimeView = itemView.findViewById(R.id.tv_purchase_time);
            carNoView = itemView.findViewById(R.id.tv_car_no);
            providerNameView = itemView.findViewById(R.id.tv_provider_name);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }
    }

    //设置监听（需要调用接口）
    public void setListener(ViewPositionCallback listener) {

        this.listener = listener;

    }


}
