/*
 * Ranks customers by amount owed, showing the alias, the current repayment time and the debt as a
 * progress bar scaled by a shared maximum. The caller supplies that maximum through setMaxProgress
 * before binding. Rows change only through replaceItems. Tapping a customer name reports code 0
 * and the full customer name to the ViewPositionCallback registered with setOnActionListener.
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
import com.evrinix.ygl.sale.bean.LastPayMoneyBean;

import java.util.List;

/**
 * 欠款金额排名统计
 */
public class RvReportPayMoneyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
	public Context context;
	public List<LastPayMoneyBean.DataBean.ListBean> items;
	public ViewPositionCallback actionListener;
	/**
	 * Common upper bound for every row's bar. It defaults to 0, and rows already on screen keep
	 * their old scale until they are rebound.
	 */
	public int maxProgress;
	
	public RvReportPayMoneyAdapter(Context context,
							   List<LastPayMoneyBean.DataBean.ListBean> itemList) {
		this.context = context;
		this.items = itemList;
	}
	
	public void replaceItems(List<LastPayMoneyBean.DataBean.ListBean> list) {
		// Refills the same list object and redraws every row.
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
		PayMoneyViewHolder vh = (PayMoneyViewHolder)holder;
		LastPayMoneyBean.DataBean.ListBean item = items.get(position);

		String customerName = item.getCustomer_name();
		String aliasName = item.getAlias_name();
		String repayTime = item.getCurrent_account_repay_at();

		vh.customerNameView.setText(aliasName);
		vh.currentRepayView.setText(repayTime);
		vh.progressBar.setMax(maxProgress);
		String money = item.getDebt_amount();
		// Truncates toward zero before the bar uses it, so "899.9" gives 899. Values above
		// maxProgress are clamped by ProgressBar, while the text shows the exact string.
		int seekValue = (int)Float.parseFloat(money);
		vh.progressBar.setProgress(seekValue);
		vh.progressTextView.setText(money);

		// The tag holds customer_name rather than the displayed alias, so the listener receives
		// the full name.
		vh.customerNameView.setTag(customerName);
		vh.customerNameView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_customer_name) {
			actionListener.onItemEvent(v, 0, v.getTag());
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View root = LayoutInflater.from(context).inflate(R.layout.item_report_pay_money, parent, false);
		return new PayMoneyViewHolder(root);
	}
	
	public void setMaxProgress(int value) {
		maxProgress = value;
	}

	public void setOnActionListener(ViewPositionCallback listener) {
		actionListener = listener;
	}

	public class PayMoneyViewHolder extends RecyclerView.ViewHolder {
		public TextView customerNameView;
		public TextView currentRepayView;
		public ProgressBar progressBar;
		public TextView progressTextView;
		public PayMoneyViewHolder(@NonNull View itemView) {
			super(itemView);
			
			customerNameView = itemView.findViewById(R.id.tv_customer_name);
			currentRepayView = itemView.findViewById(R.id.tv_current_repay);
			progressTextView = itemView.findViewById(R.id.tv_progress);
			progressBar = itemView.findViewById(R.id.pb);
		}

	}
	
}
