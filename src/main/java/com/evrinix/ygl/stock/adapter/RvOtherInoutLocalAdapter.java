/*
 * Shows other inbound and outbound records held as local OtherInOutAddDB entities, with operation
 * date, type, warehouse, business group and in/out type. Only setItems updates the list, replacing
 * all rows at once. The delete icon and the whole row both carry the entity itself as their tag.
 * onClick passes that entity to the listener with deleteType or rootType, so the caller gets the
 * stored object directly.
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

import com.evrinix.ygl.common.greendao.OtherInOutAddDB;
import com.evrinix.ygl.stock.R;

import java.util.List;

/**
 * Description:本地其他出入库列表适配器
 */
public class RvOtherInoutLocalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public Context context;
    /**
     * The caller's list, refilled in place by setItems.
     */
    public List<OtherInOutAddDB> items;
    public ViewPositionCallback listener;

    //定义点击事件type
    public int deleteType = 1;//删除
    /**
     * These codes belong to this adapter only: here delete is 1 and a row tap is 2, while
     * RvInventoryListAdapter uses 1 for make and 2 for delete.
     */
    public int rootType = 2;//整项点击


    public RvOtherInoutLocalAdapter(Context context, List<OtherInOutAddDB> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Clears and refills the shared list and redraws every row; passing this same list would empty
     * it before the copy.
     */
    public void setItems(List<OtherInOutAddDB> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds OtherInoutLocalViewHolder.
        OtherInoutLocalViewHolder viewHolder = (OtherInoutLocalViewHolder) holder;
        OtherInOutAddDB itemBean = items.get(position);

        itemBean.getOperation_time();
        // The row shows the stored operation date string as its time text, with no formatting.
        String timeStr = itemBean.getOperation_date();
        String type_name = itemBean.getType_name();
        String warehouse_name = itemBean.getWarehouse_name();
        String dept_name = itemBean.getDept_name();
        String inoutType = itemBean.getInout_type_name();

        viewHolder.timeView.setText(timeStr);
        viewHolder.typeNameView.setText(type_name);
        viewHolder.warehouseNameView.setText(warehouse_name);
        viewHolder.deptNameView.setText(dept_name);
        viewHolder.inoutTypeView.setText(inoutType);

        //增加 其他入库/其他出库类型
        viewHolder.inoutTypeTitleView.setText(type_name + "类型：");

        //设置监听事件
        viewHolder.deleteView.setTag(itemBean);
        // Both the delete icon and the row carry the same entity, so the caller gets the object to
        // delete or open without a lookup by position.
        viewHolder.deleteView.setOnClickListener(this);
        viewHolder.rootView.setTag(itemBean);
        viewHolder.rootView.setOnClickListener(this);
    }


    /**
     * iv_delete sends deleteType (1) and ll_root sends rootType (2), each with the entity tag;
     * other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete) {
            listener.onItemEvent(v, deleteType, v.getTag());
        } else if (v.getId() == R.id.ll_root) {
            listener.onItemEvent(v, rootType, v.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_other_inout_local, parent, false);
        return new OtherInoutLocalViewHolder(view);
    }

    /**
     * Finds each row view once when the holder is created, so binding only sets text and tags.
     */
    public class OtherInoutLocalViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView timeView, typeNameView, warehouseNameView, deptNameView, inoutTypeView, inoutTypeTitleView;
        public View deleteView;

        public OtherInoutLocalViewHolder(@NonNull View view) {
            super(view);
            rootView = view.findViewById(R.id.ll_root);
            timeView = view.findViewById(R.id.tv_time);
            typeNameView = view.findViewById(R.id.tv_type_name);
            warehouseNameView = view.findViewById(R.id.tv_warehouse_name);
            deptNameView = view.findViewById(R.id.tv_dept_name);
            inoutTypeView = view.findViewById(R.id.tv_inout_type);
            inoutTypeTitleView = view.findViewById(R.id.tv_inout_type_title);
            deleteView = view.findViewById(R.id.iv_delete);
        }
    }

    // 设置监听器
    public void setOnItemClickListener(ViewPositionCallback listener) {
        this.listener = listener;
    }
}
