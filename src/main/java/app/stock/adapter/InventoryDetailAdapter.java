/*
 * Shows the rows of an inventory check result in a list, one row per DataBean. Each row view is
 * inflated once, and its child views are found once and kept in a DetailViewHolder stored as the
 * view's tag. getView writes every field on each call. It pairs a main quantity with its unit and
 * an assist quantity with a leading " + " and the second unit, and it blanks any empty value.
 * Three string flags, set through setDisplayFlags, decide which sections of the row are visible;
 * getView reads them on every bind.
 */
package app.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrinix.ygl.common.view.WatermarkView;
import com.evrinix.ygl.stock.R;
import com.evrinix.ygl.stock.bean.CheckViewBean;

import java.util.List;

public class InventoryDetailAdapter extends BaseAdapter {


    /**
     * This is the same list object the caller passed in, not a copy, and getCount, getItem and
     * getView all read from it.
     */
    public List<CheckViewBean.DataBeanX.DataBean> dataList;
    public Context context;



    public InventoryDetailAdapter(Context context, List<CheckViewBean.DataBeanX.DataBean> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Empties the constructor's list and then refills it in place, so any caller holding that list
     * sees the new rows. notifyDataSetChanged makes the list rebind its visible rows.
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
        // The id is just the position, so ids do not follow a given bean after replaceData
        // reorders or replaces rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailViewHolder viewHolder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // views are looked up once. Otherwise the holder saved in the tag is reused, and every
        // field below must be overwritten because it still shows the previous row.
        if (convertView == null){
            viewHolder = new DetailViewHolder();
            // Inflating with a null root gives the row no layout params from the parent list.
            convertView = View.inflate(context, R.layout.item_inventory_detail, null);
            viewHolder.tvName = convertView.findViewById(R.id.tv_name);
            viewHolder.tvCode = convertView.findViewById(R.id.tv_code);
            viewHolder.tvCarNo = convertView.findViewById(R.id.tv_car_no);
            viewHolder.tvPlanNo = convertView.findViewById(R.id.tv_plan_no);
            viewHolder.tvStockQty = convertView.findViewById(R.id.tv_stock_qty);
            viewHolder.tvAssistStockQty = convertView.findViewById(R.id.tv_assist_stock_qty);
            viewHolder.tvOrderOccupyQty = convertView.findViewById(R.id.tv_order_occupy_qty);
            viewHolder.tvOtherOccupyQty = convertView.findViewById(R.id.tv_other_occupy_qty);
            viewHolder.tvCheckQty = convertView.findViewById(R.id.tv_check_qty);
            viewHolder.tvCheckAssistQty = convertView.findViewById(R.id.tv_check_assist_qty);
            viewHolder.tvCheckQtyUn = convertView.findViewById(R.id.tv_check_qty_un);
            viewHolder.tvCheckAssistQtyUn = convertView.findViewById(R.id.tv_check_assist_qty_un);
            viewHolder.tvTotalQty = convertView.findViewById(R.id.tv_total_qty);
            viewHolder.tvTotalAssistQty = convertView.findViewById(R.id.tv_total_assist_qty);
            viewHolder.tvQtyDiff = convertView.findViewById(R.id.tv_qty_diff);
            viewHolder.tvDiffAssistQty = convertView.findViewById(R.id.tv_diff_assist_qty);
            viewHolder.llStockQty = convertView.findViewById(R.id.ll_stock_qty);
            viewHolder.llOrderOccupyQty = convertView.findViewById(R.id.ll_order_occupy_qty);
            viewHolder.llOtherOccupyQty = convertView.findViewById(R.id.ll_other_occupy_qty);
            viewHolder.wvWatermark = convertView.findViewById(R.id.wv);
            viewHolder.llShopQty = convertView.findViewById(R.id.ll_shop_qty);
            viewHolder.tvNoShopTitle = convertView.findViewById(R.id.tv_no_shop_title);
            viewHolder.llDiff = convertView.findViewById(R.id.ll_diff);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (DetailViewHolder) convertView.getTag();
        }
        CheckViewBean.DataBeanX.DataBean data = dataList.get(position);
        viewHolder.tvName.setText(data.getProduct_name());
        viewHolder.tvCode.setText(data.getProduct_code());
        viewHolder.tvCarNo.setText(data.getCar_no());
        viewHolder.tvPlanNo.setText(data.getPlate_no());


        String stockQty = data.getStock_qty();
        String assistStockQty = data.getAssist_stock_qty();
        String orderOccupyQty = data.getOrder_occupy_qty();
        String otherOccupyQty = data.getOther_occupy_qty();


        String unit = data.getUnit();
        String assist_unit = data.getSecond_unit();

        // Each quantity has an else branch that clears the text, so a recycled row never keeps a
        // value from another bean. For example, stock "12" with unit "box" shows "12 box", and
        // assist "3" with second unit "pcs" shows " + 3pcs".
        if (stockQty.length() > 0){
            viewHolder.tvStockQty.setText(stockQty + " " + unit);
        }else {
            viewHolder.tvStockQty.setText("");
        }
        if (assistStockQty != null && assistStockQty.length() > 0){
            viewHolder.tvAssistStockQty.setText(" + " + assistStockQty + assist_unit);
        }else {
            viewHolder.tvAssistStockQty.setText("");
        }
        if (orderOccupyQty.length() > 0){
            viewHolder.tvOrderOccupyQty.setText(orderOccupyQty + " " + unit);
        }else {
            viewHolder.tvOrderOccupyQty.setText("");
        }
        if (otherOccupyQty.length() > 0){
            viewHolder.tvOtherOccupyQty.setText(otherOccupyQty + " " + unit);
        }else {
            viewHolder.tvOtherOccupyQty.setText("");
        }

        // Only the exact string "1" shows the stock, order-occupied and other-occupied rows. Any
        // other value removes them with GONE, so they take no space.
        if (occupyFlag.equals("1")){
            viewHolder.llStockQty.setVisibility(View.VISIBLE);
            viewHolder.llOrderOccupyQty.setVisibility(View.VISIBLE);
            viewHolder.llOtherOccupyQty.setVisibility(View.VISIBLE);
        }else {
            viewHolder.llStockQty.setVisibility(View.GONE);
            viewHolder.llOrderOccupyQty.setVisibility(View.GONE);
            viewHolder.llOtherOccupyQty.setVisibility(View.GONE);
        }


        String shopQty = data.getShop_qty_ext();
        String assistShopQty = data.getAssist_shop_qty_ext();
        String noshopQty = data.getNo_shop_qty_ext();
        String assistNoshopQty = data.getAssist_no_shop_qty_ext();
        String totalQty = data.getCheck_qty_ext();
        String totalAssistshopQty = data.getAssist_check_qty_ext();
        // The counted quantities join number and unit with no space, unlike the stock lines above.
        // For example, shop "5" with unit "box" becomes "5box".
        if (shopQty != null && shopQty.length() > 0){
            viewHolder.tvCheckQty.setText(shopQty + unit);
        }else {
            viewHolder.tvCheckQty.setText("");
        }
        if (assistShopQty != null && assistShopQty.length() > 0){
            viewHolder.tvCheckAssistQty.setText(" + " + assistShopQty + assist_unit);
        }else {
            viewHolder.tvCheckAssistQty.setText("");
        }
        if (noshopQty != null && noshopQty.length() > 0){
            viewHolder.tvCheckQtyUn.setText(noshopQty + unit);
        }else {
            viewHolder.tvCheckQtyUn.setText("");
        }
        if (assistNoshopQty != null && assistNoshopQty.length() > 0){
            viewHolder.tvCheckAssistQtyUn.setText(" + " + assistNoshopQty + assist_unit);
        }else {
            viewHolder.tvCheckAssistQtyUn.setText("");
        }
        // The total counted quantity and its assist part are filled in the same way as the shop
        // and non-shop pairs.
        if (totalQty != null && totalQty.length() > 0){
            viewHolder.tvTotalQty.setText(totalQty  + unit);
        }else {
            viewHolder.tvTotalQty.setText("");
        }
        if (totalAssistshopQty != null && totalAssistshopQty.length() > 0){
            viewHolder.tvTotalAssistQty.setText(" + " + totalAssistshopQty + assist_unit);
        }else {
            viewHolder.tvTotalAssistQty.setText("");
        }

        // The difference pair follows the same pattern: the main unit with no space, and the
        // assist part prefixed with " + ".
        String diffQty = data.getQty_diff();
        String diffAssistQty = data.getAssist_qty_diff();
        if (diffQty != null && diffQty.length() > 0){
            viewHolder.tvQtyDiff.setText(diffQty + unit);
        }else {
            viewHolder.tvQtyDiff.setText("");
        }
        if (diffAssistQty != null && diffAssistQty.length() > 0){
            viewHolder.tvDiffAssistQty.setText(" + " + diffAssistQty + assist_unit);
        }else {
            viewHolder.tvDiffAssistQty.setText("");
        }

        // The sense is inverted here: diffFlag "1" hides the difference section, and any other
        // value shows it. With the default "" the section is visible.
        if (diffFlag.equals("1")){
            viewHolder.llDiff.setVisibility(View.GONE);
        }else {
            viewHolder.llDiff.setVisibility(View.VISIBLE);
        }

        String providerName = data.getOriginal_provider_name();
        String stockInTime = data.getStockin_at();
        // a provider name of "0" means there is none; only the stock-in time is shown then
        if (providerName != null && !providerName.equals("0")){
            viewHolder.wvWatermark.setWatermarkText(providerName, stockInTime);
        }else {
            // With no provider, the stock-in time goes into the first argument and the second
            // argument is empty.
            viewHolder.wvWatermark.setWatermarkText(stockInTime, "");
        }

        // shopFlag "1" hides the shop-count row and gives the non-shop title its first text.
        // Otherwise the row is shown and the title gets the other text. Both views are set on
        // every bind because the views are recycled.
        if (shopFlag.equals("1")){
            viewHolder.llShopQty.setVisibility(View.GONE);
            viewHolder.tvNoShopTitle.setText("库存实盘数：");
        }else {
            viewHolder.llShopQty.setVisibility(View.VISIBLE);
            viewHolder.tvNoShopTitle.setText("非店存实盘数：");
        }
        return convertView;
    }
    /**
     * The display flags are compared as strings against "1". Their defaults show the occupy rows,
     * hide the shop row and show the difference row.
     */
    public String occupyFlag = "1";
    public String shopFlag = "1";
    public String diffFlag = "";
    /**
     * Only stores the flags and does not call notifyDataSetChanged, so rows already on screen keep
     * their old visibility until the list rebinds them.
     */
    public void setDisplayFlags(String occupyFlag, String shopFlag, String diffFlag){
        this.occupyFlag = occupyFlag;
        this.shopFlag = shopFlag;
        this.diffFlag = diffFlag;
    }

    /**
     * Holds the views found when a row was first inflated, so later binds skip the findViewById
     * lookups.
     */
    public class DetailViewHolder {
        public TextView tvName;
        public TextView tvCode;
        public TextView tvCarNo;
        public TextView tvPlanNo;
        public TextView tvStockQty;
        public TextView tvAssistStockQty;
        public TextView tvOrderOccupyQty;
        public TextView tvOtherOccupyQty;
        public TextView tvCheckQty;
        public TextView tvCheckAssistQty;
        public TextView tvCheckQtyUn;
        public TextView tvCheckAssistQtyUn;
        public TextView tvTotalQty;
        public TextView tvTotalAssistQty;
        public TextView tvQtyDiff;
        public TextView tvDiffAssistQty;
        public View llStockQty;
        public View llOrderOccupyQty;
        public View llOtherOccupyQty;
        public WatermarkView wvWatermark;
        public View llShopQty;
        public TextView tvNoShopTitle;
        public View llDiff;
    }
}
