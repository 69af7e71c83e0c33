/*
 * Lists products ranked by sales, showing each product's name, total quantity and total price.
 * appendItems adds a page at the end and replaceItems refreshes the whole list. Rows have no click
 * handling.
 */
package com.evrinix.ygl.sale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.OrderTotalBean;

import java.util.List;

/**
 * 销售产品排名
 */
public class RvReportGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public Context context;
	public List<OrderTotalBean.DataBean.ListBean> items;

	public RvReportGoodsAdapter(Context context,
							   List<OrderTotalBean.DataBean.ListBean> itemList) {
		this.context = context;
		this.items = itemList;
	}
	
	public void appendItems(List<OrderTotalBean.DataBean.ListBean> list) {
		int startPos = items.size();
		// Inserts after the current last row and announces only the new range. For example, 10
		// existing rows plus 10 new ones gives positions 10 to 19.
		items.addAll(startPos, list);
		notifyItemRangeInserted(startPos, list.size());
	}
	
	public void replaceItems(List<OrderTotalBean.DataBean.ListBean> list) {
		// Clears and refills the same list object, then redraws every row.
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
		GoodsViewHolder vh = (GoodsViewHolder)holder;
		OrderTotalBean.DataBean.ListBean item = items.get(position);

		String name = item.getProduct_name();
		String count = item.getTotal_qty();
		String price = item.getTotal_price();
		vh.productNameView.setText(name);
		vh.qtyView.setText(count);
		// A null or empty total shows blank text rather than a bare unit: "300" gives "300 元" and
		// "" gives "". The else branch also clears text a recycled holder may still show.
		if (price != null
				&& price.length() > 0) {
			vh.priceView.setText(price + " 元");
		} else {
			vh.priceView.setText("");
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View root = LayoutInflater.from(context).inflate(R.layout.item_report_goods, parent, false);
		return new GoodsViewHolder(root);
	}

	public class GoodsViewHolder extends RecyclerView.ViewHolder {
		public TextView productNameView;
		public TextView qtyView;
		public TextView priceView;
		public GoodsViewHolder(@NonNull View itemView) {
			super(itemView);
			
			productNameView = itemView.findViewById(R.id.tv_name);
			qtyView = itemView.findViewById(R.id.tv_qty);
			priceView = itemView.findViewById(R.id.tv_price);
		}

	}
	
}
