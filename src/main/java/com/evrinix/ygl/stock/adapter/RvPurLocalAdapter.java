/*
 * Shows locally saved purchase records (PurchaseAddDB rows) in a RecyclerView, with one
 * item_purchase_local row per record displaying date, car number and provider. Each row's delete
 * icon and root view are tagged with the record's operation time. The adapter itself handles their
 * clicks and forwards them to the ViewPositionCallback with deleteAction or rootAction plus that
 * tag. setListener must be called before any row can be clicked, because onClick calls the
 * listener directly.
 */
package com.evrinix.ygl.stock.adapter;

import app.net.listener.ViewPositionCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.common.greendao.PurchaseAddDB;
import com.evrinix.ygl.stock.R;

import java.util.List;

public class RvPurLocalAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    // action codes passed to the listener
    public int deleteAction = 1;
    public int rootAction = 2;
    public Context context;
    public List<PurchaseAddDB> items;
    public ViewPositionCallback listener;

    public RvPurLocalAdapter(Context context, List<PurchaseAddDB> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Clears and refills the list given to the constructor instead of swapping the reference, so
     * that list must be mutable and stays shared with the caller; passing that same list object
     * here empties it first, leaving zero rows.
     */
    public void replaceData(List<PurchaseAddDB> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PurLocalViewHolder h = (PurLocalViewHolder) holder;
        PurchaseAddDB data = items.get(position);
        // The operation time serves as the row's key: it becomes the tag of both clickable views,
        // so the listener receives it rather than a position.
        String key = data.getOperation_time();
        String date = data.getOperation_date();
        String carNo = data.getCar_no();
        String provider = data.getProvider_name();

        h.dateView.setText(date);
        h.carNoView.setText(carNo);
        h.providerView.setText(provider);
        h.deleteView.setTag(key);
        // The adapter is the single click listener for every row; onClick tells the views apart by
        // their id.
        h.deleteView.setOnClickListener(this);
        h.rootView.setTag(key);
        h.rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // Ids other than these two are ignored; the tag read here is the operation-time string set
        // in onBindViewHolder.
        if (viewId == R.id.iv_delete) {
            listener.onItemEvent(v, deleteAction, v.getTag());
        } else if (viewId == R.id.ll_root) {
            listener.onItemEvent(v, rootAction, v.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout params from the XML apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_purchase_local, parent, false);
        return new PurLocalViewHolder(view);
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }

    public class PurLocalViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView dateView;
        public TextView carNoView;
        public TextView providerView;
        public View deleteView;

        public PurLocalViewHolder(@NonNull View v) {
            super(v);

            // Views are looked up once per holder, and each bind reuses these references.
            rootView = v.findViewById(R.id.ll_root);
            dateView = v.findViewById(R.id.tv_purchase_time);
            carNoView = v.findViewById(R.id.tv_car_no);
            providerView = v.findViewById(R.id.tv_provider_name);
            deleteView = v.findViewById(R.id.iv_delete);
        }
    }
}
