/*
 * Ranks customers by sales, showing each customer's name, quantity, total price and average price.
 * appendItems adds pages at the end and replaceItems refreshes the whole list. Tapping a name
 * reports code 0 and that name to the ViewPositionCallback registered with setOnActionListener,
 * which must be set before the first tap.
 */
package com.evrinix.ygl.sale.adapter;

import app.net.listener.ViewPositionCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.SalesMoneyCustomerListBean;

import java.util.List;

/**
 * 销售客户排名
 */
public class RvReportSaleMoneyCustomerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
	public Context context;
	/**
	 * Shared by reference with the caller, so appends and replaces change the caller's list too.
	 */
	public List<SalesMoneyCustomerListBean.DataBean.ListBean> items;
	public ViewPositionCallback actionListener;

	public RvReportSaleMoneyCustomerAdapter(Context context,
								List<SalesMoneyCustomerListBean.DataBean.ListBean> itemList) {
		this.context = context;
		this.items = itemList;
	}
	
	public void appendItems(List<SalesMoneyCustomerListBean.DataBean.ListBean> list) {
		// Appends after the current end. Eight rows plus four new ones announces positions 8 to
		// 11.
		int startPos = items.size();
		items.addAll(startPos, list);
		notifyItemRangeInserted(startPos, list.size());
	}
	
	public void replaceItems(List<SalesMoneyCustomerListBean.DataBean.ListBean> list) {
		// Clears and refills the same list, then redraws all rows.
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
		SaleMoneyCustomerViewHolder vh = (SaleMoneyCustomerViewHolder)holder;
		SalesMoneyCustomerListBean.DataBean.ListBean item = items.get(position);

		String customerName = item.getCustomer_name();
		vh.userNameView.setText(customerName);
		vh.qtyView.setText(item.getQty());
		// Total and average are shown without a unit, unlike the product sales list.
		vh.priceView.setText(item.getTotal_price());
		vh.averagePriceView.setText(item.getAverage_price());
		// The tag holds the displayed name, which onClick forwards as the event's data.
		vh.userNameView.setTag(customerName);
		vh.userNameView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_user_name) {
			actionListener.onItemEvent(v, 0, v.getTag());
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View root = LayoutInflater.from(context).inflate(R.layout.item_report_sale_money_customer, parent, false);
		return new SaleMoneyCustomerViewHolder(root);
	}

	public void setOnActionListener(ViewPositionCallback listener) {
		actionListener = listener;
	}

	public class SaleMoneyCustomerViewHolder extends RecyclerView.ViewHolder {
		public TextView userNameView;
		public TextView qtyView;
		public TextView priceView;
		public TextView averagePriceView;
		public SaleMoneyCustomerViewHolder(@NonNull View itemView) {
			super(itemView);

			userNameView = itemView.findViewById(R.id.tv_user_name);
			qtyView = itemView.findViewById(R.id.tv_qty);
			priceView = itemView.findViewById(R.id.tv_price);
			averagePriceView = itemView.findViewById(R.id.tv_price_average);
		}

	}
	
}
