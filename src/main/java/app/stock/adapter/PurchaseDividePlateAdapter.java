/*
 * Shows the plate entries of one product line as a nested list inside a PurchaseDivideAdapter row.
 * The constructor captures the parent row position and that product's unit settings, and getView
 * uses them to label the unit columns and choose which optional rows appear. Each tappable child
 * view is tagged with the parent position and the entry position. onClick then forwards the tapped
 * view and both positions to the ViewDualCallback given through setPlateListener. That covers taps
 * on the name, both quantity rows, delete, trade mode, compute type, compute rate and price.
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

// 采购单拆分列表(子)
public class PurchaseDividePlateAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context;
    public List<PurchaseDetailPlantBean> plateList;
    public ViewDualCallback plateListener;
    public String productUnitType;
    public String unit;
    public String secondUnit;
    public String unitType;
    /**
     * Position of the owning product row in the parent list, not the per-entry position that
     * getView receives. It is stored under lv_tag_one on every clickable view.
     */
    public int position;

    public PurchaseDividePlateAdapter(Context ctx, int parentPosition,List<PurchaseDetailPlantBean> list, String product_unit_type, String unit,
                                      String second_unit, String unit_type) {

        context = ctx;
        this.position=parentPosition;
        plateList = list;
        productUnitType = product_unit_type;
        this.unit = unit;
        secondUnit = second_unit;
        unitType = unit_type;
    }

    public void setPlateListener(ViewDualCallback listener) {
        plateListener = listener;
    }

    @Override
    public int getCount() {
        return plateList.size();
    }

    @Override
    public Object getItem(int postion) {
        return plateList.get(postion);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Child views are looked up once per inflated row and cached as its tag. Text, hints,
        // visibility and tags below are rewritten on each bind because rows are recycled.
        PurchaseDividePlateHolder holder = null;
        if (convertView == null) {

            holder = new PurchaseDividePlateHolder();
            convertView = View.inflate(context, R.layout.item_purchase_divide_son, null);
            holder.divideNameView = ((TextView) convertView.findViewById(R.id.tv_divide_name));
            holder.expectQtyView = ((TextView) convertView.findViewById(R.id.tv_expect_qty));
            holder.assistExpectQtyView = ((TextView) convertView.findViewById(R.id.tv_assist_expect_qty));
            holder.unitView = ((TextView) convertView.findViewById(R.id.tv_unit));
            holder.secondUnitView = ((TextView) convertView.findViewById(R.id.tv_second_unit));
            holder.qtyRow = convertView.findViewById(R.id.rl_qty);
            holder.assistQtyRow = convertView.findViewById(R.id.rl_assist_qty);
            holder.deleteButton = convertView.findViewById(R.id.iv_delete);
            holder.computeTypeRow = convertView.findViewById(R.id.ll_compute_type);
            holder.computeRow = convertView.findViewById(R.id.ll_compute);
            holder.priceRow = convertView.findViewById(R.id.rl_price);
            holder.tradeModeView = (TextView)convertView.findViewById(R.id.tv_trade_mode);
            holder.computeTypeView = (TextView)convertView.findViewById(R.id.tv_compute_type);
            holder.computeView = (TextView)convertView.findViewById(R.id.tv_compute);
            holder.priceView = (TextView)convertView.findViewById(R.id.tv_price);

            convertView.setTag(holder);
        } else {
            holder = (PurchaseDividePlateHolder) convertView.getTag();
        }

        PurchaseDetailPlantBean bean = plateList.get(position);
        holder.expectQtyView.setText(bean.getExpect_qty());
        holder.assistExpectQtyView.setText(bean.getAssist_expect_qty());

        // The unit type chooses which unit heads each column, in parentheses. With unit "kg" and
        // second unit "box", "0" gives "(kg)" for the quantity and "(box)" for the assist
        // quantity, and any other value swaps them, matching the labels on the parent row.
        if (unitType.equals("0")) {
            holder.unitView.setText("(" + unit + ")");
            holder.secondUnitView.setText("(" + secondUnit + ")");
        } else {
            holder.unitView.setText("(" + secondUnit + ")");
            holder.secondUnitView.setText("(" + unit + ")");
        }

        // Type "1" hides the assist row. Type "2" sets a hint saying the value is generated from
        // the purchase unit. Every other type sets a "please enter" hint.
        if (productUnitType.equals("1")) {
            holder.assistQtyRow.setVisibility(View.GONE);

        } else if (productUnitType.equals("2")) {
            holder.assistExpectQtyView.setHint("根据采购单位生成");
        } else {
            holder.assistExpectQtyView.setHint("请输入");

        }

        holder.divideNameView.setText(bean.getMerchant_name());

        holder.tradeModeView.setText(bean.getTrade_mode_name());
        holder.computeTypeView.setText(bean.getCompute_type_name());
        holder.computeView.setText(bean.getCompute_rate());
        holder.priceView.setText(bean.getPurchase_price());

        // The trade mode name chooses the extra rows. "代卖" shows the compute type and compute rate
        // rows and hides price, "买断" shows only price, and any other name hides all three. The
        // name must be non-null because equals is called on it.
        String tradeModeName=bean.getTrade_mode_name();

        if(tradeModeName.equals("代卖")){
            holder.computeTypeRow.setVisibility(View.VISIBLE);
            holder.computeRow.setVisibility(View.VISIBLE);
            holder.priceRow.setVisibility(View.GONE);
        }else if(tradeModeName.equals("买断")){
            holder.computeTypeRow.setVisibility(View.GONE);
            holder.computeRow.setVisibility(View.GONE);
            holder.priceRow.setVisibility(View.VISIBLE);
        }else {
            holder.computeTypeRow.setVisibility(View.GONE);
            holder.computeRow.setVisibility(View.GONE);
            holder.priceRow.setVisibility(View.GONE);
        }

        // lv_tag_one holds the parent row position and lv_tag_two the entry position, so the third
        // plate of the second product carries 1 and 2. These tags are rewritten on each bind, so a
        // recycled view reports its current item.
        holder.divideNameView.setTag(R.id.lv_tag_one, this.position);
        holder.divideNameView.setTag(R.id.lv_tag_two, position);

        holder.qtyRow.setTag(R.id.lv_tag_one, this.position);
        holder.qtyRow.setTag(R.id.lv_tag_two, position);

        holder.assistQtyRow.setTag(R.id.lv_tag_one, this.position);
        holder.assistQtyRow.setTag(R.id.lv_tag_two, position);

        holder.deleteButton.setTag(R.id.lv_tag_one, this.position);
        holder.deleteButton.setTag(R.id.lv_tag_two, position);

        holder.tradeModeView.setTag(R.id.lv_tag_one, this.position);
        holder.tradeModeView.setTag(R.id.lv_tag_two, position);

        holder.computeTypeView.setTag(R.id.lv_tag_one, this.position);
        holder.computeTypeView.setTag(R.id.lv_tag_two, position);

        holder.computeView.setTag(R.id.lv_tag_one, this.position);
        holder.computeView.setTag(R.id.lv_tag_two, position);

        holder.priceView.setTag(R.id.lv_tag_one, this.position);
        holder.priceView.setTag(R.id.lv_tag_two, position);


        // This adapter listens on all eight tagged views, and onClick tells them apart by view id.
        holder.divideNameView.setOnClickListener(this);
        holder.qtyRow.setOnClickListener(this);
        holder.assistQtyRow.setOnClickListener(this);
        holder.deleteButton.setOnClickListener(this);

        holder.tradeModeView.setOnClickListener(this);
        holder.computeTypeView.setOnClickListener(this);
        holder.computeView.setOnClickListener(this);
        holder.priceView.setOnClickListener(this);

        return convertView;
    }

    /**
     * Cached child views of one item_purchase_divide_son row.
     */
    public class PurchaseDividePlateHolder {

        public TextView divideNameView;
        public TextView expectQtyView;
        public TextView assistExpectQtyView;
        public TextView unitView;
        public TextView secondUnitView;
        public TextView tradeModeView;
        public TextView computeTypeView;
        public TextView computeView;
        public TextView priceView;

        public View qtyRow;
        public View assistQtyRow;
        public View deleteButton;
        public View computeTypeRow;
        public View computeRow;
        public View priceRow;
    }

    @Override
    public void onClick(View view) {

        // Both id groups forward the view itself with its parent and entry positions, so the
        // callback can tell which field was tapped from the view's id. Ids outside both groups are
        // ignored, and plateListener must be set before any tap arrives.
        int id = view.getId();
        if (id == R.id.tv_divide_name ||
                id == R.id.rl_qty ||
                id == R.id.rl_assist_qty ||
                id == R.id.iv_delete) {

            plateListener.onDualEvent(view, view.getTag(R.id.lv_tag_one), view.getTag(R.id.lv_tag_two));
        } else if (id == R.id.tv_trade_mode ||
                   id == R.id.tv_compute_type ||
                   id == R.id.tv_compute ||
                   id == R.id.tv_price){

            plateListener.onDualEvent(view, view.getTag(R.id.lv_tag_one), view.getTag(R.id.lv_tag_two));
        }
    }
}
