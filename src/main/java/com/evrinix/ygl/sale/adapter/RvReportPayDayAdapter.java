/*
 * Ranks customers by days overdue and draws each one's overdue amount as a progress bar against a
 * shared maximum. The caller sets that maximum with setMaxProgress before rows bind. Rows change
 * only through replaceItems, since there is no append. Taps on the customer name and on the surety
 * user both go to one ViewPositionCallback, with codes 0 and 1.
 */
package com.evrinix.ygl.sale.adapter;

import app.net.listener.ViewPositionCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.LastPayDayBean;

import java.util.List;

/**
 * 欠款天数排名统计
 */
public class RvReportPayDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
	public Context context;
	public List<LastPayDayBean.DataBean.ListBean> items;
	public ViewPositionCallback actionListener;
	/**
	 * Shared scale for every row's bar. It stays 0 until setMaxProgress is called, and a new value
	 * shows only on rows bound after the change.
	 */
	public int maxProgress;
	
	public RvReportPayDayAdapter(Context context,
							   List<LastPayDayBean.DataBean.ListBean> itemList) {
		this.context = context;
		this.items = itemList;
	}
	
	public void replaceItems(List<LastPayDayBean.DataBean.ListBean> list) {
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
		PayDayViewHolder vh = (PayDayViewHolder)holder;
		LastPayDayBean.DataBean.ListBean item = items.get(position);

		String customerName = item.getCustomer_name();
		String aliasName = item.getAlias_name();
		String dayCount = item.getHas_over_day();
		String suretyUser = item.getSurety_user();
		// The alias is what the row shows, but the tag carries the full customer_name to the click
		// listener.
		vh.customerNameView.setText(aliasName);
		vh.overDayView.setText(dayCount);
		vh.suretyUserView.setText(suretyUser);
		vh.progressBar.setMax(maxProgress);
		String money = item.getCustomer_over_price();
		// The amount string is parsed and truncated toward zero, so "1234.56" becomes 1234.
		// ProgressBar clamps values above the maximum, and the text keeps the original string.
		int seekValue = (int)Float.parseFloat(money);
		vh.progressBar.setProgress(seekValue);
		vh.progressTextView.setText(money);

		vh.customerNameView.setTag(customerName);
		vh.customerNameView.setOnClickListener(this);
		vh.suretyUserView.setTag(suretyUser);
		vh.suretyUserView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_customer_name) {
			// Code 0 delivers the customer name and code 1 the surety user, each read from the tag
			// set during binding.
			actionListener.onItemEvent(v, 0, v.getTag());
		} else if (id == R.id.tv_surety_user) {
			actionListener.onItemEvent(v, 1, v.getTag());
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View root = LayoutInflater.from(context).inflate(R.layout.item_report_pay_day, parent, false);
		return new PayDayViewHolder(root);
	}
	
	public void setMaxProgress(int value) {
		maxProgress = value;
	}

	public void setOnActionListener(ViewPositionCallback listener) {
		actionListener = listener;
	}

	public class PayDayViewHolder extends RecyclerView.ViewHolder {
		public TextView customerNameView;
		public TextView overDayView;
		public TextView suretyUserView;
		public ProgressBar progressBar;
		public TextView progressTextView;

		public PayDayViewHolder(@NonNull View itemView) {
			super(itemView);
			
			customerNameView = itemView.findViewById(R.id.tv_customer_name);
			overDayView = itemView.findViewById(R.id.tv_over_day);
			suretyUserView = itemView.findViewById(R.id.tv_surety_user);
			progressTextView = itemView.findViewById(R.id.tv_progress);
			progressBar = itemView.findViewById(R.id.pb);
		}

	}
	
}
