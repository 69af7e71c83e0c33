/*
 * Binds the detail lines of a stock-in bill, showing product, department and three quantities
 * (expected, actual and this-time actual), each in the bill unit with an assist-unit counterpart.
 * The editable flag from the constructor decides whether the this-time rows appear. The product's
 * unit type decides whether the assist rows appear and how the assist this-time field looks. Taps
 * on the this-time rows reach onClick, which passes the row's bill line to the listener with
 * actualThisAction or actualThisAssistAction. replaceBills swaps the contents and redraws.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.net.listener.ViewPositionCallback;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.StockInViewBean;

import java.util.List;

public class StockInDetailAdapter2 extends BaseAdapter implements View.OnClickListener {
    public Context context;
    public ViewPositionCallback listener;
    /**
     * Shared with the caller: replaceBills empties and refills this same list, so it must be
     * mutable, and the caller's reference sees the new contents.
     */
    public List<StockInViewBean.DataBean.BillDetailBean> bills;
    /**
     * Fixed at construction and only read in getView to show or hide the this-time rows.
     */
    public boolean editable;

    // action codes passed to the listener
    public int actualThisAction = 1;
    /**
     * These are the action codes carried to listener.onItemEvent, and each tap sends the bill line
     * bean as data.
     */
    public int actualThisAssistAction = 2;

    public StockInDetailAdapter2(Context context, List<StockInViewBean.DataBean.BillDetailBean> bills, boolean editable) {
        this.context = context;
        this.bills = bills;
        this.editable = editable;
    }

    public void replaceBills(List<StockInViewBean.DataBean.BillDetailBean> bills) {
        // Clearing and adding in place keeps the list object the adapter was built with.
        // notifyDataSetChanged then makes the list view call getView again for the new lines.
        this.bills.clear();
        this.bills.addAll(bills);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bills.size();
    }

    @Override
    public Object getItem(int position) {
        return bills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StockInViewHolder holder;
        if (convertView == null) {
            holder = new StockInViewHolder();
            convertView = View.inflate(context, R.layout.item_ware_pur_detail, null);
            holder.plateNo = (TextView) convertView.findViewById(R.id.tv_plate_no);
            holder.productCode = (TextView) convertView.findViewById(R.id.tv_product_code);
            holder.productName = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.expectQty = (TextView) convertView.findViewById(R.id.tv_expect_qty);
            holder.assistExpectQty = (TextView) convertView.findViewById(R.id.tv_assist_expect_qty);
            holder.deptName = (TextView) convertView.findViewById(R.id.tv_dept_name);
            holder.actualQty = (TextView) convertView.findViewById(R.id.tv_actual_qty);
            holder.assistActualQty = (TextView) convertView.findViewById(R.id.tv_assist_actual_qty);
            holder.thisActualQty = (TextView) convertView.findViewById(R.id.tv_this_actual_qty);
            holder.assistThisActualQty = (TextView) convertView.findViewById(R.id.tv_assist_this_actual_qty);
            holder.assistExpectLayout = convertView.findViewById(R.id.ll_assist_expect);
            holder.assistActualLayout = convertView.findViewById(R.id.ll_assist_actual);
            // Listeners are attached once per inflated view. onClick tells the rows apart by view
            // id and reads the current bill line from the tag.
            holder.assistActualLayout.setOnClickListener(this);

            holder.actualThisAssistLayout = convertView.findViewById(R.id.ll_actual_this_assist);
            holder.actualThisAssistLayout.setOnClickListener(this);

            holder.actualThisLayout = convertView.findViewById(R.id.ll_actual_this);
            holder.actualThisLayout.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (StockInViewHolder) convertView.getTag();
        }

        StockInViewBean.DataBean.BillDetailBean billDetail = bills.get(position);
        holder.productName.setText(billDetail.getProduct_name());
        holder.productCode.setText(billDetail.getProduct_code());
        holder.plateNo.setText(billDetail.getPlate_no());
        holder.deptName.setText(billDetail.getDept_name());

        String unitType = billDetail.getProduct_unit_type();
        String billUnit = billDetail.getBill_unit();
        String assistUnit = billDetail.getAssist_unit();
        String expectQty = billDetail.getExpect_qty();
        String assistExpectQty = billDetail.getAssist_expect_qty();
        String actualQty = billDetail.getActual_qty();
        String assistActualQty = billDetail.getAssist_actual_qty();
        String thisActualQty = billDetail.getThis_actual_qty();
        String assistThisActualQty = billDetail.getAssist_this_actual_qty();

        // Each quantity is shown with its unit only when present; for example, expect_qty "12"
        // with bill unit "kg" shows "12 kg", while null or empty shows blank text. The else
        // branches matter because a recycled view would otherwise keep the previous line's
        // numbers.
        if (expectQty != null && expectQty.length() > 0) {
            holder.expectQty.setText(expectQty + " " + billUnit);
        } else {
            holder.expectQty.setText("");
        }
        if (assistExpectQty != null && assistExpectQty.length() > 0) {
            holder.assistExpectQty.setText(assistExpectQty + " " + assistUnit);
        } else {
            holder.assistExpectQty.setText("");
        }
        if (actualQty != null && actualQty.length() > 0) {
            holder.actualQty.setText(actualQty + " " + billUnit);
        } else {
            holder.actualQty.setText("");
        }
        if (assistActualQty != null && assistActualQty.length() > 0) {
            holder.assistActualQty.setText(assistActualQty + " " + assistUnit);
        } else {
            holder.assistActualQty.setText("");
        }
        if (thisActualQty != null && thisActualQty.length() > 0) {
            holder.thisActualQty.setText(thisActualQty + " " + billUnit);
        } else {
            holder.thisActualQty.setText("");
        }
        if (assistThisActualQty != null && assistThisActualQty.length() > 0) {
            holder.assistThisActualQty.setText(assistThisActualQty + " " + assistUnit);
        } else {
            holder.assistThisActualQty.setText("");
        }

        // unitType must be non-null here, since equals is called on it. Type "2" gives the assist
        // this-time field a plain background and a hint saying it is generated automatically. Any
        // other type gives it the input background and a prompt to enter this arrival's assist
        // quantity.
        if (unitType.equals("2")) {
            holder.assistThisActualQty.setHint("自动生成");
            holder.assistThisActualQty.setBackground(context.getResources().getDrawable(R.drawable.shape_white_simple));
        } else {
            holder.assistThisActualQty.setHint("请输入本次到货辅助数量");
            holder.assistThisActualQty.setBackground(context.getResources().getDrawable(R.drawable.shape_input));
        }

        // Visibility is set both ways on every bind, since recycled views keep the visibility of
        // their last row.
        if (editable) {
            holder.actualThisLayout.setVisibility(View.VISIBLE);
        } else {
            holder.actualThisLayout.setVisibility(View.GONE);
        }

        // Type "1" hides all three assist rows whatever editable is. For other types the assist
        // expected and actual rows show, and the assist this-time row shows only when editable.
        // For example, type "2" with editable false shows both assist quantity rows but neither
        // this-time row.
        if (unitType.equals("1")) {
            holder.assistExpectLayout.setVisibility(View.GONE);
            holder.assistActualLayout.setVisibility(View.GONE);
            holder.actualThisAssistLayout.setVisibility(View.GONE);
        } else {
            holder.assistExpectLayout.setVisibility(View.VISIBLE);
            holder.assistActualLayout.setVisibility(View.VISIBLE);
            if (editable) {
                holder.actualThisAssistLayout.setVisibility(View.VISIBLE);
            } else {
                holder.actualThisAssistLayout.setVisibility(View.GONE);
            }
        }

        // Tags are refreshed on each bind so that a tap on a recycled row reports the bill line it
        // shows now.
        holder.actualThisLayout.setTag(billDetail);
        holder.actualThisAssistLayout.setTag(billDetail);

        return convertView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_actual_this) {
            // Taps that arrive before setListener is called are ignored.
            if (listener != null) {
                listener.onItemEvent(view, actualThisAction, view.getTag());
            }
        } else if (view.getId() == R.id.ll_actual_this_assist) {
            if (listener != null) {
                listener.onItemEvent(view, actualThisAssistAction, view.getTag());
            }
        }
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }

    public class StockInViewHolder {
        public TextView plateNo;
        public TextView productCode;
        public TextView productName;
        public TextView deptName;
        public TextView expectQty;
        public TextView assistExpectQty;
        public TextView actualQty;
        public TextView assistActualQty;
        public TextView thisActualQty;
        public TextView assistThisActualQty;
        public View assistExpectLayout;
        public View assistActualLayout;
        public View actualThisAssistLayout;
        public View actualThisLayout;
    }
}
