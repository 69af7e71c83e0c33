/*
 * Binds the plate entries nested under one product row of the lock list. Taps on these entries are
 * reported with both the outer product index and the inner plate index. The owning
 * CombinedLockAdapter creates one instance per product-row bind, passing that row's position and
 * the product's unit settings, which apply to every plate row here. getView fills each row and
 * stores the two indices under the lv_tag_one and lv_tag_two keys of every tappable view. onClick
 * maps the view id to an action code from 1 to 5 and passes the view, the code and both indices to
 * clickListener, which must be set before a tap.
 */
package app.combined.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.net.listener.ViewBindCallback;

import com.evrinix.ygl.combined.R;
import com.evrinix.ygl.combined.bean.CombinedDetailBean;

import java.util.List;

public class LockPlateAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context;
    /**
     * Index of the owning product row in the outer list. It is the same for all plates in this
     * adapter and is sent back as the first index of every event.
     */
    public int position;
    public List<CombinedDetailBean.DataBean.ProductListBean.PlateBean> plates;

    /**
     * Product-level settings from the outer row: productUnitType decides the assist row, unitType
     * decides which unit labels which quantity, and priceMode decides whether the price row shows.
     */
    public String productUnitType;
    public String unit;
    public String secondUnit;
    public String unitType;
    public String priceMode;

    public ViewBindCallback clickListener;

    public LockPlateAdapter(Context context, int position, List<CombinedDetailBean.DataBean.ProductListBean.PlateBean> plates, String productUnitType,
                            String unit, String secondUnit, String unitType, String priceMode) {
        this.context = context;
        this.position = position;
        this.plates = plates;

        this.productUnitType = productUnitType;
        this.unit = unit;
        this.secondUnit = secondUnit;
        this.unitType = unitType;
        this.priceMode = priceMode;
    }

    @Override
    public int getCount() {
        return plates.size();
    }

    @Override
    public Object getItem(int i) {
        return plates.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int innerPosition, View convertView, ViewGroup viewGroup) {

        PlateViewHolder holder;
        CombinedDetailBean.DataBean.ProductListBean.PlateBean bean;

        if(convertView == null) {

            holder = new PlateViewHolder();
            convertView = View.inflate(context, R.layout.item_com_lock_plate, null);

            holder.merchantName = (TextView) convertView.findViewById(R.id.tv_dept_name);
            // Listeners are attached once at inflation. Row identity comes from the keyed tags
            // refreshed on every bind, so recycled views report the right indices.
            holder.merchantName.setOnClickListener(this);

            holder.expectQty = (TextView) convertView.findViewById(R.id.tv_expect_qty);
            holder.assistExpectQty = (TextView) convertView.findViewById(R.id.tv_assist_expect_qty);

            holder.unitText = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.secondUnitText = (TextView) convertView.findViewById(R.id.tv_second_unit);

            holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);

            holder.qtyLayout = convertView.findViewById(R.id.rl_qty);
            holder.qtyLayout.setOnClickListener(this);

            holder.assistQtyLayout = convertView.findViewById(R.id.rl_assist_qty);
            holder.assistQtyLayout.setOnClickListener(this);

            holder.priceLayout = convertView.findViewById(R.id.rl_price);
            holder.priceLayout.setOnClickListener(this);

            holder.deleteView = convertView.findViewById(R.id.iv_delete);
            holder.deleteView.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (PlateViewHolder) convertView.getTag();
        }

        bean = plates.get(innerPosition);

        holder.merchantName.setText(bean.getMerchant_name());
        holder.expectQty.setText(bean.getExpect_qty());
        holder.assistExpectQty.setText(bean.getAssist_expect_qty());

        holder.priceText.setText(bean.getMerchant_price());

        // "0" puts the primary unit in parentheses beside the expected quantity and the second
        // unit beside the assist quantity; any other value swaps them. For example, unit "box" and
        // second unit "piece" with unitType "1" give "(piece)" and "(box)".
        if(unitType.equals("0")) {

            holder.unitText.setText("(" + unit + ")");
            holder.secondUnitText.setText("(" + secondUnit + ")");

        } else {

            holder.unitText.setText("(" + secondUnit + ")");
            holder.secondUnitText.setText("(" + unit + ")");
        }

        // "1" hides the assist quantity row. For other types only the hint changes: "2" gets a
        // hint saying the value is generated from the purchase unit, and anything else gets a
        // plain input prompt.
        if(productUnitType.equals("1")) {

            holder.assistQtyLayout.setVisibility(View.GONE);

        } else {

            if(productUnitType.equals("2")) {
                holder.assistExpectQty.setHint("根据采购单位生成");
            } else {
                holder.assistExpectQty.setHint("请输入");
            }
        }

        if (priceMode.equals("0")) {
            holder.priceLayout.setVisibility(View.GONE);
        } else {
            holder.priceLayout.setVisibility(View.VISIBLE);
        }

        // One view must carry both indices, so two keyed tags are used; the keys are resource ids,
        // as setTag(int, Object) requires.
        holder.merchantName.setTag(R.id.lv_tag_one, position);
        holder.merchantName.setTag(R.id.lv_tag_two, innerPosition);

        holder.qtyLayout.setTag(R.id.lv_tag_one, position);
        holder.qtyLayout.setTag(R.id.lv_tag_two, innerPosition);

        holder.assistQtyLayout.setTag(R.id.lv_tag_one, position);
        holder.assistQtyLayout.setTag(R.id.lv_tag_two, innerPosition);

        holder.priceLayout.setTag(R.id.lv_tag_one, position);
        holder.priceLayout.setTag(R.id.lv_tag_two, innerPosition);

        holder.deleteView.setTag(R.id.lv_tag_one, position);
        holder.deleteView.setTag(R.id.lv_tag_two, innerPosition);

        return convertView;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        // Codes: 1 merchant name, 2 quantity, 3 assist quantity, 4 price, 5 delete. Both indices
        // arrive as Integer objects read from the tags.
        if(id == R.id.tv_dept_name) {

            clickListener.onBind(view, 1, view.getTag(R.id.lv_tag_one), view.getTag(R.id.lv_tag_two));

        } else if(id == R.id.rl_qty) {

            clickListener.onBind(view, 2, view.getTag(R.id.lv_tag_one), view.getTag(R.id.lv_tag_two));

        } else if(id == R.id.rl_assist_qty) {

            clickListener.onBind(view, 3, view.getTag(R.id.lv_tag_one), view.getTag(R.id.lv_tag_two));

        } else if(id == R.id.rl_price) {

            clickListener.onBind(view, 4, view.getTag(R.id.lv_tag_one), view.getTag(R.id.lv_tag_two));

        } else if(id == R.id.iv_delete) {

            clickListener.onBind(view, 5, view.getTag(R.id.lv_tag_one), view.getTag(R.id.lv_tag_two));

        }
    }

    public class PlateViewHolder {

        public TextView merchantName;

        public TextView expectQty;
        public TextView assistExpectQty;

        public TextView unitText;
        public TextView secondUnitText;

        public TextView priceText;

        public View qtyLayout;
        public View assistQtyLayout;
        public View priceLayout;

        public View deleteView;
    }

    public void setClickListener(ViewBindCallback clickListener) {
        this.clickListener = clickListener;
    }
}
