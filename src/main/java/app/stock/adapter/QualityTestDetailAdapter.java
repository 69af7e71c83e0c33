/*
 * Shows a read-only detail list of tested products, each row giving plate, code, name, two
 * quantities and grade, with a nested list of that product's parameters bound by
 * QualityTestParamAdapter. No click listeners are attached to any view, so the rows report no
 * events.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.QualityTestDetailBean;

import java.util.List;

public class QualityTestDetailAdapter extends BaseAdapter implements View.OnClickListener {
    public Context context;
    public List<QualityTestDetailBean.DataBean.ProductListBean> products;

    /**
     * Replaced on every getView call, so it refers to the parameter adapter of the most recently
     * bound row rather than to any particular product.
     */
    public QualityTestParamAdapter paramAdapter;

    public QualityTestDetailAdapter(Context context, List<QualityTestDetailBean.DataBean.ProductListBean> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QualityTestDetailViewHolder holder;
        // View lookups run once per inflated view, and recycled views bring their holder back
        // through the tag.
        if (convertView == null) {
            holder = new QualityTestDetailViewHolder();
            convertView = View.inflate(context, R.layout.item_quality_detail_product, null);
            convertView.findViewById(R.id.tv_plate_no);
            holder.plateNo = (TextView) convertView.findViewById(R.id.tv_plate_no);
            holder.productCode = (TextView) convertView.findViewById(R.id.tv_product_code);
            holder.productName = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.qty = (TextView) convertView.findViewById(R.id.tv_qty);
            holder.qtySecond = (TextView) convertView.findViewById(R.id.tv_qty_second);
            holder.qualityGrade = (TextView) convertView.findViewById(R.id.tv_quality_grade);
            holder.paramList = (NoScrollLv) convertView.findViewById(R.id.lv_param);
            convertView.setTag(holder);
        } else {
            holder = (QualityTestDetailViewHolder) convertView.getTag();
        }

        // Every text is set on each bind, so a recycled view never keeps values from the product
        // it showed before.
        QualityTestDetailBean.DataBean.ProductListBean productListBean = products.get(position);
        holder.plateNo.setText(productListBean.getPlate_no());
        holder.productCode.setText(productListBean.getProduct_code());
        holder.productName.setText(productListBean.getProduct_name());
        holder.qty.setText(productListBean.getExpect_qty());
        holder.qualityGrade.setText(productListBean.getGrade_name());
        holder.qtySecond.setText(productListBean.getAssist_expect_qty());

        List<QualityTestDetailBean.DataBean.ProductListBean.ParamListBean> paramList = productListBean.getParam_list();
        // A new child adapter per bind keeps the nested list in step with the current product's
        // parameters. An empty parameter list gives an empty nested list.
        paramAdapter = new QualityTestParamAdapter(context, paramList);
        holder.paramList.setAdapter(paramAdapter);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    public class QualityTestDetailViewHolder {
        public TextView plateNo;
        public TextView productCode;
        public TextView productName;
        public TextView qty;
        public TextView qtySecond;
        public TextView qualityGrade;
        public NoScrollLv paramList;
    }
}
