/*
 * Binds the child rows of one parent entry, each a PurchaseDetailPlantBean, into
 * item_purchase_lock_son rows. Each row shows a department name and expected quantities. The unit
 * labels are ordered by unitOrder and the assist quantity area is shaped by unitType; both are
 * fixed at construction and apply to every row. Taps on the name, the two quantity areas and the
 * delete icon reach onClick. It passes the tapped view, with the parent and child positions stored
 * in its tags, to the ViewDualCallback given to setChildClickListener.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.PurchaseDetailPlantBean;

import java.util.List;

import app.net.listener.ViewDualCallback;

public class PurchaseDetailPlantAdapter extends BaseAdapter implements View.OnClickListener {
    public Context context;
    public List<PurchaseDetailPlantBean> beans;
    /**
     * Index of the parent entry that owns this child list. Every clickable view gets it in its
     * first tag, so the callback can tell which parent's child was tapped.
     */
    public int parentPosition;
    public String unit, secondUnit;
    public String unitType, unitOrder;

    public ViewDualCallback childClickListener;

    public PurchaseDetailPlantAdapter(Context context, int parentPosition, List<PurchaseDetailPlantBean> beans,
                                      String productUnitType, String unit, String secondUnit, String unitOrder) {
        this.context = context;
        this.parentPosition = parentPosition;
        this.beans = beans;
        this.unitType = productUnitType;
        this.unit = unit;
        this.secondUnit = secondUnit;
        this.unitOrder = unitOrder;
    }

    /**
     * Must be called before any row is tapped, because onClick uses the listener without a null
     * check.
     */
    public void setChildClickListener(ViewDualCallback itemClickListener) {
        this.childClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PurchaseDetailPlantHolder viewHolder;
        // A row is inflated and wired only when there is no recycled view to reuse. Click
        // listeners are set once here because they point at this adapter and stay valid when the
        // row is reused.
        if (convertView == null) {
            viewHolder = new PurchaseDetailPlantHolder();
            convertView = View.inflate(context, R.layout.item_purchase_lock_son, null);
            viewHolder.nameText = convertView.findViewById(R.id.tv_lock_name);
            viewHolder.nameText.setOnClickListener(this);
            viewHolder.expectQtyText = convertView.findViewById(R.id.tv_expect_qty);
            viewHolder.assistExpectQtyText = convertView.findViewById(R.id.tv_assist_expect_qty);
            viewHolder.unitText = convertView.findViewById(R.id.tv_unit);
            viewHolder.secondUnitText = convertView.findViewById(R.id.tv_second_unit);
            viewHolder.qtyLayout = convertView.findViewById(R.id.rl_qty);
            viewHolder.qtyLayout.setOnClickListener(this);
            viewHolder.assistQtyLayout = convertView.findViewById(R.id.rl_assist_qty);
            viewHolder.assistQtyLayout.setOnClickListener(this);
            viewHolder.deleteView = convertView.findViewById(R.id.iv_delete);
            viewHolder.deleteView.setOnClickListener(this);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PurchaseDetailPlantHolder) convertView.getTag();
        }

        PurchaseDetailPlantBean data = beans.get(position);
        viewHolder.nameText.setText(data.getDept_name());
        viewHolder.expectQtyText.setText(data.getExpect_qty());
        viewHolder.assistExpectQtyText.setText(data.getAssist_expect_qty());
        // With unitOrder "0", unit "kg" and secondUnit "box", the labels read "(kg)" and "(box)".
        // Any other unitOrder swaps them to "(box)" and "(kg)".
        if (unitOrder.equals("0")) {
            viewHolder.unitText.setText("(" + unit + ")");
            viewHolder.secondUnitText.setText("(" + secondUnit + ")");
        } else {
            viewHolder.unitText.setText("(" + secondUnit + ")");
            viewHolder.secondUnitText.setText("(" + unit + ")");
        }

        // For unitType "1" the assist quantity area is removed. For "2" the assist expected field
        // gets a hint that it is generated from the purchase unit; any other value shows a plain
        // input prompt.
        if (unitType.equals("1")) {
            viewHolder.assistQtyLayout.setVisibility(View.GONE);
        } else if (unitType.equals("2")) {
            viewHolder.assistExpectQtyText.setHint("根据采购单位生成");
        } else {
            viewHolder.assistExpectQtyText.setHint("请输入");
        }

        // tag one holds the parent position, tag two the child position
        viewHolder.nameText.setTag(R.id.lv_tag_one, parentPosition);
        // Tags are rewritten on every bind because a recycled row may now show a different child
        // position.
        viewHolder.nameText.setTag(R.id.lv_tag_two, position);

        viewHolder.qtyLayout.setTag(R.id.lv_tag_one, parentPosition);
        viewHolder.qtyLayout.setTag(R.id.lv_tag_two, position);

        viewHolder.assistQtyLayout.setTag(R.id.lv_tag_one, parentPosition);
        viewHolder.assistQtyLayout.setTag(R.id.lv_tag_two, position);

        viewHolder.deleteView.setTag(R.id.lv_tag_one, parentPosition);
        viewHolder.deleteView.setTag(R.id.lv_tag_two, position);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the four views wired in getView are forwarded. The tags arrive as Object, so the
        // receiver casts them back to the Integer positions set during binding.
        if (id == R.id.tv_lock_name || id == R.id.rl_qty
                || id == R.id.rl_assist_qty || id == R.id.iv_delete) {
            childClickListener.onDualEvent(v, v.getTag(R.id.lv_tag_one), v.getTag(R.id.lv_tag_two));
        }
    }

    public class PurchaseDetailPlantHolder {
        public TextView nameText, expectQtyText, assistExpectQtyText, unitText, secondUnitText;
        public View qtyLayout, assistQtyLayout, deleteView;
    }
}
