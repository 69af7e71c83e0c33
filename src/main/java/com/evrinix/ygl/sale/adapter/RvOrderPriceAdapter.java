/*
 * Shows orders that are waiting for a price quote or already priced. Rows not yet priced get a
 * make-price button, and every row has a detail button. Rows arrive through appendItems or
 * replaceItems. Both buttons go through one onClick, which reports to a ViewPositionCallback with
 * an action code and the row's order bean. The listener has to be registered with
 * setOnActionListener before the first click.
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
import com.evrinix.ygl.sale.bean.OrderIndexBean;

import java.util.List;

/**
 * 议价订单
 */
public class RvOrderPriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
	public Context context;
	/**
	 * Held by reference, so the caller's list and this adapter's list are the same object.
	 */
	public List<OrderIndexBean.DataBean.ListBean> items;
	/**
	 * Action code sent to the listener for the make-price button, while detailCode 2 marks the
	 * detail button. Both are public, so receivers can compare against them.
	 */
	public int makePriceCode = 1;
	public int detailCode = 2;
	public ViewPositionCallback actionListener;
	
	public RvOrderPriceAdapter(Context context,
							   List<OrderIndexBean.DataBean.ListBean> itemList) {
		this.context = context;
		this.items = itemList;
	}
	
	public void appendItems(List<OrderIndexBean.DataBean.ListBean> list) {
		int startPos = items.size();
		// Adds the page at the end. With 15 rows and 5 new ones, positions 15 to 19 are announced.
		items.addAll(startPos, list);
		notifyItemRangeInserted(startPos, list.size());
	}
	
	public void replaceItems(List<OrderIndexBean.DataBean.ListBean> list) {
		// Refills the existing list rather than replacing it, then redraws every row.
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
		PriceViewHolder vh = (PriceViewHolder)holder;
		OrderIndexBean.DataBean.ListBean item = items.get(position);
		
		String order_sn = item.getOrder_sn();
		String created_at = item.getCreated_at();
		String company = item.getCustomer_name();
		String company_code = item.getCustomer_user_code();
		String car_no = item.getCar_no();
		String catgray = item.getCat_name();
		String count = item.getOrder_qty();
		String price = item.getTotal_amount();
		
		vh.orderSnView.setText(order_sn);
		vh.orderTimeView.setText(created_at);
		vh.customerNameView.setText(company);
		vh.customerCodeView.setText("(" + company_code + ")");
		vh.carNoView.setText(car_no);
		vh.catView.setText(catgray);
		vh.qtyView.setText(count);
		// Unlike the plain order list, the amount has no unit appended here.
		vh.priceView.setText(price);

		String isPriceStatus = item.getIs_pricing();
		//1 已报价 0 待报价
		if (isPriceStatus.equals("0")) {
			vh.makePriceButton.setVisibility(View.VISIBLE);
		} else {
			vh.makePriceButton.setVisibility(View.GONE);
		}

		vh.makePriceButton.setTag(item);
		vh.makePriceButton.setOnClickListener(this);
		vh.detailButton.setTag(item);
		vh.detailButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_make_price) {
			// The third argument is the order bean stored as the button's tag during binding.
			actionListener.onItemEvent(v, makePriceCode, v.getTag());
		} else if (id == R.id.tv_detail) {
			actionListener.onItemEvent(v, detailCode, v.getTag());
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View root = LayoutInflater.from(context).inflate(R.layout.item_order_price, parent, false);
		return new PriceViewHolder(root);
	}

	public void setOnActionListener(ViewPositionCallback listener) {
		actionListener = listener;
	}

	public class PriceViewHolder extends RecyclerView.ViewHolder {
		public TextView orderSnView;
		public TextView orderTimeView;
		public TextView customerNameView;
		public TextView customerCodeView;
		public TextView carNoView;
		public TextView catView;
		public TextView qtyView;
		public TextView priceView;
		public View makePriceButton;
		public View detailButton;
		public PriceViewHolder(@NonNull View itemView) {
			super(itemView);
			
			orderSnView = itemView.findViewById(R.id.tv_order_sn);
			orderTimeView = itemView.findViewById(R.id.tv_order_time);
			customerNameView = itemView.findViewById(R.id.tv_customer_name);
			customerCodeView = itemView.findViewById(R.id.tv_customer_code);
			carNoView = itemView.findViewById(R.id.tv_car_no);
			catView = itemView.findViewById(R.id.tv_cat);
			qtyView = itemView.findViewById(R.id.tv_qty);
			priceView = itemView.findViewById(R.id.tv_price);
			
			makePriceButton = itemView.findViewById(R.id.tv_make_price);
			detailButton = itemView.findViewById(R.id.tv_detail);
		}

	}
	
}
