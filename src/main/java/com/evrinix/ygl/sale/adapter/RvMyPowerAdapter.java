/*
 * Shows a grid or list of report entry names, each with an icon and background chosen by its text,
 * and reports the name of a tapped entry through a DataCallback. onBindViewHolder matches the name
 * against five fixed strings to pick a mipmap icon, loaded with Picasso, and a drawable
 * background. The name itself is tagged on the root view so the adapter's single onClick can pass
 * it to onData. replaceItems is the only way to change the contents, and it mutates the list given
 * at construction.
 */
package com.evrinix.ygl.sale.adapter;

import app.net.listener.DataCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.evrinix.ygl.sale.R;

import java.util.List;

public class RvMyPowerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    public List<String> items;
    public DataCallback listener;

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    /**
     * The list reference is kept as-is, so replaceItems clears and refills the caller's list.
     */
    public RvMyPowerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * The list is cleared and refilled in place, then every row is redrawn.
     */
    public void replaceItems(List<String> items) {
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
        MyPowerViewHolder viewHolder = (MyPowerViewHolder)holder;
        String name = items.get(position);

        viewHolder.nameText.setText(name);
        // Equality is exact, so any name outside the five known strings falls through to the last
        // branch. Each branch sets both the icon and the background, so a recycled row never keeps
        // the previous entry's look.
        if (name.equals("商户运营")) {
            Picasso.get().load(R.mipmap.ic_operate).into(viewHolder.iconView);
            viewHolder.rootView.setBackground(context.getResources().getDrawable(R.drawable.shape_report_operate));
        } else if (name.equals("销售毛利")) {
            Picasso.get().load(R.mipmap.ic_profit).into(viewHolder.iconView);
            viewHolder.rootView.setBackground(context.getResources().getDrawable(R.drawable.shape_report_sale));
        } else if (name.equals("库存分析")) {
            Picasso.get().load(R.mipmap.ic_stock).into(viewHolder.iconView);
            viewHolder.rootView.setBackground(context.getResources().getDrawable(R.drawable.shape_report_stock));
        } else if (name.equals("应收账款")) {
            Picasso.get().load(R.mipmap.ic_bill).into(viewHolder.iconView);
            viewHolder.rootView.setBackground(context.getResources().getDrawable(R.drawable.shape_report_pay));
        } else if (name.equals("担保明细")) {
            Picasso.get().load(R.mipmap.ic_guarantee).into(viewHolder.iconView);
            viewHolder.rootView.setBackground(context.getResources().getDrawable(R.drawable.shape_report_surety));
        } else {
            // Unmatched names get the close icon but reuse the operate background.
            Picasso.get().load(R.mipmap.close).into(viewHolder.iconView);
            viewHolder.rootView.setBackground(context.getResources().getDrawable(R.drawable.shape_report_operate));
        }
        // The name string becomes the payload handed to onData on tap.
        viewHolder.rootView.setTag(name);
        viewHolder.rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps are accepted only from the root view id bound above.
        if (view.getId() == R.id.ll_root) {
            listener.onData(view.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_power, parent, false);
        return new MyPowerViewHolder(view);
    }


    /**
     * The root, label and icon are found once per created row and reused on every rebind.
     */
    public class MyPowerViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView nameText;
        public ImageView iconView;

        public MyPowerViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_root);
            nameText = itemView.findViewById(R.id.tv_name);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }

}
