/*
 * Shows the cart lines (AAddCarBean) before an order is confirmed, one row each with product
 * details, quantity, unit chips, price, total, assist quantity, remark and a delete icon. The
 * adapter is also the click listener for the tappable children. getView stores the row position on
 * each of them, and onClick passes the tapped view to the DataCallback given to setListener, which
 * tells the field from the view id and the row from the Integer tag. getView also colors the price
 * red when it falls outside the "min~max" range, and uses three type codes to decide which unit
 * chips and assist fields are shown and which unit is highlighted.
 */
package app.sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.net.listener.DataCallback;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.AAddCarBean;

import java.util.List;

/**
 * One adapter instance acts as the click listener for every row, so per-row data has to travel in
 * view tags rather than in separate listener objects.
 */
public class CarGoodsAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context;
    public List<AAddCarBean> cars;
    public DataCallback listener;

    public CarGoodsAdapter(Context context, List<AAddCarBean> cars) {
        this.context = context;
        this.cars = cars;
    }

    /**
     * Must be called before any tappable child is clicked, because onClick calls the listener
     * without a null check.
     */
    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int i) {
        return cars.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so it does not follow a cart line when lines are deleted.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CarGoodsHolder holder;
        // Listeners are attached only when a row is inflated. A recycled row keeps them, and the
        // row it now shows is identified by the position tags that are reset at the end of every
        // bind.
        if (view == null) {
            holder = new CarGoodsHolder();
            view = View.inflate(context, R.layout.item_confirm_goods, null);

            holder.name = view.findViewById(R.id.tv_name);
            holder.code = view.findViewById(R.id.tv_code);
            holder.carNo = view.findViewById(R.id.tv_car_no);
            holder.planNo = view.findViewById(R.id.tv_plan_no);

            holder.qty = view.findViewById(R.id.tv_qty);
            holder.unit = view.findViewById(R.id.tv_unit);
            holder.secondUnit = view.findViewById(R.id.tv_second_unit);
            holder.kgUnit = view.findViewById(R.id.tv_kg_unit);

            holder.price = view.findViewById(R.id.tv_price);
            holder.totalPrice = view.findViewById(R.id.tv_total_price);
            holder.priceUnit = view.findViewById(R.id.tv_price_unit);
            holder.minMaxPrice = view.findViewById(R.id.tv_min_max_price);

            holder.assistQty = view.findViewById(R.id.tv_assist_qty);
            holder.assistUnit = view.findViewById(R.id.tv_assist_unit);

            holder.assistLayout = view.findViewById(R.id.ll_assist);
            holder.remark = view.findViewById(R.id.tv_remark);
            holder.deleteIcon = view.findViewById(R.id.iv_delete);

            holder.qty.setOnClickListener(this);

            holder.unit.setOnClickListener(this);
            holder.secondUnit.setOnClickListener(this);
            holder.kgUnit.setOnClickListener(this);

            holder.price.setOnClickListener(this);
            holder.totalPrice.setOnClickListener(this);

            holder.assistQty.setOnClickListener(this);

            holder.remark.setOnClickListener(this);
            holder.deleteIcon.setOnClickListener(this);

            view.setTag(holder);
        } else {
            holder = (CarGoodsHolder) view.getTag();
        }

        AAddCarBean bean = cars.get(i);

        holder.name.setText(bean.getProduct_name());
        holder.code.setText(bean.getProduct_code());
        holder.carNo.setText(bean.getCar_no());
        holder.planNo.setText(bean.getPlan_no());

        holder.qty.setText(bean.getQty());
        holder.assistQty.setText(bean.getQty_assist());
        holder.unit.setText(bean.getUnit());
        holder.secondUnit.setText(bean.getUnit_second());
        holder.totalPrice.setText(bean.getTotal_price());
        holder.remark.setText(bean.getProduct_remark());

        String price = bean.getPrice();
        holder.price.setText(price);
        //最大最小售价
        String minMaxPrice = bean.getMin_max_price();
        // The range is shown in brackets only when present; otherwise it is cleared so a recycled
        // row does not keep the previous line's range.
        if (minMaxPrice != null && minMaxPrice.length() > 0) {
            holder.minMaxPrice.setText("(" + minMaxPrice + ")");
        } else {
            holder.minMaxPrice.setText("");
        }

        //售价控制
        if (price != null && price.length() > 0 && minMaxPrice != null && minMaxPrice.length() > 0) {
            if (minMaxPrice.contains("~")) {
                try {
                    String[] minMax = minMaxPrice.split("~");
                    String min = minMax[0];
                    String max = minMax[1];
                    Float minPrice = Float.valueOf(min);
                    Float maxPrice = Float.valueOf(max);
                    Float salePrice = Float.valueOf(price);
                    if (minPrice <= salePrice && salePrice <= maxPrice) {
                        holder.price.setTextColor(context.getResources().getColor(R.color.colorTvNormal));
                    } else {
                        holder.price.setTextColor(context.getResources().getColor(R.color.colorStatusRed));
                    }
                } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                    holder.price.setTextColor(context.getResources().getColor(R.color.colorTvNormal));
                }
            } else {
                holder.price.setTextColor(context.getResources().getColor(R.color.colorTvNormal));
            }
        } else {
            holder.price.setTextColor(context.getResources().getColor(R.color.colorTvNormal));
        }

        // These three codes must be non-null, since equals is called on them below.
        String productUnitType = bean.getProduct_unit_type();//商品单位类型:1单位,2多单位
        String weightOrder = bean.getWeight_order();//计量单：0--按件,1--按公斤
        String unitType = bean.getUnit_type();//销售单位类型:0工作单位，1辅助单位,2KG


        // Code "1" hides the second-unit chip, the kg chip and the assist row. Code "2" always
        // shows the second unit and the assist row, and shows the kg chip only when the weight
        // code is not "0". Any other code shows the second unit and the assist row, hides kg and
        // styles the assist quantity as an input.
        if (productUnitType.equals("1")) {
            //单位
            holder.secondUnit.setVisibility(View.GONE);
            holder.kgUnit.setVisibility(View.GONE);
            holder.assistLayout.setVisibility(View.GONE);
        } else if (productUnitType.equals("2")) {
            //多单位
            if (weightOrder.equals("0")) {
                //计量类型：按件
                holder.kgUnit.setVisibility(View.GONE);
            } else {
                holder.kgUnit.setVisibility(View.VISIBLE);
            }
            if (unitType.equals("2")) {
                holder.assistQty.setBackground(context.getResources().getDrawable(R.drawable.shape_input));
                holder.assistQty.setHint("");
            } else {
                //2多单位（销售单位:工作单位或辅助单位）（自动生成）
                holder.assistQty.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                holder.assistQty.setHint("自动生成");
            }

            holder.secondUnit.setVisibility(View.VISIBLE);
            holder.assistLayout.setVisibility(View.VISIBLE);
        } else {
            //未知状态
            holder.assistQty.setBackground(context.getResources().getDrawable(R.drawable.shape_input));
            holder.assistQty.setHint("");
            holder.secondUnit.setVisibility(View.VISIBLE);
            holder.kgUnit.setVisibility(View.GONE);
            holder.assistLayout.setVisibility(View.VISIBLE);
        }


        String baseUnit = bean.getUnit();
        String secondUnit = bean.getUnit_second();
        // The selected sale unit gets the theme color and the shape_unit background, and the other
        // two chips are dimmed. The price label names the selected unit and the assist label names
        // the other unit. For example, with base unit "box", second unit "piece" and type "1", the
        // price reads "元/piece" and the assist label "(box)".
        if (unitType.equals("0")) {
            //工作单位
            //销售单位控制显示
            holder.unit.setTextColor(context.getResources().getColor(R.color.colorTheme));
            holder.unit.setBackground(context.getResources().getDrawable(R.drawable.shape_unit));

            holder.secondUnit.setTextColor(context.getResources().getColor(R.color.colorEtHint));
            holder.secondUnit.setBackground(context.getResources().getDrawable(R.drawable.shape_unit_second));

            holder.kgUnit.setTextColor(context.getResources().getColor(R.color.colorEtHint));
            holder.kgUnit.setBackground(context.getResources().getDrawable(R.drawable.shape_unit_second));
            //价格控制显示
            holder.priceUnit.setText("元/" + baseUnit);
            //辅助单位控制显示
            holder.assistUnit.setText("(" + secondUnit + ")");
        } else if (unitType.equals("1")) {
            //辅助单位
            //销售单位控制显示
            holder.unit.setTextColor(context.getResources().getColor(R.color.colorEtHint));
            holder.unit.setBackground(context.getResources().getDrawable(R.drawable.shape_unit_second));

            holder.secondUnit.setTextColor(context.getResources().getColor(R.color.colorTheme));
            holder.secondUnit.setBackground(context.getResources().getDrawable(R.drawable.shape_unit));

            holder.kgUnit.setTextColor(context.getResources().getColor(R.color.colorEtHint));
            holder.kgUnit.setBackground(context.getResources().getDrawable(R.drawable.shape_unit_second));
            //价格控制显示
            holder.priceUnit.setText("元/" + secondUnit);
            //辅助单位控制显示
            holder.assistUnit.setText("(" + baseUnit + ")");
        } else {
            //公斤(kg)
            //销售单位控制显示
            holder.unit.setTextColor(context.getResources().getColor(R.color.colorEtHint));
            holder.unit.setBackground(context.getResources().getDrawable(R.drawable.shape_unit_second));

            holder.secondUnit.setTextColor(context.getResources().getColor(R.color.colorEtHint));
            holder.secondUnit.setBackground(context.getResources().getDrawable(R.drawable.shape_unit_second));

            holder.kgUnit.setTextColor(context.getResources().getColor(R.color.colorTheme));
            holder.kgUnit.setBackground(context.getResources().getDrawable(R.drawable.shape_unit));
            //价格控制显示
            holder.priceUnit.setText("元/KG");
            //辅助单位控制显示
            holder.assistUnit.setText("(" + secondUnit + ")");
        }

        // Tags are rewritten on every bind because a recycled row would otherwise report the
        // position of the line it showed before. The callback reads these tags as Integer
        // positions.
        holder.qty.setTag(i);
        holder.unit.setTag(i);
        holder.secondUnit.setTag(i);
        holder.kgUnit.setTag(i);
        holder.price.setTag(i);
        holder.totalPrice.setTag(i);
        holder.assistQty.setTag(i);
        holder.remark.setTag(i);
        holder.deleteIcon.setTag(i);

        return view;
    }

    @Override
    public void onClick(View view) {
        // Only the nine tappable ids are forwarded; a click from any other view that shares this
        // listener is ignored.
        int id = view.getId();
        if (id == R.id.tv_qty || id == R.id.tv_assist_qty || id == R.id.tv_unit || id == R.id.tv_second_unit
                || id == R.id.tv_kg_unit || id == R.id.tv_price || id == R.id.tv_total_price || id == R.id.tv_remark
                || id == R.id.iv_delete) {
            listener.onData(view);
        }
    }

    public class CarGoodsHolder {
        //商品名，商品简码，车号，编号
        public TextView name, code, carNo, planNo;

        //数量
        public TextView qty;

        //单位
        public TextView unit, secondUnit, kgUnit;

        //价格,总价,最大最小售价
        public TextView price, totalPrice, priceUnit, minMaxPrice;

        //辅助数量
        public TextView assistQty;

        //辅助数量单位
        public TextView assistUnit;

        //备注
        public TextView remark;
        //删除,辅助数量布局
        public View deleteIcon, assistLayout;
    }
}
