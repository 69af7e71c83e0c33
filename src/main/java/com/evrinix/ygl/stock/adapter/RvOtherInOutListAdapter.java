/*
 * Lists other inbound and outbound bills, each row showing the bill number, bill type, warehouse,
 * in/out type, sales group and status name. A bottom bar holds delete, edit, audit and unaudit
 * buttons. Which of them show depends on the bill's status and on the adapter-wide flag fixed at
 * construction. All taps, including a tap on the whole row, reach the ValueCallback as the raw
 * view. The caller tells them apart by view id and reads the view's tag. That tag is the bill
 * number, except on edit, where it is the whole item.
 */
package com.evrinix.ygl.stock.adapter;

import app.net.listener.ValueCallback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.OtherIndexBean;

import java.util.List;

/**
 * Description:其他出入库列表适配器
 */
public class RvOtherInOutListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    public Context context;
    /**
     * The caller's list, changed in place by addItems and setItems.
     */
    public List<OtherIndexBean.DataBean.ListBean> items;
    public ValueCallback listener;
    /**
     * Only compared with "1": when it equals "1", audit shows for status "1" and unaudit for
     * status "2"; any other value hides both on every row.
     */
    public String flag;

    public RvOtherInOutListAdapter(Context context, List<OtherIndexBean.DataBean.ListBean> items,String flag) {
        this.context = context;
        this.items = items;
        this.flag = flag;
    }

    /**
     * Appends after the last row and notifies only the new range, e.g. 20 rows plus 10 new ones
     * report positions 20 to 29.
     */
    public void addItems(List<OtherIndexBean.DataBean.ListBean> items) {
        int size = this.items.size();
        this.items.addAll(size, items);
        notifyItemRangeInserted(size, items.size());
    }

    /**
     * Clears and refills the shared list and redraws every row; the argument must be a different
     * list, or clear empties it first.
     */
    public void setItems(List<OtherIndexBean.DataBean.ListBean> items) {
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
        // The cast holds because onCreateViewHolder only creates OtherInOutViewHolder.
        OtherInOutViewHolder myViewHolder = (OtherInOutViewHolder) holder;
        OtherIndexBean.DataBean.ListBean itemBean = items.get(position);
        String bill_sn = itemBean.getBill_sn();
        String bill_type_name = itemBean.getBill_type_name();
        String warehouse_name = itemBean.getWarehouse_name();
        String inout_type_name = itemBean.getInout_type_name();
        String sale_dept_name = itemBean.getSale_dept_name();
        String status_name = itemBean.getStatus_name();

        // Each value goes into its own text view, whose label text comes from the layout, except
        // the in/out type title, which is built from the bill type name below.
        myViewHolder.snView.setText(bill_sn);
        myViewHolder.typeView.setText(bill_type_name);
        myViewHolder.warehouseNameView.setText(warehouse_name);
        myViewHolder.inoutTypeView.setText(inout_type_name);
        myViewHolder.deptNameView.setText(sale_dept_name);
        myViewHolder.statusView.setText(status_name);

        //设置其他入库/其他出库
        myViewHolder.inoutTypeTitleView.setText(bill_type_name + "类型：");

        //订单状态
        String status = itemBean.getStatus();
        //根据订单状态显示隐藏底部栏
        if (status.equals("1")) {
            // Status "1" shows delete and edit, shows audit only when flag is "1", and hides
            // unaudit; status "2" hides all but unaudit, which shows only when flag is "1"; any
            // other status hides all four, e.g. status "2" with flag "0" leaves the bar empty.
            myViewHolder.deleteView.setVisibility(View.VISIBLE);
            myViewHolder.editView.setVisibility(View.VISIBLE);
            if (flag.equals("1")){
                myViewHolder.auditView.setVisibility(View.VISIBLE);
            }else{
                myViewHolder.auditView.setVisibility(View.GONE);
            }
            myViewHolder.unauditView.setVisibility(View.GONE);
        } else if (status.equals("2")) {
            myViewHolder.deleteView.setVisibility(View.GONE);
            myViewHolder.editView.setVisibility(View.GONE);
            myViewHolder.auditView.setVisibility(View.GONE);
            if (flag.equals("1")){
                myViewHolder.unauditView.setVisibility(View.VISIBLE);
            }else{
                myViewHolder.unauditView.setVisibility(View.GONE);
            }
        } else {
            myViewHolder.deleteView.setVisibility(View.GONE);
            myViewHolder.editView.setVisibility(View.GONE);
            myViewHolder.auditView.setVisibility(View.GONE);
            myViewHolder.unauditView.setVisibility(View.GONE);
        }

        //设置监听事件
        myViewHolder.rootView.setTag(bill_sn);
        // Every tag here is the bill number except on edit, which carries the whole item bean, so
        // the caller must cast each tag according to the view id.
        myViewHolder.rootView.setOnClickListener(this);
        myViewHolder.deleteView.setTag(bill_sn);
        myViewHolder.deleteView.setOnClickListener(this);
        myViewHolder.editView.setTag(itemBean);
        myViewHolder.editView.setOnClickListener(this);
        myViewHolder.auditView.setTag(bill_sn);
        myViewHolder.auditView.setOnClickListener(this);
        myViewHolder.unauditView.setTag(bill_sn);
        myViewHolder.unauditView.setOnClickListener(this);
    }


    /**
     * Only the five wired ids are forwarded; the listener receives the tapped view itself, not a
     * position or code.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_root
                || id == R.id.tv_delete
                || id == R.id.tv_edit
                || id == R.id.tv_audit
                || id == R.id.tv_unaudit) {
            listener.onResult(v);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while using parent for
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_other_inout_list, parent, false);
        return new OtherInOutViewHolder(view);
    }

    /**
     * Resolves each row view once when the holder is created, so binding only sets text and
     * visibility.
     */
    public class OtherInOutViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView snView, typeView, warehouseNameView, inoutTypeView, inoutTypeTitleView, deptNameView, statusView;
        public View deleteView, editView, auditView, unauditView;

        public OtherInOutViewHolder(@NonNull View view) {
            super(view);
            rootView = view.findViewById(R.id.ll_root);
            view.findViewById(R.id.ll_bottom);
            snView = view.findViewById(R.id.tv_sn);
            typeView = view.findViewById(R.id.tv_type);
            warehouseNameView = view.findViewById(R.id.tv_warehouse_name);
            inoutTypeView = view.findViewById(R.id.tv_inout_type);
            inoutTypeTitleView = view.findViewById(R.id.tv_inout_type_title);
            deptNameView = view.findViewById(R.id.tv_dept_name);
            statusView = view.findViewById(R.id.tv_status);
            deleteView = view.findViewById(R.id.tv_delete);
            editView = view.findViewById(R.id.tv_edit);
            auditView = view.findViewById(R.id.tv_audit);
            unauditView = view.findViewById(R.id.tv_unaudit);
        }
    }

    // 设置监听器
    public void setListener(ValueCallback listener) {
        // Replaces any earlier callback; only one receives the clicks.
        this.listener = listener;
    }
}
