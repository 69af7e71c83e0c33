/*
 * Lists lock-batch rows: purchase number, car, plate and product, the quantity to lock in the main
 * and assist units, and the still-unlocked amounts in parentheses. The adapter is itself the click
 * listener for three views in each row. Those views carry the row's bean as their tag, and the tag
 * is reset on every bind, so a recycled view reports the row it now shows. onClick turns the
 * clicked view's id into an action code and passes the view, code and bean to the callback set
 * with setItemListener.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.net.listener.ViewPositionCallback;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.LockBatchGetBean;

import java.util.List;

public class LockBatchAdapter extends BaseAdapter implements View.OnClickListener{


    public List<LockBatchGetBean.DataBean.ListBean> dataList;
    public Context context;

    public LockBatchAdapter(Context context, List<LockBatchGetBean.DataBean.ListBean> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Refills the constructor's list in place and redraws.
     */
    public void replaceData(List<LockBatchGetBean.DataBean.ListBean> dataList){
        this.dataList.clear();
        this.dataList.addAll(dataList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LockViewHolder viewHolder;
        if (convertView == null){
            viewHolder = new LockViewHolder();
            // Click listeners are attached only when a row is first inflated. Recycled rows keep
            // them, and only the tags change per bind.
            convertView = View.inflate(context, R.layout.item_lock_batch_make, null);
            viewHolder.tvPurchaseSn = convertView.findViewById(R.id.tv_purchase_sn);
            viewHolder.tvCarNo = convertView.findViewById(R.id.tv_car_no);
            viewHolder.tvPlateNo = convertView.findViewById(R.id.tv_plate_no);
            viewHolder.tvProductName = convertView.findViewById(R.id.tv_product_name);
            viewHolder.tvThisQty = convertView.findViewById(R.id.tv_this_qty);
            viewHolder.tvThisQtyAssist = convertView.findViewById(R.id.tv_this_qty_assist);
            viewHolder.tvUnlockQty = convertView.findViewById(R.id.tv_unlock_qty);
            viewHolder.tvUnlockQtyAssist = convertView.findViewById(R.id.tv_unlock_qty_assist);
            viewHolder.llThisQty = convertView.findViewById(R.id.ll_this_qty);
            viewHolder.llThisQty.setOnClickListener(this);
            viewHolder.llThisQtyAssist = convertView.findViewById(R.id.ll_this_qty_assist);
            viewHolder.llThisQtyAssist.setOnClickListener(this);
            viewHolder.ivDelete = convertView.findViewById(R.id.iv_delete);
            viewHolder.ivDelete.setOnClickListener(this);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (LockViewHolder) convertView.getTag();
        }

        LockBatchGetBean.DataBean.ListBean data = dataList.get(position);
        viewHolder.tvPurchaseSn.setText(data.getPurchase_sn());
        viewHolder.tvCarNo.setText(data.getCar_no());
        viewHolder.tvPlateNo.setText(data.getPlate_no());
        viewHolder.tvProductName.setText(data.getProduct_name());
        String unit_Type = data.getProduct_unit_type();
        String unit_name = data.getUnit_type_name();
        String assistUnit_name = data.getAssist_unit_type_name();
        String thisQty = data.getThis_lock_qty();
        String thisQtyAssist = data.getThis_lock_qty_assist();
        String unlockQty = data.getUn_lock_qty();
        String unlockAssistQty = data.getUn_assist_lock_qty();
        // For example, this-lock "5" with unit name "box" shows "5 box". An empty or null value
        // clears the text.
        if (thisQty != null && thisQty.length() > 0){
            viewHolder.tvThisQty.setText(thisQty + " " + unit_name);
        }else {
            viewHolder.tvThisQty.setText("");
        }

        if (thisQtyAssist != null && thisQtyAssist.length() > 0){
            viewHolder.tvThisQtyAssist.setText(thisQtyAssist + " " + assistUnit_name);
        }else {
            viewHolder.tvThisQtyAssist.setText("");
        }

        if (unit_Type.equals("2")){
            viewHolder.tvThisQtyAssist.setHint("自动生成");
            viewHolder.tvThisQtyAssist.setBackground(context.getResources().getDrawable(R.drawable.shape_white_simple));
        }else {
            viewHolder.tvThisQtyAssist.setHint("请输入分货数量");
            viewHolder.tvThisQtyAssist.setBackground(context.getResources().getDrawable(R.drawable.shape_input));
        }
        // The unlocked amounts have no space before the unit; for example, "8" and "box" give
        // "(8box)".
        viewHolder.tvUnlockQty.setText("(" + unlockQty + unit_name + ")");
        viewHolder.tvUnlockQtyAssist.setText("(" + unlockAssistQty + assistUnit_name + ")");
        if (unit_Type.equals("1")){
            viewHolder.llThisQtyAssist.setVisibility(View.GONE);
        }else {
            viewHolder.llThisQtyAssist.setVisibility(View.VISIBLE);
        }
        // Each clickable view gets the current bean here, so a click passes the right row even
        // after the view has been recycled.
        viewHolder.llThisQty.setTag(data);
        viewHolder.llThisQtyAssist.setTag(data);
        viewHolder.ivDelete.setTag(data);
        return convertView;
    }

    /**
     * Receives every row click. While it is null, clicks on the quantity areas and the delete icon
     * do nothing.
     */
    public ViewPositionCallback itemListener;
    /**
     * These action codes are passed as the second argument of onItemEvent: 1 for the main quantity
     * area, 2 for the assist area and 3 for delete.
     */
    public int actionThisQty = 1;
    public int actionThisQtyAssist = 2;
    public int actionDelete = 3;
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_this_qty){
            if (itemListener != null){
                itemListener.onItemEvent(v, actionThisQty, v.getTag());
            }
        }else if (v.getId() == R.id.ll_this_qty_assist){
            if (itemListener != null){
                itemListener.onItemEvent(v, actionThisQtyAssist, v.getTag());
            }
        }else if (v.getId() == R.id.iv_delete){
            if (itemListener != null){
                itemListener.onItemEvent(v, actionDelete, v.getTag());
            }
        }
    }

    /**
     * Registers or replaces the one callback. Passing null turns click forwarding off.
     */
    public void setItemListener(ViewPositionCallback callback){
        this.itemListener = callback;
    }

    /**
     * Holds the row views found at inflation, including the three click targets whose tags are
     * rewritten on each bind.
     */
    public class LockViewHolder {
        public TextView tvPurchaseSn;
        public TextView tvCarNo;
        public TextView tvPlateNo;
        public TextView tvProductName;
        public TextView tvThisQty;
        public TextView tvThisQtyAssist;
        public TextView tvUnlockQty;
        public TextView tvUnlockQtyAssist;
        public View llThisQty;
        public View llThisQtyAssist;
        public View ivDelete;
    }
}
