/*
 * Lists the products of an order with their codes, quantities, prices and totals, and reports
 * which row's price was tapped. getView fills a cached OrderPriceHolder for each row and writes
 * the row position into the price view's tag. The adapter itself is the click listener on every
 * price view: onClick reads that tag back and passes it to the DataCallback set through
 * setPriceListener. The callback must be set before a price can be tapped, because onClick calls
 * it without a null check.
 */
package app.sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.net.listener.DataCallback;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.OrderDetailBean;

import java.util.List;

/**
 * 订单商品价格列表，点击价格时回调所在位置
 */
public class OrderPriceAdapter extends BaseAdapter implements View.OnClickListener {
    public Context context;
    public List<OrderDetailBean.DataBean.OrderProductBean> items;
    /**
     * Receives the tapped row's position as an autoboxed Integer, and stays null until
     * setPriceListener is called.
     */
    public DataCallback priceListener;

    public OrderPriceAdapter(Context context, List<OrderDetailBean.DataBean.OrderProductBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setPriceListener(DataCallback priceListener) {
        this.priceListener = priceListener;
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
        OrderPriceHolder holder;
        View view = convertView;
        if(convertView == null){
            holder = new OrderPriceHolder();
            view = View.inflate(context, R.layout.item_order_price_goods, null);
            holder.name = (TextView) view.findViewById(R.id.tv_name);
            holder.code = (TextView) view.findViewById(R.id.tv_code);
            holder.carNo = (TextView) view.findViewById(R.id.tv_car_no);
            holder.planNo = (TextView) view.findViewById(R.id.tv_plan_no);
            holder.qty = (TextView) view.findViewById(R.id.tv_qty);
            holder.price = (TextView) view.findViewById(R.id.tv_price);
            holder.totalPrice = (TextView) view.findViewById(R.id.tv_total_price);
            holder.assistQty = (TextView) view.findViewById(R.id.tv_assist_qty);
            holder.assistTitle = (TextView) view.findViewById(R.id.tv_assist_title);
            holder.remark = (TextView) view.findViewById(R.id.tv_remark);
            // The listener is attached only once, when the row is inflated. The row it reports
            // comes from the tag rewritten on each bind, not from this call.
            holder.price.setOnClickListener(this);
            view.setTag(holder);
        }else{
            holder = (OrderPriceHolder) view.getTag();
        }

        OrderDetailBean.DataBean.OrderProductBean item = items.get(position);
        holder.name.setText(item.getProduct_name());
        holder.code.setText(item.getProduct_code());
        holder.carNo.setText(item.getCar_no());
        holder.planNo.setText(item.getPlate_no());

        String qty = item.getQty();
        // There is no empty check here, so a null quantity or unit is concatenated as the text
        // null. For example, 10 and kg give "10 kg".
        holder.qty.setText(qty + " " + item.getSale_unit());

        String price = item.getPrice();
        if(price != null && price.length() > 0){
            holder.price.setText(price);
        }else{
            holder.price.setText("");
        }
        // The audit flag must be non-null because equals is called on it. A value of "1" colours
        // the price red, and any other value restores the normal colour, which a recycled row
        // needs.
        if(item.getBatch_price_need_audit().equals("1")){
            holder.price.setTextColor(context.getResources().getColor(R.color.colorStatusRed));
        }else{
            holder.price.setTextColor(context.getResources().getColor(R.color.colorTvNormal));
        }

        String totalPrice = item.getTotal_price();
        if(totalPrice != null && totalPrice.length() > 0){
            holder.totalPrice.setText(totalPrice + " 元");
        }else{
            holder.totalPrice.setText("");
        }

        String product_unit_type = item.getProduct_unit_type();
        String unit = item.getUnit();
        String secondUnit = item.getSecond_unit();
        String saleUnitType = item.getSale_unit_type();
        String assistQty = item.getAssist_qty();
        // Only sale unit type "1" pairs the assist quantity with the base unit; "0" and every
        // other value use the second unit. So 5 with unit kg and second unit box reads "5 kg" for
        // type "1" and "5 box" otherwise.
        if(saleUnitType.equals("0")){
            holder.assistQty.setText(assistQty + " " + secondUnit);
        }else if(saleUnitType.equals("1")){
            holder.assistQty.setText(assistQty + " " + unit);
        }else{
            holder.assistQty.setText(assistQty + " " + secondUnit);
        }

        // Product unit type "1" hides the assist title and quantity. Other types show them again,
        // undoing a hide left on a recycled row.
        if(product_unit_type.equals("1")){
            holder.assistTitle.setVisibility(View.GONE);
            holder.assistQty.setVisibility(View.GONE);
        }else{
            holder.assistTitle.setVisibility(View.VISIBLE);
            holder.assistQty.setVisibility(View.VISIBLE);
        }

        holder.remark.setText(item.getProduct_remark());

        // Rewritten on every bind so that a recycled price view reports its current row, not the
        // row it was first created for.
        holder.price.setTag(position);

        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_price) {
            priceListener.onData(view.getTag());
        }
    }

    public class OrderPriceHolder{
        public TextView name;
        public TextView code;
        public TextView carNo;
        public TextView planNo;
        public TextView qty;             //数量
        public TextView assistQty;       //辅助数量
        public TextView price;           //价格
        public TextView totalPrice;      //总价
        public TextView assistTitle;
        public TextView remark;
    }
}
