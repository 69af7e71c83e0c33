/*
 * Shows stock rows in a RecyclerView, one item_billing_goods card per StockIndexBean row, and
 * forwards taps on three action views to a single DataCallback. The list passed to the constructor
 * is kept by reference: replaceData and addData change that same list and then notify the
 * RecyclerView. onBindViewHolder fills the texts, hides the secondary-unit fields for single-unit
 * products, picks the watermark text and shows or hides the sell-cycle row from sellCycleFlag.
 * Each action view carries its row's bean as a tag, so the callback receives the tapped View and
 * can read the row from getTag().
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

import com.evrinix.ygl.common.bean.StockIndexBean;
import com.evrinix.ygl.common.view.WatermarkView;
import com.evrinix.ygl.sale.R;

import java.util.List;

public class RvBillingGoodsAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Used to obtain the LayoutInflater in onCreateViewHolder.
     */
    public Context context;
    /**
     * Held by reference, so replaceData clears and refills the caller's list instead of swapping
     * in a new one.
     */
    public List<StockIndexBean.DataBean.ListBean> beans;
    /**
     * Receives the tapped action View; it has to be set through setListener before any action view
     * is tapped, because onClick calls it directly.
     */
    public DataCallback listener;
    /**
     * Only the exact value "1" shows the sell-cycle row; null or any other value hides it. The
     * setter does not notify the RecyclerView, so rows already on screen change only when they are
     * next bound.
     */
    public String sellCycleFlag;

    public RvBillingGoodsAdapter(Context context, List<StockIndexBean.DataBean.ListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    /**
     * 是否显示 流转日列表
     */
    public void setSellCycleFlag(String sellCycleFlag) {
        this.sellCycleFlag = sellCycleFlag;
    }

    /**
     * Full refresh: an empty input list leaves the adapter empty, and every visible row is
     * rebound.
     */
    public void replaceData(List<StockIndexBean.DataBean.ListBean> beans) {
        this.beans.clear();
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    public void addData(List<StockIndexBean.DataBean.ListBean> beans) {
        // Appends at the end and announces only the new range. For example, with 10 rows and 5 new
        // ones, start is 10 and positions 10 to 14 are reported as inserted, so earlier rows are
        // not rebound.
        int start = this.beans.size();
        this.beans.addAll(start, beans);
        notifyItemRangeInserted(start, beans.size());
    }

    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BillingGoodsViewHolder.
        BillingGoodsViewHolder viewHolder = (BillingGoodsViewHolder) holder;
        StockIndexBean.DataBean.ListBean bean = beans.get(position);
        String name = bean.getProduct_name();
        String carNo = bean.getCar_no();
        String planNo = bean.getPlate_no();
        String sellCycle = bean.getSurplus_sell_cycle();

        String usableQty = bean.getUsable_qty();
        String occupyQty = bean.getOccupy_qty();
        String assistUsableQty = bean.getAssist_usable_qty_ext();
        String assistOccupyQty = bean.getAssist_occupy_qty_ext();
        String unit = bean.getUnit();
        String assistUnit = bean.getSecond_unit();
        viewHolder.productNameText.setText(name);
        viewHolder.carNoText.setText(carNo);
        viewHolder.planNoText.setText(planNo);
        viewHolder.sellCycleText.setText(sellCycle);
        // Primary quantities get a space before the unit, but secondary ones are joined directly.
        // For example, "12" with "kg" shows "12 kg", while "3" with "box" shows "3box".
        viewHolder.usableQtyText.setText(usableQty + " " + unit);
        viewHolder.occupyQtyText.setText(occupyQty + " " + unit);
        viewHolder.assistUsableQtyText.setText(assistUsableQty + assistUnit);
        viewHolder.assistOccupyQtyText.setText(assistOccupyQty + assistUnit);
        // Unit type "1" hides both secondary quantities and their titles, and any other value
        // shows them. Both branches set visibility because holders are recycled and would
        // otherwise keep the state left by an earlier row.
        if (bean.getProduct_unit_type().equals("1")) {// 主单位
            viewHolder.assistUsableQtyText.setVisibility(View.GONE);
            viewHolder.assistUsableTitleView.setVisibility(View.GONE);
            viewHolder.assistOccupyQtyText.setVisibility(View.GONE);
            viewHolder.assistOccupyTitleView.setVisibility(View.GONE);
        } else {
            viewHolder.assistUsableQtyText.setVisibility(View.VISIBLE);
            viewHolder.assistUsableTitleView.setVisibility(View.VISIBLE);
            viewHolder.assistOccupyQtyText.setVisibility(View.VISIBLE);
            viewHolder.assistOccupyTitleView.setVisibility(View.VISIBLE);
        }

        String providerName = bean.getOriginal_provider_name();
        String date = bean.getStockin_date();
        // A provider name that is non-null and not "0" is shown with the stock-in date. Otherwise
        // the date moves into the first position and the second is left empty.
        if (providerName != null && !providerName.equals("0")) {
            viewHolder.watermarkView.setWatermarkText(providerName, date);
        } else {
            viewHolder.watermarkView.setWatermarkText(date, "");
        }

        if (sellCycleFlag != null && sellCycleFlag.equals("1")) {// 流转开启才显示
            viewHolder.sellCycleLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.sellCycleLayout.setVisibility(View.GONE);
        }

        // Listeners and tags are set again on every bind, so a recycled holder always reports the
        // bean it currently shows.
        viewHolder.qtyView.setTag(bean);
        viewHolder.qtyView.setOnClickListener(this);
        viewHolder.wishView.setTag(bean);
        viewHolder.wishView.setOnClickListener(this);
        viewHolder.buyView.setTag(bean);
        viewHolder.buyView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_billing_goods, parent, false);
        return new BillingGoodsViewHolder(itemView);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the three action ids are forwarded. The View itself is passed, so the receiver can
        // tell the action apart by getId() and the row by getTag().
        if (id == R.id.tv_qty || id == R.id.tv_wish || id == R.id.tv_buy) {
            listener.onData(v);
        }
    }

    /**
     * Looks up every child view once per inflated item, and those views are then reused across
     * binds.
     */
    public class BillingGoodsViewHolder extends RecyclerView.ViewHolder {
        public TextView productNameText;
        public TextView carNoText;
        public TextView planNoText;
        public View sellCycleLayout;
        public TextView sellCycleText;
        public TextView usableQtyText;
        public TextView occupyQtyText;
        public TextView assistUsableQtyText;
        public TextView assistOccupyQtyText;
        public View assistUsableTitleView;
        public View assistOccupyTitleView;
        public View qtyView;
        public View wishView;
        public View buyView;
        public WatermarkView watermarkView;

        public BillingGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            this.productNameText = (TextView) itemView.findViewById(R.id.tv_name);
            this.carNoText = (TextView) itemView.findViewById(R.id.tv_car_no);
            this.planNoText = (TextView) itemView.findViewById(R.id.tv_plan_no);
            this.usableQtyText = (TextView) itemView.findViewById(R.id.tv_usable_qty);
            this.occupyQtyText = (TextView) itemView.findViewById(R.id.tv_occupy_qty);
            this.assistUsableQtyText = (TextView) itemView.findViewById(R.id.tv_assist_usable_qty);
            this.assistOccupyQtyText = (TextView) itemView.findViewById(R.id.tv_assist_occupy_qty);
            this.qtyView = itemView.findViewById(R.id.tv_qty);
            this.buyView = itemView.findViewById(R.id.tv_buy);
            this.wishView = itemView.findViewById(R.id.tv_wish);
            this.assistUsableTitleView = itemView.findViewById(R.id.tv_assist_usable_title);
            this.assistOccupyTitleView = itemView.findViewById(R.id.tv_assist_occupy_title);
            this.sellCycleText = (TextView) itemView.findViewById(R.id.tv_sell_cycle);
            this.sellCycleLayout = itemView.findViewById(R.id.ll_sell_cycle);
            this.watermarkView = (WatermarkView) itemView.findViewById(R.id.wv);
        }
    }
}
