/*
 * Shows the product lines of a return: the sold quantity, price and total next to the returned
 * quantity, unit price and total price. Products with a second unit also show assist quantities.
 * getView reuses an inflated row through a ReturnProductHolder kept in its tag. It fills every
 * field on each bind, clearing those whose value is null or empty. After binding, the row's
 * product bean is stored as the tag of both return-quantity views, so code holding either view can
 * reach the bean it shows.
 */
package app.sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.ReturnDetailBean;

import java.util.List;

public class ReturnProductAdapter extends BaseAdapter {
    public Context context;
    public List<ReturnDetailBean.DataBean.ReturnProductListBean> items;

    public ReturnProductAdapter(Context context, List<ReturnDetailBean.DataBean.ReturnProductListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReturnProductHolder holder;
        View view = convertView;
        if(convertView == null){
            holder = new ReturnProductHolder();
            view = View.inflate(context, R.layout.item_return_detail_goods, null);
            holder.name = (TextView) view.findViewById(R.id.tv_name);
            holder.code = (TextView) view.findViewById(R.id.tv_code);
            holder.carNo = (TextView) view.findViewById(R.id.tv_car_no);
            holder.planNo = (TextView) view.findViewById(R.id.tv_plan_no);
            holder.qty = (TextView) view.findViewById(R.id.tv_qty);
            holder.assistQty = (TextView) view.findViewById(R.id.tv_assist_qty);
            holder.price = (TextView) view.findViewById(R.id.tv_price);
            holder.totalPrice = (TextView) view.findViewById(R.id.tv_total_price);
            holder.returnPrice = (TextView) view.findViewById(R.id.tv_return_price);
            holder.returnTotalPrice = (TextView) view.findViewById(R.id.tv_return_total_price);
            holder.returnQty = (TextView) view.findViewById(R.id.tv_return_qty);
            holder.returnAssistQty = (TextView) view.findViewById(R.id.tv_return_assist_qty);
            holder.assistLayout = view.findViewById(R.id.ll_assist);
            holder.saleAssistLayout = view.findViewById(R.id.ll_sale_assist);
            view.setTag(holder);
        }else{
            holder = (ReturnProductHolder) view.getTag();
        }

        ReturnDetailBean.DataBean.ReturnProductListBean item = items.get(position);

        holder.name.setText(item.getProduct_name());
        holder.code.setText(item.getProduct_code());
        holder.carNo.setText(item.getCar_no());
        holder.planNo.setText(item.getPlate_no());

        // Values are read once up front. saleUnitType and productUnitType must be non-null,
        // because equals is called on them further down.
        String qty = item.getQty();
        String assistQty = item.getAssist_qty();
        String price = item.getPrice();
        String totalPrice = item.getTotal_price();
        String returnQty = item.getReturn_qty();
        String returnAssistQty = item.getReturn_assist_qty();
        String saleUnit = item.getSale_unit();
        String unit = item.getUnit();
        String secondUnit = item.getSecond_unit();
        String saleUnitType = item.getSale_unit_type();
        String productUnitType = item.getProduct_unit_type();

        String returnPrice = item.getReturn_price();
        String returnTotalPrice = item.getTotal_return_price();

        // The sold quantity has no empty check, so a null value or unit is concatenated as the
        // text null.
        holder.qty.setText(qty + " " + saleUnit);

        if(price != null && price.length() > 0){
            // A price of 12.5 with sale unit kg reads "12.5 元/kg". A null or empty price clears
            // the field.
            holder.price.setText(price + " 元/" + saleUnit);
        }else{
            holder.price.setText("");
        }

        if(totalPrice != null && totalPrice.length() > 0){
            holder.totalPrice.setText(totalPrice + " 元");
        }else{
            holder.totalPrice.setText("");
        }

        if(returnPrice != null && returnPrice.length() > 0){
            // Return price and return total are wrapped in brackets with no space before 元. For
            // example, 3 gives "(退货单价3元)".
            holder.returnPrice.setText("(退货单价" + returnPrice + "元)");
        }else{
            holder.returnPrice.setText("");
        }

        if(returnTotalPrice != null && returnTotalPrice.length() > 0){
            holder.returnTotalPrice.setText("(退货总价" + returnTotalPrice + "元)");
        }else{
            holder.returnTotalPrice.setText("");
        }

        // An empty or null assist quantity clears the text before any unit is chosen. Otherwise
        // sale unit type "1" shows the base unit, and every other value shows the second unit.
        if(assistQty != null && assistQty.length() > 0) {
            if (saleUnitType.equals("0")) {
                holder.assistQty.setText(assistQty + " " + secondUnit);
            } else if (saleUnitType.equals("1")) {
                holder.assistQty.setText(assistQty + " " + unit);
            } else {
                holder.assistQty.setText(assistQty + " " + secondUnit);
            }
        }else{
            holder.assistQty.setText("");
        }

        if(returnQty != null && returnQty.length() > 0) {
            // Return quantities put the unit in brackets, so 4 and kg give "4 (kg)", unlike the
            // sold quantity's "4 kg".
            holder.returnQty.setText(returnQty + " (" + saleUnit + ")");
        }else{
            holder.returnQty.setText("");
        }

        if(returnAssistQty != null && returnAssistQty.length() > 0) {
            // The unit choice matches the sold assist quantity: "1" uses the base unit, and "0"
            // and all else the second unit. So 2 with second unit box gives "2 (box)".
            if (saleUnitType.equals("0")) {
                holder.returnAssistQty.setText(returnAssistQty + " (" + secondUnit + ")");
            } else if (saleUnitType.equals("1")) {
                holder.returnAssistQty.setText(returnAssistQty + " (" + unit + ")");
            } else {
                holder.returnAssistQty.setText(returnAssistQty + " (" + secondUnit + ")");
            }
        }else{
            holder.returnAssistQty.setText("");
        }

        // Product unit type "1" hides both assist blocks. Other values make them visible again,
        // which a recycled row needs.
        if(productUnitType.equals("1")){
            holder.assistLayout.setVisibility(View.GONE);
            holder.saleAssistLayout.setVisibility(View.GONE);
        }else{
            holder.assistLayout.setVisibility(View.VISIBLE);
            holder.saleAssistLayout.setVisibility(View.VISIBLE);
        }

        // These tags are rewritten on each bind so that a recycled row's views point to the bean
        // now shown.
        holder.returnQty.setTag(item);
        holder.returnAssistQty.setTag(item);

        return view;
    }
    public class ReturnProductHolder{
        public TextView name;
        public TextView code;
        public TextView carNo;
        public TextView planNo;
        public TextView qty;               //数量
        public TextView assistQty;         //辅助数量
        public TextView price;             //价格
        public TextView totalPrice;        //总价
        public TextView returnPrice;       //退货单价
        public TextView returnTotalPrice;  //退货总价
        public TextView returnQty;         //退货数量
        public TextView returnAssistQty;   //退货辅助数量

        public View assistLayout;
        public View saleAssistLayout;
    }
}
