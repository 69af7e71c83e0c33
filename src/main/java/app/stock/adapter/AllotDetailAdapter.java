/*
 * Read-only list adapter for the lines of a transfer detail. For each line it shows the product,
 * the outgoing and incoming departments, the transferred quantity with its unit and the assist
 * quantity with its unit. The assist section is hidden when the product's unit type is "1". It has
 * no click handling and binds straight from the caller's list.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.AllotDetailBean;

import java.util.List;

public class AllotDetailAdapter extends BaseAdapter {

    public Context context;
    public List<AllotDetailBean.DataBean.AllotDataBean> list;

    public AllotDetailAdapter(Context context, List<AllotDetailBean.DataBean.AllotDataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {  return list.size(); }
    @Override
    public Object getItem(int position) { return list.get(position);  }
    @Override
    public long getItemId(int position) {  return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Inflates and looks up views only for a new row; recycled rows reuse the holder kept in
        // their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_allot_detail, null);

            holder.productNameView = convertView.findViewById(R.id.tv_product_name);
            holder.productCodeView = convertView.findViewById(R.id.tv_product_code );
            holder.carNoView = convertView.findViewById(R.id.tv_car_no);
            holder.plateNoView = convertView.findViewById(R.id.tv_plate_no);

            holder.outDeptView = convertView.findViewById(R.id.tv_out_dept);
            holder.inDeptView = convertView.findViewById(R.id.tv_in_dept);
            holder.qtyView = convertView.findViewById(R.id.tv_qty);
            holder.qtySecondView = convertView.findViewById(R.id.tv_qty_second);
            convertView.findViewById(R.id.ll_unit);
            holder.assistLayout = convertView.findViewById(R.id.ll_assist);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        AllotDetailBean.DataBean.AllotDataBean bean = list.get(position);
        holder.productNameView.setText(bean.getProduct_name());
        holder.productCodeView.setText(bean.getProduct_code());
        holder.carNoView.setText(bean.getCar_no());
        holder.plateNoView.setText(bean.getPlate_no());
        holder.outDeptView.setText( bean.getDept_name()  );
        holder.inDeptView.setText(bean.getIn_dept_name());
        // Quantity and unit are joined with a space. Example: "10" and "box" show "10 box".
        holder.qtyView.setText(bean.getAllot_qty() +" " + bean.getAllot_qty_unit());
        holder.qtySecondView.setText(bean.getAssist_allot_qty() + " " + bean.getAssist_allot_qty_unit());

        //是否是副单位
        String product_unit_type = bean.getProduct_unit_type();
        // product_unit_type must be non-null. Visibility is set in both branches because a
        // recycled row may have been hidden for an earlier item.
        if(product_unit_type.equals("1")){
            holder.assistLayout.setVisibility(View.GONE);
        }else{
            holder.assistLayout.setVisibility(View.VISIBLE);
        }

        return convertView;
    }



    /**
     * Holds one row's view references; stored as the row view's tag.
     */
    public class ViewHolder {

        public TextView productNameView; //商品名称
        public TextView productCodeView;

        public TextView carNoView;
        public TextView plateNoView;

        public TextView outDeptView; //调出部门
        public TextView inDeptView; //调入部门
        public TextView qtyView; //数量
        public TextView qtySecondView; //辅助数量

        public View assistLayout; //辅助布局
    }
}
