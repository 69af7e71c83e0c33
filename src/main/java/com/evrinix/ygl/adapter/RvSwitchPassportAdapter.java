/*
 * Binds the accounts to item_switch_passport rows and marks as current the row whose user_id
 * equals selectedUserId. The adapter is every row's click listener and forwards the clicked row
 * view, whose tag is its DataBean. setSelectedShowName and replaceData each redraw the whole list.
 */
package com.evrinix.ygl.adapter;

import app.net.listener.ValueCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.R;
import com.evrinix.ygl.bean.UserChangeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts a user may act as: one row each with its name, the current one marked. A tap hands
 * the row, tagged with its account, to the click listener.
 */
public class RvSwitchPassportAdapter extends RecyclerView.Adapter<RvSwitchPassportAdapter.AccountViewHolder> implements View.OnClickListener {
    public Context context;
    public List<UserChangeBean.DataBean> accounts;
    public ValueCallback clickListener;
    /**
     * Compared with each row's user_id. Null marks no row, and a row with a null user_id is never
     * marked.
     */
    public String selectedUserId;

    public RvSwitchPassportAdapter(Context context, List<UserChangeBean.DataBean> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    public void setClickListener(ValueCallback clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Takes a user id, not a name, and rebinds every row so the mark moves.
     */
    public void setSelectedShowName(String userId) {
        selectedUserId = userId;
        notifyDataSetChanged();
    }

    public void replaceData(List<UserChangeBean.DataBean> data) {
        // Copies the list, so later changes to the caller's list do not reach the adapter. The
        // constructor keeps the caller's list itself. A null list throws here.
        accounts = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_switch_passport, parent, false);
        return new AccountViewHolder(root);
    }

    @Override
    public void onBindViewHolder(AccountViewHolder holder, int position) {
        UserChangeBean.DataBean account = accounts.get(position);
        holder.nameView.setText(account.getShow_name());
        // A null user_id is checked first, so equals is never called on null.
        boolean current = account.getUser_id() != null && account.getUser_id().equals(selectedUserId);
        holder.selectView.setImageResource(current ? R.mipmap.select_yes : R.mipmap.select_no);
        // The tag lets the click listener read this row's account with getTag().
        holder.itemView.setTag(account);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Passes the row view, not the account. With no listener set, the tap is ignored.
            clickListener.onResult(v);
        }
    }

    public static class AccountViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView selectView;

        public AccountViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            selectView = itemView.findViewById(R.id.iv_select);
        }
    }
}
