/*
 * Lists stock-in bill detail lines, one StockInViewBean.DataBean.BillDetailBean per
 * item_ware_allot_detail row, without click handling. Each bind fills product, car, plate and
 * department texts. It then formats the expected and current actual quantities with their units,
 * leaving a field empty when the quantity is null or empty. The editable flag, fixed at
 * construction, decides whether the actual quantity sections appear. The product unit type decides
 * whether any assist section appears.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.StockInViewBean;

import java.util.List;

public class StockInDetailAdapter extends BaseAdapter {
    public Context context;
    public List<StockInViewBean.DataBean.BillDetailBean> dataList;
    /**
     * When false, rows are read-only: both actual quantity layouts stay hidden whatever the unit
     * type.
     */
    public boolean editable;

    public StockInDetailAdapter(Context context, List<StockInViewBean.DataBean.BillDetailBean> list, boolean editable) {
        this.context = context;
        this.dataList = list;
        this.editable = editable;
    }

    /**
     * Clears and refills the list instance given to the constructor, then notifies observers so
     * the rows are rebuilt from the new contents.
     */
    public void replaceData(List<StockInViewBean.DataBean.BillDetailBean> data) {
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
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
        StockInDetailHolder viewHolder;
        // Views are looked up only for a newly inflated row; a recycled row reuses the holder kept
        // in its tag.
        if (convertView == null) {
            viewHolder = new StockInDetailHolder();
            convertView = View.inflate(context, R.layout.item_ware_allot_detail, null);
            viewHolder.carNoText = convertView.findViewById(R.id.tv_car_no);
            viewHolder.plateNoText = convertView.findViewById(R.id.tv_plate_no);
            viewHolder.productCodeText = convertView.findViewById(R.id.tv_product_code);
            viewHolder.productNameText = convertView.findViewById(R.id.tv_product_name);
            viewHolder.deptNameText = convertView.findViewById(R.id.tv_dept_name);
            viewHolder.expectQtyText = convertView.findViewById(R.id.tv_expect_qty);
            viewHolder.assistExpectQtyText = convertView.findViewById(R.id.tv_assist_expect_qty);
            viewHolder.actualQtyText = convertView.findViewById(R.id.tv_this_actual_qty);
            viewHolder.assistActualQtyText = convertView.findViewById(R.id.tv_assist_this_actual_qty);
            viewHolder.assistExpectLayout = convertView.findViewById(R.id.ll_assist_expect);
            viewHolder.actualLayout = convertView.findViewById(R.id.ll_actual_this);
            viewHolder.actualAssistLayout = convertView.findViewById(R.id.ll_actual_this_assist);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StockInDetailHolder) convertView.getTag();
        }

        StockInViewBean.DataBean.BillDetailBean data = dataList.get(position);
        viewHolder.productNameText.setText(data.getProduct_name());
        viewHolder.productCodeText.setText(data.getProduct_code());
        viewHolder.carNoText.setText(data.getCar_no());
        viewHolder.plateNoText.setText(data.getPlate_no());
        viewHolder.deptNameText.setText(data.getDept_name());
        String unitType = data.getProduct_unit_type(), unit = data.getBill_unit(), assistUnit = data.getAssist_unit();
        String expectQty = data.getExpect_qty(), assistExpectQty = data.getAssist_expect_qty();
        String thisStockInQty = data.getThis_actual_qty(), assistThisStockInQty = data.getAssist_this_actual_qty();

        // A quantity is shown with a space before its unit only when present: expect qty "12" with
        // bill unit "kg" gives "12 kg". A null or "" quantity clears the field, so a recycled row
        // does not keep an older value.
        if (expectQty != null && expectQty.length() > 0) {
            viewHolder.expectQtyText.setText(expectQty + " " + unit);
        } else {
            viewHolder.expectQtyText.setText("");
        }

        if (assistExpectQty != null && assistExpectQty.length() > 0) {
            viewHolder.assistExpectQtyText.setText(assistExpectQty + " " + assistUnit);
        } else {
            viewHolder.assistExpectQtyText.setText("");
        }

        if (thisStockInQty != null && thisStockInQty.length() > 0) {
            viewHolder.actualQtyText.setText(thisStockInQty + " " + unit);
        } else {
            viewHolder.actualQtyText.setText("");
        }

        if (assistThisStockInQty != null && assistThisStockInQty.length() > 0) {
            viewHolder.assistActualQtyText.setText(assistThisStockInQty + " " + assistUnit);
        } else {
            viewHolder.assistActualQtyText.setText("");
        }

        // Type "2" hints that the assist actual quantity is generated; other types prompt for it.
        // A hint only appears while the field's text is empty.
        if (unitType.equals("2")) {
            viewHolder.assistActualQtyText.setHint("自动生成");
        } else {
            viewHolder.assistActualQtyText.setHint("请输入本次到货辅助数量");
        }

        if (editable) {
            viewHolder.actualLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.actualLayout.setVisibility(View.GONE);
        }

        // Worked cases: type "1" hides both assist layouts. Type "2" with editable true shows both
        // assist expected and assist actual. With editable false, only assist expected shows.
        if (unitType.equals("1")) {
            viewHolder.assistExpectLayout.setVisibility(View.GONE);
            viewHolder.actualAssistLayout.setVisibility(View.GONE);
        } else {
            viewHolder.assistExpectLayout.setVisibility(View.VISIBLE);
            if (editable) {
                viewHolder.actualAssistLayout.setVisibility(View.VISIBLE);
            } else {
                viewHolder.actualAssistLayout.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    public class StockInDetailHolder {
        public TextView plateNoText, carNoText, productCodeText, productNameText, deptNameText,
                expectQtyText, assistExpectQtyText, actualQtyText, assistActualQtyText;
        public View assistExpectLayout, actualLayout, actualAssistLayout;
    }
}
