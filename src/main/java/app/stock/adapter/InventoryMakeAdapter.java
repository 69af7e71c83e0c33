/*
 * Builds editable count rows for inventory DataBeans, choosing one of two data-binding layouts per
 * row. The choice depends on the product unit type: "1" uses the single-unit layout, and any other
 * value uses the layout with assist-unit labels and an assist count input. getView asks
 * getItemViewType for the type and hands off to buildMakeView or buildMakeAnotherView. Each
 * builder keeps its binding as the row view's tag, sets the bean on the binding, fills the text
 * views, and applies three string flags set through setDisplayFlags.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.CheckViewBean;
import com.evrinix.ygl.stock.databinding.ItemInventoryMakeAnotherBinding;
import com.evrinix.ygl.stock.databinding.ItemInventoryMakeBinding;

import java.util.List;

public class InventoryMakeAdapter extends BaseAdapter {

    /**
     * Shared with the caller by reference; replaceData clears and refills this same object.
     */
    public List<CheckViewBean.DataBeanX.DataBean> dataList;
    public Context context;

    public InventoryMakeAdapter(Context context, List<CheckViewBean.DataBeanX.DataBean> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Swaps the contents in place and triggers a rebind of the visible rows.
     */
    public void replaceData(List<CheckViewBean.DataBeanX.DataBean> dataList){
        this.dataList.clear();
        this.dataList.addAll(dataList);
        this.notifyDataSetChanged();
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

    /**
     * Must match the range returned by getItemViewType, which is 0 or 1. The list keeps a separate
     * recycle pool for each type, so a convertView handed to a builder always came from the same
     * layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // unit type "1" has a single unit, everything else also has an assist unit
    @Override
    public int getItemViewType(int position) {
        CheckViewBean.DataBeanX.DataBean item = dataList.get(position);
        if (item.getProduct_unit_type().equals("1")){
            return 0;
        }else {
            return 1;
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The type is worked out again here so that the tag cast in each builder matches the
        // layout of the recycled view.
        int type = getItemViewType(position);

        View view;
        if (type == 0){
            view = buildMakeView(position, convertView, parent);
        }else {
            view = buildMakeAnotherView(position, convertView, parent);
        }

        return view;
    }


    /**
     * Defaults: qtyVisible "1" shows the stock and occupy rows, diffVisible "1" hides the
     * difference row, and titleFlag "1" hides the shop-count input.
     */
    public String diffVisible = "1";
    public String qtyVisible = "1";
    public String titleFlag = "1";
    /**
     * Stores the flags only. The new values apply as rows are rebound, for example after
     * replaceData.
     */
    public void setDisplayFlags(String diffVisible, String qtyVisible, String titleFlag){
        this.diffVisible = diffVisible;
        this.qtyVisible = qtyVisible;
        this.titleFlag = titleFlag;
    }

    /**
     * Single-unit row. It inflates with the parent but attachToRoot false, so the parent's layout
     * params apply while ListView still adds the view itself.
     */
    public final View buildMakeView(int position, View convertView, ViewGroup parent) {
        ItemInventoryMakeBinding binding;
        if (convertView == null){
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_inventory_make, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        }else {
            binding = (ItemInventoryMakeBinding) convertView.getTag();
        }

        // The row bean is handed to the layout's binding variable, and the text fields below are
        // then written directly from the same bean.
        binding.setBean(dataList.get(position));

        CheckViewBean.DataBeanX.DataBean data = dataList.get(position);
        binding.tvName.setText(data.getProduct_name());
        binding.tvCode.setText(data.getProduct_code());
        binding.tvCarNo.setText(data.getCar_no());
        binding.tvPlanNo.setText(data.getPlate_no());

        String providerName = data.getOriginal_provider_name();
        String stockInTime = data.getStockin_at();
        binding.wv.setWatermarkText(providerName, stockInTime);

        // The main unit labels both count inputs and is appended to the stock, occupy and
        // difference quantities.
        String unit = data.getUnit();
        data.getSecond_unit();

        binding.tvUnitUn.setText(unit);
        binding.tvUnit.setText(unit);
        String stockQty = data.getStock_qty();
        String occupyQty = data.getOrder_occupy_qty();
        String floatQty = data.getOther_occupy_qty();
        if (stockQty != null && stockQty.length() > 0){
            binding.tvStockQty.setText(stockQty + " " + unit);
        }

        // Order-occupied and other-occupied text is built directly from the values with a space
        // before the unit, whatever those values are.
        binding.tvOrderOccupyQty.setText(occupyQty + " " + unit);
        binding.tvOtherOccupyQty.setText(floatQty + " " + unit);

        // Only "1" shows the three stock and occupy rows; any other value removes them with GONE.
        if (qtyVisible.equals("1")){
            binding.llStockQty.setVisibility(View.VISIBLE);
            binding.llOrderOccupyQty.setVisibility(View.VISIBLE);
            binding.llOtherOccupyQty.setVisibility(View.VISIBLE);
        }else {
            binding.llStockQty.setVisibility(View.GONE);
            binding.llOrderOccupyQty.setVisibility(View.GONE);
            binding.llOtherOccupyQty.setVisibility(View.GONE);
        }


        String diffQty = data.getQty_diff();
        binding.tvQtyDiff.setText(diffQty + unit);
        // diffVisible works inverted: "1" hides the difference row, and any other value shows it.
        if (diffVisible.equals("1")){
            binding.llDiff.setVisibility(View.GONE);
        }else {
            binding.llDiff.setVisibility(View.VISIBLE);
        }


        // titleFlag "1" hides the shop-count title, its input and its unit, and sets the non-shop
        // title to the first text. Otherwise all three are shown and the title switches to the
        // other text.
        if (titleFlag.equals("1")){
            binding.tvShopTitle.setVisibility(View.GONE);
            binding.etShopQty.setVisibility(View.GONE);
            binding.tvUnitUn.setVisibility(View.GONE);
            binding.tvNoShopTitle.setText("库存实盘数：");
        }else {
            binding.tvShopTitle.setVisibility(View.VISIBLE);
            binding.etShopQty.setVisibility(View.VISIBLE);
            binding.tvUnitUn.setVisibility(View.VISIBLE);
            binding.tvNoShopTitle.setText("非店存实盘数：");
        }


        return convertView;
    }

    /**
     * Row for products with two units. It fills the same fields as buildMakeView and adds
     * second-unit labels, the assist stock and difference quantities, and an assist shop-count
     * input.
     */
    public final View buildMakeAnotherView(int position, View convertView, ViewGroup parent) {
        ItemInventoryMakeAnotherBinding binding;
        if (convertView == null){
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_inventory_make_another, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        }else{
            binding = (ItemInventoryMakeAnotherBinding) convertView.getTag();
        }

        binding.setBean(dataList.get(position));
        CheckViewBean.DataBeanX.DataBean data = dataList.get(position);
        binding.tvName.setText(data.getProduct_name());
        binding.tvCode.setText(data.getProduct_code());
        binding.tvCarNo.setText(data.getCar_no());
        binding.tvPlanNo.setText(data.getPlate_no());

        String providerName = data.getOriginal_provider_name();
        String stockInTime = data.getStockin_at();
        binding.wv.setWatermarkText(providerName, stockInTime);

        String unit = data.getUnit();
        String assistUnit = data.getSecond_unit();

        binding.tvUnitUn.setText(unit);
        binding.tvSecondUnitUn.setText(assistUnit);
        binding.tvUnit.setText(unit);
        binding.tvSecondUnit.setText(assistUnit);
        String stockQty = data.getStock_qty();
        String assistStockQty = data.getAssist_stock_qty();
        String occupyQty = data.getOrder_occupy_qty();
        String floatQty = data.getOther_occupy_qty();
        if (stockQty != null && stockQty.length() > 0){
            binding.tvStockQty.setText(stockQty + " " + unit);
        }
        // For example, assist stock "3" with second unit "pcs" shows " + 3pcs". An empty or null
        // value clears the text so a recycled row shows nothing.
        if (assistStockQty != null && assistStockQty.length() > 0){
            binding.tvAssistStockQty.setText(" + " + assistStockQty + assistUnit);
        }else {
            binding.tvAssistStockQty.setText("");
        }
        binding.tvOrderOccupyQty.setText(occupyQty + " " + unit);
        binding.tvOtherOccupyQty.setText(floatQty + " " + unit);

        if (qtyVisible.equals("1")){
            binding.llStockQty.setVisibility(View.VISIBLE);
            binding.llOrderOccupyQty.setVisibility(View.VISIBLE);
            binding.llOtherOccupyQty.setVisibility(View.VISIBLE);
        }else {
            binding.llStockQty.setVisibility(View.GONE);
            binding.llOrderOccupyQty.setVisibility(View.GONE);
            binding.llOtherOccupyQty.setVisibility(View.GONE);
        }

        String diffQty = data.getQty_diff();
        binding.tvQtyDiff.setText(diffQty + unit);

        String assistDiffQty = data.getAssist_qty_diff();
        // The assist difference follows the same " + " format and clears to "" when it has no
        // value.
        if (assistDiffQty != null && assistDiffQty.length() > 0){
            binding.tvDiffAssistQty.setText(" + " + assistDiffQty + assistUnit);
        }else {
            binding.tvDiffAssistQty.setText("");
        }

        if (diffVisible.equals("1")){
            binding.llDiff.setVisibility(View.GONE);
        }else {
            binding.llDiff.setVisibility(View.VISIBLE);
        }


        // Both shop-count inputs and both of their unit labels are hidden or shown together, so
        // the main and assist fields stay paired.
        if (titleFlag.equals("1")){
            binding.tvShopTitle.setVisibility(View.GONE);
            binding.etAssistShopQty.setVisibility(View.GONE);
            binding.tvUnitUn.setVisibility(View.GONE);
            binding.etShopQty.setVisibility(View.GONE);
            binding.tvSecondUnitUn.setVisibility(View.GONE);
            binding.tvNoShopTitle.setText("库存实盘数：");
        }else {
            binding.tvShopTitle.setVisibility(View.VISIBLE);
            binding.etAssistShopQty.setVisibility(View.VISIBLE);
            binding.tvUnitUn.setVisibility(View.VISIBLE);
            binding.etShopQty.setVisibility(View.VISIBLE);
            binding.tvSecondUnitUn.setVisibility(View.VISIBLE);
            binding.tvNoShopTitle.setText("非店存实盘数：");
        }

        return convertView;
    }
}
