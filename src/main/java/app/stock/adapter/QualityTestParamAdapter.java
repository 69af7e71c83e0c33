/*
 * Binds a tested product's parameters as read-only rows of name and value. It uses the same row
 * layout as the editable parameter list but attaches no click handling.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.QualityTestDetailBean;

import java.util.List;

public class QualityTestParamAdapter extends BaseAdapter implements View.OnClickListener {
    public Context context;
    /**
     * Kept by reference and read directly by getCount and getView, so an empty list gives an empty
     * nested list.
     */
    public List<QualityTestDetailBean.DataBean.ProductListBean.ParamListBean> params;

    public QualityTestParamAdapter(Context context, List<QualityTestDetailBean.DataBean.ProductListBean.ParamListBean> params) {
        this.context = context;
        this.params = params;
    }

    @Override
    public int getCount() {
        return params.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the parameter bean at that index, and the index must lie within the list because
        // List.get throws otherwise.
        return params.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QualityTestParamViewHolder holder;
        // Views are looked up only when a row is first inflated, and recycled rows fetch the
        // holder from the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_product_param, null);
            holder = new QualityTestParamViewHolder();
            holder.paramName = (TextView) convertView.findViewById(R.id.tv_param);
            holder.paramValue = (TextView) convertView.findViewById(R.id.tv_input_param);
            convertView.setTag(holder);
        } else {
            holder = (QualityTestParamViewHolder) convertView.getTag();
        }

        QualityTestDetailBean.DataBean.ProductListBean.ParamListBean paramListBean = params.get(position);
        String paramName = paramListBean.getParam_name();
        String paramEName = paramListBean.getParam_ename();
        String paramType = paramListBean.getParam_type();
        String paramValue = paramListBean.getParam_value();
        // Both texts are set on every bind, so a recycled row shows only the current parameter's
        // name and value.
        holder.paramName.setText(paramName);
        holder.paramValue.setText(paramValue);

        return convertView;
    }

    @Override
    public void onClick(View view) {

    }

    public class QualityTestParamViewHolder {
        public TextView paramName;
        public TextView paramValue;
    }
}
