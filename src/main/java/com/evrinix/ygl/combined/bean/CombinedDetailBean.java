/*
 * Models a three-level result. An outer envelope holds an int code, a text msg and one DataBean.
 * The DataBean holds a record's text fields plus a list of ProductListBean rows, and each row
 * holds its own fields plus a list of PlateBean entries. Every accessor at every level only reads
 * or assigns a public field, so no value is parsed, derived, totalled or checked anywhere. Links
 * run only downward by reference: the envelope points to its DataBean, that points to its product
 * list, and each row points to its plate list.
 */
package com.evrinix.ygl.combined.bean;

import java.util.List;

public class CombinedDetailBean {

    /**
     * code is a primitive int, so it reads 0 until set, and an unset code cannot be told apart
     * from one explicitly set to 0. data and msg read null until set.
     */
    public int code;
    public DataBean data;
    public String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Stores the given reference without copying. Later changes made through the caller's DataBean
     * are therefore visible through getData, and passing null detaches the data entirely.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    /**
     * Declared static, so a DataBean can be created on its own as new
     * CombinedDetailBean.DataBean() with no outer instance. It becomes part of a result only when
     * passed to setData.
     */
    public static class DataBean {

        /**
         * actual_date, expect_date, created_at and updated_at are plain strings. No date format is
         * enforced, and comparing them as strings compares text rather than time.
         */
        public String actual_date;
        /**
         * The four purchase quantity fields are independent strings. Nothing here sums the
         * quantities in product_list into them, so after rows are edited these header values keep
         * whatever was last set until they are set again.
         */
        public String actual_purchase_qty;
        public String assist_actual_purchase_qty;
        public String assist_expect_purchase_qty;
        /**
         * The six can_ flags are strings, not booleans. Whoever reads them must compare the text,
         * for example with equals, and an unset flag reads as null, which differs from every text
         * value.
         */
        public String can_audit;
        public String can_delete;
        public String can_divide;
        public String can_edit;
        public String can_reject;
        public String can_unaudit;
        public String car_no;
        public String cat_name;
        /**
         * compute_rate and exchange_rate are text and no arithmetic is done on them here. Parsing,
         * for example with new BigDecimal, throws NumberFormatException on non-numeric text and
         * NullPointerException while the field is still null.
         */
        public String compute_rate;
        /**
         * Each code field and its _name partner are stored separately: compute_type, is_priced,
         * is_settled, purchase_status, settle_type and trade_mode. Calling setCompute_type does
         * not change compute_type_name, so the two can disagree unless both are set together.
         */
        public String compute_type;
        public String compute_type_name;
        public String countries;
        public String created_at;
        public String created_by;
        public String currency;
        public String divide_status;
        public String exchange_rate;
        public String expect_date;
        public String expect_purchase_qty;
        /**
         * id is a String, so it must be compared with equals. Two distinct String objects holding
         * the same text are not equal under ==.
         */
        public String id;
        public String is_priced;
        public String is_priced_name;
        public String is_settled;
        public String is_settled_name;
        public String link_sn;
        /**
         * merchant_id appears here, again on every product row and again on every plate entry. No
         * code copies it between levels or checks that the levels match, so they can hold
         * different values.
         */
        public String merchant_id;
        /**
         * The id and name fields for the original provider, the provider, the purchase department
         * and the warehouse are independent strings. Changing an id leaves the matching name
         * untouched.
         */
        public String original_provider_id;
        public String original_provider_name;
        public String provider_id;
        public String provider_name;
        public String purchase_dept_id;
        public String purchase_dept_name;
        /**
         * This header purchase_price is not computed from the rows' purchase_price or total_price
         * values; it holds only what was last assigned to it.
         */
        public String purchase_price;
        public String purchase_sn;
        public String purchase_status;
        public String purchase_status_name;
        public String purchaser_name;
        public String purchaser_user_id;
        public String remark;
        public String settle_type;
        public String settle_type_name;
        public String ship;
        public String stock_in_status;
        public String trade_mode;
        public String trade_mode_name;
        public String updated_at;
        public String updated_by;
        public String warehouse_id;
        public String warehouse_name;
        /**
         * Holds the rows of the record. It stays null until setProduct_list is called, so it is
         * not an empty list by default.
         */
        public List<ProductListBean> product_list;

