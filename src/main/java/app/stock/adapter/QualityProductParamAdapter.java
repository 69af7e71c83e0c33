/*
 * Binds one product's parameter list, showing each parameter's name and value in a reusable row
 * layout. A tap on the value text is reported to listener with action 1 and that parameter's bean
 * as data, and the owning product adapter installs a listener that forwards it upward.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.net.listener.ViewPositionCallback;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.QualityProductListBean;

import java.util.List;

public class QualityProductParamAdapter extends BaseAdapter implements View.OnClickListener {
    public Context context;
    public ViewPositionCallback listener;
    /**
     * Held by reference and read directly by getCount and getView, so an empty list yields no
     * rows.
     */
    public List<QualityProductListBean.ProductListBean.ParamListBean> params;

    public QualityProductParamAdapter(Context context, List<QualityProductListBean.ProductListBean.ParamListBean> params) {
        this.context = context;
        this.params = params;
    }

    public void setListener(ViewPositionCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return params.size();
    }

    @Override
    public Object getItem(int position) {
        return params.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QualityProductParamViewHolder holder;
        // The click listener is attached only on inflation. Later binds only swap the text and the
        // tag, so one listener per view serves every parameter that view shows.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_product_param, null);
            holder = new QualityProductParamViewHolder();
            holder.paramName = (TextView) convertView.findViewById(R.id.tv_param);
            holder.paramValue = (TextView) convertView.findViewById(R.id.tv_input_param);
            holder.paramValue.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (QualityProductParamViewHolder) convertView.getTag();
        }
        QualityProductListBean.ProductListBean.ParamListBean paramListBean = params.get(position);
        String paramName = paramListBean.getParam_name();
        String paramEName = paramListBean.getParam_ename();
        String paramType = paramListBean.getParam_type();
        String paramValue = paramListBean.getParam_value();

        holder.paramName.setText(paramName);
        holder.paramValue.setText(paramValue);
        // The bean is stored on the clickable view so that onClick hands back the parameter shown
        // now, not the one first bound to the view.
        holder.paramValue.setTag(paramListBean);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_input_param) {
            // There is no null check here, so setListener must have been called before a value can
            // be tapped.
            listener.onItemEvent(view, 1, view.getTag());
        }
    }

    public class QualityProductParamViewHolder {
        public TextView paramName;
        public TextView paramValue;
    }
}
