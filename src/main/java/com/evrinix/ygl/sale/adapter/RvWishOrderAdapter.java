/*
 * Lists wish orders in rows of item_wish_order. Each row shows the type, number, category,
 * creator, times and status as text, and shows the delete and edit buttons only when the record's
 * allow flags equal "1". The caller's list is kept and changed in place by appendItems and
 * replaceItems. The delete, edit and detail buttons each carry the row's record as tag, and
 * onClick passes the tapped View itself to the ValueCallback. The receiver tells the action apart
 * by view id and reads the record from the tag.
 */
package com.evrinix.ygl.sale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.net.listener.ValueCallback;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.OrderWishIndexBean;

import java.util.List;

public class RvWishOrderAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public Context context;
    public List<OrderWishIndexBean.DataBean.ListBean> items;
    public ValueCallback listener;

    public RvWishOrderAdapter(Context context, List<OrderWishIndexBean.DataBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Adds rows after the current last one and announces only that range. With 20 existing and 10
     * new rows, positions 20 to 29 are inserted; an empty list inserts nothing.
     */
    public void appendItems(List<OrderWishIndexBean.DataBean.ListBean> list) {
        int start = items.size();
        items.addAll(start, list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * Refills the same list object in place and then rebinds every row.
     */
    public void replaceItems(List<OrderWishIndexBean.DataBean.ListBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WishOrderViewHolder viewHolder = (WishOrderViewHolder) holder;
        OrderWishIndexBean.DataBean.ListBean item = items.get(position);

        viewHolder.typeView.setText(item.getWish_type_name());

        viewHolder.orderSnView.setText(item.getWish_order_sn());
        viewHolder.catView.setText(item.getCat_name());
        viewHolder.createdAtView.setText(item.getCreated_at());
        viewHolder.createdByView.setText(item.getCreated_by());

        viewHolder.autoExpireAtView.setText(item.getAuto_expire_at());
        viewHolder.statusView.setText(item.getOrder_status_name());

        String allowCancel = item.getAllowCancel();
        String allowEdit = item.getAllowEdit();
        // A null flag, or any value other than "1", hides the button. Both branches set
        // visibility, so a recycled row does not keep the previous record's buttons.
        if (allowCancel != null && allowCancel.equals("1")) {
            viewHolder.deleteView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.deleteView.setVisibility(View.GONE);
        }
        if (allowEdit != null && allowEdit.equals("1")) {
            viewHolder.editView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.editView.setVisibility(View.GONE);
        }
        // Tags and listeners are set even on hidden buttons; a GONE view is not drawn and gets no
        // touch events.
        viewHolder.deleteView.setTag(item);
        viewHolder.deleteView.setOnClickListener(this);
        viewHolder.editView.setTag(item);
        viewHolder.editView.setOnClickListener(this);

        // Detail is always visible and is tagged with the same record as the other two buttons.
        viewHolder.detailView.setTag(item);
        viewHolder.detailView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The three ids share one path, and listener must be set before any of them is tapped.
        if (viewId == R.id.tv_delete || viewId == R.id.tv_edit || viewId == R.id.tv_detail) {
            listener.onResult(view);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wish_order, parent, false);
        return new WishOrderViewHolder(view);
    }

    public void setOnItemClickListener(ValueCallback listener) {
        this.listener = listener;
    }

    /**
     * The three action views are typed as View, so only the text fields need to be TextViews in
     * the layout.
     */
    public class WishOrderViewHolder extends RecyclerView.ViewHolder {
        public TextView typeView;
        public TextView orderSnView;
        public TextView catView;
        public TextView createdAtView;
        public TextView createdByView;
        public TextView autoExpireAtView;
        public TextView statusView;
        public View deleteView;
        public View editView;
        public View detailView;

        public WishOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.tv_type);
            orderSnView = itemView.findViewById(R.id.tv_order_sn);
            catView = itemView.findViewById(R.id.tv_cat);
            createdAtView = itemView.findViewById(R.id.tv_create_at);
            createdByView = itemView.findViewById(R.id.tv_create_by);
            autoExpireAtView = itemView.findViewById(R.id.tv_auto_expire_at);
            statusView = itemView.findViewById(R.id.tv_status);

            deleteView = itemView.findViewById(R.id.tv_delete);
            editView = itemView.findViewById(R.id.tv_edit);
            detailView = itemView.findViewById(R.id.tv_detail);
        }
    }
}
