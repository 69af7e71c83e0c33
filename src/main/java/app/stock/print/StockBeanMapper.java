/*
 * Converts stock and purchase beans into row beans: ProductIndexBean list items for product rows,
 * or PurchaseStockBean data for purchase-return rows. Each method creates a new target bean and
 * copies fields through setters. The methods do not depend on one another, and the shared instance
 * holds no state. The only logic beyond copying is choosing the selected unit pair (select_unit
 * and select_unit_un) and, for in/out detail lines, deciding whether image data is present.
 */
package app.stock.print;

import com.evrinix.ygl.common.bean.FileSuccessPathBean;
import com.evrinix.ygl.common.bean.ProductImageBean;
import com.evrinix.ygl.common.bean.StockIndexBean;
import com.evrinix.ygl.stock.bean.OtherDetailBean;
import com.evrinix.ygl.stock.bean.ProductIndexBean;
import com.evrinix.ygl.stock.bean.PurchaseDetailBean;
import com.evrinix.ygl.stock.bean.PurchaseReturnDetailBean;
import com.evrinix.ygl.stock.bean.PurchaseStockBean;

import java.util.ArrayList;
import java.util.List;

public class StockBeanMapper {

    /**
     * Lazily created shared instance with no other state.
     */
    public static StockBeanMapper ins = null;

    /**
     * Double-checked creation: the second null test inside the lock keeps two racing threads from
     * each creating an instance.
     */
    public static StockBeanMapper getInstance() {
        if (ins == null) {
            synchronized (StockBeanMapper.class) {
                if (ins == null) {
                    ins = new StockBeanMapper();
                }
            }
        }

        return ins;
    }

    /**
     * Maps an other-in/out detail line to a product row. The detail id goes into sn_data_id, and
     * the in/out quantity, assist quantity and their units become the row's qty, qty_second and
     * selected unit pair.
     */
    public ProductIndexBean.DataBean.ListBean fromInoutData(OtherDetailBean.DataBean.InoutDataBean bean) {
        ProductIndexBean.DataBean.ListBean dataBean = new ProductIndexBean.DataBean.ListBean();
        dataBean.setSn_data_id(bean.getOther_inout_data_id());
        dataBean.setCar_no(bean.getCar_no());
        dataBean.setPlate_no(bean.getPlate_no());
        dataBean.setProduct_code(bean.getProduct_code());
        dataBean.setProduct_id(bean.getProduct_id());
        dataBean.setStock_id(bean.getStock_id());
        dataBean.setProduct_name(bean.getProduct_name());
        dataBean.setUnit(bean.getUnit());
        dataBean.setSecond_unit(bean.getSecond_unit());
        dataBean.setProduct_unit_type(bean.getProduct_unit_type());
        dataBean.setUnit_convert(bean.getUnit_convert());

        dataBean.setQty(bean.getInout_qty());
        dataBean.setQty_second(bean.getAssist_inout_qty());
        dataBean.setSelect_unit(bean.getInout_qty_unit());
        dataBean.setSelect_unit_un(bean.getAssist_inout_qty_unit());

        // When at least one special picture exists, the upload flag becomes "1" and each picture
        // becomes a FileSuccessPathBean carrying its path and URL. A null list and an empty list
        // both take the "0" branch, which leaves product_image unset.
        List<ProductImageBean> imgBeans = bean.getSpecial_pics();
        if (imgBeans != null && imgBeans.size() > 0) {
            dataBean.setUpload_file("1");

            ArrayList<FileSuccessPathBean> fileBeans = new ArrayList<>();
            for (ProductImageBean temp : imgBeans) {
                FileSuccessPathBean file = new FileSuccessPathBean();
                file.setFile_path(temp.getPics_path());
                file.setFile_url(temp.getPics_url());
                fileBeans.add(file);
            }
            dataBean.setProduct_image(fileBeans);
        } else {
            dataBean.setUpload_file("0");
        }

        return dataBean;
    }

    /**
     * Maps a stock list entry to a product row with ids, codes and units only. Quantities and
     * prices are not set.
     */
    public ProductIndexBean.DataBean.ListBean fromStockList(StockIndexBean.DataBean.ListBean bean) {
        ProductIndexBean.DataBean.ListBean dataBean = new ProductIndexBean.DataBean.ListBean();
        dataBean.setCar_no(bean.getCar_no());
        dataBean.setPlate_no(bean.getPlate_no());
        dataBean.setProduct_code(bean.getProduct_code());
        dataBean.setProduct_id(bean.getProduct_id());
        dataBean.setStock_id(bean.getStock_id());
        dataBean.setProduct_name(bean.getProduct_name());
        dataBean.setUnit(bean.getUnit());
        dataBean.setSecond_unit(bean.getSecond_unit());
        dataBean.setProduct_unit_type(bean.getProduct_unit_type());
        dataBean.setUnit_convert(bean.getUnit_convert());

        // Unit types "2" and "3" select both the main and the second unit. Any other type, for
        // example "1", selects only the main unit and leaves select_unit_un unset. A null type
        // throws NullPointerException at equals.
        String productUnitType = bean.getProduct_unit_type();
        if (productUnitType.equals("2") || productUnitType.equals("3")) {
            dataBean.setSelect_unit(bean.getUnit());
            dataBean.setSelect_unit_un(bean.getSecond_unit());
        } else {
            dataBean.setSelect_unit(bean.getUnit());
        }

        return dataBean;
    }

