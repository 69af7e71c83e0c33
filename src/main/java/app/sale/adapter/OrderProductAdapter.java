/*
 * Lists the products of an existing order for a return request. Each row shows the sold and assist
 * quantities with their units, the unit price, the total, any amounts already returned, the return
 * unit price, the total still allowed back, and the requested return quantities. The two
 * apply-quantity fields and the delete icon carry the row's OrderProductBean in their tag. A tap
 * on one of them reaches the DataCallback given to setListener, which can then update or drop that
 * bean directly. DecimalCalc parses the already-returned amounts, and a note appears only when
 * that amount is above zero.
 */
package app.sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.net.listener.DataCallback;
import app.util.DecimalCalc;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.OrderDetailBean;

import java.util.List;

/**
 * 订单商品适配器
 */
public class OrderProductAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context;
    public List<OrderDetailBean.DataBean.OrderProductBean> products;
    public DataCallback listener;

    public OrderProductAdapter(Context context, List<OrderDetailBean.DataBean.OrderProductBean> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * Needed before any apply-quantity or delete tap, because onClick calls the listener without a
     * null check.
     */
    public void setListener(DataCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id and is not tied to a product.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final OrderProductHolder holder;
        // The three click listeners are attached only at inflation; each bind then updates the
        // bean tags they report.
        if (view == null) {
            holder = new OrderProductHolder();
            view = View.inflate(context, R.layout.item_apply_goods, null);

            holder.name = view.findViewById(R.id.tv_name);
            holder.code = view.findViewById(R.id.tv_code);
            holder.carNo = view.findViewById(R.id.tv_car_no);
            holder.planNo = view.findViewById(R.id.tv_plan_no);
            holder.qty = view.findViewById(R.id.tv_qty);
            holder.assistQty = view.findViewById(R.id.tv_assist_qty);
            holder.price = view.findViewById(R.id.tv_price);
            holder.totalPrice = view.findViewById(R.id.tv_total_price);
            holder.returnPrice = view.findViewById(R.id.tv_return_price);
            holder.allowReturnPrice = view.findViewById(R.id.tv_allow_return_price);
            holder.returnTotalPrice = view.findViewById(R.id.tv_return_total_price);
            holder.returnQty = view.findViewById(R.id.tv_return_qty);
            holder.returnAssist = view.findViewById(R.id.tv_return_assist);

            holder.applyReturnQty = view.findViewById(R.id.tv_apply_return_qty);
            holder.returnUnit = view.findViewById(R.id.tv_return_unit);
            holder.applyReturnAssistQty = view.findViewById(R.id.tv_apply_return_assist_qty);
            holder.returnAssistUnit = view.findViewById(R.id.tv_return_assist_unit);

            holder.saleAssistLayout = view.findViewById(R.id.ll_sale_assist);
            holder.assistLayout = view.findViewById(R.id.ll_assist);
            holder.deleteIcon = view.findViewById(R.id.iv_delete);

            holder.applyReturnQty.setOnClickListener(this);
            holder.applyReturnAssistQty.setOnClickListener(this);
            holder.deleteIcon.setOnClickListener(this);

            view.setTag(holder);
        } else {
            holder = (OrderProductHolder) view.getTag();
        }

        OrderDetailBean.DataBean.OrderProductBean bean = products.get(i);
        holder.name.setText(bean.getProduct_name());
        holder.code.setText(bean.getProduct_code());
        holder.carNo.setText(bean.getCar_no());
        holder.planNo.setText(bean.getPlate_no());

        String price = bean.getPrice();
        String totalPrice = bean.getTotal_price();
        // The sale unit type and product unit type must be non-null, because equals is called on
        // them below.
        String qty = bean.getQty();//销售数量
        String assistQty = bean.getAssist_qty();//辅助数量

        String productUnitType = bean.getProduct_unit_type();//商品单位类型:1单位,2多单位
        String workUnit = bean.getUnit();//工作单位
        String secondUnit = bean.getSecond_unit();//辅助单位
        String saleUnitType = bean.getSale_unit_type();//销售单位类型:0工作单位，1辅助单位
        String saleUnit = bean.getSale_unit();//销售单位

        String returnQty = bean.getReturn_qty();//已退货
        String returnAssistQty = bean.getReturn_assist_qty();//已退辅助数量

        //退货单价
        String returnPrice = bean.getReturn_price();
        //可退总价
        String allowReturnPrice = bean.getAllow_return_price();

        //退货总价
        String returnTotalPrice = bean.getTotal_return_price();

        //销售数量
        holder.qty.setText(qty + " " + saleUnit);

        //辅助数量
        if (saleUnitType.equals("1")) {
            holder.assistQty.setText(assistQty + " " + workUnit);
        } else {
            holder.assistQty.setText(assistQty + " " + secondUnit);
        }

        //销售单价
        holder.price.setText(price + " 元/" + saleUnit);

        //总价
        holder.totalPrice.setText(totalPrice + " 元");

        //已退数量
        if (returnQty != null && returnQty.length() > 0) {
            if (DecimalCalc.getInstance().toFloat(returnQty) > 0) {
                holder.returnQty.setText("(已退" + returnQty + saleUnit + ")");
            } else {
                holder.returnQty.setText("");
            }
        } else {
            holder.returnQty.setText("");
        }

        //已退辅助数量
        if (returnAssistQty != null && returnAssistQty.length() > 0) {
            if (DecimalCalc.getInstance().toFloat(returnAssistQty) > 0) {
                if (saleUnitType.equals("1")) {
                    holder.returnAssist.setText("(已退" + returnAssistQty + workUnit + ")");
                } else {
                    holder.returnAssist.setText("(已退" + returnAssistQty + secondUnit + ")");
                }
            } else {
                holder.returnAssist.setText("");
            }
        } else {
            holder.returnAssist.setText("");
        }

        //退货单价
        holder.returnPrice.setText("(退货单价" + returnPrice + "元)");
        //可退总价
        holder.allowReturnPrice.setText("(可退总价" + allowReturnPrice + "元)");

        //申请退货数量
        String applyReturn = bean.getApply_return_qty();
        // A null requested quantity is shown as empty; the text is always set so a recycled row
        // never shows another product's request.
        if (applyReturn != null) {
            holder.applyReturnQty.setText(applyReturn);
        } else {
            holder.applyReturnQty.setText("");
        }

        //申请退货辅助数量
        String applyAssist = bean.getApply_return_qty_assist();
        if (applyAssist != null) {
            holder.applyReturnAssistQty.setText(applyAssist);
        } else {
            holder.applyReturnAssistQty.setText("");
        }

        // The return total is shown only when non-empty and is cleared otherwise.
        if (returnTotalPrice != null && returnTotalPrice.length() > 0) {
            holder.returnTotalPrice.setText("(退货总价" + returnTotalPrice + "元)");
        } else {
            holder.returnTotalPrice.setText("");
        }


        //单位根据商品单位控制显示隐藏
        holder.returnUnit.setText("(" + saleUnit + ")");
        // Code "1" hides both assist rows. Any other code shows them and labels the assist return
        // with the unit not used for the sale.
        if (productUnitType.equals("1")) {
            //单位
            holder.saleAssistLayout.setVisibility(View.GONE);
            holder.assistLayout.setVisibility(View.GONE);
        } else {
            //多单位
            if (saleUnitType.equals("1")) {//辅助单位
                holder.returnAssistUnit.setText("(" + workUnit + ")");
            } else {//工作单位
                holder.returnAssistUnit.setText("(" + secondUnit + ")");
            }

            if (productUnitType.equals("2") && (saleUnitType.equals("0") || saleUnitType.equals("1"))) {
                //2多单位（销售单位:工作单位或辅助单位）（自动生成）
                holder.applyReturnAssistQty.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                holder.applyReturnAssistQty.setHint("自动生成");
            } else {
                holder.applyReturnAssistQty.setBackground(context.getResources().getDrawable(R.drawable.shape_input));
                holder.applyReturnAssistQty.setHint("");
            }
            holder.saleAssistLayout.setVisibility(View.VISIBLE);
            holder.assistLayout.setVisibility(View.VISIBLE);
        }

        // All three tappable views carry the bean itself, not the position, so the callback works
        // on the product object directly.
        holder.applyReturnQty.setTag(bean);
        holder.applyReturnAssistQty.setTag(bean);
        holder.deleteIcon.setTag(bean);

        return view;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the two apply-quantity fields and the delete icon are forwarded; other views are
        // ignored.
        if (id == R.id.tv_apply_return_qty || id == R.id.tv_apply_return_assist_qty || id == R.id.iv_delete) {
            listener.onData(view);
        }
    }

    /**
     * Cache of one row's child views, kept on the row's tag; the layouts are the assist rows that
     * get shown or hidden and the delete icon.
     */
    public class OrderProductHolder {
        public TextView name, code, carNo, planNo;

        public TextView qty, assistQty;

        public TextView price, totalPrice;

        public TextView returnQty, returnAssist;

        //退货单位
        public TextView returnUnit, returnAssistUnit;

        //申请退货数量
        public TextView applyReturnQty, applyReturnAssistQty;

        public TextView returnPrice, allowReturnPrice, returnTotalPrice;

        public View saleAssistLayout, assistLayout, deleteIcon;
    }
}
