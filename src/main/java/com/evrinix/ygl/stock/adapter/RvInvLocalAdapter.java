/*
 * Lists inventory counts saved locally as InventoryDB records, each row offering a make action and
 * a delete action. Binding fills the check number, creation time, department and warehouse, and
 * shows the type label only when the check type is not "1". Both buttons carry the check number as
 * their tag. onClick reports the tap to the ViewPositionCallback with deleteAction or makeAction
 * in place of a position, so the receiver branches on that int and reads the number from the tag.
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

import com.evrinix.ygl.common.greendao.InventoryDB;
import com.evrinix.ygl.stock.R;

import java.util.List;

public class RvInvLocalAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    public ViewPositionCallback listener;
    public List<InventoryDB> items;

    /**
     * Action codes sent as the int argument of onItemEvent: delete is 1 and make is 2, and the
     * receiver must use the same values.
     */
    public int deleteAction = 1;
    public int makeAction = 2;

    public RvInvLocalAdapter(Context context, List<InventoryDB> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Empties and refills the existing list, then redraws all rows, since the size may change.
     */
    public void replaceData(List<InventoryDB> items) {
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

        LocalInventoryHolder inventoryHolder = (LocalInventoryHolder) holder;
        InventoryDB item = items.get(position);

        String sn = item.getCheck_sn();
        String time = item.getCreated_at();
        String deptName = item.getDept_name();
        String warehouseName = item.getWarehouse_name();

        inventoryHolder.sn.setText(sn);
        inventoryHolder.time.setText(time);
        inventoryHolder.deptName.setText(deptName);
        inventoryHolder.warehouseName.setText(warehouseName);

        // Type "1" hides the label; any other value shows it, which resets a recycled row. The
        // check type must be non-null.
        String checkType = item.getCheck_type();
        if(checkType.equals("1")){
            inventoryHolder.type.setVisibility(View.GONE);
        }else{
            inventoryHolder.type.setVisibility(View.VISIBLE);
        }

        // The check number, not the position, identifies the record, so the tag stays valid if
        // rows move.
        inventoryHolder.makeButton.setTag(sn);
        inventoryHolder.makeButton.setOnClickListener(this);

        inventoryHolder.deleteButton.setTag(sn);
        inventoryHolder.deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Taps on any other view are ignored, and the listener must be set before a button is
        // pressed.
        if (id == R.id.tv_make){
            listener.onItemEvent(v,makeAction,v.getTag());
        } else if(id == R.id.iv_delete){
            listener.onItemEvent(v,deleteAction,v.getTag());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater =LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_inventory_local, parent, false);

        return new LocalInventoryHolder(view);
    }

    public class LocalInventoryHolder extends RecyclerView.ViewHolder{

        public TextView sn;
        public TextView time;
        public TextView deptName;
        public TextView warehouseName;
        public TextView type;
        public View makeButton;
        public View deleteButton;

        public LocalInventoryHolder(@NonNull View itemView) {
            super(itemView);

            sn = itemView.findViewById(R.id.tv_sn);
            time = itemView.findViewById(R.id.tv_time);
            deptName = itemView.findViewById(R.id.tv_dept_name);
            warehouseName = itemView.findViewById(R.id.tv_warehouse_name);
            type = itemView.findViewById(R.id.tv_type);
            makeButton = itemView.findViewById(R.id.tv_make);
            deleteButton = itemView.findViewById(R.id.iv_delete);
        }
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }
}
