/*
 * Shows stock records in a scrolling list, one card per record, from a list the caller supplies.
 * RecyclerView calls onCreateViewHolder to inflate a card, and the holder looks up its child views
 * once. onBindViewHolder then copies one record's fields into those cached views, including
 * quantities with units, day counts, an optional price block and a watermark. The constructor
 * keeps the caller's list itself, and setItems and appendItems change that same list in place
 * before notifying the adapter. priceMode is fixed at construction and decides for every row
 * whether the price block is shown.
 */
package com.evrinix.ygl.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrinix.ygl.common.bean.ProductPriceBean;
import com.evrinix.ygl.common.bean.StockIndexBean;
import com.evrinix.ygl.common.view.WatermarkView;
import com.evrinix.ygl.stock.R;

import java.util.List;

public class RvStockListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<StockIndexBean.DataBean.ListBean> dataList;
    /**
     * Only the exact value "1" hides the price block, and any other value shows it; it must not be
     * null because equals is called on it for each bind.
     */
    public String priceMode;

    public RvStockListAdapter(Context context, List<StockIndexBean.DataBean.ListBean> dataList, String priceMode) {
        this.context = context;
        this.dataList = dataList;
        this.priceMode = priceMode;
    }

    /**
     * Adds the new records after the last row and reports only the new range, so the existing rows
     * are not rebound; for example, 20 rows plus 10 new items gives notifyItemRangeInserted(20,
     * 10).
     */
    public void appendItems(List<StockIndexBean.DataBean.ListBean> items) {
        int start = dataList.size();
        dataList.addAll(start, items);
        notifyItemRangeInserted(start, items.size());
    }

    /**
     * Replaces the contents while keeping the same list object, then redraws every row, because
     * any position may now hold a different record.
     */
    public void setItems(List<StockIndexBean.DataBean.ListBean> items) {
        dataList.clear();
        dataList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StockListViewHolder viewHolder = (StockListViewHolder) holder;
        StockIndexBean.DataBean.ListBean bean = dataList.get(position);
        String batchNo = bean.getBatch_no();
        String carNo = bean.getCar_no();
        String plateNo = bean.getPlate_no();
        String productCode = bean.getProduct_code();
        String productName = bean.getProduct_name();


        String warehouseName = bean.getWarehouse_name();
        String deptName = bean.getDept_name();

        String usableNum = bean.getUsable_qty();
        String occupyNum = bean.getOccupy_qty();
        String usableBulkNum = bean.getAssist_usable_qty_ext();
        String occupyBulkNum = bean.getAssist_occupy_qty_ext();
        String unit = bean.getUnit();
        String bulkUnitName = bean.getSecond_unit();
        String warnDay = bean.getStock_warn_day();
        String inDay = bean.getIn_storehouse_day();

        // Every text is set on every bind because holders are reused across positions, and a
        // skipped set would leave the previous record's value on screen.
        viewHolder.batchNoView.setText(batchNo);
        viewHolder.carNoView.setText(carNo);
        viewHolder.plateNoView.setText(plateNo);
        viewHolder.productCodeView.setText(productCode);
        viewHolder.productNameView.setText(productName);

        viewHolder.warehouseNameView.setText(warehouseName);
        viewHolder.deptNameView.setText(deptName);
        // Each quantity is joined directly to its unit name with no separator; for example, "12"
        // with unit "t" shows "12t".
        viewHolder.usableQtyView.setText(usableNum + unit);
        viewHolder.occupyQtyView.setText(occupyNum + unit);
        viewHolder.assistUsableQtyView.setText(usableBulkNum + bulkUnitName);
        viewHolder.assistOccupyQtyView.setText(occupyBulkNum + bulkUnitName);
        // Both day counts get the same fixed suffix character.
        viewHolder.stockWarnDayView.setText(warnDay + "天");
        viewHolder.inStorehouseDayView.setText(inDay + "天");

        if (!priceMode.equals("1")) {
            viewHolder.priceLayout.setVisibility(View.VISIBLE);
            // Clearing both price texts first means a row whose price list has no matching entry
            // shows blanks instead of a price left over from a recycled row.
            viewHolder.priceView.setText("");
            viewHolder.minMaxPriceView.setText("");
            // The break keeps only the first entry whose sale unit type is exactly "0", and later
            // matches are ignored; the list and each entry's type must be non-null, since the loop
            // and equals dereference them.
            List<ProductPriceBean> priceList = bean.getProduct_price();
            // Show the first price entry whose sale unit type is "0"
            for (ProductPriceBean priceBean : priceList) {
                String saleUnitType = priceBean.getSale_unit_type();
                String priceStr = priceBean.getPrice();
                String minMaxPriceStr = priceBean.getMin_max_price_str();
                if (saleUnitType.equals("0")) {
                    viewHolder.priceView.setText(priceStr);
                    viewHolder.minMaxPriceView.setText(minMaxPriceStr);
                    break;
                }
            }
        } else {
            // GONE also removes the space the block takes, so the card shrinks when prices are
            // off.
            viewHolder.priceLayout.setVisibility(View.GONE);

        }


        String providerName = bean.getOriginal_provider_name();
        String inTime = bean.getStockin_date();
        // With no provider name, or the value "0", the stock-in date takes the first watermark
        // slot and the second is empty; otherwise the provider name is first and the date second.
        if (providerName == null || providerName.equals("0")) {
            viewHolder.watermarkView.setWatermarkText(inTime, "");
        } else {
            viewHolder.watermarkView.setWatermarkText(providerName, inTime);
        }

        String unitType = bean.getProduct_unit_type();
        // Unit type "1" hides both auxiliary quantity values and their titles, and any other value
        // shows them. Both branches set visibility explicitly because a recycled holder may still
        // carry the other state. The type must not be null.
        if (unitType.equals("1")) {
            viewHolder.assistUsableQtyView.setVisibility(View.GONE);
            viewHolder.assistUsableTitleView.setVisibility(View.GONE);
            viewHolder.assistOccupyQtyView.setVisibility(View.GONE);
            viewHolder.assistOccupyTitleView.setVisibility(View.GONE);
        } else {
            viewHolder.assistUsableQtyView.setVisibility(View.VISIBLE);
            viewHolder.assistUsableTitleView.setVisibility(View.VISIBLE);
            viewHolder.assistOccupyQtyView.setVisibility(View.VISIBLE);
            viewHolder.assistOccupyTitleView.setVisibility(View.VISIBLE);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so its layout params apply, but attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_stock_list, parent, false);
        return new StockListViewHolder(view);
    }


    /**
     * Looks up each child view once when the holder is created, so binding only sets values and
     * visibility.
     */
    public class StockListViewHolder extends RecyclerView.ViewHolder {
        public TextView batchNoView;
        public TextView carNoView;
        public TextView plateNoView;
        public TextView productCodeView;
        public TextView productNameView;
        public TextView usableQtyView;
        public TextView occupyQtyView;
        public TextView assistOccupyQtyView;
        public TextView assistUsableQtyView;
        public TextView warehouseNameView;
        public TextView deptNameView;
        public TextView stockWarnDayView;
        public TextView inStorehouseDayView;
        public TextView assistUsableTitleView;
        public TextView assistOccupyTitleView;
        public TextView priceView;
        public TextView minMaxPriceView;
        public View priceLayout;
        public WatermarkView watermarkView;

        public StockListViewHolder(@NonNull View itemView) {
            super(itemView);

            batchNoView = itemView.findViewById(R.id.tv_batch_no);
            carNoView = itemView.findViewById(R.id.tv_car_no);
            plateNoView = itemView.findViewById(R.id.tv_plate_no);
            productCodeView = itemView.findViewById(R.id.tv_product_code);
            productNameView = itemView.findViewById(R.id.tv_product_name);

            usableQtyView = itemView.findViewById(R.id.tv_usable_qty);
            occupyQtyView = itemView.findViewById(R.id.tv_occupy_qty);
            assistOccupyQtyView = itemView.findViewById(R.id.tv_assist_occupy_qty);
            assistUsableQtyView = itemView.findViewById(R.id.tv_assist_usable_qty);

            warehouseNameView = itemView.findViewById(R.id.tv_warehouse_name);
            deptNameView = itemView.findViewById(R.id.tv_dept_name);
            stockWarnDayView = itemView.findViewById(R.id.tv_stock_warn_day);
            inStorehouseDayView = itemView.findViewById(R.id.tv_in_storehouse_day);

            assistUsableTitleView = itemView.findViewById(R.id.tv_assist_usable_qty_title);
            assistOccupyTitleView = itemView.findViewById(R.id.tv_assist_occupy_title);

            priceView = itemView.findViewById(R.id.tv_price);
            minMaxPriceView = itemView.findViewById(R.id.tv_min_max_price);
            priceLayout = itemView.findViewById(R.id.ll_price);

            watermarkView = itemView.findViewById(R.id.wv);
        }
    }


}
