/*
 * Binds the read-only detail lines of an outbound or inbound request into list rows. Like the add
 * adapter, it reuses rows through a holder kept in the view's tag. Each quantity is shown together
 * with its unit, and the assistant quantity row is hidden for unit type "1". The line's special
 * images are copied into FileSuccessPathBean objects for a 4-column grid. That grid is the only
 * place in the row that receives clickListener, so the adapter has no click handler of its own.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.common.adapter.RvPicAddSonAdapter;
import com.evrinix.ygl.common.bean.FileSuccessPathBean;
import com.evrinix.ygl.common.bean.ProductImageBean;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.OtherDetailBean;

import java.util.ArrayList;
import java.util.List;

import app.net.listener.ValueCallback;

/**
 * 出库申请、入库申请详情
 */
public class OtherInoutDetailAdapter extends BaseAdapter {

    public Context context;
    public List<OtherDetailBean.DataBean.InoutDataBean> details;
    /**
     * Only ever passed to the image grid adapters; none of the row's text views gets a listener.
     */
    public ValueCallback clickListener;

    public OtherInoutDetailAdapter(Context context, List<OtherDetailBean.DataBean.InoutDataBean> details) {
        this.context = context;
        this.details = details;
    }

    public void setClickListener(ValueCallback clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OtherInoutDetailHolder holder;

        // Child views are looked up only when a row is first inflated; recycled rows take them
        // from the holder in their tag.
        if (convertView == null) {
            holder = new OtherInoutDetailHolder();
            convertView = View.inflate(context, R.layout.item_other_inout_detail, null);
            holder.carNo = convertView.findViewById(R.id.tv_car_no);
            holder.plateNo = convertView.findViewById(R.id.tv_plate_no);
            holder.productCode = convertView.findViewById(R.id.tv_product_code);
            holder.productName = convertView.findViewById(R.id.tv_product_name);
            holder.qty = convertView.findViewById(R.id.tv_qty);
            holder.qtySecond = convertView.findViewById(R.id.tv_qty_second);
            convertView.findViewById(R.id.ll_unit);
            holder.assistLayout = convertView.findViewById(R.id.ll_assist);
            holder.imageLayout = convertView.findViewById(R.id.ll_image);
            holder.imageList = convertView.findViewById(R.id.rv_image);

            convertView.setTag(holder);
        } else {
            holder = (OtherInoutDetailHolder) convertView.getTag();
        }

        OtherDetailBean.DataBean.InoutDataBean bean = details.get(position);
        holder.productName.setText(bean.getProduct_name());
        holder.productCode.setText(bean.getProduct_code());
        holder.carNo.setText(bean.getCar_no());
        holder.plateNo.setText(bean.getPlate_no());

        // Amount and unit are joined with one space. For example, a quantity of "12" with the unit
        // "box" shows as "12 box".
        holder.qty.setText(bean.getInout_qty() + " " + bean.getInout_qty_unit());
        holder.qtySecond.setText(bean.getAssist_inout_qty() + " " + bean.getAssist_inout_qty_unit());

        String unitType = bean.getProduct_unit_type();
        // Unit type "1" hides the assistant quantity; any other value shows it.
        if (unitType.equals("1")) {
            holder.assistLayout.setVisibility(View.GONE);
        } else {
            holder.assistLayout.setVisibility(View.VISIBLE);
        }

        // 加载图片
        List<ProductImageBean> imageList = bean.getSpecial_pics();
        // A null or empty image list hides the whole image area, so a recycled row cannot keep
        // showing the previous item's pictures.
        if (imageList == null || imageList.size() == 0) {
            holder.imageLayout.setVisibility(View.GONE);
        } else {
            // Copies each path and url into a FileSuccessPathBean, the type the shared grid
            // adapter takes, and keeps the original order.
            List<FileSuccessPathBean> picsList = new ArrayList<>();
            for (ProductImageBean pathBean : imageList) {
                FileSuccessPathBean fileSuccessPathBean = new FileSuccessPathBean();
                fileSuccessPathBean.setFile_path(pathBean.getPics_path());
                fileSuccessPathBean.setFile_url(pathBean.getPics_url());
                picsList.add(fileSuccessPathBean);
            }
            holder.imageList.setLayoutManager(new GridLayoutManager(context, 4));
            // A new adapter is built on every bind with the row position and the copied list. Its
            // flag is false here but true in the add-goods adapter.
            RvPicAddSonAdapter adapter = new RvPicAddSonAdapter(context, picsList, position, false);
            adapter.setOnItemClickListener(clickListener);
            holder.imageList.setAdapter(adapter);
            holder.imageLayout.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public class OtherInoutDetailHolder {
        public View assistLayout, imageLayout;
        public TextView productName; // 物品名称
        public TextView productCode; // 物品编号
        public TextView carNo; // 车次号
        public TextView qty; // 数量
        public TextView qtySecond; // 第二数量
        public TextView plateNo; // 板号
        public RecyclerView imageList;
    }
}
