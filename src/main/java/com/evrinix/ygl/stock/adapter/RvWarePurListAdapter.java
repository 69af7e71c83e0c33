/*
 * Lists purchase orders, one row per order, showing the serial number, car number, supplier,
 * expected and actual quantities, category, department names and a status label. onBindViewHolder
 * decides whether the in button is shown and whether a status watermark is shown. It also tags the
 * see, in and finish buttons and the row root with the order's serial number. Taps come back to
 * this adapter's onClick, which turns the view id into an action code for the callback set through
 * setListener. The list given to the constructor is kept and changed in place by setItems and
 * appendItems.
 */
package com.evrinix.ygl.stock.adapter;

import app.net.listener.ViewPositionCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.common.view.WatermarkView;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.PurchaseIndexBean;

import java.util.List;

public class RvWarePurListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * These are the action codes sent to the callback: 1 for see, 2 for in and 3 for finish.
     */
    public int actionSee = 1;
    public int actionIn = 2;
    public int actionFinish = 3;

    public Context context;
    public List<PurchaseIndexBean.DataBean.ListBean> dataList;
    public ViewPositionCallback listener;

    public RvWarePurListAdapter(Context context, List<PurchaseIndexBean.DataBean.ListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Appends after the last row and notifies only the new range, so rows already shown are not
     * rebound.
     */
    public void appendItems(List<PurchaseIndexBean.DataBean.ListBean> items) {
        int start = dataList.size();
        dataList.addAll(start, items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * Refills the same list object and redraws all rows.
     */
    public void setItems(List<PurchaseIndexBean.DataBean.ListBean> items) {
        dataList.clear();
        dataList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WarePurViewHolder viewHolder = (WarePurViewHolder) holder;
        PurchaseIndexBean.DataBean.ListBean bean = dataList.get(position);
        String purSn = bean.getPurchase_sn();
        String carNo = bean.getCar_no();
        String providerName = bean.getProvider_name();
        String expectNum = bean.getExpect_purchase_qty();
        bean.getUn_lock_qty();
        String actualNum = bean.getActual_purchase_qty();
        String catName = bean.getCat_name();
        String deptNames = bean.getDept_names();
        bean.getPurchase_status_name();
        String statusCode = bean.getPurchase_status();
        bean.getLock_status();
        String isMakeIn = bean.getCan_stock_in();
        //采购单号
        viewHolder.purchaseSnView.setText(purSn);
        //车号
        viewHolder.carNoView.setText(carNo);
        //供应商
        viewHolder.providerNameView.setText(providerName);
        //预采量
        viewHolder.expectQtyView.setText(expectNum);
        //已采量
        viewHolder.actualQtyView.setText(actualNum);
        //品种
        viewHolder.catNameView.setText(catName);
        viewHolder.deptNamesView.setText(deptNames);

        // The finish button is hidden on every bind here, so this adapter never shows it, though
        // its tag and listener are still set below.
        viewHolder.finishButton.setVisibility(View.GONE);
        // Only the exact value "0" hides the in button, and any other value shows it; the value
        // must not be null because equals is called on it.
        if (isMakeIn.equals("0")) {
            viewHolder.inButton.setVisibility(View.GONE);
        } else {
            viewHolder.inButton.setVisibility(View.VISIBLE);
        }

//        1-待审核 2-已审核 3-已到货 4-入库完毕
        if (statusCode.equals("1")) {
            viewHolder.statusView.setText("待审核");
            viewHolder.watermarkView.setWatermarkText("待审核", "");
            viewHolder.watermarkView.setVisibility(View.GONE);
        } else if (statusCode.equals("2")) {
            viewHolder.statusView.setText("已审核");
            viewHolder.watermarkView.setWatermarkText("已审核", "");
            viewHolder.watermarkView.setVisibility(View.GONE);
        } else if (statusCode.equals("3")) {
            viewHolder.statusView.setText("已到货");
            viewHolder.watermarkView.setWatermarkText("已到货", "");
            viewHolder.watermarkView.setVisibility(View.VISIBLE);
        } else if (statusCode.equals("4")) {
            viewHolder.statusView.setText("入库完毕");
            viewHolder.watermarkView.setWatermarkText("入库完毕", "");
            viewHolder.watermarkView.setVisibility(View.GONE);
        } else {
            viewHolder.statusView.setText("");
            viewHolder.watermarkView.setWatermarkText("", "");
            viewHolder.watermarkView.setVisibility(View.GONE);
        }

        // Each tag holds the purchase serial number, which onClick passes to the callback in place
        // of a position.
        viewHolder.seeButton.setTag(purSn);
        viewHolder.seeButton.setOnClickListener(this);
        viewHolder.inButton.setTag(purSn);
        viewHolder.inButton.setOnClickListener(this);
        viewHolder.finishButton.setTag(purSn);
        viewHolder.finishButton.setOnClickListener(this);

        // The root is wired to onClick too, but its id matches none of the three branches, so a
        // row tap reports nothing.
        viewHolder.rootView.setTag(purSn);
        viewHolder.rootView.setOnClickListener(this);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_warehousing_pur_list, parent, false);
        return new WarePurViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        // The callback must be set first, since it is called without a check. Views with any other
        // id are ignored.
        int id = v.getId();
        if (id == R.id.tv_see) {
            listener.onItemEvent(v, actionSee, v.getTag());
        } else if (id == R.id.tv_in) {
            listener.onItemEvent(v, actionIn, v.getTag());
        } else if (id == R.id.tv_finish) {
            listener.onItemEvent(v, actionFinish, v.getTag());
        }
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }

    public class WarePurViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView purchaseSnView;
        public TextView carNoView;
        public TextView providerNameView;
        public TextView expectQtyView;
        public TextView actualQtyView;
        public TextView statusView;
        public View inButton;
        public View seeButton;
        public View finishButton;
        public TextView catNameView;
        public TextView deptNamesView;
        public WatermarkView watermarkView;

        /**
         * Caches each child view once per holder, so binding only sets values, visibility and
         * listeners.
         */
        public WarePurViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ll_root);
            purchaseSnView = itemView.findViewById(R.id.tv_purchase_sn);
            carNoView = itemView.findViewById(R.id.tv_car_no);
            providerNameView = itemView.findViewById(R.id.tv_provider_name);
            expectQtyView = itemView.findViewById(R.id.tv_expect_qty);
            actualQtyView = itemView.findViewById(R.id.tv_actual_qty);
            statusView = itemView.findViewById(R.id.tv_status);
            catNameView = itemView.findViewById(R.id.tv_cat_name);
            deptNamesView = itemView.findViewById(R.id.tv_dept_names);

            inButton = itemView.findViewById(R.id.tv_in);
            finishButton = itemView.findViewById(R.id.tv_finish);
            seeButton = itemView.findViewById(R.id.tv_see);
            watermarkView = itemView.findViewById(R.id.wv);
        }
    }
}
