/*
 * Holds a response of msg, code and data, where the data payload is one header (InfoBean, with a
 * list of id/name pairs) and a list of rows (DataBean). Rows extend the data-binding
 * BaseObservable so that views bound to them refresh. Setting either field of the
 * shop_qty_ext/no_shop_qty_ext pair stores the value, notifies its own BR id, then rebuilds
 * local_check_total from both fields through DecimalCalc add2 and notifies that id too; the assist
 * pair drives local_check_total_assist in the same way. The two total getters add unit text for
 * display and, when no total is stored yet, build one from the pair the first time they are read.
 * Every other field is a plain string with an unchecked getter/setter pair.
 */
package com.evrinix.ygl.stock.bean;

import com.evrinix.ygl.stock.BR;
import app.util.DecimalCalc;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import java.util.List;

/**
 * Top-level holder; its fields are independent and unchecked.
 */
public class CheckViewBean {

    public String msg;
    /**
     * Null until set, so callers check it before reaching info or the rows.
     */
    public DataBeanX data;
    /**
     * An unset code reads as 0.
     */
    public int code;

    public CheckViewBean() {
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Payload level; the header and the row list are set separately and may each be null.
     */
    public static class DataBeanX {

        public InfoBean info;
        /**
         * Row list, returned and stored by reference rather than copied.
         */
        public List<DataBean> data;

        public DataBeanX() {
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Header record; it is not observable, so changing its fields does not refresh bound
         * views.
         */
        public static class InfoBean {

            public String id;
            /**
             * check_type, is_sec_save and is_not_shop are raw strings; no method in this class
             * tests their values.
             */
            public String check_type;
            public String is_sec_save;
            public String merchant_id;
            public String created_by;
            public String dept_name;
            public String check_sn;
            public String updated_by;
            public String updated_at;
            public String warehouse_name;
            public String dept_id;
            public String created_at;
            public String is_not_shop;
            public String warehouse_id;
            public String status;
            /**
             * List of id/name pairs, null until set and held by reference.
             */
            public List<SecCatListBean> sec_cat_list;

            public InfoBean() {
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCheck_type() {
                return check_type;
            }

            public void setCheck_type(String check_type) {
                this.check_type = check_type;
            }

            public String getIs_sec_save() {
                return is_sec_save;
            }

            public void setIs_sec_save(String is_sec_save) {
                this.is_sec_save = is_sec_save;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public String getCreated_by() {
                return created_by;
            }

            public void setCreated_by(String created_by) {
                this.created_by = created_by;
            }

            public String getDept_name() {
                return dept_name;
            }

            public void setDept_name(String dept_name) {
                this.dept_name = dept_name;
            }

            public String getCheck_sn() {
                return check_sn;
            }

            public void setCheck_sn(String check_sn) {
                this.check_sn = check_sn;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            public void setUpdated_by(String updated_by) {
                this.updated_by = updated_by;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getWarehouse_name() {
                return warehouse_name;
            }

            public void setWarehouse_name(String warehouse_name) {
                this.warehouse_name = warehouse_name;
            }

            public String getDept_id() {
                return dept_id;
            }

            public void setDept_id(String dept_id) {
                this.dept_id = dept_id;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getIs_not_shop() {
                return is_not_shop;
            }

            public void setIs_not_shop(String is_not_shop) {
                this.is_not_shop = is_not_shop;
            }

            public String getWarehouse_id() {
                return warehouse_id;
            }

            public void setWarehouse_id(String warehouse_id) {
                this.warehouse_id = warehouse_id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public List<SecCatListBean> getSec_cat_list() {
                return sec_cat_list;
            }

            public void setSec_cat_list(List<SecCatListBean> sec_cat_list) {
                this.sec_cat_list = sec_cat_list;
            }

            /**
             * Minimal id/name pair with no checks.
             */
            public static class SecCatListBean {

                public String name;
                public String id;

                public SecCatListBean() {
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }
        }

        /**
         * Row watched by bound views; only setters that call notifyPropertyChanged refresh the UI,
         * so plain setters such as setUnit or setSecond_unit change a value silently until some
         * notifying setter runs.
         */
        public static class DataBean extends BaseObservable {

            public String provider_id;
            public String unit;
            public String id;
            public String usable_qty;
            public String warehouse_id;
            public String order_occupy_qty;
            public String stock_qty;
            /**
             * Bare add2 result for shop_qty_ext and no_shop_qty_ext, without a unit; the input
             * setters fill it, or getLocal_check_total fills it on first read.
             */
            public String local_check_total;
            public String provider_name;
            public String check_data_id;
            public String size;
            public String other_occupy_qty;
            public String dept_id;
            public String assist_qty_diff;
            public String car_no;
            public String stockin_at;
            public String assist_other_occupy_qty;
            public String stock_id;
            public String check_sn;
            public String unit_convert;
            public String check_qty_ext;
            public String unit_type;
            public String assist_order_occupy_qty;
            public String product_name;
            /**
             * Same cached value for the assist pair, read by getLocal_check_total_assist.
             */
            public String local_check_total_assist;
            public String second_unit;
            /**
             * qty_diff and assist_qty_diff are stored as given; nothing here derives them from the
             * check or stock quantities.
             */
            public String qty_diff;
            public String batch_no;
            public String assist_usable_qty;
            public String assist_stock_qty;
            public String original_provider_name;
            public String shop_qty_ext;
            public String assist_check_qty;
            public String product_code;
            public String product_unit_type;
            public String assist_check_qty_ext;
            public String merchant_id;
            public String plate_no;
            public String product_id;
            /**
             * check_qty, check_qty_ext and their assist versions take no part in the total logic;
             * only the four *shop_qty_ext fields feed the totals.
             */
            public String check_qty;
            /**
             * The four *_qty_ext inputs: the primary pair feeds local_check_total and the assist
             * pair feeds local_check_total_assist.
             */
            public String no_shop_qty_ext;
            public String assist_no_shop_qty_ext;
            public String assist_shop_qty_ext;

            /**
             * All fields start null, so both total getters return an empty string until at least
             * one input of their pair is set.
             */
            public DataBean() {
            }

            @Bindable
            public String getNo_shop_qty_ext() {
                return no_shop_qty_ext;
            }

            /**
             * The order matters: the field is assigned first so that add2 sees the new value, the
             * property itself is notified next, and then the total is rebuilt and notified through
             * setLocal_check_total.
             */
            public void setNo_shop_qty_ext(String no_shop_qty_ext) {
                this.no_shop_qty_ext = no_shop_qty_ext;
                notifyPropertyChanged(BR.no_shop_qty_ext);
                // The parameter shadows the field here, but both already hold the same value; the
                // total is rebuilt from both sides each time, so changing one side keeps the
                // other.
                setLocal_check_total(
                        DecimalCalc.getInstance().add2(shop_qty_ext,
                                no_shop_qty_ext));
            }

            @Bindable
            public String getAssist_no_shop_qty_ext() {
                return assist_no_shop_qty_ext;
            }

            /**
             * Mirrors setNo_shop_qty_ext for the assist pair and writes local_check_total_assist
             * instead.
             */
            public void setAssist_no_shop_qty_ext(String assist_no_shop_qty_ext) {
                this.assist_no_shop_qty_ext = assist_no_shop_qty_ext;
                notifyPropertyChanged(BR.assist_no_shop_qty_ext);
                setLocal_check_total_assist(
                        DecimalCalc.getInstance().add2(assist_shop_qty_ext,
                                assist_no_shop_qty_ext));
            }

            public void setShop_qty_ext(String shop_qty_ext) {
                this.shop_qty_ext = shop_qty_ext;
                notifyPropertyChanged(BR.shop_qty_ext);
                setLocal_check_total(
                        DecimalCalc.getInstance().add2(shop_qty_ext,
                                no_shop_qty_ext));
            }

            @Bindable
            public String getAssist_shop_qty_ext() {
                return assist_shop_qty_ext;
            }

            /**
             * Assist counterpart of setShop_qty_ext, with the same order of assign, notify, then
             * rebuild.
             */
            public void setAssist_shop_qty_ext(String assist_shop_qty_ext) {
                this.assist_shop_qty_ext = assist_shop_qty_ext;
                notifyPropertyChanged(BR.assist_shop_qty_ext);
                setLocal_check_total_assist(
                        DecimalCalc.getInstance().add2(assist_shop_qty_ext,
                                assist_no_shop_qty_ext));
            }

            public String getProvider_id() {
                return provider_id;
            }

            public void setProvider_id(String provider_id) {
                this.provider_id = provider_id;
            }

            public String getUnit() {
                return unit;
            }

            /**
             * Does not notify, so the unit text shown by getLocal_check_total changes only after
             * the next notification for local_check_total.
             */
            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUsable_qty() {
                return usable_qty;
            }

            public void setUsable_qty(String usable_qty) {
                this.usable_qty = usable_qty;
            }

            public String getWarehouse_id() {
                return warehouse_id;
            }

            public void setWarehouse_id(String warehouse_id) {
                this.warehouse_id = warehouse_id;
            }

            /**
             * Occupy quantities (order, other and their assist versions) are plain stored text
             * with no notification.
             */
            public String getOrder_occupy_qty() {
                return order_occupy_qty;
            }

            public void setOrder_occupy_qty(String order_occupy_qty) {
                this.order_occupy_qty = order_occupy_qty;
            }

            public String getStock_qty() {
                return stock_qty;
            }

            public void setStock_qty(String stock_qty) {
                this.stock_qty = stock_qty;
            }

            /**
             * Without a stored total, sums the shop and no-shop quantities;
             * returns an empty string when neither is set.
             */
            @Bindable
            public String getLocal_check_total() {
                // A stored total is returned as is even if the inputs have changed since it was
                // stored, which is why each input setter rewrites it rather than relying on this
                // fallback.
                if (local_check_total == null || local_check_total.length() == 0) {
                    // The getter returns empty only when both inputs are null or empty; one
                    // non-empty side is enough to compute a total.
                    if ((shop_qty_ext == null || shop_qty_ext.length() == 0)
                            && (no_shop_qty_ext == null || no_shop_qty_ext.length() == 0)) {
                        // Returns before the unit is appended, so an empty row shows nothing at
                        // all rather than the unit on its own.
                        return "";
                    }
                    // Writes the field directly instead of calling setLocal_check_total, so this
                    // first-read fill sends no change notification while a view is reading.
                    local_check_total = DecimalCalc.getInstance().add2(shop_qty_ext,
                            no_shop_qty_ext);
                }

                // Concatenates with no separator: a stored "5" with unit "kg" gives "5kg", and a
                // null unit comes out as the text "null" under Java string concatenation.
                return local_check_total + unit;
            }

            /**
             * Notifies BR.local_check_total so that bound views run the getter again; the field
             * holds the bare value, and the unit is added only on read.
             */
            public void setLocal_check_total(String local_check_total) {
                this.local_check_total = local_check_total;
                notifyPropertyChanged(BR.local_check_total);
            }

            public String getProvider_name() {
                return provider_name;
            }

            public void setProvider_name(String provider_name) {
                this.provider_name = provider_name;
            }

            public String getCheck_data_id() {
                return check_data_id;
            }

            public void setCheck_data_id(String check_data_id) {
                this.check_data_id = check_data_id;
            }

            public String getSize() {
                return size;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public String getOther_occupy_qty() {
                return other_occupy_qty;
            }

            public void setOther_occupy_qty(String other_occupy_qty) {
                this.other_occupy_qty = other_occupy_qty;
            }

            public String getDept_id() {
                return dept_id;
            }

            public void setDept_id(String dept_id) {
                this.dept_id = dept_id;
            }

            public String getAssist_qty_diff() {
                return assist_qty_diff;
            }

            public void setAssist_qty_diff(String assist_qty_diff) {
                this.assist_qty_diff = assist_qty_diff;
            }

            public String getCar_no() {
                return car_no;
            }

            public void setCar_no(String car_no) {
                this.car_no = car_no;
            }

            public String getStockin_at() {
                return stockin_at;
            }

            public void setStockin_at(String stockin_at) {
                this.stockin_at = stockin_at;
            }

            public String getAssist_other_occupy_qty() {
                return assist_other_occupy_qty;
            }

            public void setAssist_other_occupy_qty(String assist_other_occupy_qty) {
                this.assist_other_occupy_qty = assist_other_occupy_qty;
            }

            public String getStock_id() {
                return stock_id;
            }

            public void setStock_id(String stock_id) {
                this.stock_id = stock_id;
            }

            public String getCheck_sn() {
                return check_sn;
            }

            public void setCheck_sn(String check_sn) {
                this.check_sn = check_sn;
            }

            public String getUnit_convert() {
                return unit_convert;
            }

            public void setUnit_convert(String unit_convert) {
                this.unit_convert = unit_convert;
            }

            public String getCheck_qty_ext() {
                return check_qty_ext;
            }

            public void setCheck_qty_ext(String check_qty_ext) {
                this.check_qty_ext = check_qty_ext;
            }

            public String getUnit_type() {
                return unit_type;
            }

            public void setUnit_type(String unit_type) {
                this.unit_type = unit_type;
            }

            public String getAssist_order_occupy_qty() {
                return assist_order_occupy_qty;
            }

            public void setAssist_order_occupy_qty(String assist_order_occupy_qty) {
                this.assist_order_occupy_qty = assist_order_occupy_qty;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            /**
             * Same as {@link #getLocal_check_total()} for the assist quantities,
             * prefixed with " + ".
             */
            @Bindable
            public String getLocal_check_total_assist() {
                // Same first-read rule as getLocal_check_total: a stored value is used as is;
                // otherwise the two assist inputs are combined, unless both are null or empty.
                if (local_check_total_assist == null || local_check_total_assist.length() == 0) {
                    if ((assist_shop_qty_ext == null || assist_shop_qty_ext.length() == 0)
                            && (assist_no_shop_qty_ext == null
                            || assist_no_shop_qty_ext.length() == 0)) {
                        // Returns an empty string rather than " + ", so no separator shows when
                        // there is no assist total.
                        return "";
                    }
                    // Cached without any notification, as with the primary total.
                    local_check_total_assist =
                            DecimalCalc.getInstance().add2(assist_shop_qty_ext,
                                    assist_no_shop_qty_ext);
                }

                // For example, a stored "2" with second_unit "box" gives " + 2box"; the leading "
                // + " is part of the returned text.
                return " + " + local_check_total_assist + second_unit;
            }

            /**
             * Receives the bare add2 result from the assist setters; the prefix and second_unit
             * are added only on read.
             */
            public void setLocal_check_total_assist(String local_check_total_assist) {
                this.local_check_total_assist = local_check_total_assist;
                notifyPropertyChanged(BR.local_check_total_assist);
            }

            public String getSecond_unit() {
                return second_unit;
            }

            /**
             * Does not notify, so a change here reaches the assist total text only after the next
             * notification for local_check_total_assist.
             */
            public void setSecond_unit(String second_unit) {
                this.second_unit = second_unit;
            }

            public String getQty_diff() {
                return qty_diff;
            }

            public void setQty_diff(String qty_diff) {
                this.qty_diff = qty_diff;
            }

            public String getBatch_no() {
                return batch_no;
            }

            public void setBatch_no(String batch_no) {
                this.batch_no = batch_no;
            }

            public String getAssist_usable_qty() {
                return assist_usable_qty;
            }

            public void setAssist_usable_qty(String assist_usable_qty) {
                this.assist_usable_qty = assist_usable_qty;
            }

            public String getAssist_stock_qty() {
                return assist_stock_qty;
            }

            public void setAssist_stock_qty(String assist_stock_qty) {
                this.assist_stock_qty = assist_stock_qty;
            }

            public String getOriginal_provider_name() {
                return original_provider_name;
            }

            public void setOriginal_provider_name(String original_provider_name) {
                this.original_provider_name = original_provider_name;
            }

            /**
             * Bindable getter for the property that setShop_qty_ext notifies.
             */
            @Bindable
            public String getShop_qty_ext() {
                return shop_qty_ext;
            }

            public String getAssist_check_qty() {
                return assist_check_qty;
            }

            public void setAssist_check_qty(String assist_check_qty) {
                this.assist_check_qty = assist_check_qty;
            }

            public String getProduct_code() {
                return product_code;
            }

            public void setProduct_code(String product_code) {
                this.product_code = product_code;
            }

            public String getProduct_unit_type() {
                return product_unit_type;
            }

            public void setProduct_unit_type(String product_unit_type) {
                this.product_unit_type = product_unit_type;
            }

            public String getAssist_check_qty_ext() {
                return assist_check_qty_ext;
            }

            public void setAssist_check_qty_ext(String assist_check_qty_ext) {
                this.assist_check_qty_ext = assist_check_qty_ext;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public String getPlate_no() {
                return plate_no;
            }

            public void setPlate_no(String plate_no) {
                this.plate_no = plate_no;
            }

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getCheck_qty() {
                return check_qty;
            }

            /**
             * Plain assignment; changing check_qty does not touch either total.
             */
            public void setCheck_qty(String check_qty) {
                this.check_qty = check_qty;
            }
        }
    }
}
