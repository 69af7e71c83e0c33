/*
 * Binds a list of product rows for a quality form, each showing plate, code, name, two quantities
 * and a grade, plus a nested list of parameter rows driven by its own QualityProductParamAdapter.
 * Taps on the grade text and the delete icon come back to this adapter's onClick. It reports them
 * to listener with gradeAction or deleteAction, using the view's tag as data. Taps on a parameter
 * value travel up from the child adapter and are forwarded to gradeListener. Both listeners are
 * set through their setters after construction and must be in place before the user taps, since
 * neither call site checks for null.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.net.listener.ViewIndexCallback;
import app.net.listener.ViewPositionCallback;
import com.evrinix.ygl.common.view.NoScrollLv;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.QualityProductListBean;

import java.util.List;

public class QualityProductListAdapter extends BaseAdapter implements View.OnClickListener {
    public Context context;
    public ViewPositionCallback listener;
    public ViewIndexCallback gradeListener;
    /**
     * Kept by reference, not copied, so the rows follow whatever this list holds when the list
     * view next asks for them.
     */
    public List<QualityProductListBean.ProductListBean> products;

    // action codes passed to the listener
    public int gradeAction = 1;
    /**
     * The delete tap carries the row position as its data, while the grade tap carries the row's
     * bean; both come from the tags set in getView.
     */
    public int deleteAction = 7;

    public QualityProductListAdapter(Context context, List<QualityProductListBean.ProductListBean> products) {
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
        QualityProductViewHolder holder;
        // Views are looked up and click listeners attached only when a row is first inflated.
        // Recycled rows reuse the holder stored in the view's tag, so each view gets its listeners
        // once and row identity comes from the tags reset below.
        if (convertView == null) {
            holder = new QualityProductViewHolder();
            convertView = View.inflate(context, R.layout.item_quality_product_list, null);
            holder.plateNo = (TextView) convertView.findViewById(R.id.tv_plate_no);
            holder.productCode = (TextView) convertView.findViewById(R.id.tv_product_code);
            holder.productName = (TextView) convertView.findViewById(R.id.tv_product_name);
            TextView unit = (TextView) convertView.findViewById(R.id.tv_unit);
            holder.qty = (TextView) convertView.findViewById(R.id.tv_qty);
            TextView secondUnit = (TextView) convertView.findViewById(R.id.tv_unit_second);
            holder.qtySecond = (TextView) convertView.findViewById(R.id.tv_qty_second);
            holder.qualityGrade = (TextView) convertView.findViewById(R.id.tv_quality_grade);
            holder.deleteIcon = convertView.findViewById(R.id.iv_delete);
            View assistParentView = convertView.findViewById(R.id.ll_assist);
            holder.paramList = (NoScrollLv) convertView.findViewById(R.id.lv_param);
            View gradeView = convertView.findViewById(R.id.ll_select_quality_grade);

            holder.qualityGrade.setOnClickListener(this);
            holder.deleteIcon.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (QualityProductViewHolder) convertView.getTag();
        }

        QualityProductListBean.ProductListBean productListBean = products.get(position);
        holder.plateNo.setText(productListBean.getPlate_no());
        holder.productCode.setText(productListBean.getProduct_code());
        holder.productName.setText(productListBean.getProduct_name());
        holder.qty.setText(productListBean.getExpect_qty());
        holder.qtySecond.setText(productListBean.getAssist_expect_qty());
        holder.qualityGrade.setText(productListBean.getGrade_name());

        List<QualityProductListBean.ProductListBean.ParamListBean> paramList = productListBean.getParam_list();
        // A fresh child adapter is made on every bind, so a recycled row shows the parameters of
        // its current product rather than those of the product it showed before.
        QualityProductParamAdapter paramAdapter = new QualityProductParamAdapter(context, paramList);
        holder.paramList.setAdapter(paramAdapter);
        // forward parameter clicks to the grade listener
        paramAdapter.setListener(new ViewPositionCallback() {
            @Override
            public void onItemEvent(View view, int action, Object data) {
                // The child reports action 1 with the parameter bean as data, and both pass
                // through unchanged to gradeListener.
                gradeListener.onIndexEvent(view, action, data);
            }
        });

        // Tags are rewritten on every bind because recycled views keep their old tags, and onClick
        // reads them to tell which row was tapped. For example, a delete tap on the third row
        // sends deleteAction 7 with Integer 2 as data.
        holder.deleteIcon.setTag(position);
        holder.qualityGrade.setTag(productListBean);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_quality_grade) {
            listener.onItemEvent(view, gradeAction, view.getTag());
        } else if (id == R.id.iv_delete) {
            listener.onItemEvent(view, deleteAction, view.getTag());
        }
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }

    public void setGradeListener(ViewIndexCallback gradeListener) {
        this.gradeListener = gradeListener;
    }

    public class QualityProductViewHolder {
        public TextView plateNo;
        public TextView productCode;
        public TextView productName;
        public TextView qty;
        public TextView qtySecond;
        public TextView qualityGrade;
        public View deleteIcon;
        public NoScrollLv paramList;
    }
}