    /**
     * Maps a purchase detail line: expected quantities become the row quantities, and the purchase
     * price and total price are carried over with remark and sell cycle.
     */
    public ProductIndexBean.DataBean.ListBean fromPurchaseDetail(PurchaseDetailBean.DataBean.ProductListBean bean) {
        ProductIndexBean.DataBean.ListBean dataBean = new ProductIndexBean.DataBean.ListBean();
        dataBean.setPurchase_data_id(bean.getPurchase_data_id());
        dataBean.setPlate_no(bean.getPlate_no());
        dataBean.setProduct_code(bean.getProduct_code());
        dataBean.setProduct_id(bean.getProduct_id());
        dataBean.setProduct_name(bean.getProduct_name());
        dataBean.setUnit(bean.getUnit());
        dataBean.setSecond_unit(bean.getSecond_unit());
        dataBean.setUnit_convert(bean.getUnit_convert());

        dataBean.setQty(bean.getExpect_qty());
        dataBean.setQty_second(bean.getAssist_expect_qty());
        dataBean.setPrice(bean.getPurchase_price());
        dataBean.setPrice_total(bean.getTotal_price());
        dataBean.setProduct_unit_type(bean.getProduct_unit_type());
        dataBean.setRemark(bean.getRemark());
        dataBean.setSell_cycle_day(bean.getSell_cycle_day());

        // Unit type "0" puts the main unit first and the second unit as the other. Any other value
        // swaps them: with unit "box", second unit "piece" and type "1", select_unit becomes
        // "piece" and select_unit_un "box". The units are read back from dataBean, so this block
        // must stay after setUnit and setSecond_unit.
        String unitType = bean.getUnit_type();
        if (unitType.equals("0")) {
            dataBean.setSelect_unit(dataBean.getUnit());
            dataBean.setSelect_unit_un(dataBean.getSecond_unit());
        } else {
            dataBean.setSelect_unit(dataBean.getSecond_unit());
            dataBean.setSelect_unit_un(dataBean.getUnit());
        }

        return dataBean;
    }

    /**
     * Copies a purchase stock row into a new bean, field by field, including the selected unit
     * pair unchanged. Setting fields on the copy later does not change the source bean's fields.
     */
    public PurchaseStockBean.DataBean copyPurchaseStock(PurchaseStockBean.DataBean bean) {
        PurchaseStockBean.DataBean dataBean = new PurchaseStockBean.DataBean();
        dataBean.setPurchase_data_id(bean.getPurchase_data_id());
        dataBean.setProduct_name(bean.getProduct_name());
        dataBean.setProduct_code(bean.getProduct_code());
        dataBean.setPlate_no(bean.getPlate_no());
        dataBean.setSize(bean.getSize());
        dataBean.setUsable_qty(bean.getUsable_qty());
        dataBean.setUnit(bean.getUnit());
        dataBean.setAssist_usable_qty(bean.getAssist_usable_qty());
        dataBean.setSecond_unit(bean.getSecond_unit());
        dataBean.setReturn_price(bean.getReturn_price());
        dataBean.setProduct_unit_type(bean.getProduct_unit_type());
        dataBean.setUnit_convert(bean.getUnit_convert());
        dataBean.setReturn_dept_id(bean.getReturn_dept_id());
        dataBean.setReturn_dept_name(bean.getReturn_dept_name());
        dataBean.setReturn_qty(bean.getReturn_qty());
        dataBean.setReturn_qty_second(bean.getReturn_qty_second());
        dataBean.setSelect_unit(bean.getSelect_unit());
        dataBean.setSelect_unit_un(bean.getSelect_unit_un());
        return dataBean;
    }

    /**
     * Maps a purchase return product line: dept id and name become the return dept fields, and
     * assist_return_qty becomes return_qty_second.
     */
    public PurchaseStockBean.DataBean fromPurchaseReturn(PurchaseReturnDetailBean.DataBean.ProductDataBean bean) {
        PurchaseStockBean.DataBean purchase_data = new PurchaseStockBean.DataBean();
        purchase_data.setPurchase_data_id(bean.getPurchase_data_id());
        purchase_data.setProduct_name(bean.getProduct_name());
        purchase_data.setProduct_code(bean.getProduct_code());
        purchase_data.setPlate_no(bean.getPlate_no());
        purchase_data.setSize(bean.getSize());
        purchase_data.setUsable_qty(bean.getUsable_qty());
        purchase_data.setUnit(bean.getUnit());
        purchase_data.setAssist_usable_qty(bean.getAssist_usable_qty());
        purchase_data.setSecond_unit(bean.getSecond_unit());
        purchase_data.setProduct_unit_type(bean.getProduct_unit_type());
        purchase_data.setUnit_convert(bean.getUnit_convert());
        purchase_data.setReturn_price(bean.getReturn_price());
        purchase_data.setReturn_dept_id(bean.getDept_id());
        purchase_data.setReturn_dept_name(bean.getDept_name());
        purchase_data.setReturn_qty(bean.getReturn_qty());
        purchase_data.setReturn_qty_second(bean.getAssist_return_qty());
        // Same selection rule as fromPurchaseDetail: "0" keeps main-then-second order, and
        // anything else swaps them. The units are read from purchase_data, so this must run after
        // setUnit and setSecond_unit.
        String unit_type = bean.getUnit_type();
        if (unit_type.equals("0")) {
            purchase_data.setSelect_unit(purchase_data.getUnit());
            purchase_data.setSelect_unit_un(purchase_data.getSecond_unit());
        } else {
            purchase_data.setSelect_unit(purchase_data.getSecond_unit());
            purchase_data.setSelect_unit_un(purchase_data.getUnit());
        }
        return purchase_data;
    }


}
