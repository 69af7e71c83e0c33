/*
 * Shows a list of sales orders, one row per order bean, and decides for each row which action
 * buttons appear. Callers pass two page-wide flags at construction, add rows with appendItems for
 * paging or replaceItems for a refresh, and register a DataCallback through
 * setOnItemClickListener. Every row's buttons share this adapter's single onClick, which forwards
 * the tapped view to that callback. A button's visibility comes from the order's source, its
 * settlement status and the two flags.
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
import com.evrinix.ygl.sale.bean.OrderIndexBean;

import java.util.List;

/**
 * 订单列表
 */
public class RvOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
	public Context context;
	/**
	 * Kept by reference, not copied, so appendItems and replaceItems change the caller's own list.
	 */
	public List<OrderIndexBean.DataBean.ListBean> items;
	/**
	 * Compared with "1": return buttons appear only when this flag and the row's can_return are
	 * both "1". rebateFlag gates the discount button the same way through allow_rebate.
	 */
	public String returnFlag;
	public String rebateFlag;
	public DataCallback itemClickListener;
	
	public RvOrderAdapter(Context context,
						  String returnFlag,
						  String rebateFlag,
						  List<OrderIndexBean.DataBean.ListBean> itemList) {
		this.context = context;
		this.returnFlag = returnFlag;
		this.rebateFlag = rebateFlag;
		this.items = itemList;
	}
	
	public void appendItems(List<OrderIndexBean.DataBean.ListBean> list) {
		// Inserting at the old size puts the page at the end. With 20 rows and 10 new ones,
		// positions 20 to 29 are announced, so the existing rows are not rebound.
		int startPos = items.size();
		items.addAll(startPos, list);
		notifyItemRangeInserted(startPos, list.size());
	}
	
	public void replaceItems(List<OrderIndexBean.DataBean.ListBean> list) {
		// Refills the same list instead of swapping the reference, so the field and the caller's
		// list stay one object. A full notify follows because any position may have changed.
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
		OrderViewHolder vh = (OrderViewHolder)holder;
		OrderIndexBean.DataBean.ListBean item = items.get(position);
		
		String order_sn = item.getOrder_sn();
		String created_at = item.getCreated_at();
		String company = item.getCustomer_name();
		String company_code = item.getCustomer_user_code();
		String car_no = item.getCar_no();
		String catgray = item.getCat_name();
		String count = item.getOrder_qty();
		String price = item.getTotal_amount();
		String order_from = item.getOrder_from();
		String link_order_sn = item.getLink_order_sn();
		
		vh.orderSnView.setText(order_sn);
		vh.orderTimeView.setText(created_at);
		vh.customerNameView.setText(company);
		// Wraps the code in brackets, so "A01" shows as "(A01)".
		vh.customerCodeView.setText("(" + company_code + ")");
		vh.carNoView.setText(car_no);
		vh.catView.setText(catgray);
		vh.qtyView.setText(count);
		vh.priceView.setText(price + " 元");

		//wish_order愿望单,不可删除
		//其他,未结算的,可删除
		if (order_from != null
				&& order_from.equals("wish_order")) {
			vh.deleteButton.setVisibility(View.GONE);
			vh.returnButton.setVisibility(View.GONE);
			vh.discountButton.setVisibility(View.GONE);

			vh.linkSnView.setText(link_order_sn);
			vh.linkSnTitleView.setVisibility(View.VISIBLE);
			vh.linkSnView.setVisibility(View.VISIBLE);
		} else {
			//0 未结算 1 已结算
			String status = item.getSettle_status();
			// Delete shows only when settle_status is "0". "1" or any other value hides it.
			if (status.equals("0")) {
				vh.deleteButton.setVisibility(View.VISIBLE);
			} else {
				vh.deleteButton.setVisibility(View.GONE);
			}

			String canReturn = item.getCan_return();
			// For example, returnFlag "1" with can_return "0" hides the return button.
			if (returnFlag.equals("1")
					&& canReturn.equals("1")) {
				vh.returnButton.setVisibility(View.VISIBLE);
			} else {
				vh.returnButton.setVisibility(View.GONE);
			}

			String allowRebate = item.getAllow_rebate();
			if (rebateFlag.equals("1")
					&& allowRebate.equals("1")) {
				vh.discountButton.setVisibility(View.VISIBLE);
			} else {
				vh.discountButton.setVisibility(View.GONE);
			}

			vh.linkSnTitleView.setVisibility(View.GONE);
			vh.linkSnView.setVisibility(View.GONE);
		}

		// Each button carries its row's bean as a tag, so the receiver reads the order from the
		// view instead of looking up a position. The detail button's visibility is never changed
		// here.
		vh.deleteButton.setTag(item);
		vh.deleteButton.setOnClickListener(this);
		vh.discountButton.setTag(item);
		vh.discountButton.setOnClickListener(this);
		vh.returnButton.setTag(item);
		vh.returnButton.setOnClickListener(this);
		vh.detailButton.setTag(item);
		vh.detailButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Passes the view itself, not its tag, so the receiver tells the actions apart by id and
		// reads the order through getTag. The listener must be set before the first click.
		int id = v.getId();
		if (id == R.id.tv_delete
				|| id == R.id.tv_discount
				|| id == R.id.tv_return
				|| id == R.id.tv_detail) {
			itemClickListener.onData(v);
		}
    }

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View root = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
		return new OrderViewHolder(root);
	}

	public void setOnItemClickListener(DataCallback listener) {
		itemClickListener = listener;
	}

	public class OrderViewHolder extends RecyclerView.ViewHolder {
		public TextView orderSnView;
		public TextView linkSnView;
		public TextView linkSnTitleView;
		public TextView orderTimeView;
		public TextView customerNameView;
		public TextView customerCodeView;
		public TextView carNoView;
		public TextView catView;
		public TextView qtyView;
		public TextView priceView;
		public View discountButton;
		public View returnButton;
		public View deleteButton;
		public View detailButton;
		public OrderViewHolder(@NonNull View itemView) {
			super(itemView);
			
			orderSnView = itemView.findViewById(R.id.tv_order_sn);
			linkSnView = itemView.findViewById(R.id.tv_link_sn);
			linkSnTitleView = itemView.findViewById(R.id.tv_link_sn_title);
			orderTimeView = itemView.findViewById(R.id.tv_order_time);
			customerNameView = itemView.findViewById(R.id.tv_customer_name);
			customerCodeView = itemView.findViewById(R.id.tv_customer_code);
			carNoView = itemView.findViewById(R.id.tv_car_no);
			catView = itemView.findViewById(R.id.tv_cat);
			qtyView = itemView.findViewById(R.id.tv_qty);
			priceView = itemView.findViewById(R.id.tv_price);
			
			discountButton = itemView.findViewById(R.id.tv_discount);
			returnButton = itemView.findViewById(R.id.tv_return);
			deleteButton = itemView.findViewById(R.id.tv_delete);
			detailButton = itemView.findViewById(R.id.tv_detail);
		}

	}
	
}
