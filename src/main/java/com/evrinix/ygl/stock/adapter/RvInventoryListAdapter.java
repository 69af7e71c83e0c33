/*
 * Displays stock-count orders in a RecyclerView, one row per order, showing its number, creation
 * time, business group and warehouse. Each order's type and status decide which of the make,
 * delete and detail buttons appear, and whether the type label shows. Every button shares this
 * adapter as its click listener. onClick maps the button's view id to one of three event codes and
 * passes the code and the order number to the listener set through setOnItemClickListener. The
 * list given to the constructor is kept and changed in place by addItems and setItems, so the
 * caller and the adapter share it.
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

import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.CheckIndexBean;

import java.util.List;

/**
 * Description:盘点单列表适配器
 */
public class RvInventoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public Context context;
    /**
     * The caller's own list, not a copy; addItems and setItems change its contents instead of
     * replacing the reference.
     */
    public List<CheckIndexBean.DataBean.ListBean> items;
    /**
     * Assigned through setOnItemClickListener, and must be set before a visible button is tapped
     * because onClick calls it directly.
     */
    public ViewPositionCallback listener;

    //定义点击事件type
    public int makeType = 1;//制作
    public int deleteType = 2;//删除
    /**
     * These codes are the second argument to listener.onItemEvent, so the caller compares against
     * these fields to tell which button was tapped.
     */
    public int detailType = 3;//详情

    public RvInventoryListAdapter(Context context, List<CheckIndexBean.DataBean.ListBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Appends after the current last row and notifies only the new range, so existing rows are not
     * rebound; e.g. 10 existing rows plus 5 new ones report positions 10 to 14 as inserted.
     */
    public void addItems(List<CheckIndexBean.DataBean.ListBean> items) {
        int size = this.items.size();
        this.items.addAll(size, items);
        notifyItemRangeInserted(size, items.size());
    }

    /**
     * Clears and refills the shared list, then redraws every row; the argument must not be this
     * same list, or clear would empty it before it is copied back.
     */
    public void setItems(List<CheckIndexBean.DataBean.ListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only InventoryViewHolder, whatever the
        // view type.
        InventoryViewHolder myViewHolder = (InventoryViewHolder) holder;
        final CheckIndexBean.DataBean.ListBean itemBean = items.get(position);
        String sn = itemBean.getCheck_sn();
        String time = itemBean.getCreated_at();
        String dept_name = itemBean.getDept_name();
        String warehouse_name = itemBean.getWarehouse_name();

        //盘点类型
        String check_type = itemBean.getCheck_type();

        //盘点单状态
        String status = itemBean.getStatus();

        // Labels are joined onto the values here, so the layout's text views hold the whole line.
        myViewHolder.snView.setText("盘点单号:  " + sn);
        myViewHolder.timeView.setText("创建时间:  " + time);
        myViewHolder.deptNameView.setText("业务组:  " + dept_name);
        myViewHolder.warehouseNameView.setText("仓库:  " + warehouse_name);

        //根据盘点单类型区分是否可制作盘点单
        if (check_type.equals("1")) {
            // Type "1" shows make for status "1" or "2" and hides the type label; any other type
            // shows make only for status "1" and shows the type label, e.g. type "2" with status
            // "2" hides make but shows the label.
            if (status.equals("1") || status.equals("2")) {
                myViewHolder.makeView.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.makeView.setVisibility(View.GONE);
            }
            myViewHolder.typeView.setVisibility(View.GONE);
        } else {
            if (status.equals("1")) {
                myViewHolder.makeView.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.makeView.setVisibility(View.GONE);
            }
            myViewHolder.typeView.setVisibility(View.VISIBLE);
        }

        //根据盘点单状态区分是否可删除
        if (status.equals("1")) {
            // Status "1" hides detail and shows delete only for type "1"; any other status shows
            // detail and hides delete, e.g. type "1" with status "2" shows make and detail but not
            // delete.
            myViewHolder.detailView.setVisibility(View.GONE);
            //根据盘点类型区分是否可删除
            if (check_type.equals("1")) {
                myViewHolder.deleteView.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.deleteView.setVisibility(View.GONE);
            }
        } else {
            myViewHolder.detailView.setVisibility(View.VISIBLE);
            myViewHolder.deleteView.setVisibility(View.GONE);
        }

        //设置监听事件
        myViewHolder.makeView.setTag(sn);
        // All three buttons carry the order number as their tag, so onClick reads it back from
        // whichever view was tapped; a button set to GONE stays wired but cannot be tapped.
        myViewHolder.makeView.setOnClickListener(this);
        myViewHolder.deleteView.setTag(sn);
        myViewHolder.deleteView.setOnClickListener(this);
        myViewHolder.detailView.setTag(sn);
        myViewHolder.detailView.setOnClickListener(this);
    }


    /**
     * tv_make sends makeType (1), tv_delete sends deleteType (2), tv_detail sends detailType (3),
     * each with the tag set during binding; other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_make) {
            listener.onItemEvent(v, makeType, v.getTag());
        } else if (v.getId() == R.id.tv_delete) {
            listener.onItemEvent(v, deleteType, v.getTag());
        } else if (v.getId() == R.id.tv_detail) {
            listener.onItemEvent(v, detailType, v.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_inventory_list, parent, false);
        return new InventoryViewHolder(view);
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets values and
     * visibility.
     */
    public class InventoryViewHolder extends RecyclerView.ViewHolder {
        public TextView snView, timeView, deptNameView, warehouseNameView;
        public View typeView, makeView, deleteView, detailView;

        public InventoryViewHolder(@NonNull View view) {
            super(view);
            snView = view.findViewById(R.id.tv_sn);
            timeView = view.findViewById(R.id.tv_time);
            deptNameView = view.findViewById(R.id.tv_dept_name);
            warehouseNameView = view.findViewById(R.id.tv_warehouse_name);
            typeView = view.findViewById(R.id.tv_type);
            makeView = view.findViewById(R.id.tv_make);
            deleteView = view.findViewById(R.id.tv_delete);
            detailView = view.findViewById(R.id.tv_detail);
        }
    }

    // 设置监听器
    public void setOnItemClickListener(ViewPositionCallback listener) {
        // Replaces any earlier listener; only one receives events.
        this.listener = listener;
    }
}
