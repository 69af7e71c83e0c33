/*
 * Lists sales per product and batch, showing quantity, total price and average price. appendItems
 * pages rows in at the end and replaceItems refreshes them. The whole row is clickable, and a tap
 * hands the row's bean to the DataCallback set through setOnItemClickListener.
 */
package com.evrinix.ygl.sale.adapter;

import app.net.listener.DataCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.SalesMoneyListBean;

import java.util.List;

/**
 * 销售金额
 */
public class RvReportSaleMoneyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
	public Context context;
	public List<SalesMoneyListBean.DataBean.ListBean> items;
	public DataCallback itemClickListener;

	public RvReportSaleMoneyAdapter(Context context,
								List<SalesMoneyListBean.DataBean.ListBean> itemList) {
		this.context = context;
		this.items = itemList;
	}
	
	public void appendItems(List<SalesMoneyListBean.DataBean.ListBean> list) {
		// New rows go after the last one. With 30 rows and 10 more, positions 30 to 39 are
		// announced.
		int startPos = items.size();
		items.addAll(startPos, list);
		notifyItemRangeInserted(startPos, list.size());
	}
	
	public void replaceItems(List<SalesMoneyListBean.DataBean.ListBean> list) {
		// Keeps the same list object, clearing and refilling it before a full redraw.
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
		SaleMoneyViewHolder vh = (SaleMoneyViewHolder)holder;
		SalesMoneyListBean.DataBean.ListBean item = items.get(position);

		vh.productNameView.setText(item.getProduct_name());
		vh.qtyView.setText(item.getQty());
		// Both amounts get the yuan suffix appended to the text exactly as it arrives.
		vh.priceView.setText(item.getTotal_price() + " 元");
		vh.averagePriceView.setText(item.getSale_average_price() + " 元");
		vh.batchNoView.setText(item.getBatch_no());
		// The bean is stored on the root view, so a click can hand it over without a position
		// lookup.
		vh.rootView.setTag(item);
		vh.rootView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_root) {
			// Passes the tag, which is the row's bean, not the view. The receiver therefore gets
			// the data directly.
			itemClickListener.onData(v.getTag());
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View root = LayoutInflater.from(context).inflate(R.layout.item_report_sale_money, parent, false);
		return new SaleMoneyViewHolder(root);
	}

	public void setOnItemClickListener(DataCallback listener) {
		itemClickListener = listener;
	}

	public class SaleMoneyViewHolder extends RecyclerView.ViewHolder {
		public TextView productNameView;
		public TextView qtyView;
		public TextView priceView;
		public TextView averagePriceView;
		public TextView batchNoView;
		public View rootView;
		public SaleMoneyViewHolder(@NonNull View itemView) {
			super(itemView);

			// The click target is the child with id rl_root inside the inflated row, and onClick
			// matches that same id.
			rootView = itemView.findViewById(R.id.rl_root);
			productNameView = itemView.findViewById(R.id.tv_name);
			qtyView = itemView.findViewById(R.id.tv_qty);
			priceView = itemView.findViewById(R.id.tv_price);
			averagePriceView = itemView.findViewById(R.id.tv_price_average);
			batchNoView = itemView.findViewById(R.id.tv_batch_no);
		}

	}
	
}