        public String getActual_date() {
            return actual_date;
        }

        public String getActual_purchase_qty() {
            return actual_purchase_qty;
        }

        public String getAssist_actual_purchase_qty() {
            return assist_actual_purchase_qty;
        }

        public String getAssist_expect_purchase_qty() {
            return assist_expect_purchase_qty;
        }

        public String getCan_audit() {
            return can_audit;
        }

        public String getCan_delete() {
            return can_delete;
        }

        public String getCan_divide() {
            return can_divide;
        }

        public String getCan_edit() {
            return can_edit;
        }

        public String getCan_reject() {
            return can_reject;
        }

        public String getCan_unaudit() {
            return can_unaudit;
        }

        public String getCar_no() {
            return car_no;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getCompute_rate() {
            return compute_rate;
        }

        public String getCompute_type() {
            return compute_type;
        }

        public String getCompute_type_name() {
            return compute_type_name;
        }

        public String getCountries() {
            return countries;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getCreated_by() {
            return created_by;
        }

        public String getCurrency() {
            return currency;
        }

        public String getDivide_status() {
            return divide_status;
        }

        public String getExchange_rate() {
            return exchange_rate;
        }

        public String getExpect_date() {
            return expect_date;
        }

        public String getExpect_purchase_qty() {
            return expect_purchase_qty;
        }

        public String getId() {
            return id;
        }

        public String getIs_priced() {
            return is_priced;
        }

        public String getIs_priced_name() {
            return is_priced_name;
        }

        public String getIs_settled() {
            return is_settled;
        }

        public String getIs_settled_name() {
            return is_settled_name;
        }

        public String getLink_sn() {
            return link_sn;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public String getOriginal_provider_id() {
            return original_provider_id;
        }

        public String getOriginal_provider_name() {
            return original_provider_name;
        }

        public String getProvider_id() {
            return provider_id;
        }

        public String getProvider_name() {
            return provider_name;
        }

        public String getPurchase_dept_id() {
            return purchase_dept_id;
        }

        public String getPurchase_dept_name() {
            return purchase_dept_name;
        }

        public String getPurchase_price() {
            return purchase_price;
        }

        public String getPurchase_sn() {
            return purchase_sn;
        }

        public String getPurchase_status() {
            return purchase_status;
        }

        public String getPurchase_status_name() {
            return purchase_status_name;
        }

        public String getPurchaser_name() {
            return purchaser_name;
        }

        public String getPurchaser_user_id() {
            return purchaser_user_id;
        }

        public String getRemark() {
            return remark;
        }

        public String getSettle_type() {
            return settle_type;
        }

        public String getSettle_type_name() {
            return settle_type_name;
        }

        public String getShip() {
            return ship;
        }

        public String getStock_in_status() {
            return stock_in_status;
        }

        public String getTrade_mode() {
            return trade_mode;
        }

        public String getTrade_mode_name() {
            return trade_mode_name;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getUpdated_by() {
            return updated_by;
        }

        public String getWarehouse_id() {
            return warehouse_id;
        }

        public String getWarehouse_name() {
            return warehouse_name;
        }

        /**
         * Returns the live list or null, without a copy. Adding or removing rows through the
         * returned list changes this DataBean directly, and a caller iterating it must first
         * handle null.
         */
        public List<ProductListBean> getProduct_list() {
            return product_list;
        }

        /**
         * Like every setter in this class, this assigns without validation. Passing null clears
         * the field, and setting the same value twice has no further effect.
         */
        public void setActual_date(String actual_date) {
            this.actual_date = actual_date;
        }

        public void setActual_purchase_qty(String actual_purchase_qty) {
            this.actual_purchase_qty = actual_purchase_qty;
        }

        public void setAssist_actual_purchase_qty(String assist_actual_purchase_qty) {
            this.assist_actual_purchase_qty = assist_actual_purchase_qty;
        }

        public void setAssist_expect_purchase_qty(String assist_expect_purchase_qty) {
            this.assist_expect_purchase_qty = assist_expect_purchase_qty;
        }

        public void setCan_audit(String can_audit) {
            this.can_audit = can_audit;
        }

        public void setCan_delete(String can_delete) {
            this.can_delete = can_delete;
        }

        public void setCan_divide(String can_divide) {
            this.can_divide = can_divide;
        }

        public void setCan_edit(String can_edit) {
            this.can_edit = can_edit;
        }

        public void setCan_reject(String can_reject) {
            this.can_reject = can_reject;
        }

        public void setCan_unaudit(String can_unaudit) {
            this.can_unaudit = can_unaudit;
        }

        public void setCar_no(String car_no) {
            this.car_no = car_no;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public void setCompute_rate(String compute_rate) {
            this.compute_rate = compute_rate;
        }

        public void setCompute_type(String compute_type) {
            this.compute_type = compute_type;
        }

        public void setCompute_type_name(String compute_type_name) {
            this.compute_type_name = compute_type_name;
        }

        public void setCountries(String countries) {
            this.countries = countries;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setCreated_by(String created_by) {
            this.created_by = created_by;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setDivide_status(String divide_status) {
            this.divide_status = divide_status;
        }

        public void setExchange_rate(String exchange_rate) {
            this.exchange_rate = exchange_rate;
        }

        public void setExpect_date(String expect_date) {
            this.expect_date = expect_date;
        }

        public void setExpect_purchase_qty(String expect_purchase_qty) {
            this.expect_purchase_qty = expect_purchase_qty;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_priced(String is_priced) {
            this.is_priced = is_priced;
        }

        public void setIs_priced_name(String is_priced_name) {
            this.is_priced_name = is_priced_name;
        }

        public void setIs_settled(String is_settled) {
            this.is_settled = is_settled;
        }

        public void setIs_settled_name(String is_settled_name) {
            this.is_settled_name = is_settled_name;
        }

        public void setLink_sn(String link_sn) {
            this.link_sn = link_sn;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public void setOriginal_provider_id(String original_provider_id) {
            this.original_provider_id = original_provider_id;
        }

        public void setOriginal_provider_name(String original_provider_name) {
            this.original_provider_name = original_provider_name;
        }

        public void setProvider_id(String provider_id) {
            this.provider_id = provider_id;
        }

        public void setProvider_name(String provider_name) {
            this.provider_name = provider_name;
        }

        public void setPurchase_dept_id(String purchase_dept_id) {
            this.purchase_dept_id = purchase_dept_id;
        }

        public void setPurchase_dept_name(String purchase_dept_name) {
            this.purchase_dept_name = purchase_dept_name;
        }

        public void setPurchase_price(String purchase_price) {
            this.purchase_price = purchase_price;
        }

        public void setPurchase_sn(String purchase_sn) {
            this.purchase_sn = purchase_sn;
        }

        public void setPurchase_status(String purchase_status) {
            this.purchase_status = purchase_status;
        }

        public void setPurchase_status_name(String purchase_status_name) {
            this.purchase_status_name = purchase_status_name;
        }

        public void setPurchaser_name(String purchaser_name) {
            this.purchaser_name = purchaser_name;
        }

        public void setPurchaser_user_id(String purchaser_user_id) {
            this.purchaser_user_id = purchaser_user_id;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSettle_type(String settle_type) {
            this.settle_type = settle_type;
        }

        public void setSettle_type_name(String settle_type_name) {
            this.settle_type_name = settle_type_name;
        }

        public void setShip(String ship) {
            this.ship = ship;
        }

        public void setStock_in_status(String stock_in_status) {
            this.stock_in_status = stock_in_status;
        }

        public void setTrade_mode(String trade_mode) {
            this.trade_mode = trade_mode;
        }

        public void setTrade_mode_name(String trade_mode_name) {
            this.trade_mode_name = trade_mode_name;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setUpdated_by(String updated_by) {
            this.updated_by = updated_by;
        }

        public void setWarehouse_id(String warehouse_id) {
            this.warehouse_id = warehouse_id;
        }

        public void setWarehouse_name(String warehouse_name) {
            this.warehouse_name = warehouse_name;
        }

        /**
         * Keeps the caller's list reference rather than a copy. If the caller later adds a row to
         * that list, getProduct_list shows the added row too, and the same list given to two
         * DataBeans would be shared by both.
         */
        public void setProduct_list(List<ProductListBean> product_list) {
            this.product_list = product_list;
        }

        /**
         * One product row of the record, static so it can be built without any enclosing object. A
         * row holds no reference back to its DataBean, so it cannot tell which record contains it.
         */
        public static class ProductListBean {

            /**
             * The actual, expect, divide and un_divide quantities and their assist_ twins are
             * eight separate strings. For example, setting divide_qty to "3" leaves un_divide_qty
             * and every other quantity unchanged, because no sum or difference among them is
             * maintained here.
             */
            public String actual_qty;
            public String assist_actual_qty;
            public String assist_divide_qty;
            public String assist_expect_qty;
            public String divide_qty;
            public String expect_qty;
            /**
             * id, product_id and purchase_data_id are three separate strings on the row, and none
             * is filled in from another or from the enclosing record.
             */
            public String id;
            public String merchant_id;
            public String original_batch_no;
            /**
             * plate_no is a single string kept alongside plate_list, and the two are not tied.
             * Changing one does not change the other.
             */
            public String plate_no;
            public String product_code;
            public String product_id;
            public String product_name;
            public String product_size;
            public String product_unit_type;
            public String purchase_data_id;
            /**
             * total_price is stored, not calculated. With purchase_price set to "2" and expect_qty
             * to "5", total_price keeps its previous value, or null, until it is set directly.
             */
            public String purchase_price;
            public String purchase_sn;
            public String remark;
            public String second_unit;
            public String size;
            public String thermometer;
            public String total_price;
            public String un_assist_divide_qty;
            public String un_divide_qty;
            /**
             * unit, second_unit, unit_convert, unit_type and product_unit_type are plain text, and
             * unit_convert is never applied. For example, with unit_convert "10" and expect_qty
             * "3", this class does not fill assist_expect_qty with any derived figure.
             */
            public String unit;
            public String unit_convert;
            public String unit_type;
            /**
             * Holds this row's plate entries. It is null until setPlate_list is called, not an
             * empty list.
             */
            public List<PlateBean> plate_list;

            public String getActual_qty() {
                return actual_qty;
            }

            public String getAssist_actual_qty() {
                return assist_actual_qty;
            }

            public String getAssist_divide_qty() {
                return assist_divide_qty;
            }

            public String getAssist_expect_qty() {
                return assist_expect_qty;
            }

            public String getDivide_qty() {
                return divide_qty;
            }

            public String getExpect_qty() {
                return expect_qty;
            }

            public String getId() {
                return id;
            }

            public String getMerchant_id() {
                return merchant_id;
            }

            public String getOriginal_batch_no() {
                return original_batch_no;
            }

            public String getPlate_no() {
                return plate_no;
            }

            public String getProduct_code() {
                return product_code;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_size() {
                return product_size;
            }

            public String getProduct_unit_type() {
                return product_unit_type;
            }

            public String getPurchase_data_id() {
                return purchase_data_id;
            }

            public String getPurchase_price() {
                return purchase_price;
            }

            public String getPurchase_sn() {
                return purchase_sn;
            }

            public String getRemark() {
                return remark;
            }

            public String getSecond_unit() {
                return second_unit;
            }

            public String getSize() {
                return size;
            }

            public String getThermometer() {
                return thermometer;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getUn_assist_divide_qty() {
                return un_assist_divide_qty;
            }

            public String getUn_divide_qty() {
                return un_divide_qty;
            }

            public String getUnit() {
                return unit;
            }

            public String getUnit_convert() {
                return unit_convert;
            }

            public String getUnit_type() {
                return unit_type;
            }

            /**
             * Returns the live plate list or null, with no copy. Changes made through the returned
             * list change this row.
             */
            public List<PlateBean> getPlate_list() {
                return plate_list;
            }

            public void setActual_qty(String actual_qty) {
                this.actual_qty = actual_qty;
            }

            public void setAssist_actual_qty(String assist_actual_qty) {
                this.assist_actual_qty = assist_actual_qty;
            }

            public void setAssist_divide_qty(String assist_divide_qty) {
                this.assist_divide_qty = assist_divide_qty;
            }

            public void setAssist_expect_qty(String assist_expect_qty) {
                this.assist_expect_qty = assist_expect_qty;
            }

            public void setDivide_qty(String divide_qty) {
                this.divide_qty = divide_qty;
            }

            public void setExpect_qty(String expect_qty) {
                this.expect_qty = expect_qty;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMerchant_id(String merchant_id) {
                this.merchant_id = merchant_id;
            }

            public void setOriginal_batch_no(String original_batch_no) {
                this.original_batch_no = original_batch_no;
            }

            public void setPlate_no(String plate_no) {
                this.plate_no = plate_no;
            }

            public void setProduct_code(String product_code) {
                this.product_code = product_code;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setProduct_size(String product_size) {
                this.product_size = product_size;
            }

            public void setProduct_unit_type(String product_unit_type) {
                this.product_unit_type = product_unit_type;
            }

            public void setPurchase_data_id(String purchase_data_id) {
                this.purchase_data_id = purchase_data_id;
            }

            public void setPurchase_price(String purchase_price) {
                this.purchase_price = purchase_price;
            }

            public void setPurchase_sn(String purchase_sn) {
                this.purchase_sn = purchase_sn;
            }

            /**
             * Each row keeps its own remark, separate from the remark on the enclosing DataBean.
             * Setting one never touches the other.
             */
            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setSecond_unit(String second_unit) {
                this.second_unit = second_unit;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public void setThermometer(String thermometer) {
                this.thermometer = thermometer;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public void setUn_assist_divide_qty(String un_assist_divide_qty) {
                this.un_assist_divide_qty = un_assist_divide_qty;
            }

            public void setUn_divide_qty(String un_divide_qty) {
                this.un_divide_qty = un_divide_qty;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setUnit_convert(String unit_convert) {
                this.unit_convert = unit_convert;
            }

            public void setUnit_type(String unit_type) {
                this.unit_type = unit_type;
            }

            /**
             * Stores the caller's list reference. Giving the same list to two rows makes them
             * share entries, so an edit made through either row shows in both.
             */
            public void setPlate_list(List<PlateBean> plate_list) {
                this.plate_list = plate_list;
            }

            /**
             * One plate entry under a product row, declared static so it can be created alone. It
             * holds no link back to its row or record.
             */
            public static class PlateBean {

                /**
                 * The plate-level expect_qty and assist_expect_qty are not added into the row's
                 * quantities. The entries in plate_list can total to anything, regardless of the
                 * row's own figures.
                 */
                public String assist_expect_qty;
                public String expect_qty;
                public String merchant_id;
                public String merchant_name;
                /**
                 * merchant_price is text kept per entry. Nothing compares it with the row's
                 * purchase_price or derives either value from the other.
                 */
                public String merchant_price;

                public String getAssist_expect_qty() {
                    return assist_expect_qty;
                }

                public String getExpect_qty() {
                    return expect_qty;
                }

                public String getMerchant_id() {
                    return merchant_id;
                }

                public String getMerchant_name() {
                    return merchant_name;
                }

                public String getMerchant_price() {
                    return merchant_price;
                }

                /**
                 * The setters here assign the field as given, null included, with no conversion or
                 * range check on quantities.
                 */
                public void setAssist_expect_qty(String assist_expect_qty) {
                    this.assist_expect_qty = assist_expect_qty;
                }

                public void setExpect_qty(String expect_qty) {
                    this.expect_qty = expect_qty;
                }

                public void setMerchant_id(String merchant_id) {
                    this.merchant_id = merchant_id;
                }

                public void setMerchant_name(String merchant_name) {
                    this.merchant_name = merchant_name;
                }

                /**
                 * Setting merchant_price affects only this entry. The row's purchase_price and
                 * total_price and the record's purchase_price stay unchanged.
                 */
                public void setMerchant_price(String merchant_price) {
                    this.merchant_price = merchant_price;
                }
            }
        }
    }
}
