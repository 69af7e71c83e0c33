/*
 * Backs the goods list for adding items to a transfer order. Each row shows the product, the
 * outgoing department, the usable main and assist quantities, the chosen incoming department, and
 * the entered quantities and units. The rows are bound from the caller's list as it is at bind
 * time. The adapter is the click listener for five controls in every row and passes each click on
 * to a ValueCallback as the clicked View. The row's bean is carried in that View's tag, so the
 * callback can tell which item and which control was hit.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.net.listener.ValueCallback;

import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.ProductIndexBean;

import java.util.List;

//调拨单添加商品
public class AllotAddGoodsAdapter extends BaseAdapter implements View.OnClickListener{

    public Context context;
    public List<ProductIndexBean.DataBean.ListBean> list;
    /**
     * Must be set through setListener before any row control is clicked, because onClick calls it
     * without a null check.
     */
    public ValueCallback listener; // 事件监听

    public AllotAddGoodsAdapter(Context context, List<ProductIndexBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }
    public void setListener(ValueCallback listener){
        this.listener = listener;
    }

    @Override
    public int getCount() {  return list.size();  }
    @Override
    public Object getItem(int position) {  return list.get(position);  }

    @Override
    public long getItemId(int position) { return position;}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Views are inflated and looked up only for a new row; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_allot_add_goods, null);

            holder.productNameView = convertView.findViewById(R.id.tv_product_name);
            holder.productCodeView = convertView.findViewById(R.id.tv_product_code );
            holder.carNoView = convertView.findViewById(R.id.tv_car_no);
            holder.plateNoView = convertView.findViewById(R.id.tv_plate_no);

            holder.deptOutView = convertView.findViewById(R.id.tv_dept_out);
            holder.usableQtyView = convertView.findViewById(R.id.tv_usable_qty);
            holder.usableAssistQtyView = convertView.findViewById(R.id.tv_usable_assist_qty);
            holder.deptInView = convertView.findViewById(R.id.tv_dept_in);
            holder.unitView = convertView.findViewById(R.id.tv_unit);
            holder.qtyView = convertView.findViewById(R.id.tv_qty);
            holder.unitSecondView = convertView.findViewById(R.id.tv_unit_second);
            holder.qtySecondView = convertView.findViewById(R.id.tv_qty_second);

            holder.deleteIcon = convertView.findViewById(R.id.iv_delete);
            holder.unitSelectIcon = convertView.findViewById(R.id.iv_unit_select);

            holder.usableAssistLayout = convertView.findViewById(R.id.ll_usable_assist);
            holder.unitLayout = convertView.findViewById(R.id.ll_unit);
            holder.assistLayout = convertView.findViewById(R.id.ll_assist);
            holder.deptLayout = convertView.findViewById(R.id.ll_dept);

            // Listeners are attached once per inflated view. The row they act on comes from the
            // tags reset on every bind below, not from this setup.
            holder.qtyView.setOnClickListener(this);
            holder.qtySecondView.setOnClickListener(this);
            holder.deleteIcon.setOnClickListener(this);
            holder.unitLayout.setOnClickListener(this);
            holder.deptLayout.setOnClickListener(this);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProductIndexBean.DataBean.ListBean bean = list.get(position);  //list 数据

        holder.productNameView.setText(bean.getProduct_name());
        holder.productCodeView.setText(bean.getProduct_code());
        holder.carNoView.setText(bean.getCar_no());
        holder.plateNoView.setText(bean.getPlate_no());
        holder.deptOutView.setText( bean.getDept_name()  );
        // Number and unit are joined with no space. Example: usable_qty "12" and unit "kg" show
        // "12kg".
        holder.usableQtyView.setText(bean.getUsable_qty() +  bean.getUnit() );
        holder.usableAssistQtyView.setText(bean.getAssist_usable_qty_ext() +  bean.getSecond_unit());
        holder.deptInView.setText(bean.getSelect_dept_name());
        holder.qtyView.setText(bean.getQty());
        holder.qtySecondView.setText(bean.getQty_second());
        holder.unitView.setText(  bean.getSelect_unit() );
        holder.unitSecondView.setText(  bean.getSelect_unit_un());

        //是否是副单位
        String product_unit_type = bean.getProduct_unit_type();
        if(product_unit_type.equals("1")){
            holder.usableAssistLayout.setVisibility(View.GONE);
            holder.assistLayout.setVisibility(View.GONE);
            holder.unitSelectIcon.setVisibility(View.GONE);
        }else{
            holder.usableAssistLayout.setVisibility(View.VISIBLE);
            holder.assistLayout.setVisibility(View.VISIBLE);
            if(product_unit_type.equals("2")){  //混合模式
                holder.qtySecondView.setHint("自动生成");
                holder.unitSelectIcon.setVisibility(View.VISIBLE);
            }else{
                holder.qtySecondView.setHint("请输入辅助数量");
                holder.unitSelectIcon.setVisibility(View.GONE);
            }
        }

        // Tags are reset on every bind so a recycled view reports its current row's bean, not the
        // one it was created for.
        holder.deptLayout.setTag( bean);
        holder.qtyView.setTag( bean);
        holder.qtySecondView.setTag( bean);
        holder.unitLayout.setTag( bean);
        holder.deleteIcon.setTag( bean);


        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only the five ids wired in getView are forwarded. The listener receives the View itself
        // and must read the bean from its tag and the control from its id.
        int vId = v.getId();
        if(vId == R.id.ll_dept || vId == R.id.tv_qty
                || vId == R.id.tv_qty_second || vId == R.id.ll_unit
                || vId == R.id.iv_delete){
            listener.onResult(v);
        }
    }


    /**
     * Caches one row's view references; stored as the row view's tag.
     */
    public class ViewHolder {

        public TextView productNameView; //商品名称
        public TextView productCodeView;
        public TextView carNoView;
        public TextView plateNoView;

        public TextView deptOutView;
        public TextView usableQtyView;
        public TextView usableAssistQtyView;
        public TextView deptInView;
        public TextView qtyView;
        public TextView unitView;
        public TextView qtySecondView;
        public TextView unitSecondView;

        public View deleteIcon; //删除图标
        public View unitSelectIcon;

        public View usableAssistLayout; //可用辅助

        public View unitLayout; // 选择单位布局
        public View assistLayout; //辅助
        public View deptLayout;
    }
}
