/*
 * Turns each goods line of an outbound or inbound request into an editable list row. Each row's
 * child views are looked up once and kept in a holder stored as the row's tag, so recycled rows
 * can reuse them. getView fills the texts from the bean. It shows or hides the assistant-unit area
 * and the unit picker arrow according to the product unit type, and shows the image grid only when
 * the bean's upload flag is "1". Every tappable view carries its bean as a tag and sends its click
 * through onClick to clickListener, so the caller reads the tag to find the item.
 * imageClickListener is handed on to every row's image grid adapter.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.evrinix.ygl.common.adapter.RvPicAddSonAdapter;
import com.evrinix.ygl.common.bean.FileSuccessPathBean;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.ProductIndexBean;

import java.util.List;

import app.net.listener.ValueCallback;

/**
 * 出库申请、入库申请添加物品
 */
public class InoutAddGoodsAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context;
    public List<ProductIndexBean.DataBean.ListBean> goods;
    public String mode; // "1" 时板号可点击
    /**
     * Receives the tapped view itself rather than the bean; the caller gets the bean from the
     * view's tag.
     */
    public ValueCallback clickListener;
    /**
     * Read each time a row is bound, so replacing it only affects rows bound after the change.
     */
    public ValueCallback imageClickListener;

    public InoutAddGoodsAdapter(Context context, String mode, List<ProductIndexBean.DataBean.ListBean> goods) {
        this.context = context;
        this.mode = mode;
        this.goods = goods;
    }

    public void setClickListener(ValueCallback clickListener) {
        this.clickListener = clickListener;
    }

    public void setImageClickListener(ValueCallback imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position itself, so an id follows the slot rather than the item when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InoutAddGoodsHolder holder;

        // Only a fresh row is inflated and searched with findViewById; a recycled row gets its
        // views back from the holder in its tag.
        if (convertView == null) {
            holder = new InoutAddGoodsHolder();
            convertView = View.inflate(context, R.layout.item_other_inout_add_goods, null);
            holder.carNo = convertView.findViewById(R.id.tv_car_no);
            holder.plateNo = convertView.findViewById(R.id.tv_plate_no);
            holder.productCode = convertView.findViewById(R.id.tv_product_code);
            holder.productName = convertView.findViewById(R.id.tv_product_name);
            holder.unit = convertView.findViewById(R.id.tv_unit);
            holder.qty = convertView.findViewById(R.id.tv_qty);
            holder.unitSecond = convertView.findViewById(R.id.tv_unit_second);
            holder.qtySecond = convertView.findViewById(R.id.tv_qty_second);
            holder.deleteButton = convertView.findViewById(R.id.iv_delete);
            holder.unitSelect = convertView.findViewById(R.id.iv_unit_select);
            convertView.findViewById(R.id.ll_unit);
            holder.assistLayout = convertView.findViewById(R.id.ll_assist);
            holder.fileNoLayout = convertView.findViewById(R.id.ll_file_no);
            holder.fileYesLayout = convertView.findViewById(R.id.ll_file_yes);
            holder.fileLayout = convertView.findViewById(R.id.ll_file);
            holder.imageList = convertView.findViewById(R.id.rv_image);
            holder.fileNoImage = convertView.findViewById(R.id.iv_file_no);
            holder.fileYesImage = convertView.findViewById(R.id.iv_file_yes);
            holder.selectFile = convertView.findViewById(R.id.tv_select_file);
            holder.imageList = convertView.findViewById(R.id.rv_image);

            convertView.setTag(holder);
        } else {
            holder = (InoutAddGoodsHolder) convertView.getTag();
        }

        // A recycled row still shows the previous item's state, so every text, visibility and tag
        // below is set again on each bind.
        ProductIndexBean.DataBean.ListBean bean = goods.get(position);
        holder.carNo.setText(bean.getCar_no());
        holder.plateNo.setText(bean.getPlate_no());
        holder.productCode.setText(bean.getProduct_code());
        holder.productName.setText(bean.getProduct_name());

        holder.qty.setText(bean.getQty());
        holder.qtySecond.setText(bean.getQty_second());
        holder.unit.setText(bean.getSelect_unit());
        holder.unitSecond.setText(bean.getSelect_unit_un());

        String unitType = bean.getProduct_unit_type();
        // Unit type "1" hides both the assistant area and the picker arrow. Type "2" shows the
        // arrow and a hint that the second quantity is generated from the outbound quantity. Any
        // other type hides the arrow and asks the user to enter the assistant quantity.
        if (unitType.equals("1")) {
            holder.assistLayout.setVisibility(View.GONE);
            holder.unitSelect.setVisibility(View.GONE);
        } else {
            if (unitType.equals("2")) {
                holder.qtySecond.setHint("根据出库数量生成");
                holder.unitSelect.setVisibility(View.VISIBLE);
            } else {
                holder.qtySecond.setHint("请输入辅助数量");
                holder.unitSelect.setVisibility(View.GONE);
            }
            holder.unitSecond.setHint("自动生成");
            holder.assistLayout.setVisibility(View.VISIBLE);
        }
        // mode is set only in the constructor, so a plate listener attached here never needs
        // clearing when the row is recycled.
        if (mode.equals("1")) {
            holder.plateNo.setTag(bean);
            holder.plateNo.setOnClickListener(this);
        }

        String isUploadImage = bean.getUpload_file();
        // A null flag is handled the same as any value other than "1": the "no" indicator is
        // selected and the file area is hidden.
        if (isUploadImage != null && isUploadImage.equals("1")) {
            Picasso.get().load(R.mipmap.select_no).into(holder.fileNoImage);
            Picasso.get().load(R.mipmap.select_yes).into(holder.fileYesImage);

            // 图片
            List<FileSuccessPathBean> imageList = bean.getProduct_image();
            // A new grid layout manager with 4 columns and a new image adapter are built on every
            // bind. The row position is passed along with the bean's image list.
            holder.imageList.setLayoutManager(new GridLayoutManager(context, 4));
            RvPicAddSonAdapter adapter = new RvPicAddSonAdapter(context, imageList, position, true);
            adapter.setOnItemClickListener(imageClickListener);
            holder.imageList.setAdapter(adapter);

            // 特殊要求布局
            holder.fileLayout.setVisibility(View.VISIBLE);
        } else {
            Picasso.get().load(R.mipmap.select_yes).into(holder.fileNoImage);
            Picasso.get().load(R.mipmap.select_no).into(holder.fileYesImage);
            holder.fileLayout.setVisibility(View.GONE);
        }

        // 点击事件
        holder.unit.setTag(bean);
        // Tags are set again on each bind so that a recycled view reports the bean of the item it
        // shows now.
        holder.unit.setOnClickListener(this);

        holder.qty.setTag(bean);
        holder.qty.setOnClickListener(this);

        holder.qtySecond.setTag(bean);
        holder.qtySecond.setOnClickListener(this);

        holder.deleteButton.setTag(bean);
        holder.deleteButton.setOnClickListener(this);

        holder.fileNoLayout.setTag(bean);
        holder.fileNoLayout.setOnClickListener(this);

        holder.fileYesLayout.setTag(bean);
        holder.fileYesLayout.setOnClickListener(this);

        holder.selectFile.setTag(bean);
        holder.selectFile.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only these view ids are forwarded; a click from any other view is ignored. clickListener
        // must be set before the first matching tap.
        if (id == R.id.tv_plate_no || id == R.id.tv_unit || id == R.id.tv_qty || id == R.id.tv_qty_second
                || id == R.id.iv_delete || id == R.id.ll_file_no || id == R.id.ll_file_yes ||
                id == R.id.tv_select_file) {
            clickListener.onResult(v);
        }
    }

    /**
     * Holds the row's child views so that getView can rebind a recycled row without searching it
     * again.
     */
    public class InoutAddGoodsHolder {
        public View fileLayout, assistLayout;
        public TextView carNo; // 车次号
        public TextView plateNo; // 板号
        public TextView productCode; // 物品编号
        public TextView productName; // 物品名称
        public TextView unit; // 单位
        public TextView qty; // 数量
        public TextView unitSecond; // 辅助单位
        public TextView qtySecond; // 辅助数量
        public View deleteButton; // 删除按钮
        public View unitSelect; // 选择单位
        public View fileNoLayout; // 不使用特殊要求部分
        public ImageView fileNoImage;
        public View fileYesLayout; // 使用特殊要求部分
        public ImageView fileYesImage;
        public View selectFile; // 选择特殊要求文件
        public RecyclerView imageList; // 特殊要求文件列表
    }
}
