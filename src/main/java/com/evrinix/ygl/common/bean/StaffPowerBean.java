/*
 * A holder for a staff permissions response: a top-level code and msg, and a data object with one
 * String per permission entry. Getters and setters only read and write the public fields. The
 * exception is getOpen_sell_cycle, which turns a null into an empty string and stores it.
 */
package com.evrinix.ygl.common.bean;

//员工权限
public class StaffPowerBean {


    /**
     * Reads 0 until set, and no getter here gives it another default.
     */
    public int code;
    public String msg;
    /**
     * Null until set. Read it only after checking, because nothing here creates an empty DataBean.
     */
    public DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each field is one permission entry held as text. Apart from open_sell_cycle, a missing entry
     * stays null and its getter returns null, so callers must handle null before comparing
     * strings.
     */
    public static class DataBean {

        /**
         * Any of these may be null, so an equals check against a literal should call equals on the
         * literal.
         */
        public String stock;
        public String stock_lock;
        public String allot_stock;
        public String move_in_come;
        public String stock_check;
        public String inout_stock_other;
        public String inout_stock_other_audit;
        /**
         * The bi_ entries follow the same rule: null when absent, text otherwise.
         */
        public String bi_stock_analyse;
        public String bi_security;
        public String bi_receivable_price;
        public String bi_sales_profit;
        public String bi_merchant_business;
        /**
         * The purchase and sale entries likewise hold either text or null.
         */
        public String purchase;
        public String purchase_in;
        public String purchase_return;
        public String sale;
        public String sale_return;
        public String sale_settle;
        public String return_settle;
        public String sale_rebate;
        public String sale_rebate_settle;
        /**
         * Unlike its neighbours, this field is given an empty string by its getter when it is
         * null.
         */
        public String open_sell_cycle;

        /**
         * Returns the stored value as is, null included. The same holds for every getter down to
         * getSale_rebate_settle.
         */
        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getStock_lock() {
            return stock_lock;
        }

        public void setStock_lock(String stock_lock) {
            this.stock_lock = stock_lock;
        }

        public String getAllot_stock() {
            return allot_stock;
        }

        public void setAllot_stock(String allot_stock) {
            this.allot_stock = allot_stock;
        }

        public String getMove_in_come() {
            return move_in_come;
        }

        public void setMove_in_come(String move_in_come) {
            this.move_in_come = move_in_come;
        }

        public String getStock_check() {
            return stock_check;
        }

        public void setStock_check(String stock_check) {
            this.stock_check = stock_check;
        }

        public String getInout_stock_other() {
            return inout_stock_other;
        }

        public void setInout_stock_other(String inout_stock_other) {
            this.inout_stock_other = inout_stock_other;
        }

        public String getInout_stock_other_audit() {
            return inout_stock_other_audit;
        }

        public void setInout_stock_other_audit(String inout_stock_other_audit) {
            this.inout_stock_other_audit = inout_stock_other_audit;
        }

        public String getBi_stock_analyse() {
            return bi_stock_analyse;
        }

        public void setBi_stock_analyse(String bi_stock_analyse) {
            this.bi_stock_analyse = bi_stock_analyse;
        }

        public String getBi_security() {
            return bi_security;
        }

        public void setBi_security(String bi_security) {
            this.bi_security = bi_security;
        }

        public String getBi_receivable_price() {
            return bi_receivable_price;
        }

        public void setBi_receivable_price(String bi_receivable_price) {
            this.bi_receivable_price = bi_receivable_price;
        }

        public String getBi_sales_profit() {
            return bi_sales_profit;
        }

        public void setBi_sales_profit(String bi_sales_profit) {
            this.bi_sales_profit = bi_sales_profit;
        }

        public String getBi_merchant_business() {
            return bi_merchant_business;
        }

        public void setBi_merchant_business(String bi_merchant_business) {
            this.bi_merchant_business = bi_merchant_business;
        }

        public String getPurchase() {
            return purchase;
        }

        public void setPurchase(String purchase) {
            this.purchase = purchase;
        }

        public String getPurchase_in() {
            return purchase_in;
        }

        public void setPurchase_in(String purchase_in) {
            this.purchase_in = purchase_in;
        }

        public String getPurchase_return() {
            return purchase_return;
        }

        public void setPurchase_return(String purchase_return) {
            this.purchase_return = purchase_return;
        }

        public String getSale() {
            return sale;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        public String getSale_return() {
            return sale_return;
        }

        public void setSale_return(String sale_return) {
            this.sale_return = sale_return;
        }

        public String getSale_settle() {
            return sale_settle;
        }

        public void setSale_settle(String sale_settle) {
            this.sale_settle = sale_settle;
        }

        public String getReturn_settle() {
            return return_settle;
        }

        public void setReturn_settle(String return_settle) {
            this.return_settle = return_settle;
        }

        public String getSale_rebate() {
            return sale_rebate;
        }

        public void setSale_rebate(String sale_rebate) {
            this.sale_rebate = sale_rebate;
        }

        public String getSale_rebate_settle() {
            return sale_rebate_settle;
        }

        public void setSale_rebate_settle(String sale_rebate_settle) {
            this.sale_rebate_settle = sale_rebate_settle;
        }

        /**
         * Null becomes "" and is written back to the field, so after the first read the field
         * itself is no longer null. An absent entry and an empty one then look the same.
         */
        public String getOpen_sell_cycle() {
            if (open_sell_cycle == null)
                open_sell_cycle = "";
            return open_sell_cycle;
        }

        /**
         * Setting null here is allowed, and the next getOpen_sell_cycle call replaces it with an
         * empty string again.
         */
        public void setOpen_sell_cycle(String open_sell_cycle) {
            this.open_sell_cycle = open_sell_cycle;
        }
    }
}
