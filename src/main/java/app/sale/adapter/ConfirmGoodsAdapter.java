/*
 * Binds each cart item of an order-confirmation list to a reused row view, showing product
 * details, quantity, units, price and an optional special-order section with a picture grid.
 * getView inflates a row only when none is supplied, caches its child views in a
 * ConfirmGoodsHolder stored as the row's tag, and registers this adapter as the click handler on
 * the editable controls. Every later bind refreshes text, colours, visibility and the position
 * tags. onClick passes the tapped view to the DataCallback, while picture taps go through the
 * ValueCallback given to each row's picture adapter at bind time.
 */
package app.sale.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.listener.DataCallback;
import app.net.listener.ValueCallback;
import app.util.DecimalCalc;

import com.squareup.picasso.Picasso;
import com.evrinix.ygl.common.adapter.RvPicAddSonAdapter;
import com.evrinix.ygl.common.bean.FileSuccessPathBean;
import com.evrinix.ygl.sale.R;
import com.evrinix.ygl.sale.bean.AAddCarBean;

import java.util.List;

public class ConfirmGoodsAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context;
    /**
     * Backing list read by position in getCount, getItem and getView; the adapter holds the
     * caller's list reference, so changes to it appear once the list view is refreshed.
     */
    public List<AAddCarBean> beans;

    public ConfirmGoodsAdapter(Context context, List<AAddCarBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    /**
     * Receives every click on the row controls registered in getView; onClick calls it without a
     * null check, so it must be set before any row can be tapped.
     */
    public DataCallback clickListener;// 点击事件回调

    public void setClickListener(DataCallback clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    /**
     * Reuses convertView when the list supplies one, and only a fresh inflate looks up child views
     * and attaches listeners. Everything that depends on the item, including colours, backgrounds
     * and visibility, is therefore set again below on each call; otherwise a recycled row would
     * keep the last item's state.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConfirmGoodsHolder goodsHolder;

        if (convertView == null) {
            goodsHolder = new ConfirmGoodsHolder();
            convertView = View.inflate(context, R.layout.item_confirm_goods_new, null);

            goodsHolder.productName = convertView.findViewById(R.id.tv_name);// 名称
            goodsHolder.productCode = convertView.findViewById(R.id.tv_code);// 代码
            goodsHolder.carNo = convertView.findViewById(R.id.tv_car_no);// 车号
            goodsHolder.planNo = convertView.findViewById(R.id.tv_plan_no);// 车牌号

            goodsHolder.qty = convertView.findViewById(R.id.tv_qty);// 数量
            goodsHolder.unit = convertView.findViewById(R.id.tv_unit);// 单位
            goodsHolder.secondUnit = convertView.findViewById(R.id.tv_second_unit);// 副单位
            goodsHolder.kgUnit = convertView.findViewById(R.id.tv_kg_unit);// kg
            goodsHolder.price = convertView.findViewById(R.id.tv_price);// 价格
            goodsHolder.totalPrice = convertView.findViewById(R.id.tv_total_price);// 金额
            goodsHolder.priceUnit = convertView.findViewById(R.id.tv_price_unit);// 单价单位

            goodsHolder.minMaxPrice = convertView.findViewById(R.id.tv_min_max_price);// 最低 最高限价

            goodsHolder.assistQty = convertView.findViewById(R.id.tv_assist_qty);//重量
            goodsHolder.assistUnit = convertView.findViewById(R.id.tv_assist_unit);//重量单位

            goodsHolder.assistLayout = convertView.findViewById(R.id.ll_assist);
            goodsHolder.specialNoLayout = convertView.findViewById(R.id.ll_special_no);//无特殊订单
            goodsHolder.specialYesLayout = convertView.findViewById(R.id.ll_special_yes);//有特殊订单
            goodsHolder.specialLayout = convertView.findViewById(R.id.ll_special);//特殊订单整个
            goodsHolder.specialType = convertView.findViewById(R.id.tv_special_type);//特殊订单类型
            goodsHolder.remark = convertView.findViewById(R.id.tv_remark);

            goodsHolder.deleteView = convertView.findViewById(R.id.iv_delete);// 删除

            goodsHolder.picRecycler = convertView.findViewById(R.id.rv_image);//图片展示

            goodsHolder.specialNoImage = convertView.findViewById(R.id.iv_special_no);
            goodsHolder.specialYesImage = convertView.findViewById(R.id.iv_special_yes);

            goodsHolder.selectFileView = convertView.findViewById(R.id.tv_select_file);//选择文件

            // Listeners are attached once per inflated row. The bound item is identified later by
            // the position tag set at the end of getView, because the same view is reused for
            // other positions.
            goodsHolder.qty.setOnClickListener(this);
            goodsHolder.unit.setOnClickListener(this);
            goodsHolder.secondUnit.setOnClickListener(this);
            goodsHolder.kgUnit.setOnClickListener(this);
            goodsHolder.price.setOnClickListener(this);
            goodsHolder.totalPrice.setOnClickListener(this);
            goodsHolder.assistQty.setOnClickListener(this);
            goodsHolder.remark.setOnClickListener(this);

            goodsHolder.deleteView.setOnClickListener(this);

            goodsHolder.specialNoLayout.setOnClickListener(this);
            goodsHolder.specialYesLayout.setOnClickListener(this);
            goodsHolder.specialType.setOnClickListener(this);

            goodsHolder.selectFileView.setOnClickListener(this);

            convertView.setTag(goodsHolder);
        } else {
            goodsHolder = (ConfirmGoodsHolder) convertView.getTag();
        }

        AAddCarBean bean = beans.get(position);
        goodsHolder.productName.setText(bean.getProduct_name());//名称
        goodsHolder.productCode.setText(bean.getProduct_code());//代码
        goodsHolder.carNo.setText(bean.getCar_no());//车号
        goodsHolder.planNo.setText(bean.getPlan_no());//车牌号

        goodsHolder.qty.setText(bean.getQty());
        goodsHolder.assistQty.setText(bean.getQty_assist());//重量

        goodsHolder.unit.setText(bean.getUnit());//主单位
        goodsHolder.secondUnit.setText(bean.getUnit_second());// 副单位
        goodsHolder.totalPrice.setText(bean.getTotal_price());//金额
        goodsHolder.remark.setText(bean.getProduct_remark());//备注

        String price = bean.getPrice();
        goodsHolder.price.setText(price);//价格

        //最低 最高限价
        String min_max_price = bean.getMin_max_price();
        // A non-empty range is wrapped in brackets, e.g. "10~20" is shown as "(10~20)". The else
        // branch clears text left over from a recycled row.
        if (min_max_price != null && min_max_price.length() > 0) {
            goodsHolder.minMaxPrice.setText("(" + min_max_price + ")");
        } else {
            goodsHolder.minMaxPrice.setText("");
        }
        //价格颜色
        if (price != null && price.length() > 0 && min_max_price != null && min_max_price.length() > 0) {
            if (min_max_price.contains("~")) {//必须包含 ~
                // The text before the tilde is read as the lower limit and the text after it as
                // the upper limit, both parsed as floats; the sale price is converted through
                // DecimalCalc.
                String[] data = min_max_price.split("~");
                String start = data[0];
                String end = data[1];
                Float minPrice = Float.valueOf(start);
                Float maxPrice = Float.valueOf(end);
                Float salePrice = DecimalCalc.getInstance().toFloat(price);
                if (minPrice <= salePrice && salePrice <= maxPrice) {//等于也可以
                    goodsHolder.price.setTextColor(context.getResources().getColor(R.color.colorTvNormal));
                } else {
                    goodsHolder.price.setTextColor(context.getResources().getColor(R.color.colorStatusRed));//红色
                }
            } else {
                goodsHolder.price.setTextColor(context.getResources().getColor(R.color.colorTvNormal));
            }
        } else {
            goodsHolder.price.setTextColor(context.getResources().getColor(R.color.colorTvNormal));
        }

        //动态显示 副单位 重量
        String product_unit_type = bean.getProduct_unit_type();
        String weight_order = bean.getWeight_order();
        String unit_type = bean.getUnit_type();

        if (product_unit_type.equals("1")) {//都隐藏
            goodsHolder.secondUnit.setVisibility(View.GONE);
            goodsHolder.kgUnit.setVisibility(View.GONE);
            goodsHolder.assistLayout.setVisibility(View.GONE);
        } else if (product_unit_type.equals("2")) {
            if (weight_order.equals("0")) {
                goodsHolder.kgUnit.setVisibility(View.GONE);
            } else {
                goodsHolder.kgUnit.setVisibility(View.VISIBLE);
            }
            // For type "2" the assist quantity is styled as an input only when unit_type is "2".
            // Otherwise it gets a plain white background and a hint saying the value is generated
            // automatically.
            if (unit_type.equals("2")) {
                goodsHolder.assistQty.setBackground(context.getResources().getDrawable(R.drawable.shape_input));
                goodsHolder.assistQty.setHint("");
            } else {
                goodsHolder.assistQty.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                goodsHolder.assistQty.setHint("自动生成");
            }
            goodsHolder.secondUnit.setVisibility(View.VISIBLE);
            goodsHolder.assistLayout.setVisibility(View.VISIBLE);
        } else {
            // For any other product_unit_type the assist quantity is always styled as an input
            // with no hint.
            goodsHolder.assistQty.setBackground(context.getResources().getDrawable(R.drawable.shape_input));
            goodsHolder.assistQty.setHint("");
            goodsHolder.secondUnit.setVisibility(View.VISIBLE);
            goodsHolder.kgUnit.setVisibility(View.GONE);
            goodsHolder.assistLayout.setVisibility(View.VISIBLE);
        }
        //动态显示 数量转化，单位
        String unit = bean.getUnit();// 主单位
        String unit_second = bean.getUnit_second();//副单位
        if (unit_type.equals("0")) {//选中主单位
            goodsHolder.unit.setTextColor(context.getResources().getColor(R.color.colorTheme));
            goodsHolder.unit.setBackground(context.getResources().getDrawable(R.drawable.shape_unit));
            goodsHolder.secondUnit.setTextColor(context.getResources().getColor(R.color.colorEtHint));
            goodsHolder.secondUnit.setBackground(context.getResources().getDrawable(R.drawable.shape_unit_second));
            goodsHolder.kgUnit.setTextColor(context.getResources().getColor(R.color.colorEtHint));
            goodsHolder.kgUnit.setBackground(context.getResources().getDrawable(R.drawable.shape_unit_second));

            goodsHolder.priceUnit.setText("元/" + unit);//单价单位
            // With the main unit selected, the assist quantity is in the second unit. For example,
            // main unit A and second unit B give the price label "元/A" and the assist label "(B)".
            goodsHolder.assistUnit.setText("(" + unit_second + ")");//重量单位
        } else if (unit_type.equals("1")) {//选中副单位
            goodsHolder.unit.setTextColor(context.getResources().getColor(R.color.colorEtHint));
            goodsHolder.unit.setBackground(context.getResources().getDrawable(R.drawable.shape_unit_second));
            goodsHolder.secondUnit.setTextColor(context.getResources().getColor(R.color.colorTheme));
            goodsHolder.secondUnit.setBackground(context.getResources().getDrawable(R.drawable.shape_unit));
            goodsHolder.kgUnit.setTextColor(context.getResources().getColor(R.color.colorEtHint));
            goodsHolder.kgUnit.setBackground(context.getResources().getDrawable(R.drawable.shape_unit_second));

            goodsHolder.priceUnit.setText("元/" + unit_second);//单价单位
            // Selecting the second unit swaps the pair: the price is per second unit and the
            // assist quantity is in the main unit.
            goodsHolder.assistUnit.setText("(" + unit + ")");//重量单位
        } else {//选中kg
            goodsHolder.unit.setTextColor(context.getResources().getColor(R.color.colorEtHint));
            goodsHolder.unit.setBackground(context.getResources().getDrawable(R.drawable.shape_unit_second));
            goodsHolder.secondUnit.setTextColor(context.getResources().getColor(R.color.colorEtHint));
            goodsHolder.secondUnit.setBackground(context.getResources().getDrawable(R.drawable.shape_unit_second));
            goodsHolder.kgUnit.setTextColor(context.getResources().getColor(R.color.colorTheme));
            goodsHolder.kgUnit.setBackground(context.getResources().getDrawable(R.drawable.shape_unit));

            goodsHolder.priceUnit.setText("元/KG");//单价单位
            // With kg selected, the price is per KG while the assist quantity stays in the second
            // unit.
            goodsHolder.assistUnit.setText("(" + unit_second + ")");//重量单位
        }
        //特殊订单
        String special = bean.getSpecial();
        String special_id = bean.getSpecial_id();
        String special_name = bean.getSpecial_name();
        // Only the exact string "1" counts as a special order. Null or any other value marks the
        // "no" choice as selected and hides the special section.
        if (special != null && special.equals("1")) {
            Picasso.get().load(R.mipmap.select_no).into(goodsHolder.specialNoImage);
            Picasso.get().load(R.mipmap.select_yes).into(goodsHolder.specialYesImage);

            if (special_name != null && special_name.length() > 0) {
                goodsHolder.specialType.setText(special_name);
            } else {
                goodsHolder.specialType.setText("");
            }

            //图片
            List<FileSuccessPathBean> product_image = bean.getProduct_image();
            // A new four-column GridLayoutManager and a new picture adapter are created on every
            // bind, so the recycled RecyclerView shows this item's images. The picture adapter
            // receives the row position and the current picListener, so picListener must be set
            // before rows are bound for picture taps to reach it.
            goodsHolder.picRecycler.setLayoutManager(new GridLayoutManager(context, 4));
            RvPicAddSonAdapter adapter = new RvPicAddSonAdapter(context, product_image, position, true);
            adapter.setOnItemClickListener(picListener);
            goodsHolder.picRecycler.setAdapter(adapter);

            goodsHolder.specialLayout.setVisibility(View.VISIBLE);
        } else {
            Picasso.get().load(R.mipmap.select_yes).into(goodsHolder.specialNoImage);
            Picasso.get().load(R.mipmap.select_no).into(goodsHolder.specialYesImage);

            // Only the section is hidden; the picture grid keeps whatever adapter it had.
            goodsHolder.specialLayout.setVisibility(View.GONE);
        }

        // Tags are refreshed on every bind so a click on a recycled view reports its current
        // position, which the callback can use to look up the item in beans.
        goodsHolder.qty.setTag(position);
        goodsHolder.unit.setTag(position);
        goodsHolder.secondUnit.setTag(position);
        goodsHolder.kgUnit.setTag(position);
        goodsHolder.price.setTag(position);
        goodsHolder.totalPrice.setTag(position);
        goodsHolder.assistQty.setTag(position);
        goodsHolder.remark.setTag(position);

        goodsHolder.deleteView.setTag(position);
        goodsHolder.specialNoLayout.setTag(position);//类型 无
        goodsHolder.specialYesLayout.setTag(position);//类型 有
        goodsHolder.specialType.setTag(position);
        goodsHolder.selectFileView.setTag(position);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only the ids registered in getView are forwarded. The callback receives the view itself,
        // which carries both its id and the row position tag.
        int id = v.getId();
        if (id == R.id.tv_qty || id == R.id.tv_assist_qty || id == R.id.tv_unit || id == R.id.tv_second_unit ||
                id == R.id.tv_kg_unit || id == R.id.tv_price || id == R.id.tv_total_price || id == R.id.tv_remark ||
                id == R.id.iv_delete || id == R.id.tv_special_type || id == R.id.ll_special_no ||
                id == R.id.ll_special_yes || id == R.id.tv_select_file) {
            clickListener.onData(v);
        }
    }

    /**
     * Read when a special-order row is bound and handed to that row's picture adapter. Changing it
     * does not affect rows that are already bound until they are bound again.
     */
    public ValueCallback picListener;

    public void setPicListener(ValueCallback picListener) {
        this.picListener = picListener;
    }

    /**
     * Holds the row's child views, found once at inflate time, so rebinding avoids repeated
     * findViewById lookups.
     */
    public class ConfirmGoodsHolder {
        public TextView productName;
        public TextView productCode;
        public TextView carNo;
        public TextView planNo;

        public TextView qty;
        public TextView unit;
        public TextView secondUnit;
        public TextView kgUnit;
        public TextView specialType;
        public TextView price;
        public TextView totalPrice;
        public TextView priceUnit;

        //最低 最高限价
        public TextView minMaxPrice;

        public TextView assistQty;
        public TextView assistUnit;

        public TextView remark;

        public View assistLayout;
        public View specialNoLayout;
        public View specialYesLayout;

        public View specialLayout;

        public View selectFileView;

        public View deleteView;

        public ImageView specialNoImage;
        public ImageView specialYesImage;

        public RecyclerView picRecycler;//图片
    }
}
