/*
 * Shows one row per user in the surety quota report, with username, role, quota, used quota and
 * remaining quota. Each row's progress bar is scaled to that user's own quota and filled with the
 * used amount, unlike the stock reports, which share one scale. The data is replaced whole through
 * replaceItems, and tapping a username passes that row's bean to the DataCallback set with
 * setListener.
 */
package com.evrinix.ygl.sale.adapter;

import app.net.listener.DataCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.SuretyUserIndexBean;

import java.util.List;

/**
 * 担保额度报表
 */
public class RvReportSuretyAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    /**
     * This is the caller's list held by reference, so replaceItems changes it for the caller too.
     */
    public List<SuretyUserIndexBean.DataBean.ListBean> items;
    public DataCallback listener;

    public RvReportSuretyAdapter(Context context, List<SuretyUserIndexBean.DataBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Clears and refills the list, then rebinds every visible row.
     */
    public void replaceItems(List<SuretyUserIndexBean.DataBean.ListBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        SuretyHolder holder = (SuretyHolder) viewHolder;
        SuretyUserIndexBean.DataBean.ListBean listBean = this.items.get(position);
        holder.usernameView.setText(listBean.getUsername());
        holder.roleNameView.setText(listBean.getRole_name());
        holder.quotaView.setText(listBean.getQuota());
        holder.useQuotaView.setText(listBean.getUse_quota());
        holder.remainQuotaView.setText(listBean.getRemain_quota());

        String quota = listBean.getQuota();
        String useQuota = listBean.getUse_quota();
        listBean.getRemain_quota();
        // Both quota and used quota must be numeric text, or Float.parseFloat throws
        // NumberFormatException. Fractions are dropped; for example, "5000.00" and "1200.50" give
        // a bar with maximum 5000 filled to 1200.
        int quotaValue = (int) Float.parseFloat(quota);
        int useQuotaValue = (int) Float.parseFloat(useQuota);
        // The maximum is set before the progress so the new value is clamped against this row's
        // quota, not the maximum left on a recycled bar by another row.
        holder.progressBar.setMax(quotaValue);
        holder.progressBar.setProgress(useQuotaValue);
        // The whole bean is tagged, reset on each bind, so the listener receives every field of
        // the tapped user's row.
        holder.usernameView.setTag(listBean);
        holder.usernameView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // setListener must be called before usernames can be tapped, since the listener is used
        // directly.
        if (v.getId() == R.id.tv_user_name) {
            listener.onData(v.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_surety, parent, false);
        return new SuretyHolder(view);
    }

    public class SuretyHolder extends RecyclerView.ViewHolder {
        public TextView usernameView, roleNameView, quotaView, useQuotaView, remainQuotaView;
        public ProgressBar progressBar;

        public SuretyHolder(@NonNull View itemView) {
            super(itemView);
            usernameView = itemView.findViewById(R.id.tv_user_name);
            roleNameView = itemView.findViewById(R.id.tv_role_name);
            quotaView = itemView.findViewById(R.id.tv_quota);
            useQuotaView = itemView.findViewById(R.id.tv_use_quota);
            remainQuotaView = itemView.findViewById(R.id.tv_remain_quota);
            progressBar = itemView.findViewById(R.id.pb);
        }
    }

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }
}
